/*
 * Drives the profile screen personal through Robolectric. open logs in and launches the screen
 * with CLEAR_TOP, and user reads the first entry of the application's user list. The first test
 * runs the whole round trip: from the me page in ZhuActivity, through the bank picker
 * withdrawal_item and back, to a second login that reads the saved fields back. The second test
 * checks that leaving by the back image drops an unsaved bank. The third feeds a picture into the
 * head flow and follows it through CutPicActivity.
 */
package com.example.win;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.entity.UserLoginInfo;
import com.example.utils.Wapplication;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The profile (personal), as the me page opens it. */
public class ProfileTest extends JobTest {

	/**
	 * The login result is passed through started(...) before the launch, so a user is already in
	 * the application list when personal is created.
	 */
	private personal open() throws Exception {
		started(login("13800000002", "654321"));
		return launch(new Intent(RuntimeEnvironment.getApplication(), personal.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}

	/**
	 * Index 0 needs a login to have filled the list. The first test clears the list before logging
	 * in again, so this then reads the user the server sent back, not the one cached earlier.
	 */
	private UserLoginInfo user() {
		return ((Wapplication) RuntimeEnvironment.getApplication()).getUser_list().get(0);
	}

	/**
	 * Me page → 个人资料: what is typed stays through the bank pick, 保存 reaches the server (the next
	 * login gets it back) and the me page, shown again, has the new name.
	 */
	@Test
	public void savesTheEditsAndTheBankPickedForTheNextLoginAndTheMePage() throws Exception {
		// A new account is made here, so the asserted fields can only come from this test's save.
		// The returned phone is checked on the form and reused for the second login.
		String phone = LoginJobTest.newUser("abc123");
		started(login(phone, "abc123"));
		ActivityController<ZhuActivity> shell = Robolectric.buildActivity(ZhuActivity.class).setup();
		ZhuActivity zhu = shell.get();
		zhu.findViewById(R.id.zhu_tab4).performClick();
		idle();
		zhu.findViewById(R.id.per_relate).performClick();
		// The form is built from the Intent the per_relate click started. The shell is paused and
		// stopped first, as a covered screen would be, so that restart().resume() later runs its
		// return to the foreground.
		ActivityController<personal> form = Robolectric.buildActivity(personal.class, started(zhu));
		shell.pause().stop();
		personal p = form.setup().get();
		assertTrue(text(p.getWindow().getDecorView()).contains(phone));
		// typed and fields are paired by index. The same pairs are checked again after the bank
		// pick, to show the form kept its text.
		String[] typed = { "老李", "lao_li", "20003", "lao@example.com" };
		int[] fields = { R.id.pe_name, R.id.pe_wx, R.id.pe_qq, R.id.pe_email };
		for (int i = 0; i < fields.length; i++) {
			((EditText) p.findViewById(fields[i])).setText(typed[i]);
		}

		// The profile has to stay open while the picker runs, or the typed text would be gone. The
		// picker gets num "1".
		p.findViewById(R.id.pe_bank).performClick();
		assertFalse(p.isFinishing());
		Intent pick = started(p);
		assertEquals("1", pick.getStringExtra("num"));
		withdrawal_item banks = launch(pick);
		ListView list = (ListView) banks.findViewById(R.id.wit_listView);
		// The adapter fills asynchronously. Waiting for exactly three rows makes item 2 the third
		// bank, whose name and ID 3 are asserted at the end.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		shadowOf(list).performItemClick(2);
		// CLEAR_TOP back to the profile below, a singleTop screen: the system hands it the Intent
		Intent back = started(banks);
		// The manifest launch mode is checked, so handing the Intent to form.newIntent matches the
		// system's behaviour: onNewIntent reaches the existing profile instead of creating a new
		// one.
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, p.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
		form.newIntent(back);
		assertTrue(text(p.getWindow().getDecorView()).contains("招商银行"));
		for (int i = 0; i < fields.length; i++) {
			assertEquals(typed[i], ((EditText) p.findViewById(fields[i])).getText().toString());
		}

		// The form finishes only after the save reply arrives, hence waitFor rather than an
		// immediate assert.
		p.findViewById(R.id.pe_btn).performClick();
		waitFor(p::isFinishing);
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
		// Bringing the shell back to the foreground is what refreshes per_name. The saved nickname
		// therefore shows without a new login.
		shell.restart().resume();
		assertEquals("老李", ((TextView) zhu.findViewById(R.id.per_name)).getText().toString());

		((Wapplication) RuntimeEnvironment.getApplication()).getUser_list().clear();
		// The list is cleared first, so user() now returns this login's reply. The joined string
		// then shows every field, bank ID 3 included, was stored.
		login(phone, "abc123");
		UserLoginInfo u = user();
		assertEquals("老李 lao_li 20003 lao@example.com 3 招商银行",
				String.join(" ", u.getNickName(), u.getWX(), u.getQQ(), u.getEmail(), u.getBankID(), u.getBankName()));
	}

	/** A bank picked but not saved (the profile left by 返回) stays out of the user in memory. */
	@Test
	public void aBankPickedButNotSavedIsNotKept() throws Exception {
		personal p = open();
		// The bank is read before any pick, so the final assert compares against the stored value.
		String bank = user().getBankName();
		p.findViewById(R.id.pe_bank).performClick();
		withdrawal_item banks = launch(started(p));
		ListView list = (ListView) banks.findViewById(R.id.wit_listView);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		shadowOf(list).performItemClick(2);
		// onNewIntent is called directly, without the controller; this is enough to put the picked
		// bank on screen.
		p.onNewIntent(started(banks));
		assertTrue(text(p.getWindow().getDecorView()).contains("招商银行"));
		// pe_imag closes the profile without saving. The user in memory must still hold the bank
		// read at the start.
		p.findViewById(R.id.pe_imag).performClick();
		assertTrue(p.isFinishing());
		assertEquals(bank, user().getBankName());
	}

	@Test
	public void takesTheHeadPictureCutInCutPicActivity() throws Exception {
		personal p = open();
		p.findViewById(R.id.pe_head).performClick();
		Intent gallery = started(p);
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		// A real 200×200 PNG is written to a temporary file, so the cut screen gets a decodable
		// image at the picked URI.
		File file = File.createTempFile("head", ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// receiveResult hands the gallery's answer to the profile, which reacts by starting the
		// cutter with that same URI.
		shadowOf(p).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		Intent cut = started(p);
		assertEquals(Uri.fromFile(file), cut.getData());
		CutPicActivity cutter = launch(cut);
		cutter.findViewById(R.id.btn_done).performClick();
		// CutPicActivity answers with result code 2, not RESULT_OK, and the profile is fed that
		// same code and Intent.
		assertEquals(2, shadowOf(cutter).getResultCode());
		shadowOf(p).receiveResult(cut, 2, shadowOf(cutter).getResultIntent());
		ImageView head = (ImageView) p.findViewById(R.id.pe_head);
		// assertSame requires the head to show the very bitmap held in CutPicActivity's static
		// field.
		assertSame(CutPicActivity.bitmap, ((BitmapDrawable) head.getDrawable()).getBitmap());
	}
}
