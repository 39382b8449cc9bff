/*
 * Checks that a SlideView row inside a ListView opens under a horizontal drag and still passes
 * taps to the list. It also checks that shrink closes it. Slide statuses and item clicks land in
 * one ordered list, so the final assertion pins down their sequence.
 */
package com.example.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.win.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlideViewTest {
	final List<String> events = new ArrayList<String>();

	@Test
	public void swipeOpensDeleteAreaAndTapStillClicksItem() {
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ListView list = new ListView(activity);
		// Each row is 100 pixels high, so y 50 hits row 0 and y 150 hits row 1.
		list.setAdapter(new ArrayAdapter<String>(activity, 0, new String[] { "a", "b" }) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				SlideView row = new SlideView(activity);
				TextView content = new TextView(activity);
				content.setHeight(100);
				row.setContentView(content);
				row.setOnSlideListener(new SlideView.OnSlideListener() {
					public void onSlide(View view, int status) {
						events.add("slide " + status);
					}
				});
				return row;
			}
		});
		list.setOnItemClickListener((parent, view, position, id) -> events.add("click " + position));
		activity.setContentView(list);
		// Running the main looper lays out the list, so the rows and the holder's width exist.
		shadowOf(Looper.getMainLooper()).idle();
		SlideView row = (SlideView) list.getChildAt(0);
		// The holder's width is how far the row must scroll to show the delete area.
		int holder = row.findViewById(R.id.holder).getWidth();

		// The row opens fully after a press, a short 20-pixel move, then a drag left by the
		// holder's width and a release.
		touch(list, MotionEvent.ACTION_DOWN, 300, 50);
		touch(list, MotionEvent.ACTION_MOVE, 280, 50);
		touch(list, MotionEvent.ACTION_MOVE, 300 - holder, 50);
		touch(list, MotionEvent.ACTION_UP, 300 - holder, 50);
		assertEquals(holder, row.getScrollX());
		touch(list, MotionEvent.ACTION_DOWN, 100, 150);
		touch(list, MotionEvent.ACTION_UP, 100, 150);
		// The listener sees status 1 during the drag and 2 once the row is open. The tap then
		// reaches the list as a click on row 1.
		assertEquals("[slide 1, slide 2, click 1]", events.toString());
		row.shrink();
		assertEquals(0, row.getScrollX());
	}

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}
}
