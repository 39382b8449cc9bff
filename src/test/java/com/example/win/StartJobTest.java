/*
 * Builds Main, runs the main looper 2 seconds forward, and checks that Main has started
 * ZhuActivity and is finishing, and that the new screen shows 首页.
 */
package com.example.win;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartJobTest extends JobTest {

	@Test
	public void mainOpensZhuActivityAfterTwoSeconds() throws Exception {
		ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup();
		// Idling for 2 seconds lets Main's delayed step run; the started Intent is read only after
		// it.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = started(main.get());
		assertEquals(ZhuActivity.class.getName(), next.getComponent().getClassName());
		// ZhuActivity is built with the Intent Main started, so it sees the same extras.
		ZhuActivity zhu = Robolectric.buildActivity(ZhuActivity.class, next).setup().get();
		assertEquals(true, main.get().isFinishing());
		assertEquals(true, text(zhu.getWindow().getDecorView()).contains("首页"));
	}
}
