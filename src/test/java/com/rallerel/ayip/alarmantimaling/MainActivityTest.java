/*
 * Starts the app through its launcher intent and checks that the main screen's two buttons start
 * the alarm screen and the security settings screen. getNextStartedActivity takes each intent off
 * the queue, so the second check sees only the second click.
 */
package com.rallerel.ayip.alarmantimaling;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launcherOpensMainScreenWhoseButtonsArmAndOpenSettings() throws Exception {
		Activity main = Screens.launch();
		assertEquals(MainActivity.class, main.getClass());

		Screens.click(main, R.id.buttonAktifkanAlarm);
		assertEquals(AlarmActivated.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		Screens.click(main, R.id.buttonPengaturan);
		assertEquals(PengaturanMetodeKeamanan.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
