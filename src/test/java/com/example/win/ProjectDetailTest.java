/*
 * Exercises the project detail screen new_house2_2 and holds static helpers that the other tests
 * call. detail opens a project and waits for the title to leave its placeholder. tab reads a tab's
 * Intent from Robolectric's TabHost shadow. list and at find a row by its text across a view tree.
 * pick drives ExpandTabView filters, and confirm presses a dialog's positive button after checking
 * its title. The tests cover the call, offer, group and same-price links, favourite and follow
 * with and without login, the nickname check and both share paths.
 */
package com.example.win;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.stub.StandInServer;
import com.example.view.ExpandTabView;
import com.example.win.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTabHost;

/** Project detail, favourite and follow, share: new_house2_2. */
public class ProjectDetailTest extends JobTest {

	/** new_house2_2 of a project, as the home banner opens it, once its detail has loaded. */
	static new_house2_2 detail(String id) throws Exception {
		// The title stays 楼盘详情 until the detail arrives, so a changed title means the project has
		// loaded.
		new_house2_2 d = launch(new Intent(RuntimeEnvironment.getApplication(), new_house2_2.class)
				.putExtra("ecs", "0").putExtra("ID", id));
		TextView title = (TextView) d.findViewById(R.id.h_title);
		waitFor(() -> !"楼盘详情".equals(title.getText().toString()));
		return d;
	}

	/** The Intent of a TabHost's tab, the one shown when tag is null (Robolectric records tabs without starting them). */
	static Intent tab(TabHost host, String tag) {
		ShadowTabHost tabs = Shadow.extract(host);
		// With a null tag the current spec is used, which is the tab the host shows.
		ShadowTabHost.ShadowTabSpec spec = Shadow.extract(tag == null ? tabs.getCurrentTabSpec() : tabs.getSpecByTag(tag));
		return spec.getContentAsIntent();
	}

