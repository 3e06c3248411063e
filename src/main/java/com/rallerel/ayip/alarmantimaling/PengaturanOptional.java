/*
 * Provides the optional settings screen: a phone number field and a checkbox that stores or clears
 * the current SIM serial through setImei and unsetImei. The checkbox starts checked when a serial
 * is already stored. Turning it on needs a readable SIM serial; without one, the box is unchecked
 * again. Next and Back both save the phone field before leaving. Next opens MainActivity and Back
 * finishes.
 */
package com.rallerel.ayip.alarmantimaling;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

public class PengaturanOptional extends ActionBarActivity {
	private Button buttonNext;
	private Button buttonBack;
	private Settings settings;
	private EditText editTextPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pengaturan_optional);

		//inisialisasi variable
		settings = new Settings(this);

		buttonNext = (Button) findViewById(R.id.nextButtonPengaturanOptional);
		buttonBack = (Button) findViewById(R.id.backButtonPengaturanOptional);
		editTextPhone = (EditText) findViewById(R.id.editTextMasukkanNomor);
		editTextPhone.setText(settings.getPhoneNumber());
		
		final TelephonyManager mTelephonyMgr;
		mTelephonyMgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		final CheckBox checkBoxCheckSim = (CheckBox) findViewById(R.id.checkSim);
		// The checked state is set before the listener is attached, so restoring it here shows no
		// toast and changes no setting.
		if (settings.getImei() != null) {
			checkBoxCheckSim.setChecked(true);
		} else {
			checkBoxCheckSim.setChecked(false);
		}
		checkBoxCheckSim
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (checkBoxCheckSim.isChecked()) {
							// With no readable SIM serial the box is unchecked again. That
							// re-enters this listener through the else branch, so the disabled
							// toast also shows and unsetImei runs.
							if(mTelephonyMgr.getSimSerialNumber()==null){
								checkBoxCheckSim.setChecked(false);
								Toast.makeText(
										PengaturanOptional.this,
										"Fitur kunci kartu sim tidak dapat diaktifkan. silahkan masukkan simcard",
										Toast.LENGTH_SHORT).show();
							}
							else{
							Toast.makeText(PengaturanOptional.this,
									"Fitur kunci kartu sim telah aktif",
									Toast.LENGTH_SHORT).show();
							// The serial is read again here and saved with setImei, which is what
							// the checkbox state reflects on the next launch.
							settings.setImei(mTelephonyMgr.getSimSerialNumber());
							Log.e("disini", settings.getImei());
							}
						} else {
							Toast.makeText(PengaturanOptional.this,
									"Fitur kunci kartu sim dinonaktifkan",
									Toast.LENGTH_SHORT).show();
							settings.unsetImei();
						}

					}
				});

		buttonNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The phone number is saved only by the two on-screen buttons. The system back key
				// is not overridden and leaves without saving the field.
				settings.setPhoneNumber(editTextPhone.getText().toString());
				Log.e("disini phone ", settings.getPhoneNumber());
				startActivity(new Intent(PengaturanOptional.this,MainActivity.class));
			}
		});

		buttonBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				settings.setPhoneNumber(editTextPhone.getText().toString());
				finish();
			}
		});
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The volume keys are swallowed on this screen as well, just as on the other settings
		// screens.
		if((event.getKeyCode()==KeyEvent.KEYCODE_VOLUME_UP)||(event.getKeyCode()==KeyEvent.KEYCODE_VOLUME_DOWN)){
			return true;
		}else{
			return super.dispatchKeyEvent(event);
		}
	}

}
