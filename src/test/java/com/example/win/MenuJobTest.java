/*
 * Drives the left-menu screens through Robolectric: the member application, complaints and
 * suggestions, the notices, the about and club pages of the me tab, and the settings and
 * repayment-reminder switches. Each test opens a screen from a menu entry or an intent and acts on
 * its views as a user would. It then checks dialogs, toasts, started intents and field text.
 * openMember and me are shared setup. Logged-in state lives in the Wapplication user list, so the
 * member test clears that list before logging in again to see the updated user.
 */
package com.example.win;

import static com.example.win.LoginJobTest.await;
import static com.example.win.LoginJobTest.confirm;
import static com.example.win.LoginJobTest.dialogTitle;
import static com.example.win.ToolsJobTest.menu;
import static com.example.win.ToolsJobTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.example.utils.Wapplication;
import com.example.view.XListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MenuJobTest extends JobTest {

	/**
	 * Replaces the text of the EditText with the given id on the activity; the view must be an
	 * EditText or the cast fails.
	 */
	static void type(android.app.Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	/** The member form, opened from the left menu, with its industries and banks loaded. */
	static member openMember() throws Exception {
		// The menu entry starts the member screen. The form is usable only after its loading
		// dialog has closed, so the method waits for that before returning.
		member form = launch(started(menu("入会申请")));
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return form;
	}

	@Test
	public void memberApplicationNeedsLoginAndMakesTheUserAMemberOnce() throws Exception {
		// Without a login the menu entry answers with the "未登录！" dialog, and confirming it starts
		// MainActivity.
		ZhuActivity zhu = menu("入会申请");
		assertEquals("未登录！", dialogTitle());
		confirm();
		assertEquals(MainActivity.class.getName(), started(zhu).getComponent().getClassName());

		String phone = LoginJobTest.newUser("abc123");
		login(phone, "abc123");
		member form = openMember();
		type(form, R.id.men_tx, "张三");
		form.findViewById(R.id.man_radion).performClick();
		form.findViewById(R.id.men_tx2).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so month 4 with day 20 of 1990 is written into the
		// field as 1990-05-20.
		date.updateDate(1990, 4, 20);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("1990-05-20", ((EditText) form.findViewById(R.id.men_tx2)).getText().toString());
		form.findViewById(R.id.men_tx6).performClick();
		pick("金融");
		type(form, R.id.men_tx5, "珠海市香洲区");
		form.findViewById(R.id.mem_btn).performClick();
		await("入会成功！");
		confirm();
		assertEquals(ZhuActivity.class.getName(), started(form).getComponent().getClassName());

		// logged in afresh, the user is a member now and may not apply again
		((Wapplication) RuntimeEnvironment.getApplication()).getUser_list().clear();
		login(phone, "abc123");
		assertEquals("2", ((Wapplication) RuntimeEnvironment.getApplication()).getUser_list().get(0).getRegType());
		form = openMember();
		// A member is refused with "您已入会！" both with and without a referrer's phone filled in.
		form.findViewById(R.id.mem_btn).performClick();
		assertEquals("您已入会！", dialogTitle());
		confirm();
		type(form, R.id.men_etx10, "13800000001"); // a referrer's phone
		form.findViewById(R.id.mem_btn).performClick();
		assertEquals("您已入会！", dialogTitle());
	}

	@Test
	public void suggestionNeedsLoginAndText() throws Exception {
		ZhuActivity zhu = menu("投诉建议");
		assertEquals("未登录！", dialogTitle());
		confirm();
		assertEquals(MainActivity.class.getName(), started(zhu).getComponent().getClassName());

		login("13800000001", "123456");
		zhu = menu("投诉建议");
		zhu.findViewById(R.id.su_btn).performClick();
		// An empty form is refused with "提交失败！" before any text is typed.
		await("提交失败！");
		type(zhu, R.id.su_tx, "看房车晚点");
		type(zhu, R.id.su_tx3, "周六的看房车晚了半小时。");
		zhu.findViewById(R.id.su_btn).performClick();
		await("提交成功！");
		// After a successful submit, every progress dialog that was shown must have been closed
		// again.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			assertTrue(!(d instanceof ProgressDialog) || !d.isShowing());
		}
	}

	@Test
	public void noticesListOpensADetailAndGoesBack() throws Exception {
		announ list = launch(started(menu("公告")));
		XListView rows = (XListView) list.findViewById(R.id.ann_listview);
		// Waits for more than two adapter items, so that the two notices compared below are both
		// listed.
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2);
		String shown = text(rows);
		// The notices must be listed with "系统升级通知" ahead of "端午节看房团报名开始"; the whole list text
		// serves as the failure message.
		assertTrue(shown, shown.indexOf("系统升级通知") < shown.indexOf("端午节看房团报名开始"));
		// Position 1 is expected to open the "系统升级通知" detail, whose body is checked below.
		rows.performItemClick(null, 1, 1);
		waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
		announ2 detail = launch(started(list));
		assertTrue(text(detail.getWindow().getDecorView()).contains("本周六凌晨系统升级，暂停服务两小时。"));
		detail.findViewById(R.id.ann2_imag1).performClick();
		assertEquals(ZhuActivity.class.getName(), started(detail).getComponent().getClassName());
	}

	/** ZhuActivity on its me page (Z4). */
	static ZhuActivity me() throws Exception {
		ZhuActivity zhu = launch(new Intent(RuntimeEnvironment.getApplication(), ZhuActivity.class));
		// The fourth tab button switches ZhuActivity to the me page; idle lets the fragment change
		// run before the caller looks up its rows.
		zhu.findViewById(R.id.zhu_tab4).performClick();
		idle();
		return zhu;
	}

	@Test
	public void aboutUsShowsTheServersText() throws Exception {
		about_us page = ToolsJobTest.row(me(), R.id.per_relate12);
		WebView web = (WebView) page.findViewById(R.id.about_tx);
		// The page fills the WebView through loadDataWithBaseURL, so the test waits for the first
		// such call before reading its data.
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("新房、二手房、租房"));
	}

	@Test
	public void joinClubGoesBackToTheMePage() throws Exception {
		join_club page = ToolsJobTest.row(me(), R.id.per_relate7);
		page.findViewById(R.id.join_imag).performClick();
		ZhuActivity zhu = launch(started(page));
		// The club page's back image starts ZhuActivity, which must then show personal_information
		// in its content area.
		assertTrue(zhu.getFragmentManager().findFragmentById(R.id.zhu_content) instanceof personal_information);
	}

	@Test
	public void settingsAndReminderSwitchAndPickTimes() throws Exception {
		ZhuActivity zhu = menu("设置");
		SlipSwitchView push = (SlipSwitchView) zhu.findViewById(R.id.slipswitch);
		// Each tap toggles the push switch, starting from on: the first tap reports it closed and
		// the second reports it opened.
		push.performClick();
		assertEquals("开关已经关闭", ShadowToast.getTextOfLatestToast());
		push.performClick();
		assertEquals("开关已经开启", ShadowToast.getTextOfLatestToast());
		zhu.findViewById(R.id.set_text1).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		// The time dialog holds a start and an end TimePicker; confirming with btn_pos writes both
		// into set_text1 as hour:minute-hour:minute.
		TimePicker from = (TimePicker) picker.findViewById(R.id.timePic1), to = (TimePicker) picker.findViewById(R.id.timePic2);
		from.setHour(7);
		from.setMinute(30);
		to.setHour(21);
		to.setMinute(15);
		picker.findViewById(R.id.btn_pos).performClick();
		assertEquals("7:30-21:15", ((TextView) zhu.findViewById(R.id.set_text1)).getText().toString());

		zhu = menu("还款提醒");
		zhu.findViewById(R.id.switch1).performClick();
		assertEquals("开关已经关闭", ShadowToast.getTextOfLatestToast());
		zhu.findViewById(R.id.reim_tx).performClick();
		picker = ShadowDialog.getLatestDialog();
		((TimePicker) picker.findViewById(R.id.timePic1)).setHour(8);
		((TimePicker) picker.findViewById(R.id.timePic1)).setMinute(5);
		((TimePicker) picker.findViewById(R.id.timePic2)).setHour(9);
		((TimePicker) picker.findViewById(R.id.timePic2)).setMinute(45);
		picker.findViewById(R.id.btn_pos).performClick();
		// Minutes are not zero-padded: 8 and 5 give 8:5, while 9 and 45 give 9:45.
		assertEquals("8:5-9:45", ((TextView) zhu.findViewById(R.id.reim_tx)).getText().toString());
	}
}
