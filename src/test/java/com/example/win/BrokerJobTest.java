/*
 * Runs the broker's screens against the server while logged in as broker 13800000002. The flows
 * covered are referring and reporting clients, the client lists by status, booking and editing
 * appointments, commissions, and withdrawals. Helpers tap through ZhuActivity's side menus, open
 * each next screen from the Intent the previous one started, and wait for asynchronous lists and
 * dialogs before reading them as text. Several tests share server state: fresh makes each referred
 * name and phone new, and withdrawals compare against the balance read beforehand.
 */
package com.example.win;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ResideMenu.ResideMenuItem;
import com.example.stub.StandInServer;
import com.example.view.accout_Item;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** A broker's customers, appointments, referrals and brokerage money. */
public class BrokerJobTest extends JobTest {

	/**
	 * Taken from the clock so each run refers clients the server has not seen. For example, fresh
	 * 42 makes the phone "137" + 10000042, an 11-digit number. Each use increments it, so later
	 * tests in a run get new values.
	 */
	static int fresh = (int) (System.nanoTime() % 100000);

	@Before
	public void broker() throws Exception {
		// Every test starts logged in as the broker.
		started(login("13800000002", "654321"));
	}

	/** The screen the me page opens, with the Intent it builds. */
	static <T extends Activity> T fromMePage(Class<T> screen) throws Exception {
		return launch(new Intent(RuntimeEnvironment.getApplication(), screen).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}

	/** ZhuActivity's right menu: row 0..4 or its button (5); the Fragment's text, or the Activity started. */
	static View rightMenu(ZhuActivity zhu, int row) {
		// The right menu is opened first. Indices 0 to 4 are its rows and 5 is its button.
		zhu.findViewById(R.id.zhu_right_btn).performClick();
		ResideMenuItem panel = (ResideMenuItem) ((ViewGroup) zhu.findViewById(R.id.zhu_right)).getChildAt(0);
		View[] rows = { panel.getLine1(), panel.getLine2(), panel.getLine3(), panel.getLine4(), panel.getLine5(), panel.getTv_btn() };
		rows[row].performClick();
		// Idling lets the chosen Fragment or Activity start before zhu_content is returned.
		idle();
		return zhu.findViewById(R.id.zhu_content);
	}

	static void leftMenu(ZhuActivity zhu, String title) {
		zhu.findViewById(R.id.zhu_left_btn).performClick();
		ViewGroup menu = (ViewGroup) zhu.findViewById(R.id.zhu_left);
		for (int i = 0; i < menu.getChildCount(); i++) {
			// The first child whose text contains the title is clicked. If none does, the test
			// fails and the error names the title.
			if (text(menu.getChildAt(i)).contains(title)) {
				menu.getChildAt(i).performClick();
				idle();
				return;
			}
		}
		throw new AssertionError(title);
	}

	/** What the rows of the list in a view show, once the list has rows. */
	static String rows(View root, int list) throws Exception {
		ListView view = (ListView) root.findViewById(list);
		// The wait ends when the adapter holds more items than headers plus footers, so there is
		// at least one data row.
		waitFor(() -> view.getAdapter() != null && view.getAdapter().getCount() > view.getHeaderViewsCount() + view.getFooterViewsCount());
		StringBuilder out = new StringBuilder();
		ListAdapter adapter = view.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItemViewType(i) != ListAdapter.IGNORE_ITEM_VIEW_TYPE) {
				// Each row's text is followed by '|', which is what row splits on.
				out.append(text(adapter.getView(i, null, view))).append('|');
			}
		}
		return out.toString();
	}

	/** The next message dialog shown. */
	static AlertDialog alert() throws Exception {
		// DatePickerDialog is itself an AlertDialog, so an open date picker is excluded here.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof DatePickerDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String dialogTitle() throws Exception {
		AlertDialog dialog = alert();
		// The dialog is dismissed before returning, so the next alert() waits for a newer dialog
		// rather than returning this one.
		dialog.dismiss();
		return shadowOf(dialog).getTitle().toString();
	}

	/** The row of a list's text that shows the name. */
	static String row(String rows, String name) {
		// split takes a regular expression, so the bar is escaped. The first row containing the
		// name wins.
		for (String row : rows.split("\\|")) {
			if (row.contains(name)) {
				return row;
			}
		}
		throw new AssertionError(name + " in " + rows);
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static void assertShows(String shown, String... names) {
		for (String name : names) {
			assertTrue(name + " in " + shown, shown.contains(name));
		}
	}

	static void assertHides(String shown, String... names) {
		for (String name : names) {
			assertFalse(name + " in " + shown, shown.contains(name));
		}
	}

	/** Refers a new client through Enter_customer, started by the right menu's button. */
	static void refer(String name, String tel) throws Exception {
		ZhuActivity zhu = launch(new Intent(RuntimeEnvironment.getApplication(), ZhuActivity.class));
		rightMenu(zhu, 5);
		Enter_customer form = launch(started(zhu));
		type(form, R.id.enter_etx, name);
		type(form, R.id.enter_etx2, tel);
		// The second radio button, which referAClient later sees listed as 女.
		form.findViewById(R.id.enter_radion2).performClick();
		form.findViewById(R.id.enter_btn).performClick();
		assertEquals("推荐成功！", dialogTitle());
	}

	@Test
	public void referAClient() throws Exception {
		// The name and phone share one fresh value, and fresh is incremented only afterwards.
		String name = "新客" + fresh, tel = "137" + (10000000 + fresh++);
		refer(name, tel);
		assertShows(rows(fromMePage(recommend.class).getWindow().getDecorView(), R.id.rec_listview), name, tel);
		ZhuActivity zhu = launch(new Intent(RuntimeEnvironment.getApplication(), ZhuActivity.class));
		View accout = rightMenu(zhu, 0);
		waitFor(() -> text(accout).contains(name));
		assertShows(text(accout), tel, "女");
	}

	@Test
	public void referralNeedsNameAndPhoneAndANewPhone() throws Exception {
		ZhuActivity zhu = launch(new Intent(RuntimeEnvironment.getApplication(), ZhuActivity.class));
		rightMenu(zhu, 5);
		Enter_customer form = launch(started(zhu));
		type(form, R.id.enter_etx2, "13711112222");
		form.findViewById(R.id.enter_btn).performClick();
		// Validation checks the name before the phone.
		assertEquals("姓名不能为空", dialogTitle());
		type(form, R.id.enter_etx, "某人");
		type(form, R.id.enter_etx2, "");
		form.findViewById(R.id.enter_btn).performClick();
		assertEquals("电话号码不能为空", dialogTitle());
		type(form, R.id.enter_etx2, "13900000001");
		form.findViewById(R.id.enter_btn).performClick();
		// 13900000001 is already among the server's referrals, so the duplicate check fires once
		// both fields are filled.
		assertEquals("该客户已被推荐", dialogTitle());
	}

	@Test
	public void myReferralsAndTheirSearch() throws Exception {
		recommend screen = fromMePage(recommend.class);
		String shown = rows(screen.getWindow().getDecorView(), R.id.rec_listview);
		assertShows(shown, "周先生", "吴女士", "郑先生");
		assertHides(shown, "孙小姐");
		type(screen, R.id.re_tx, "吴");
		ListView list = (ListView) screen.findViewById(R.id.rec_listview);
		// Typing in the search box reloads the list, and the wait ends when its count drops to 3.
		waitFor(() -> list.getAdapter().getCount() == 3);
		shown = rows(screen.getWindow().getDecorView(), R.id.rec_listview);
		assertShows(shown, "吴女士");
		assertHides(shown, "周先生", "郑先生");
	}

	@Test
	public void clientsByStatus() throws Exception {
		ZhuActivity zhu = launch(new Intent(RuntimeEnvironment.getApplication(), ZhuActivity.class));
		View all = rightMenu(zhu, 0);
		waitFor(() -> text(all).contains("周先生"));
		assertShows(text(all), "吴女士", "郑先生");
		assertHides(text(all), "孙小姐");
		// Rows 1 to 4 each show a different subset of the same clients. 孙小姐 never appears.
		String reported = rows(rightMenu(zhu, 1), R.id.repor_listview);
		assertShows(reported, "周先生", "吴女士");
		assertHides(reported, "郑先生", "孙小姐");
		String brought = rows(rightMenu(zhu, 2), R.id.bor_listview);
		assertShows(brought, "吴女士", "郑先生", "2015-05-10");
		assertHides(brought, "周先生");
		assertShows(rows(rightMenu(zhu, 3), R.id.sub_listview), "吴女士", "海湾花园", "接送");
		ResideMenuItem panel = (ResideMenuItem) ((ViewGroup) zhu.findViewById(R.id.zhu_right)).getChildAt(0);
		assertEquals("意向客户", ((TextView) panel.findViewById(R.id.men_tx4)).getText().toString());
		String bees = rows(rightMenu(zhu, 4), R.id.bee_listview);
		assertShows(bees, "周先生", "吴女士", "郑先生");
		assertHides(bees, "孙小姐");
	}

	@Test
	public void reportAClient() throws Exception {
		ZhuActivity zhu = launch(new Intent(RuntimeEnvironment.getApplication(), ZhuActivity.class));
		leftMenu(zhu, "蜂客报备");
		bee_announ form = launch(started(zhu));
		type(form, R.id.be_ditx, "钱先生");
		type(form, R.id.be_ditx2, "13700000123");
		form.findViewById(R.id.be_btn).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		// A progress dialog stays up until the reply arrives, and only after that is the result
		// dialog shown.
		waitFor(() -> !progress.isShowing());
		assertEquals("报备成功", LoginJobTest.dialogTitle());
		// The newest cust_alloc row must hold the broker's UserID 2 with the typed name and phone.
		JSONObject report = StandInServer.table("cust_alloc").get(StandInServer.table("cust_alloc").size() - 1);
		assertEquals("2 钱先生 13700000123", report.getString("UserID") + " " + report.getString("CustomerName") + " " + report.getString("Tel"));
	}

	/** Fills reservation_save, picking the project in Project, the date and the way there; returns the form Project reopens. */
	static reservation_save book(reservation_save form, String name, String tel, String project) throws Exception {
		type(form, R.id.re_etx7, name);
		type(form, R.id.re_etx, tel);
		type(form, R.id.re_etx4, "3");
		form.findViewById(R.id.re_etx2).performClick();
		// Tapping the project field opens Project. Choosing there reopens the form, and the
		// asserts after it check that the typed fields survive that round trip.
		Project picker = launch(started(form));
		ListView list = (ListView) picker.findViewById(R.id.pro_listview);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// A project row is matched by its id and its exact text, the name followed by a line
			// break. Its first child is the check box.
			if (row.getId() == R.id.pro_rela && text(row).equals(project + "\n")) {
				CheckBox box = (CheckBox) ((ViewGroup) row).getChildAt(0);
				box.setChecked(true);
			}
		}
		picker.findViewById(R.id.pro_tx).performClick();
		form = launch(started(picker));
		assertEquals(project, ((EditText) form.findViewById(R.id.re_etx2)).getText().toString());
		assertEquals(name, ((EditText) form.findViewById(R.id.re_etx7)).getText().toString());
		form.findViewById(R.id.re_etx3).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so month 4 gives the date 2099-05-20 that the tests
		// assert.
		date.updateDate(2099, 4, 20);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		form.findViewById(R.id.re_etx5).performClick();
		ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(com.example.win.R.id.lLayout_content);
		// Item 1 of the action sheet fills re_etx5 with 接送.
		sheet.getChildAt(1).performClick();
		return form;
	}

	@Test
	public void makeAndEditAnAppointment() throws Exception {
		String name = "预约客" + fresh++;
		reservation list = fromMePage(reservation.class);
		// Waiting for the list's rows first lets the list finish loading before the add button is
		// tapped.
		rows(list.getWindow().getDecorView(), R.id.rese_listview);
		list.findViewById(R.id.rese_save).performClick();
		reservation_save form = book(launch(started(list)), name, "13622223333", "吉大雅苑");
		assertEquals("2099-05-20", ((EditText) form.findViewById(R.id.re_etx3)).getText().toString());
		assertEquals("接送", ((EditText) form.findViewById(R.id.re_etx5)).getText().toString());
		form.findViewById(R.id.rese_btn).performClick();
		AlertDialog done = alert();
		assertEquals("预约成功！", shadowOf(done).getTitle().toString());
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		reservation booked = launch(started(form));
		// "\n3\n" matches the count of 3 as a line of its own, so it cannot match a 3 inside the
		// phone or date.
		assertShows(row(rows(booked.getWindow().getDecorView(), R.id.rese_listview), name), "吉大雅苑", "13622223333", "2099-05-20", "\n3\n", "接送");

		ListView rows = (ListView) booked.findViewById(R.id.rese_listview);
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			if (text(rows.getAdapter().getView(i, null, rows)).contains(name)) {
				shadowOf(rows).performItemClick(i);
			}
		}
		// Tapping the booked row opens the form in edit mode. Its title is checked after
		// launching.
		waitFor(() -> shadowOf(booked).peekNextStartedActivity() != null);
		form = launch(started(booked));
		assertEquals("编辑客户预约", ((TextView) form.findViewById(R.id.rese_title)).getText().toString());
		assertEquals(name, ((EditText) form.findViewById(R.id.re_etx7)).getText().toString());
		type(form, R.id.re_etx4, "5");
		form.findViewById(R.id.rese_btn).performClick();
		assertEquals("编辑成功！", dialogTitle());
		assertShows(row(rows(fromMePage(reservation.class).getWindow().getDecorView(), R.id.rese_listview), name), "\n5\n", "吉大雅苑");
	}

	@Test
	public void anAppointmentFromMyClientsTakesTheClientToViewing() throws Exception {
		String name = "带看客" + fresh, tel = "135" + (10000000 + fresh++);
		refer(name, tel);
		ZhuActivity zhu = launch(new Intent(RuntimeEnvironment.getApplication(), ZhuActivity.class));
		// A client who has only been referred is not yet in the list for row 2.
		assertHides(rows(rightMenu(zhu, 2), R.id.bor_listview), name);
		View all = rightMenu(zhu, 0);
		waitFor(() -> text(all).contains(name));
		ViewGroup clients = (ViewGroup) all.findViewById(R.id.acc_line);
		for (int i = 0; i < clients.getChildCount(); i++) {
			if (text(clients.getChildAt(i)).contains(name)) {
				((accout_Item) clients.getChildAt(i)).getBtn().performClick();
			}
		}
		// The client row's button opens reservation_save from ZhuActivity. After booking, the
		// client shows under rows 2 and 3.
		reservation_save form = book(launch(started(zhu)), name, tel, "海湾花园");
		form.findViewById(R.id.rese_btn).performClick();
		assertEquals("预约成功！", dialogTitle());
		assertShows(rows(rightMenu(zhu, 2), R.id.bor_listview), name);
		assertShows(rows(rightMenu(zhu, 3), R.id.sub_listview), name);

		// the appointment opened from 意向客户 is edited, not booked again
		ListView appointments = (ListView) zhu.findViewById(R.id.sub_listview);
		for (int i = 0; i < appointments.getAdapter().getCount(); i++) {
			if (text(appointments.getAdapter().getView(i, null, appointments)).contains(name)) {
				shadowOf(appointments).performItemClick(i);
			}
		}
		waitFor(() -> shadowOf(zhu).peekNextStartedActivity() != null);
		form = launch(started(zhu));
		assertEquals("编辑客户预约", ((TextView) form.findViewById(R.id.rese_title)).getText().toString());
		type(form, R.id.re_etx4, "5");
		form.findViewById(R.id.rese_btn).performClick();
		assertEquals("编辑成功！", dialogTitle());
		String booked = rows(rightMenu(zhu, 3), R.id.sub_listview);
		// The first and last index must match, so the name appears exactly once: the edit changed
		// the appointment rather than adding a second one.
		assertEquals(booked, booked.indexOf(name), booked.lastIndexOf(name));
		assertShows(row(booked, name), "\n5\n", "海湾花园");
	}

	@Test
	public void appointmentNeedsPhoneAndProject() throws Exception {
		reservation list = fromMePage(reservation.class);
		list.findViewById(R.id.rese_save).performClick();
		reservation_save form = launch(started(list));
		// The broker's own login phone is filled in. Validation then asks for the client phone
		// before the project.
		assertEquals("13800000002", ((EditText) form.findViewById(R.id.re_etx6)).getText().toString());
		form.findViewById(R.id.rese_btn).performClick();
		assertEquals("请输入客户电话！", dialogTitle());
		type(form, R.id.re_etx, "13622224444");
		form.findViewById(R.id.rese_btn).performClick();
		assertEquals("请输入楼盘！", dialogTitle());
	}

	@Test
	public void brokerageMoney() throws Exception {
		vault money = fromMePage(vault.class);
		waitFor(() -> ((TextView) money.findViewById(R.id.va_tx)).getText().length() > 0);
		// The total ￥13000 equals the two detail rows, 8000 and 5000.
		assertEquals("￥13000", ((TextView) money.findViewById(R.id.va_tx)).getText().toString());
		money.findViewById(R.id.va_btn3).performClick();
		String detail = rows(launch(started(money)).getWindow().getDecorView(), R.id.va_listview);
		assertShows(detail, "郑先生", "翠微新城", "8000", "冯女士", "5000");
		ZhuActivity zhu = launch(new Intent(RuntimeEnvironment.getApplication(), ZhuActivity.class));
		leftMenu(zhu, "佣金明细");
		// The left menu's commission page must show exactly the same row text as vault's detail
		// screen.
		assertEquals(detail, rows(zhu.findViewById(R.id.zhu_content), R.id.ser_listview));
	}

	static int balance() throws Exception {
		vault money = fromMePage(vault.class);
		waitFor(() -> ((TextView) money.findViewById(R.id.va_tx3)).getText().length() > 0);
		// The first character, the currency sign, is dropped, so "￥13000" parses as 13000.
		return Integer.parseInt(((TextView) money.findViewById(R.id.va_tx3)).getText().toString().substring(1));
	}

	@Test
	public void withdraw() throws Exception {
		int before = balance();
		vault money = fromMePage(vault.class);
		money.findViewById(R.id.va_btn).performClick();
		withdrawal form = launch(started(money));
		assertEquals("中国工商银行", ((TextView) form.findViewById(R.id.wit_edtx)).getText().toString());
		form.findViewById(R.id.wit_edtx).performClick();
		withdrawal_item banks = launch(started(form));
		ListView list = (ListView) banks.findViewById(R.id.wit_listView);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		// Picking item 1 of the three banks reopens the form with that bank filled in.
		shadowOf(list).performItemClick(1);
		form = launch(started(banks));
		assertEquals("中国建设银行", ((TextView) form.findViewById(R.id.wit_edtx)).getText().toString());

		form.findViewById(R.id.wit_btn).performClick();
		assertEquals("请填写正确的提现信息", dialogTitle());
		// One more than the balance is refused, while 100 goes through.
		type(form, R.id.wit_etx5, "" + (before + 1));
		form.findViewById(R.id.wit_btn).performClick();
		assertEquals("可提现金额不足", dialogTitle());
		type(form, R.id.wit_etx5, "100");
		form.findViewById(R.id.wit_btn).performClick();
		AlertDialog done = alert();
		assertEquals("提现成功！", shadowOf(done).getTitle().toString());
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Confirming the success dialog goes back to vault, where the balance is 100 lower.
		assertEquals(vault.class.getName(), started(form).getComponent().getClassName());
		assertEquals(before - 100, balance());

		money = fromMePage(vault.class);
		money.findViewById(R.id.va_btn2).performClick();
		assertShows(rows(launch(started(money)).getWindow().getDecorView(), R.id.wit_listview), "100", "3000", "财务王");
	}

	/** A second tap on 提现 before the reply (a slow network) withdraws no second time. */
	@Test
	public void withdrawOnceForTwoTaps() throws Exception {
		int before = balance();
		vault money = fromMePage(vault.class);
		money.findViewById(R.id.va_btn).performClick();
		withdrawal form = launch(started(money));
		type(form, R.id.wit_etx5, "100");
		View send = form.findViewById(R.id.wit_btn);
		send.performClick();
		// The second tap is sent only while the button is enabled. Either way, the balance may
		// drop by only 100.
		if (send.isEnabled()) { // a disabled button takes no tap
			send.performClick();
		}
		assertEquals("提现成功！", shadowOf(alert()).getTitle().toString());
		assertEquals(before - 100, balance());
	}
}
