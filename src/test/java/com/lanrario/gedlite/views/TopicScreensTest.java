/*
 * Covers the topic screens: the overview of topic groups, one group's topic list, and the theory
 * pages. Each is checked through the intents it starts, its segmented chart control and its reset
 * menu. Practice results are seeded through PracticeDataSingleton and written to file before a
 * screen opens. rebuildStores reloads them afterwards, so resets are checked against what reached
 * storage.
 */
package com.lanrario.gedlite.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.lanrario.gedlite.AppTest;
import com.lanrario.gedlite.Constants;
import com.lanrario.gedlite.R;
import com.lanrario.gedlite.views.dao.PracticeDataSingleton;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

public class TopicScreensTest extends AppTest {

	/** A practice record as the practice screen stores it. */
	private void storePractice(String topic, int attempted, int correct) throws Exception {
		// answerCount goes in as a string and the two counts as ints; saveToFile makes the record
		// survive rebuildStores.
		JSONObject record = new JSONObject();
		record.put("answerCount", Integer.toString(attempted));
		record.put("attemptCount", attempted);
		record.put("correctCount", correct);
		PracticeDataSingleton practice = PracticeDataSingleton.getInstance(app);
		practice.addToPracticeList(record, topic);
		practice.saveToFile();
	}

	private static ImageView imageOf(View root, String topic) {
		for (ImageView image : findAll(root, ImageView.class)) {
			// Matches on content description, which carries the topic's file name; returns the
			// first match, or null when none matches, and skips images with no description.
			if (image.getContentDescription() != null && topic.equals(image.getContentDescription().toString())) {
				return image;
			}
		}
		return null;
	}

	@Test
	public void overviewCardsOpenTheoryAndSwitchSegments() throws Exception {
		TopicOverviewMain overview = start(TopicOverviewMain.class, "ICON_POSITION", 0);
		View root = overview.getWindow().getDecorView();
		List<TopicScrollLayout> cards = findAll(root, TopicScrollLayout.class);
		// ICON_POSITION 0 opens the overview with five group cards.
		assertEquals(5, cards.size());
		// every card of a two-topic group shows both images
		for (TopicScrollLayout card : cards) {
			assertEquals(2, findAll(card, ImageView.class).size());
		}
		// A sample topic opens its theory page, while a non-sample topic such as fractions starts
		// nothing in the free app.
		imageOf(root, "numbers_sample").performClick();
		Intent theory = nextStarted(overview);
		assertEquals("com.lanrario.gedlite.views.TopicTheoryActivity", theory.getComponent().getClassName());
		assertEquals("numbers_sample", theory.getStringExtra("TOPIC_DATA_FILE"));
		imageOf(root, "fractions").performClick();
		assertNull(nextStarted(overview));

		RadioGroup segments = find(overview, SegmentedRadioGroup.class);
		// Pie, bar and list each show their own view and hide the others.
		segments.check(R.id.button_pie);
		assertEquals(View.VISIBLE, find(overview, AttemptPieChart.class).getVisibility());
		assertEquals(View.INVISIBLE, find(overview, TopicOverview.class).getVisibility());
		segments.check(R.id.button_bar);
		assertEquals(View.VISIBLE, find(overview, OverviewBarGraph.class).getVisibility());
		assertEquals(View.INVISIBLE, find(overview, AttemptPieChart.class).getVisibility());
		segments.check(R.id.button_list);
		assertEquals(View.VISIBLE, find(overview, TopicOverview.class).getVisibility());
	}

