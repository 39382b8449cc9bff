/*
 * Tests the same-price list same_price and the nearby list syrrounding, both opened from a
 * project's detail. ProjectDetailTest.pick drives their filter bars, and each screen's list field
 * is read to see what is loaded. A clicked row must then open new_house2_2 with the expected ID.
 */
package com.example.win;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.example.view.ExpandTabView;
import com.example.view.XListView;

import org.junit.Test;

/** Same price and nearby: new_house2_2 → same_price / syrrounding → a project. */
public class SamePriceNearbyTest extends JobTest {

	@Test
	public void samePriceListsProjectsNearThePriceInTheAreaPicked() throws Exception {
		new_house2_2 d = ProjectDetailTest.detail("3");
		d.findViewById(R.id.nh_relat).performClick();
		same_price same = launch(started(d));
		// same.list holds the loaded projects; there are two near project 3's price at first.
		waitFor(() -> same.list.size() == 2);
		ExpandTabView bar = (ExpandTabView) same.findViewById(R.id.same_view);
		// District and sub-area are separate picks. 斗门区/井岸 has none, so samp_tx shows, while
		// 香洲区/拱北 brings both back.
		ProjectDetailTest.pick(bar, 0, "斗门区");
		ProjectDetailTest.pick(bar, 0, "井岸");
		waitFor(() -> same.findViewById(R.id.samp_tx).getVisibility() == View.VISIBLE);
		assertEquals(0, same.list.size());
		ProjectDetailTest.pick(bar, 0, "香洲区");
		ProjectDetailTest.pick(bar, 0, "拱北");
		waitFor(() -> same.list.size() == 2);
		ProjectDetailTest.pick(bar, 1, "总价由高到低");
		// High-to-low total price puts 拱北商务中心 first, and the row clicked next must open ID "1".
		waitFor(() -> same.list.size() == 2 && same.list.get(0).getProjectName().equals("拱北商务中心"));
		((XListView) same.findViewById(R.id.same_house)).performItemClick(null, 2, 2);
		Intent next = started(same);
		assertEquals(new_house2_2.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("ID"));
		SecondHandJobTest.loadMore((XListView) same.findViewById(R.id.same_house)); // no second page
		ProjectDetailTest.pick(bar, 1, "默认排序"); // asks for the first page again
		// Waiting for two projects shows that the first page replaced the list rather than adding
		// to it.
		waitFor(() -> same.list.size() == 2);
	}

	@Test
	public void nearbyListsTheDistrictsOtherProjectsInTheOrderPicked() throws Exception {
		new_house2_2 d = ProjectDetailTest.detail("1");
		d.findViewById(R.id.nh_relat2).performClick();
		syrrounding near = launch(started(d));
		waitFor(() -> near.list.size() == 3);
		// Low-to-high total price puts 翠微新城 first and 拱北商务中心 last of three, and position 3 opens
		// ID "6".
		ProjectDetailTest.pick((ExpandTabView) near.findViewById(R.id.syrr_view), 0, "总价由低到高");
		waitFor(() -> near.list.size() == 3 && near.list.get(0).getProjectName().equals("翠微新城"));
		assertEquals("拱北商务中心", near.list.get(2).getProjectName());
		((XListView) near.findViewById(R.id.syrr_house)).performItemClick(null, 3, 3);
		assertEquals("6", started(near).getStringExtra("ID"));
	}
}
