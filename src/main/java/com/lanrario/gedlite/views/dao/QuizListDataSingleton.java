/*
 * Gives list screens one lookup point for row data, choosing the backing store by the mode
 * argument. Mode 1 reads QuizDataSingleton, and also reads UnsavedQuizDataSingleton records keyed
 * by the quiz file name for dates, durations, attempts and status. Mode 2 reads
 * SavedListDataSingleton and mode 3 reads BookmarkDataSingleton. Each getter fetches its store's
 * singleton with the context kept here, so getInstance must have run first, and counter is passed
 * unchanged as the row index. A mode a getter has no case for yields null for strings and 0 for
 * numbers.
 */
package com.lanrario.gedlite.views.dao;

import android.content.Context;

import com.lanrario.gedlite.util.EduUtil;

public class QuizListDataSingleton {

	private static QuizListDataSingleton quizListData = null;
	/**
	 * Set by the first getInstance call only and handed to every store singleton this class reads;
	 * contexts passed on later calls are ignored.
	 */
	private static Context context = null;
	
	private QuizListDataSingleton() {}
	
	/**
	 * Creates the instance on the first call only; later calls return that same object.
	 */
	public static QuizListDataSingleton getInstance(Context context) {
        if (quizListData == null) {
        	QuizListDataSingleton.context = context;
        	quizListData = new QuizListDataSingleton();
        }
        return quizListData;
	}
	
