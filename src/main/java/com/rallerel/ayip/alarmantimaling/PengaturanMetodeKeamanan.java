/*
 * Lets the user switch the two alarm triggers on or off: phone motion and charger disconnect. The
 * switches are set from the stored Settings values when the screen is created. onToggleClicked
 * writes each change straight back, and AlarmActivated reads these values in onShake and in its
 * power-disconnect receiver. Next opens PengaturanLanjutan, Back closes the screen, and the volume
 * keys are consumed.
 */
package com.rallerel.ayip.alarmantimaling;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;

public class PengaturanMetodeKeamanan extends ActionBarActivity {
    private Button buttonNext;
    private Button buttonBack;
    private Settings settings;//class untuk simpan variable

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pengaturan_metode_keamanan);
        //inisialisasi variable
        settings = new Settings(this);

        buttonNext = (Button) findViewById(R.id.nextButtonMetodePengamanan);
        buttonBack = (Button) findViewById(R.id.backButtonMetodePengamanan);


        Switch switchMotion = (Switch) findViewById(R.id.switchMotion);
        Switch switchCharger = (Switch) findViewById(R.id.switchCharger);
        // Restores both switches from the stored values before any click can happen.
        switchMotion.setChecked(settings.isMotion());
        switchCharger.setChecked(settings.isCharging());


        buttonNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(PengaturanMetodeKeamanan.this, PengaturanLanjutan.class));
            }
        });

        buttonBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Shared click handler for both switches; it picks the setting by view id and ignores any
     * other id.
     */
    public void onToggleClicked(View view) {
        // Is the toggle on?
        boolean on = ((Switch) view).isChecked();

        switch (view.getId()) {
            case R.id.switchMotion:
                settings.setMotion(on);
                break;
            case R.id.switchCharger:
                settings.setCharging(on);
                break;
        }
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Volume key events are consumed and never reach the system.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP)
                || (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN)) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }
}
