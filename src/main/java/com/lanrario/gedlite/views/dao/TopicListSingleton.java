/*
 * Loads the raw topiclist JSON resource once into a process-wide object keyed by topic file name,
 * and answers lookups of each topic's fields: image, title, specs, views, sample flag and question
 * count. The first getInstance call must supply a usable Context, because the constructor reads
 * the resource through the static context captured there. Later calls return the same instance and
 * ignore their argument. Each getter catches any failure (an unknown key, a missing or mistyped
 * field, or a resource that never loaded) and returns null, false or 0 instead.
 */
package com.lanrario.gedlite.views.dao;

import android.content.Context;

import com.lanrario.gedlite.R;

import java.io.DataInputStream;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicListSingleton {
	
	private static Context context = null;
	private static TopicListSingleton topicListData = null;
	
	private TopicListSingleton() {
		super();
		buildObjectFromFile();
	}
	
	/**
	 * Only the first call stores ctx and builds the instance. A different Context passed later has
	 * no effect.
	 */
	public static TopicListSingleton getInstance(Context ctx) {
		if(topicListData == null) {
			context = ctx;
			topicListData = new TopicListSingleton();
		}
		
		return topicListData;
	}
	
	/**
	 * Throwing here keeps the single instance from being duplicated through clone.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException(); 
	}

	//============================================================================
	
	private JSONObject rootObj = null;
	
	/**
	 * Reads the whole resource into a buffer sized by available(), decodes it with the platform
	 * default charset and parses it as one JSON object. If any step fails, rootObj stays null, and
	 * every getter then falls into its catch.
	 */
	private void buildObjectFromFile() {
		
		try {
			InputStream fis = context.getResources().openRawResource(R.raw.topiclist);
			byte[] bytes = new byte[fis.available()];
			new DataInputStream(fis).readFully(bytes);
			fis.close();
			String jsonString = new String(bytes);
			rootObj = new JSONObject(jsonString);
		} catch (Exception e) {
		}
	}
	
	//============================================================================
	
	public String getTopicImageForFile(String fileNameP) {
		
		String tile = null;
		
		try {
			tile = rootObj.getJSONObject(fileNameP).getString("image");
		} catch (Exception e) {
			tile = null;
		}
		
		return tile;
	}
	
	//============================================================================

	public boolean isSample(String fileNameP) {
		
		boolean isSample = false;
		
		try {
			// A topic without an isSample field counts as not a sample, which in the adapter
			// leaves the row inactive for users without the isPro preference.
			isSample = rootObj.getJSONObject(fileNameP).getBoolean("isSample");
		} catch (Exception e) {
			isSample = false;
		}
		
		return isSample;
	}
	
	//============================================================================
	
	public JSONObject getTopicDataForFile(String fileNameP) {
	
		JSONObject topicObj = null;
		
		try {
			topicObj = rootObj.getJSONObject(fileNameP);
		} catch (Exception e) {
			topicObj = null;
		}
		
		return topicObj;
	}
	
	//============================================================================
	
	public String getTopicTitleForFile(String fileNameP) {
	
		String title = null;
		
		try {
			title = rootObj.getJSONObject(fileNameP).getString("title");
		} catch (Exception e) {
			title = null;
		}
		
		return title;
	}
	
	//============================================================================
	
	public JSONArray getViewsForFile(String fileNameP) {
		
		JSONArray list = null;
		
		try {
			list = rootObj.getJSONObject(fileNameP).getJSONArray("views");
		} catch (Exception e) {
			list = null;
		}
		
		return list;
	}
	
	//============================================================================

	public String getTopicSpecsForFile(String fileNameP) {
		
		String specs = null;
		
		try {
			specs = rootObj.getJSONObject(fileNameP).getString("specs");
		} catch (Exception e) {
			specs = null;
		}
		
		return specs;
	}
	
	//============================================================================
	
	public int getQuestionCountForFile(String fileNameP) {
	
		int count = 0;
		String str;
		
		try {
			// The count is stored as a string and parsed, so "25" gives 25, while a missing or
			// non-numeric value gives 0.
			str = rootObj.getJSONObject(fileNameP).getString("count");
			count = Integer.parseInt(str);
		} catch (Exception e) {
			count = 0;
		}

		return count;
	}
	
	//============================================================================
	
	public int getMaxQuestionCountForPractice(JSONArray topicList) {
		
		int maxCnt = 0;
		
		try {
			for(int i=0; i<topicList.length(); i++) {
				int cnt = getQuestionCountForFile(topicList.getString(i));
							
				if(maxCnt < cnt) {
					maxCnt = cnt;
				}
			}
		} catch (Exception e) {
			// Any exception, including a null list or a non-string element, discards the maximum
			// found so far and returns 0.
			maxCnt = 0;
		}

		return maxCnt;
	}
	
	//============================================================================

}
