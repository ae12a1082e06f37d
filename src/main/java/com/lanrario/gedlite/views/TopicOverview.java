/*
 * Lays out one bordered box per group name in the given JSON array, each holding a bold header and
 * a TopicScrollLayout for that group, stacked in a vertical list that scrolls.
 */
package com.lanrario.gedlite.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanrario.gedlite.Constants;

import org.json.JSONArray;

public class TopicOverview extends ScrollView {

	TopicOverview(Context context, JSONArray topicGroupsArr) {
		super(context);
		
		int paddingValue5 = (int) (5 * Constants.scale);
		
		this.setBackgroundColor(Color.GRAY);
		this.setPadding(paddingValue5, paddingValue5, paddingValue5, paddingValue5);
		this.setVerticalScrollBarEnabled(false);
		
		// A ScrollView takes a single direct child, so every box goes into this one LinearLayout.
		LinearLayout topicLayout = new LinearLayout(context);
		topicLayout.setOrientation(LinearLayout.VERTICAL);
		topicLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		topicLayout.setBackgroundColor(Color.TRANSPARENT);
		this.addView(topicLayout);
		
		// If reading an entry or building a box throws, the loop stops and the boxes already added
		// stay on screen.
		try {
			int paddingValue3 = (int) (3 * Constants.scale);
			int paddingValue10 = (int) (10 * Constants.scale);
			LinearLayout.LayoutParams layoutParams1 = null;
			LinearLayout temp = null;
			TextView topicHdr = null;

			paddingValue5 = (int) (5 * Constants.scale);
			
			for(int j = 0; j < topicGroupsArr.length(); j++) {
				temp = new LinearLayout(context);
				layoutParams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				// Margins of 5 × Constants.scale above and below separate the boxes; with scale 2
				// that is 10 px on each side.
				layoutParams1.setMargins(0, paddingValue5, 0, paddingValue5);
				temp.setOrientation(LinearLayout.VERTICAL);
				temp.setLayoutParams(layoutParams1);
				int id = this.getResources().getIdentifier("border1", "drawable", "com.lanrario.gedlite");
				temp.setBackgroundResource(id);
				
				topicHdr = new TextView(context);
				topicHdr.setTextColor(Color.DKGRAY);
				topicHdr.setText(topicGroupsArr.getString(j));
				topicHdr.setTextSize(14.0F * Constants.textScale);
				topicHdr.setTypeface(Typeface.create("SANS_SERIF", Typeface.BOLD));
				topicHdr.setGravity(Gravity.LEFT);
				topicHdr.setPadding(paddingValue10, 0, 0, paddingValue3);
				temp.addView(topicHdr);
				
				TopicScrollLayout grpScroll = new TopicScrollLayout(context, topicGroupsArr.getString(j));
				temp.addView(grpScroll);
				
				topicLayout.addView(temp);
			}
		} catch (Exception e1) {
		}
	}
}
