/*
 * Provides the settings screen for the unlock method and the alarm tone, plus dialogs for motion
 * sensitivity and media volume. Both spinners write their position straight into Settings when a
 * choice is made. Choosing PIN, pattern or a custom tone also starts another activity, whose
 * result comes back through onActivityResult. Next opens PengaturanOptional and Back closes this
 * screen. The hardware volume keys are swallowed, so volume changes only through the sound dialog.
 */
package com.rallerel.ayip.alarmantimaling;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.rallerel.ayip.alarmantimaling.function.lockpattern.LockPatternActivity;
import com.rallerel.ayip.alarmantimaling.function.pinlock.pinLockActivity;

import java.net.URI;

public class PengaturanLanjutan extends ActionBarActivity {
	private Button buttonNext;
	private Button buttonBack;
	private Button buttonSensitive;
	/**
	 * Reused to build the ringtone picker request in the tone spinner.
	 */
	private Intent intent;// untuk spinner
	private TextView txtPin;
	private AudioManager audioManager = null;
	private Settings settings;// class untuk simpan variable

	/**
	 * Request code for creating a pattern. The PIN setup uses 0 and the ringtone picker uses 50.
	 */
	private static final int REQ_CREATE_PATTERN = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pengaturan_lanjutan);

		// Turns on the lock-pattern module's auto-save setting before a pattern can be created
		// from the spinner below.
		com.rallerel.ayip.alarmantimaling.function.lockpattern.util.Settings.Security
				.setAutoSavePattern(this, true);
		// Matches the stream that the volume dialog reads and changes.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// inisialisasi variable
		settings = new Settings(this);

		buttonNext = (Button) findViewById(R.id.nextButtonPengaturanLanjutan);
		buttonBack = (Button) findViewById(R.id.backButtonPengaturanLanjutan);
		buttonSensitive = (Button) findViewById(R.id.buttonSetSensitive);
		Spinner spinnerPilihPengamanan = (Spinner) findViewById(R.id.spinPilihPengamanan);
		Spinner spinnerPilihNada = (Spinner) findViewById(R.id.spinPilihNada);

		txtPin = (TextView) findViewById(R.id.txtShowPin);

		buttonNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(PengaturanLanjutan.this,
						PengaturanOptional.class));
			}
		});

		buttonBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});

		// Spinner for security
		ArrayAdapter<CharSequence> adapterPilihPengamanan = ArrayAdapter
				.createFromResource(this, R.array.pilihanPengamanan,
						android.R.layout.simple_spinner_item);
		// Specify the layout to use when the list of choices appears
		adapterPilihPengamanan
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Apply the adapter to the spinner
		spinnerPilihPengamanan.setAdapter(adapterPilihPengamanan);
		// set spinner pengamanan
		spinnerPilihPengamanan.setSelection(settings.getPengamanan(), false);
		// The spinner position is the same number that AlarmActivated compares with 1 for PIN and
		// 2 for pattern. Position 0 therefore means no unlock check.
		spinnerPilihPengamanan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {

				// 1 = PIN, 2 = pattern
				switch (pos) {

				case 1:
					// set pin
					Intent intentPin = new Intent(PengaturanLanjutan.this,pinLockActivity.class);

					// Request code 0 has no case of its own in onActivityResult; only the PIN text
					// is refreshed when it returns.
					startActivityForResult(intentPin, 0, null);

					break;
				case 2:
					// set pattern
					Intent intent = new Intent(LockPatternActivity.ACTION_CREATE_PATTERN,
							null, PengaturanLanjutan.this,
							LockPatternActivity.class);
					startActivityForResult(intent, REQ_CREATE_PATTERN);

					break;
				}

				// The position is saved right away, before the launched PIN or pattern setup
				// reports back.
				settings.setPengamanan(pos);

				Log.e("disini spinner pengamanan", "id = " + id + " pos=" + pos);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// A stored PIN of 0 is treated as not set, so no text is shown.
		if (settings.getPin() != 0)
			txtPin.setText("Pin anda adalah " + settings.getPin());

		// Spinner for Sound
		ArrayAdapter<CharSequence> adapterPilihNada = ArrayAdapter
				.createFromResource(this, R.array.pilihanNada,
						android.R.layout.simple_spinner_item);
		// Specify the layout to use when the list of choices appears
		adapterPilihNada
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Apply the adapter to the spinner
		spinnerPilihNada.setAdapter(adapterPilihNada);
		Log.e("disini", "sebelum pilih nada" + settings.getPilihanNada());

		// Passing false restores the stored tone position without an animation.
		spinnerPilihNada.setSelection(settings.getPilihanNada(), false);

		Log.e("disini", "sesudah pilih nada" + settings.getPilihanNada());
		spinnerPilihNada.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The default covers position 2 as well, so choosing a custom tone also stores
				// R.raw.nada1. AlarmActivated plays the picked URI when pilihanNada is 2 and a URI
				// exists, and falls back to this raw id otherwise.
				int pilihanNada = R.raw.nada1;
				switch (position) {
				case 0:
					pilihanNada = R.raw.nada1;
					break;
				case 1:
					pilihanNada = R.raw.nada2;
					break;
				case 2:
					intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
					intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
							RingtoneManager.TYPE_ALARM);
					intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE,
							"Select Tone");
					// A null existing URI opens the picker with no current tone marked.
					intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
							(URI) null);
					// Code 50 is matched in onActivityResult, where the picked URI is read.
					startActivityForResult(intent, 50);

					break;
				}
				settings.setSound(pilihanNada);
				settings.setPilihanNada(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}

	/**
	 * Opens a dialog whose slider shows sensitivity as 100 minus the stored threshold. For
	 * example, a threshold of 30 appears as 70%.
	 */
	public void onBtnSensitiveClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(PengaturanLanjutan.this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.set_sensitive,
				(ViewGroup) findViewById(R.id.setSensitiveElement));
		builder.setView(layout);
		builder.setTitle("Set Motion Sensitivity");
		final SeekBar seekBarSensitive = (SeekBar) layout
				.findViewById(R.id.seekbarSensitive);
		seekBarSensitive.setProgress(100-settings.getThreshold());
		final TextView txtProgressSeek = (TextView) layout
				.findViewById(R.id.txtProgressSeekbar);
		txtProgressSeek.setText("Sensitivity "+(100-settings.getThreshold()) + "%");
		seekBarSensitive
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// Only the label follows the slider; nothing is stored until OK is
						// pressed.
						txtProgressSeek.setText("Sensitivity "+seekBarSensitive.getProgress()+"%");

					}
				});
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Turns the sensitivity back into a threshold, so 70 is saved as 30.
						// Cancel leaves the stored value untouched.
						settings.setThreshold(100-seekBarSensitive.getProgress());
						Log.e("getprog",""+seekBarSensitive.getProgress());
						Log.e("tres",""+settings.getThreshold());


					}
				});
		builder.setNegativeButton("Cancel", null);
		builder.create().show();
	}

	/**
	 * Opens a dialog that changes the device music-stream volume directly, rather than a value in
	 * Settings.
	 */
	public void onBtnSoundClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(PengaturanLanjutan.this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.set_sound,
				(ViewGroup) findViewById(R.id.setSoundElement));
		builder.setView(layout);
		builder.setTitle("Set Sound Volume");

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		final SeekBar seekBarSnd = (SeekBar) layout
				.findViewById(R.id.seekbarSound);
		// The slider range runs from 0 to the stream's maximum step count. The label prints that
		// raw step number followed by a percent sign.
		seekBarSnd.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		int volumeLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		seekBarSnd.setProgress(volumeLevel);

		final TextView txtProgressSnd = (TextView) layout
				.findViewById(R.id.txtProgressSound);
		txtProgressSnd.setText("Volume Level " + volumeLevel + "%");
		seekBarSnd.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// The volume is applied as the slider moves, with flag 0 so no system volume UI
				// appears. Pressing Cancel does not restore the earlier level.
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						progress, 0);
				txtProgressSnd.setText("Volume Level " + progress + "%");

			}
		});
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Log.e("tres","sound");
					}
				});
		builder.setNegativeButton("Cancel", null);
		builder.create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// If the picker is cancelled or returns no URI, the stored tone URI stays unchanged.
		if (requestCode == 50) {
			Log.e("disni", "50");
			Uri uri = null;
			if (data != null) {
				uri = data
						.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
			}
			if (uri != null) {
				settings.setSounds(uri.toString());
				Log.e("disini ", uri.toString());
			}

		}
		// Runs after every returning activity, so a PIN just set in pinLockActivity appears at
		// once.
		txtPin.setText("Pin anda adalah " + settings.getPin());
		switch (requestCode) {
		// -----------nunjukkan akan membuat pattern baru-------------
		case REQ_CREATE_PATTERN: {
			// The confirmation toast appears only when pattern creation returns RESULT_OK.
			if (resultCode == RESULT_OK) {
				data.getCharArrayExtra(LockPatternActivity.EXTRA_PATTERN);
				Toast.makeText(getBaseContext(), "Pattern disimpan",
						Toast.LENGTH_SHORT).show();

				Log.e("disini", "charpattern dicatat");
			}
			break;
		} // REQ_CREATE_PATTERN
	
		} // switch
		super.onActivityResult(requestCode, resultCode, data);
	}// onActivityResult

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Consumed so the hardware keys do nothing here; volume changes only through
		// onBtnSoundClick.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP)
				|| (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN)) {
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}
}