	/** The list inside view (or view itself) with a row reading text, or null. */
	static AdapterView<?> list(View view, String text) {
		// The search is depth-first. A view whose own rows hold text wins before its children, and
		// the first match in child order is returned. A view that is not a ViewGroup ends its
		// branch.
		if (view instanceof AdapterView && at((AdapterView<?>) view, text) >= 0) {
			return (AdapterView<?>) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			AdapterView<?> found = list(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static int at(AdapterView<?> list, String text) {
		Adapter a = list.getAdapter();
		// Each row's view is built from the adapter rather than read from visible children, so
		// rows off screen are found too. The comparison is exact after trim, and -1 means no match
		// or no adapter.
		for (int i = 0; a != null && i < a.getCount(); i++) {
			if (text.equals(text(a.getView(i, null, list)).trim())) {
				return i;
			}
		}
		return -1;
	}

	/** Opens tab of the filter bar and picks the row reading text in its drop-down panel. */
	static void pick(ExpandTabView bar, int tab, String text) throws Exception {
		bar.getChildAt(tab).performClick();
		// A tab click opens a PopupWindow, whose content is taken from the latest popup the
		// application shadow recorded. waitFor covers rows that arrive after the click.
		View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		waitFor(() -> list(panel, text) != null);
		AdapterView<?> rows = list(panel, text);
		// The row's own view gets the click, as a finger would, rather than the list's item click.
		rows.getAdapter().getView(at(rows, text), null, rows).performClick();
		idle();
	}

	/** Presses the positive button of the latest dialog, after checking its title. */
	static void confirm(String title) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// If a step was missed, the wrong dialog is on top, and this shows up as a title mismatch
		// instead of pressing the wrong button.
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void showsTheProjectAndOpensItsCallOfferGroupAndSamePriceScreens() throws Exception {
		new_house2_2 d = detail("1");
		String shown = text(d.findViewById(R.id.scro_house));
		assertEquals("海湾花园", ((TextView) d.findViewById(R.id.h_title)).getText().toString());
		assertTrue(shown, shown.contains("18000元/平米") && shown.contains("香洲区") && shown.contains("海湾地产")
				&& shown.contains("购房享9.8折") && shown.contains("2.5%"));
		// The picture strip and the ad pager fill after the detail text, so each gets its own
		// wait; project 1 has two pictures.
		waitFor(() -> ((LinearLayout) d.findViewById(R.id.house_line)).getChildCount() == 2);
		waitFor(() -> ((ViewPager) d.findViewById(R.id.house2_viewpage)).getAdapter() != null);
		assertEquals(2, ((ViewPager) d.findViewById(R.id.house2_viewpage)).getAdapter().getCount());

		d.findViewById(R.id.hr_relate).performClick();
		// Calling has to be confirmed first; only then does ACTION_CALL start.
		confirm("拨打电话");
		Intent call = started(d);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		d.findViewById(R.id.hou_btn).performClick();
		assertEquals(purchase_preferential.class.getName(), started(d).getComponent().getClassName());
		// For project 1 purchase_tx is visible, and its click starts Condo with the project's ID.
		assertEquals(View.VISIBLE, d.findViewById(R.id.purchase_tx).getVisibility());
		d.findViewById(R.id.purchase_tx).performClick();
		Intent group = started(d);
		assertEquals(Condo.class.getName(), group.getComponent().getClassName());
		assertEquals("1", group.getStringExtra("ProjectID"));
		d.findViewById(R.id.nh_relat).performClick();
		// The same-price screen receives the average price as text, matching the 18000元/平米 shown
		// above.
		assertEquals("18000", started(d).getStringExtra("AvePrice"));
	}

	@Test
	public void favouriteGoesToTheFavouritesAndASecondFollowIsRefused() throws Exception {
		new_house2_2 guest = detail("6");
		guest.findViewById(R.id.house_sc).performClick();
		// Without a login, the favourite button only shows 未登录！.
		assertEquals("未登录！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		login("13800000002", "654321");
		new_house2_2 d = detail("6");
		d.findViewById(R.id.house_sc).performClick();
		confirm("是否收藏！");
		// The title goes through String.valueOf, so a dialog without a title does not throw while
		// the wait polls.
		waitFor(() -> "收藏成功！".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		collection_01 mine = launch(new Intent(d, collection_01.class));
		waitFor(() -> text(mine.getWindow().getDecorView()).contains("拱北商务中心"));

		// The two follows run in order. The first reply must be 关注成功！ and the second 已关注！, so the
		// follow is kept and a repeat is refused.
		for (String answer : new String[] { "关注成功！", "已关注！" }) {
			d.findViewById(R.id.h_e).performClick();
			confirm("是否关注！");
			waitFor(() -> answer.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		}
	}

	@Test
	public void aUserWithoutANicknameIsSentToTheProfileInsteadOfFollowing() throws Exception {
		login("13800000009", "123456");
		new_house2_2 d = detail("2");
		d.findViewById(R.id.h_e).performClick();
		// Follow checks the nickname first, and accepting the prompt opens personal.
		confirm("您没昵称，请到个人资料填写后点评！");
		assertEquals(personal.class.getName(), started(d).getComponent().getClassName());
	}

	@Test
	public void sharePanelSharesTheProjectAndWeChatOpensWXEntryActivity() throws Exception {
		synchronized (StandInServer.class) { // the server answers once this block ends
			// Holding the StandInServer lock keeps the detail from arriving, so the share click
			// comes with no project loaded; nothing is asserted, so the click only must not throw.
			new_house2_2 loading = launch(new Intent(RuntimeEnvironment.getApplication(), new_house2_2.class).putExtra("ecs", "0").putExtra("ID", "2"));
			loading.findViewById(R.id.house_imag4).performClick(); // before the detail has arrived: nothing to share yet
		}
		new_house2_2 d = detail("2");
		d.findViewById(R.id.house_imag4).performClick();
		AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("分享到", shadowOf(panel).getTitle().toString());
		// The platform row is found by its text and clicked at its own index, so the panel's order
		// does not matter.
		AdapterView<?> platforms = list(panel.getWindow().getDecorView(), "微信");
		platforms.performItemClick(null, at(platforms, "微信"), 0);
		idle();
		assertEquals(WXEntryActivity.class.getName(), started(d).getComponent().getClassName());
		// After WXEntryActivity starts, the latest dialog's message carries the project's name and
		// average price.
		String shared = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(shared, shared.contains("翠微新城") && shared.contains("均价12000元/平米"));
	}

	@Test
	public void homeImageOpensTheProjectTabAndItsSharePanelReportsTheShare() throws Exception {
		// ecs "1" opens the wrapper new_house2, which shows the project in a tab. tab(…, null)
		// reads that tab's Intent, which carries ProjectID.
		new_house2 wrapper = launch(new Intent(RuntimeEnvironment.getApplication(), new_house2.class).putExtra("ecs", "1").putExtra("ID", "1"));
		waitFor(() -> "海湾花园".equals(((TextView) wrapper.findViewById(R.id.h_title)).getText().toString()));
		Intent tab = tab(((com.example.view.Utanjost1) wrapper.findViewById(R.id.house2_Utanjost1)).getTabHost(), null);
		assertEquals(new_house2_2.class.getName(), tab.getComponent().getClassName());
		assertEquals("1", tab.getStringExtra("ProjectID"));
		wrapper.findViewById(R.id.house_imag4).performClick();
		AdapterView<?> platforms = list(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "QQ");
		platforms.performItemClick(null, at(platforms, "QQ"), 0);
		idle();
		// The QQ path asks for a confirmation, and its positive button leads to the 分享成功 toast.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}
}
