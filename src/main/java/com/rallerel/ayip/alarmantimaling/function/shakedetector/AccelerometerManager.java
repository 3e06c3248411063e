/*
 * Turns raw accelerometer readings into shake events through static state, so only one listener is
 * served at a time. isSupported must run before startListening, because it is what looks up the
 * SensorManager and sensor that registration uses. Each reading is forwarded as it arrives. A
 * shake is reported when the summed change from the previous reading exceeds the threshold, and
 * further shakes are then held back for interval milliseconds.
 */
package com.rallerel.ayip.alarmantimaling.function.shakedetector;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

// listens to the accelerometer and tells the listener of each reading and of each shake
public class AccelerometerManager {
	private static SensorManager sensorManager;
	private static Sensor sensor;
	private static AccelerometerListener listener;
	private static boolean running = false;
	private static int threshold;
	private static int interval;
	private static boolean firstReading;
	private static float lastX, lastY, lastZ;
	private static long nextShake;

	public static boolean isListening() {
		return running;
	}

	public static boolean isSupported(Context context) {
		sensorManager = (SensorManager) context.getApplicationContext()
				.getSystemService(Context.SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		return sensor != null;
	}

	public static void startListening(AccelerometerListener accelerometerListener,
			int shakeThreshold, int shakeInterval) {
		// Unregisters any earlier listener first, so a restart never registers twice and starts
		// with a fresh previous reading and cooldown.
		stopListening();
		listener = accelerometerListener;
		threshold = shakeThreshold;
		interval = shakeInterval;
		firstReading = true;
		nextShake = 0;
		// running records whether registration succeeded, so stopListening only unregisters when
		// something was registered.
		running = sensorManager.registerListener(sensorEventListener, sensor,
				SensorManager.SENSOR_DELAY_GAME);
	}

	public static void stopListening() {
		if (running) {
			sensorManager.unregisterListener(sensorEventListener);
			running = false;
		}
	}

	private static SensorEventListener sensorEventListener = new SensorEventListener() {

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];
			// This is the sum of absolute changes per axis: going from (0, 0, 9.8) to (15, 0, 9.8)
			// gives 15, which is under a threshold of 20; then going to (-15, 0, 9.8) gives 30,
			// which counts as a shake.
			float force = Math.abs(x - lastX) + Math.abs(y - lastY) + Math.abs(z - lastZ);
			long now = SystemClock.uptimeMillis();
			// The first reading only seeds lastX, lastY and lastZ, since there is nothing to
			// compare it with; a shake also needs uptime to have reached the cooldown end set by
			// the previous shake.
			boolean shake = !firstReading && force > threshold && now >= nextShake;
			firstReading = false;
			lastX = x;
			lastY = y;
			lastZ = z;
			listener.onAccelerationChanged(x, y, z);
			if (shake) {
				// With an interval of 1000 and a shake at 5000 ms, shakes before 6000 ms are
				// ignored, while readings are still passed on.
				nextShake = now + interval;
				listener.onShake(force);
			}
		}
	};
}
