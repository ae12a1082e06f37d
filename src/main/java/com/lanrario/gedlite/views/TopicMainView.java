/*
 * Shows the topics of one group, chosen by the launching intent's ICON_POSITION. A segmented radio
 * group pinned to the bottom switches the area above it between the topic list, a pie chart and a
 * bar graph. The list is built in onCreate; each graph is created the first time its button is
 * checked and is afterwards only shown or hidden, all stacked in the same space. selectedScreenID
 * records the last checked button so refreshGraphs can redraw the graph on screen. The reset
 * action opens a TopicListDialogFragment, and every resume rebinds the list.
 */
package com.lanrario.gedlite.views;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.lanrario.gedlite.Constants;
import com.lanrario.gedlite.R;
import com.lanrario.gedlite.views.dao.IconsDataSingleton;
import com.lanrario.gedlite.views.dao.TopicGroupSingleton;

public class TopicMainView extends Activity implements RadioGroup.OnCheckedChangeListener{
	/**
	 * Holds the group title from IconsDataSingleton; it keys both the list and the group
	 * statistics.
	 */
	String title = null;
	private RelativeLayout rootLayout = null;
	TopicsListView topicListView = null;
	private AttemptPieChart topicPieChart = null;
	private TopicBarGraph topicBarGraph = null;
	private RadioGroup radioGroup = null;
	/**
	 * Stays 0 until the radio group first reports a check, and while it is 0 refreshGraphs does
	 * nothing.
	 */
	private int selectedScreenID = 0;
	/**
	 * A fixed id lets the content views be placed ABOVE the radio group.
	 */
	private static final int ID_RADIOGRP = 97;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.topiclist_actions, menu);
		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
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

		GradientDrawable grad = null;
		// This must run before setContentView, which comes at the end of this method.
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		ActionBar actionBar = this.getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME);
		actionBar.setDisplayHomeAsUpEnabled(true);
	    grad = new GradientDrawable(
	    		GradientDrawable.Orientation.TOP_BOTTOM, 
	    		new int[] {
	    				Constants.NAVIGATION_COLOR_LIGHT,
	    				Constants.NAVIGATION_COLOR
	    		});
	    actionBar.setBackgroundDrawable(grad);
	    
		Intent intent = getIntent();
		// The intent must carry extras; getInt yields 0 if ICON_POSITION is absent.
		Bundle bundle = intent.getExtras();
		int pos = bundle.getInt("ICON_POSITION");
		IconsDataSingleton iconData = IconsDataSingleton.getInstance(this);
		title = iconData.getTitle(pos);
		actionBar.setTitle(title);
		
		rootLayout = new RelativeLayout(this);
		AbsListView.LayoutParams rlparam = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rlparam);
		
		LayoutInflater inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		radioGroup = (SegmentedRadioGroup) inflator.inflate(R.layout.segment_radio_group, null);
		radioGroup.setId(ID_RADIOGRP);
        radioGroup.setOnCheckedChangeListener(this);
		
		LayoutParams rl1param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl1param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rl1param.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		radioGroup.setLayoutParams(rl1param);
		rootLayout.addView(radioGroup);
		
		LayoutParams mainViewParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The content spans from the top of the parent to the top of the radio group, so it never
		// lies under the buttons.
		mainViewParam.addRule(RelativeLayout.ABOVE, radioGroup.getId());
		mainViewParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		topicListView = new TopicsListView(this, title);
		topicListView.setLayoutParams(mainViewParam);
		rootLayout.addView(topicListView);
		
		setContentView(rootLayout);
	}
	
	/**
	 * Redraws the graph for the current button: the pie figures are re-read first, while the bar
	 * graph is only invalidated. The graph is non-null here because selectedScreenID takes a
	 * graph's id only after onCheckedChanged has built that graph.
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
	 * Reads the question, attempt and correct counts for title. The first call builds the chart
	 * and adds it to rootLayout; later calls pass new figures to the existing chart. attUV is
	 * always 0.
	 */
	private void setPieChartData() {
		TopicGroupSingleton groupData = TopicGroupSingleton.getInstance(this);
		int totalQ = groupData.getQuestionCountForGroup(title),
			attAll = groupData.getAttemptCountForGroup(title),
			attV = groupData.getCorrectCountForGroup(title),
			attUV = 0;
			
		if(topicPieChart == null) {
			LayoutParams mainViewParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mainViewParam.addRule(RelativeLayout.ABOVE, radioGroup.getId());
			mainViewParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			topicPieChart = new AttemptPieChart(this, totalQ, attAll, attUV, attV);
			topicPieChart.setLayoutParams(mainViewParam);
			rootLayout.addView(topicPieChart);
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
				topicListView.setVisibility(View.INVISIBLE);
				if (topicBarGraph != null) 
					topicBarGraph.setVisibility(View.INVISIBLE);
				break;
			case R.id.button_bar:
				if(topicBarGraph == null) {
					LayoutParams mainViewParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					mainViewParam.addRule(RelativeLayout.ABOVE, radioGroup.getId());
					mainViewParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					topicBarGraph = new TopicBarGraph(this, title);  
					topicBarGraph.setLayoutParams(mainViewParam);
					rootLayout.addView(topicBarGraph);
				}
				topicBarGraph.setVisibility(View.VISIBLE);
				topicListView.setVisibility(View.INVISIBLE);
				if (topicPieChart != null) 
					topicPieChart.setVisibility(View.INVISIBLE);
				break;
			default:
				topicListView.setVisibility(View.VISIBLE);
				if (topicPieChart != null) 
					topicPieChart.setVisibility(View.INVISIBLE);
				if (topicBarGraph != null) 
					topicBarGraph.setVisibility(View.INVISIBLE);
				break;
		}
	}

	private void showDialog() {
		DialogFragment dialogFragment = TopicListDialogFragment.newInstance(this);
        dialogFragment.show(getFragmentManager(), "dialog");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		((BaseAdapter) topicListView.getAdapter()).notifyDataSetChanged();
	}
}
