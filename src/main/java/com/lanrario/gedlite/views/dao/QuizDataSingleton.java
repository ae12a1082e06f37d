/*
 * Loads the quiz catalogue, a JSON array read from the raw resource R.raw.quizlist, when
 * getInstance first builds the object. Entries are read by position for title, quesFile, count,
 * duration, difficulty and isSample. For users whose "isPro" preference is true, a sample quiz at
 * position 0 is dropped right after loading. The total of all counts is cached in totalQuestions,
 * and that cache is reset to 0 whenever the list changes.
 */
package com.lanrario.gedlite.views.dao;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.lanrario.gedlite.R;

import java.io.DataInputStream;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuizDataSingleton {
	

	private static Context context= null;
	private static QuizDataSingleton topicData = null;
	private  JSONArray  rootObj = null;
	/**
	 * A value of 0 means the total is not yet known, so getTotalQuestionCount recomputes it.
	 */
	private int totalQuestions = 0;

	public static QuizDataSingleton getInstance(Context c){
        if(topicData == null){
        	context = c;
        	topicData = new QuizDataSingleton();
        } 
       
        return topicData;
      } 
	
	 @Override
	 public Object clone() throws CloneNotSupportedException{
	        throw new CloneNotSupportedException();
	 } 
	 

	private QuizDataSingleton(){
	
		buildObjectFromFile();
	}
	
	public int getCount(){
		int count = 0;
		try{
			count = rootObj.length();
		} catch (Exception ex){
			
		}
		
		return count;
	}
	
	public String getTitle(int index){
		String url = null;
		try{
			JSONObject obj = rootObj.getJSONObject(index);
			url = obj.getString("title");
		} catch (Exception ex){
			
		}
		return url;	
	}

	public String getFileName(int index){
		String url = null;
		try{
			JSONObject obj = rootObj.getJSONObject(index);
			url = obj.getString("quesFile");
		} catch (Exception ex){
			
		}
		return url;	
	}
	
	public int getQuestionCount(int index){
		int count = 0;
		
		try {	
			JSONObject dataObj = rootObj.getJSONObject(index);
			count = dataObj.getInt("count");
			
		} catch (Exception ex){
			
		}	
		return count;
	}
	
	/**
	 * Recomputes the sum of all count fields whenever the cache is 0 or less, skipping entries
	 * without a count. If the sum itself is 0, it is recomputed on every call.
	 */
	public int getTotalQuestionCount(){
		if(totalQuestions <= 0){
			totalQuestions = 0;
			for(int index = 0; index < rootObj.length(); index++){
				try {
					JSONObject dataObj = rootObj.getJSONObject(index);
					totalQuestions += dataObj.getInt("count");
				} catch (Exception ex){
					
				}
			}
		} else {
			return totalQuestions;
		}
		
		return totalQuestions;
		
	}
	
	/**
	 * Returns the count of the entry at position 0.
	 */
	public int getMaxQuestionCountAmongQuiz(){
		return getQuestionCount(0);
	}


	public long getDuration(int index){
		long duration = 0;
		try{
			JSONObject obj = rootObj.getJSONObject(index);
			duration = obj.getLong("duration");
		} catch (Exception ex){
			
		}
		return duration;	
	}

	public String getDifficulty(int index){
			String url = null;
			try{
				JSONObject obj = rootObj.getJSONObject(index);
				url = obj.getString("difficulty");
			} catch (Exception ex){
				
			}
			return url;	
	}
	
	public boolean isSample(int index){
		boolean isSample = false;
		try{
			JSONObject obj = rootObj.getJSONObject(index);
			isSample = obj.getBoolean("isSample");
		} catch (Exception ex){
			
		}
		return isSample;	
}

	
	
	private void buildObjectFromFile(){
	    try {
	    	InputStream is = context.getResources().openRawResource(R.raw.quizlist);
	    	byte[] buffer = new byte[is.available()];
	    	new DataInputStream(is).readFully(buffer);
	    	is.close();
	    	String quizListStr = new String(buffer);
	    	rootObj = new JSONArray(quizListStr);
	    	
	    	SharedPreferences pref = context.getSharedPreferences("EDU03_PREF", Context.MODE_PRIVATE);
	    	boolean isPro = pref.getBoolean("isPro", false);
	    	
	    	// the sample quiz is only listed for non-pro users
	    	if(isPro) {
	    		
	    		// JSONArray.remove exists only from API 19, so older devices go through
	    		// removeSampleFromList, which copies the array instead.
	    		if (Build.VERSION.SDK_INT >= 19) {
	    			removeSampleFromListAPI19();
	    			
	    		}else {
	    			removeSampleFromList();
	    		}
	    		    		
	    	}	    	
	    } catch (Exception ex) {
	    }
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void removeSampleFromListAPI19(){
		try{
			
			// Only position 0 is checked, so a sample entry elsewhere in the list stays.
			if(isSample(0)){
				rootObj.remove(0);
			}
	
		} catch (Exception ex){
			
		}
		
		totalQuestions = 0;
	}
	

	
	public void removeSampleFromList(){
		if(isSample(0)){
			try{
				JSONArray tmpArr = new JSONArray();
				
				// Copies every entry except position 0; an entry that is not an object ends the
				// copy and leaves rootObj unchanged.
				for (int counter=1; counter < rootObj.length(); counter++){
					tmpArr.put(rootObj.getJSONObject(counter));
				}		
				rootObj = tmpArr;
				
			} catch (Exception ex){
				
			}
			
			totalQuestions = 0;
		}
	}

}
