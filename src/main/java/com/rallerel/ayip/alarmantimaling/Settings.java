/*
 * Wraps one private SharedPreferences file named "settings" with a typed getter and setter for
 * each key, so every Settings instance built from any context reads the same saved values. Each
 * setter writes with apply(), which saves in the background but updates the in-memory values at
 * once, so a read right after a write sees the new value. Getters return a fixed default when a
 * key was never written.
 */
package com.rallerel.ayip.alarmantimaling;

import android.content.Context;
import android.content.SharedPreferences;

// the app's saved preferences
public class Settings {
	private SharedPreferences preferences;

	public Settings(Context context) {
		preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	public int getPengamanan() {
		return preferences.getInt("pengamanan", 0);
	}

	public void setPengamanan(int pengamanan) {
		preferences.edit().putInt("pengamanan", pengamanan).apply();
	}

	public int getPin() {
		return preferences.getInt("pin", 0);
	}

	public void setPin(int pin) {
		preferences.edit().putInt("pin", pin).apply();
	}

	public int getPilihanNada() {
		return preferences.getInt("pilihanNada", 0);
	}

	public void setPilihanNada(int pilihanNada) {
		preferences.edit().putInt("pilihanNada", pilihanNada).apply();
	}

	public int getSound() {
		// The default is the raw resource id of nada1, so an alarm has a tone before one is
		// chosen; this holds a resource id, while pilihanNada holds the list position.
		return preferences.getInt("sound", R.raw.nada1);
	}

	public void setSound(int sound) {
		preferences.edit().putInt("sound", sound).apply();
	}

	public String getSounds() {
		// Holds a picked ringtone URI as text and stays null until the ringtone picker returns
		// one.
		return preferences.getString("sounds", null);
	}

	public void setSounds(String sounds) {
		preferences.edit().putString("sounds", sounds).apply();
	}

	public boolean isMotion() {
		return preferences.getBoolean("motion", false);
	}

	public void setMotion(boolean motion) {
		preferences.edit().putBoolean("motion", motion).apply();
	}

	public boolean isCharging() {
		return preferences.getBoolean("charging", false);
	}

	public void setCharging(boolean charging) {
		preferences.edit().putBoolean("charging", charging).apply();
	}

	// the change of acceleration (m/s2) that counts as a shake
	public int getThreshold() {
		// The sensitivity dialog stores 100 minus its progress here, so 70% sensitivity saves 30.
		return preferences.getInt("threshold", 20);
	}

	public void setThreshold(int threshold) {
		preferences.edit().putInt("threshold", threshold).apply();
	}

	public boolean isSharedAlarmOn() {
		// Stored under the key "alarmOn" so that a newly opened alarm screen can see the alarm was
		// already ringing.
		return preferences.getBoolean("alarmOn", false);
	}

	public void setSharedAlarmOn(boolean alarmOn) {
		preferences.edit().putBoolean("alarmOn", alarmOn).apply();
	}

	public String getPhoneNumber() {
		return preferences.getString("phoneNumber", "");
	}

	public void setPhoneNumber(String phoneNumber) {
		preferences.edit().putString("phoneNumber", phoneNumber).apply();
	}

	public String getImei() {
		// Null when no SIM serial is stored; unsetImei removes the key so this returns null again.
		return preferences.getString("imei", null);
	}

	public void setImei(String imei) {
		preferences.edit().putString("imei", imei).apply();
	}

	public void unsetImei() {
		preferences.edit().remove("imei").apply();
	}
}
