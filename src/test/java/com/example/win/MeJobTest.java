/*
 * Checks ZhuActivity's fourth tab, reached through mePage: which rows need a login, which screen
 * each row opens, the updatePass form and the exit button. Logged-in checks build the page again
 * after the login, so it shows the held user's name and phone. The exit test blocks System.exit
 * with a SecurityManager, so what the app did before exiting can still be checked.
 */
package com.example.win;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.widget.TextView;

import com.example.utils.Wapplication;

import java.security.Permission;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Me page: its rows, change password and log out. */
public class MeJobTest extends JobTest {

	static ZhuActivity mePage() {
		ZhuActivity zhu = Robolectric.buildActivity(ZhuActivity.class).setup().get();
		zhu.findViewById(R.id.zhu_tab4).performClick();
		// idle lets the tab switch finish before any row is clicked.
		idle();
		return zhu;
	}

	@Test
	public void rowsOpenTheirScreensTwoOfThemAfterLogIn() throws Exception {
		ZhuActivity zhu = mePage();
		// per_relate6 and per_relate11, which open collection and updatePass, ask for a login
		// while no user is held.
		for (int row : new int[] { R.id.per_relate6, R.id.per_relate11 }) {
			zhu.findViewById(row).performClick();
			assertEquals("未登录！", LoginJobTest.dialogTitle());
			LoginJobTest.confirm();
			assertEquals(MainActivity.class.getName(), started(zhu).getComponent().getClassName());
		}
		started(login("13800000002", "654321"));
		// A new page is built after the login, since the earlier one was filled with no user.
		zhu = mePage();
		assertEquals("李经纪", ((TextView) zhu.findViewById(R.id.per_name)).getText().toString());
		assertEquals("13800000002", ((TextView) zhu.findViewById(R.id.per_tel)).getText().toString());
		int[] rows = { R.id.per_relate13, R.id.per_relate, R.id.per_relate2, R.id.per_relate3, R.id.per_relate4,
				R.id.per_relate5, R.id.per_relate6, R.id.per_relate7, R.id.per_relate8, R.id.per_relate9,
				R.id.per_relate11, R.id.per_relate12 };
		// rows and screens are parallel arrays: row i must open screens[i], so both per_relate13
		// and per_relate lead to personal.
		Class<?>[] screens = { personal.class, personal.class, vault.class, reservation.class, recommend.class,
				tour_bus.class, collection.class, join_club.class, My_Condo.class, Rental.class, updatePass.class,
				about_us.class };
		for (int i = 0; i < rows.length; i++) {
			zhu.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), started(zhu).getComponent().getClassName());
		}
	}

	@Test
	public void changePasswordRefusesAWrongOldOneThenTheNewOneLogsIn() throws Exception {
		String phone = LoginJobTest.newUser("old123");
		started(login(phone, "old123"));
		ZhuActivity zhu = mePage();
		zhu.findViewById(R.id.per_relate11).performClick();
		updatePass up = launch(started(zhu));
		LoginJobTest.type(up, R.id.update_tx, "wrong1");
		LoginJobTest.type(up, R.id.update_tx2, "new123");
		LoginJobTest.type(up, R.id.update_tx3, "new124");
		up.findViewById(R.id.up_btn).performClick();
		// Mismatched new passwords are refused on the form at once, so that dialog is read without
		// waiting; the wrong old password needs the server and is awaited.
		assertEquals("两次输入的新密码不一致", LoginJobTest.dialogTitle());
		LoginJobTest.type(up, R.id.update_tx3, "new123");
		up.findViewById(R.id.up_btn).performClick();
		LoginJobTest.await("请输入正确原始密码！");
		LoginJobTest.type(up, R.id.update_tx, "old123");
		up.findViewById(R.id.up_btn).performClick();
		LoginJobTest.await("修改成功！");
		LoginJobTest.confirm();
		assertEquals(ZhuActivity.class.getName(), started(up).getComponent().getClassName());
		// A successful change also stores the new password in the global preferences.
		assertEquals("new123", LoginJobTest.prefs().getString("passwd", ""));
		login(phone, "new123");
	}

	/**
	 * The exit button ends the app with Wapplication.exit() (System.exit): a security manager
	 * refuses that exit, so the test stops there, with all the app did before it done.
	 */
	@Test
	public void exitForgetsTheLoginAndOpensTheLoginScreen() throws Exception {
		started(login("13800000001", "123456"));
		ZhuActivity zhu = mePage();
		zhu.findViewById(R.id.per_bnt).performClick();
		assertEquals("是否退出应用", LoginJobTest.dialogTitle());
		// The previous manager is kept and restored in finally, so later tests run without this
		// one.
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			// A default SecurityManager checks each permission against the security policy; this
			// empty override lets all other actions go on, so only checkExit throws, with the
			// status in its message.
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// confirm clicks the yes button, whose handler reaches System.exit(0); the thrown
			// message shows status 0.
			assertEquals("exit 0", assertThrows(SecurityException.class, LoginJobTest::confirm).getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		assertEquals("0", LoginJobTest.prefs().getString("statsu", ""));
		assertEquals(MainActivity.class.getName(), started(zhu).getComponent().getClassName());

		// the next start does not log in
		Wapplication app = (Wapplication) zhu.getApplication();
		app.setUser_list(new ArrayList<>());
		Robolectric.buildActivity(Main.class).setup();
		// With statsu "0", Main still loads both lists but no user, so the user list stays empty.
		waitFor(() -> app.getKeeper_li().size() > 0 && app.getEmpProject_list2().size() > 0);
		assertEquals("0", app.getStatus());
		assertEquals(0, app.getUser_list().size());
	}
}
