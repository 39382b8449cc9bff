/*
 * Starts the activity that the package manager names as the app's launcher, then follows the
 * Intent that screen starts, printing each screen's class name and visible text. Each activity is
 * built with the Intent that led to it, and the main looper is run 2 seconds forward so delayed
 * steps run. The walk stops after two screens or when a screen starts nothing.
 */
package com.example.win;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The program's start (see README): the launcher activity from the manifest, then what it opens. */
public class Start extends JobTest {

	@Test
	public void start() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// A null launch or started Intent ends the walk early.
		for (int screen = 0; screen < 2 && intent != null; screen++) {
			@SuppressWarnings("unchecked")
			Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			// Two seconds of main looper time let delayed posts, such as a timed move to the next
			// screen, run before the screen is read.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			System.out.println("== " + type.getSimpleName() + "\n" + text(activity.getWindow().getDecorView()));
			intent = started(activity);
		}
	}
}
