/*
 * Runs the timed practice-test screen end to end: opening it from the quiz list, starting,
 * answering, finishing, reviewing, saving and resuming. Time passes only through wait, which runs
 * the main looper forward, so each clock reading is an exact count of seconds off the five-minute
 * duration the list passes. rebuildStores reloads the data singletons from their files, so
 * assertions after it check what was written, not what is held in memory.
 */
package com.lanrario.gedlite.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import android.widget.RadioGroup;

import com.lanrario.gedlite.AppTest;
import com.lanrario.gedlite.Constants;
import com.lanrario.gedlite.R;
import com.lanrario.gedlite.views.dao.SavedListDataSingleton;
import com.lanrario.gedlite.views.dao.UnsavedQuizDataSingleton;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

// The quiz clock reads System.currentTimeMillis: instrumenting the app's classes puts it on
// Robolectric's clock, which the tests advance.
@Config(instrumentedPackages = "com.lanrario.gedlite")
public class QuizTest extends AppTest {

	/** Opens the sample quiz from the quiz list, as the user does. */
	private ActivityController<SwitchViewController> openSampleQuiz() {
		// ICON_POSITION 6 opens the quiz list, where row 0 is the free sample quiz. The quiz
		// activity is then built from the very intent the list started.
		QuizMainView quizzes = start(QuizMainView.class, "ICON_POSITION", 6);
		tapRow(find(quizzes, QuizListView.class), 0);
		return Robolectric.buildActivity(SwitchViewController.class, nextStarted(quizzes)).setup();
	}

	/**
	 * Options are numbered from 1 here while optionsArray starts at 0; the touch goes to the
	 * option's parent row, the view the user actually taps.
	 */
	private static void tapOption(QuestionView question, int option) {
		touch((View) question.optionsArray[option - 1].getParent());
	}

	/**
	 * Advances the main looper by whole seconds and runs every task due in that span, including
	 * the quiz clock's ticks.
	 */
	private static void wait(int seconds) {
		ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
	}

	@Test
	public void quizListOpensOnlyTheFreeQuizAndSwitchesSegments() {
		QuizMainView quizzes = start(QuizMainView.class, "ICON_POSITION", 6);
		QuizListView list = find(quizzes, QuizListView.class);
		// Two quizzes are listed but only row 0 starts anything; tapping row 1 leaves no started
		// intent.
		assertEquals(2, list.getAdapter().getCount());
		tapRow(list, 1);
		assertNull(nextStarted(quizzes));
		tapRow(list, 0);
		Intent open = nextStarted(quizzes);
		assertEquals(1, open.getIntExtra("MODE", -1));
		assertEquals("quiz_sample", open.getStringExtra("DATA_FILE_NAME"));
		// 300000 ms is five minutes, the duration the clock later counts down from.
		assertEquals(300000L, open.getLongExtra("DURATION", 0));

		RadioGroup segments = find(quizzes, SegmentedRadioGroup.class);
		segments.check(R.id.button_pie);
		assertEquals(View.VISIBLE, find(quizzes, AttemptPieChart.class).getVisibility());
		segments.check(R.id.button_bar);
		assertEquals(View.VISIBLE, find(quizzes, QuizBarGraph.class).getVisibility());
		// The bar graph replaces the list rather than sitting beside it.
		assertEquals(View.INVISIBLE, list.getVisibility());
	}

