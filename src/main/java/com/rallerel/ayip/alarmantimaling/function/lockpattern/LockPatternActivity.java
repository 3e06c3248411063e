/*
 * Shows a 3x3 pattern grid and, depending on the intent's action, either records a newly drawn
 * pattern or checks a drawn pattern against an expected one. The listener turns each finished
 * drawing into a char array of cell indices and hands it to onPatternDrawn. On create, or on a
 * match in compare mode, the screen finishes with RESULT_OK; a mismatch clears the grid for
 * another try. The expected pattern comes from the intent extra, or else from the pattern lock
 * settings.
 */
package com.rallerel.ayip.alarmantimaling.function.lockpattern;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.Toast;

import com.rallerel.ayip.alarmantimaling.R;
import com.rallerel.ayip.alarmantimaling.function.lockpattern.util.Settings;

import java.util.Arrays;
import java.util.List;

import me.zhanghai.android.patternlock.PatternView;

public class LockPatternActivity extends ActionBarActivity {
	public static final String ACTION_CREATE_PATTERN = LockPatternActivity.class.getName() + ".create_pattern";
	public static final String ACTION_COMPARE_PATTERN = LockPatternActivity.class.getName() + ".compare_pattern";
	public static final String EXTRA_PATTERN = LockPatternActivity.class.getName() + ".pattern";

	private PatternView patternView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock_pattern);
		patternView = (PatternView) findViewById(R.id.patternView);

		patternView.setOnPatternListener(new PatternView.OnPatternListener() {

			@Override
			public void onPatternStart() {
			}

			@Override
			public void onPatternCleared() {
			}

			@Override
			public void onPatternCellAdded(List<PatternView.Cell> cells) {
			}

			@Override
			public void onPatternDetected(List<PatternView.Cell> cells) {
				char[] pattern = new char[cells.size()];
				for (int i = 0; i < pattern.length; i++) {
					// The cell index is row * 3 + column, offset from '0': row 1, column 2 gives
					// '5', so a stroke through the top row becomes "012".
					pattern[i] = (char) ('0' + cells.get(i).getRow() * 3 + cells.get(i).getColumn());
				}
				onPatternDrawn(pattern);
			}
		});
	}

	private void onPatternDrawn(char[] pattern) {
		if (ACTION_CREATE_PATTERN.equals(getIntent().getAction())) {
			// Saving here depends on the auto-save flag; the pattern is returned to the caller in
			// EXTRA_PATTERN either way.
			if (Settings.Security.isAutoSavePattern(this)) {
				Settings.Security.setPattern(this, pattern);
			}
			setResult(RESULT_OK, new Intent().putExtra(EXTRA_PATTERN, pattern));
			finish();
			return;
		}
		// Any action other than ACTION_CREATE_PATTERN, including none, is handled as a compare.
		char[] expected = getIntent().getCharArrayExtra(EXTRA_PATTERN);
		if (expected == null) {
			expected = Settings.Security.getPattern(this);
		}
		// Arrays.equals checks the length and each cell; if no pattern was passed or stored,
		// expected stays null and no drawing can match.
		if (Arrays.equals(pattern, expected)) {
			setResult(RESULT_OK);
			finish();
		} else {
			Toast.makeText(this, "Pattern salah, coba lagi", Toast.LENGTH_SHORT).show();
			patternView.clearPattern();
		}
	}

	@Override
	public void onBackPressed() {
		// back button is disabled while the pattern is asked for
	}
}
