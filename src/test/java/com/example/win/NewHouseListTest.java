/*
 * Checks the new-home list as it is filtered through its four ExpandTabView tabs, opens a
 * project's detail, and reloads after a load-more that finds no second page.
 */
package com.example.win;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.example.view.ExpandTabView;
import com.example.view.XListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Browse new-home projects: the home grid's 新房 → new_house → a project's detail. */
public class NewHouseListTest extends JobTest {

	/**
	 * Joins the names of the projects the screen currently holds with single spaces and trims the
	 * trailing space, so a one-project list yields just that project's name.
	 */
	static String names(new_house h) {
		StringBuilder out = new StringBuilder();
		for (com.example.entity.GetProjectList p : h.list) {
			out.append(p.getProjectName()).append(' ');
		}
		return out.toString().trim();
	}

	@Test
	public void listsTheCityProjectsFilteredByTypeAreaPriceAndOrder() throws Exception {
		// The list is opened with "ecs" set to "1", and six projects are expected before any
		// filter is applied.
		new_house h = launch(new Intent(RuntimeEnvironment.getApplication(), new_house.class).putExtra("ecs", "1"));
		waitFor(() -> h.list.size() == 6);
		ExpandTabView bar = (ExpandTabView) h.findViewById(R.id.house_view);
		// Tab indexes follow the bar's order: 1 is type, 0 is district then circle, 2 is price and
		// 3 is sort. Each filter is reset with "不限", and the test waits for all six projects to
		// return before applying the next one.
		ProjectDetailTest.pick(bar, 1, "别墅");
		waitFor(() -> names(h).equals("金湾别墅"));
		ProjectDetailTest.pick(bar, 1, "不限");
		waitFor(() -> h.list.size() == 6);
		ProjectDetailTest.pick(bar, 0, "香洲区");
		ProjectDetailTest.pick(bar, 0, "吉大");
		waitFor(() -> names(h).equals("吉大雅苑"));
		ProjectDetailTest.pick(bar, 0, "不限");
		waitFor(() -> h.list.size() == 6);
		ProjectDetailTest.pick(bar, 2, "10000-13000元/平米");
		waitFor(() -> names(h).equals("翠微新城"));
		ProjectDetailTest.pick(bar, 2, "不限");
		waitFor(() -> h.list.size() == 6);
		ProjectDetailTest.pick(bar, 3, "总价由高到低");
		waitFor(() -> names(h).startsWith("拱北商务中心 吉大雅苑 海湾花园"));
		assertEquals(6, h.list.size());

		XListView list = (XListView) h.findViewById(R.id.new_listview);
		// Position 2 is expected to start new_house2_2 with ID 3, the second project in the
		// high-to-low order.
		list.performItemClick(null, 2, 2);
		Intent detail = started(h);
		assertEquals(new_house2_2.class.getName(), detail.getComponent().getClassName());
		assertEquals("3", detail.getStringExtra("ID"));

		SecondHandJobTest.loadMore(list); // no second page
		ProjectDetailTest.pick(bar, 0, "斗门区"); // asks for the first page again
		ProjectDetailTest.pick(bar, 0, "井岸");
		waitFor(() -> names(h).equals("井岸名苑"));
	}
}
