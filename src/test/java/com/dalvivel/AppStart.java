/*
 * For each bottom button, the test checks that the checked radio, the TabHost tag and the current
 * tab's view id agree, and that the tab shows some text. screen and collect flatten a view tree
 * into its visible texts for the printout and for that last check.
 */
package com.dalvivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.dalvivel.cn.R;
import com.dalvivel.secondmian.SecondMainActivity;

import android.os.Looper;

import org.junit.Test;

/**
 * The app's start (README): starts the server stand-in, opens SecondMainActivity, taps each
 * bottom button and prints what the screen shows.
 */
public class AppStart extends StandIn {

	@Test
	public void eachBottomButtonShowsItsTab() throws InterruptedException {
		SecondMainActivity activity = main.get();
		// Lets the first answers of the stand-in arrive.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			// idle only runs what is already queued. Sleeping between rounds gives the network
			// threads real time to post their answers, about a second over the 100 rounds.
			Thread.sleep(10);
		}
		TabHost tabHost = activity.findViewById(android.R.id.tabhost);
		RadioGroup group = activity.findViewById(R.id.bottom_group);
		int[] radios = { R.id.radio_home, R.id.radio_letter, R.id.radio_comment, R.id.radio_search, R.id.radio_more };
		int[] tabs = { R.id.fragment_home, R.id.fragment_letter, R.id.fragment_comment, R.id.fragment_search, R.id.fragment_more };
		String[] tags = { "home", "letter", "comment", "search", "more" };
		// Goes from the last button to the first, so each click after the first leaves a tab that
		// another button chose, and home is reached last.
		for (int i = radios.length - 1; i >= 0; i--) {
			activity.findViewById(radios[i]).performClick();
			// The radio id, the tag and the tab id are all taken from the same index i, so a
			// button wired to the wrong tab fails one of these three checks.
			assertEquals(radios[i], group.getCheckedRadioButtonId());
			assertEquals(tags[i], tabHost.getCurrentTabTag());
			assertEquals(tabs[i], tabHost.getCurrentView().getId());
			String screen = screen(tabHost.getCurrentView());
			System.out.println("== " + tags[i] + "\n" + screen);
			assertTrue(screen, screen.length() > 0);
		}
	}

	/** The texts of the visible views under view, a line each. */
	public static String screen(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		// A view that is not VISIBLE is skipped together with its whole subtree, so texts under
		// hidden or gone parents never appear.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Only non-empty texts are added, one per line. Buttons and EditTexts count here too,
		// since they are TextViews.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			// Children are visited in index order, so the output is depth-first, with a parent's
			// text before its children's.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
