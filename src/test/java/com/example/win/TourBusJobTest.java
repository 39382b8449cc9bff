/*
 * Walks the viewing-bus screens. An Intent built the way the me page builds it opens tour_bus. For
 * a logged-in user, the test waits for the schedule list to fill and expects one trip row between
 * a header and a footer. Clicking that row must start tour_bus_deta, whose window text names the
 * trip's place, station, time, plate and leader. With nobody logged in, the titled dialog's
 * positive button must start MainActivity instead.
 */
package com.example.win;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Viewing bus: me 看房车 → tour_bus → tour_bus_deta. */
public class TourBusJobTest extends JobTest {

	static Intent fromMePage() {
		// personal_information's 看房车 row
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), tour_bus.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return intent;
	}

	@Test
	public void listsTheUsersScheduleAndOpensItsDetail() throws Exception {
		started(login("13800000001", "123456")); // its ZhuActivity
		tour_bus bus = launch(fromMePage());
		ListView list = (ListView) bus.findViewById(R.id.tour_listview);
		// The adapter is only set once the schedule has arrived, so the count is read after it
		// exists.
		waitFor(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount()); // header, the one trip of user 1, footer
		// Position 1 is the first row after the header, which is the user's only trip.
		assertTrue(text(list.getAdapter().getView(1, null, list)).contains("井岸名苑"));
		// Clicks position 1 with id 1 and no row view, as a tap on the trip row would.
		list.performItemClick(null, 1, 1);
		// A one-element array lets the lambda keep the Intent that bus started, since a lambda may
		// only capture effectively final locals.
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = started(bus)) != null);
		tour_bus_deta detail = launch(next[0]);
		String shown = text(detail.getWindow().getDecorView());
		assertTrue(shown, shown.contains("井岸名苑") && shown.contains("香洲总站") && shown.contains("08:30")
				&& shown.contains("粤C22222") && shown.contains("周领队"));
		assertEquals(3, list.getAdapter().getCount()); // the detail is not added to the schedule list
	}

	@Test
	public void nobodyLoggedInIsSentToLogIn() throws Exception {
		tour_bus bus = launch(fromMePage());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("未登录！", shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// idle() runs before started(bus) is read, so the start that the click leads to has taken
		// place.
		idle();
		assertEquals(MainActivity.class.getName(), started(bus).getComponent().getClassName());
	}
}
