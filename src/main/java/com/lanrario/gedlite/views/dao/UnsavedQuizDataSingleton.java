/*
 * Keeps the records of quizzes in progress or finished in one JSON object keyed by plist name,
 * loaded once from an app-private file and written back by saveToFile. Every mutator edits only
 * the in-memory object and raises isUnsavedQuizModified, so changes persist only after saveToFile
 * runs. Mutators also raise needsCountDisplayReload for callers to poll. Readers catch any failure
 * and return 0, false, null or "not-Attempted". The first getInstance call captures the Context
 * that is used for file access from then on.
 */
package com.lanrario.gedlite.views.dao;

import android.content.Context;

import com.lanrario.gedlite.util.EduUtil;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONObject;

public class UnsavedQuizDataSingleton {
	
	private static Context context = null;
	private static UnsavedQuizDataSingleton quizData = null;
	private boolean isUnsavedQuizModified = false;
	/**
	 * Set by each mutator. Nothing in this class clears it, so the code that reads it must reset
	 * it.
	 */
	public boolean needsCountDisplayReload = false;
	/**
	 * Reset to 0 by both delete methods. Other changes to it happen outside this class.
	 */
	public int practiceResetCounter = 0;
	
	private UnsavedQuizDataSingleton() {	
		super();
		buildObjectFromFile();
	}
	
	public static UnsavedQuizDataSingleton getInstance(Context ctx) {
		if(quizData == null) {
			context = ctx;
			quizData = new UnsavedQuizDataSingleton();
		}
		
		return quizData;
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException(); 
	}

	//============================================================================
	
	private JSONObject rootObj = null;
	
	/**
	 * A missing or unparseable file starts the store as an empty object, so the first run has zero
	 * records rather than a null root.
	 */
	private void buildObjectFromFile() {
		
		try {
			FileInputStream fis = context.openFileInput("unsavedquiz_12dec2220071_1.json");
			byte[] bytes = new byte[fis.available()];
			new DataInputStream(fis).readFully(bytes);
			fis.close();
			String jsonString = new String(bytes);
			rootObj = new JSONObject(jsonString);
		} catch (Exception e) {
			rootObj = new JSONObject();
		}
	}
	
	//============================================================================
	
