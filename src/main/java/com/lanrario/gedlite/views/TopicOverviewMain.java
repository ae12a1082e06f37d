/*
 * Shows an overview of several topic groups, taken as a JSON array from IconsDataSingleton at the
 * intent's ICON_POSITION. A segmented radio group pinned to the bottom switches the area above it
 * between a TopicOverview, a pie chart of totals summed over all listed groups, and an
 * OverviewBarGraph. Each graph is built on first selection and afterwards only shown or hidden.
 * selectedScreenID lets refreshGraphs redraw the graph on screen. The reset action opens an
 * OverviewDialogFragment.
 */
package com.lanrario.gedlite.views;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.lanrario.gedlite.Constants;
import com.lanrario.gedlite.R;
import com.lanrario.gedlite.views.dao.IconsDataSingleton;
import com.lanrario.gedlite.views.dao.TopicGroupSingleton;

import org.json.JSONArray;

public class TopicOverviewMain extends Activity implements RadioGroup.OnCheckedChangeListener {
	private static final int ID_RADIOGRP = 97;
	private RelativeLayout screenLayout = null;
	private SegmentedRadioGroup radioGroup = null;
	private TopicOverview topicOverview = null;
	private AttemptPieChart topicPieChart = null;
	private OverviewBarGraph topicBarGraph = null;
	/**
	 * The overview, the pie totals and the bar graph all use this array, so onCreate sets it
	 * before any of them is built.
	 */
	JSONArray topicGroupsArr = null;
	/**
	 * Stays 0 until the radio group first reports a check, and while it is 0 refreshGraphs does
	 * nothing.
	 */
	private int selectedScreenID = 0;
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.overview_actions, menu);
		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home and reset are handled here and return true; any other item goes to the superclass,
		// whose result is returned.
		boolean isSuccess = true;
		switch (item.getItemId()) {
		      
		    case android.R.id.home:
				NavUtils.navigateUpFromSameTask(this);
				break;
		    
		    case R.id.action_reset:
		    	showDialog();
		    	break;
		    default:
		    	isSuccess = super.onOptionsItemSelected(item);
		    	break;
		}
		
		return isSuccess;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = this.getIntent();
		Bundle extras = intent.getExtras();
		// The intent must carry extras; a missing ICON_POSITION reads as 0.
		int pos = extras.getInt("ICON_POSITION");
		IconsDataSingleton iconData = IconsDataSingleton.getInstance(this);
		// This is called before setContentView, which the window feature requires.
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		ActionBar actionBar = this.getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME);
		actionBar.setDisplayHomeAsUpEnabled(true);
	    GradientDrawable grad = new GradientDrawable(
	    		GradientDrawable.Orientation.TOP_BOTTOM, 
	    		new int[] {
	    				Constants.NAVIGATION_COLOR_LIGHT,
	    				Constants.NAVIGATION_COLOR
	    		});
	    actionBar.setBackgroundDrawable(grad);
	    actionBar.setTitle(iconData.getTitle(pos));
	    
		screenLayout = new RelativeLayout(this);
		FrameLayout.LayoutParams rlparam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		screenLayout.setLayoutParams(rlparam);
		
		LayoutInflater inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		radioGroup = (SegmentedRadioGroup) inflator.inflate(R.layout.segment_radio_group, null);
		radioGroup.setId(ID_RADIOGRP);
        radioGroup.setOnCheckedChangeListener(this);
		
		LayoutParams rl1param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl1param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rl1param.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		radioGroup.setLayoutParams(rl1param);
		screenLayout.addView(radioGroup);
		
		LayoutParams mainViewParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The content fills the space from the top of the screen down to the top edge of the radio
		// group.
		mainViewParam.addRule(RelativeLayout.ABOVE, radioGroup.getId());
		mainViewParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The raw data at this position must be a JSONArray, or the cast throws.
		topicGroupsArr = (JSONArray) iconData.getRawData(pos);
		SharedPreferences sharedPref = getBaseContext().getSharedPreferences("EDU03_PREF", 0);
		boolean isProVersion = sharedPref.getBoolean("isPro", false);
		topicOverview = new TopicOverview(this, topicGroupsArr);
		topicOverview.setLayoutParams(mainViewParam);
		screenLayout.addView(topicOverview);
		
		setContentView(screenLayout);
	}
	
	/**
	 * Redraws the graph now shown: the pie totals are re-read, while the bar graph is only
	 * invalidated. The graph is non-null because selectedScreenID equals a graph button's id only
	 * after onCheckedChanged has built that graph.
	 */
	void refreshGraphs() {
		switch(selectedScreenID) {
			case R.id.button_pie:
				setPieChartData();
				topicPieChart.invalidate();
				break;
			case R.id.button_bar:
				topicBarGraph.invalidate();
				break;
			default:
				break;
		}	
	}
	
	/**
	 * Sums the question, attempt and correct counts over every group in topicGroupsArr. The first
	 * call builds the chart and adds it to screenLayout; later calls pass new figures to the
	 * existing chart, always with attUV 0.
	 */
	private void setPieChartData() {
		TopicGroupSingleton groupData = TopicGroupSingleton.getInstance(this);
		int totalQ = groupData.getQuestionCountforGroupList(topicGroupsArr),
			attAll = groupData.getAttemptCountForGroupList(topicGroupsArr),
			attV = groupData.getCorrectCountForGroupList(topicGroupsArr),
			attUV = 0;
			
		if(topicPieChart == null) {
			LayoutParams mainViewParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mainViewParam.addRule(RelativeLayout.ABOVE, radioGroup.getId());
			mainViewParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			topicPieChart = new AttemptPieChart(this, totalQ, attAll, attUV, attV);
			topicPieChart.setLayoutParams(mainViewParam);
			screenLayout.addView(topicPieChart);
		}
		else {
			topicPieChart.setData(totalQ, attAll, attUV, attV);
		}
	}
	
	@Override
	public void onCheckedChanged(RadioGroup radioGrp, int checkedID) {
		selectedScreenID = checkedID;
		
		switch(checkedID) {
			case R.id.button_pie:
				setPieChartData();
				topicPieChart.setVisibility(View.VISIBLE);
				topicOverview.setVisibility(View.INVISIBLE);
				if (topicBarGraph != null) 
					topicBarGraph.setVisibility(View.INVISIBLE);
				break;
			case R.id.button_bar:
				if(topicBarGraph == null) {
					LayoutParams mainViewParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					mainViewParam.addRule(RelativeLayout.ABOVE, radioGroup.getId());
					mainViewParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					topicBarGraph = new OverviewBarGraph(this, topicGroupsArr);  
					topicBarGraph.setLayoutParams(mainViewParam);
					screenLayout.addView(topicBarGraph);
				}
				topicBarGraph.setVisibility(View.VISIBLE);
				topicOverview.setVisibility(View.INVISIBLE);
				if (topicPieChart != null) 
					topicPieChart.setVisibility(View.INVISIBLE);
				break;
			default:
				topicOverview.setVisibility(View.VISIBLE);
				if (topicPieChart != null) 
					topicPieChart.setVisibility(View.INVISIBLE);
				if (topicBarGraph != null) 
					topicBarGraph.setVisibility(View.INVISIBLE);
				break;
		}
	}

	/**
	 * Shows an OverviewDialogFragment bound to this activity under the tag "dialog".
	 */
	private void showDialog() {
	    DialogFragment dialogFragment = OverviewDialogFragment.newInstance(this);
	    dialogFragment.show(this.getFragmentManager(), "dialog");		
	}
}
