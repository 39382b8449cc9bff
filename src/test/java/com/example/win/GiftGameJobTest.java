/*
 * Checks SweepstakesMast opened with num "2": a new user plays once, sees a prize or a thanks line
 * in SweepsResult, and is refused a second try. A game whose EndDate has passed is refused too.
 * Every launch is followed by waiting on the loaded title or on a started Intent, because the
 * game's data arrives from background work.
 */
package com.example.win;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.example.stub.StandInServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Gift game: home 抢礼物 → SweepstakesMast → SweepsResult, one try per user. */
public class GiftGameJobTest extends JobTest {

	/** Signs a new user up and logs in, for jobs that one user can do only once. */
	static String newUser() throws Exception {
		// The login's started ZhuActivity Intent is taken off, so the next started call returns
		// the game's own Intent.
		String phone = LoginJobTest.newUser("pw1234");
		started(login(phone, "pw1234")); // its ZhuActivity
		return phone;
	}

	static SweepstakesMast open() throws Exception {
		// mianActivity's grid item 7
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SweepstakesMast.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("num", "2");
		SweepstakesMast mast = launch(intent);
		TextView title = (TextView) mast.findViewById(R.id.mast_title);
		// The title 端午抢礼物 shows only once the game's data has loaded, so open returns a screen
		// that is ready to click.
		waitFor(() -> title.getText().toString().equals("端午抢礼物"));
		return mast;
	}

	@Test
	public void playsOnceAndShowsThePrizeThenRefusesASecondTry() throws Exception {
		newUser();
		SweepstakesMast mast = open();
		mast.findViewById(R.id.sweepstakes_layout_content).performClick();
		Intent[] next = new Intent[1];
		// A lambda cannot assign a local variable, so the non-null Intent is kept in a one-slot
		// array.
		waitFor(() -> (next[0] = started(mast)) != null);
				SweepsResult result = launch(next[0]);
		assertEquals("端午抢礼物", ((TextView) result.findViewById(R.id.sweep_title)).getText().toString());
		String prize = ((TextView) result.findViewById(R.id.sweeps_tx)).getText().toString();
		// A draw may win or lose, so either the 恭喜您获得 prefix or exactly 谢谢参与 passes.
		assertTrue(prize, prize.startsWith("恭喜您获得") || prize.equals("谢谢参与"));

		SweepstakesMast again = open();
		again.findViewById(R.id.sweepstakes_layout_content).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您已参加过抢礼物活动！", shadowOf(dialog).getTitle());
		idle();
		// After the refusal dialog and an idle main looper, no Intent may have been started.
		assertEquals(null, started(again));
	}

	@Test
	public void aGameThatHasEndedSaysSo() throws Exception {
		started(login("13800000001", "123456"));
		JSONObject game = StandInServer.table("gift_acts").get(0);
		String end = game.getString("EndDate");
		// The first gift_acts row is changed in place, and finally puts its EndDate back so later
		// tests see the row as it was.
		game.put("EndDate", "2015-06-30 00:00:00");
		try {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), SweepstakesMast.class);
			SweepstakesMast mast = launch(intent.putExtra("num", "2"));
			Thread.sleep(500); // the game's reply changes nothing on the screen: give it time to come
			idle();
			mast.findViewById(R.id.sweepstakes_layout_content).performClick();
			assertEquals("抢礼物活动已截止！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		} finally {
			game.put("EndDate", end);
		}
	}
}
