/*
 * Covers the home 物业 tabs and the broker pages. It uses SecondHandJobTest's helpers for filters,
 * row text, clicks and paging, and HouseDetailJobTest.ok for confirm dialogs. tab launches a
 * toolbar tab's Intent itself. The shop and service tests set ExpandTabView filters, wait for the
 * list to settle at a given row count, then open a detail. The broker tests search, open a shop
 * and follow its call, text, house and rental links. A separate test checks that a late reply to
 * an earlier keyword leaves no extra rows.
 */
package com.example.win;

import static com.example.win.HouseDetailJobTest.ok;
import static com.example.win.SecondHandJobTest.click;
import static com.example.win.SecondHandJobTest.filter;
import static com.example.win.SecondHandJobTest.home;
import static com.example.win.SecondHandJobTest.joined;
import static com.example.win.SecondHandJobTest.loadMore;
import static com.example.win.SecondHandJobTest.overlays;
import static com.example.win.SecondHandJobTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;

import com.baidu.mapapi.map.MapView;
import com.example.view.ExpandTabView;
import com.example.view.Utanjost1;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Commercial property, supporting services and brokers. */
public class PropertyJobTest extends JobTest {

	/** The Activity of a tab of toolbar (home 物业); Robolectric's tab host starts none. */
	static Activity tab(toolbar bar, String tag) throws Exception {
		TabHost host = ((Utanjost1) bar.findViewById(R.id.tool_Utan)).getTabHost();
		// The spec is found through the host's shadow, and its content Intent is read through the
		// spec's own shadow.
		return launch(shadowOf(shadowOf(host).getSpecByTag(tag)).getContentAsIntent());
	}

	@Test
	public void shopsForSaleAndToRentOpenTheirDetail() throws Exception {
		toolbar bar = launch(home(toolbar.class));
		Activity other = tab(bar, "0");
		assertEquals(Other_property.class, other.getClass());
		other.findViewById(R.id.tool_relate).performClick(); // 商铺门面
		final shop_stroe shops = launch(started(other));
		final ListView list = (ListView) shops.findViewById(R.id.shop_listview);
		waitFor(() -> rows(list).size() == 1);
		// At first there is one shop, for sale, and the row text joins name, kind and price with
		// newlines.
		assertEquals("拱北商务中心\n出售\n180万元\n", rows(list).get(0));
		ExpandTabView tabs = (ExpandTabView) shops.findViewById(R.id.shop_expandtab_view);
		// Filter 3 picks sale or rent and filter 2 picks size. 50m以下 matches nothing, so the empty
		// notice shstr_tx shows, and each 不限 brings back both rows.
		filter(tabs, 3, "出租");
		waitFor(() -> joined(list).contains("出租\n9000元/月"));
		assertEquals(1, rows(list).size());
		filter(tabs, 3, "不限");
		waitFor(() -> rows(list).size() == 2);
		filter(tabs, 2, "50m以下");
		waitFor(() -> shops.findViewById(R.id.shstr_tx).isShown());
		filter(tabs, 2, "不限");
		waitFor(() -> rows(list).size() == 2);

		// Row order after the filters is not fixed, so the rental row is chosen by its text.
		click(list, rows(list).get(0).contains("出租") ? 0 : 1);
		Intent detail = started(shops);
		assertEquals("1", detail.getStringExtra("num")); // a rental
		final Entrust_detail house = launch(detail);
		waitFor(() -> text(house.findViewById(R.id.scro_house)).contains("9000元/月"));
		loadMore(list); // no second page
		filter(tabs, 3, "出租"); // asks for the first page again
		// Waiting for a single row shows that the fresh first page replaced the list rather than
		// being appended to it.
		waitFor(() -> rows(list).size() == 1);
	}

	@Test
	public void servicesListedByCategoryAreaAndOrderWithDetailOnTheMap() throws Exception {
		toolbar bar = launch(home(toolbar.class));
		Activity services = tab(bar, "1");
		services.findViewById(R.id.tool_relate4).performClick(); // 家政服务
		Intent open = started(services);
		// The services tab hands InfoTypeID "1" to the list.
		assertEquals("1", open.getStringExtra("InfoTypeID"));
		final husbandry_service list = launch(open);
		final ListView stores = (ListView) list.findViewById(R.id.husban_listview);
		waitFor(() -> rows(stores).size() == 3);
		assertTrue(joined(stores), rows(stores).get(0).startsWith("老字号家政"));
		ExpandTabView tabs = (ExpandTabView) list.findViewById(R.id.husban_expandtab_view);
		// By publish time, the default first row drops to last of the three.
		filter(tabs, 1, "按发布时间排序");
		waitFor(() -> rows(stores).size() == 3 && rows(stores).get(0).startsWith("井岸家政服务社"));
		assertTrue(rows(stores).get(2).startsWith("老字号家政"));
		// The area filter takes a district and then a sub-area, and 斗门区/井岸 leaves one row.
		filter(tabs, 0, "斗门区", "井岸");
		waitFor(() -> rows(stores).size() == 1);
		((EditText) list.findViewById(R.id.hus_edtx)).setText("搬家");
		list.findViewById(R.id.hus2_btn).performClick();
		waitFor(() -> list.findViewById(R.id.husban_tx2).isShown()); // moving is another category

		((EditText) list.findViewById(R.id.hus_edtx)).setText("");
		list.findViewById(R.id.hus2_btn).performClick();
		waitFor(() -> rows(stores).size() == 1);
		filter(tabs, 0, "香洲区", "不限");
		waitFor(() -> rows(stores).size() == 2); // by date: 好帮手家政, 老字号家政
		click(stores, 0);
		final husbandry_details detail = launch(started(list));
		waitFor(() -> text(detail.findViewById(R.id.hde_line)).contains("好帮手家政\n何经理\n0756-3330001"));
		// The detail's map must hold exactly one overlay, as counted by
		// SecondHandJobTest.overlays.
		assertEquals(1, overlays((MapView) detail.findViewById(R.id.hde_bmapView)));
	}

