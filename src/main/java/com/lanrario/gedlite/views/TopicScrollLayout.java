/*
 * Builds a horizontally scrolling strip of topic images for one group and opens a topic's theory
 * screen when its image is tapped. Up to four topics go in one row; more are split over two rows.
 * The constructor gets the group's topic file names from TopicGroupSingleton and each image name
 * from TopicListSingleton. It stores the topic file name in the image's content description so
 * onClick can read it back. The build step and onClick both read the "isPro" flag from the
 * "EDU03_PREF" preferences: topics that are neither unlocked by pro mode nor samples are dimmed
 * and ignore taps.
 */
package com.lanrario.gedlite.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanrario.gedlite.Constants;
import com.lanrario.gedlite.views.dao.TopicGroupSingleton;
import com.lanrario.gedlite.views.dao.TopicListSingleton;

import org.json.JSONArray;

/**
 *	A horizontally scrolling layout that shows the
 *	topics of a group as images that can be selected.
 */
public class TopicScrollLayout extends HorizontalScrollView implements View.OnClickListener {
	
	private String groupName;

	public TopicScrollLayout(Context context, String groupName) {
		super(context);
		this.groupName = groupName;
		setBackgroundColor(Color.TRANSPARENT);
		
		// Two padding sizes scaled by the screen factor: the narrow one separates neighbouring
		// images and rows, and the wide one pads the outer edges of the strip.
		final int padLeft = (int)(3 * Constants.scale);
		final int padRight = (int)(6 * Constants.scale);
		
		setFadingEdgeLength(4);
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);
		
		try {
			int resID;
			TopicGroupSingleton groupData = TopicGroupSingleton.getInstance(context);
			JSONArray topicArr = groupData.getTopicListForGroup(groupName);
			int count = topicArr.length();
			TopicListSingleton topicData = TopicListSingleton.getInstance(context);
			ImageView lImage;
			
			// The vertical wrapper stacks the rows, since the scroll view can hold only one direct
			// child.
			LinearLayout internalWrapper = new LinearLayout(context);
			internalWrapper.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			internalWrapper.setOrientation(LinearLayout.VERTICAL);
			addView(internalWrapper);
			int imageCountPerRow;
			int imageCountInLastRow = 0;
			int rowCount;
			
			// Up to four topics fit in one row, which is also the last row and holds all of them;
			// more are split over two rows
			if(count < 5){
				imageCountPerRow = count;
				imageCountInLastRow = count;
				rowCount = 1;
			}else{
				// Odd counts give the first row the extra image: 7 topics give 4 per row, and the
				// last row stops after 3 (7 / 2 in integer division).
				double temp = count / 2.0;
				imageCountPerRow = (int)Math.ceil(temp);
				rowCount = 2;
				imageCountInLastRow = count / 2;
			}
			
			for(int j = 0; j < rowCount; j++){
				
				int padTop;
				int padBottom;
				
				// The first row has no top padding, and the last row gets the wide bottom padding.
				// With a single row only the first branch applies, so its bottom padding is the
				// narrow one.
				if(j == 0){
					padTop = 0;
					padBottom = padLeft;
				}else if(j == rowCount - 1){
					padTop = padLeft; 
					padBottom = padRight;
				}else{
					padTop = padLeft; 
					padBottom = padLeft;
				}
				
				LinearLayout rowLayout = new LinearLayout(context);
				rowLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
				rowLayout.setOrientation(LinearLayout.HORIZONTAL);
				
				for(int k = 0; k < imageCountPerRow; k++){
					
					int lPadLeft;
					int lPadRight;
					
					// The first and last images in a row take the wide padding on their outer
					// side; a row with one image takes only the first branch.
					if(k == 0){
						lPadLeft = padRight;
						lPadRight = padLeft;
					}else if(k == imageCountPerRow - 1){
						lPadLeft = padLeft;
						lPadRight = padRight;
					}else{
						lPadLeft = padLeft; 
						lPadRight = padLeft;
					}
					
					// Ends the last row early when it holds fewer images than the first. When both
					// rows hold the same count, the loop ends before k reaches
					// imageCountInLastRow.
					if(j == rowCount - 1 && k == imageCountInLastRow){
						break;
					}
					
					// The flat topic index is the row times the images per row, plus the column;
					// with 5 topics the second row reads indices 3 and 4.
					String filename = topicData.getTopicImageForFile(topicArr.getString((j * imageCountPerRow)+k));
					// The image is looked up by name among the app's drawables, while the content
					// description keeps the topic file name that onClick needs.
					resID = getResources().getIdentifier(filename, "drawable", "com.lanrario.gedlite");
					lImage = new ImageView(context);
					lImage.setContentDescription(topicArr.getString((j * imageCountPerRow)+k));
					lImage.setOnClickListener(this);
					lImage.setPadding(lPadLeft, padTop, lPadRight, padBottom);
					lImage.setImageResource(resID);
					
					SharedPreferences settings = getContext().getSharedPreferences("EDU03_PREF", 0);
					boolean isProMode = settings.getBoolean("isPro", false);
					
					// Locked topics are dimmed to alpha 125 out of 255.
					if(!isProMode && !TopicListSingleton.getInstance(getContext()).isSample(topicArr.getString((j * imageCountPerRow)+k))){
						
						if(android.os.Build.VERSION.SDK_INT >= 16){
							blurrImageAPI16(lImage);
						}else{
							lImage.setAlpha(125);
						}
					}
					rowLayout.addView(lImage);
				}
				
				internalWrapper.addView(rowLayout);
			}
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Marked for API 16 because setImageAlpha exists only from that level; the caller checks
	 * SDK_INT first and falls back to setAlpha below it.
	 */
	@TargetApi(16)
	private void blurrImageAPI16(ImageView lImage) {
		lImage.setImageAlpha(125);
	}

	/**
	 * Reads the topic file name back from the tapped image and starts TopicTheoryActivity with it
	 * as TOPIC_DATA_FILE, but only in pro mode or for a sample topic; taps on locked topics do
	 * nothing.
	 */
	@Override
	public void onClick(View v) {
		
		// Handle the click
		String topicDataFile = v.getContentDescription().toString();
		
		boolean allow = false;
		SharedPreferences settings = getContext().getSharedPreferences("EDU03_PREF", 0);
		boolean isProMode = settings.getBoolean("isPro", false);
		
		// If the app is in free mode, check for a sample
		if(isProMode || TopicListSingleton.getInstance(getContext()).isSample(topicDataFile)){
			allow = true;
		}
		
		if(allow){
			
			Intent topicTheoryIntent = new Intent();
			topicTheoryIntent.setClassName("com.lanrario.gedlite", "com.lanrario.gedlite.views.TopicTheoryActivity");
			topicTheoryIntent.putExtra("TOPIC_DATA_FILE", topicDataFile);
			getContext().startActivity(topicTheoryIntent);
		}	
	}
}