	@Test
	public void overviewResetClearsOneGroup() throws Exception {
		storePractice("numbers_sample", 2, 1);
		storePractice("algebra_sample", 1, 1);
		TopicOverviewMain overview = start(TopicOverviewMain.class, "ICON_POSITION", 0);
		menu(overview, R.id.action_reset);
		// Item 1 of the reset dialog clears only the first group's practice, so the Algebra record
		// survives.
		pick(latestAlert(), 1);
		rebuildStores();
		assertNull(PracticeDataSingleton.getInstance(app).getPracticeQuizData("numbers_sample"));
		assertNotNull(PracticeDataSingleton.getInstance(app).getPracticeQuizData("algebra_sample"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void resetAfterARotationRefreshesTheScreenShown() throws Exception {
		storePractice("numbers_sample", 2, 2);
		// Built through a controller rather than start, so the activity can be recreated while the
		// reset dialog is open.
		ActivityController<TopicOverviewMain> overview = Robolectric.buildActivity(TopicOverviewMain.class, intent(TopicOverviewMain.class, "ICON_POSITION", 0)).setup();
		find(overview.get(), SegmentedRadioGroup.class).check(R.id.button_pie);
		menu(overview.get(), R.id.action_reset);
		overview.recreate();
		// The dialog is answered after recreation, so the reset must reach the recreated screen's
		// pie chart, not the destroyed one.
		pick(latestAlert(), 0);
		// no correct slice is left
		assertEquals(Constants.QUIZ_UNSELECTED, draw(find(overview.get(), AttemptPieChart.class)).getPixel(135, 135));

		storePractice("numbers_sample", 2, 1);
		ActivityController<TopicMainView> group = Robolectric.buildActivity(TopicMainView.class, intent(TopicMainView.class, "ICON_POSITION", 1)).setup();
		menu(group.get(), R.id.action_reset);
		group.recreate();
		// The list is laid out before and after the pick, so its rows exist to be read and then
		// show the reset counts.
		layout(group.get().topicListView);
		pick(latestAlert(), 0);
		layout(group.get().topicListView);
		// Attempted : 0 in the first row shows the two stored attempts were cleared on the
		// recreated screen.
		assertNotNull(findText(group.get().topicListView.getChildAt(0), "Attempted : 0"));
	}

	@Test
	public void groupRowsShowCountsAndOpenPracticeAndTheory() throws Exception {
		storePractice("numbers_sample", 2, 1);
		TopicMainView group = start(TopicMainView.class, "ICON_POSITION", 1);
		// ICON_POSITION 1 opens the Numbers & Operation group.
		assertEquals("Numbers & Operation", group.getActionBar().getTitle());
		tapRow(group.topicListView, 0);
		Intent practice = nextStarted(group);
		assertEquals("com.lanrario.gedlite.views.SwitchViewController", practice.getComponent().getClassName());
		// MODE 0 is practice, and the title extra is the topic's display title rather than its
		// file name.
		assertEquals(0, practice.getIntExtra("MODE", -1));
		assertEquals("numbers_sample", practice.getStringExtra("DATA_FILE_NAME"));
		assertEquals("Fractions (Sample)", practice.getStringExtra("TITLE"));
		tapRow(group.topicListView, 1);
		// The second topic is not free, so tapping it starts nothing.
		assertNull(nextStarted(group));

		View firstRow = group.topicListView.getChildAt(0);
		assertNotNull(findText(firstRow, "Attempted : 2"));
		assertNotNull(findText(firstRow, "Correct : 1"));
		List<ImageView> icons = findAll(firstRow, ImageView.class);
		// The last icon in a row opens that topic's theory page.
		icons.get(icons.size() - 1).performClick();
		assertEquals("numbers_sample", nextStarted(group).getStringExtra("TOPIC_DATA_FILE"));

		RadioGroup segments = find(group, SegmentedRadioGroup.class);
		segments.check(R.id.button_pie);
		assertEquals(View.VISIBLE, find(group, AttemptPieChart.class).getVisibility());
		segments.check(R.id.button_bar);
		assertEquals(View.VISIBLE, find(group, TopicBarGraph.class).getVisibility());
		assertEquals(View.INVISIBLE, group.topicListView.getVisibility());

		// Reset, one topic: item n is topic n - 1 of the group
		menu(group, R.id.action_reset);
		// Item 1 names the first topic, numbers_sample, whose stored record is then gone from
		// file.
		pick(latestAlert(), 1);
		rebuildStores();
		assertNull(PracticeDataSingleton.getInstance(app).getPracticeQuizData("numbers_sample"));
	}

	@Test
	public void theoryShowsTabsOrOnePageAndLeadsToPractice() {
		TopicTheoryActivity tabbed = start(TopicTheoryActivity.class, "TOPIC_DATA_FILE", "linear");
		ActionBar bar = tabbed.getActionBar();
		// A topic with several pages shows them as action bar tabs, here two.
		assertEquals(ActionBar.NAVIGATION_MODE_TABS, bar.getNavigationMode());
		assertEquals(2, bar.getTabCount());
		assertEquals("Slope", bar.getTabAt(1).getText());
		bar.selectTab(bar.getTabAt(1));
		idle();
		WebView page = (WebView) tabbed.getFragmentManager().findFragmentById(android.R.id.content).getView();
		// Each tab loads an asset page named after the topic and the tab, from the views folder.
		assertEquals("file:///android_asset/views/linear_slope.html", shadowOf(page).getLastLoadedUrl());
		menu(tabbed, R.id.action_question);
		Intent practice = nextStarted(tabbed);
		assertEquals(0, practice.getIntExtra("MODE", -1));
		assertEquals("linear", practice.getStringExtra("DATA_FILE_NAME"));
		assertEquals("Linear Equations", practice.getStringExtra("TITLE"));

		// HTML_DATA_FILE with a title shows a single page with no tabs and no practice action in
		// the menu.
		TopicTheoryActivity single = start(TopicTheoryActivity.class, "HTML_DATA_FILE", "about", "TITLE", "About");
		assertEquals("About", single.getActionBar().getTitle());
		assertEquals("file:///android_asset/views/about.html", shadowOf(find(single, WebView.class)).getLastLoadedUrl());
		assertNull(shadowOf(single).getOptionsMenu().findItem(R.id.action_question));

		// ICON_POSITION 10 opens a two-tab theory page whose second tab is How to Use.
		TopicTheoryActivity about = start(TopicTheoryActivity.class, "ICON_POSITION", 10);
		assertEquals(2, about.getActionBar().getTabCount());
		assertEquals("How to Use", about.getActionBar().getTabAt(1).getText());
	}
}
