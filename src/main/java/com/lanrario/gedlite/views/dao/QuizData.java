/*
 * Holds the state of one quiz session: the question list parsed from a JSON file, the user's
 * chosen answers, the time spent on each question and the overall countdown. It saves that state
 * through the practice, unsaved and saved-list singletons. The constructor reads the launch extras
 * and, for unsaved or saved quizzes, restores the timer and position from the stored record.
 * prepareForQuizStart must then run to load the questions and rebuild the answer and duration maps
 * before any method that reads those maps. currentCtr is a 0-based index into quesArray, while
 * both maps are keyed by the 1-based question number currentCtr + 1, and stored answers travel as
 * parallel colon-separated strings of question numbers and values.
 */
package com.lanrario.gedlite.views.dao;

import android.content.Context;
import android.os.Bundle;

import com.lanrario.gedlite.Constants;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuizData {
	
	/**
	 * Matches a quoted two- or three-digit height attribute in any letter case, such as
	 * height="80" or HEIGHT="120"; on tablets getQuestionText and getSolution replace each match
	 * with a single space.
	 */
	Pattern pattern = Pattern.compile("height=\"\\d{2}\"|height=\"\\d{3}\"",Pattern.CASE_INSENSITIVE);
	Matcher matcher = null;
	public int  totalQuestionCount = 0;
	/**
	 * Set by getCorrectCount to the number of correct answers; getPercentScore reads it, so it
	 * keeps its old value until getCorrectCount has run again.
	 */
	public float score = 0;
	
	Context context = null;
	public JSONArray quesArray = null;
	private JSONObject quizConfigSavedObject = null;
	public String quizTitle = null;
	public String savedTitle = null;
	public String navTitle = null;
	/**
	 * 1 restores an unsaved quiz and 2 a saved one; a launch with 3 is turned into 0 with
	 * isBookmark set, so bookmarks follow the practice path.
	 */
	public int mode = 0;
	public int totalQuestionsFromFile = 0;
	
	public long duration = 0;
	/**
	 * Time left on the countdown, computed as estDuration minus the elapsed duration when a stored
	 * quiz is resumed.
	 */
	public long runningDuration = 0;
	/**
	 * Latest elapsed time; updateQuestionDuration charges the current question with the gap
	 * between this and questionStartDuration.
	 */
	public long actualDuration = 0;
	public long estDuration = 0;
	/**
	 * Elapsed time at the moment the current question was entered; updateQuestionDuration moves it
	 * forward to actualDuration after each charge.
	 */
	public long questionStartDuration  = 0;
	/**
	 * Elapsed time already stored when the countdown had overrun the estimate.
	 */
	public long inNegativeDuration = 0;
	
	/**
	 * Largest per-question total seen, raised while stored durations are replayed and in
	 * updateQuestionDuration; it is reset to 0 only when an unsaved quiz starts fresh.
	 */
	public long maxQuestionDuration = 0;
	
	public String dataFileName = null;
	public int currentCtr = 0;
	public boolean isBookmark = false;
	/**
	 * Chosen answer per 1-based question number; it stays null until prepareForQuizStart creates
	 * it.
	 */
	private HashMap<Integer,Integer> tempAnswersData = null;
	private HashMap<Integer,Long> questionDurationData = null;
	public boolean isComplete = false;
	/**
	 * Completion state as loaded, kept apart from isComplete, which the session may change.
	 */
	public boolean isOriginalComplete = false;
	public boolean isNewQuiz = true;
	/**
	 * Index of this quiz in the saved list; saveAnswerData overwrites the entry at this index in
	 * mode 2.
	 */
	private int savedQuizCtr = 0;
	
	public int SCREEN_HEIGHT = 0;
	public int SCREEN_WIDTH = 0;
	
	/**
	 * Set when the stored elapsed time already exceeds the estimated duration.
	 */
	public boolean isNegativeTimer = false;

	
	
	
	public QuizData(Context con,Bundle extras)
	{
		context = con;	
		
	      // All launch state is read here, but questions and answers are not loaded until
	      // prepareForQuizStart runs.
	      initializeData(extras);
			
	}
	
	private void initializeData(Bundle extras)
	{
	  mode = extras.getInt("MODE");
	  totalQuestionsFromFile = extras.getInt("COUNT");
	  estDuration = extras.getLong("DURATION");
	  dataFileName = extras.getString("DATA_FILE_NAME");
	  navTitle = extras.getString("NAV_TITLE");
		
	  switch(mode)
	  {
	  case 1: // unsaved data
		  quizTitle = extras.getString("TITLE");
		  
		  
		  UnsavedQuizDataSingleton udsObj = UnsavedQuizDataSingleton.getInstance(context);
		  
		 
	      // Timer state is restored only when a record exists for this data file; otherwise the
	      // quiz is marked new.
	      if(udsObj.doesRecordExists(dataFileName))
		  {
	    	  try
	    	  {
			   // For an incomplete quiz, duration is read again from the full record just below,
			   // so these summary accessors matter mainly for completed quizzes.
			   duration = udsObj.getDurationForPlist(dataFileName);
			   isComplete = udsObj.isCompleteForFile(dataFileName);
			   isNewQuiz = false;
			   isOriginalComplete = isComplete;
			   if(!isOriginalComplete)
			   {
			    JSONObject tempDatObj = udsObj.getQuizData(dataFileName);
			    estDuration = tempDatObj.getLong("estDuration");
			    duration = tempDatObj.getLong("duration");
			    
			    
			    currentCtr = udsObj.getActiveQuestion(dataFileName);
			    // Example: estDuration 600000 and duration 650000 give -50000, so the timer
			    // switches to overrun mode, runningDuration goes back to the full 600000 and
			    // inNegativeDuration keeps 650000.
			    runningDuration = estDuration - duration;
                
                if(runningDuration < 0)
                {
                 isNegativeTimer = true;
                 runningDuration = estDuration;
                 inNegativeDuration  = duration;
                
                }
			   }
	    	  }
	    	  catch(Exception ex)
	    	  {
	    		  
	    	  }
		  }
		  else
		  {
			  isNewQuiz = true;
			  
		  }
		 
			
	  break;
	  case 2: // saved data
		  savedQuizCtr = extras.getInt("SAVED_COUNTER");
		  SavedListDataSingleton sObj = SavedListDataSingleton.getInstance(context);
		  try {
			// Round-trips through toString so later edits work on a separate JSONObject rather
			// than the one the singleton returned.
			quizConfigSavedObject = new JSONObject(sObj.getSavedQuizDataAtIndex(savedQuizCtr).toString());
			dataFileName = quizConfigSavedObject.getString("plistname");
			isComplete = quizConfigSavedObject.getBoolean("isComplete");
			duration = quizConfigSavedObject.getLong("duration");
			estDuration = quizConfigSavedObject.getLong("estDuration");
			savedTitle = quizConfigSavedObject.getString("title");
			quizTitle = quizConfigSavedObject.getString("quizTitle");
			isOriginalComplete = isComplete;
			
			if(!isOriginalComplete)
			{
				
			// Saved-list records hold the 0-based index that saveAnswerData writes, so no
			// adjustment is made here, unlike the 1-based values in practice and unsaved records.
			currentCtr = quizConfigSavedObject.getInt("activeQuestion");
		    
		    runningDuration = estDuration - duration;
            
            if(runningDuration < 0)
            {
             isNegativeTimer = true;
             runningDuration = estDuration;
             inNegativeDuration  = duration;
            
            }
			}
			// The stored question count replaces the COUNT extra read above.
			totalQuestionsFromFile = quizConfigSavedObject.getInt("questionCount");
			
		  }
		catch (Exception e) {
		
		}
		  
		
	  break;
	  case 3: // bookmarked questions
		  // Bookmarks make buildObjectFromFile read the app's private file, and they make
		  // prepareForQuizStart skip stored practice progress.
		  isBookmark = true;
		  mode = 0;
		  quizTitle = extras.getString("TITLE");
		 break;
	   default:
		   quizTitle = extras.getString("TITLE");
		   break;
	  }	
	}
	
	/**
	 * After the record is deleted and persisted, prepareForQuizStart in mode 1 finds no record and
	 * resets every timer field for a new attempt.
	 */
	public void startFreshQuizFlushUnsavedData()
	{
		UnsavedQuizDataSingleton udsObj = UnsavedQuizDataSingleton.getInstance(context);
		udsObj.deleteRecordForPlist(dataFileName);
		udsObj.saveToFile();
		isOriginalComplete = false;
	}
	
	public void prepareForQuizStart()
	{
	 try
	 { 
		  
		// Loads only while quesArray is null, so a second start reuses the questions already
		// parsed.
		buildObjectFromFile(dataFileName);
		
		// Every start begins from empty maps before stored answers and durations are replayed into
		// them.
		if(tempAnswersData != null)
		 tempAnswersData.clear();
		else
		 tempAnswersData = new HashMap<Integer,Integer>();
		
		if(questionDurationData != null)
		 questionDurationData.clear();
		else
		 questionDurationData = new HashMap<Integer,Long>();

	  switch(mode)
	  {
	  
	  case 0: //practice
		  
		  currentCtr = 0;
		 if(!isBookmark)
		 {
			
		 try
		 {
		   PracticeDataSingleton pdsObj = PracticeDataSingleton.getInstance(context);	 
		   JSONObject tempDatObj = pdsObj.getPracticeQuizData(dataFileName);
		   if(tempDatObj != null)
		   {
			 // Practice records store a 1-based activeQuestion, because savePracticeData writes
			 // currentCtr + 1, hence the -1.
			 currentCtr = tempDatObj.getInt("activeQuestion") - 1;
		     String answers = tempDatObj.getString("answers");
		     String questions = tempDatObj.getString("questions");
		     String ansAry[] = answers.split(":");
		     String queAry[] = questions.split(":");
		     
		     
		     // Example: answers "2:4" with questions "1:3" fill the map as {1→2, 3→4}. Pairs are
		     // loaded only when both lists have the same length, and a non-numeric piece throws
		     // into the catch below with the map left as filled so far.
		     if(ansAry.length > 0 && ansAry.length == queAry.length)
		     {
		    	 for(int i = 0; i < queAry.length; i++)
		    	 {
		    		 tempAnswersData.put(Integer.valueOf(queAry[i]).intValue(),Integer.valueOf(ansAry[i]).intValue());
		    	 }	
		     }
		     
		   }
		 }
		 catch(Exception ex)
		 {
			 
		 }
		 }  
		 
	     // Practice always restarts the clock at zero, whatever timing the record held.
	     duration = 0;
	     isComplete = false;
	
	     questionStartDuration = 0;
	    
		return;
		
		
	case 1: // unsaved quiz data
			
		UnsavedQuizDataSingleton udsObj = UnsavedQuizDataSingleton.getInstance(context);	
		
			
		JSONObject tempDatObj = udsObj.getQuizData(dataFileName);
		// A stored record resumes the quiz; without one, every timer and position field is reset
		// for a new attempt.
		if(tempDatObj != null)
		 {
			
		 isNewQuiz = false;
		 isComplete = tempDatObj.getBoolean("isComplete");
		 duration = tempDatObj.getLong("duration");
		 actualDuration = duration;
		 // Both marks start at the stored elapsed time, so the first updateQuestionDuration
		 // charges only time spent after resuming.
		 questionStartDuration = duration;
		
		 // savePracticeData writes activeQuestion only for unfinished quizzes, so a completed
		 // record may lack it.
		 if(tempDatObj.isNull("activeQuestion"))
		   currentCtr = 0;
		 else
		   currentCtr = tempDatObj.getInt("activeQuestion") - 1;
		       
		 String answers = tempDatObj.getString("answers");
	     String questions = tempDatObj.getString("questions");
	     String ansAry[] = answers.split(":");
	     String queAry[] = questions.split(":");
	     
	     
	     if(ansAry.length > 0 && ansAry.length == queAry.length)
	     {
	    	 for(int i = 0; i < queAry.length; i++)
	    	 {
	    		 tempAnswersData.put(Integer.valueOf(queAry[i]).intValue(),Integer.valueOf(ansAry[i]).intValue());
	    	 }	
	     }
	     
	     // Durations are optional; while they are replayed, maxQuestionDuration rises to the
	     // largest stored value, e.g. "5000:12000" for questions "1:2" leaves it at 12000.
	     if(tempDatObj.isNull("answerDuration") == false)
		    {
		     String durAnswers = tempDatObj.getString("answerDuration");
		     String durQuestions = tempDatObj.getString("questionDuration");
		     String questionDurationAnsAry[] = durAnswers.split(":");
		     String questionDurationQueAry[] = durQuestions.split(":");
		     long durTemp = 0;
		     
		     if(questionDurationAnsAry.length > 0 && questionDurationAnsAry.length == questionDurationQueAry.length)
		     {
		    	 for(int i = 0; i < questionDurationQueAry.length; i++)
		    	 {
		    		durTemp = Long.valueOf(questionDurationAnsAry[i]);
		    		if(maxQuestionDuration < durTemp)
		    		{
		    		 maxQuestionDuration = durTemp;	
		    		}
		    		 
		    	   	 questionDurationData.put(Integer.valueOf(questionDurationQueAry[i]).intValue(),Long.valueOf(questionDurationAnsAry[i]).longValue());
		    	 }
		     }
		    } 
	     
		     return;
		     
		 }
		 else
		 {
		  runningDuration = estDuration;
		  duration = 0;
		  questionStartDuration = 0;
		  currentCtr = 0;
		  isComplete = false;
		  isNegativeTimer = false;
		  inNegativeDuration = 0;
		  maxQuestionDuration = 0;
		  isNewQuiz = true;
		 }
		 return;
		
	case 2: // saved quiz data
	     
		// Recomputes the countdown the same way initializeData did, using the duration and
		// estDuration it loaded from the saved record.
		runningDuration = estDuration - duration;
        
        if(runningDuration < 0)
        {
         isNegativeTimer = true;
         runningDuration = estDuration;
         inNegativeDuration  = duration;
        
        }
		 
		  actualDuration = duration;
		  questionStartDuration = duration;
		  // Keeps a negative stored index from being used against quesArray.
		  if(currentCtr < 0)
		   currentCtr = 0;
		   //load previous answers from savedObj
		   //load previous duration data too.
		
		    if(quizConfigSavedObject.isNull("answers") == false)
		    {
		     String answers = quizConfigSavedObject.getString("answers");
		     String questions = quizConfigSavedObject.getString("questions");
		     String ansAry[] = answers.split(":");
		     String queAry[] = questions.split(":");
		     
		     
		     if(ansAry.length > 0 && ansAry.length == queAry.length)
		     {
		    	 for(int i = 0; i < queAry.length; i++)
		    	 {
		    		 tempAnswersData.put(Integer.valueOf(queAry[i]).intValue(),Integer.valueOf(ansAry[i]).intValue());
		    	 }	
		     }
		    }
		    
		    if(quizConfigSavedObject.isNull("answerDuration") == false)
		    {
		     String answers = quizConfigSavedObject.getString("answerDuration");
		     String questions = quizConfigSavedObject.getString("questionDuration");
		     String ansAry[] = answers.split(":");
		     String queAry[] = questions.split(":");
		     
		     long durTemp = 0;
		     
		     if(ansAry.length > 0 && ansAry.length == queAry.length)
		     {
		    	 for(int i = 0; i < queAry.length; i++)
		    	 {
		    		
		    		 durTemp = Long.valueOf(ansAry[i]);
		    		if(maxQuestionDuration < durTemp)
		    		{
		    		 maxQuestionDuration = durTemp;	
		    		}
		    		 
		    	   	 questionDurationData.put(Integer.valueOf(queAry[i]).intValue(),Long.valueOf(ansAry[i]).longValue());
		    	 }	
		     }
		    }
		return;
		
	// Any other mode starts the clock and position from zero.
	default:
		runningDuration = estDuration;
		duration = 0;
		questionStartDuration = 0;
		currentCtr = 0;
		isComplete = false;
		isNegativeTimer = false;
		inNegativeDuration = 0;
		return;
		}
	  }
	  catch(Exception ex)
	  {
	  }
		
	}
	
	/**
	 * Parses the question array once: bookmarks come from the app's private file named
	 * fileName.json, and everything else comes from questions/fileName.json in the assets.
	 */
	private void buildObjectFromFile(String fileName)
	{
		if(quesArray == null)
		{
		InputStream is = null;
		
		int size = 0;
		byte[] buffer = null;
		String json = "";
		try
		{
			if(isBookmark)
			{
			
			FileInputStream fos = context.openFileInput(fileName + ".json");
			// The buffer is sized from available(), readFully fills exactly that many bytes, and
			// new String decodes them with the platform default charset.
			size = fos.available();
			buffer = new byte[size];
			new DataInputStream(fos).readFully(buffer);
			fos.close();
			
			json = new String(buffer);
			quesArray = new JSONArray(json);
			totalQuestionCount = quesArray.length();
			}
			else
			{
		     is = context.getAssets().open("questions/"+fileName+".json");
		     size = is.available();
		     buffer = new byte[size];
		     new DataInputStream(is).readFully(buffer);
		     is.close();
		     json = new String(buffer);
		     quesArray = new JSONArray(json);
		     totalQuestionCount = quesArray.length();
			}
		}
		catch(Exception ex)
		{
		}
		}
					
	}
	
	/**
	 * Builds a saved-list record from the current answers, durations, timer and position, then
	 * adds it as a new entry for an unsaved quiz or overwrites its own entry for a saved one.
	 */
	public void saveAnswerData()
	{
		try
		{
		
		JSONObject tempjson = null;
		// Starting from a copy of the loaded saved config keeps any fields this method does not
		// write, while a quiz that was never saved starts from an empty object.
		if(quizConfigSavedObject == null)
		   tempjson = new JSONObject();
		else
		 tempjson = new JSONObject(quizConfigSavedObject.toString());
		
		// answers and durations are stored as colon-separated lists keyed by 1-based question number
		int count = tempAnswersData.size();
		if(count > 0)
		{
	     StringBuilder  answerStr = new StringBuilder();
	     StringBuilder  questionStr = new StringBuilder();
	     
	     Iterator<Map.Entry<Integer, Integer>> iterator = tempAnswersData.entrySet().iterator();
	     Map.Entry<Integer, Integer> entry = null;
	     while(iterator.hasNext()) {
	    	 entry = iterator.next();
	    	 
	      // Example: {1→2, 3→4} yields questions "1:3" and answers "2:4" once the trailing colons
	      // are cut; both strings follow the same map iteration, so the pairs stay aligned.
	      questionStr.append(String.valueOf(entry.getKey())+":");
	      answerStr.append(String.valueOf(entry.getValue())+":");
	     }
	     
	     answerStr.deleteCharAt(answerStr.length()-1);
	     questionStr.deleteCharAt(questionStr.length()-1);
	     
	     tempjson.put("answers", answerStr.toString());
	     tempjson.put("questions", questionStr.toString());
	     tempjson.put("answerCount", Integer.toString(count));
		}
		else
		{
			// With org.json, putting a null value removes the key, which is what
			// prepareForQuizStart's isNull checks expect.
			tempjson.put("answers", null);
		     tempjson.put("questions", null);
		     tempjson.put("answerCount", 0);
		}

    int count1 = questionDurationData.size();
		
		if(count1 > 0)
		{
	     StringBuilder  answerStr = new StringBuilder();
	     StringBuilder  questionStr = new StringBuilder();
	     
	     Iterator<Map.Entry<Integer, Long>> iterator = questionDurationData.entrySet().iterator();
	     Map.Entry<Integer, Long> entry = null;
	     while(iterator.hasNext()) {
	    	 entry = iterator.next();
		    	 
		      questionStr.append(String.valueOf(entry.getKey())+":");
		      answerStr.append(String.valueOf(entry.getValue())+":");
		     }
	     
	     answerStr.deleteCharAt(answerStr.length()-1);
	     questionStr.deleteCharAt(questionStr.length()-1);
	     
	      tempjson.put("answerDuration", answerStr.toString());
	      tempjson.put("questionDuration", questionStr.toString());
		}
		else
		{
			tempjson.put("answerDuration", null);
			tempjson.put("questionDuration", null);
		}

	    
		 tempjson.put("quizTitle", quizTitle);
		 
		 tempjson.put("isComplete", isComplete);
		 
		 tempjson.put("duration", duration);
		 
		// activeQuestion is stored 0-based and only for unfinished quizzes; a finished quiz keeps
		// whatever value the copied config held.
		if(!isComplete)
		{
		 tempjson.put("activeQuestion", currentCtr);
		 
		}
		 tempjson.put("title", savedTitle);
		 tempjson.put("plistname", dataFileName);
		 tempjson.put("questionCount", totalQuestionCount);
		 tempjson.put("estDuration", estDuration);
		
		
		// Only modes 1 and 2 persist anything; in other modes the record is built and dropped.
		switch(mode)
		{
		
		case 1:
			SavedListDataSingleton slObj = SavedListDataSingleton.getInstance(context);
			 
			 slObj.addToSaveList(tempjson);
			 slObj.saveToFile();
		 break; //case 1
		
		case 2:
			 
			 SavedListDataSingleton slObj1 = SavedListDataSingleton.getInstance(context);
			 
			 slObj1.updateSavedAtIndex(tempjson, savedQuizCtr);
			 slObj1.saveToFile();
		    
		    
		 break; //case 2
		}

		}
		catch(Exception ex)
		{
		}
	}
	
	/**
	 * The question being left is charged its time only while the quiz is unfinished, and then the
	 * index moves.
	 */
	public void gotoQuestion(int questionCtr)
	{
		if(!isComplete)
		{
		 updateQuestionDuration();
		}
		currentCtr = questionCtr;
	}
	
	public void printHashMap()
	{
	 
	}
	
	public void printDurationHashMap()
	{
		 
	}
	
	/**
	 * Writes progress to the unsaved store in mode 1 and to the practice store in every other
	 * mode; when no answers are recorded, nothing is written and earlier stored progress stays.
	 */
	public void savePracticeData()
	{
		int count = tempAnswersData.size();
		try
	    { 
		if(count > 0)
		{
	     StringBuilder  answerStr = new StringBuilder();
	     StringBuilder  questionStr = new StringBuilder();
	     
	     Iterator<Map.Entry<Integer, Integer>> iterator = tempAnswersData.entrySet().iterator();
	     Map.Entry<Integer, Integer> entry = null;
	     while(iterator.hasNext()) {
	    	 entry = iterator.next();
	    	 
	      questionStr.append(String.valueOf(entry.getKey())+":");
	      answerStr.append(String.valueOf(entry.getValue())+":");
	     }
	     
	     answerStr.deleteCharAt(answerStr.length()-1);
	     questionStr.deleteCharAt(questionStr.length()-1);
	     
	     JSONObject tempPracticeData = new JSONObject();
				

		 tempPracticeData.put("answers", answerStr.toString());
		 tempPracticeData.put("questions", questionStr.toString());
		 tempPracticeData.put("answerCount", Integer.toString(count));
		 tempPracticeData.put("attemptCount", count);
		 tempPracticeData.put("questionCount", totalQuestionCount);
		 
		
		 // Unsaved records also carry durations and timing, keep a 1-based activeQuestion while
		 // unfinished and a correctCount once complete, and then the method returns.
		 if(mode == 1)
		 {
			 Iterator<Map.Entry<Integer, Long>> iterator1 = null;
				
			 
			 int count1 = questionDurationData.size();
				
				if(count1 > 0)
				{
					StringBuilder  answerStr1 = new StringBuilder();
				     StringBuilder  questionStr1 = new StringBuilder();
				     
				     iterator1 = questionDurationData.entrySet().iterator();
				     Map.Entry<Integer, Long> entry1 = null;
				     while(iterator1.hasNext()) {
				    	 entry1 = iterator1.next();
					    	 
					      questionStr1.append(String.valueOf(entry1.getKey())+":");
					      answerStr1.append(String.valueOf(entry1.getValue())+":");
					     }
					     
				     // Mirrors the count check above, so deleteCharAt never runs on an empty
				     // builder.
				     if(answerStr1.length() > 0)
				     {
					 answerStr1.deleteCharAt(answerStr1.length()-1);
				     questionStr1.deleteCharAt(questionStr1.length()-1);
				     
				      tempPracticeData.put("answerDuration", answerStr1.toString());
				      tempPracticeData.put("questionDuration", questionStr1.toString());
				     }
				} 

	
					if(!isComplete)
					{
				     tempPracticeData.put("activeQuestion", (currentCtr+1));
					 
					}
					else
					{
					 tempPracticeData.put("correctCount", getCorrectCount());
					 
					}
					 tempPracticeData.put("isComplete", isComplete);
					 tempPracticeData.put("duration", duration);
					 tempPracticeData.put("estDuration", estDuration);
					 tempPracticeData.put("title", quizTitle);
					 tempPracticeData.put("plistname", dataFileName);
				
					 UnsavedQuizDataSingleton unsaveDataObj = UnsavedQuizDataSingleton.getInstance(context);
					 
					 unsaveDataObj.addToUnsavedList(tempPracticeData,dataFileName);
					 unsaveDataObj.saveToFile();
				
			 return;
		 }
	     
	     
	     // Practice records always carry correctCount and a 1-based activeQuestion but no timings;
	     // mode 2 also reaches this point.
	     tempPracticeData.put("correctCount", getCorrectCount());
	     tempPracticeData.put("activeQuestion", (currentCtr+1));

	     PracticeDataSingleton dsObj = PracticeDataSingleton.getInstance(context);
	
		 dsObj.addToPracticeList(tempPracticeData,dataFileName);
		 dsObj.saveToFile();

		
		}
	    }
		catch(Exception ex)
		{
		}
	}
	
	
	/**
	 * Works only for bookmarks: it removes the question at the given 0-based index from quesArray
	 * and shifts the keys of later answers down by one.
	 */
	public void deleteQuestion(int questionCTRP)
	{
	 if(isBookmark)
	 {
	  int size = quesArray.length();
	  
	  JSONArray newJsonArray = new JSONArray();
	  
		  for(int i = 0; i < size; i++)
		  {
			  if(i!=questionCTRP)
			  {
				  try
				  {
					  
					  newJsonArray.put(quesArray.getJSONObject(i));				  }
				  catch(Exception ex)
				  {
					  // A position that cannot be read as an object is kept as JSON null, so the
					  // positions after it keep their order.
					  newJsonArray.put(null);
				  }
				  
			  }
		  }
		  
	  // The deleted question's answer goes and each later answer moves down one place.
	  tempAnswersData.remove(questionCTRP + 1);
	  // Example: with size 5 and index 1 deleted, key 2 is removed and keys 3, 4 and 5 become 2, 3
	  // and 4.
	  for(int i = questionCTRP + 2; i <= size; i++)
	  {
		  Integer ans = tempAnswersData.remove(i);
		  if(ans != null)
			  tempAnswersData.put(i - 1, ans);
	  }
		  
	  quesArray = null;
	 
	  quesArray = newJsonArray;
	  totalQuestionCount = quesArray.length();
	  
	  // Deleting the last question leaves currentCtr one past the end, so it steps back; e.g. at
	  // index 4 of 5 the count drops to 4 and currentCtr becomes 3, and deleting the only question
	  // leaves -1.
	  if(currentCtr == totalQuestionCount)
	   --currentCtr;

	}
	}
	
	
	
	/**
	 * Resume wording appears for saved quizzes and for unsaved ones that found a stored record;
	 * all other cases ask the user to start.
	 */
	public String getInstructionText()
	{
	 StringBuffer instText = new StringBuffer();
	 if(mode == 2 || (mode == 1 && !isNewQuiz))
	 {
	  instText.append("\nPress 'Resume' to continue.\n\n");
	 }
	 else
	 {
	  instText.append("\nPress 'Start' when ready.\n\n");
	 }

		 instText.append("Scoring:\n\n");
		 instText.append("a) For correct answer, you receive one point.\n");
		 instText.append("b) For questions you omit, you receive no points.\n");
		 instText.append("c) For a wrong answer to a multiple-choice question, no points will be lost.\n\n");

		 instText.append("Instructions:\n\n");
		 instText.append("Quiz screen comprise of Question View and Summary View. These views are like two sides of a coin. Each view can be flipped to other view at any point of time by clicking the appropriate button in the Navigation bar.\n\n");

		 instText.append("Do your BEST!\n");
		return instText.toString();
	}

	
	/**
	 * Example: questionStartDuration 30000 and actualDuration 45000 add 15000 to the entry at
	 * currentCtr + 1, creating it if absent. Moving questionStartDuration to 45000 afterwards
	 * means the next charge counts only later time.
	 */
	public void updateQuestionDuration()
	{
		long addQuestionDuration = actualDuration - questionStartDuration;
		  
		  Long oldQuestionDur = questionDurationData.get(currentCtr +1);
		  printDurationHashMap();
		  if(oldQuestionDur != null)
		  {
			  
			  long newDuration = oldQuestionDur + addQuestionDuration;
			  if(newDuration > maxQuestionDuration)
				  maxQuestionDuration = newDuration;
			  
			  questionDurationData.put(currentCtr+1, newDuration);
		  }
		  else
		  {
			  if(addQuestionDuration > maxQuestionDuration)
				  maxQuestionDuration = addQuestionDuration;
			  
			  questionDurationData.put(currentCtr+1, addQuestionDuration);
		  }
		  questionStartDuration = actualDuration;
	}

	/**
	 * questionNo is 0-based; a question with no recorded time gives 0.
	 */
	public long getQuestionDuration(int questionNo)
	{
		Long durObj = questionDurationData.get(questionNo + 1);
		long dur = 0;
		if(durObj != null)
			dur = durObj.longValue();
		
		return dur;
	}
	
	public long getQuestionDuration()
	{
		Long durObj = questionDurationData.get(currentCtr + 1);
		long dur = 0;
		if(durObj != null)
			dur = durObj.longValue();
		
		return dur;
	}

	/**
	 * Integer division gives whole seconds, e.g. 12999 becomes "12 sec".
	 */
	public String getQuestionDurationText()
	{
		Long durObj = questionDurationData.get(currentCtr + 1);
		long dur = 0;
		if(durObj != null)
			dur = durObj.longValue()/1000;
		
		return Long.toString(dur)+" sec";
	}

    public String getQuestionDurationText(int position)
    {
     Long durObj = questionDurationData.get(position + 1);
	 long dur = 0;
	 if(durObj != null)
		dur = durObj.longValue()/1000;
		
	return Long.toString(dur)+" sec";
    }
	
	public String getFormattedDuration()
	{
	String sq = "afds "+duration;
	    
	return sq;
	}

	/**
	 * The current question is charged its time before the index moves, whether or not the quiz is
	 * complete.
	 */
	public void goToNextQuestion()
	{
		updateQuestionDuration();
		
	 currentCtr += 1;
	}
	

	public void goToPreviousQuestion()
	{
		updateQuestionDuration();
		
	 currentCtr -= 1;
	 
	}
	
	/**
	 * optionSeq is 1-based: 2 yields "2) " followed by options[1]; any failure returns null.
	 */
	public String getOptionText(int optionSeq)
	{
		String s = null;
		try
		{	
			s = optionSeq + ") "+quesArray.getJSONObject(currentCtr).getJSONArray("options").getString(optionSeq - 1);
		}
		catch(Exception ex)
		{
			
		}

		return s;
	}
	
	public String getQuestionText()
	{
		String s = null;
		try
		{	
			
			// Five line breaks are appended to the question HTML before tablet height attributes
			// are stripped.
			s =  quesArray.getJSONObject(currentCtr).getString("ques") + "<br><br><br><br><br>";
			if(Constants.isDeviceTablet)
			{
		    matcher = pattern.matcher(s);
		    s = matcher.replaceAll(" ");
			}
			
		}
		catch(Exception ex)
		{
			// Any failure, including having no questions loaded, returns null.
			s = null;
		}
		return s;
	}
	
	public JSONObject getQuestionData()
	{
		JSONObject object = null;
		try
		{		
			object = quesArray.getJSONObject(currentCtr);
		}
		catch(Exception ex)
		{
			
		}

		return object;
	}
	
	public String getQuestionText(int counter)
	{
		String s = null;
		try
		{		
			s = quesArray.getJSONObject(counter).getString("ques");
		}
		catch(Exception ex)
		{
			
		}

		return s;
	}
	
	public String getSolution()
	{
		String s = null;
		try
		{	
			s = quesArray.getJSONObject(currentCtr).getString("solution");
			if(Constants.isDeviceTablet)
			{
		     matcher = pattern.matcher(s);
		     s = matcher.replaceAll(" ");
			}
		}
		catch(Exception ex)
		{
			s = null;
		}
   return s;
	}
	
	public JSONArray getOptionArray()
	{
		JSONArray array = null;
		try
		{	
			array = quesArray.getJSONObject(currentCtr).getJSONArray("options");
			
		}
		catch(Exception ex)
		{
			
		}

		return array;
	}
	
	/**
	 * Returns 0 when the question or its ans field cannot be read.
	 */
	public int getAnswer()
	{
		int i = 0;
		try
		{	
			i = quesArray.getJSONObject(currentCtr).getInt("ans");
		}
		catch(Exception ex)
		{
			
		}
		return i;
	}
	
	public int getAnswer(int counter)
	{
		int i = 0;
		try
		{	
			i = quesArray.getJSONObject(counter).getInt("ans");
		}
		catch(Exception ex)
		{
			
		}
		return i;
	}

	/**
	 * Returns 0 when no answer is stored for the current question.
	 */
	public int getSelectedAnswer()
	{
		
		Integer ans = tempAnswersData.get(currentCtr + 1);
		int i = 0;
		if(ans != null)
		{
	    i = ans;
		}
		return i;
	}
	
	public int getSelectedAnswer(int questionNum)
	{
		Integer ans = tempAnswersData.get(questionNum + 1);
		int i = 0;
		if(ans != null)
		{
	    i = ans;
		}
		return i;
	}
	
	public boolean isCorrect()
	 {
		 boolean z = false;
		 try
		  {
		 if(tempAnswersData.containsKey(currentCtr + 1))
		 {
			
			// The assignment inside the condition keeps whether the chosen answer equals the
			// question's ans; unanswered or unreadable questions give false.
			if(z = (tempAnswersData.get(currentCtr + 1).intValue() == quesArray.getJSONObject(currentCtr).getInt("ans")))
	    ;}
		  }
		  catch(Exception ex)
		  {
		   z = false;
		  }
	 return z;
	 }
	 
	 public boolean isCorrect(int questionNum)
	 {
		 boolean z = false;
		 try
		  {
		 if(tempAnswersData.containsKey(questionNum+1))
		 {
			
			if(z = (tempAnswersData.get(questionNum+1).intValue() == quesArray.getJSONObject(questionNum).getInt("ans")))
		  ;}
		  }
		  catch(Exception ex)
		  {
		   z = false;
		  }
	 return z;
	 }

	
	 public boolean isAnswered()
	 {
	  boolean z = false;
	  
	 if(tempAnswersData.containsKey(currentCtr + 1))
	  z = true;
	 return z;
	 }
	 public boolean isAnswered(int questionNum)
	 {
	  boolean z = false;
	  
	 if(tempAnswersData.containsKey(questionNum + 1))
	  z = true;
	 return z;
	 }

	 
	

	 /**
	  * Keyed by the 1-based question number, replacing any earlier choice.
	  */
	 public void setAnswer(int answer)
	 {
		 tempAnswersData.put(currentCtr + 1, answer);
	 }
	 
	public void deSelectAnswer()
	 {
		 tempAnswersData.remove(currentCtr + 1);
	 }
	
	 public void setAnswer(int answer,int questionNum)
	 {
		 tempAnswersData.put(questionNum + 1, answer);
	 }
	 
	 public int getAnsweredCount()
	 {
	  return tempAnswersData.size();
	 }

	 public int getUnansweredCount()
	 {
	  // Counts every question without a stored answer, based on the loaded question total.
	  return (totalQuestionCount-tempAnswersData.size());
	 }

	 public int getCorrectCount()
	 {
		int correctCnt = 0;
		int incorrectCnt = 0;
		 Iterator<Map.Entry<Integer, Integer>> iterator = tempAnswersData.entrySet().iterator();
		 Map.Entry<Integer, Integer> entry = null;
		 while(iterator.hasNext()) {
		  entry = iterator.next();
		  // Each key is a 1-based number, so key - 1 picks the question index; e.g. key 3 holding
		  // 2 counts as correct when question 2's ans is 2.
		  if(entry.getValue() == getAnswer(entry.getKey() - 1))
		  {
		    correctCnt++;
		  }
		  else
		  {
		   incorrectCnt++;
		   
		  }
		 }//loop

		// score is simply the correct count as a float, or 0 when nothing is correct.
		float scoreTemp = Float.valueOf(correctCnt).floatValue();
		if(scoreTemp > 0)
			score = scoreTemp;
		else
			score = 0;
		 
	  return correctCnt;
	 }

	 public float getPercentScore()
	 {
		 // Example: score 7 with 10 questions gives 70.0; with no questions loaded the float
		 // division yields NaN or infinity rather than throwing.
		 return (score*100/totalQuestionCount);
	 }


}