	/**
	 * Cloning always throws, so the single instance can't be copied.
	 */
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException(); 
	}
	
	/**
	 * Only modes 1 and 3 carry a data file name; mode 2 and any other mode return null.
	 */
	public String getDataFile(int counter, int mode) {
		String label = null;
		switch(mode) {
		case 1:
			QuizDataSingleton unsaved = QuizDataSingleton.getInstance(context);
			label = unsaved.getFileName(counter);
			break;
			
		case 3:
			BookmarkDataSingleton bookmark = BookmarkDataSingleton.getInstance(context);
			label = bookmark.getDataFileName(counter);
			break;
		}
		return label;
	}
	
	public String getLabel(int counter, int mode) {
		String label = null;
		switch(mode) {
		case 1:
			QuizDataSingleton unsaved = QuizDataSingleton.getInstance(context);
			label = unsaved.getTitle(counter);
			break;
			
		case 2:
			SavedListDataSingleton saved = SavedListDataSingleton.getInstance(context);
			label = saved.getSavedTitle(counter);
			break;
			
		case 3:
			BookmarkDataSingleton bookmark = BookmarkDataSingleton.getInstance(context);
			label = bookmark.getBookmarkTitle(counter);
			break;
		}
		return label;
	}
	
	/**
	 * Mode 1 has no date in the quiz list itself, so the row's file name is looked up in the
	 * unsaved-quiz records to get the creation date.
	 */
	public String getDate(int counter, int mode) {
		String label = null;
		switch(mode) {
		case 1:
			QuizDataSingleton unsaved = QuizDataSingleton.getInstance(context);
			String dFile = unsaved.getFileName(counter);
			UnsavedQuizDataSingleton uqd = UnsavedQuizDataSingleton.getInstance(context);
			label = uqd.getQuizCreateDtForPlist(dFile);
			break;
			
		case 2:
			SavedListDataSingleton saved = SavedListDataSingleton.getInstance(context);
			label = saved.getSavedCreateDtAtIndex(counter);
			break;
			
		case 3:
			BookmarkDataSingleton bookmark = BookmarkDataSingleton.getInstance(context);
			label = bookmark.getBookmarkCreateDtAtIndex(counter);
			break;
		}
		return label;
	}
	
	/**
	 * String form of the question count. Modes 1 and 3 give the bare number, while mode 2 gives
	 * the saved list's own "Total Questions : N" text.
	 */
	public String getCount(int counter, int mode) {
		String label = null;
		switch(mode) {
		case 1:
			QuizDataSingleton unsaved = QuizDataSingleton.getInstance(context);
			label = Integer.toString(unsaved.getQuestionCount(counter));
			break;
			
		case 2:
			SavedListDataSingleton saved = SavedListDataSingleton.getInstance(context);
			label = saved.getQuestionCountAtIndex(counter);
			break;
			
		case 3:
			BookmarkDataSingleton bookmark = BookmarkDataSingleton.getInstance(context);
			label = Integer.toString(bookmark.getQuestionCount(counter));
			break;
		}
		return label;
	}
	
	/**
	 * Numeric form of getCount; 0 comes back both for an unhandled mode and when a store reports
	 * 0.
	 */
	public int getIntCount(int counter, int mode) {
		int label = 0;
		switch(mode) {
		case 1:
			QuizDataSingleton quizData = QuizDataSingleton.getInstance(context);
			label = quizData.getQuestionCount(counter);
			break;
			
		case 2:
			SavedListDataSingleton saved = SavedListDataSingleton.getInstance(context);
			label = saved.getQuestionIntCountAtIndex(counter);
			break;
			
		case 3:
			BookmarkDataSingleton bookmark = BookmarkDataSingleton.getInstance(context);
			label = bookmark.getQuestionCount(counter);
			break;
		}
		return label;
	}
	
	/**
	 * Only mode 1 has a duration; saved and bookmarked rows always give 0.
	 */
	public long getDuration(int counter, int mode) {
		long label = 0;
		switch(mode) {
		case 1:
			QuizDataSingleton quizData = QuizDataSingleton.getInstance(context);
			label = quizData.getDuration(counter);
			break;
			
		case 2:
			break;
			
		case 3:
			break;
		}
		
		return label;
	}
	
	/**
	 * First detail line of a row. Mode 1 builds the "Total Questions : N" text here, while modes 2
	 * and 3 get ready-made text from their stores.
	 */
	public String getText1(int counter, int mode) {
		String label = null;
		switch(mode) {
		case 1:
			QuizDataSingleton quizData = QuizDataSingleton.getInstance(context);
			label = "Total Questions : " + quizData.getQuestionCount(counter);
			break;
			
		case 2:
			SavedListDataSingleton saved = SavedListDataSingleton.getInstance(context);
			label = saved.getQuestionCountAtIndex(counter);
			break;
			
		case 3:
			BookmarkDataSingleton bookmark = BookmarkDataSingleton.getInstance(context);
			label = bookmark.getQuestionCountAtIndex(counter);
			break;
		}
		return label;
	}
	
	/**
	 * Second detail line; mode 3 gets null.
	 */
	public String getText2(int counter, int mode) {
		String label = null;
		switch(mode) {
		case 1:
			QuizDataSingleton unsaved = QuizDataSingleton.getInstance(context);
			String dFile = unsaved.getFileName(counter);
			UnsavedQuizDataSingleton uqd = UnsavedQuizDataSingleton.getInstance(context);
			// A quiz with an unsaved record shows the duration recorded for it, otherwise the
			// duration from the quiz list; both go through EduUtil.formatTime.
			if(uqd.doesRecordExists(dFile)) {
				label = "Duration : " + EduUtil.formatTime(uqd.getDurationForList(dFile));
			} else {
				QuizDataSingleton quizData = QuizDataSingleton.getInstance(context);
				label = "Duration : " + EduUtil.formatTime(quizData.getDuration(counter));
			}
			break;
			
		case 2:
			SavedListDataSingleton saved = SavedListDataSingleton.getInstance(context);
			label = saved.getAnswerCountAtIndex(counter);
			break;
		}
		return label;
	}
	
	public String getText3(int counter, int mode) {
		String label = null;
		switch(mode) {
		case 1:
			QuizDataSingleton unsaved = QuizDataSingleton.getInstance(context);
			String dFile = unsaved.getFileName(counter);
			UnsavedQuizDataSingleton uqd = UnsavedQuizDataSingleton.getInstance(context);
			// With an unsaved record the line shows how many questions were attempted; without one
			// it shows the quiz difficulty instead, so the same line changes meaning.
			if(uqd.doesRecordExists(dFile)) {
				label = "Attempted : " + uqd.getAttemptedForPlist(dFile);
			} else {
				QuizDataSingleton quizData = QuizDataSingleton.getInstance(context);
				label = "Difficulty : " + quizData.getDifficulty(counter);
			}
			break;
			
		case 2:
			SavedListDataSingleton saved = SavedListDataSingleton.getInstance(context);
			label = saved.getQuizTitleAtIndex(counter);
			break;
		}
		return label;
	}
	
	/**
	 * Fourth line. Mode 1 asks the unsaved records for a status by file name without first
	 * checking doesRecordExists, unlike getText2 and getText3.
	 */
	public String getText4(int counter, int mode) {
		String label = null;
		switch(mode) {
		case 1:
			QuizDataSingleton unsaved = QuizDataSingleton.getInstance(context);
			String dFile = unsaved.getFileName(counter);
			UnsavedQuizDataSingleton uqd = UnsavedQuizDataSingleton.getInstance(context);
			label = "Status : " + uqd.getStatus(dFile);
			break;
			
		case 2:
			SavedListDataSingleton saved = SavedListDataSingleton.getInstance(context);
			label = saved.getStatusValue(counter);
			break;
		}
		return label;
	}
	
}
