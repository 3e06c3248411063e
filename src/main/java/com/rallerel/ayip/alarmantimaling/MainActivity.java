/*
 * Shows the main screen and wires its two buttons: one starts the AlarmActivated screen and the
 * other starts PengaturanMetodeKeamanan. Each click only launches the next activity, and this
 * screen keeps no state of its own.
 */
package com.rallerel.ayip.alarmantimaling;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;

public class MainActivity extends ActionBarActivity {
	private Button buttonAktifkanAlarm;
	private Button buttonPengaturan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		buttonAktifkanAlarm = (Button) findViewById(R.id.buttonAktifkanAlarm);
		buttonPengaturan = (Button) findViewById(R.id.buttonPengaturan);

		buttonAktifkanAlarm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, AlarmActivated.class));
			}
		});

		buttonPengaturan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this,
						PengaturanMetodeKeamanan.class));
			}
		});
	}
}
