/*
 * Runs the alarm screen. It plays the chosen tone on a loop and sets off the alarm when the
 * charger is unplugged, when the phone is shaken, or at once if a stored alarm-on flag is still
 * set. In onCreate it prepares the MediaPlayer, registers a power-disconnect receiver, and checks
 * that flag. The lifecycle callbacks start and stop the shared AccelerometerManager, and onShake
 * feeds back into alarmOn. alarmOn saves the flag and then launches a PIN or pattern check chosen
 * by the stored pengamanan value. onActivityResult clears the flag, stops the tone and closes the
 * screen once that check returns RESULT_OK.
 */
package com.rallerel.ayip.alarmantimaling;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.rallerel.ayip.alarmantimaling.function.lockpattern.LockPatternActivity;
import com.rallerel.ayip.alarmantimaling.function.pinlock.enterPinLockActivity;
import com.rallerel.ayip.alarmantimaling.function.shakedetector.AccelerometerListener;
import com.rallerel.ayip.alarmantimaling.function.shakedetector.AccelerometerManager;

public class AlarmActivated extends ActionBarActivity implements
		AccelerometerListener {
	private Button buttonNonaktifAlarm;
	public Settings settings;
	/**
	 * Stays null when neither tone branch below applies, so every use checks for null first.
	 */
	private MediaPlayer nadaAlert;
	private BroadcastReceiver receiver;
	char savedPattern;

	/**
	 * Request code that lets onActivityResult recognise the result of the pattern comparison.
	 */
	public final static int REQ_ENTER_PATTERN = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_activated);

		com.rallerel.ayip.alarmantimaling.function.lockpattern.util.Settings.Security
				.setAutoSavePattern(this, true);

		settings = new Settings(this);

		// A pilihanNada of 2 with a stored URI plays that picked ringtone; otherwise getSound is
		// used as a raw resource id. For example, position 0 in PengaturanLanjutan stores
		// R.raw.nada1, which is played here. A getSound value of 3 creates no player.
		if (settings.getPilihanNada() == 2 && settings.getSounds() != null) {
			nadaAlert = MediaPlayer.create(this,
					Uri.parse(settings.getSounds()));
			nadaAlert.setLooping(true);
		} else if (settings.getSound() != 3) {

			nadaAlert = MediaPlayer.create(this, settings.getSound());
			nadaAlert.setLooping(true);
		}

		// register receiver for charger disconnect
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Unplugging only sets off the alarm when the charger trigger is enabled in
				// settings.
				if (intent.getAction().equals(
						Intent.ACTION_POWER_DISCONNECTED)) {
					if (settings.isCharging()) {
						alarmOn();
					}
				}
			}
		};

		IntentFilter filter = new IntentFilter(Intent.ACTION_POWER_DISCONNECTED);
		// Stays registered for the whole activity lifetime and is unregistered in onDestroy.
		registerReceiver(receiver, filter);

		// seting button action
		buttonNonaktifAlarm = (Button) findViewById(R.id.DeactiveAlarmButton);

		buttonNonaktifAlarm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only finishes the screen; onDestroy then releases the player. The stored
				// alarm-on flag is left as it is.
				finish();

			}
		});

		// A flag that an earlier alarmOn set, and that no successful unlock cleared, restarts the
		// alarm as soon as the screen is created again.
		if (settings.isSharedAlarmOn()) {
			alarmOn();
		}
	}

	@Override
	public void onAccelerationChanged(float x, float y, float z) {

	}

	@Override
	protected void onPause() {
		super.onPause();
		// The threshold is stored as 100 minus the sensitivity percentage, so 70% sensitivity
		// gives a threshold of 30.
		if (AccelerometerManager.isSupported(this)) {

			// Start Accelerometer Listening
			AccelerometerManager.startListening(this, settings.getThreshold(),
					100);
		}
	}

	@Override
	public void onShake(float force) {
		// Listening stops after the first shake, whether or not the motion trigger is on. Shakes
		// are detected again only after onResume or onPause restarts the listener.
		if (settings.isMotion()) {
			alarmOn();
		}
		AccelerometerManager.stopListening();
	}

	@Override
	public void onBackPressed() {
		// back button is disabled while the alarm screen is shown
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (AccelerometerManager.isSupported(this)) {

			// Start Accelerometer Listening
			AccelerometerManager.startListening(this, settings.getThreshold(),
					100);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (AccelerometerManager.isListening()) {

			// Stop Accelerometer Listening
			AccelerometerManager.stopListening();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("disini", " alarm activated didestroy");
		Log.i("Sensor", "Service  distroy");

		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(receiver);
		if (nadaAlert != null) {
			nadaAlert.release();
		}
		if (AccelerometerManager.isListening()) {

			// Stop Accelerometer Listening
			AccelerometerManager.stopListening();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Returning true consumes the volume keys, so they cannot lower the alarm while this
		// screen is shown.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP)
				|| (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN)) {
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	public void alarmOn() {
		Log.e("disini", "alarmOn111");
		settings.setSharedAlarmOn(true);
		Log.e("disini", "alarmOn");
		if (nadaAlert != null) {
			nadaAlert.start();
		}
		NotificationManager mgr = (NotificationManager) this
				.getSystemService(NOTIFICATION_SERVICE);
		mgr.cancelAll();
		// A value of 1 opens the PIN screen with request code 0, and 2 opens a pattern comparison.
		// Any other value opens no unlock screen, and the tone keeps looping until the deactivate
		// button is pressed.
		if (settings.getPengamanan() == 1) {
			Log.e("setting", "1");
			startActivityForResult(new Intent(this, enterPinLockActivity.class), 0);
		} else if (settings.getPengamanan() == 2) {
			Log.e("setting", "2");
			Intent intent = new Intent(LockPatternActivity.ACTION_COMPARE_PATTERN,
					null, this, LockPatternActivity.class);
			intent.putExtra(LockPatternActivity.EXTRA_PATTERN, savedPattern);
			startActivityForResult(intent, REQ_ENTER_PATTERN);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any OK result counts as a PIN success while pengamanan is 1, whatever the request code.
		if (settings.getPengamanan() == 1 && resultCode == RESULT_OK) {
			settings.setSharedAlarmOn(false);
			finish();
			if (nadaAlert != null) {
				nadaAlert.stop();
			}
		}
		switch (requestCode) {
		case REQ_ENTER_PATTERN: {
			switch (resultCode) {
			// Only a passed pattern silences the alarm. Any other result code leaves the tone
			// looping and the flag set.
			case RESULT_OK:
				// The user passed
				settings.setSharedAlarmOn(false);
				if (nadaAlert != null) {
					nadaAlert.stop();
				}
				AccelerometerManager.stopListening();
				finish();
				break;
			}

			break;
		}// REQ_ENTER_PATTERN
		}

	}
}