	@Test
	public void timedQuizRunsToAScoreAndReview() throws Exception {
		ActivityController<SwitchViewController> controller = openSampleQuiz();
		SwitchViewController quiz = controller.get();
		assertNotNull(quiz.instructionView);
		assertEquals("Start", menuTitle(quiz, R.id.action_button1));
		menu(quiz, R.id.action_button1);
		// Start drops the instruction view and relabels the first menu action Finish.
		assertNull(quiz.instructionView);
		assertEquals("Finish", menuTitle(quiz, R.id.action_button1));

		QuestionView question = quiz.questionView;
		wait(10);
		// 10 seconds off 300 leaves 290 s, shown as 04:50.
		assertEquals("04:50", text(question.text3HDR));

		tapOption(question, 2);
		assertEquals(Constants.QUIZ_SELECTED, ((ColorDrawable) question.option2TXT.getBackground()).getColor());
		assertEquals("Deselect", text(question.solutionBTN));
		// While an option is selected the solution button reads Deselect; clicking it clears the
		// selection colour and leaves the question unanswered.
		question.solutionBTN.performClick();
		assertEquals(Constants.QUIZ_UNSELECTED, ((ColorDrawable) question.option2TXT.getBackground()).getColor());
		assertFalse(quiz.quizData.isAnswered());
		tapOption(question, 2);
		question.nextBTN.performClick();
		tapOption(question, 1);

		// The second action during a running quiz shows the summary with an in-progress header;
		// wait(1) lets the posted view switch run.
		menu(quiz, R.id.action_button2);
		wait(1);
		assertEquals("Quiz is in Progress", text(quiz.summaryView.textHDR));
		menu(quiz, R.id.action_button1);
		wait(1);
		// Question 1 answered with option 2 is correct and question 2 answered with option 1 is
		// not, giving 1 of 4, shown as 25%.
		assertEquals("Score : 1 / 4 (25%)", text(quiz.summaryView.textHDR));
		assertEquals("Restart", menuTitle(quiz, R.id.action_button1));
		assertEquals("Review", menuTitle(quiz, R.id.action_button2));

		quiz.summaryView.findViewWithTag(SummaryView.TAG_SHOW_GRAPH).performClick();
		assertEquals(View.VISIBLE, find(quiz, SummaryTimeGraph.class).getVisibility());

		menu(quiz, R.id.action_button2);
		wait(1);
		assertEquals(View.VISIBLE, question.getVisibility());
		assertEquals("Incorrect", text(question.answerStatusLB));

		// Pausing writes the quiz state; after the reload its unsaved record is marked Complete.
		controller.pause();
		rebuildStores();
		assertEquals("Complete", UnsavedQuizDataSingleton.getInstance(app).getStatus("quiz_sample"));
	}

	@Test
	public void quizClockRunsAgainWhenTheScreenIsShownAgain() {
		ActivityController<SwitchViewController> controller = openSampleQuiz();
		menu(controller.get(), R.id.action_button1);
		wait(10);
		// Pause and resume spend no clock time and ticking starts again, so 20 of 300 seconds gone
		// shows 04:40.
		controller.pause().resume();
		wait(10);
		assertEquals("04:40", text(controller.get().questionView.text3HDR));
	}

	@Test
	public void restartAfterARotationRestartsTheScreenShown() {
		ActivityController<SwitchViewController> controller = openSampleQuiz();
		menu(controller.get(), R.id.action_button1);
		tapOption(controller.get().questionView, 2);
		// Finish; after the summary is shown, Restart opens a dialog that stays up across the
		// recreation.
		menu(controller.get(), R.id.action_button1);
		wait(1);
		menu(controller.get(), R.id.action_button1);
		controller.recreate();
		assertEquals("Restart", menuTitle(controller.get(), R.id.action_button1));
		// The dialog is answered only after recreation, and the recreated activity's menu going
		// back to Finish shows the restart reached the screen now shown.
		pick(latestAlert(), 1);
		assertEquals("Finish", menuTitle(controller.get(), R.id.action_button1));
	}

	@Test
	public void leftQuizResumesWhereItStoppedOrStartsNew() throws Exception {
		ActivityController<SwitchViewController> controller = openSampleQuiz();
		menu(controller.get(), R.id.action_button1);
		// One minute passes before the first answer, so the resumed clock starts from 240 s.
		wait(60);
		tapOption(controller.get().questionView, 2);
		controller.get().questionView.nextBTN.performClick();
		controller.pause();
		rebuildStores();

		controller = openSampleQuiz();
		SwitchViewController quiz = controller.get();
		// With an unsaved record present, the first two actions read Resume and Start New instead
		// of Start.
		assertEquals("Resume", menuTitle(quiz, R.id.action_button1));
		assertEquals("Start New", menuTitle(quiz, R.id.action_button2));
		menu(quiz, R.id.action_button1);
		// Resume returns to question 2, the one active when the screen paused, and keeps the one
		// earlier answer.
		assertEquals("Ques: 2 / 4", text(quiz.questionView.text1HDR));
		assertEquals(1, quiz.quizData.getAnsweredCount());
		wait(1);
		// 240 s less one shows 03:59; only the prefix is checked, so a tick landing either side of
		// the second still passes.
		assertTrue(text(quiz.questionView.text3HDR).startsWith("03:5"));
		controller.pause();
		rebuildStores();

		quiz = openSampleQuiz().get();
		// Start New begins at question 1 with no answers and drops the unsaved record.
		menu(quiz, R.id.action_button2);
		assertEquals("Ques: 1 / 4", text(quiz.questionView.text1HDR));
		assertEquals(0, quiz.quizData.getAnsweredCount());
		assertFalse(UnsavedQuizDataSingleton.getInstance(app).doesRecordExists("quiz_sample"));
	}

