/*
 * Exercises the data singletons directly, without screens: topic and quiz lists for free and pro,
 * group totals, loading empty files, and QuizData scoring, saving and resuming. quiz and saved
 * build the extras a screen would pass and call prepareForQuizStart. rebuildStores between writing
 * and reading forces each singleton to reload from its file.
 */
package com.lanrario.gedlite.views.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.lanrario.gedlite.AppTest;

import org.json.JSONArray;
import org.junit.Test;

public class StoresTest extends AppTest {

	@Test
	public void freeListsPutSamplesFirstAndProDropsThem() throws Exception {
		JSONArray free = TopicGroupSingleton.getInstance(app).getTopicList();
		assertEquals("numbers_sample", free.getString(0));
		assertEquals("word_sample", free.getString(4));
		assertEquals("fractions", free.getString(5));
		// Free lists put the five samples first, then the five full topics, ten in all.
		assertEquals(10, free.length());
		assertEquals(2, QuizDataSingleton.getInstance(app).getCount());
		assertEquals(8, QuizDataSingleton.getInstance(app).getTotalQuestionCount());

		setPro();
		rebuildStores();
		JSONArray pro = TopicGroupSingleton.getInstance(app).getTopicList();
		// Pro drops the samples, leaving five topics with fractions first, and only one practice
		// test of four questions.
		assertEquals(5, pro.length());
		assertEquals("fractions", pro.getString(0));
		assertEquals("linear", TopicGroupSingleton.getInstance(app).getTopicAtGroupIndex("Algebra", 0));
		assertEquals(3, TopicGroupSingleton.getInstance(app).getQuestionCountForGroup("Algebra"));
		assertEquals(1, QuizDataSingleton.getInstance(app).getCount());
		assertEquals("Practice Test 1", QuizDataSingleton.getInstance(app).getTitle(0));
		assertEquals(4, QuizDataSingleton.getInstance(app).getTotalQuestionCount());
	}

	@Test
	public void groupCountsAddTheirTopicsAndPractice() throws Exception {
		TopicGroupSingleton groups = TopicGroupSingleton.getInstance(app);
		// Free Algebra has 5 questions against 3 in pro; an unknown group counts 0.
		assertEquals(5, groups.getQuestionCountForGroup("Algebra"));
		assertEquals(0, groups.getQuestionCountForGroup("No such group"));
		assertEquals(5, groups.getMaxQuestionInGroup());
		// Index 0 of a group's title array is All, so its topics start at index 1.
		assertEquals("All", groups.getTopicTitleArray("Geometry")[0]);
		assertEquals("Circles", groups.getTopicTitleArray("Geometry")[2]);

		QuizData practice = quiz(0, "linear");
		// Mode 0 practice: answer 1 on the first two questions gives the Algebra group 2 attempts,
		// 1 of them correct.
		practice.setAnswer(1, 0);
		practice.setAnswer(1, 1);
		practice.savePracticeData();
		JSONArray algebra = new JSONArray().put("Algebra");
		assertEquals(2, groups.getAttemptCountForGroupList(algebra));
		assertEquals(1, groups.getCorrectCountForGroupList(algebra));
	}

	@Test
	public void emptyStoredFilesLoadAsEmptyStores() throws Exception {
		// a write cut short leaves a file with no bytes
		for (String file : new String[] {"savedlist_12dec2220071_1.json", "b00kmarklist_12dec2220071_1.json",
				"practicelist_12dec2220071_1.json", "unsavedquiz_12dec2220071_1.json"}) {
			app.openFileOutput(file, 0).close();
		}
		// Loading runs on a daemon thread with ten seconds to finish, so a load that hangs on an
		// empty file fails the test instead of blocking the run.
		Thread load = new Thread() {
			public void run() {
				SavedListDataSingleton.getInstance(app);
				BookmarkDataSingleton.getInstance(app);
				PracticeDataSingleton.getInstance(app);
				UnsavedQuizDataSingleton.getInstance(app);
			}
		};
		load.setDaemon(true);
		load.start();
		load.join(10000);
		assertFalse(load.isAlive());
		assertEquals(0, SavedListDataSingleton.getInstance(app).getSavedQuizCount());
		assertEquals(0, BookmarkDataSingleton.getInstance(app).getTitleArray().length);
	}

