package com.example.win;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.stub.StandInServer;
import com.example.utils.Wapplication;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedSystemClock;

/** Runs the app in Robolectric against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobTest.DeviceClock.class)
public abstract class JobTest {

	static volatile int test;

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@Before
	public void nextTest() {
		test++;
	}

	/**
	 * SystemClock.sleep as on a device: it blocks a background thread (Robolectric's only moves the
	 * clock on, which turns the banners' "sleep 5 s, next picture" threads into busy loops flooding
	 * the main looper); a thread still sleeping when its test ends ends too, as with its process.
	 */
	@Implements(value = SystemClock.class, isInAndroidSdk = false)
	public static class DeviceClock extends ShadowPausedSystemClock {
		@Implementation
		protected static void sleep(long millis) {
			if (Looper.myLooper() == Looper.getMainLooper()) {
				ShadowPausedSystemClock.sleep(millis);
				return;
			}
			int started = test;
			try {
				Thread.sleep(millis);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			if (started != test) {
				throw new ThreadDeath();
			}
		}
	}

	/** Runs the main thread's queue until the condition holds, while background threads do their work. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	/** The next Activity that the given one started, or null. */
	public static Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Builds and shows the Activity that an Intent names, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T launch(Intent intent) throws Exception {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Logs in through MainActivity as a user would; returns once Wapplication holds the user. */
	public static MainActivity login(String phone, String password) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((EditText) main.findViewById(R.id.userNameEt)).setText(phone);
		((EditText) main.findViewById(R.id.passwdEt)).setText(password);
		main.findViewById(R.id.loginBtn).performClick();
		waitFor(() -> ((Wapplication) main.getApplication()).getUser_list().size() > 0);
		return main;
	}

	/** All the text a view shows, its children's included. */
	public static String text(View view) {
		StringBuilder out = new StringBuilder();
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.append(text(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out.toString();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
