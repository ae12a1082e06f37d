package com.lanrario.gedlite;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Display values and colours shared by every screen. The display values are read from the
 * system's metrics when the class loads, so they hold whichever activity starts first.
 */
public class Constants {

	private static final DisplayMetrics METRICS = Resources.getSystem().getDisplayMetrics();

	// Pixels per dp: paddings are (int)(n * scale + 0.5f).
	public static final float scale = METRICS.density;
	// A smallest width of 600 dp or more counts as a tablet.
	public static final boolean isDeviceTablet = Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
	// Multiplies text sizes: 1.0 on a phone, 1.5 on a tablet.
	public static final float textScale = isDeviceTablet ? 1.5f : 1.0f;
	public static final int SCREEN_WIDTH = METRICS.widthPixels;

	// WebView font size; below 1 means not yet worked out.
	public static int USER_MODIFIED_FONT = 0;

	// Action bar and task bar gradient, top to bottom
	public static final int NAVIGATION_COLOR_LIGHT = 0xFFA9CFEF;
	public static final int NAVIGATION_COLOR = 0xFF5B9BD0;

	// Answer states: correct, incorrect, answered but not graded, not attempted
	public static final int QUIZ_CORRECT = 0xFF82D982;
	public static final int QUIZ_INCORRECT = 0xFFF27C7C;
	public static final int QUIZ_SELECTED = 0xFFF6D76B;
	public static final int QUIZ_UNSELECTED = 0xFFE6E6E6;

	// Darker shades of the answer states, for the side faces of the bars
	public static final int GRAPH_CORRECT = 0xFF4E9F4E;
	public static final int GRAPH_INCORRECT = 0xFFB84A4A;
	public static final int GRAPH_SELECTED = 0xFFC0A23C;
	public static final int GRAPH_UNSELECTED = 0xFFA8A8A8;

	// Score sheet
	public static final int SUMMARY_BASE = 0xFFF0F0F0;
	public static final int SUMMARY_HEADING_CLR = 0xFFBFD8EE;
	public static final int SUMMARY_DATA_CLR = 0xFFFFFFFF;

	public static final int SOLUTION_LBL_BKGROUND = 0xFF2F6FA8;
}
