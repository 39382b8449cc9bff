/*
 * Drives the search page shown as ZhuActivity's second tab. choose opens a filter row's picker
 * Housing_search, picks a row by its text and expects the picker to finish. page reads the
 * Housing_Searc fragment so choose can wait for its data. One test searches new homes by area,
 * price and finish plus a keyword. The other switches to rentals and then second-hand, and
 * compares each list with the row count the server gives for the same query through
 * SecondHandJobTest.count.
 */
package com.example.win;

import static com.example.win.SecondHandJobTest.count;
import static com.example.win.SecondHandJobTest.joined;
import static com.example.win.SecondHandJobTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Search page: ZhuActivity page 2, Housing_Searc → Housing_search → a result list. */
public class SearchPageTest extends JobTest {

	static Housing_Searc page(ZhuActivity zhu) {
		// The fragment sits in zhu_content, so the cast holds only while tab 2 is showing.
		return (Housing_Searc) zhu.getFragmentManager().findFragmentById(R.id.zhu_content);
	}

	/** Opens a filter row's picker (once the page has its areas and enums) and picks name; the picker sends the search page back. */
	static void choose(ZhuActivity zhu, int row, String name) throws Exception {
		// More than one entry in EnumInfo_list4 is taken as the sign the page's areas and enums
		// have loaded.
		waitFor(() -> page(zhu).EnumInfo_list4.size() > 1);
		zhu.findViewById(row).performClick();
		Housing_search picker = launch(started(zhu));
		AdapterView<?> list = (AdapterView<?>) picker.findViewById(R.id.housea_listview);
		// The row is found by its text with ProjectDetailTest.at and clicked with the list's item
		// click at that index.
		int at = ProjectDetailTest.at(list, name);
		list.performItemClick(null, at, at);
		idle();
		assertTrue(picker.isFinishing());
	}

	@Test
	public void pickedFiltersAndKeywordFindTheNewHomes() throws Exception {
		ZhuActivity zhu = Robolectric.buildActivity(ZhuActivity.class).setup().get();
		zhu.findViewById(R.id.zhu_tab2).performClick();
		idle();
		choose(zhu, R.id.txa_realt, "香洲区");
		choose(zhu, R.id.txa_realt9, "10000-13000元/平米");
		choose(zhu, R.id.txa_realt11, "毛坯");
		// Each pick shows on its row in ZhuActivity, so the choices reached the page.
		assertEquals("香洲区", ((TextView) zhu.findViewById(R.id.tax2_text)).getText().toString());
		assertEquals("10000-13000元/平米", ((TextView) zhu.findViewById(R.id.tax2_text9)).getText().toString());
		assertEquals("毛坯", ((TextView) zhu.findViewById(R.id.tax2_text11)).getText().toString());

		((EditText) zhu.findViewById(R.id.tax_edtx)).setText("新城");
		zhu.findViewById(R.id.tax_btn).performClick();
		Intent search = started(zhu);
		// num "3" opens new_house, and only the project whose name contains 新城 may match.
		assertEquals("3", search.getStringExtra("num"));
		new_house found = launch(search);
		waitFor(() -> found.list.size() > 0);
		// idle lets the list draw its rows before their text is read.
		idle();
		String shown = text(found.findViewById(R.id.new_listview));
		assertTrue(shown, shown.contains("翠微新城") && !shown.contains("海湾花园"));
		assertEquals(1, found.list.size());
	}

	@Test
	public void secondHandAndRentSearchesOpenTheirListsWithTheKeyword() throws Exception {
		ZhuActivity zhu = Robolectric.buildActivity(ZhuActivity.class).setup().get();
		zhu.findViewById(R.id.zhu_tab2).performClick();
		idle();
		// tax_relat3 switches to rentals and shows the rent row. 8000元以上 matches RentMoney '>8000'
		// in the query the count is checked against.
		zhu.findViewById(R.id.tax_relat3).performClick();
		assertEquals(View.VISIBLE, zhu.findViewById(R.id.txa_realt5).getVisibility());
		choose(zhu, R.id.txa_realt5, "8000元以上");
		zhu.findViewById(R.id.tax_btn).performClick();
		Intent rent = started(zhu);
		assertEquals(Renting.class.getName(), rent.getComponent().getClassName());
		Renting rentals = launch(rent);
		ListView rented = (ListView) rentals.findViewById(R.id.ren_listview);
		waitFor(() -> rows(rented).size() == count("GetRentHouseList", "{'PageIndex':'1','PageSize':'15','City':'87','RentMoney':'>8000'}"));
		assertTrue(joined(rented), joined(rented).contains("12000元/月") && !joined(rented).contains("4500元/月"));

		// tax_tv2 switches to second-hand. 二居 and the keyword match Rooms '2' and KeyWords in the
		// counted query, and the keyword also reaches SecondFragment as an extra.
		zhu.findViewById(R.id.tax_tv2).performClick();
		assertEquals(View.VISIBLE, zhu.findViewById(R.id.txa_realt8).getVisibility());
		choose(zhu, R.id.txa_realt3, "二居");
		((EditText) zhu.findViewById(R.id.tax_edtx)).setText("花园");
		zhu.findViewById(R.id.tax_btn).performClick();
		Intent second = started(zhu);
		assertEquals(SecondFragment.class.getName(), second.getComponent().getClassName());
		assertEquals("花园", second.getStringExtra("KeyWords"));
		SecondFragment sale = launch(second);
		ListView sold = (ListView) sale.findViewById(R.id.sec_listview);
		waitFor(() -> rows(sold).size() == count("GetSecHouseList", "{'PageIndex':'1','PageSize':'15','City':'87','Rooms':'2','KeyWords':'花园'}"));
		assertTrue(joined(sold), joined(sold).contains("2室1厅1卫") && !joined(sold).contains("3室"));
	}
}
