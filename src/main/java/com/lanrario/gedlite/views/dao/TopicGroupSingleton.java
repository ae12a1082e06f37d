/*
 * Holds a JSON object, read from a bundled raw resource, that maps each group name to an array of
 * topic data file names, and answers group queries from it. When the stored isPro preference is
 * true, loading drops the first topic of every group. Otherwise getTopicList puts each group's
 * first topic ahead of all the rest. Question totals come from TopicListSingleton per file, while
 * attempt and correct counts come from PracticeDataSingleton per topic list. Two totals are cached
 * in fields and reset to zero whenever the topic lists are trimmed.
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

public class TopicGroupSingleton
{
	private static TopicGroupSingleton iconsData = null;
	private static Context context = null;
	
	/**
	 * Maps a group name to its JSON array of topic file names. It stays null if the resource can't
	 * be read, and then every lookup falls into its catch and returns its default.
	 */
	private JSONObject rootObj = null;
	/**
	 * Cached results of getMaxQuestionInGroup and getQuestionCountforGroupList; 0 means not yet
	 * worked out.
	 */
	private int maxGroupQuestionCount = 0;
	private int totalGroupQuestionCount = 0;
	
	private TopicGroupSingleton()
	{
		buildObjectFromFile();
	}
	
	public static TopicGroupSingleton getInstance(Context context) {
        if (iconsData == null) {
        	TopicGroupSingleton.context = context;
        	iconsData = new TopicGroupSingleton();
        }
        return iconsData;
	}
	
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}
	
	/**
	 * Reads the whole raw resource into memory and parses it, swallowing any failure. The isPro
	 * check runs only after a successful parse.
	 */
	private void buildObjectFromFile()
	{
		try
		{
			InputStream is = context.getResources().openRawResource(R.raw.topicgroup);
			byte[] buffer = new byte[is.available()]; 
			new DataInputStream(is).readFully(buffer);
			is.close();
			String json = new String(buffer);
			rootObj = new JSONObject(json);
			
			SharedPreferences appSharedPrefs = context.getSharedPreferences("EDU03_PREF", Context.MODE_PRIVATE);
			boolean isPro = appSharedPrefs.getBoolean("isPro", false);
			if(isPro) {
				// JSONArray.remove exists only from API 19 on, so older devices take the copying
				// path instead.
				if (Build.VERSION.SDK_INT >= 19) {
					removeSampleFromListAPI19();
				} else {
					removeSampleFromList();
				}
			}
		}
		catch(Exception e)
		{}
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void removeSampleFromListAPI19() {
		try {
			JSONArray groupNamesArr = rootObj.names();
			for(int j = 0; j < groupNamesArr.length(); j++)
			{
				JSONArray topicListArr = rootObj.getJSONArray(groupNamesArr.getString(j));
				topicListArr.remove(0);
			}
		} catch(Exception e) {}
		/* Reset count */
		this.maxGroupQuestionCount = 0;
		this.totalGroupQuestionCount = 0;
	}
	
	/**
	 * Builds a new object holding each group's entries from index 1 on, then swaps it in, so [s,
	 * a, b] becomes [a, b]. If any step throws, rootObj keeps its full lists.
	 */
	public void removeSampleFromList() {
		try {
			JSONObject otherRoot = new JSONObject();
			JSONArray groupNamesArr = rootObj.names();
			for(int j = 0; j < groupNamesArr.length(); j++)
			{
				JSONArray topicListArr = rootObj.getJSONArray(groupNamesArr.getString(j));
				JSONArray otherTopicListArr = new JSONArray();
				 for (int k = 1; k < topicListArr.length(); k++)
					 otherTopicListArr.put(topicListArr.getString(k));
				 otherRoot.put(groupNamesArr.getString(j), otherTopicListArr);
			}
			rootObj = otherRoot;
		} catch(Exception e) {}
		/* Reset count */
		this.maxGroupQuestionCount = 0;
		this.totalGroupQuestionCount = 0;
	}
	
	/**
	 * Scans all groups for the largest question total and caches it. A result of 0 is not kept, so
	 * in that case every call rescans.
	 */
	public int getMaxQuestionInGroup()
	{
		if(maxGroupQuestionCount > 0) { return maxGroupQuestionCount; }
		else
		{
			maxGroupQuestionCount = 0;
			try
			{
				JSONArray groupNamesArr = rootObj.names();
				for(int j = 0; j < groupNamesArr.length(); j++)
				{
					int tempCount = getQuestionCountForGroup(groupNamesArr.getString(j));
					if(maxGroupQuestionCount < tempCount)
					{
						maxGroupQuestionCount = tempCount;
					}
				}
				return maxGroupQuestionCount;
			}
			catch(Exception e) {}
		}
		return 0;
	}
	
	/**
	 * Sums question counts over the given group names and stores the sum in a single field. While
	 * that field is positive, the stored sum is returned whatever grpArr is passed.
	 */
	public int getQuestionCountforGroupList(JSONArray grpArr)
	{
		if(totalGroupQuestionCount > 0) { return totalGroupQuestionCount; }
		else
		{
			totalGroupQuestionCount = 0;
			try
			{
				for(int j = 0; j < grpArr.length(); j++)
				{
					totalGroupQuestionCount += getQuestionCountForGroup(grpArr.getString(j));
				}
				return totalGroupQuestionCount;
			}
			catch(Exception e) {}
		}
		return 0;
	}
	
	/**
	 * Adds TopicListSingleton's question count for every topic file in the group; an unknown group
	 * gives 0.
	 */
	public int getQuestionCountForGroup(String group)
	{
		int count = 0;
		TopicListSingleton topicData = TopicListSingleton.getInstance(context);
		try
		{
			JSONArray topicListArr = rootObj.getJSONArray(group);
			for(int j = 0; j < topicListArr.length(); j++)
			{
				count = count + topicData.getQuestionCountForFile(topicListArr.getString(j));
			}
			return count;
		}
		catch(Exception e) {}
		return 0;
	}
	
	public int getAttemptCountForGroupList(JSONArray grpArr)
	{
		// An exception from any group aborts the whole sum and returns 0 rather than a partial
		// total; the same holds for the correct-count version below.
		try
		{
			int count = 0;
			for(int j = 0; j < grpArr.length(); j++)
			{
				count = count + getAttemptCountForGroup(grpArr.getString(j));
			}
			return count;
		}
		catch(Exception e) {}
		return 0;
	}
	
	/**
	 * Passes the group's topic array to PracticeDataSingleton; for an unknown group that array is
	 * null.
	 */
	public int getAttemptCountForGroup(String group)
	{
		PracticeDataSingleton practice = PracticeDataSingleton.getInstance(context);
		return practice.getTotalAttemptedForPlistArray(getTopicListForGroup(group));
	}
	
	public int getCorrectCountForGroupList(JSONArray grpArr)
	{
		try
		{
			int count = 0;
			for(int j = 0; j < grpArr.length(); j++)
			{
				count = count + getCorrectCountForGroup(grpArr.getString(j));
			}
			return count;
		}
		catch(Exception e) {}
		return 0;
	}
	
	public int getCorrectCountForGroup(String group)
	{
		PracticeDataSingleton practice = PracticeDataSingleton.getInstance(context);
		return practice.getCorrectCountForTopicList(getTopicListForGroup(group));
	}
	
	public JSONArray getTopicListForGroup(String group)
	{
		try
		{
			return rootObj.getJSONArray(group);
		}
		catch(Exception e) {}
		return null;
	}
	
	/* Formatting methods */
	public String[] formatGroupArray(JSONArray grpArr)
	{
		// Prepends an All entry, so group names [A, B] give [All, A, B]; any error gives null.
		try
		{
			int size = grpArr.length();
			String[] groupArray=new String[size+1];
			groupArray[0]="All";
			for(int i = 0; i < grpArr.length(); i++) { groupArray[i+1]=grpArr.getString(i);	}
			return groupArray;
		}
		catch(Exception e) {}
		return null;
	}
	
	/**
	 * Uses the same All-first layout, with each topic file turned into its title by
	 * TopicListSingleton, so position i+1 holds topic i.
	 */
	public String[] getTopicTitleArray(String group)
	{
		try
		{
			JSONArray topicListArr = rootObj.getJSONArray(group);
			int size = topicListArr.length();
			String[] topicArray = new String[size+1];
			topicArray[0] = "All";
			TopicListSingleton topicData = TopicListSingleton.getInstance(context);
			for(int i = 0; i < topicListArr.length(); i++)
			{
				topicArray[i+1] = topicData.getTopicTitleForFile(topicListArr.getString(i));
			}
			return topicArray;
		}
		catch(Exception e) {}
		return null;
	}
	
	/**
	 * Null when the group or the index doesn't exist.
	 */
	public String getTopicAtGroupIndex(String group, int index)
	{
		try
		{
			return rootObj.getJSONArray(group).getString(index);
		}
		catch(Exception e) {}
		return null;
	}
	
	public int getTopicCountForGroup(String group)
	{
		try
		{
			return rootObj.getJSONArray(group).length();
		}
		catch(Exception e) {}
		return 0;
	}
	
	/**
	 * Group order comes from IconsDataSingleton's raw data at index 0, not from this object's
	 * keys. Groups missing from that data are left out, and a name this object lacks makes the
	 * whole result null.
	 */
	public JSONArray getTopicList()
	{
		try
		{
			IconsDataSingleton iconData = IconsDataSingleton.getInstance(context);
			JSONArray groupNamesArr = (JSONArray) iconData.getRawData(0);
			JSONArray topicListArr = new JSONArray();
			SharedPreferences appSharedPrefs = context.getSharedPreferences("EDU03_PREF", Context.MODE_PRIVATE);
			boolean isPro = appSharedPrefs.getBoolean("isPro", false);
			// For example, a non-pro user with groups X=[x0,x1] and Y=[y0,y1,y2] gets [x0, y0, x1,
			// y1, y2].
			if(!isPro)
			{
				/* First - Load Sample data at top */
				for(int j = 0; j < groupNamesArr.length(); j++)
				{
					JSONArray topicGroupArr = rootObj.getJSONArray(groupNamesArr.getString(j));
					topicListArr.put(topicGroupArr.getString(0));
				}
					
				/* Second - Load Other data */
				for(int j = 0; j < groupNamesArr.length(); j++)
				{
					JSONArray topicGroupArr = rootObj.getJSONArray(groupNamesArr.getString(j));
					for(int k = 1; k < topicGroupArr.length(); k++)
					{
						topicListArr.put(topicGroupArr.getString(k));
					}
				}
			}
			else
			{
				// In pro mode the first entries were already dropped at load, so every remaining
				// entry is listed in group order.
				for(int j = 0; j < groupNamesArr.length(); j++)
				{
					JSONArray topicGroupArr = rootObj.getJSONArray(groupNamesArr.getString(j));
					for(int k = 0; k < topicGroupArr.length(); k++)
					{
						String dataFile = topicGroupArr.getString(k);
						topicListArr.put(dataFile);
					}
				}
			}
			return topicListArr;
		}
		catch(Exception e) {}
		return null;
	}
	
	public boolean isTopicFromRootGroup(String topicDataFile) {
		try {
			JSONArray topicArr = rootObj.getJSONArray("");
			for(int j = 0; j < topicArr.length(); j++) {
				if(topicArr.getString(j).equalsIgnoreCase(topicDataFile)) {
					return true;
				}
			}
		}
		catch(Exception e) {}
		return false;
	}
	
	/**
	 * Deletes each topic's practice record, then saves once at the end; an exception part way
	 * skips the saveToFile call.
	 */
	public void deletePracticeDataForGroup(String group)
	{
		PracticeDataSingleton practiceData = PracticeDataSingleton.getInstance(context);
		try
		{
			JSONArray topicListArr = rootObj.getJSONArray(group);
			int size = topicListArr.length();
			for(int j = 0; j < size; j++)
			{
				practiceData.deleteRecordForPlist(topicListArr.getString(j));
			}
			
			practiceData.saveToFile();
		}
		catch(Exception e) {}
	}
}
