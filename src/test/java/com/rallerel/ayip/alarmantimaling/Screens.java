/*
 * Test helper that moves between screens the way the system would, since Robolectric records
 * started activities and results but does not run them. open builds and sets up whichever activity
 * an intent names, next opens the last screen a screen started, and returnResult delivers a
 * child's result to its parent. Each interaction ends by draining the main looper, so posted work
 * has run before the test asserts.
 */
package com.rallerel.ayip.alarmantimaling;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

// joins the screens as the system does: starts what a screen asked for, hands results back
final class Screens {

	static Settings settings() {
		// Each call builds a new Settings, but it reads the same preferences file, so values
		// written by screens are visible here.
		return new Settings(RuntimeEnvironment.getApplication());
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
		// The class is found from the name in the intent's component, so only intents with an
		// explicit component can be opened.
		Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static <T extends Activity> T launch() throws ClassNotFoundException {
		return open(RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
	}

	static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
		// getNextStartedActivity removes the intent from the queue and returns null when nothing
		// was started.
		return open(shadowOf(from).getNextStartedActivity());
	}

	static Activity metodeKeamanan() throws ClassNotFoundException {
		Activity main = launch();
		click(main, R.id.buttonPengaturan);
		return next(main);
	}

	static Activity lanjutan() throws ClassNotFoundException {
		Activity metode = metodeKeamanan();
		click(metode, R.id.nextButtonMetodePengamanan);
		return next(metode);
	}

	static Activity arm() throws ClassNotFoundException {
		// Makes every tone source report a 500 ms length so the armed screen's player can prepare.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		Activity main = launch();
		click(main, R.id.buttonAktifkanAlarm);
		return next(main);
	}

	/**
	 * Selecting with animation off and then draining the looper lets the spinner's selection
	 * listener run before the caller checks settings.
	 */
	static void select(Activity screen, int spinner, int position) {
		((Spinner) screen.findViewById(spinner)).setSelection(position, false);
		idle();
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		idle();
	}

	static void returnResult(Activity child, Activity parent) {
		// The child's own intent is passed as the request, so the parent can match the result to
		// the request it made.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
