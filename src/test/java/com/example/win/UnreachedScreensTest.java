/*
 * Opens each listed Activity straight from an Intent, carrying the extras that screen reads, and
 * waits until it shows its expected content. shows() searches the window text with the Activity
 * title appended. pages() counts the pages of the inf_viewpager adapter, and opens() launches an
 * Activity and then waits on the given check. The test logs in and builds one project row and two
 * picture rows. These go as "list" extras to the picture viewers and project screens, while the
 * other screens get no extras and are checked by their visible text.
 */
package com.example.win;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.example.entity.GetProjectDetailInfo;
import com.example.entity.GetProjectPictures;

import java.util.ArrayList;
import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Screens that nothing in the app opens open from their Intents with their layouts. */
public class UnreachedScreensTest extends JobTest {

	static boolean shows(Activity a, String text) {
		// The title is appended so that a heading set as the Activity title also counts as shown.
		return (text(a.getWindow().getDecorView()) + a.getTitle()).contains(text);
	}

	static int pages(Activity a) {
		ViewPager pager = (ViewPager) a.findViewById(R.id.inf_viewpager);
		// A pager without an adapter counts as zero pages, so the wait for 2 keeps going instead
		// of throwing.
		return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
	}

	static void opens(Intent intent, Predicate<Activity> shown) throws Exception {
		Activity a = launch(intent);
		waitFor(() -> shown.test(a));
	}

	@Test
	public void eachOpensWithItsData() throws Exception {
		// login is called only for its effect; its return value is not used.
		login("13800000001", "123456");
		Context app = RuntimeEnvironment.getApplication();
		// seeded project 1 and two of its pictures, as the project screens hand them on
		ArrayList<GetProjectDetailInfo> project = new ArrayList<GetProjectDetailInfo>();
		project.add(new GetProjectDetailInfo());
		project.get(0).setID("1");
		project.get(0).setName("海湾花园");
		project.get(0).setAvePrice("18000");
		project.get(0).setMainHouse("三房二厅");
		ArrayList<GetProjectPictures> pictures = new ArrayList<GetProjectPictures>();
		for (String path : new String[] { "project/1/plan1.png", "project/1/room1.png" }) {
			pictures.add(new GetProjectPictures());
			// get(size - 1) is the row just added, so each path lands on its own picture.
			pictures.get(pictures.size() - 1).setOriginal_path(path);
		}
		// All six viewers get the same two-picture list, so each must end with a pager of exactly
		// 2 pages.
		for (Class<?> viewer : new Class<?>[] { house1_2.class, house1_3.class, house1_4.class, house1_5.class,
				house1_6.class, house1_7.class }) {
			opens(new Intent(app, viewer).putExtra("list", pictures), a -> pages(a) == 2);
		}
		// ProjectID "1" matches the ID set on the single project row.
		opens(new Intent(app, new_house2_1.class).putExtra("ProjectID", "1").putExtra("list", project),
				a -> shows(a, "海湾花园") && shows(a, "18000"));
		// its house types come from the server: one row a project handed on
		opens(new Intent(app, new_house2_3.class).putExtra("ProjectID", "1").putExtra("list", project),
				a -> shows(a, "三房二厅") && ((ViewGroup) a.findViewById(R.id.h3_line)).getChildCount() == 1);
		opens(new Intent(app, mortgage.class), a -> shows(a, "房贷计算"));
		opens(new Intent(app, photo4.class), a -> shows(a, "楼盘相册"));
		opens(new Intent(app, saasfsaf.class), a -> shows(a, "渐显按钮"));
		// The labels are joined with newlines, so they must appear together and in this order in
		// the collected text.
		opens(new Intent(app, tax_calculation.class), a -> shows(a, "新房\n二手房\n租房"));
		opens(new Intent(app, tax_calculation01.class), a -> shows(a, "行政区域"));
		opens(new Intent(app, tax_calculation_1.class), a -> shows(a, "税费计算\n新房\n二手房"));
		opens(new Intent(app, tax_calculation_1_1.class), a -> shows(a, "税费计算"));
	}
}
