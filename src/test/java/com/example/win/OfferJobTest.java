/*
 * Covers purchase offers, from the list pager through the project detail, favourites, sharing and
 * map, to the sign-up form. offers opens the list either plainly or for one project's past offers.
 * page finds an offer's page by its text, and share walks through the share dialog. Sign-ups and
 * favourites are checked in tables read through StandInServer. The second test checks that a phone
 * may sign up for an offer only once and that an ended offer refuses sign-ups.
 */
package com.example.win;

import static com.example.win.ViewingGroupJobTest.next;
import static com.example.win.ViewingGroupJobTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.stub.StandInServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Purchase offers: tools 购房特惠 → purchase_preferential → purchase_preferential2_2 → sign-up. */
public class OfferJobTest extends JobTest {

	/** The offers page, as the tools page opens it, or with a project's past offers as new_house2_2 does. */
	static purchase_preferential offers(String projectID) throws Exception {
		// With no project the intent carries no extras; with one it sets "pur" to "3" and the
		// ProjectID. In both cases the method waits until the pager has an adapter.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), purchase_preferential.class);
		if (projectID != null) {
			intent.putExtra("pur", "3").putExtra("ProjectID", projectID).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		purchase_preferential list = launch(intent);
		ViewPager pager = (ViewPager) list.findViewById(R.id.purchase_viewpager);
		waitFor(() -> pager.getAdapter() != null);
		return list;
	}

	/** The page of the offer with the given title. */
	static View page(purchase_preferential list, String title) {
		ViewPager pager = (ViewPager) list.findViewById(R.id.purchase_viewpager);
		// Only the pager's current child views are searched, so the wanted offer must already be
		// laid out. When no child matches, the error message carries the whole pager text.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (text(pager.getChildAt(i)).contains(title)) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError(text(pager));
	}

	/** Shares through the first platform of the share panel that the view opens; returns the toast. */
	static String share(View button) {
		button.performClick();
		// The share panel is the latest AlertDialog holding a ListView of platforms. The first
		// platform is chosen and confirmed, and idle lets the result toast appear before it is
		// read.
		ListView platforms = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		platforms.performItemClick(null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Fills in the name, the given phone and an ID number.
	 */
	static void fill(purchase_preferential3 form, String phone) {
		((EditText) form.findViewById(R.id.pur_edtx)).setText("王五");
		((EditText) form.findViewById(R.id.pur_edtx2)).setText(phone);
		((EditText) form.findViewById(R.id.pur_edtx3)).setText("440400199001011234");
	}

	@Test
	public void anOfferOpensItsProjectWhichSharesFavouritesAndSignsUp() throws Exception {
		String phone = GiftGameJobTest.newUser();
		purchase_preferential list = offers(null);
		assertEquals(2, ((ViewPager) list.findViewById(R.id.purchase_viewpager)).getAdapter().getCount()); // offer 3 has ended
		page(list, "海湾花园特价房9.5折").findViewById(R.id.purchase_Image).performClick();
		purchase_preferential2_2 detail = launch(next(list));
		TextView name = (TextView) detail.findViewById(R.id.purp_text);
		waitFor(() -> name.getText().toString().equals("海湾花园"));
		assertEquals("18000", ((TextView) detail.findViewById(R.id.purp_text2)).getText().toString());
		ViewPager pictures = (ViewPager) detail.findViewById(R.id.pur_viewpage);
		waitFor(() -> pictures.getAdapter() != null && pictures.getAdapter().getCount() == 2);

		detail.findViewById(R.id.purp2_tx).performClick();
		waitFor(() -> "收藏成功！".equals(title()));
		// A collections row with this user's phone as Tel and project 1 as TargetID proves the
		// favourite; the loop accepts a match in any row of the table.
		boolean mine = false; // the favourite is the logged-in user's
		for (JSONObject row : StandInServer.table("collections")) {
			mine |= phone.equals(row.optString("Tel")) && "1".equals(row.optString("TargetID"));
		}
		assertTrue(mine);
		assertEquals("分享成功", share(detail.findViewById(R.id.pur2_image4)));
		detail.findViewById(R.id.p_image4).performClick();
		Intent map = next(detail);
		// The map button passes "2" under the "map" extra.
		assertEquals("2", map.getStringExtra("map"));

		// The detail's p_tx opens the form titled "报名看房", which accepts the fresh user's sign-up.
		detail.findViewById(R.id.p_tx).performClick();
		purchase_preferential3 form = launch(next(detail));
		assertEquals("报名看房", ((TextView) form.findViewById(R.id.pr_tx)).getText().toString());
		fill(form, phone);
		form.findViewById(R.id.pir_btn2).performClick();
		waitFor(() -> "报名成功！".equals(title()));

		// back on the list, the loading dialog is closed; the second offer's 报名看房 is for its own project
		page(list, "翠微新城首付分期").findViewById(R.id.purchase_Image).performClick();
		Intent open = next(list);
		// No progress dialog may still be showing once the list has started the second detail.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
		}
		purchase_preferential2_2 second = launch(open);
		second.findViewById(R.id.p_tx).performClick();
		// The second offer's project is sent as the int extra 2, not as a string.
		assertEquals(2, next(second).getIntExtra("ProjectID", 0));
	}

	@Test
	public void anOfferTakesOneSignUpPerPhoneAndAProjectsPastOffersTakeNone() throws Exception {
		String phone = GiftGameJobTest.newUser();
		purchase_preferential list = offers(null);
		// The same phone signs up twice: the first answer is "报名成功！", and after the second submit
		// title() is expected to stay null.
		for (String answer : new String[] { "报名成功！", null }) {
			page(list, "翠微新城首付分期").findViewById(R.id.purchase_button).performClick();
			purchase_preferential3 form = launch(next(list));
			assertEquals("购房特惠", ((TextView) form.findViewById(R.id.pr_tx)).getText().toString());
			assertEquals("翠微新城", ((TextView) form.findViewById(R.id.p_tx)).getText().toString());
			fill(form, phone);
			form.findViewById(R.id.pir_btn2).performClick();
			if (answer == null) {
				Thread.sleep(500); // the refusal shows nothing: give it time to come
			}
			waitFor(() -> answer == null || answer.equals(title()));
			assertEquals(answer, title());
			ShadowAlertDialog.getLatestAlertDialog().dismiss();
		}
		// Counting this phone's rows in offer_signups confirms that only one of the two submits
		// was stored.
		int signUps = 0;
		for (JSONObject row : StandInServer.table("offer_signups")) {
			signUps += row.getString("Tel").equals(phone) ? 1 : 0;
		}
		assertEquals(1, signUps);

		// For project 1 both past offers are listed. A tap on an ended one is refused at once with
		// "优惠活动已截止无法参加！", with no wait needed.
		purchase_preferential past = offers("1");
		assertEquals(2, ((ViewPager) past.findViewById(R.id.purchase_viewpager)).getAdapter().getCount());
		page(past, "海湾花园开盘特惠").findViewById(R.id.purchase_button).performClick();
		assertEquals("优惠活动已截止无法参加！", title());
	}
}
