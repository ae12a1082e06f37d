/*
 * Drives the progress screen and its pie chart through the shared AppTest helpers. The first test
 * opens the screen and walks both action bar tabs. On each tab it flips the segmented control
 * between the bar graph and the pie chart and checks which view is visible. The second test draws
 * an AttemptPieChart off screen and reads single pixels to check which slice colour lands where.
 */
package com.lanrario.gedlite.views;

import static org.junit.Assert.assertEquals;

import android.app.ActionBar;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RadioGroup;

import com.lanrario.gedlite.AppTest;
import com.lanrario.gedlite.Constants;
import com.lanrario.gedlite.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes draw render real pixels, which the pie test reads back with getPixel.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgressTest extends AppTest {

	@Test
	public void progressTabsShowBarAndPieGraphs() {
		// ICON_POSITION 9 opens the progress screen with its two tabs.
		ProgressMainView progress = start(ProgressMainView.class, "ICON_POSITION", 9);
		idle();
		ActionBar bar = progress.getActionBar();
		assertEquals("Progress", bar.getTitle());
		assertEquals("Practice Questions", bar.getTabAt(0).getText());
		assertEquals("Practice Tests", bar.getTabAt(1).getText());

		assertEquals(View.VISIBLE, find(progress, OverviewBarGraph.class).getVisibility());
		find(progress, SegmentedRadioGroup.class).check(R.id.button_pie);
		assertEquals(View.VISIBLE, find(progress, AttemptPieChart.class).getVisibility());
		assertEquals(View.INVISIBLE, find(progress, OverviewBarGraph.class).getVisibility());

		bar.selectTab(bar.getTabAt(1));
		// The newly selected tab's views exist only after the looper runs, so idle must come
		// before find looks for them.
		idle();
		assertEquals(View.VISIBLE, find(progress, QuizBarGraph.class).getVisibility());
		RadioGroup segments = find(progress, SegmentedRadioGroup.class);
		// The second tab's segmented control starts on the bar button even though the first tab
		// was left on pie.
		assertEquals(R.id.button_bar, segments.getCheckedRadioButtonId());
		segments.check(R.id.button_pie);
		assertEquals(View.VISIBLE, find(progress, AttemptPieChart.class).getVisibility());
	}

	@Test
	public void pieSlicesFollowTheTotalsPassed() {
		// 4 questions: 1 correct, 1 incorrect, 1 unvalidated, 1 not attempted; a quarter each,
		// clockwise from 30 degrees
		AttemptPieChart pie = new AttemptPieChart(app, 4, 3, 1, 1);
		Bitmap bitmap = draw(pie);
		// Each probed pixel is expected to lie inside a different quarter, one per colour.
		assertEquals(Constants.QUIZ_CORRECT, bitmap.getPixel(120, 140));
		assertEquals(Constants.QUIZ_INCORRECT, bitmap.getPixel(60, 130));
		assertEquals(Constants.QUIZ_SELECTED, bitmap.getPixel(70, 50));
		assertEquals(Constants.QUIZ_UNSELECTED, bitmap.getPixel(150, 70));

		pie.setData(4, 4, 0, 4);
		// With these totals the pixel that sat in the not-attempted quarter now shows the correct
		// colour.
		assertEquals(Constants.QUIZ_CORRECT, draw(pie).getPixel(150, 70));
		pie.setData(0, 0, 0, 0);
		// All-zero totals leave the centre pixel fully transparent (0), so nothing is painted for
		// an empty chart.
		assertEquals(0, draw(pie).getPixel(100, 100));
	}
}
