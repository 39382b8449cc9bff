/*
 * Works through an owner's screens after logging in as the seed owner. It edits and deletes
 * listings under the entrust tabs, walks the hubs reached from the resale and rental lists, posts
 * and edits requests to rent, and cancels favourites. swipeAndDelete and tap drive SlideView rows
 * with raw touch events rather than performItemClick. Results are read from list text, toasts and
 * dialog titles, and for the posted request from the ask_renting table through StandInServer.
 * Request titles carry System.nanoTime so each test finds its own row.
 */
package com.example.win;

import static com.example.win.SellJobTest.pick;
import static com.example.win.ViewingGroupJobTest.tab;
import static com.example.win.ViewingGroupJobTest.title;
import static com.example.win.SellJobTest.shown;
import static com.example.win.SellJobTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.example.stub.StandInServer;
import com.example.view.SlideView;

import org.json.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My listings, the owner hubs, requests to rent and favourites. */
public class OwnerJobTest extends JobTest {

	static Intent open(Class<?> screen) {
		// Every screen opened this way gets FLAG_ACTIVITY_CLEAR_TOP and no extras.
		return new Intent(RuntimeEnvironment.getApplication(), screen).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	/** Logs in as 陈女士, the seed owner of listings and favourites. */
	static void owner() throws Exception {
		started(login("13800000006", "123456"));
	}

	/** Swipes the list's row left as a finger does, and taps the delete area it opens. */
	static void swipeAndDelete(ListView list, int position) {
		// getChildAt counts only visible rows, so the adapter position is shifted by the first
		// visible position.
		SlideView row = (SlideView) list.getChildAt(position - list.getFirstVisiblePosition());
		View holder = row.findViewById(R.id.holder);
		// The drag runs from x 300 to 280, then to 300 minus the holder width, and lifts there.
		// With a holder 120 wide it ends at 180, a total leftward drag of 120.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 300 }, { MotionEvent.ACTION_MOVE, 280 },
				{ MotionEvent.ACTION_MOVE, 300 - holder.getWidth() }, { MotionEvent.ACTION_UP, 300 - holder.getWidth() } }) {
			long now = SystemClock.uptimeMillis();
			row.dispatchTouchEvent(MotionEvent.obtain(now, now, e[0], e[1], 20, 0));
		}
		// The row must have scrolled by exactly the holder width, so the delete area is fully open
		// before it is tapped.
		assertEquals(holder.getWidth(), row.getScrollX());
		holder.performClick();
	}

	/** Taps a list row (a SlideView row passes a tap on to the list). */
	static Intent tap(Activity screen, ListView list, int position) {
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		long now = SystemClock.uptimeMillis();
		// DOWN and UP at the same point and time form a tap with no movement, so the row does not
		// slide.
		row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 20, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 20, 0));
		return started(screen);
	}

	@Test
	public void myListings() throws Exception {
		owner();
		ZhuActivity me = MeJobTest.mePage();
		me.findViewById(R.id.per_relate9).performClick();
		Activity rental = launch(started(me));
		// Tab "1" is expected to list the sale listing priced 66万元; tab "2", opened later, lists
		// rentals priced per month.
		Entrust sale = tab(rental, R.id.rental_Utan, "1");
		ListView list = (ListView) sale.findViewById(R.id.entr_listview);
		waitFor(() -> text(list).contains("66万元"));
		Sellers form = launch(tap(sale, list, 1));
		waitFor(() -> shown(form, R.id.sel_money).equals("66"));
		assertEquals("海湾花园", shown(form, R.id.sel_project));
		// The asking price changes from 66 to 68. Saving goes through Agency_by, whose grid must
		// be loaded before its confirm button is pressed.
		type(form, R.id.sel_money, "68");
		form.findViewById(R.id.sel_btn).performClick();
		Agency_by agency = launch(started(form));
		waitFor(() -> ((GridView) agency.findViewById(R.id.agency_grid)).getAdapter() != null);
		agency.findViewById(R.id.ageen_btn).performClick();
		waitFor(() -> "编辑成功！".equals(title()));
		// Confirming the success dialog starts Sellers again, which must show the saved price of
		// 68.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Sellers again = launch(started(agency));
		waitFor(() -> shown(again, R.id.sel_money).equals("68"));
		// Reopening tab 1 reloads the list, which now shows 68万元.
		Entrust sale2 = tab(rental, R.id.rental_Utan, "1");
		waitFor(() -> text(sale2.findViewById(R.id.entr_listview)).contains("68万元"));

		Entrust rent = tab(rental, R.id.rental_Utan, "2");
		ListView rents = (ListView) rent.findViewById(R.id.entr_listview);
		waitFor(() -> text(rents).contains("1600元/月") && text(rents).contains("1700元/月"));
		// Row 1 is expected to hold the 1600 rental; after the deletion only the 1700 one remains.
		swipeAndDelete(rents, 1);
		waitFor(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()) && text(rents).contains("1700元/月")
				&& !text(rents).contains("1600元/月"));
	}

	@Test
	public void ownerHubs() throws Exception {
		owner();
		// The resale list's sec_4 opens Resold with three entries; the rental list's ren_4 opens
		// Res_Renting with five.
		hub(SecondFragment.class, R.id.sec_4, Resold.class, new Class<?>[] { Entrust.class, Resold_collect.class, Preview.class },
				new int[] { R.id.entr_imag, R.id.resold_imag, R.id.perview_imag });
		hub(Renting.class, R.id.ren_4, Res_Renting.class, new Class<?>[] { Entrust.class, Resold_collect.class, Preview.class, Post_inquiry.class, Ren_Release.class },
				new int[] { R.id.entr_imag, R.id.resold_imag, R.id.perview_imag, R.id.post_imag, R.id.rsen_imag });
	}

	/** The list's bottom bar opens the hub; each entry opens its screen, whose back button opens the hub again. */
	void hub(Class<?> list, int button, Class<?> hub, Class<?>[] screens, int[] backs) throws Exception {
		// screens and backs run in step with these entry ids: entry i opens screens[i], whose
		// backs[i] button must lead back to the hub, so screens may hold at most five classes.
		int[] entries = { R.id.res_line1, R.id.res_line2, R.id.res_line3, R.id.res_line4, R.id.res_line5 };
		Activity from = launch(open(list));
		from.findViewById(button).performClick();
		Activity home = launch(started(from));
		assertEquals(hub, home.getClass());
		for (int i = 0; i < screens.length; i++) {
			home.findViewById(entries[i]).performClick();
			Intent next = started(home);
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			Activity screen = launch(next);
			screen.findViewById(backs[i]).performClick();
			assertEquals(hub.getName(), started(screen).getComponent().getClassName());
		}
	}

	@Test
	public void requestToRent() throws Exception {
		owner();
		Activity renting = launch(open(Renting.class));
		renting.findViewById(R.id.ren_4).performClick();
		Activity hub = launch(started(renting));
		hub.findViewById(R.id.res_line5).performClick();
		Ren_Release ask = launch(started(hub));
		ask.findViewById(R.id.rsen_btn).performClick();
		// Submitting before a title is typed is refused with "请输入标题！".
		assertEquals("请输入标题！", title());
		// nanoTime makes the title unique, so the list check below finds this request among any
		// posted earlier.
		String title = "求租" + System.nanoTime();
		type(ask, R.id.rse_edtx, title);
		pick(ask.findViewById(R.id.ren_relat), "斗门区");
		pick(ask.findViewById(R.id.ren_relat2), "2室");
		pick(ask.findViewById(R.id.ren_relat3), "井岸");
		type(ask, R.id.rse_edtx2, "2500");
		type(ask, R.id.rse_edtx3, "陈女士");
		type(ask, R.id.rse_edtx5, "近学校");
		ask.findViewById(R.id.rsen_btn).performClick();
		waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));

		hub.findViewById(R.id.res_line4).performClick();
		Post_inquiry mine = launch(started(hub));
		ListView list = (ListView) mine.findViewById(R.id.post_listview);
		waitFor(() -> text(list).contains(title));
		// Position 1 is expected to be the request just posted; the edit screen fills in its
		// title, room count and circle.
		list.performItemClick(null, 1, 1);
		Ren_Release edit = launch(started(mine));
		waitFor(() -> shown(edit, R.id.rse_edtx).equals(title));
		assertEquals("2室", shown(edit, R.id.rse_tx2));
		assertEquals("井岸", shown(edit, R.id.rse_tx3));
		type(edit, R.id.rse_edtx2, "2800");
		edit.findViewById(R.id.rsen_btn).performClick();
		waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		// The list is reopened with CLEAR_TOP so that it loads the edited price of 2800.
		Post_inquiry again = launch(open(Post_inquiry.class));
		waitFor(() -> text(again.findViewById(R.id.post_listview)).contains("2800"));
	}

	@Test
	public void requestToRentIsSentAsTypedAndANewDistrictDropsTheOldCircle() throws Exception {
		owner();
		Ren_Release ask = launch(open(Ren_Release.class));
		String title = "两房+车位" + System.nanoTime();
		type(ask, R.id.rse_edtx, title);
		pick(ask.findViewById(R.id.ren_relat), "斗门区");
		pick(ask.findViewById(R.id.ren_relat2), "2室");
		pick(ask.findViewById(R.id.ren_relat3), "井岸");
		// Choosing another district empties the circle field, so 井岸 does not remain paired with
		// 香洲区.
		pick(ask.findViewById(R.id.ren_relat), "香洲区");
		assertEquals("", shown(ask, R.id.rse_tx3));
		pick(ask.findViewById(R.id.ren_relat3), "吉大");
		type(ask, R.id.rse_edtx2, "3000");
		type(ask, R.id.rse_edtx3, "陈女士");
		type(ask, R.id.rse_edtx4, "+8613800000006");
		type(ask, R.id.rse_edtx5, "近学校");
		ask.findViewById(R.id.rsen_btn).performClick();
		waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
		// The newest ask_renting row must hold the title and mobile exactly as typed, including
		// the +86 prefix. District and circle must arrive as the codes 8701 and 2 for 香洲区 and 吉大.
		JSONObject row = StandInServer.table("ask_renting").get(StandInServer.table("ask_renting").size() - 1);
		assertEquals(title + " +8613800000006 8701 2", row.getString("Title") + " " + row.getString("Mobile") + " "
				+ row.getString("Distract") + " " + row.getString("BusinessArea"));
	}

	@Test
	public void favourites() throws Exception {
		owner();
		ZhuActivity me = MeJobTest.mePage();
		me.findViewById(R.id.per_relate6).performClick();
		Activity tabs = launch(started(me));
		collection_01 projects = tab(tabs, R.id.coll_Utan, "0");
		ListView list = (ListView) projects.findViewById(R.id.coll_listview);
		waitFor(() -> text(list).contains("海湾花园") && text(list).contains("吉大雅苑"));
		Intent detail = tap(projects, list, 1);
		assertEquals(new_house2_2.class.getName(), detail.getComponent().getClassName());
		// The order of the two favourites is not fixed, so the name in row 1 is read before that
		// row is deleted.
		String first = text(list.getChildAt(1)).contains("海湾花园") ? "海湾花园" : "吉大雅苑";
		swipeAndDelete(list, 1);
		// The wait requires a non-empty list without the removed name, so the other favourite must
		// still be shown.
		waitFor(() -> "取消成功!".equals(ShadowToast.getTextOfLatestToast()) && text(list).length() > 0 && !text(list).contains(first));

		// Tabs "1" and "2" both hold a Resold_collect list with 翠微新城 in row 1. That row opens
		// Entrust_detail with ID 10003 or 20002 respectively.
		for (String tag : new String[] { "1", "2" }) {
			Resold_collect houses = tab(tabs, R.id.coll_Utan, tag);
			ListView rows = (ListView) houses.findViewById(R.id.resold_listview);
			waitFor(() -> text(rows).contains("翠微新城"));
			detail = tap(houses, rows, 1);
			assertEquals(Entrust_detail.class.getName(), detail.getComponent().getClassName());
			assertEquals(tag.equals("1") ? "10003" : "20002", detail.getStringExtra("ID"));
			swipeAndDelete(rows, 1);
			// After the cancel, the reso_tx view must become visible.
			waitFor(() -> "取消成功!".equals(ShadowToast.getTextOfLatestToast())
					&& houses.findViewById(R.id.reso_tx).getVisibility() == View.VISIBLE);
		}
	}

	@Test
	public void aFavouriteCancelledAfterLoadingMoreLeavesTheOthersShown() throws Exception {
		login(LoginJobTest.newUser("abc123"), "abc123");
		// A fresh user adds projects 1 and 3 as favourites, and the list shows them as 海湾花园 and
		// 吉大雅苑.
		for (String id : new String[] { "1", "3" }) {
			new_house2_2 d = ProjectDetailTest.detail(id);
			d.findViewById(R.id.house_sc).performClick();
			ProjectDetailTest.confirm("是否收藏！");
			waitFor(() -> "收藏成功！".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		}
		collection_01 projects = launch(open(collection_01.class));
		ListView list = (ListView) projects.findViewById(R.id.coll_listview);
		waitFor(() -> text(list).contains("海湾花园") && text(list).contains("吉大雅苑"));
		// onLoadMore is called directly, and the test waits for the loading dialog to close before
		// deleting.
		projects.onLoadMore();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		String first = text(list.getChildAt(1)).contains("海湾花园") ? "海湾花园" : "吉大雅苑";
		swipeAndDelete(list, 1);
		// A deletion made after a load-more must leave the other favourite listed.
		waitFor(() -> "取消成功!".equals(ShadowToast.getTextOfLatestToast()) && text(list).length() > 0 && !text(list).contains(first));
	}
}
