/*
 * Checks Entrust_detail, the house detail screen, reached from the second-hand list and from the
 * renting list. It covers what the screen shows, its picture pager, call and SMS, mortgage,
 * sharing, the community's other houses and favourites. openSecondHand searches the second-hand
 * list for 海景 until one row is left and opens it. title and ok read and accept the latest
 * AlertDialog. Expected sizes come from SecondHandJobTest.count with the same query values the
 * screens send, so no house count is fixed in the test.
 */
package com.example.win;

import static com.example.win.SecondHandJobTest.click;
import static com.example.win.SecondHandJobTest.count;
import static com.example.win.SecondHandJobTest.filter;
import static com.example.win.SecondHandJobTest.home;
import static com.example.win.SecondHandJobTest.loadMore;
import static com.example.win.SecondHandJobTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.view.ExpandTabView;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** A list item opens the house's detail. */
public class HouseDetailJobTest extends JobTest {

	static String title() {
		// String.valueOf turns a dialog with no title into the text "null", so equals checks on it
		// never fail on a null.
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	static void ok() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The positive button's handler runs; idle lets what it posts to the main looper finish
		// before the caller checks the next dialog or Intent.
		idle();
	}

	/** The detail of 海湾花园海景三房 (260万, 10001), found by a word of its title in the second-hand list. */
	static Entrust_detail openSecondHand() throws Exception {
		SecondFragment second = launch(home(SecondFragment.class));
		final ListView list = (ListView) second.findViewById(R.id.sec_listview);
		// Waiting for more than one row first makes sure the unfiltered list has loaded, so the
		// later wait for exactly one row sees the search's answer and not the first load.
		waitFor(() -> rows(list).size() > 1);
		((EditText) second.findViewById(R.id.secon_tx)).setText("海景");
		second.findViewById(R.id.sen_btn).performClick();
		waitFor(() -> rows(list).size() == 1);
		click(list, 0);
		final Entrust_detail detail = launch(started(second));
		// The house data loads after the screen is shown, so its price is awaited before the
		// detail is returned.
		waitFor(() -> text(detail.findViewById(R.id.scro_house)).contains("260万/套"));
		return detail;
	}

	@Test
	public void secondHandDetailShowsTheHouseAndLeadsOn() throws Exception {
		Entrust_detail detail = openSecondHand();
		String shown = text(detail.findViewById(R.id.scro_house));
		// text ends each visible TextView with a newline, so name, price and layout must appear as
		// consecutive views.
		assertTrue(shown, shown.contains("海湾花园\n260万/套\n3室2厅2卫"));
		assertTrue(shown, shown.contains("120") && shown.contains("情侣路88号") && shown.contains("满五唯一"));
		// estate, the number of second-hand houses of 海湾花园 with CurID 10001, is checked in the
		// detail's count line and again as the size of the community list.
		final int estate = count("GetSecHouseList", "{'ProjectName':'海湾花园','CurID':'10001'}");
		assertTrue(shown, shown.contains("当前小区二手房数\n" + estate + "套") && shown.contains("同价位二手房\n"));
		assertTrue(text(detail.findViewById(R.id.en_relat)).contains("李明\n13800000002"));

		ViewPager pager = (ViewPager) detail.findViewById(R.id.entr_viewpager);
		assertEquals(2, pager.getAdapter().getCount());
		// Clicking the first picture starts ImagePagerActivity with both image paths, in order,
		// under EXTRA_IMAGE_URLS.
		pager.getChildAt(0).performClick();
		Intent pictures = started(detail);
		assertEquals(ImagePagerActivity.class.getName(), pictures.getComponent().getClassName());
		List<String> urls = pictures.getStringArrayListExtra(Entrust_detail.EXTRA_IMAGE_URLS);
		assertEquals("[house/a.png, house/b.png]", String.valueOf(urls));

		detail.findViewById(R.id.entr_tel).performClick();
		assertEquals("拨打电话", title());
		// Accepting the 拨打电话 dialog starts a dial Intent carrying the contact's number as a tel
		// URI; the SMS button works the same way with smsto.
		ok();
		Intent call = started(detail);
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:13800000002", call.getDataString());
		detail.findViewById(R.id.entr_xx).performClick();
		ok();
		assertEquals("smsto:13800000002", started(detail).getDataString());

		detail.findViewById(R.id.entrde_image).performClick(); // 房贷
		assertEquals(mortgage_calculation.class.getName(), started(detail).getComponent().getClassName());

		detail.findViewById(R.id.entr_imag4).performClick(); // 分享 to 微信
		AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("分享到", String.valueOf(shadowOf(panel).getTitle()));
		ListView platforms = (ListView) shadowOf(panel).getView();
		// Position 4 of the share panel's list is the 微信 entry, which starts WXEntryActivity.
		platforms.performItemClick(null, 4, 4);
		assertEquals("com.example.win.wxapi.WXEntryActivity", started(detail).getComponent().getClassName());

		detail.findViewById(R.id.de_relat).performClick(); // the other houses of the community
		Intent same = started(detail);
		assertEquals("海湾花园", same.getStringExtra("Name"));
		final Entrust_second others = launch(same);
		final ListView list = (ListView) others.findViewById(R.id.entsec_listview);
		// The community list is awaited until it holds exactly estate rows.
		waitFor(() -> rows(list).size() == estate);
		assertTrue(String.join("", rows(list)), !String.join("", rows(list)).contains("260万元"));
		click(list, 0);
		assertEquals(Entrust_detail.class.getName(), started(others).getComponent().getClassName());
		loadMore(list); // no second page: a filter then asks for the first page again
		filter((ExpandTabView) others.findViewById(R.id.expandtab_view2), 1, "二居");
		// The 二居 filter must narrow the list to the houses counted with Rooms 2, which are fewer
		// than the whole community.
		int two = count("GetSecHouseList", "{'ProjectName':'海湾花园','CurID':'10001','Rooms':'2'}");
		waitFor(() -> rows(list).size() == two);
		assertTrue(two < estate);
	}

