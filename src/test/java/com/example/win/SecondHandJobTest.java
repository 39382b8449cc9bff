/*
 * Drives the second-hand sale list, the rental list and the map search through their filter bars,
 * search boxes, load-more footers and map taps, and checks what each screen lists. The static
 * helpers read a list's data rows through its adapter, open a filter tab's popup panel and click
 * rows by label, and ask the server directly through VemsHttpClient for the same request the
 * screen should send. Expected sizes therefore follow the server's current rows rather than fixed
 * numbers. Every check polls with waitFor, because the screens fill their lists only after their
 * replies arrive.
 */
package com.example.win;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.DataSetObserver;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;
import com.example.view.ExpandTabView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Second-hand and rental lists with their filters, and the map search. */
public class SecondHandJobTest extends JobTest {

	/** The text of each data row of a list, header and footer left out. */
	static List<String> rows(ListView list) {
		// Returns an empty list while no adapter is set, so a waitFor on its size keeps polling
		// instead of failing.
		List<String> out = new ArrayList<String>();
		ListAdapter a = list.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			// Positions whose adapter item is null are skipped, so only rows backed by data are
			// rendered to text; the header and footer are expected to give null here.
			if (a.getItem(i) != null) {
				out.add(text(a.getView(i, null, list)));
			}
		}
		return out;
	}

	/**
	 * Rows are joined with "|" so one contains() can search them all; each row's own text keeps
	 * its fields on separate lines, as in "海湾花园\n3室2厅2卫\n120平米\n260万元".
	 */
	static String joined(ListView list) {
		return String.join("|", rows(list));
	}

	/** Clicks data row i of a list that has the XListView header before its rows. */
	static void click(ListView list, int i) {
		// Position 0 belongs to the header, so data row 0 is position 1; the id passed is the same
		// number.
		list.performItemClick(null, i + 1, i + 1);
	}

	/** Opens tab i of a filter bar and picks the rows with these labels, one per list of the panel. */
	static void filter(ExpandTabView bar, int tab, String... labels) throws Exception {
		// Clicking the tab child opens a popup, and the latest popup window's content view is
		// taken as that tab's panel.
		bar.getChildAt(tab).performClick();
		View panel = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// A panel without R.id.listView has the single list view2_listView; otherwise it has two
		// lists, and labels go to listView then listView2, e.g. "香洲区" then "拱北". More labels than
		// lists throws ArrayIndexOutOfBoundsException.
		int[] lists = panel.findViewById(R.id.listView) == null ? new int[] { R.id.view2_listView } : new int[] { R.id.listView, R.id.listView2 };
		for (int n = 0; n < labels.length; n++) {
			final ListView list = (ListView) panel.findViewById(lists[n]);
			final String label = labels[n];
			// Waits for the label before clicking, since a list's rows may only appear after the
			// pick in the list before it.
			waitFor(() -> index(list, label) >= 0);
			// The click goes to a row view freshly built by the adapter, so it only works if that
			// row view carries its own click listener.
			list.getAdapter().getView(index(list, label), null, list).performClick();
		}
	}

	/**
	 * Matches the adapter items themselves with equals, so the items must be the label strings;
	 * returns -1 when none matches.
	 */
	static int index(ListView list, String label) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (label.equals(list.getAdapter().getItem(i))) {
				return i;
			}
		}
		return -1;
	}

	/** Clicks the list's footer (加载更多) and waits for the reply. */
	static void loadMore(ListView list) throws Exception {
		// The last adapter position is the footer. The wait then holds until the latest dialog is
		// hidden, which is taken as the reply having been handled.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	static void tap(View view, float x, float y) {
		// A down and an up at the same point, both with time 0, so the view's touch handling sees
		// a tap there.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** How many overlays (markers, labels) a stand-in map holds. */
	static int overlays(MapView view) throws Exception {
		// Reads the map object's private field "overlays" by reflection; a map class without that
		// field makes getDeclaredField throw NoSuchFieldException.
		java.lang.reflect.Field f = view.getMap().getClass().getDeclaredField("overlays");
		f.setAccessible(true);
		return ((List<?>) f.get(view.getMap())).size();
	}

	/** How many rows the server gives for a request now, whatever other tests have added or removed. */
	static int count(String action, String json) throws Exception {
		// Sends the action and JSON through the app's own client and counts the rows of the
		// reply's "body" array.
		return new JSONObject(VemsHttpClient.getToServer(action, json)).getJSONArray("body").length();
	}

	static Intent home(Class<?> screen) {
		// FLAG_ACTIVITY_CLEAR_TOP lets each test open a screen as if from the home page.
		return new Intent(RuntimeEnvironment.getApplication(), screen).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	@Test
	public void secondHandHomesListedFilteredSearchedAndPaged() throws Exception {
		SecondFragment second = launch(home(SecondFragment.class));
		final ListView list = (ListView) second.findViewById(R.id.sec_listview);
		// 15 is the PageSize of the first request, so the unfiltered list shows exactly one full
		// page.
		waitFor(() -> rows(list).size() == 15);
		assertTrue(joined(list), joined(list).contains("海湾花园\n3室2厅2卫\n120平米\n260万元"));
		assertTrue(!joined(list).contains("天河公馆")); // another city
		ExpandTabView bar = (ExpandTabView) second.findViewById(R.id.expandtab_view);

		// The request prefix is left without its closing brace so each check can append the filter
		// fields the screen should send, then "}".
		String sale = "{'PageIndex':'1','PageSize':'15','City':'87'";
		filter(bar, 0, "香洲区", "拱北");
		// The expected size comes from the same request the district and area picks should make,
		// so the test still holds when other tests add rows.
		int n = count("GetSecHouseList", sale + ",'DistArea':'8701','BussinessArea':'1'}");
		waitFor(() -> rows(list).size() == n);
		assertTrue(joined(list).contains("拱北花园") && !joined(list).contains("吉大雅苑"));
		// The tab title takes the district name, not the area picked in the second list.
		assertEquals("香洲区", bar.getTitle(0));
		filter(bar, 1, "80-100万");
		int m = count("GetSecHouseList", sale + ",'DistArea':'8701','BussinessArea':'1','SumPrice':'Between 80 and 100'}");
		waitFor(() -> rows(list).size() == m);
		// The price pick must narrow the list (m < n) while keeping the district and area picked
		// earlier.
		assertTrue(m < n && joined(list).contains("拱北花园\n2室1厅1卫\n70平米\n85万元"));
		// 不限 on the price tab drops only SumPrice, so the count returns to n.
		filter(bar, 1, "不限");
		waitFor(() -> rows(list).size() == n);
		// The fourth tab has two lists: a category (户型) and then its value (三居 becomes Rooms 3).
		filter(bar, 3, "户型", "三居");
		waitFor(() -> rows(list).size() == count("GetSecHouseList", sale + ",'DistArea':'8701','BussinessArea':'1','Rooms':'3'}"));
		// 不限 on the district tab drops DistArea and BussinessArea but keeps Rooms.
		filter(bar, 0, "不限");
		int three = count("GetSecHouseList", sale + ",'Rooms':'3'}");
		waitFor(() -> rows(list).size() == three && joined(list).contains("井岸名苑\n3室1厅1卫"));
		filter(bar, 2, "别墅"); // no villa has three rooms
		// An empty result must also show the secon_Tx view.
		waitFor(() -> rows(list).isEmpty() && second.findViewById(R.id.secon_Tx).getVisibility() == View.VISIBLE);
		filter(bar, 2, "不限");
		waitFor(() -> rows(list).size() == three);
		filter(bar, 3, "户型", "不限");
		// With every filter cleared the list is back to one full page of 15.
		waitFor(() -> rows(list).size() == 15);

		((EditText) second.findViewById(R.id.secon_tx)).setText("吉大");
		// The search button sends the box's text as KeyWords, with no filter fields left.
		second.findViewById(R.id.sen_btn).performClick();
		waitFor(() -> rows(list).size() == count("GetSecHouseList", sale + ",'KeyWords':'吉大'}"));
		assertTrue(joined(list).contains("吉大雅苑") && !joined(list).contains("拱北花园"));
		((EditText) second.findViewById(R.id.secon_tx)).setText("");
		second.findViewById(R.id.sen_btn).performClick();
		waitFor(() -> rows(list).size() == 15);
		// The footer here is clicked directly, without loadMore's wait on a dialog.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick(); // 加载更多
		int all = count("GetSecHouseList", "{'PageIndex':'1','PageSize':'30','City':'87'}");
		// Two pages of 15 are compared with one request of PageSize 30; with fewer than 30 rows on
		// the server, all of them are shown.
		waitFor(() -> rows(list).size() == Math.min(all, 30));
		// after load more, a new keyword or filter asks for the first page again
		((EditText) second.findViewById(R.id.secon_tx)).setText("金湾");
		second.findViewById(R.id.sen_btn).performClick();
		waitFor(() -> rows(list).size() == count("GetSecHouseList", sale + ",'KeyWords':'金湾'}") && joined(list).contains("金湾别墅"));
		loadMore(list); // no second page
		// The villa pick, added to the keyword, must still keep 金湾别墅.
		filter(bar, 2, "别墅");
		waitFor(() -> joined(list).contains("金湾别墅"));
	}

	@Test
	public void searchPageKeywordAndSavedFiltersNarrowTheList() throws Exception {
		Wapplication app = (Wapplication) RuntimeEnvironment.getApplication();
		// Saved filters on the Wapplication are set before launch, so the screen starts with
		// SumPrice and its title already chosen.
		app.setSumPrice("Between 60 and 100");
		app.setSumPriceName("60-100万");
		// The extras num "1" and KeyWords make the first request carry the keyword along with the
		// saved price.
		Intent fromSearch = home(SecondFragment.class).putExtra("num", "1").putExtra("KeyWords", "前山");
		SecondFragment second = launch(fromSearch);
		final ListView list = (ListView) second.findViewById(R.id.sec_listview);
		waitFor(() -> rows(list).size() == count("GetSecHouseList",
				"{'PageIndex':'1','PageSize':'15','City':'87','SumPrice':'Between 60 and 100','KeyWords':'前山'}"));
		assertTrue(joined(list).contains("翠微新城") && joined(list).contains("前山小区"));
		// Tab 1 takes its title from the saved price name.
		assertEquals("60-100万", ((ExpandTabView) second.findViewById(R.id.expandtab_view)).getTitle(1));
	}

	@Test
	public void rentalsListedAndFilteredBySourceAndRent() throws Exception {
		Renting renting = launch(home(Renting.class));
		final ListView list = (ListView) renting.findViewById(R.id.ren_listview);
		String rent = "{'PageIndex':'1','PageSize':'15','City':'87'";
		// No fixed size here: the first page is compared with whatever the server returns for the
		// city alone.
		waitFor(() -> rows(list).size() == count("GetRentHouseList", rent + "}"));
		// A rental row has an empty line between its layout and its rent.
		assertTrue(joined(list), joined(list).contains("海湾花园\n2室1厅1卫\n\n4500元/月"));
		ExpandTabView bar = (ExpandTabView) renting.findViewById(R.id.expandtab_view);
		// 个人 on the source tab becomes SrcType 0 in the request.
		filter(bar, 1, "个人");
		waitFor(() -> rows(list).size() == count("GetRentHouseList", rent + ",'SrcType':'0'}"));
		assertTrue(!joined(list).contains("4500元/月"));
		// The rent range becomes RentMoney "Between 1500 and 2000"; 2200元/月 falls outside it.
		filter(bar, 2, "1500-2000元");
		waitFor(() -> rows(list).size() == count("GetRentHouseList", rent + ",'SrcType':'0','RentMoney':'Between 1500 and 2000'}"));
		assertTrue(joined(list).contains("拱北花园\n1室1厅1卫\n\n1800元/月") && !joined(list).contains("2200元/月"));
		filter(bar, 3, "户型", "一居");
		waitFor(() -> rows(list).size() == count("GetRentHouseList", rent + ",'SrcType':'0','RentMoney':'Between 1500 and 2000','Rooms':'1'}"));
		// This district and area, added to the other filters, leave no rows, so the rent_tx notice
		// must show.
		filter(bar, 0, "斗门区", "井岸");
		waitFor(() -> renting.findViewById(R.id.rent_tx).getVisibility() == View.VISIBLE);
		// 不限 on the district tab keeps the source, rent and room filters, so the 1800元/月 row comes
		// back.
		filter(bar, 0, "不限");
		waitFor(() -> joined(list).contains("拱北花园\n1室1厅1卫\n\n1800元/月"));

		// Clicking the first data row must open Entrust_detail with num "1".
		click(list, 0);
		Intent detail = started(renting);
		assertEquals(Entrust_detail.class.getName(), detail.getComponent().getClassName());
		assertEquals("1", detail.getStringExtra("num"));

		// after load more, 更多 → 不限 and a keyword ask for the first page again; 不限 clears the room count too
		filter(bar, 1, "不限");
		// 不限 on the source tab drops only SrcType; the rent and room filters stay in the request.
		waitFor(() -> rows(list).size() == count("GetRentHouseList", rent + ",'RentMoney':'Between 1500 and 2000','Rooms':'1'}"));
		filter(bar, 2, "不限");
		// 不限 on the rent tab leaves only Rooms in the request.
		waitFor(() -> rows(list).size() == count("GetRentHouseList", rent + ",'Rooms':'1'}"));
		loadMore(list); // no second page
		filter(bar, 3, "户型", "不限");
		// 不限 under 户型 brings the request back to the city alone.
		waitFor(() -> rows(list).size() == count("GetRentHouseList", rent + "}"));
		// 面积 50-70m becomes Area "Between 50 and 70", which drops the 4500元/月 row.
		filter(bar, 3, "面积", "50-70m");
		waitFor(() -> rows(list).size() == count("GetRentHouseList", rent + ",'Area':'Between 50 and 70'}"));
		assertTrue(joined(list), !joined(list).contains("4500元/月"));
		filter(bar, 3, "面积", "不限");
		waitFor(() -> rows(list).size() == count("GetRentHouseList", rent + "}"));
		// After a load more, the keyword search must still find 井岸名苑, which the check reads from
		// the first page.
		loadMore(list);
		((EditText) renting.findViewById(R.id.ren_tx)).setText("井岸");
		renting.findViewById(R.id.ren2_btn).performClick();
		waitFor(() -> joined(list).contains("井岸名苑"));
	}

	@Test
	public void mapShowsCommunitiesAsMarkersAndAMarkerListsItsHouses() throws Exception {
		SecondFragment second = launch(home(SecondFragment.class));
		// sec_1 must start the map screen with the extra map "3", read back from the started
		// Intent.
		second.findViewById(R.id.sec_1).performClick(); // 地图
		Intent open = started(second);
		assertEquals("3", open.getStringExtra("map"));
		// The map screen is launched from the Intent the list screen started.
		final map screen = launch(open);
		final MapView mapView = (MapView) screen.findViewById(R.id.bmapView);
		waitFor(() -> overlays(mapView) > 0);
		// a marker and a count label for each community of the city's houses
		JSONArray marks = new JSONObject(VemsHttpClient.getToServer("GetSecHouseMapInfoList", "{'City':'87'}")).getJSONArray("body");
		// Two overlays per community, so the count must be exactly twice the rows of
		// GetSecHouseMapInfoList for the city.
		assertEquals(2 * marks.length(), overlays(mapView));
		// The last community's ID is kept because a tap at the map's centre selects that marker.
		String last = marks.getJSONObject(marks.length() - 1).getString("ID");

		final ListView list = (ListView) screen.findViewById(R.id.map_listview);
		tap(mapView, mapView.getWidth() / 2f, mapView.getHeight() / 2f); // the map centres on the last one
		// A tapped marker lists the houses of its ProjectID only.
		waitFor(() -> rows(list).size() == count("GetSecHouseList", "{'ProjectID':'" + last + "'}"));
		// The panel map_relat must become visible once a marker lists its houses.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.map_relat).getVisibility());
		click(list, 0);
		assertEquals(Entrust_detail.class.getName(), started(screen).getComponent().getClassName());
		// after load more, another community's marker lists its own houses alone, from their first page
		final boolean[] loaded = { false };
		// The observer is registered before the footer click, so the change made by the reply is
		// not missed; this load more shows no dialog to wait on.
		list.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				loaded[0] = true;
			}
		});
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		waitFor(() -> loaded[0]);
		// The tap point is worked out from the XY strings of the first community and of the
		// centred one.
		JSONObject one = marks.getJSONObject(0), centre = marks.getJSONObject(marks.length() - 1);
		String[] at = one.getString("XY").split(","), mid = centre.getString("XY").split(",");
		// The second part of XY moves the tap across and the first part moves it up, each 0.0001
		// of difference being one pixel: "22.27,113.55" against a centre of "22.2701,113.5502"
		// taps 2 pixels left of and 1 pixel below the centre.
		tap(mapView, mapView.getWidth() / 2f + (float) ((Double.parseDouble(at[1]) - Double.parseDouble(mid[1])) / 0.0001),
				mapView.getHeight() / 2f - (float) ((Double.parseDouble(at[0]) - Double.parseDouble(mid[0])) / 0.0001));
		// The other marker must list its own houses from their first page, without the centre
		// community's houses.
		waitFor(() -> rows(list).size() == count("GetSecHouseList", "{'ProjectID':'" + one.getString("ID") + "'}"));
		assertTrue(joined(list), joined(list).contains(one.getString("ProjectName")) && !joined(list).contains(centre.getString("ProjectName")));

		// each pick narrows the communities as the second-hand list's same pick does; 不限 clears it
		ExpandTabView bar = (ExpandTabView) screen.findViewById(R.id.map_expandtab);
		// The room-age condition is sent as a text fragment, and the expected request repeats it
		// character for character.
		String age = "(Year(GetDate())-convert(int,BuildYear))";
		// Each entry holds the tab index, the request fields that pick should add, then the labels
		// to click in that tab's panel.
		String[][] picks = { { "0", "'DistArea':'8701','BussinessArea':'2'", "香洲区", "吉大" },
				{ "1", "'SumPrice':'Between 80 and 100'", "80-100万" }, { "2", "'Rooms':'2'", "二居" },
				{ "3", "'Area':'Between 50 and 70'", "面积", "50-70m" },
				{ "3", "'BuildAge':'and  (2<=" + age + " and " + age + "<=5)'", "房龄", "2-5年" },
				{ "3", "'BuildType':'2'", "类型", "别墅" } };
		for (String[] pick : picks) {
			int tab = Integer.parseInt(pick[0]), n = count("GetSecHouseMapInfoList", "{'City':'87'," + pick[1] + "}");
			// Every pick must narrow the markers without emptying them, so the overlay count shows
			// that the filter took effect.
			assertTrue(pick[1], n > 0 && n < marks.length());
			filter(bar, tab, Arrays.copyOfRange(pick, 2, pick.length));
			waitFor(() -> overlays(mapView) == 2 * n);
			// On the fourth tab the category (e.g. 房龄) is picked again before 不限; the other tabs
			// take 不限 alone.
			filter(bar, tab, tab == 3 ? new String[] { pick[2], "不限" } : new String[] { "不限" });
			// Clearing a pick must bring back every community's marker and label.
			waitFor(() -> overlays(mapView) == 2 * marks.length());
		}

		screen.findViewById(R.id.map_tx3).performClick(); // 医院 nearby
		// The nearby search must leave exactly 5 overlays.
		waitFor(() -> overlays(mapView) == 5);
		((TextView) screen.findViewById(R.id.map_tx3)).setText("");
		// Searching with an empty text must give the not-found toast.
		screen.findViewById(R.id.map_image3).performClick();
		waitFor(() -> "抱歉，未找到结果".equals(ShadowToast.getTextOfLatestToast()));

		// map_btn must start SecondFragment and finish the map screen.
		screen.findViewById(R.id.map_btn).performClick();
		assertEquals(SecondFragment.class.getName(), started(screen).getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

}
