/*
 * Exercises the custom widgets directly, without a server. The tests cover the XListView footer's
 * load-more, a pick in an ExpandTabView price panel, an ActionSheetDialog choice, and the
 * two-level area panel. Each listener appends to calls, so one string comparison checks both which
 * callbacks ran and their order.
 */
package com.example.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.example.win.JobTest;
import com.example.win.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class WidgetsTest extends JobTest {

	/**
	 * Each test appends callback traces here, and the assertions compare the whole string.
	 */
	private final StringBuilder calls = new StringBuilder();

	@Test
	public void xListViewFooterLoadsMoreOnlyWhenEnabled() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		XListView list = new XListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				Arrays.asList("a", "b")));
		list.setXListViewListener(new XListView.IXListViewListener() {
			public void onRefresh() {
				calls.append("refresh;");
			}

			public void onLoadMore() {
				calls.append("more;");
			}
		});
		// header, two rows, footer: the rows sit at position 1 and 2
		assertEquals(4, list.getAdapter().getCount());
		// Position 3 is the footer, after the header and the two rows.
		View footer = list.getAdapter().getView(3, null, list);
		footer.performClick();
		// Until setPullLoadEnable(true), a footer tap does not reach onLoadMore.
		assertEquals("", calls.toString());
		list.setPullLoadEnable(true);
		footer.performClick();
		footer.performClick(); // still loading: no second call
		assertEquals("more;", calls.toString());
		// stopLoadMore ends the loading state, so the next tap loads again.
		list.stopLoadMore();
		footer.performClick();
		assertEquals("more;more;", calls.toString());
	}

	@Test
	public void expandTabPanelPickReportsValueAndTitle() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout root = new LinearLayout(activity);
		final ExpandTabView bar = new ExpandTabView(activity);
		root.addView(bar);
		activity.setContentView(root);
		final ViewLeft price = new ViewLeft(activity);
		ViewRight kind = new ViewRight(activity);
		// Three titles are given but only two panels, and the bar holds one toggle per panel.
		bar.setValue(new ArrayList<String>(Arrays.asList("总价", "类型", "更多")),
				new ArrayList<View>(Arrays.<View>asList(price, kind)));
		assertEquals(2, bar.getChildCount());
		price.setOnSelectListener(new ViewLeft.OnSelectListener() {
			public void getValue(String value, String showText, int position) {
				calls.append(value + "," + showText + "," + position);
				// The panel is still open inside the callback, so onPressBack closes it and
				// returns true. Once it is closed, onPressBack returns false.
				assertTrue(bar.onPressBack());
				bar.setTitle(showText, 0);
			}
		});
		ToggleButton first = (ToggleButton) bar.getChildAt(0);
		first.performClick();
		assertTrue(first.isChecked());
		ListView rows = (ListView) price.findViewById(R.id.view2_listView);
		rows.getAdapter().getView(2, null, rows).performClick();
		// Tapping row 2 reports the value "3", the text shown, and position 2. The title then
		// takes that text.
		assertEquals("3,30-60万,2", calls.toString());
		assertEquals("30-60万", bar.getTitle(0));
		assertFalse(first.isChecked());
		assertFalse(bar.onPressBack());
	}

	@Test
	public void actionSheetReportsChoicesCountedFromOne() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new ActionSheetDialog(activity).builder().setTitle("请选择").setCancelable(false)
				.setCanceledOnTouchOutside(false)
				.addSheetItem(new String[] { "一成", "二成", "三成" }, ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							public void onClick(int which) {
								calls.append(which);
							}
						})
				.show();
		Dialog dialog = ShadowDialog.getLatestDialog();
		LinearLayout rows = (LinearLayout) dialog.findViewById(R.id.lLayout_content);
		assertEquals("二成", ((android.widget.TextView) rows.getChildAt(1)).getText().toString());
		// The second item is index 1 but reports 2, and the dialog closes after the tap.
		rows.getChildAt(1).performClick();
		assertEquals("2", calls.toString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void areaPanelPicksDistrictWithCircleOrNoDistrict() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ViewMiddle area = new ViewMiddle(activity);
		area.setOnSelectListener(new ViewMiddle.OnSelectListener() {
			public void getValue(String showText, String showText2, int position) {
				calls.append(showText + "/" + showText2 + ";");
			}
		});
		final ListView districts = (ListView) area.findViewById(R.id.listView);
		final ListView circles = (ListView) area.findViewById(R.id.listView2);
		// Both lists fill asynchronously, so the test waits until each has more than its first
		// row.
		waitFor(() -> districts.getAdapter().getCount() > 1);
		String district = (String) districts.getAdapter().getItem(1);
		districts.getAdapter().getView(1, null, districts).performClick();
		waitFor(() -> circles.getAdapter().getCount() > 1);
		// Picking a district alone reports nothing. A report comes only after a circle is picked.
		assertEquals("", calls.toString());
		assertEquals("不限", circles.getAdapter().getItem(0));
		String circle = (String) circles.getAdapter().getItem(1);
		circles.getAdapter().getView(1, null, circles).performClick();
		districts.getAdapter().getView(0, null, districts).performClick();
		// District row 0 reports "不限" with a null circle, right away and without a second pick.
		assertEquals(district + "/" + circle + ";不限/null;", calls.toString());
	}
}
