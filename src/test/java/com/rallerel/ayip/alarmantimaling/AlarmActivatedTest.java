/*
 * Checks the armed alarm screen under Robolectric: a fake accelerometer and power broadcasts
 * trigger it, and the tests then check its tone, the shared alarm flag and the unlock screen it
 * starts. setUp registers the accelerometer and stores PIN mode with PIN 1234, so a ringing alarm
 * asks for that PIN unless a test changes the mode. Screens.arm reaches the alarm through the main
 * screen, the way a user would.
 */
package com.rallerel.ayip.alarmantimaling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.widget.EditText;

import com.rallerel.ayip.alarmantimaling.function.pinlock.enterPinLockActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AlarmActivatedTest {
	private Sensor accelerometer;
	private ShadowSensorManager sensors;

	@Before
	public void setUp() {
		// The sensor is added before any screen is armed, so a default accelerometer exists when
		// one is looked up.
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE));
		sensors.addSensor(accelerometer);
		// Mode 1 is the PIN lock; the settings test shows this by selecting item 1 and getting the
		// PIN screen.
		Screens.settings().setPengamanan(1);
		Screens.settings().setPin(1234);
	}

	/**
	 * Delivers one reading to every registered sensor listener, including whatever the alarm
	 * registered.
	 */
	private void read(float x, float y, float z) {
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { x, y, z }).build());
	}

	/**
	 * Counts as ringing only when the screen's private nadaAlert player is playing and the shared
	 * alarmOn flag is set.
	 */
	private boolean ringing(Activity alarm) {
		MediaPlayer tone = ReflectionHelpers.getField(alarm, "nadaAlert");
		return tone.isPlaying() && Screens.settings().isSharedAlarmOn();
	}

	/**
	 * The alarm must start the PIN screen for a result, since that result is what later stops the
	 * alarm.
	 */
	private void assertUnlockScreenStarted(Activity alarm) {
		assertEquals(enterPinLockActivity.class.getName(),
				shadowOf(alarm).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void shakeBeyondThresholdRingsWhenMotionDetectionIsOn() throws Exception {
		// With motion detection off, even a jump of 30 must not ring.
		Activity still = Screens.arm();
		read(0, 0, 9.8f);
		read(30, 0, 9.8f);
		assertFalse(ringing(still));
		still.finish();

		Screens.settings().setMotion(true);
		Activity alarm = Screens.arm();
		// A change of 15 is under the default threshold of 20; the swing from 15 to -15 sums to 30
		// and rings.
		read(0, 0, 9.8f);
		read(15, 0, 9.8f);
		assertFalse(ringing(alarm));
		read(-15, 0, 9.8f);
		assertTrue(ringing(alarm));
		assertUnlockScreenStarted(alarm);
	}

	@Test
	public void unpluggingChargerRingsWhenChargerDetectionIsOn() throws Exception {
		Activity alarm = Screens.arm();
		// Unplugging is ignored while charger detection is off; the test expects switching it on
		// while the same screen is open to be enough for the next broadcast to ring.
		alarm.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
		// Broadcasts are delivered through the main looper, so it is drained before checking.
		Screens.idle();
		assertFalse(ringing(alarm));

		Screens.settings().setCharging(true);
		alarm.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
		Screens.idle();
		assertTrue(ringing(alarm));
		assertUnlockScreenStarted(alarm);
	}

	@Test
	public void deactivateClosesBeforeRingingAndARingingAlarmRingsAgain() throws Exception {
		Activity alarm = Screens.arm();
		// Volume down is consumed and back is ignored, so only the deactivate button closes an
		// alarm that is not yet ringing.
		assertTrue(alarm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
		alarm.onBackPressed();
		assertFalse(alarm.isFinishing());
		Screens.click(alarm, R.id.DeactiveAlarmButton);
		assertTrue(alarm.isFinishing());
		assertFalse(ringing(alarm));

		// With the shared flag already set, a newly armed screen must ring at once and ask for
		// unlocking.
		Screens.settings().setSharedAlarmOn(true);
		Activity again = Screens.arm();
		assertTrue(ringing(again));
		assertUnlockScreenStarted(again);
	}

	@Test
	public void closingARingingAlarmWithoutLockReleasesTheTone() {
		// Mode 0 means no lock, so the deactivate button may close even a ringing alarm.
		Screens.settings().setPengamanan(0);
		Screens.settings().setSharedAlarmOn(true);
		// Gives every media source a 500 ms length so the shadow player can prepare and play.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		ActivityController<AlarmActivated> alarm = Robolectric.buildActivity(AlarmActivated.class).setup();
		assertTrue(ringing(alarm.get()));
		Screens.click(alarm.get(), R.id.DeactiveAlarmButton);
		MediaPlayer tone = ReflectionHelpers.getField(alarm.get(), "nadaAlert");
		// Running the lifecycle through to destroy must release the tone, which leaves the player
		// in END.
		alarm.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(tone).getState());
	}

	@Test
	public void rightPinStopsAlarmWrongOrEmptyPinIsRefused() throws Exception {
		Screens.settings().setSharedAlarmOn(true);
		Activity alarm = Screens.arm();
		Activity pin = Screens.next(alarm);
		EditText txtPin = (EditText) pin.findViewById(R.id.editTextEnterPIN);
		// An empty PIN and a wrong PIN both show the same toast and keep the screen open.
		for (String wrong : new String[] { "", "4321" }) {
			txtPin.setText(wrong);
			Screens.click(pin, R.id.btnEnterPinOk);
			assertEquals("Kode Salah, coba lagi", ShadowToast.getTextOfLatestToast());
			assertFalse(pin.isFinishing());
		}

		txtPin.setText("1234");
		Screens.click(pin, R.id.btnEnterPinOk);
		assertTrue(pin.isFinishing());
		// Handing the PIN screen's OK result back must finish the alarm, clear the shared flag and
		// stop the tone.
		Screens.returnResult(pin, alarm);
		assertTrue(alarm.isFinishing());
		assertFalse(Screens.settings().isSharedAlarmOn());
		assertFalse(((MediaPlayer) ReflectionHelpers.getField(alarm, "nadaAlert")).isPlaying());
	}

	@Test
	public void forgotPinSendsPinBySmsOrSaysItFailed() throws Exception {
		Screens.settings().setSharedAlarmOn(true);
		Activity pin = Screens.next(Screens.arm());
		// With no stored phone number, the SMS is not sent and a failure toast appears; once a
		// number is saved, the message goes to it and ends with the PIN.
		Screens.click(pin, R.id.btnForgotPin);
		assertEquals("Sms tidak berhasil dikirim", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());

		Screens.settings().setPhoneNumber("081234567");
		Screens.click(pin, R.id.btnForgotPin);
		assertEquals("081234567",
				shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertTrue(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText().endsWith("1234"));
	}
}
