/*
 * Shows a horizontal strip of topic thumbnails, one ThumbView per name in TopicGroupSingleton's
 * topic list, and opens a practice session when one is tapped. While the isPro preference is
 * false, thumbs for non-sample topics are dimmed and kept in thumbImageArr so postUpgradeSetup can
 * undim them. Taps do nothing unless the IS_HH_LICECNED preference is true, and then only pro
 * users or sample topics launch SwitchViewController.
 */
package com.lanrario.gedlite.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lanrario.gedlite.Constants;
import com.lanrario.gedlite.views.dao.TopicGroupSingleton;
import com.lanrario.gedlite.views.dao.TopicListSingleton;

import java.util.ArrayList;

import org.json.JSONArray;

public class ThumbScrollerView extends HorizontalScrollView implements View.OnClickListener {
	private LinearLayout internalWrapper;
	/**
	 * Non-null only when built while isPro is false; holds the dimmed thumbs until
	 * postUpgradeSetup clears it.
	 */
	private ArrayList<ThumbView> thumbImageArr = null;
	
	public ThumbScrollerView(Context context){
		super(context);
	    
		TopicGroupSingleton topicGroup = TopicGroupSingleton.getInstance(context);
		int padTop, padHorizontal, resID;
	    int j;

	    setBackgroundColor(Color.WHITE);
	    setFadingEdgeLength(7);
	    setHorizontalScrollBarEnabled(false);
	    setVerticalScrollBarEnabled(false);

	    internalWrapper = new LinearLayout(context);
	    internalWrapper.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	    internalWrapper.setOrientation(LinearLayout.HORIZONTAL);
	    addView(internalWrapper);

	    // Drawable looked up by name in this package; it replaces the white background colour set
	    // above.
	    resID = getResources().getIdentifier("scroller_bkgrd", "drawable", "com.lanrario.gedlite");	    
	    setBackgroundResource(resID);

	    try {
			JSONArray topicListData = topicGroup.getTopicList();
			// Padding scales with Constants.scale and is truncated to int, e.g. scale 1.5 gives 7
			// px on top and 9 px on each side.
			padTop = (int) (5.0f * Constants.scale);
			padHorizontal = (int) (6.0f * Constants.scale);
			boolean isPro = context.getSharedPreferences("EDU03_PREF", 0).getBoolean("isPro", false);
			if(isPro == false){
				thumbImageArr = new ArrayList<ThumbView>();
			}
			
			for(j = 0; j < topicListData.length(); j++) {
				ThumbView thumb = new ThumbView(context, topicListData.getString(j));
				internalWrapper.addView(thumb);
				thumb.setPadding(padHorizontal, padTop, padHorizontal, 0);
				thumb.setOnClickListener(this);
				// in the free version, non-sample topics are dimmed
				if(thumbImageArr != null && TopicListSingleton.getInstance(context).isSample(topicListData.getString(j)) == false){
					thumb.setThumbAlpha(true);
					thumbImageArr.add(thumb);
				}
			}
			
		} catch (Exception e) {
			// A failure while reading the list shows a toast; thumbs added before it stay in the
			// strip.
			Toast.makeText(context, "exception in Thumb ScrollerView", Toast.LENGTH_SHORT).show();
		}

	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		boolean diffLVL = getContext().getSharedPreferences("EDU03_PREF", 0).getBoolean("IS_HH_LICECNED", false);
		if(diffLVL){
			ThumbView thumbView = (ThumbView) v;
			String dataFile = thumbView.getDataFile();
			
			TopicListSingleton topicList = TopicListSingleton.getInstance(getContext());
			
			boolean isPro = getContext().getSharedPreferences("EDU03_PREF", 0).getBoolean("isPro", false);

			// MODE 0 makes SwitchViewController run in practice mode; the other extras reach
			// QuizData through the intent.
			if(isPro == true || topicList.isSample(dataFile)){
				intent = new Intent();
				intent.putExtra("MODE", 0);	// practice mode
				intent.putExtra("NAV_TITLE", "Questions");
				intent.putExtra("TITLE", topicList.getTopicTitleForFile(dataFile));
				
				intent.putExtra("DATA_FILE_NAME", dataFile);
				intent.setClassName("com.lanrario.gedlite", SwitchViewController.class.getName());
				getContext().startActivity(intent);
			}
		}
	}
	
	/**
	 * Rebuilds every thumb from the current topic list; unlike the constructor, it neither dims
	 * thumbs nor records them in thumbImageArr.
	 */
	public void refreshThumbs() {
		int j, padTop, padHorizontal;

		internalWrapper.removeAllViews();
	    
		try {
			TopicGroupSingleton topicGroup = TopicGroupSingleton.getInstance(getContext());
			JSONArray topicListData = topicGroup.getTopicList();
			padTop = (int) (5.0f * Constants.scale);
			padHorizontal = (int) (6.0f * Constants.scale);

			for(j = 0; j < topicListData.length(); j++) {
				ThumbView thumb = new ThumbView(getContext(), topicListData.getString(j));
				thumb.setPadding(padHorizontal, padTop, padHorizontal, 0);
				internalWrapper.addView(thumb);
				thumb.setOnClickListener(this);
			}
			
		} catch (Exception e) {
			Toast.makeText(getContext(), "exception in Thumb ScrollerView", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Call only while thumbImageArr is non-null, that is, once after building with isPro false; it
	 * undims each recorded thumb and then drops the list.
	 */
	public void postUpgradeSetup(){
		for(int j = 0; j < thumbImageArr.size(); j++){
			thumbImageArr.get(j).setThumbAlpha(false);
		}
		thumbImageArr = null;
	}
}
