/*
 * Drives the pattern lock from end to end. Choosing item 2 in the security spinner opens the
 * pattern screen in create mode, where a drawn pattern is returned and saved. A ringing alarm
 * later opens the same screen in compare mode. draw simulates a finger moving through grid cells
 * using touch events.
 */
package com.rallerel.ayip.alarmantimaling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.rallerel.ayip.alarmantimaling.function.lockpattern.LockPatternActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LockPatternTest {

	// draws through the given cells (row * 3 + column) of the pattern grid
	private void draw(Activity screen, int... cells) {
		View grid = screen.findViewById(R.id.patternView);
		long down = SystemClock.uptimeMillis();
		for (int i = 0; i < cells.length; i++) {
			// Each cell's centre sits at odd sixths of the grid: cell 5 is column 2, row 1, so x =
			// width * 5/6 and y = height * 3/6.
			float x = grid.getWidth() * (cells[i] % 3 * 2 + 1) / 6f;
			float y = grid.getHeight() * (cells[i] / 3 * 2 + 1) / 6f;
			// All events share one down time; the first is a press, the rest are moves, and an up
			// at the last cell ends the drawing.
			grid.dispatchTouchEvent(MotionEvent.obtain(down, down + i,
					i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
			if (i == cells.length - 1) {
				grid.dispatchTouchEvent(MotionEvent.obtain(down, down + i, MotionEvent.ACTION_UP, x, y, 0));
			}
		}
		// Drains the main looper so the result handling has run before the caller checks whether
		// the screen is finishing.
		Screens.idle();
	}

	private Activity createPattern(int... cells) throws Exception {
		Activity lanjutan = Screens.lanjutan();
		Screens.select(lanjutan, R.id.spinPilihPengamanan, 2);
		Activity create = Screens.next(lanjutan);
		assertEquals(LockPatternActivity.ACTION_CREATE_PATTERN, create.getIntent().getAction());
		draw(create, cells);
		assertTrue(create.isFinishing());
		// The created pattern reaches the settings screen only through this result, which is what
		// shows the "Pattern disimpan" toast.
		Screens.returnResult(create, lanjutan);
		return lanjutan;
	}

	@Test
	public void choosingPatternSavesTheDrawnPattern() throws Exception {
		createPattern(0, 1, 2, 5);
		assertEquals(2, Screens.settings().getPengamanan());
		assertEquals("Pattern disimpan", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void savedPatternStopsRingingAlarmAnotherIsRefused() throws Exception {
		createPattern(0, 4, 8);
		Screens.settings().setSharedAlarmOn(true);
		Activity alarm = Screens.arm();
		Activity compare = Screens.next(alarm);
		assertEquals(LockPatternActivity.ACTION_COMPARE_PATTERN, compare.getIntent().getAction());

		// A wrong pattern leaves the compare screen open with a toast; the right one finishes it.
		draw(compare, 0, 1, 2);
		assertFalse(compare.isFinishing());
		assertEquals("Pattern salah, coba lagi", ShadowToast.getTextOfLatestToast());
		draw(compare, 0, 4, 8);
		assertTrue(compare.isFinishing());
		Screens.returnResult(compare, alarm);
		assertTrue(alarm.isFinishing());
		assertFalse(Screens.settings().isSharedAlarmOn());
	}
}