	public void saveToFile() {
		// Writes only if something changed since the last save. The flag is cleared once the write
		// succeeds, so a failed write is tried again by the next call.
		if(isUnsavedQuizModified) {
			try {
				FileOutputStream fos = context.openFileOutput("unsavedquiz_12dec2220071_1.json", Context.MODE_PRIVATE);
				fos.write(rootObj.toString().getBytes());
				fos.close();
				isUnsavedQuizModified = false;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	//============================================================================

	public boolean doesRecordExists(String f) {
		
		boolean flag = false;
		
		try {

			// With org.json, getJSONObject throws for a missing or non-object key, so the catch,
			// not the null check, is what yields false.
			JSONObject obj = rootObj.getJSONObject(f);
			
			if(obj != null) {
				flag = true;
			}

		} catch (Exception e) {
			flag = false;
		}
		
		return flag;
	}
	
	//============================================================================

	public int getActiveQuestion(String f) {
		
		int q = 0;
		
		try {

			JSONObject obj = rootObj.getJSONObject(f);
			
			if(obj != null) {
				q = obj.getInt("activeQuestion");
			}

		} catch (Exception e) {
			q = 0;
		}
		
		return q;
	}
	
	//============================================================================

	public long getDurationForPlist(String fileNameP) {
		
		long duration = 0;
		
		try {
			
			JSONObject obj = rootObj.getJSONObject(fileNameP);
			
			if(obj != null) {
				// Gives the time left on the estimate. For estDuration 600 and duration 150 the
				// result is 450.
				duration = obj.getLong("estDuration") - obj.getLong("duration");
			}
			
		} catch (Exception e) {
			duration = 0;
		}
		
		return duration;
	}

	//============================================================================
	
	public long getDurationForList(String fileNameP) {
		
		long duration = 0;
		
		try {
			
			JSONObject obj = rootObj.getJSONObject(fileNameP);
			
			if(obj != null) {
				// A complete quiz reports the duration it used, while an unfinished one reports
				// the remaining estimate, as in getDurationForPlist.
				if(obj.getBoolean("isComplete")) {
					duration = obj.getLong("duration");
				} else {
					duration = obj.getLong("estDuration") - obj.getLong("duration");
				}
			}

		} catch (Exception e) {
			duration = 0;
		}
		
		return duration;
	}

	//============================================================================

	public boolean isCompleteForFile(String fileNameP) {
		
		boolean isComplete = false;
		
		try {

			JSONObject obj = rootObj.getJSONObject(fileNameP);
			
			if(obj != null) {
				isComplete = obj.getBoolean("isComplete");
			}

		} catch (Exception e) {
			isComplete = false;
		}
		
		return isComplete;
	}
	
	//============================================================================
	
	public boolean isPausedForFile(String fileNameP) {
		
		boolean isPaused = false;
		
		try {
			
			JSONObject obj = rootObj.getJSONObject(fileNameP);
			
			if(obj != null) {
				// Only an existing record can be paused. A missing record or a missing isComplete
				// field gives false.
				if(obj.getBoolean("isComplete")) {
					isPaused = false;
				} else {
					isPaused = true;
				}
			}
			
		} catch (Exception e) {
			isPaused = false;
		}
		
		return isPaused;
	}
	
	//============================================================================
	
	public void addToUnsavedList(JSONObject quizDataP, String plistP) {
		
		// The passed object is modified in place with the current time in milliseconds, and any
		// earlier record under the same plist name is replaced. If the put fails, both flags are
		// cleared.
		try {
			
			quizDataP.put("createDt", Calendar.getInstance().getTimeInMillis());
			
			rootObj.put(plistP, quizDataP);
			isUnsavedQuizModified = true;
			needsCountDisplayReload = true;
			
		} catch (Exception e) {
			e.printStackTrace();
			isUnsavedQuizModified = false;
			needsCountDisplayReload = false;
		}
	}
	
	//============================================================================
	
	public JSONObject getQuizData(String plistP) {
		
		JSONObject obj = null;
		
		try {
			
			obj = rootObj.getJSONObject(plistP);
			
		} catch (Exception e) {
			obj = null;
		}
		
		return obj;
	}
	
	//============================================================================
	
	public String getStatus(String plistP) {
		
		String status = "not-Attempted";
		
		try {
			
			JSONObject obj = rootObj.getJSONObject(plistP);

			// A missing key throws before this line, so the result is "not-Attempted" through the
			// catch. An existing record yields "Complete" or "Paused" according to isComplete.
			status = (obj == null) ? "not-Attempted" : (obj.getBoolean("isComplete") ? "Complete" : "Paused");

		} catch (Exception e) {
			status = "not-Attempted";
		}
		
		return status;
	}
	
	//============================================================================
	
	public void deleteRecordForPlist(String plistP) {
		
		// Removing an absent key leaves the object unchanged, but the record is still flagged as
		// modified, so the next saveToFile rewrites the file.
		rootObj.remove(plistP);
		
		isUnsavedQuizModified = true;
		needsCountDisplayReload = true;
		
		this.practiceResetCounter = 0;
	}
	
	//============================================================================

	public int getCount() {
		
		return rootObj.length();

	}
	

	//============================================================================
	
	public void deleteQuizData() {
		
		// Replacing the root with an empty object clears every record. Nothing reaches the file
		// until saveToFile runs.
		rootObj = null;
		
		rootObj = new JSONObject();
		
		isUnsavedQuizModified = true;
		needsCountDisplayReload = true;
		
		this.practiceResetCounter = 0;
	}
	
	//============================================================================
	
	public String getQuizCreateDtForPlist(String plistP) {
		
		String dt = null;
		
		try {
			
			long millisec = rootObj.getJSONObject(plistP).getLong("createDt");
			// Returns null when there is no record or no createDt, for example for a record stored
			// without going through addToUnsavedList.
			dt = EduUtil.formatDate(millisec);

		} catch (Exception e) {
			dt = null;
		}
		
		return dt;
	}

	//============================================================================
	
	public int getAttemptedForPlist(String plistP) {
		
		int attempted = 0;
		
		try {
			
			// answerCount is stored as a string. For "12" the result is 12.
			attempted = Integer.parseInt(rootObj.getJSONObject(plistP).getString("answerCount"));

		} catch (Exception e) {
			attempted = 0;
		}
		
		return attempted;
	}
	
	//============================================================================
	
	public int getTotalQuestionCount() {
		
		return QuizDataSingleton.getInstance(context).getTotalQuestionCount();
	}
	
	//============================================================================
	
	public int getTotalAttemptCount() {
		
		int count = 0;
		
		// Sums attemptCount over all records. A record lacking the field is skipped, so records of
		// 3, 4 and one without the field give 7.
		Iterator<String> iter = rootObj.keys();
		
		while (iter.hasNext()) {
			String key = iter.next();
		    try {
		    	count = count + rootObj.getJSONObject(key).getInt("attemptCount");
		    } catch (Exception e) {
		    }
		}		
		
		return count;
	}

	//============================================================================

	public int getTotalCorrectCount() {
		
		int correct = 0;
		
		Iterator<String> iter = rootObj.keys();
		
		while (iter.hasNext()) {
			String key = iter.next();
		    try {
		    	// correctCount is parsed from a string, so "7" and "5" add up to 12. Non-numeric
		    	// values are skipped.
		    	correct = correct + Integer.parseInt(rootObj.getJSONObject(key).getString("correctCount"));
		    } catch (Exception e) {
		    }
		}		
		
		return correct;
	}

	//============================================================================

	public int getTotalUnvalidatedCount() {
		
		int unval = 0;
		
		// Counts attempts only in records that are not complete. A complete record with 10
		// attempts and a paused record with 4 give 4.
		Iterator<String> iter = rootObj.keys();
		
		while (iter.hasNext()) {
			String key = iter.next();
		    try {
		    	JSONObject tempObj = rootObj.getJSONObject(key);
		    	if(!tempObj.getBoolean("isComplete")) {
		    		unval = unval + tempObj.getInt("attemptCount");
		    	}
		    } catch (Exception e) {
		    }
		}		
		
		return unval;
	}

	
	//============================================================================


	
}
