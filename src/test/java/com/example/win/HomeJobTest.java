/*
 * Checks ZhuActivity's first page: the banner and news lists built from what Main loads into
 * Wapplication, and the screens their clicks open. It also checks the shortcut grid, where some
 * shortcuts ask for a login first. The helpers next and opened poll with waitFor until a started
 * Intent appears, because these clicks start screens only after background work.
 */
package com.example.win;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;

import com.example.entity.GetNewsList;
import com.example.utils.Wapplication;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Home page: ZhuActivity's page 1. */
public class HomeJobTest extends JobTest {

	/** The next Intent the app starts, once its background work is done. */
	static Intent next(Activity a) throws Exception {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = started(a)) != null);
		return next[0];
	}

	/**
	 * Throws a NullPointerException if the Intent names no component.
	 */
	static String opened(Activity a) throws Exception {
		return next(a).getComponent().getClassName();
	}

	@Test
	public void bannerAndNewsFromMainOpenTheirScreens() throws Exception {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		Wapplication app = (Wapplication) main.getApplication();
		waitFor(() -> app.getKeeper_li().size() > 0 && app.getEmpProject_list2().size() > 0);
		// idleFor moves the paused clock two seconds on, so Main's delayed work runs and queues
		// the Intent that starts ZhuActivity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		ZhuActivity zhu = launch(started(main));
		ViewPager banner = (ViewPager) zhu.findViewById(R.id.viewpager);
		ListView news = (ListView) zhu.findViewById(R.id.mian_list);
		// Banner pages come from getEmpProject_list2 and news rows from getKeeper_li, so each
		// adapter's count equals its list's size.
		assertEquals(app.getEmpProject_list2().size(), banner.getAdapter().getCount());
		assertEquals(app.getKeeper_li().size(), news.getAdapter().getCount());
		String title = ((GetNewsList) news.getAdapter().getItem(0)).getTitle();
		assertTrue(text(news).contains(title));

		waitFor(() -> banner.getChildCount() > 0);
		banner.getChildAt(0).performClick();
		Intent project = next(zhu);
		assertEquals(new_house2_2.class.getName(), project.getComponent().getClassName());
		// The project screen receives the clicked banner view's id, as a string, under the extra
		// ID.
		assertEquals(String.valueOf(banner.getChildAt(0).getId()), project.getStringExtra("ID"));

		news.performItemClick(news.getChildAt(0), 0, 0);
		Intent detail = next(zhu);
		assertEquals(message_cemter1.class.getName(), detail.getComponent().getClassName());
		assertEquals(title, ((List<GetNewsList>) detail.getSerializableExtra("list")).get(0).getTitle());
		// another news row: the detail (and its vote) is that row's, not the first one's
		news.performItemClick(news.getChildAt(1), 1, 1);
		List<GetNewsList> second = (List<GetNewsList>) next(zhu).getSerializableExtra("list");
		assertEquals(((GetNewsList) news.getAdapter().getItem(1)).getTitle(), second.get(0).getTitle());
		// Only the clicked news item is passed to the detail, never the whole list.
		assertEquals(1, second.size());

		zhu.findViewById(R.id.mian_line2).performClick();
		assertEquals(house_prices_comments.class.getName(), opened(zhu));
	}

	@Test
	public void shortcutsOpenTheirScreensFourOfThemAfterLogIn() throws Exception {
		ZhuActivity zhu = Robolectric.buildActivity(ZhuActivity.class).setup().get();
		GridView grid = (GridView) zhu.findViewById(R.id.miana_line);
		assertTrue(text(grid).contains("看房团"));
		// Getting cell 1 with cell 0's view as convertView checks that a recycled cell is bound
		// again; trim drops the newline that text appends.
		assertEquals("二手房", text(grid.getAdapter().getView(1, grid.getAdapter().getView(0, null, grid), grid)).trim()); // a recycled cell
		Class<?>[] screens = { new_house.class, SecondFragment.class, Condo.class, Roon_sell.class, Roon_Release.class,
				Renting.class, house_prices_comments_01.class, SweepstakesMast.class, toolbar.class };
		for (int i = 0; i < screens.length; i++) {
			grid.performItemClick(null, i, i);
			// Positions 2, 3, 4 and 7 (Condo, Roon_sell, Roon_Release, SweepstakesMast) ask for a
			// login while no user is held, and confirming that dialog opens MainActivity.
			if (i == 2 || i == 3 || i == 4 || i == 7) {
				assertEquals("未登录！", LoginJobTest.dialogTitle());
				LoginJobTest.confirm();
				assertEquals(MainActivity.class.getName(), opened(zhu));
			} else {
				assertEquals(screens[i].getName(), opened(zhu));
			}
		}
		// The login's own Intent is taken off first, so opened afterwards sees only the grid's.
		started(login("13800000001", "123456"));
		for (int i : new int[] { 2, 3, 4, 7 }) {
			grid.performItemClick(null, i, i);
			assertEquals(screens[i].getName(), opened(zhu));
		}
	}
}
