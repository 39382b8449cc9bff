/*
 * Checks the older project screens: the tab labels of house_information, the expanding section and
 * back button of its introduction tab, and movements, which charts a price trend passed in as a
 * list.
 */
package com.example.win;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.example.entity.GetProjectPriceTrend;
import com.example.view.Utanjost1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The older project screens: house_information with its tabs, movements. */
public class OldProjectScreensTest extends JobTest {

	@Test
	public void houseInformationShowsItsTabsAndTheirPages() throws Exception {
		house_information info = Robolectric.buildActivity(house_information.class).setup().get();
		// text joins the tab labels with line breaks, so all four labels must appear in this
		// order.
		assertTrue(text(info.findViewById(R.id.Utanjost1)).contains("售楼处\n介绍\n户型\n点评"));
		activity02_house intro = launch(ProjectDetailTest.tab(((Utanjost1) info.findViewById(R.id.Utanjost1)).getTabHost(), "1"));
		// Tapping infor_line2 shows infor_line4 and hides infor_line3.
		intro.findViewById(R.id.infor_line2).performClick();
		assertEquals(View.VISIBLE, intro.findViewById(R.id.infor_line4).getVisibility());
		assertEquals(View.GONE, intro.findViewById(R.id.infor_line3).getVisibility());
		info.findViewById(R.id.hose_imag1).performClick();
		assertEquals(ZhuActivity.class.getName(), started(info).getComponent().getClassName());
	}

	@Test
	public void movementsChartsThePriceTrend() throws Exception {
		GetProjectPriceTrend trend = new GetProjectPriceTrend();
		// Twelve monthly prices fill M1 to M12, and the screen shows the average 18000 as
		// 18000元/平米.
		String[] months = { "16500", "16800", "17000", "17200", "17300", "17500", "17600", "17800", "17900", "18000", "18000", "18000" };
		trend.setAvePrice("18000");
		trend.setM1(months[0]); trend.setM2(months[1]); trend.setM3(months[2]); trend.setM4(months[3]);
		trend.setM5(months[4]); trend.setM6(months[5]); trend.setM7(months[6]); trend.setM8(months[7]);
		trend.setM9(months[8]); trend.setM10(months[9]); trend.setM11(months[10]); trend.setM12(months[11]);
		List<GetProjectPriceTrend> list4 = new ArrayList<GetProjectPriceTrend>();
		list4.add(trend);
		// The cast selects the putExtra overload for serializable values, because the declared
		// type List is not Serializable while ArrayList is.
		movements m = launch(new Intent(RuntimeEnvironment.getApplication(), movements.class).putExtra("list4", (Serializable) list4));
		assertTrue(text(m.findViewById(R.id.move_line3)).contains("18000元/平米"));
		// Tapping move_line2 makes move_line4 visible.
		m.findViewById(R.id.move_line2).performClick();
		assertEquals(View.VISIBLE, m.findViewById(R.id.move_line4).getVisibility());
	}
}
