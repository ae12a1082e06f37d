/*
 * Supplies list rows for three kinds of list, chosen by mode, taking its counts from the matching
 * data singleton. getView reuses or creates a QuizListRowView and marks whether the row is active,
 * based on the stored pro flag.
 */
package com.lanrario.gedlite.views.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanrario.gedlite.views.QuizListRowView;

public class QuizListAdapter extends BaseAdapter {

	/**
	 * 1 selects the quiz list, 2 saved quizzes and 3 bookmarks; any other value gives an empty
	 * list.
	 */
	public int mode = 0;
	private Context context = null;

	
	public QuizListAdapter(Context c, int mode){
		context = c;
		this.mode  = mode;
	}
	

	@Override
	public int getCount() {
		int count = 0;
		
		switch (mode) {
	      case 2: // saved quizzes
	    	  count = SavedListDataSingleton.getInstance(context).getSavedQuizCount();
	    	  break;
	      case 1: // quiz list
	    	  count = QuizDataSingleton.getInstance(context).getCount();
	    	  break;
	      case 3: // bookmarks
	    	  count = BookmarkDataSingleton.getInstance(context).getBookmarkCount();
	          break;
	      

		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Rows fetch their own data through QuizListRowView, so no item object is returned.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int counter, View convertView, ViewGroup parent){
		QuizListRowView rowView;
	
		if (convertView == null) {
			rowView = new QuizListRowView(context, counter,mode);
		} else {
			// A recycled view keeps the position it was built with, so updateText below sets the
			// current position.
			rowView = (QuizListRowView)convertView;
		}
		// The pro flag is read on every call, so a change takes effect on the next redraw.
		SharedPreferences pref = context.getSharedPreferences("EDU03_PREF", Context.MODE_PRIVATE);
		boolean isPro = pref.getBoolean("isPro", false);
		
		boolean isActive = false;
		
		// non-pro users only get the first row
		if(isPro){
			isActive = true;
		} else {
			if (counter == 0){
				isActive = true;
			}
		}
		
		rowView.updateText(counter, isActive);
		return rowView;
	}

}
