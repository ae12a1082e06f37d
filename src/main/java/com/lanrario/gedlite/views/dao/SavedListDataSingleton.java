/*
 * Keeps the saved-quiz list as a JSONArray loaded from a private app file when the singleton is
 * built, and writes it back in saveToFile. New entries are appended, so the array runs oldest to
 * newest. Every index-taking method counts from the end instead: display index i maps to array
 * position length-(i+1), which puts the newest entry first. Edits set isSavedModified, which
 * saveToFile checks and clears, and needsCountDisplayReload is raised when the number of entries
 * changes but is not cleared on success here. Read failures are swallowed and each method returns
 * its own default.
 */
package com.lanrario.gedlite.views.dao;

import android.content.Context;

import com.lanrario.gedlite.util.EduUtil;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class SavedListDataSingleton {

	private static SavedListDataSingleton topicData = null;
	private static Context context = null;
	/**
	 * Not null after construction, because a failed load leaves an empty array.
	 */
	private JSONArray rootObj = null;
	
	public boolean isSavedModified = false;
	public boolean needsCountDisplayReload = false;
	
	public int practiceResetCounter = 0;
	
	
	private SavedListDataSingleton() {
		buildObjectFromFile();
	}
	
	public static SavedListDataSingleton getInstance(Context context) {
        if (topicData == null) {
        	SavedListDataSingleton.context = context;
        	topicData = new SavedListDataSingleton();
        }
        return topicData;
	}
	
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException(); 
	}
	
	/**
	 * Reads the whole file in one go, sizing the buffer with available(). A missing file or bad
	 * JSON both fall back to an empty list, so the first launch starts empty.
	 */
	private void buildObjectFromFile() {
		try {
			FileInputStream fis = context.openFileInput("savedlist_12dec2220071_1.json");
			byte[] buffer = new byte[fis.available()];
			new DataInputStream(fis).readFully(buffer);
			fis.close();
			String json = new String(buffer);
			rootObj = new JSONArray(json);
		} catch(Exception e) {
			rootObj = new JSONArray();
		}
	}
	
	/**
	 * Overwrites the file with the full array only when there are unsaved edits. If writing fails
	 * the flag stays set, so a later call tries again.
	 */
	public void saveToFile() {
		if(isSavedModified) {
			try {
				FileOutputStream fos = context.openFileOutput("savedlist_12dec2220071_1.json",	Context.MODE_PRIVATE);
				fos.write(rootObj.toString().getBytes());
				fos.close();
				isSavedModified = false;
			} catch (FileNotFoundException fnf) {
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Stamps the passed object with the current time in milliseconds under createDt before
	 * appending it, so the caller's object itself gains that field.
	 */
	public void addToSaveList(JSONObject savedQuizDataP) {
		try {
			savedQuizDataP.put("createDt", Calendar.getInstance().getTimeInMillis());
			rootObj.put(savedQuizDataP);
			isSavedModified = true;
			needsCountDisplayReload = true;
		} catch(Exception e) {
			isSavedModified = false;
			needsCountDisplayReload = false;
			e.printStackTrace();
		}
	}
	
	/**
	 * Replaces the entry at the reversed position; for example, length 4 and indexP 0 overwrite
	 * position 3. The count is unchanged, so only isSavedModified is set.
	 */
	public void updateSavedAtIndex(JSONObject savedQuizDataP, int indexP) {
		try {
			int size = rootObj.length();
			rootObj.put((size - (indexP+1)), savedQuizDataP);
			isSavedModified = true;
		} catch(Exception e) {}
	}
	
	/**
	 * Rebuilds the array without the target; for example, length 5 and indexP 1 drop position 3.
	 * If any entry is not a JSON object, the exception leaves the old array and the flags
	 * untouched.
	 */
	public void deleteSavedAtIndex(int indexP) {
		try {
			int size = rootObj.length();
			int indexToBeDeleted = (size - (indexP+1)); 
			
			JSONArray newJsonArray = new JSONArray();
			for(int i = 0; i < size; i++) {
				if(i != indexToBeDeleted) {
					newJsonArray.put(rootObj.getJSONObject(i));
				}
			}
			
			rootObj = null;
			rootObj = newJsonArray;
			isSavedModified = true;
			needsCountDisplayReload = true;
		} catch(Exception e) {}
	}
	
	/**
	 * Returns the marker CND when the index is out of range or the entry lacks createDt; otherwise
	 * the stored milliseconds are formatted by EduUtil.formatDate.
	 */
	public String getSavedCreateDtAtIndex(int indexP) {
		String s = "CND";
		try {
			int size = rootObj.length();
			s = EduUtil.formatDate(rootObj.getJSONObject((size - (indexP+1))).getLong("createDt"));
		} catch(Exception e) {}
		return s;
	}
	
	/**
	 * Same reversed lookup for the title, with the same CND fallback.
	 */
	public String getSavedTitle(int indexP) {
		String s = "CND";
		try {
			int size = rootObj.length();
			s = rootObj.getJSONObject((size - (indexP+1))).getString("title");
		} catch(Exception e) {}
		
		return s;
	}
	
	public JSONObject getSavedQuizDataAtIndex(int indexP) {
		JSONObject object = null;
		try {
			int size = rootObj.length();
			object = rootObj.getJSONObject((size - (indexP+1)));
		} catch(Exception e) {}
		return object;
	}
	
	/**
	 * 0 is also the failure value, so a missing questionCount can't be told apart from a count of
	 * zero.
	 */
	public int getQuestionIntCountAtIndex(int indexP) {
		int questionCnt = 0;
		try {
			int size = rootObj.length();
			JSONObject obj = rootObj.getJSONObject((size - (indexP+1)));
			questionCnt = obj.getInt("questionCount");
		} catch(Exception e) {}
		return questionCnt;
	}
	
	/**
	 * This getter and the text getters after it return a labelled default, such as "Total
	 * Questions : 0", when the entry or field is missing.
	 */
	public String getQuestionCountAtIndex(int indexP) {
		String questionCnt = "Total Questions : 0";
		try {
			int size = rootObj.length();
			JSONObject obj = rootObj.getJSONObject((size - (indexP+1)));
			questionCnt = "Total Questions : " + obj.getInt("questionCount");
		} catch(Exception e) {}
		return questionCnt;
	}
	
	public String getAnswerCountAtIndex(int indexP) {
		String answerCnt = "Attempted : 0";
		try {
			int size = rootObj.length();
			JSONObject obj = rootObj.getJSONObject((size - (indexP+1)));
			answerCnt = "Attempted : " + obj.getInt("answerCount");
		} catch(Exception e) {}
		return answerCnt;
	}
	
	public String getQuizTitleAtIndex(int indexP) {
		String quizTitle = "Quiz : N/A";
		try {
			int size = rootObj.length();
			JSONObject obj = rootObj.getJSONObject((size - (indexP+1)));
			quizTitle = "Quiz : " + obj.getString("quizTitle");
		} catch(Exception e) {}
		return quizTitle;
	}
	
	/**
	 * Returns titles newest first, and an empty list gives a zero-length array. One bad entry
	 * makes the whole result null rather than a partial array.
	 */
	public String[] getTitleArray() {
		String[] savedTitleArr = null;
		try {
			int size = rootObj.length();
			savedTitleArr = new String[size];
			for (int i = 0; i < size; i++) {
				savedTitleArr[i] = rootObj.getJSONObject((size - (i+1))).getString("title");
			}
		} catch(Exception e) {
			savedTitleArr = null;
		}
		return savedTitleArr;
	}
	
	/**
	 * Unlike the other text getters, this returns null rather than a default when the entry or
	 * isComplete is missing.
	 */
	public String getStatusValue(int indexP) {
		String quizStatus = null;
		try {
			int size = rootObj.length();
			JSONObject obj = rootObj.getJSONObject((size - (indexP+1)));
			if(obj.getBoolean("isComplete")) {
				quizStatus = "Status : Complete";
			} else {
				quizStatus = "Status : In Progress";
			}
		} catch(Exception e) {}
		return quizStatus;
	}
	
	/**
	 * Reads the plistname field, or returns null when the entry or field is absent.
	 */
	public String getDataFileName(int indexP) {
		String s = null;
		try {
			int size = rootObj.length();
			JSONObject obj = rootObj.getJSONObject((size - (indexP+1)));
			s = obj.getString("plistname");
		} catch(Exception e) {}
		return s;
	}

	public int getSavedQuizCount() {
		return (rootObj != null) ? rootObj.length() : 0;
	}
}
