/*
 * Walks the settings screens in order. The security-method screen has motion and charger switches;
 * the advanced screen has lock, tone, sensitivity and volume choices; the optional screen takes a
 * phone number and a SIM serial. Each test changes a widget through Screens and then checks what
 * Settings stores, and where it applies, that a reopened screen shows the saved value.
 */
package com.rallerel.ayip.alarmantimaling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.rallerel.ayip.alarmantimaling.function.pinlock.pinLockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

	@Test
	public void detectionSwitchesSaveAndShowAgain() throws Exception {
		Activity metode = Screens.metodeKeamanan();
		Screens.click(metode, R.id.switchMotion);
		assertTrue(Screens.settings().isMotion());
		assertFalse(Screens.settings().isCharging());

		// A fresh screen must read the switch states back from the stored settings.
		Activity again = Screens.metodeKeamanan();
		assertTrue(((Switch) again.findViewById(R.id.switchMotion)).isChecked());
		assertFalse(((Switch) again.findViewById(R.id.switchCharger)).isChecked());
		Screens.click(again, R.id.switchCharger);
		assertTrue(Screens.settings().isCharging());
		Screens.click(again, R.id.backButtonMetodePengamanan);
		assertTrue(again.isFinishing());
	}

	@Test
	public void choosingPinOpensPinScreenThatSavesFourDigitsOrMore() throws Exception {
		Activity lanjutan = Screens.lanjutan();
		// Item 1 of the lock spinner saves PIN mode and starts the PIN creation screen.
		Screens.select(lanjutan, R.id.spinPilihPengamanan, 1);
		assertEquals(1, Screens.settings().getPengamanan());
		Activity pin = Screens.next(lanjutan);
		assertEquals(pinLockActivity.class, pin.getClass());

		EditText txtPin = (EditText) pin.findViewById(R.id.editTextPin);
		// PINs shorter than four digits, including an empty one, are refused and nothing is saved.
		for (String wrong : new String[] { "", "999" }) {
			txtPin.setText(wrong);
			Screens.click(pin, R.id.btnPinOk);
			assertEquals("PIN minimal 4 angka", ShadowToast.getTextOfLatestToast());
			assertEquals(0, Screens.settings().getPin());
			assertFalse(pin.isFinishing());
		}
		txtPin.setText("1000");
		Screens.click(pin, R.id.btnPinOk);
		assertEquals(1000, Screens.settings().getPin());
		assertTrue(pin.isFinishing());
		Screens.returnResult(pin, lanjutan);
		assertEquals("Pin anda adalah 1000",
				((TextView) lanjutan.findViewById(R.id.txtShowPin)).getText().toString());
		// Reopening shows PIN as selected, but restoring the saved selection must not start the
		// PIN screen again.
		Activity again = Screens.lanjutan();
		assertEquals(1, ((Spinner) again.findViewById(R.id.spinPilihPengamanan)).getSelectedItemPosition());
		assertEquals(1, Screens.settings().getPengamanan());
		assertNull(shadowOf(again).getNextStartedActivity());

		// Cancel finishes the PIN screen even when it was opened directly.
		Activity cancelled = Screens.open(new Intent(lanjutan, pinLockActivity.class));
		Screens.click(cancelled, R.id.btnPinCancel);
		assertTrue(cancelled.isFinishing());
	}

	@Test
	public void toneChoiceSavesRawResourceOrPickedRingtone() throws Exception {
		Activity lanjutan = Screens.lanjutan();
		// Item 1 stores the nada2 resource id as the sound and the position 1 as pilihanNada.
		Screens.select(lanjutan, R.id.spinPilihNada, 1);
		assertEquals(R.raw.nada2, Screens.settings().getSound());
		assertEquals(1, Screens.settings().getPilihanNada());
		Activity again = Screens.lanjutan();
		assertEquals(1, ((Spinner) again.findViewById(R.id.spinPilihNada)).getSelectedItemPosition());
		assertEquals(R.raw.nada2, Screens.settings().getSound());

		// Item 2 opens the system ringtone picker; cancelling leaves the sound at the nada1
		// default, and arming still creates a player.
		Screens.select(lanjutan, R.id.spinPilihNada, 2);
		assertEquals(2, Screens.settings().getPilihanNada());
		Intent picker = shadowOf(lanjutan).getNextStartedActivity();
		assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
		shadowOf(lanjutan).receiveResult(picker, Activity.RESULT_CANCELED, null);
		assertEquals(R.raw.nada1, Screens.settings().getSound());
		assertNotNull(ReflectionHelpers.getField(Screens.arm(), "nadaAlert"));
		Uri tone = Uri.parse("content://media/internal/audio/media/7");
		// A picked URI is stored as text under sounds.
		shadowOf(lanjutan).receiveResult(picker, Activity.RESULT_OK,
				new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
		assertEquals(tone.toString(), Screens.settings().getSounds());
	}

	@Test
	public void sensitivityDialogSavesHundredMinusProgress() throws Exception {
		Activity lanjutan = Screens.lanjutan();
		Screens.click(lanjutan, R.id.buttonSetSensitive);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((SeekBar) dialog.findViewById(R.id.seekbarSensitive)).setProgress(70);
		// A progress of 70 shows as 70% and saves a threshold of 100 - 70 = 30, so higher
		// sensitivity means a smaller change counts as a shake.
		assertEquals("Sensitivity 70%",
				((TextView) dialog.findViewById(R.id.txtProgressSeekbar)).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.idle();
		assertEquals(30, Screens.settings().getThreshold());
	}

	@Test
	public void volumeDialogSetsMusicVolume() throws Exception {
		Activity lanjutan = Screens.lanjutan();
		Screens.click(lanjutan, R.id.buttonSetSound);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((SeekBar) dialog.findViewById(R.id.seekbarSound)).setProgress(3);
		// Moving the seek bar sets the music stream volume at once, with no confirm button.
		AudioManager audio = (AudioManager) lanjutan.getSystemService(Context.AUDIO_SERVICE);
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals("Volume Level 3%",
				((TextView) dialog.findViewById(R.id.txtProgressSound)).getText().toString());
	}

	@Test
	public void optionalScreenSavesPhoneNumberAndSimSerial() throws Exception {
		Activity lanjutan = Screens.lanjutan();
		Screens.click(lanjutan, R.id.nextButtonPengaturanLanjutan);
		Activity optional = Screens.next(lanjutan);
		CheckBox checkSim = (CheckBox) optional.findViewById(R.id.checkSim);
		// READ_PHONE_STATE is granted so the screen can read the SIM serial.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager telephony = (TelephonyManager) optional.getSystemService(Context.TELEPHONY_SERVICE);

		// Without a SIM serial, checking the box shows a toast and stores nothing; with one,
		// checking saves it and unchecking removes it again.
		shadowOf(telephony).setSimSerialNumber(null);
		checkSim.performClick();
		assertEquals("Fitur kunci kartu sim tidak dapat diaktifkan. silahkan masukkan simcard",
				ShadowToast.getTextOfLatestToast());
		assertNull(Screens.settings().getImei());

		shadowOf(telephony).setSimSerialNumber("8962001");
		checkSim.performClick();
		assertEquals("8962001", Screens.settings().getImei());
		checkSim.performClick();
		assertNull(Screens.settings().getImei());

		((EditText) optional.findViewById(R.id.editTextMasukkanNomor)).setText("081234567");
		// The next button saves the entered number and returns to the main screen.
		Screens.click(optional, R.id.nextButtonPengaturanOptional);
		assertEquals("081234567", Screens.settings().getPhoneNumber());
		assertEquals(MainActivity.class, Screens.next(optional).getClass());
	}
}