	@Test
	public void brokersListedSearchedAndTheirShopsShowTheirHouses() throws Exception {
		SecondFragment second = launch(home(SecondFragment.class));
		second.findViewById(R.id.sec_2).performClick(); // 经纪人
		final Breoker brokers = launch(started(second));
		final ListView list = (ListView) brokers.findViewById(R.id.bre_listview);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		assertTrue(text(brokers.findViewById(R.id.bre_tx)).contains("共3个经纪人"));
		((EditText) brokers.findViewById(R.id.re_tx)).setText("张");
		waitFor(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(null, 0, 0);
		Intent open = started(brokers);
		assertEquals("2", open.getStringExtra("BrokerID"));

		final Breoker_shop shop = launch(open);
		final LinearLayout recommended = (LinearLayout) shop.findViewById(R.id.shpo_line);
		// The shop shows three recommended houses, and shop_relat3 reveals the broker details
		// asserted next.
		waitFor(() -> recommended.getChildCount() == 3);
		shop.findViewById(R.id.shop_relat3).performClick(); // more about the broker
		String shown = text(shop.getWindow().getDecorView());
		assertTrue(shown, shown.contains("张芳的店铺") && shown.contains("翠微置业顾问") && shown.contains("18套"));
		assertTrue(shown, shown.contains("身份验证 名片认证") && shown.contains("13800000003"));
		// Call and text each go through a confirm dialog. The started Intent's data is then the
		// tel: or smsto: URI of the broker's phone.
		shop.findViewById(R.id.bresp_image2).performClick();
		ok();
		assertEquals("tel:13800000003", started(shop).getDataString());
		shop.findViewById(R.id.bresp_image).performClick();
		ok();
		assertEquals("smsto:13800000003", started(shop).getDataString());
		// A recommended house opens with its own ID.
		recommended.getChildAt(0).performClick();
		assertEquals("10003", started(shop).getStringExtra("ID"));

		// shop_relat and shop_relat2 both open Resold_shop, once for sale houses and once for
		// rentals. Each heading states its count.
		shop.findViewById(R.id.shop_relat).performClick(); // 二手房源
		final Resold_shop houses = launch(started(shop));
		final ListView sale = (ListView) houses.findViewById(R.id.resp_listview);
		waitFor(() -> rows(sale).size() == 3);
		assertTrue(text(houses.getWindow().getDecorView()).contains("共有3套二手房源"));
		click(sale, 0);
		assertEquals(Entrust_detail.class.getName(), started(houses).getComponent().getClassName());

		shop.findViewById(R.id.shop_relat2).performClick(); // 租房房源
		final Resold_shop rentals = launch(started(shop));
		final ListView rent = (ListView) rentals.findViewById(R.id.resp_listview);
		waitFor(() -> rows(rent).size() == 1);
		assertTrue(joined(rent), joined(rent).contains("翠微新城") && joined(rent).contains("900元/月"));
		assertTrue(text(rentals.getWindow().getDecorView()).contains("共有1租房房源"));
		click(rent, 0);
		Intent detail = started(rentals);
		assertEquals("1", detail.getStringExtra("num")); // a rental
		final Entrust_detail house = launch(detail);
		waitFor(() -> text(house.findViewById(R.id.scro_house)).contains("900元/月"));
	}

	@Test
	public void typingANameListsEachBrokerOnce() throws Exception {
		final Breoker brokers = launch(new Intent(RuntimeEnvironment.getApplication(), Breoker.class));
		final ListView list = (ListView) brokers.findViewById(R.id.bre_listview);
		// Three rows must be loaded before typing, so both keywords run against a full list.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		((EditText) brokers.findViewById(R.id.re_tx)).setText("张");
		((EditText) brokers.findViewById(R.id.re_tx)).setText("张芳");
		// After the first reply, the fixed two-second wait gives the earlier search time to answer
		// too. The list must then still hold one broker.
		waitFor(() -> list.getAdapter().getCount() > 0);
		long end = System.currentTimeMillis() + 2000;
		waitFor(() -> System.currentTimeMillis() > end); // the earlier keyword's reply comes in too
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void theShopsBackButtonReturnsToTheBrokers() throws Exception {
		Breoker_shop shop = launch(new Intent(RuntimeEnvironment.getApplication(), Breoker_shop.class)
				.putExtra("BrokerID", "2").putExtra("num", "0"));
		// The back image starts the broker list Breoker.
		shop.findViewById(R.id.shop_image2).performClick();
		assertEquals(Breoker.class.getName(), started(shop).getComponent().getClassName());
	}
}
