/*
 * Shows a PIN entry screen that closes with RESULT_OK only when the typed number equals the PIN
 * stored in Settings. On creation it calls AccelerometerManager.stopListening, and nothing in this
 * class restarts it. A forgot-PIN button texts the stored PIN to the phone number kept in
 * Settings. The back button and the volume keys do nothing while this screen is open.
 */
package com.rallerel.ayip.alarmantimaling.function.pinlock;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.rallerel.ayip.alarmantimaling.R;
import com.rallerel.ayip.alarmantimaling.Settings;
import com.rallerel.ayip.alarmantimaling.function.shakedetector.AccelerometerManager;

public class enterPinLockActivity extends ActionBarActivity {

    private Settings settings;
    private Button pinOkButton;
    private Button lupaPinButton;
    private EditText txtPin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_pin_lock);
        settings = new Settings(this);
        pinOkButton = (Button) findViewById(R.id.btnEnterPinOk);
        lupaPinButton = (Button) findViewById(R.id.btnForgotPin);
        txtPin = (EditText) findViewById(R.id.editTextEnterPIN);
        // Called once per creation, before any button is handled.
        AccelerometerManager.stopListening();

        pinOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int enterPIN;
                try {
                    // Empty text or a number beyond int range throws here and gets the same
                    // wrong-code toast. Leading zeros are dropped, so with a stored PIN of 1234
                    // the input "01234" also matches.
                    enterPIN = Integer.valueOf(txtPin.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(enterPinLockActivity.this, "Kode Salah, coba lagi", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(enterPIN == settings.getPin()) {
                    // On a mismatch no result is set and the screen stays open for another try.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(enterPinLockActivity.this, "Kode Salah, coba lagi", Toast.LENGTH_SHORT).show();
                }
            }
        });

        lupaPinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSmsByManager();
            }
        });

    }
    /**
     * Sends one SMS containing the stored PIN. No sent or delivery intents are passed, so the
     * success toast only means the call did not throw. Any exception, such as a missing SMS
     * permission or an unusable number, shows the failure toast instead.
     */
    public void sendSmsByManager() {
            try {
                // Get the default instance of the SmsManager
                SmsManager smsManager = SmsManager.getDefault();
                smsManager.sendTextMessage(settings.getPhoneNumber(), null,
                        "ini adalah sistem recovery alarm anti maling, PIN anda adalah "+ settings.getPin(),null,null);
                Toast.makeText(this, "PIN telah dikirim ke nomor handphone anda, silahkan dicek",Toast.LENGTH_SHORT)
                        .show();
            } catch (Exception ex) {
                Toast.makeText(this,"Sms tidak berhasil dikirim" ,
                        Toast.LENGTH_SHORT).show();
                ex.printStackTrace();
            }

    }

    /**
     * The empty body consumes the back press, so it never finishes the activity.
     */
    @Override
    public void onBackPressed() {
        //disable back-button
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true consumes volume key events, so the volume does not change; every other
        // key gets default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN
                || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }
}
