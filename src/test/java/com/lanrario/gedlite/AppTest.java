/*
 * Base of the Robolectric tests, holding shared setup and helpers. Before each test, resetApp
 * drops the static stores, deletes every stored file and resets the shared font size, so a test
 * starts as on a fresh install. The helpers build explicit intents from name and value pairs, run
 * activities through setup, drive menus, list dialogs, list rows and touches, and search a view
 * tree for views or text. Several helpers call idle first or last, so work posted to the main
 * looper has run before the test checks anything.
 */
package com.lanrario.gedlite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrario.gedlite.views.dao.BookmarkDataSingleton;
import com.lanrario.gedlite.views.dao.IconsDataSingleton;
import com.lanrario.gedlite.views.dao.PracticeDataSingleton;
import com.lanrario.gedlite.views.dao.QuizDataSingleton;
import com.lanrario.gedlite.views.dao.QuizListDataSingleton;
import com.lanrario.gedlite.views.dao.SavedListDataSingleton;
import com.lanrario.gedlite.views.dao.TopicGroupSingleton;
import com.lanrario.gedlite.views.dao.TopicListSingleton;
import com.lanrario.gedlite.views.dao.UnsavedQuizDataSingleton;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Base of the app's tests. The app keeps its stores in static singletons, which outlive a test in
 * Robolectric's sandbox, so each test starts with them cleared and with no stored files.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * Set again before every test, from Robolectric's runtime environment.
	 */
	protected Application app;

	@Before
	public void resetApp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Dropping the singletons and deleting the files together means the next getInstance call
		// reads from empty storage rather than from a previous test's data.
		rebuildStores();
		for (String file : app.fileList()) {
			app.deleteFile(file);
		}
		// USER_MODIFIED_FONT is a static field, so a font change made in one test would otherwise
		// carry into the next.
		Constants.USER_MODIFIED_FONT = 0;
	}

	/** Drops every singleton, so the next use reads the stored files again, as after a restart. */
	protected static void rebuildStores() throws Exception {
		// Every store singleton must be named here, or its state carries from one test into the
		// next.
		Class<?>[] stores = {IconsDataSingleton.class, TopicGroupSingleton.class, TopicListSingleton.class,
				PracticeDataSingleton.class, QuizDataSingleton.class, QuizListDataSingleton.class,
				SavedListDataSingleton.class, UnsavedQuizDataSingleton.class, BookmarkDataSingleton.class};
		for (Class<?> store : stores) {
			for (Field field : store.getDeclaredFields()) {
				// Only static reference fields are set to null; static primitive fields keep their
				// values.
				if (Modifier.isStatic(field.getModifiers()) && !field.getType().isPrimitive()) {
					field.setAccessible(true);
					field.set(null, null);
				}
			}
		}
	}

	/** The purchase alone sets isPro in the app; tests set it here. */
	protected void setPro() {
		// commit writes at once and synchronously, so the value is there when the next line of the
		// test reads it.
		app.getSharedPreferences("EDU03_PREF", Context.MODE_PRIVATE).edit().putBoolean("isPro", true).commit();
	}

	/** An intent for one of the app's activities, with extras given as name, value pairs. */
	protected static Intent intent(Class<?> activity, Object... extras) {
		Intent intent = new Intent();
		intent.setClassName("com.lanrario.gedlite", activity.getName());
		// Extras come in name, value pairs, so their number must be even or the pair read fails;
		// for example ("MODE", 0, "TITLE", "Q") stores an int MODE and a String TITLE. A value
		// that is not an Integer or a Long is cast to String, and any other type fails that cast.
		for (int i = 0; i < extras.length; i += 2) {
			Object value = extras[i + 1];
			if (value instanceof Integer) {
				intent.putExtra((String) extras[i], (Integer) value);
			} else if (value instanceof Long) {
				intent.putExtra((String) extras[i], (Long) value);
			} else {
				intent.putExtra((String) extras[i], (String) value);
			}
		}
		return intent;
	}

	protected static <T extends Activity> T start(Class<T> activity, Object... extras) {
		// setup runs the activity through create, start, postCreate, resume and visible, so its
		// views exist when this returns.
		return Robolectric.buildActivity(activity, intent(activity, extras)).setup().get();
	}

	protected static void idle() {
		// Runs the tasks already queued on the main looper, without moving the clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void menu(Activity activity, int itemId) {
		// Calls the handler directly with the item from the menu the activity built, then lets any
		// posted work run.
		activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(itemId));
		idle();
	}

	protected static String menuTitle(Activity activity, int itemId) {
		return shadowOf(activity).getOptionsMenu().findItem(itemId).getTitle().toString();
	}

	protected static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	protected static AlertDialog latestAlert() {
		idle();
		// Idles first, so a dialog shown from posted work exists; the cast assumes the latest
		// dialog is an AlertDialog.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Picks an entry of a list dialog. */
	protected static void pick(AlertDialog dialog, int position) {
		ListView list = dialog.getListView();
		// The position is used as the child index and as the id; this holds while the list shows
		// its first rows.
		list.performItemClick(list.getChildAt(position), position, position);
		idle();
	}

	protected static void touch(View view) {
		long now = SystemClock.uptimeMillis();
		// Sends only a down event at (1, 1) with no matching up, so it reaches only handlers that
		// act on the down.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	/** Lays the list's rows out, as the screen does when it is drawn. */
	protected static void layout(ListView list) {
		// Measures at exactly 320 px wide and at most 2000 px high, so rows are created as
		// children before getChildAt is called.
		list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
		list.layout(0, 0, 320, 2000);
	}

	/** Taps a list row as the user does. */
	protected static void tapRow(ListView list, int position) {
		layout(list);
		// As in pick, the position also serves as child index and id, which holds only while the
		// list is not scrolled.
		list.performItemClick(list.getChildAt(position), position, position);
	}

	/** Draws the view at 200 x 200 px into a new bitmap. */
	protected static Bitmap draw(View view) {
		// Sets the bounds directly without a measure pass, then draws into a 200 by 200 ARGB
		// bitmap.
		view.layout(0, 0, 200, 200);
		Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	protected static <T> List<T> findAll(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		collect(root, type, found);
		return found;
	}

	private static <T> void collect(View view, Class<T> type, List<T> found) {
		// Checks the view before its children, so matches come in depth-first tree order and find
		// returns the first in that order.
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), type, found);
			}
		}
	}

	protected static <T> T find(Activity activity, Class<T> type) {
		List<T> found = findAll(activity.getWindow().getDecorView(), type);
		// Gives null when the window holds no view of that type.
		return found.isEmpty() ? null : found.get(0);
	}

	protected static String text(TextView view) {
		return view.getText().toString();
	}

	protected static TextView findText(View root, String text) {
		for (TextView view : findAll(root, TextView.class)) {
			// Compares the whole text exactly and returns the first match in tree order, or null.
			if (text.equals(view.getText().toString())) {
				return view;
			}
		}
		return null;
	}
}
