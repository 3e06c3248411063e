/*
 * Lets the user set a new PIN. OK parses the typed text as an int and saves it through
 * Settings.setPin only when it is above 999, then closes. Cancel closes without saving. The back
 * button and volume keys are ignored on this screen.
 */
package com.rallerel.ayip.alarmantimaling.function.pinlock;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.rallerel.ayip.alarmantimaling.R;
import com.rallerel.ayip.alarmantimaling.Settings;

public class pinLockActivity extends ActionBarActivity{

    private Settings settings;
    private Button pinOkButton;
    private Button pinCancelButton;
    private EditText txtPin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setpinlock);
        settings = new Settings(this);
        pinOkButton = (Button) findViewById(R.id.btnPinOk);
        pinCancelButton = (Button) findViewById(R.id.btnPinCancel);
        txtPin = (EditText) findViewById(R.id.editTextPin);

        pinOkButton.setOnClickListener(new View.OnClickListener() {
                        @Override
            public void onClick(View v) {
            int pin;
            try {
                // Empty or non-numeric text, or a value beyond int range, fails here and shows the
                // minimum-length toast.
                pin = Integer.valueOf(txtPin.getText().toString());
            } catch (NumberFormatException e) {
                Toast.makeText(pinLockActivity.this, "PIN minimal 4 angka", Toast.LENGTH_SHORT).show();
                return;
            }
            // This checks the numeric value, not the digit count. "0123" parses to 123 and is
            // rejected even though it has four digits, "1000" passes, and negatives such as
            // "-5000" are rejected.
            if(pin >999) {
                settings.setPin(pin);
                Log.e("isi password", String.valueOf(txtPin));
                finish();
            } else {
                Toast.makeText(pinLockActivity.this, "PIN minimal 4 angka", Toast.LENGTH_SHORT).show();
            }
            }
        });

        // Leaves any previously stored PIN unchanged.
        pinCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        //disable back-button
    }

    /**
     * Volume keys are consumed; every other key gets default handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN
                || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }
}
