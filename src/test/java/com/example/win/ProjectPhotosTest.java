/*
 * Checks that the project's pictures open the full-screen viewers. A strip picture opens
 * ImagePagerActivity at its own place. The album's tabs hold grids that open activity05_house_02,
 * whose shown tab is a per-kind pager. caption reads the indicator text, written as
 * position/total.
 */
package com.example.win;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.view.Utanjost1;
import com.example.view.Utanjost2;

import org.junit.Test;

/** Photos: new_house2_2's pictures and album → the full-screen viewers. */
public class ProjectPhotosTest extends JobTest {

	static String caption(ImagePagerActivity viewer) {
		return ((TextView) viewer.findViewById(R.id.indicator)).getText().toString();
	}

	@Test
	public void galleryPictureOpensThePagerAtIt() throws Exception {
		new_house2_2 d = ProjectDetailTest.detail("1");
		LinearLayout strip = (LinearLayout) d.findViewById(R.id.house_line);
		waitFor(() -> strip.getChildCount() == 2);
		// The second strip picture opens the pager at 2/6, so the viewer gets all six pictures and
		// the one picked.
		strip.getChildAt(1).performClick();
		ImagePagerActivity viewer = launch(started(d));
		assertEquals("2/6", caption(viewer));
		assertEquals(6, ((ViewPager) viewer.findViewById(R.id.pager)).getAdapter().getCount());
	}

	@Test
	public void albumTabsOpenTheViewerOfEachKind() throws Exception {
		new_house2_2 d = ProjectDetailTest.detail("1");
		ViewPager ads = (ViewPager) d.findViewById(R.id.house2_viewpage);
		waitFor(() -> ads.getChildCount() > 0);
		// The first ad page opens the album photo.
		ads.getChildAt(0).performClick();
		photo album = launch(started(d));
		// Tab contents are not started by Robolectric, so each tab's Intent is launched by hand;
		// tag "1" is a grid of pictures.
		photo_2 grid = launch(ProjectDetailTest.tab(((Utanjost1) album.findViewById(R.id.photo_Utan)).getTabHost(), "1"));
		((GridView) grid.findViewById(R.id.photo_line)).performItemClick(null, 0, 0);

		activity05_house_02 viewers = launch(started(grid));
		Intent shown = ProjectDetailTest.tab(((Utanjost2) viewers.findViewById(R.id.utan)).getTabHost(), null);
		assertEquals(ImagePagerActivity_two.class.getName(), shown.getComponent().getClassName());
		ImagePagerActivity room = launch(shown);
		assertEquals("1/1", caption(room));
		// hoe_btn starts the album photo again.
		viewers.findViewById(R.id.hoe_btn).performClick();
		assertEquals(photo.class.getName(), started(viewers).getComponent().getClassName());

		// 项目图 holds a 效果图 and then a 实景图: the second opens the 实景图 tab at its first picture
		photo_3 projects = launch(ProjectDetailTest.tab(((Utanjost1) album.findViewById(R.id.photo_Utan)).getTabHost(), "2"));
		((GridView) projects.findViewById(R.id.photo_line)).performItemClick(null, 1, 1);
		// Item 1 of the project grid is the 实景图, so the viewer shows ImagePagerActivity_five at
		// 1/1.
		viewers = launch(started(projects));
		shown = ProjectDetailTest.tab(((Utanjost2) viewers.findViewById(R.id.utan)).getTabHost(), null);
		assertEquals(ImagePagerActivity_five.class.getName(), shown.getComponent().getClassName());
		assertEquals("1/1", caption(launch(shown)));
	}
}