	@Test
	public void overrunQuizCountsPastZero() throws Exception {
		// A stored record already past its estimate: 310000 ms spent against 300000 allowed.
		JSONObject overrun = new JSONObject();
		overrun.put("isComplete", false);
		overrun.put("duration", 310000L);
		overrun.put("estDuration", 300000L);
		overrun.put("activeQuestion", 1);
		overrun.put("answers", "1");
		overrun.put("questions", "2");
		UnsavedQuizDataSingleton.getInstance(app).addToUnsavedList(overrun, "quiz_sample");

		SwitchViewController quiz = openSampleQuiz().get();
		menu(quiz, R.id.action_button1);
		wait(5);
		assertTrue(quiz.quizData.isNegativeTimer);
		// 310 s stored plus 5 s waited is 315 s, 15 beyond the 300 s estimate, shown with a
		// leading minus.
		assertEquals("- 00:15", text(quiz.questionView.text3HDR));
	}

	@Test
	public void restartSavesTheQuizWhichOpensFromSavedQuizzes() throws Exception {
		SwitchViewController quiz = openSampleQuiz().get();
		menu(quiz, R.id.action_button1);
		tapOption(quiz.questionView, 2);
		wait(20);
		menu(quiz, R.id.action_button1);
		wait(1);

		// After the finish, Restart offers three choices, and item 0 saves this attempt first.
		menu(quiz, R.id.action_button1);
		AlertDialog actions = latestAlert();
		assertEquals(3, actions.getListView().getCount());
		pick(actions, 0);
		AlertDialog nameAlert = latestAlert();
		findAll(nameAlert.getWindow().getDecorView(), EditText.class).get(0).setText("First try");
		// The negative button confirms the typed name here, and the next alert's negative button
		// then starts the new attempt.
		nameAlert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AlertDialog ready = latestAlert();
		assertEquals("Hit Restart when ready!", shadowOf(ready).getMessage().toString());
		ready.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		wait(1);
		assertFalse(quiz.quizData.isComplete);
		assertEquals(0, quiz.quizData.getAnsweredCount());
		// the new attempt's time graph is not scaled to the old attempt's longest question
		assertEquals(0, quiz.quizData.maxQuestionDuration);
		assertEquals("Ques: 1 / 4", text(quiz.questionView.text1HDR));
		assertEquals("Finish", menuTitle(quiz, R.id.action_button1));

		// ICON_POSITION 7 lists saved quizzes; the newly saved one is row 0, opened in MODE 2 with
		// its list index as SAVED_COUNTER.
		OthersListView saved = start(OthersListView.class, "ICON_POSITION", 7);
		ListView list = find(saved, ListView.class);
		tapRow(list, 0);
		Intent open = nextStarted(saved);
		assertEquals(2, open.getIntExtra("MODE", -1));
		assertEquals(0, open.getIntExtra("SAVED_COUNTER", -1));
		SwitchViewController review = Robolectric.buildActivity(SwitchViewController.class, open).setup().get();
		assertEquals(View.VISIBLE, review.summaryView.getVisibility());
		// The saved copy keeps the score of the attempt made before the restart.
		assertEquals("Score : 1 / 4 (25%)", text(review.summaryView.textHDR));
		menu(review, R.id.action_button1);
		wait(1);
		// Review from the saved summary lands on a question marked Correct.
		assertEquals("Correct", text(review.questionView.answerStatusLB));

		menu(saved, R.id.action_delete);
		// Picking item 0 in the delete dialog empties the adapter at once and, after a reload, the
		// stored list too.
		pick(latestAlert(), 0);
		assertEquals(0, list.getAdapter().getCount());
		rebuildStores();
		assertEquals(0, SavedListDataSingleton.getInstance(app).getSavedQuizCount());
	}
}