	@Test
	public void shareOfAHouseForSaleGivesItsPriceInTenThousands() throws Exception {
		Entrust_detail detail = openSecondHand();
		detail.findViewById(R.id.entr_imag4).performClick();
		ListView platforms = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		platforms.performItemClick(null, 0, 0);
		// Position 0 of the panel shows a dialog whose message is the text to share; a house for
		// sale gives its price in 万 per 套.
		String shared = String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertTrue(shared, shared.contains("价格:260万/套"));
	}

	@Test
	public void favouriteAsksForLoginThenIsKeptOnce() throws Exception {
		Entrust_detail detail = openSecondHand();
		detail.findViewById(R.id.entr_imag5).performClick();
		assertEquals("是否收藏！", title());
		// Before any login, accepting 是否收藏！ leads to 未登录！, and accepting that opens MainActivity.
		ok();
		assertEquals("未登录！", title());
		ok();
		assertEquals(MainActivity.class.getName(), started(detail).getComponent().getClassName());

		login("13800000002", "654321");
		// The same detail screen stays open across the login, so its favourite button is tried
		// again with a user held.
		detail.findViewById(R.id.entr_imag5).performClick();
		ok();
		waitFor(() -> title().equals("收藏成功"));
		detail.findViewById(R.id.entr_imag5).performClick();
		ok();
		// Keeping the same house a second time is answered with 已收藏 instead of 收藏成功.
		waitFor(() -> title().equals("已收藏"));
	}

	@Test
	public void rentalDetailShowsTheRentAndKeepsTheRentalAsFavourite() throws Exception {
		Renting renting = launch(home(Renting.class));
		final ListView list = (ListView) renting.findViewById(R.id.ren_listview);
		waitFor(() -> rows(list).size() > 1);
		((EditText) renting.findViewById(R.id.ren_tx)).setText("海湾花园整租");
		renting.findViewById(R.id.ren2_btn).performClick();
		waitFor(() -> rows(list).size() == 1);
		click(list, 0); // 4500元/月
		final Entrust_detail detail = launch(started(renting));
		waitFor(() -> text(detail.findViewById(R.id.scro_house)).contains("4500元/月"));
		assertTrue(text(detail.findViewById(R.id.scro_house)).contains("租售方式 : 整租"));
		// For a rental the mortgage button, entrde_image, is hidden.
		assertEquals(View.GONE, detail.findViewById(R.id.entrde_image).getVisibility());
		login("13800000002", "654321");
		detail.findViewById(R.id.entr_imag5).performClick();
		ok();
		waitFor(() -> title().equals("收藏成功"));
	}
}
