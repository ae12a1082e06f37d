/*
 * Drives the practice and bookmark screens through SwitchViewController, QuestionView and
 * OthersListView, checking what is on screen, what the stores hold and which files exist. Several
 * tests call rebuildStores partway through, so the singletons read their files back as after a
 * restart, which shows what was really saved. Options are tapped through touch on their row and
 * the flip through the menu, each followed by running the main looper.
 */
package com.lanrario.gedlite.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lanrario.gedlite.AppTest;
import com.lanrario.gedlite.Constants;
import com.lanrario.gedlite.R;
import com.lanrario.gedlite.views.dao.BookmarkDataSingleton;
import com.lanrario.gedlite.views.dao.PracticeDataSingleton;

import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

public class PracticeTest extends AppTest {

	private static Intent practiceIntent(String topic) {
		// The extras a practice screen is started with; the topic names a question file, such as
		// the sample that storeGroup reads from questions in the assets.
		return intent(SwitchViewController.class, "SAVED_COUNTER", -1, "MODE", 0, "NAV_TITLE", "Questions",
				"TITLE", "Fractions (Sample)", "DATA_FILE_NAME", topic);
	}

	private static int background(View view) {
		// Assumes the view's background is a plain ColorDrawable; any other drawable fails the
		// cast.
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	private static void tapOption(QuestionView question, int option) {
		// Options are numbered from 1 here, so option 2 is optionsArray[1]; the touch goes to the
		// option text's parent row.
		touch((View) question.optionsArray[option - 1].getParent());
	}

	private static void flip(SwitchViewController controller) {
		menu(controller, R.id.action_button1);
		// Runs the work due over the next second, so the flip has finished before the checks.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	@Test
	public void practiceAnswersNavigatesFlipsAndRestoresProgress() throws Exception {
		ActivityController<SwitchViewController> controller = Robolectric.buildActivity(SwitchViewController.class, practiceIntent("numbers_sample")).setup();
		SwitchViewController practice = controller.get();
		QuestionView question = practice.questionView;
		assertEquals("Ques: 1 / 2", text(question.text1HDR));
		assertEquals("1) 3/7", text(question.option1TXT));
		assertEquals(View.INVISIBLE, question.solutionBTN.getVisibility());

		// Option 2 is the right answer to the first sample question.
		tapOption(question, 2);
		assertEquals("Correct", text(question.answerStatusLB));
		assertEquals(Constants.QUIZ_CORRECT, background(question.option2TXT));
		// a second tap cannot change a practice answer
		tapOption(question, 1);
		// The colour of option 1 stays unselected, which shows the first answer holds.
		assertEquals(Constants.QUIZ_UNSELECTED, background(question.option1TXT));

		question.solutionBTN.performClick();
		assertTrue(question.isSolutionDisplay);
		question.hideSolutionBTN.performClick();
		assertFalse(question.isSolutionDisplay);

		question.nextBTN.performClick();
		assertEquals("Ques: 2 / 2", text(question.text1HDR));
		tapOption(question, 2);
		assertEquals("Incorrect", text(question.answerStatusLB));
		assertEquals(Constants.QUIZ_INCORRECT, background(question.option2TXT));
		// After a wrong answer the right option, 1, is also coloured as correct.
		assertEquals(Constants.QUIZ_CORRECT, background(question.option1TXT));
		question.previousBTN.performClick();
		assertEquals("Correct", text(question.answerStatusLB));

		// Checked relative to the current value, since the screen may set its own font size when
		// it starts.
		int font = Constants.USER_MODIFIED_FONT;
		question.fontIncBTN.performClick();
		assertEquals(font + 1, Constants.USER_MODIFIED_FONT);
		assertEquals(font + 1, question.questionText.getSettings().getDefaultFontSize());
		question.fontDecBTN.performClick();
		assertEquals(font, Constants.USER_MODIFIED_FONT);

		flip(practice);
		assertEquals(View.VISIBLE, practice.summaryView.getVisibility());
		assertEquals(View.GONE, question.getVisibility());
		assertEquals("Question", menuTitle(practice, R.id.action_button1));
		flip(practice);
		assertEquals(View.VISIBLE, question.getVisibility());

		// The pause is where progress gets stored, before the stores are dropped and read back.
		controller.pause();
		rebuildStores();
		JSONObject stored = PracticeDataSingleton.getInstance(app).getPracticeQuizData("numbers_sample");
		assertEquals(2, stored.getInt("attemptCount"));
		assertEquals(1, stored.getInt("correctCount"));
		// activeQuestion 1 is the second question, where the screen was left.
		assertEquals(1, stored.getInt("activeQuestion"));

		// A new screen for the same topic shows both stored answers again.
		QuestionView restored = Robolectric.buildActivity(SwitchViewController.class, practiceIntent("numbers_sample")).setup().get().questionView;
		assertEquals("Correct", text(restored.answerStatusLB));
		restored.nextBTN.performClick();
		assertEquals("Incorrect", text(restored.answerStatusLB));
	}

	private static void bookmarkInto(QuestionView question, int choice, String newGroup) {
		// As the calls below use it, choice 0 in the group list creates a new group named by the
		// following dialog, and later choices add to existing groups.
		question.bookMKBTN.performClick();
		pick(latestAlert(), choice);
		if (newGroup != null) {
			AlertDialog nameAlert = latestAlert();
			findAll(nameAlert.getWindow().getDecorView(), EditText.class).get(0).setText(newGroup);
			// In the name dialog the negative button confirms the new name.
			nameAlert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			idle();
		}
	}

	@Test
	public void bookmarkedQuestionsKeepTheirGroupCountAfterRestart() throws Exception {
		QuestionView question = Robolectric.buildActivity(SwitchViewController.class, practiceIntent("numbers_sample")).setup().get().questionView;
		bookmarkInto(question, 0, "Hard ones");
		question.nextBTN.performClick();
		bookmarkInto(question, 1, null);
		// a new group named as an existing one adds to it
		bookmarkInto(question, 0, "hard ONES");

		rebuildStores();
		BookmarkDataSingleton bookmarks = BookmarkDataSingleton.getInstance(app);
		// One group with three questions: the name that differs only in case did not make a second
		// group.
		assertEquals(1, bookmarks.getBookmarkCount());
		assertEquals(3, bookmarks.getQuestionCount(0));
		assertEquals("Total Questions : 3", bookmarks.getQuestionCountAtIndex(0));
		// The group is stored in a file named after it with .json added.
		assertEquals(3, new JSONArray(new String(read(app.openFileInput("Hard ones.json")))).length());
		assertFalse(Arrays.asList(app.fileList()).contains("hard ONES.json"));

		// after a rotation with the groups up, the question that the new screen shows is added
		ActivityController<SwitchViewController> turned = Robolectric.buildActivity(SwitchViewController.class, practiceIntent("numbers_sample")).setup();
		turned.get().questionView.nextBTN.performClick();
		turned.get().questionView.bookMKBTN.performClick();
		// Recreates the screen while the group list is up; the new screen opens on question 1.
		turned.recreate();
		assertEquals("Ques: 1 / 2", text(turned.get().questionView.text1HDR));
		pick(latestAlert(), 1);
		JSONArray hardOnes = new JSONArray(new String(read(app.openFileInput("Hard ones.json"))));
		// Index 3 is the fourth question, added after the recreation.
		assertEquals("2/3 + 1/4 = ?", hardOnes.getJSONObject(3).getString("ques"));
	}

	private void storeGroup(String title, int questions) throws Exception {
		// Copies the first questions of the sample topic into the named group, then saves it.
		JSONArray file = new JSONArray(new String(read(app.getAssets().open("questions/numbers_sample.json"))));
		BookmarkDataSingleton bookmarks = BookmarkDataSingleton.getInstance(app);
		for (int i = 0; i < questions; i++) {
			bookmarks.createAndAddQuestion(title, file.getJSONObject(i));
		}
		bookmarks.saveToFile();
	}

	private static byte[] read(InputStream in) throws Exception {
		byte[] bytes = new byte[in.available()];
		in.read(bytes);
		return bytes;
	}

	@Test
	public void questionGroupsOpenDeleteAQuestionAndDeleteAGroup() throws Exception {
		storeGroup("Review", 2);
		OthersListView groups = start(OthersListView.class, "ICON_POSITION", 8);
		ListView list = find(groups, ListView.class);
		tapRow(list, 0);
		Intent open = nextStarted(groups);
		// The group row opens the question screen with MODE 3 and the group's name as the data
		// file.
		assertEquals(3, open.getIntExtra("MODE", -1));
		assertEquals("Review", open.getStringExtra("DATA_FILE_NAME"));

		QuestionView question = Robolectric.buildActivity(SwitchViewController.class, open).setup().get().questionView;
		assertEquals("Ques: 1 / 2", text(question.text1HDR));
		tapOption(question, 1);
		question.nextBTN.performClick();
		tapOption(question, 3);
		question.previousBTN.performClick();
		question.bookMKBTN.performClick();
		AlertDialog confirm = latestAlert();
		assertEquals("Delete Question ?", shadowOf(confirm).getMessage().toString());
		// In the confirm dialog the negative button deletes the question.
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("Ques: 1 / 1", text(question.text1HDR));
		// the second question's wrong answer moves with it
		assertEquals("Incorrect", text(question.answerStatusLB));
		rebuildStores();
		assertEquals(1, BookmarkDataSingleton.getInstance(app).getQuestionCount(0));
		assertEquals(1, new JSONArray(new String(read(app.openFileInput("Review.json")))).length());

		// The delete menu lists the groups; picking row 0 deletes the only group, its row and its
		// file.
		menu(groups, R.id.action_delete);
		pick(latestAlert(), 0);
		assertEquals(0, list.getAdapter().getCount());
		assertFalse(Arrays.asList(app.fileList()).contains("Review.json"));
	}

	@Test
	public void anEmptySavedListSaysSoAndCloses() {
		// ICON_POSITION 7 is the Saved Quiz entry.
		OthersListView groups = start(OthersListView.class, "ICON_POSITION", 7);
		AlertDialog alert = latestAlert();
		assertEquals("Saved Quiz list is empty", shadowOf(alert).getMessage().toString());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(groups.isFinishing());
		// Confirming the alert finishes the list and starts no other screen.
		assertNull(nextStarted(groups));
	}
}
