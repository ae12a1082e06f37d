/*
 * Builds one row of a topic list in code: a specs line and a date across the top, a title below
 * them, two columns of counts below that, and a book icon at the right edge. The constructor only
 * lays out empty views. updateText must then be called with a topic data file; it fills the views
 * from TopicListSingleton and PracticeDataSingleton and records the file and the active flag.
 * onClick reads that recorded state, so a tap on the icon opens TopicTheoryActivity for the last
 * file given, and only while that file was marked active.
 */
package com.lanrario.gedlite.views;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrario.gedlite.Constants;
import com.lanrario.gedlite.R;
import com.lanrario.gedlite.views.dao.PracticeDataSingleton;
import com.lanrario.gedlite.views.dao.TopicListSingleton;

import org.json.JSONObject;

public class TopicListRowView extends RelativeLayout implements View.OnClickListener {
	private Context context = null;
	/**
	 * Set by updateText. Inactive rows show a gray title and ignore taps on the icon.
	 */
	private boolean isActive;
	private TextView specsTV = null;
	private TextView titleTV = null;
	private TextView text1TV = null;
	private TextView text2TV = null;
	private TextView text3TV = null;
	private TextView text4TV = null;
	private TextView dateTV = null;
	/**
	 * Holds the file last passed to updateText. It is null until then and is sent as the
	 * TOPIC_DATA_FILE extra on a tap.
	 */
	private String topicDataFile = null;
	
