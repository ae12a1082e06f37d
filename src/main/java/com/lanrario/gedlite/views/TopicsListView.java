/*
 * Lists the topics of one group, named by the constructor's title, through TopicListAdapter, and
 * starts a question session for a tapped topic. The click handler maps the row position to a topic
 * file name through TopicGroupSingleton, using the same title. It then checks the "isPro" flag: in
 * free mode only sample topics open.
 */
package com.lanrario.gedlite.views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.lanrario.gedlite.Constants;
import com.lanrario.gedlite.views.dao.TopicGroupSingleton;
import com.lanrario.gedlite.views.dao.TopicListAdapter;
import com.lanrario.gedlite.views.dao.TopicListSingleton;

public class TopicsListView extends ListView {
	
	private String title = null;
	Button navRightBtn = null;
	Button navLeftBtn = null;

	public TopicsListView(Context context, String title) {
		super(context);
		this.title = title;

		int resID = getResources().getIdentifier("border1", "drawable", "com.lanrario.gedlite");
		setBackgroundResource(resID);
		// Three density-scaled pixels rounded to the nearest whole pixel, so a scale of 1.5 gives
		// 4.5 + 0.5 = 5.
		int pad3 = (int)(3*Constants.scale + 0.5f);
		setPadding(pad3,pad3,pad3,pad3);
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
		TopicListAdapter listAdapter = new TopicListAdapter(context, title);
		setAdapter(listAdapter);
		setOnItemClickListener(itemClickedHandler); 
	}
	
	/**
	 * The handler is created with the instance fields, before the constructor body registers it.
	 * It reads title only at click time, after the constructor has set it.
	 */
	private AdapterView.OnItemClickListener itemClickedHandler = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id){

			TopicGroupSingleton topicGroup = TopicGroupSingleton.getInstance(parent.getContext());
			String topicDataFile = topicGroup.getTopicAtGroupIndex(title, position);
			TopicListSingleton topicData = TopicListSingleton.getInstance(parent.getContext());

			boolean allow = false;
			SharedPreferences settings = parent.getContext().getSharedPreferences("EDU03_PREF", 0);
			boolean isProMode = settings.getBoolean("isPro", false);
			
			// If the app is in free mode, check for a sample
			if(!isProMode){
				allow = topicData.isSample(topicDataFile);
			}else{
				allow = true;
			}

			if(allow){
				// Uses the same extras as TopicTheoryActivity.showPracticeQuestion: a counter of
				// -1, mode 0, and the topic's title and file name.
				Intent qIntent = new Intent();
				qIntent.putExtra("SAVED_COUNTER", -1);
				qIntent.putExtra("MODE", 0);
				qIntent.putExtra("NAV_TITLE", "Questions");
				qIntent.putExtra("TITLE", topicData.getTopicTitleForFile(topicDataFile));
				qIntent.putExtra("DATA_FILE_NAME", topicDataFile);
				qIntent.setClassName("com.lanrario.gedlite","com.lanrario.gedlite.views.SwitchViewController");
				parent.getContext().startActivity(qIntent);
			}
		}
	};
}