	/**
	 * Builds a five-minute quiz from the extras a screen would pass and prepares it; when an
	 * unsaved record exists for the file, this resumes it.
	 */
	private QuizData quiz(int mode, String file) {
		Bundle extras = new Bundle();
		extras.putInt("MODE", mode);
		extras.putString("DATA_FILE_NAME", file);
		extras.putString("TITLE", "Quiz");
		extras.putLong("DURATION", 300000);
		QuizData quiz = new QuizData(app, extras);
		quiz.prepareForQuizStart();
		return quiz;
	}

	/**
	 * Reopens saved entry number counter in MODE 2, where 0 is the newest save.
	 */
	private QuizData saved(int counter) {
		Bundle extras = new Bundle();
		extras.putInt("MODE", 2);
		extras.putInt("SAVED_COUNTER", counter);
		QuizData quiz = new QuizData(app, extras);
		quiz.prepareForQuizStart();
		return quiz;
	}

	@Test
	public void correctCountAndPercentScore() {
		QuizData quiz = quiz(1, "quiz_sample");
		quiz.setAnswer(2, 0);
		quiz.setAnswer(1, 1);
		quiz.setAnswer(1, 2);
		assertEquals(2, quiz.getCorrectCount());
		// Answers 2, 1 and 1 on the first three questions: the first and third are correct and the
		// fourth is unanswered, so 2 of 4 gives 50%.
		assertEquals(50.0f, quiz.getPercentScore(), 0.001f);
		assertEquals(1, quiz.getUnansweredCount());
		assertTrue(quiz.isCorrect(2));
		assertFalse(quiz.isCorrect(1));
		assertFalse(quiz.isCorrect(3));
	}

	@Test
	public void unsavedQuizKeepsAnswersDurationsAndActiveQuestion() throws Exception {
		QuizData quiz = quiz(1, "quiz_sample");
		quiz.setAnswer(2);
		// actualDuration is cumulative: 8000 at the first move on and 20000 at the second, so the
		// second question took 12000 ms.
		quiz.actualDuration = 8000;
		quiz.goToNextQuestion();
		quiz.setAnswer(4);
		quiz.actualDuration = 20000;
		quiz.goToNextQuestion();
		// 20000 ms spent of 300000 leaves 280000 on resume.
		quiz.duration = 20000;
		quiz.savePracticeData();

		rebuildStores();
		QuizData resumed = quiz(1, "quiz_sample");
		assertFalse(resumed.isNewQuiz);
		assertEquals(2, resumed.currentCtr);
		assertEquals(280000, resumed.runningDuration);
		assertEquals(2, resumed.getSelectedAnswer(0));
		assertEquals(4, resumed.getSelectedAnswer(1));
		assertEquals(8000, resumed.getQuestionDuration(0));
		assertEquals(12000, resumed.getQuestionDuration(1));
		assertEquals(12000, resumed.maxQuestionDuration);
		// Both answers count as unvalidated in the unsaved store.
		assertEquals(2, UnsavedQuizDataSingleton.getInstance(app).getTotalUnvalidatedCount());
	}

	@Test
	public void savedQuizReopensWhereItStoppedAndOverrunsPastTheEstimate() throws Exception {
		QuizData quiz = quiz(1, "quiz_sample");
		quiz.setAnswer(1);
		quiz.actualDuration = 310000;
		quiz.goToNextQuestion();
		quiz.duration = 310000;
		quiz.savedTitle = "Long one";
		// Saving twice under different titles makes two entries, and the newer one is listed
		// first.
		quiz.saveAnswerData();
		quiz.savedTitle = "Newer";
		quiz.saveAnswerData();

		rebuildStores();
		assertEquals("Newer", SavedListDataSingleton.getInstance(app).getSavedTitle(0));
		QuizData reopened = saved(1);
		assertEquals("Long one", reopened.savedTitle);
		assertEquals(1, reopened.currentCtr);
		assertEquals(1, reopened.getSelectedAnswer(0));
		assertEquals(310000, reopened.getQuestionDuration(0));
		assertTrue(reopened.isNegativeTimer);
		// 310000 spent passes the 300000 estimate, so the running time stops at the estimate and
		// the overrun is carried in inNegativeDuration.
		assertEquals(300000, reopened.runningDuration);
		assertEquals(310000, reopened.inNegativeDuration);

		// a change to the reopened quiz is written back over its own entry
		reopened.setAnswer(3);
		reopened.saveAnswerData();
		rebuildStores();
		assertEquals(2, saved(1).getAnsweredCount());
		// Entry 1 now has two answers, while the newer entry 0 keeps its one.
		assertEquals(1, saved(0).getAnsweredCount());
	}
}
