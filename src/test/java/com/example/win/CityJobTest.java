/*
 * Drives the city picker in Robolectric: it opens ZhuActivity's fourth tab, opens the left menu
 * and picks the 切换城市 row. It then checks the province and city ExpandableListView and clicks a
 * city. Finally it checks that Wapplication and the home page follow that pick, using JobTest's
 * idle and waitFor to let the main looper and background loading finish between steps.
 */
package com.example.win;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.entity.GetNewsList;
import com.example.utils.Wapplication;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Choose city: ZhuActivity's left menu → city. */
public class CityJobTest extends JobTest {

	/**
	 * Returns the first direct child of menu whose shown text, its children's included, contains
	 * title. A missing row fails the test with an AssertionError rather than returning null.
	 */
	static View item(ViewGroup menu, String title) {
		for (int i = 0; i < menu.getChildCount(); i++) {
			if (text(menu.getChildAt(i)).contains(title)) {
				return menu.getChildAt(i);
			}
		}
		throw new AssertionError("no menu item " + title);
	}

	@Test
	public void pickedCityGoesToWapplicationAndBackToTheHomePage() throws Exception {
		ZhuActivity zhu = Robolectric.buildActivity(ZhuActivity.class).setup().get();
		Wapplication app = (Wapplication) zhu.getApplication();
		zhu.findViewById(R.id.zhu_tab4).performClick();
		zhu.findViewById(R.id.zhu_left_btn).performClick();
		item((ViewGroup) zhu.findViewById(R.id.zhu_left), "切换城市").performClick();
		idle();
		assertEquals("珠海", ((TextView) zhu.findViewById(R.id.add_text)).getText().toString());

		ExpandableListView list = (ExpandableListView) zhu.findViewById(R.id.city_expand);
		ExpandableListAdapter cities = list.getExpandableListAdapter();
		// Group 5 is 广东 with 21 children, 珠海 second among them; the last group, 33, has its own
		// name as its first child.
		assertEquals(34, cities.getGroupCount());
		assertEquals("广东", cities.getGroup(5));
		assertEquals("珠海", cities.getChild(5, 1));
		assertEquals("台湾", cities.getGroup(33));
		assertEquals("台湾", cities.getChild(33, 0));
		assertEquals(21, cities.getChildrenCount(5));

		list.expandGroup(5);
		waitFor(() -> list.getChildCount() > 3);
		// The child's flat position counts every row, but getChildAt counts only views on screen,
		// so the first visible position is subtracted to find the view to click.
		int at = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(5, 0));
		list.performItemClick(list.getChildAt(at - list.getFirstVisiblePosition()), at, 0);
		assertEquals("86", app.getDistrictCity());
		assertEquals("广州", app.getCityName());
		// hand(4321, 1) shows the home page again, with the lists of the city picked
		idle();
		assertEquals(zhu.getResources().getColor(R.color.tab_text),
				((TextView) zhu.findViewById(R.id.zhu_tab1)).getCurrentTextColor());
		ListView news = (ListView) zhu.findViewById(R.id.mian_list);
		// The news adapter and the project list are filled by background requests for the new
		// city, so both are awaited before the single 广州 row and project ID 7 are checked.
		waitFor(() -> news.getAdapter() != null && app.getEmpProject_list2().size() > 0);
		assertEquals(1, news.getAdapter().getCount());
		assertEquals("广州天河写字楼租金走高", ((GetNewsList) news.getAdapter().getItem(0)).getTitle());
		assertEquals("7", app.getEmpProject_list2().get(0).getID());
	}
}
