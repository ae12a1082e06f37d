/*
 * Checks the home screen: each of the twelve titles starts its entry with its index as
 * ICON_POSITION, the menu starts the upgrade page and a share chooser, Up from each listed screen
 * starts the home screen and finishes, a free thumb tap starts nothing, and an upgrade made while
 * paused restores the dimmed thumb's alpha.
 */
package com.lanrario.gedlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.lanrario.gedlite.views.InAppViewActivity;
import com.lanrario.gedlite.views.OthersListView;
import com.lanrario.gedlite.views.ProgressMainView;
import com.lanrario.gedlite.views.QuizMainView;
import com.lanrario.gedlite.views.ThumbScrollerView;
import com.lanrario.gedlite.views.ThumbView;
import com.lanrario.gedlite.views.TopicMainView;
import com.lanrario.gedlite.views.TopicOverviewMain;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

public class MainActivityTest extends AppTest {

	/**
	 * Listed in the order of the home entries, so the index of a title is the ICON_POSITION the
	 * test expects for it.
	 */
	private static final String[] TITLES = {"Overview", "Numbers & Operation", "Algebra", "Geometry", "Data Analysis",
			"Word Problems", "Practice Quiz", "Saved Quiz", "Question Groups", "Progress", "About", "Other Apps"};

	@Test
	public void homeIconsStartTheirScreens() {
		MainActivity home = start(MainActivity.class);
		View root = home.getWindow().getDecorView();
		for (int i = 0; i < TITLES.length; i++) {
			((View) findText(root, TITLES[i]).getParent()).performClick();
			// getNextStartedActivity takes each started intent off the queue, so every click is
			// checked against its own intent.
			Intent started = nextStarted(home);
			assertEquals(i, started.getIntExtra("ICON_POSITION", -1));
			if (i == 0) {
				assertEquals("com.lanrario.gedlite.views.TopicOverviewMain", started.getComponent().getClassName());
			}
		}
		((View) findText(root, "Other Apps").getParent()).performClick();
		assertEquals("file:///android_asset/views/otherapps.html", nextStarted(home).getStringExtra("WEB_URL"));
		// The strip shows ten thumbs.
		assertEquals(10, findAll(find(home, ThumbScrollerView.class), ThumbView.class).size());
	}

	@Test
	public void menuOpensUpgradeAndShares() {
		MainActivity home = start(MainActivity.class);
		menu(home, R.id.action_upgrade);
		Intent upgrade = nextStarted(home);
		assertEquals("com.lanrario.gedlite.views.InAppViewActivity", upgrade.getComponent().getClassName());
		assertEquals("upgrade", upgrade.getStringExtra("HTML_FILE"));
		assertEquals("Upgrade", upgrade.getStringExtra("TITLE"));

		menu(home, R.id.action_shoutOut);
		Intent chooser = nextStarted(home);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertNotNull(send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void upReturnsHome() {
		Class<?>[] screens = {TopicOverviewMain.class, TopicMainView.class, QuizMainView.class, OthersListView.class,
				ProgressMainView.class, InAppViewActivity.class};
		// Each row holds the extras for the screen at the same index in screens.
		Object[][] extras = {{"ICON_POSITION", 0}, {"ICON_POSITION", 1}, {"ICON_POSITION", 6}, {"ICON_POSITION", 8},
				{"ICON_POSITION", 9}, {"HTML_FILE", "upgrade", "TITLE", "Upgrade"}};
		for (int i = 0; i < screens.length; i++) {
			Activity screen = start(screens[i].asSubclass(Activity.class), extras[i]);
			// android.R.id.home is the item that the action bar's Up button sends.
			screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
			assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void thumbTapIsHeldByTheLicenceCheck() {
		MainActivity home = start(MainActivity.class);
		List<ThumbView> thumbs = findAll(home.getWindow().getDecorView(), ThumbView.class);
		assertEquals("numbers_sample", thumbs.get(0).getDataFile());
		thumbs.get(0).performClick();
		// Null means the tap started no activity.
		assertNull(nextStarted(home));
	}

	@Test
	public void upgradeWhileAwayBrightensTheDimmedThumbs() {
		// The controller is kept so that the test can pause and resume the same activity instance.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		List<ThumbView> thumbs = findAll(controller.get().getWindow().getDecorView(), ThumbView.class);
		ImageView lockedImage = findAll(thumbs.get(5), ImageView.class).get(0);
		// The sixth thumb is dimmed to alpha 125 in the free version; after the upgrade it is at
		// full 255.
		assertEquals(125, lockedImage.getImageAlpha());

		controller.pause();
		setPro();
		// resume runs onResume, which now sees isPro and brightens the strip.
		controller.resume();
		assertEquals(255, lockedImage.getImageAlpha());
	}
}
