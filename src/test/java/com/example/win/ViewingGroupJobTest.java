/*
 * Follows a sign-up for a viewing group. threeTogether opens Condo as the home grid would and
 * clicks condo_btn to reach condo_tuor. signUpForm then presses the first group's sign-up button
 * to open purchase_preferential3, and fill sets its name, phone and count fields. next() and
 * groups() wait until a started Intent or the list's rows exist. The first test signs up with a
 * picked date and expects the group as the only entry on My_Condo's tab "0". The second test
 * checks the validation titles in order, then expects a repeat sign-up to show no dialog and to
 * leave one group_signups row for that phone.
 */
package com.example.win;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.stub.StandInServer;
import com.example.view.Utanjost1;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Viewing groups: home 看房团 → Condo → condo_tuor → purchase_preferential3; me → My_Condo. */
public class ViewingGroupJobTest extends JobTest {

	static Intent next(Activity a) throws Exception {
		Intent[] next = new Intent[1];
		// The array holds what the lambda finds, because a lambda may only capture effectively
		// final locals.
		waitFor(() -> (next[0] = started(a)) != null);
		return next[0];
	}

	/** The Activity of a Utanjost1 tab (Robolectric's tab host starts none). */
	static <T extends Activity> T tab(Activity host, int utabhost, String tag) throws Exception {
		TabHost tabs = ((Utanjost1) host.findViewById(utabhost)).getTabHost();
		return launch(shadowOf(shadowOf(tabs).getSpecByTag(tag)).getContentAsIntent());
	}

	static String title() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Gives null when there is no dialog or the latest one is no longer showing, so a test can
		// assert that nothing new appeared.
		return d == null || !d.isShowing() ? null : String.valueOf(shadowOf(d).getTitle());
	}

	/** The groups condo_tuor lists, once they are there. */
	static ViewGroup groups(condo_tuor tour) throws Exception {
		ViewGroup list = (ViewGroup) tour.findViewById(R.id.condo_line);
		waitFor(() -> list.getChildCount() > 0);
		return list;
	}

	static void fill(purchase_preferential3 form, String name, String phone, String count) {
		((EditText) form.findViewById(R.id.pur_edtx)).setText(name);
		((EditText) form.findViewById(R.id.pur_edtx2)).setText(phone);
		((EditText) form.findViewById(R.id.pur_edtx3)).setText(count);
	}

	/** condo_tuor's 我要报名 of the first group: the sign-up form. */
	static purchase_preferential3 signUpForm(condo_tuor tour) throws Exception {
		// Row 0 is the first group, and con_btn2 inside it is its sign-up button.
		groups(tour).getChildAt(0).findViewById(R.id.con_btn2).performClick();
		return launch(next(tour));
	}

	static condo_tuor threeTogether() throws Exception {
		// mianActivity's grid item 2, once logged in
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Condo.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Condo condo = launch(intent);
		condo.findViewById(R.id.condo_btn).performClick();
		return launch(next(condo));
	}

	@Test
	public void joinAGroupWithADateThenItIsAmongMyGroups() throws Exception {
		// The returned phone is typed into the form and is also the MemberAcc counted in the other
		// test.
		String phone = GiftGameJobTest.newUser();
		condo_tuor tour = threeTogether();
		ViewGroup first = (ViewGroup) groups(tour).getChildAt(0);
		assertTrue(text(first), text(first).contains("周末海湾花园看房团"));
		// con_btn on a group row opens that group's project, which is new_house2_2 with ID "1".
		first.findViewById(R.id.con_btn).performClick();
		Intent project = next(tour);
		assertEquals(new_house2_2.class.getName(), project.getComponent().getClassName());
		assertEquals("1", project.getStringExtra("ID"));

		purchase_preferential3 form = signUpForm(tour);
		assertEquals("看房团", ((TextView) form.findViewById(R.id.pr_tx)).getText().toString());
		fill(form, "张三", phone, "2");
		form.findViewById(R.id.pur_edtx4).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months start at 0, so month 4 is May; the field is then expected to read
		// 2099-05-20.
		date.updateDate(2099, 4, 20);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("2099-05-20", ((TextView) form.findViewById(R.id.pur_edtx4)).getText().toString());
		form.findViewById(R.id.pir_btn2).performClick();
		// Waits until the latest alert still showing carries the success title.
		waitFor(() -> "报名成功！".equals(title()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Confirming the success alert returns to condo_tuor.
		assertEquals(condo_tuor.class.getName(), next(form).getComponent().getClassName());

		// me page 我的看房团
		Intent mine = new Intent(RuntimeEnvironment.getApplication(), My_Condo.class);
		mine.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		My_Condo my = launch(mine);
		// Tab "0" of mycon_Utan holds a condo_tuor that lists the groups this user joined.
		condo_tuor tab = tab(my, R.id.mycon_Utan, "0");
		ViewGroup joined = groups(tab);
		// Exactly one group is expected, because this user has signed up once.
		assertEquals(1, joined.getChildCount());
		assertTrue(text(joined).contains("周末海湾花园看房团"));
		joined.getChildAt(0).performClick();
		assertEquals("1", next(tab).getStringExtra("ID"));
	}

	@Test
	public void signUpChecksItsFieldsAndASecondOneIsRefused() throws Exception {
		String phone = GiftGameJobTest.newUser();
		purchase_preferential3 form = signUpForm(threeTogether());
		form.findViewById(R.id.pir_btn2).performClick();
		assertEquals("请输入姓名！", title());
		// "12345" has five digits, so the phone check fails now that the name passes.
		fill(form, "李四", "12345", "");
		form.findViewById(R.id.pir_btn2).performClick();
		assertEquals("请输入正确手机号", title());
		fill(form, "李四", phone, "");
		form.findViewById(R.id.pir_btn2).performClick();
		assertEquals("请输入报名人数！", title());
		fill(form, "李四", phone, "1");
		form.findViewById(R.id.pir_btn2).performClick();
		waitFor(() -> "报名成功！".equals(title()));
		// Dismissing the alert makes title() return null again, so a later dialog can be told
		// apart.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		purchase_preferential3 again = signUpForm(threeTogether());
		fill(again, "李四", phone, "1");
		again.findViewById(R.id.pir_btn2).performClick();
		// The loading dialog is taken right after the click; once it closes, the reply has been
		// handled.
		Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(() -> !loading.isShowing());
		assertEquals(null, title());
		int mine = 0;
		// Counts the signup rows whose MemberAcc is this phone; 1 means the refused second sign-up
		// stored nothing.
		for (JSONObject row : StandInServer.table("group_signups")) {
			mine += row.getString("MemberAcc").equals(phone) ? 1 : 0;
		}
		assertEquals(1, mine);
	}
}