	public TopicListRowView(Context context) {
		super(context);
		this.context = context;
		this.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.list_state_color));

		// A selected row shows white text; otherwise these lists give gray for the count lines and
		// blue for the date.
		ColorStateList accessoryDataColor = new ColorStateList(
				new int[][] {new int[] { android.R.attr.state_selected }, new int[] { }}, 
				new int[] { Color.WHITE, Color.GRAY });

		ColorStateList accessoryDateColor = new ColorStateList(
				new int[][] {new int[] { android.R.attr.state_selected }, new int[] { }},
				new int[] { Color.WHITE, Color.BLUE });
		
		LayoutParams specsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		specsParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		specsParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		specsTV = new TextView(context);
		// Text sizes are scaled by Constants.textScale; with textScale 1.5 this line is 15 sp.
		specsTV.setTextSize(10.0F * Constants.textScale);
		specsTV.setTypeface(Typeface.create("SANS_SERIF", Typeface.NORMAL));
		specsTV.setTextColor(accessoryDataColor);
		specsTV.setLayoutParams(specsParams);
		specsTV.setLines(1);
		// The ids 453, 454 and 455 let the RelativeLayout rules refer to siblings: the title sits
		// below 454, both count columns sit below 453, and the second column sits right of 455.
		specsTV.setId(454);
		this.addView(specsTV);
		
		dateTV = new TextView(context);
		dateTV.setTextColor(accessoryDateColor);
		dateTV.setTextSize(11.0F * Constants.textScale);
		dateTV.setTypeface(Typeface.create("SANS_SERIF", Typeface.BOLD));
		LayoutParams dateTVparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		dateTVparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		dateTVparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		dateTV.setLayoutParams(dateTVparams);
		this.addView(dateTV);
		dateTV.setId(456);
		
		titleTV = new TextView(context);
		titleTV.setId(453);
		titleTV.setTextColor(Color.BLACK);
		titleTV.setTextSize(15.0F * Constants.textScale);
		titleTV.setTypeface(Typeface.create("SANS_SERIF", Typeface.BOLD));
		LayoutParams titleTVparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleTVparams.addRule(RelativeLayout.BELOW, specsTV.getId());
		titleTVparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		titleTV.setLayoutParams(titleTVparams);
		titleTV.setTextColor(new ColorStateList(new int[][] {
				new int[] { android.R.attr.state_selected }, new int[] { }},
				new int[] { Color.WHITE, Color.BLACK }));
		this.addView(titleTV);

		// The left column holds total questions above the attempt count.
		LinearLayout lLayout = new LinearLayout(context);
		lLayout.setOrientation(LinearLayout.VERTICAL);
		lLayout.setId(455);
		
		text1TV = new TextView(context);
		text1TV.setTextSize(10.0F * Constants.textScale);
		text1TV.setTypeface(Typeface.create("SANS_SERIF", Typeface.NORMAL));
		lLayout.addView(text1TV);
		
		text1TV.setTextColor(accessoryDataColor);
		
		text3TV = new TextView(context);
		text3TV.setTextSize(10.0F * Constants.textScale);
		text3TV.setTypeface(Typeface.create("SANS_SERIF", Typeface.NORMAL));
		lLayout.addView(text3TV);
		
		text3TV.setTextColor(accessoryDataColor);
		
		LayoutParams lLparams = new LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lLparams.addRule(RelativeLayout.BELOW, titleTV.getId());
		lLparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lLayout.setLayoutParams(lLparams);
		this.addView(lLayout);
		
		// The right column holds correct above incorrect. It needs no id because no rule refers to
		// it.
		LinearLayout lLayout2 = new LinearLayout(context);
		lLayout2.setOrientation(LinearLayout.VERTICAL);
		
		text2TV = new TextView(context);
		text2TV.setTextColor(Color.GRAY);
		text2TV.setTextSize(10.0F * Constants.textScale);
		text2TV.setTypeface(Typeface.create("SANS_SERIF", Typeface.NORMAL));
		lLayout2.addView(text2TV);
		
		text2TV.setTextColor(accessoryDataColor);
		
		text4TV = new TextView(context);
		text4TV.setTextColor(Color.GRAY);
		text4TV.setTextSize(10.0F * Constants.textScale);
		text4TV.setTypeface(Typeface.create("SANS_SERIF", Typeface.NORMAL));
		lLayout2.addView(text4TV);
		
		text4TV.setTextColor(accessoryDataColor);
		
		LayoutParams lLparams2 = new LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lLparams2.addRule(RelativeLayout.BELOW, titleTV.getId());
		lLparams2.addRule(RelativeLayout.RIGHT_OF, lLayout.getId());
		lLayout2.setLayoutParams(lLparams2);
		this.addView(lLayout2);		
		
		ImageView imgView = new ImageView(context);
		// The icon is found by name among this package's drawables; getIdentifier returns 0 when
		// no such drawable exists.
		int id = context.getResources().getIdentifier("book_icon", "drawable", "com.lanrario.gedlite");
		imgView.setImageResource(id);
		// Only the icon gets the click listener, so taps elsewhere on the row never reach onClick.
		imgView.setOnClickListener(this);
		LayoutParams layParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layParams.addRule(ALIGN_PARENT_RIGHT);
		layParams.addRule(CENTER_VERTICAL);
		imgView.setLayoutParams(layParams);
		this.addView(imgView);
		
		// Pixel paddings are scaled by Constants.scale and truncated by the cast; with scale 1.5,
		// 15 becomes 22 and 2 becomes 3.
		int paddingValue2 = (int) (2 * Constants.scale);
		int paddingValue5 = (int) (4 * Constants.scale);
		int paddingValue10 = (int) (8 * Constants.scale);
		int paddingValue20 = (int) (15 * Constants.scale);
		int paddingValue30 = (int) (20 * Constants.scale);
		
		specsTV.setPadding(paddingValue30, 0, 0, 0);
		dateTV.setPadding(paddingValue2, 0, paddingValue5, 0);
		titleTV.setPadding(paddingValue5, 0, 0, 0);
		lLayout.setPadding(paddingValue30, 0, paddingValue10, paddingValue2);
		lLayout2.setPadding(paddingValue20, 0, 0, paddingValue2);
		imgView.setPadding(0, 0, paddingValue10, 0);
	}

	/**
	 * Fills the row for dataFile. It may be called again on the same row, so each field that
	 * depends on practice data is either set or cleared on every call.
	 */
	public void updateText(String dataFile, boolean aCtive) {
		topicDataFile = dataFile;
		isActive = aCtive;
		
		// Both keep the white of a selected row, as the constructor's colour list does.
		if(isActive) {
			titleTV.setTextColor(new ColorStateList(new int[][] {new int[] { android.R.attr.state_selected }, new int[] { }}, new int[] { Color.WHITE, Color.BLACK }));
		}
		else {
			titleTV.setTextColor(new ColorStateList(new int[][] {new int[] { android.R.attr.state_selected }, new int[] { }}, new int[] { Color.WHITE, Color.GRAY }));
		}
		
		try {
			// If a lookup or a key read throws, the empty catch ends the update, and views not yet
			// reached keep whatever an earlier call put there.
			TopicListSingleton topicsData = TopicListSingleton.getInstance(context);
			JSONObject topicData = topicsData.getTopicDataForFile(dataFile);
			titleTV.setText(topicData.getString("title"));
			text1TV.setText("Total Questions : " + topicData.getString("count"));
			specsTV.setText(topicData.getString("specs"));
			
			PracticeDataSingleton attemptData = PracticeDataSingleton.getInstance(context);
			// A null result means no practice data exists for this file; the else branch handles
			// it.
			JSONObject attemptObj = attemptData.getPracticeQuizData(dataFile);
			if(attemptObj != null) {
				dateTV.setText(attemptData.getPracticeCreateDtForPlist(dataFile));
				int attemptCount = attemptObj.getInt("attemptCount");
				text3TV.setText("Attempted : " + attemptCount);
				// Correct and incorrect counts are written only when at least one attempt exists,
				// and cleared otherwise.
				if(attemptCount > 0) {
					int correctCount = attemptObj.getInt("correctCount");
					// The incorrect count is derived, not stored: attemptCount 10 with
					// correctCount 7 shows "Incorrect : 3".
					int incorrectCount = attemptCount - correctCount;
					
					text2TV.setText("Correct : " + correctCount);
					text4TV.setText("Incorrect : " + incorrectCount);
				} else {
					text2TV.setText(null);
					text4TV.setText(null);
				}
			}
			else {
				// Clearing matters on a repeat call, since otherwise the date and counts from an
				// earlier file would remain.
				dateTV.setText(null);
				text2TV.setText(null);
				text4TV.setText(null);
				text3TV.setText("Attempted : 0");
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View targetView) {
		if (isActive) {
			Intent intent = new Intent();
			intent.setClassName("com.lanrario.gedlite", "com.lanrario.gedlite.views.TopicTheoryActivity");
			intent.putExtra("TOPIC_DATA_FILE", topicDataFile);
			
			getContext().startActivity(intent);
		}
	}
}
