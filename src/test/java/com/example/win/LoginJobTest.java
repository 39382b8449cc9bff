/*
 * Covers MainActivity's login and the register screen in its two uses, sign-up and forgotten
 * password, each reached from a MainActivity link. openRegister launches register from a link.
 * submit asks for an SMS code, then sends the form with the code the screen keeps in Msgcontent.
 * await and confirm wait for and accept the resulting dialog. The tests check what the app keeps:
 * the user list in Wapplication, and UserName, passwd and statsu in the "global" shared
 * preferences.
 */
package com.example.win;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.EditText;

import com.example.utils.Wapplication;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in, sign up, forgot password. */
public class LoginJobTest extends JobTest {

	static Wapplication app() {
		return (Wapplication) RuntimeEnvironment.getApplication();
	}

	static SharedPreferences prefs() {
		return app().getSharedPreferences("global", Context.MODE_PRIVATE);
	}

	static String dialogTitle() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Returns null when no dialog was shown or the latest one has been dismissed, so checks
		// see only a dialog still on screen.
		return d == null || !d.isShowing() ? null : String.valueOf(shadowOf(d).getTitle());
	}

	static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	static String freshPhone() {
		// Puts eight digits of the nanosecond clock after 139, e.g. a remainder of 1234 gives
		// 13900001234, so repeated runs are unlikely to sign up the same number twice.
		return String.format("139%08d", System.nanoTime() % 100000000L);
	}

	/** MainActivity's link (注册 or 忘记密码) opens register. */
	static register openRegister(int link) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(link).performClick();
		return launch(started(main));
	}

	/** Asks for the SMS code, then sends the form with it, as the user reads it. */
	static void submit(register reg, String phone, String password) throws Exception {
		type(reg, R.id.re_userNameEt, phone);
		// The toast count is read before the click, so the wait ends on this request's own 发送成功！
		// toast and not on an earlier one.
		int toasts = ShadowToast.shownToastCount();
		reg.findViewById(R.id.log_btn).performClick();
		waitFor(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals("发送成功！", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.re_passwdEt, password);
		// The code field is filled from reg.Msgcontent, the code the register screen itself holds.
		type(reg, R.id.re_passwdEt2, reg.Msgcontent);
		reg.findViewById(R.id.loginBtn).performClick();
	}

	static void await(String title) throws Exception {
		waitFor(() -> title.equals(dialogTitle()));
	}

	static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** A user signed up through register, for the tests that change its password. */
	static String newUser(String password) throws Exception {
		String phone = freshPhone();
		submit(openRegister(R.id.log_regis), phone, password);
		// If sign-up is refused, await fails once waitFor's 30-second limit passes.
		await("注册成功！");
		return phone;
	}

	@Test
	public void logInRefusesEmptyFieldsAndWrongPasswordThenKeepsTheUser() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.loginBtn).performClick();
		assertEquals("请输入手机号码", dialogTitle());
		type(main, R.id.userNameEt, "13800000001");
		main.findViewById(R.id.loginBtn).performClick();
		assertEquals("请输入密码", dialogTitle());
		type(main, R.id.passwdEt, "000000");
		main.findViewById(R.id.loginBtn).performClick();
		// The wrong password is judged by the server, so its dialog is awaited, while the two
		// empty-field dialogs are already showing right after the click.
		await("手机号或密码错误");
		assertEquals(0, app().getUser_list().size());
		assertEquals(null, started(main));

		login("13800000001", "123456");
		assertEquals("小王", app().getUser_list().get(0).getNickName());
		assertEquals("13800000001", prefs().getString("UserName", ""));
		assertEquals("123456", prefs().getString("passwd", ""));
		// With statsu "1", UserName and passwd kept, Main logs in again on the next start, as the
		// lines below check.
		assertEquals("1", prefs().getString("statsu", ""));
		// the next start logs in again
		app().setUser_list(new ArrayList<>());
		// The user list was emptied just above, so filling it again proves Main read the kept
		// login.
		Robolectric.buildActivity(Main.class).setup();
		waitFor(() -> app().getUser_list().size() > 0);
		assertEquals("1", app().getUser_list().get(0).getUsetID());
	}

	@Test
	public void logInOpensZhuActivity() throws Exception {
		MainActivity main = login("13800000001", "123456");
		assertEquals(ZhuActivity.class.getName(), started(main).getComponent().getClassName());
		// After a login, MainActivity has started ZhuActivity and is finishing itself.
		assertTrue(main.isFinishing());
	}

	@Test
	public void signUpWithSmsCodeThenTheSamePhoneIsRefused() throws Exception {
		String phone = freshPhone();
		register reg = openRegister(R.id.log_regis);
		reg.findViewById(R.id.loginBtn).performClick();
		assertEquals("请输入手机号码", dialogTitle());
		submit(reg, phone, "pw1234");
		await("注册成功！");
		confirm();
		assertEquals(ZhuActivity.class.getName(), started(reg).getComponent().getClassName());
		assertEquals(phone, prefs().getString("UserName", ""));
		assertEquals("1", prefs().getString("statsu", ""));
		// Logging in as the new user proves the password was stored; the login's Intent is taken
		// off so the later started check on register is not confused by it.
		started(login(phone, "pw1234"));

		register again = openRegister(R.id.log_regis);
		type(again, R.id.re_passwdEt2, "1");
		type(again, R.id.re_userNameEt, phone);
		type(again, R.id.re_passwdEt, "x");
		again.findViewById(R.id.loginBtn).performClick();
		// A code that does not match the one held is refused before the phone's registration is
		// checked; a correct code then gets 此号码已注册.
		assertEquals("输入验证码不正确！", dialogTitle());
		submit(again, phone, "other1");
		await("此号码已注册");
		assertEquals(null, started(again));
	}

	@Test
	public void forgotPasswordSetsANewOneThatLogsIn() throws Exception {
		String phone = newUser("old123");
		register reg = openRegister(R.id.log_forget);
		// In its forgot-password use, the register screen labels its button 确   定, spaces
		// included.
		assertEquals("确   定", ((Button) reg.findViewById(R.id.loginBtn)).getText().toString());
		submit(reg, phone, "new123");
		await("密码重置成功");
		confirm();
		assertEquals(MainActivity.class.getName(), started(reg).getComponent().getClassName());
		// A reset returns to MainActivity and sets statsu to "0", so the login is no longer kept.
		assertEquals("0", prefs().getString("statsu", ""));
		login(phone, "new123");
	}
}
