/*
 * Stores the pattern lock state in its own private preferences file "lockpattern", kept apart from
 * the app's main settings. It holds whether a created pattern is saved automatically, and the
 * pattern itself as a string of cell digits.
 */
package com.rallerel.ayip.alarmantimaling.function.lockpattern.util;

import android.content.Context;
import android.content.SharedPreferences;

// the saved settings of the pattern lock
public class Settings {

	public static class Security {

		private static SharedPreferences preferences(Context context) {
			return context.getSharedPreferences("lockpattern", Context.MODE_PRIVATE);
		}

		public static void setAutoSavePattern(Context context, boolean autoSave) {
			preferences(context).edit().putBoolean("autoSavePattern", autoSave).apply();
		}

		public static boolean isAutoSavePattern(Context context) {
			return preferences(context).getBoolean("autoSavePattern", false);
		}

		public static void setPattern(Context context, char[] pattern) {
			preferences(context).edit().putString("pattern", new String(pattern)).apply();
		}

		public static char[] getPattern(Context context) {
			String pattern = preferences(context).getString("pattern", null);
			// Returns null when no pattern was saved, so a comparison against it never succeeds.
			return pattern == null ? null : pattern.toCharArray();
		}
	}
}
