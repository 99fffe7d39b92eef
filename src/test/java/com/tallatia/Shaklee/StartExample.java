/*
 * Replays one launch the way the device would, then dumps the main screen. The splash runs with a
 * launcher intent until it finishes, and the intent it started builds ShakleeActivity. Once the
 * background work is done, the view tree is printed: every text, and the entry name of every view
 * that takes clicks.
 */
package com.tallatia.Shaklee;

import static com.tallatia.Shaklee.Support.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: does the host's part for one launch and prints the main screen.
 * Run: mvn test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void launch() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class, launcher).setup().get();
		waitFor(splash::isFinishing);
		Intent next = shadowOf(splash).getNextStartedActivity();
		Activity main = Robolectric.buildActivity(ShakleeActivity.class, next).setup().get();
		// The main screen's background import is over once is_first reaches 3 and video.db exists,
		// so printing waits for both.
		waitFor(() -> isFirst() == 3 && app().getDatabasePath("video.db").exists());
		System.out.println("== " + main.getClass().getSimpleName());
		print(main.getWindow().getDecorView());
	}

	private static void print(View v) {
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("text: " + ((TextView) v).getText());
		}
		if (v.hasOnClickListeners()) {
			System.out.println("click: " + v.getResources().getResourceEntryName(v.getId()));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
