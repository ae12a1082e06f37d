/*
 * Keeps practice results as one JSON object whose keys are quiz file or plist names and whose
 * values are per-quiz records with createDt, answerCount and correctCount. The object is read from
 * a private file when getInstance first builds it and written back by saveToFile only after a
 * change has set isPracticeModified. Every method looks records up by key, and the summing methods
 * treat missing or non-numeric records as zero.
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

public class PracticeDataSingleton {
	
	private static Context context= null;
	private static PracticeDataSingleton topicData = null;
	private JSONObject  rootObj = null;
	/**
	 * Set by each change and cleared only after a successful write in saveToFile.
	 */
	private boolean    isPracticeModified = false;
	public  boolean needsCountDisplayReload = false;
	
	/**
	 * Reset to 0 by both delete methods; nothing in this class increments it.
	 */
	public int practiceResetCounter = 0;

	public static PracticeDataSingleton getInstance(Context c){
		
        if(topicData == null){
        	context = c;
        	topicData = new PracticeDataSingleton();
        }
        
        return topicData;
      } 
	 @Override
	 public Object clone() throws CloneNotSupportedException{
	        throw new CloneNotSupportedException();
	 } 
	 
	private PracticeDataSingleton(){
		buildObjectFromFile();
	}
	
	
	private void buildObjectFromFile(){
		try {		
	    	FileInputStream fis = context.openFileInput("practicelist_12dec2220071_1.json");
	    	byte[] buffer = new byte[fis.available()];
	    	new DataInputStream(fis).readFully(buffer);
	    	fis.close();
	    	String practiceListStr = new String(buffer);
	    	rootObj =  new JSONObject(practiceListStr);
	    } catch (Exception ex) {
	    	// A missing or unparsable file leaves an empty object, so rootObj is non-null after
	    	// construction.
	    	rootObj = new JSONObject();
	    }	
	}
	

	/**
	 * Writes only when something changed. The flag is cleared once the write succeeds.
	 */
	public void saveToFile(){
		
		if(isPracticeModified){
			try{
				FileOutputStream outStream = context.openFileOutput("practicelist_12dec2220071_1.json", Context.MODE_PRIVATE);
				outStream.write(rootObj.toString().getBytes());
				outStream.close();
				isPracticeModified = false;	
			}catch (FileNotFoundException fnfException) {
				fnfException.printStackTrace();
			} catch (Exception exception){
				exception.printStackTrace();
			} 
		}
		
	}
	

	/**
	 * Stamps createDt onto the caller's object itself, then stores it under qUrl, replacing any
	 * record with the same key. If either step throws, both flags are cleared.
	 */
	public void addToPracticeList(JSONObject practiceQuizData, String qUrl){
		
		try {
			practiceQuizData.put("createDt", Calendar.getInstance().getTimeInMillis());
			rootObj.put(qUrl, practiceQuizData);
			isPracticeModified = true;
			needsCountDisplayReload = true;
		} catch (Exception e) {		
			isPracticeModified = false;
			needsCountDisplayReload = false;
			
		}

	}


	public JSONObject getPracticeQuizData(String fileName){
		JSONObject dataObj = null;
		try{
			dataObj = rootObj.getJSONObject(fileName);
			
		} catch (Exception ex){
			
		}
		
		return dataObj;
	}

	
	public void deleteRecordForPlist(String pListName){
		// Removing a key that is absent changes nothing, but the flags are still set.
		rootObj.remove(pListName);		
		isPracticeModified = true;
		needsCountDisplayReload = true;
		practiceResetCounter = 0;
	}
	
	
	public int getCount(){
		return rootObj.length();
	}
	
	public void deletePracticeData(){
		rootObj = null;
		rootObj  = new JSONObject();
		isPracticeModified = true;
		needsCountDisplayReload = true;
		practiceResetCounter = 0;
	} 
	
public String getPracticeCreateDtForPlist(String plist){
		String title = null;

		try{
			JSONObject obj = rootObj.getJSONObject(plist);
			
			long milliSec = obj.getLong("createDt");
			
			title = EduUtil.formatDate(milliSec);
			
		} catch (Exception ex){
			
		}
		return title;	
	}


	/**
	 * Sums answerCount over the listed keys. A missing record or a value that doesn't parse adds
	 * 0: for ["a", "b"] with a.answerCount "3" and no b, the result is 3.
	 */
	public int getTotalAttemptedForPlistArray(JSONArray plistArr){
		int attempted = 0;	
		
		for(int counter = 0; counter < plistArr.length(); counter ++){
	    	try {
				JSONObject dataObj = rootObj.getJSONObject(plistArr.getString(counter));
				attempted += Integer.parseInt(dataObj.getString("answerCount"));
				
			} catch (Exception ex){
				
			}
		}
		
		return attempted;
	}

	public int getAttemptedForPlist(String plist){
		int attempted = 0;	
		try {
			JSONObject dataObj = rootObj.getJSONObject(plist);
			attempted = Integer.parseInt(dataObj.getString("answerCount"));
			
		} catch (Exception ex){
			
		}
		
		return attempted;
	}



	/**
	 * Returns the label with 0 when the record or its answerCount is missing.
	 */
	public String getAttemptedCountForPlist(String plist){
		String qTitle = "Attempted : 0";	
		try {
			JSONObject dataObj = rootObj.getJSONObject(plist);
			
			qTitle = "Attempted : " + dataObj.getString("answerCount");
			
		} catch (Exception ex){
			
		}
		
		return qTitle;
	}
  
	/**
	 * Works like getTotalAttemptedForPlistArray, but sums correctCount.
	 */
	public int getCorrectCountForTopicList(JSONArray topicList){
		int count = 0;
	    
		for(int counter = 0; counter < topicList.length(); counter ++){		
			try {
				JSONObject dataObj = rootObj.getJSONObject(topicList.getString(counter));
				
				String answerCount = dataObj.getString("correctCount");
				count += Integer.parseInt(answerCount);
				
			} catch (Exception ex){
				
			}
		}

		return count;
	
	}
}
