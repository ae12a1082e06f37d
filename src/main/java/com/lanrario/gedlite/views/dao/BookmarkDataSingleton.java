/*
 * Keeps the bookmark groups in memory as a JSON array of objects with title, createDt,
 * questionCount and plistname, loaded once from a private app file when getInstance first builds
 * the object. Each group's questions live in their own file, named from plistname (or the given
 * group title) plus ".json", and are rewritten right away on every add or delete. Changes to the
 * group list are only flagged in isModified, so saveToFile must be called to write them out.
 * Public index-based methods count from the end of the array, so the newest group is at position
 * 0.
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

public class BookmarkDataSingleton {
	/**
	 * Captured only on the first getInstance call; contexts passed to later calls are ignored.
	 */
	private static Context context= null;
	private static BookmarkDataSingleton bookmarkData = null;
	private JSONArray  bookmarkListArr = null;
	/**
	 * Set by every change to the group list and cleared only by a successful saveToFile.
	 */
	private boolean    isModified = false;
	/**
	 * Set when a group is created or removed; nothing in this class clears it.
	 */
	public  boolean needsCountDisplayReload = false;
	
	
	public static BookmarkDataSingleton getInstance(Context c){

        if(bookmarkData == null){
        	context = c;
        	bookmarkData = new BookmarkDataSingleton();
        } 
       
        return bookmarkData;
      } 
	
	 @Override
	 public Object clone() throws CloneNotSupportedException{
	        throw new CloneNotSupportedException();
	 }  
	
	private BookmarkDataSingleton(){
		buildBookmarkListFromFile();
	}
	
	/**
	 * Any failure, such as a missing file on first run or unparsable JSON, leaves an empty list,
	 * so bookmarkListArr is non-null after construction.
	 */
	private void buildBookmarkListFromFile(){
		try {
	    	FileInputStream fis = context.openFileInput("b00kmarklist_12dec2220071_1.json");
	    	// available() on a file stream gives the remaining byte count, which sizes the buffer
	    	// for the whole file.
	    	byte[] buffer = new byte[fis.available()];
	    	new DataInputStream(fis).readFully(buffer);
	    	fis.close();
	    	String bookmarkListStr = new String(buffer);
	    	bookmarkListArr = new JSONArray(bookmarkListStr);
	    } catch (Exception ex) {
	    	bookmarkListArr = new JSONArray();
	    }
	}
	
	/**
	 * Writes only when a group was added or removed or a group's count changed. The flag is
	 * cleared once the write succeeds.
	 */
	public void saveToFile(){
		// If the write throws, the flag stays set, so a later call tries again.
		if(isModified){
			try{
				FileOutputStream outStream = context.openFileOutput("b00kmarklist_12dec2220071_1.json", Context.MODE_PRIVATE);
				outStream.write(bookmarkListArr.toString().getBytes());
				outStream.close();
				isModified = false;
			}catch (FileNotFoundException fnfException) {
			} catch (Exception exception){
			} 
		}
	}
	
	/**
	 * The count and the question file point to the same group: with 3 groups, index 0 becomes
	 * array index 2, and getDataFileName(0) also reads array index 2. The count changes in memory
	 * only, while the question file is written at once.
	 */
	public void addQuestion(int index, JSONObject questionObj){
		// list is displayed in reverse order
		int bIndex = bookmarkListArr.length() - index - 1;
		updateQuestionCountForIndex(bIndex, true);
    	saveQuestionsToFile(getDataFileName(index), questionObj);
	}
	

	/**
	 * Titles match without regard to case, and a matched group keeps its question in its own file
	 * (plistname). A new group already starts at questionCount 1, so it is only incremented for an
	 * existing group.
	 */
	public void createAndAddQuestion(String groupTitle, JSONObject questionObj){
		// titleIndex is a raw array position, not a display position.
		int titleIndex = doesTitleExists(groupTitle);
		if(titleIndex < 0){
			createGroup(groupTitle);
		} else {
			updateQuestionCountForIndex(titleIndex, true);	
			// Maps the raw index back through getDataFileName's reversal: with 4 groups and
			// titleIndex 1, 4 - 1 - 1 = 2, and getDataFileName(2) reads array index 4 - 2 - 1 = 1.
			groupTitle = getDataFileName(bookmarkListArr.length() - titleIndex - 1);
		}
    	saveQuestionsToFile(groupTitle, questionObj);
	}
	
	/**
	 * Does nothing if no group title matches. The count is decremented on the matched array entry,
	 * while the file edited is named from groupTitle exactly as passed.
	 */
	public void deleteQuestion(String groupTitle, int index){
		int titleIndex = doesTitleExists(groupTitle);
		
		if(titleIndex > -1){
			updateQuestionCountForIndex(titleIndex, false);	
			deleteQuestionFromFile(groupTitle, index);
		}
		
	}
	
	
	
	/**
	 * Removes the question at position index by rebuilding the array without it; an index outside
	 * the array leaves the content unchanged but still rewrites the file. If the file can't be
	 * read, it returns without writing. questionCount is not touched here.
	 */
	public void deleteQuestionFromFile(String groupTitle, int index){
		String fileName = groupTitle+".json";

		JSONArray questionListSrcArr = null;
		try {
	    	FileInputStream fis = context.openFileInput(fileName);
	    	byte[] buffer = new byte[fis.available()];
	    	new DataInputStream(fis).readFully(buffer);
	    	fis.close();
	    	String bookmarkListStr = new String(buffer);
	    	questionListSrcArr = new JSONArray(bookmarkListStr);
	    } catch (Exception ex) {
	    	return;
	    }
	    
		int srcSize = questionListSrcArr.length();

		JSONArray tmpJsonArray = new JSONArray();

		for(int counter = 0; counter < srcSize; counter++){
			if(counter != index){
				try{
					tmpJsonArray.put(questionListSrcArr.getJSONObject(counter));
				} catch (Exception ex){
					// An entry that is not a JSON object is kept as null, so positions after it
					// don't shift.
					tmpJsonArray.put(null);
				}
			}
		}
		questionListSrcArr = tmpJsonArray;
		
		System.out.println("---Size = "+questionListSrcArr.length());
		
		try{
			FileOutputStream outStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			outStream.write(questionListSrcArr.toString().getBytes());
			outStream.close();
		}catch (FileNotFoundException fnfException) {
		} catch (Exception exception){
		} 

	}
	
	
	
	/**
	 * index is a raw array position. If the entry or its questionCount is missing, the exception
	 * is swallowed and isModified is left unchanged.
	 */
	private void updateQuestionCountForIndex(int index, boolean isAdd){
		try{	
			JSONObject obj = bookmarkListArr.getJSONObject(index);
			int count = obj.getInt("questionCount");
			if(isAdd){
				obj.put("questionCount", count + 1);
			}else {
				obj.put("questionCount", count - 1);
			}
			bookmarkListArr.put(index, obj);
			isModified = true;
		} catch (Exception ex){
			
		}
	}
	
	

	/**
	 * Appending puts the new group at display position 0. questionCount starts at 1 because
	 * callers add the first question right after. Duplicate titles are not checked here, and both
	 * flags are set even if building the object fails.
	 */
	public void createGroup(String groupName){
		try{	
			JSONObject obj = new JSONObject();
			long curTimeMilli = Calendar.getInstance().getTimeInMillis();
			obj.put("title", groupName);
			obj.put("createDt", curTimeMilli);
			obj.put("questionCount", 1);
	    	
			if(bookmarkListArr == null){
				bookmarkListArr = new JSONArray();
			}
			// plistname equals the group name, so this group's question file is groupName +
			// ".json".
			obj.put("plistname", groupName);
			bookmarkListArr.put(obj);			
		} catch (Exception ex){		
		}
		
		isModified = true;
		needsCountDisplayReload = true;
	}
	
    /**
     * Read, append, then rewrite: a missing or unreadable file starts a new array, so the first
     * save leaves a file holding just questionObj.
     */
    private void saveQuestionsToFile(String groupTitle, JSONObject questionObj) {
    	
    	String fileName = groupTitle+".json";
		JSONArray questionListArr = null;
		try {
	    	FileInputStream fis = context.openFileInput(fileName);
	    	byte[] buffer = new byte[fis.available()];
	    	new DataInputStream(fis).readFully(buffer);
	    	fis.close();
	    	String bookmarkListStr = new String(buffer);
	    	questionListArr = new JSONArray(bookmarkListStr);
	    } catch (Exception ex) {
	    	questionListArr = new JSONArray();
	    }
	    
	    questionListArr.put(questionObj);
		
		try{
			FileOutputStream outStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			outStream.write(questionListArr.toString().getBytes());
			outStream.close();
		}catch (FileNotFoundException fnfException) {
		} catch (Exception exception){
		} 
	}
    
    /**
     * Returns the raw array index of the first title equal to title ignoring case, skipping null
     * entries. A malformed entry stops the search with -1, and a null title throws inside the try,
     * which also gives -1.
     */
    private int doesTitleExists(String title){
    	try{
			for(int index = 0; index < bookmarkListArr.length(); index++){		
				if(bookmarkListArr.isNull(index)){
					continue;
				}
				
				JSONObject obj = bookmarkListArr.getJSONObject(index);
				String jTitle = obj.getString("title");
				
				if(title.equalsIgnoreCase(jTitle)){
					return index;
				}
			}
		} catch (Exception ex){		
		}
    	
    	return -1;
    	
    }

	/**
	 * Maps a display position to the group's plistname; returns null when the position is out of
	 * range or the key is missing.
	 */
	public String getDataFileName(int index){
		String groupListTitle = null;
		try{	
			int size = bookmarkListArr.length();
			int bIndex = size - index - 1;
			JSONObject obj = bookmarkListArr.getJSONObject(bIndex);
			groupListTitle = obj.getString("plistname");
		} catch (Exception ex){
			
		}
		
		return groupListTitle;
	}
	
	public void deleteBookmarkAtIndex(int index){
		// The title must be read before removal, because afterwards the same index points to a
		// different group or none.
		String bookmarkTitle = getBookmarkTitle(index);
		
		removeBookmarkObjectAtIndex(index);
		
		String fileName = bookmarkTitle+".json";
		// Removes the question file named after the title, not after plistname; for groups made by
		// createGroup the two are the same.
		context.deleteFile(fileName);
		
		isModified = true;
		needsCountDisplayReload = true;
	}
	
	/**
	 * Converts the display position to an array position: with 3 groups, index 0 removes array
	 * index 2, the newest group.
	 */
	private void removeBookmarkObjectAtIndex(int index){
		int size = bookmarkListArr.length();
		
		int indexToBeDeleted = size - index - 1;

		JSONArray tmpJsonArray = new JSONArray();

		for(int counter = 0; counter < size; counter++){
			if(counter != indexToBeDeleted){
				try{
					tmpJsonArray.put(bookmarkListArr.getJSONObject(counter));
				} catch (Exception ex){
					tmpJsonArray.put(null);
				}
			}
		}
		
		bookmarkListArr= null;
		bookmarkListArr = tmpJsonArray;

	}
	
	
	/**
	 * Returns the live group object, not a copy, or null if the position is out of range.
	 */
	public JSONObject getBookmarkDataAtIndex(int index){	
		JSONObject obj = null;
		try{	
			int size = bookmarkListArr.length();
			int bIndex = size - index - 1;
			obj = bookmarkListArr.getJSONObject(bIndex);
		} catch (Exception ex){
			
		}
		
		return obj;
	}
	

	public String getBookmarkTitle(int index){
		String title = null;
		try{	
			int size = bookmarkListArr.length();
			int bIndex = size - index - 1;
			JSONObject obj = bookmarkListArr.getJSONObject(bIndex);
			title = obj.getString("title");
		} catch (Exception ex){
			
		}
		
		return title;
	}
	
	
	/**
	 * Titles come out in display order, newest first. Any malformed entry makes the whole result
	 * null.
	 */
	public String[] getTitleArray(){
		String[] returnArr = null;
		try{	
			int size = bookmarkListArr.length();
			String[] sArr = new String[size];
			
			for(int index = 0; index < size; index++){
				sArr[index] = bookmarkListArr.getJSONObject(size - (index+1)).getString("title");
			}
			
			returnArr = sArr;
			
		} catch (Exception ex){
			
		}
		
		return returnArr;
	}
	
	/**
	 * Slot 0 holds a fixed label, so the group at display position i ends up at slot i + 1.
	 */
	public String[] getTitleArrayWithCreate(){
		String[] returnArr = null;
		try{	
			int size = bookmarkListArr.length();
			String[] sArr = new String[size+1];
			sArr[0] = "Create New Group";
			for(int index = 0; index < size; index++){
				sArr[index+1] = bookmarkListArr.getJSONObject(size - (index+1)).getString("title");
			}
			returnArr = sArr;
			
		} catch (Exception ex){
			
		}
		
		return returnArr;
	}
	
	
	public String getBookmarkCreateDtAtIndex(int index){
		String title = null;
		try{	
			int size = bookmarkListArr.length();
			int bIndex = size - index - 1;
			JSONObject obj = bookmarkListArr.getJSONObject(bIndex);
			long createMilliSec = obj.getLong("createDt");
			title = EduUtil.formatDate(createMilliSec);
		} catch (Exception ex){
			
		}
		
		return title;
	}
	
	
	/**
	 * Gives a display string, or null when the position is invalid; getQuestionCount gives the
	 * number, with 0 instead of null.
	 */
	public String getQuestionCountAtIndex(int index){
		String qTitle = null;
		try{
			int size = bookmarkListArr.length();
			int bIndex = size - index - 1;
			JSONObject obj = bookmarkListArr.getJSONObject(bIndex);
			int count = obj.getInt("questionCount");
			qTitle = "Total Questions : " + count;
		} catch (Exception ex){
			
		}
		return qTitle;
	}
	
	public int getQuestionCount(int index){
		int count = 0;
		try{
			int size = bookmarkListArr.length();
			int bIndex = size - index - 1;
			JSONObject obj = bookmarkListArr.getJSONObject(bIndex);
			count = obj.getInt("questionCount");
		} catch (Exception ex){
			
		}
		
		return count;
	}
	
	/**
	 * Returns 0 if the list was never built.
	 */
	public int getBookmarkCount(){
		int count = 0;
		if(bookmarkListArr != null){
			count = bookmarkListArr.length();
		}
		return count;
	}

}
