/*
 * Loads a read-only JSON array from the raw resource R.raw.home the first time getInstance is
 * called, and serves fields of its entries by position. Each entry is read for image, title, data
 * and controller keys. A missing key or an out-of-range index prints the exception and returns
 * null. If loading fails, rootArr stays null.
 */
package com.lanrario.gedlite.views.dao;

import android.content.Context;

import com.lanrario.gedlite.R;

import java.io.DataInputStream;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;

public class IconsDataSingleton {
	
	private static Context context= null;
	private static IconsDataSingleton iconsData = null;
	private JSONArray  rootArr = null;

	public static IconsDataSingleton getInstance(Context c){
        if(iconsData == null){
        	context = c;
        	iconsData = new IconsDataSingleton();
        } 
        return iconsData;
      } 
	
	 @Override
	 public Object clone() throws CloneNotSupportedException{
	        throw new CloneNotSupportedException();
	 } 
	
	private IconsDataSingleton() {
		buildObjectFromFile();
	}

	private void buildObjectFromFile() {
		try {
	    	InputStream is = context.getResources().openRawResource(R.raw.home);
	    	// available() sizes the buffer, and readFully fills it completely or throws.
	    	byte[] buffer = new byte[is.available()];
	    	new DataInputStream(is).readFully(buffer);
	    	is.close();
	    	String quizListStr = new String(buffer);
	    	rootArr = new JSONArray(quizListStr);
	    } catch (Exception ex) {
	    }
	}
	
	/**
	 * Assumes the resource loaded; rootArr is null otherwise.
	 */
	public int getCount(){
		return rootArr.length();
	}
	
	public String getImage(int index){
		String value = null;
		try {
			value = rootArr.getJSONObject(index).getString("image");
		} catch (JSONException exception) {			
			exception.printStackTrace();
		}
		return value;
	}
	
	public String getTitle(int index){
		String value = null;
		try {
			value = rootArr.getJSONObject(index).getString("title");
		} catch (JSONException exception) {			
			exception.printStackTrace();
		}
		return value;
	}
	
	/**
	 * Returns the value under "data" as it is, whatever its JSON type.
	 */
	public Object getRawData(int index){
		Object value = null;
		try {
			value = rootArr.getJSONObject(index).get("data");
		} catch (JSONException exception) {			
			exception.printStackTrace();
		}
		return value;
	}
	
	public String getController(int index){
		String value = null;
		try {
			value = rootArr.getJSONObject(index).getString("controller");
		} catch (JSONException exception) {			
			exception.printStackTrace();
		}
		return value;
	}


}
