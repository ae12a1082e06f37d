/*
 * Shows progress for a set of topic groups as either a bar graph or a pie chart, switched by a
 * segmented radio group pinned to the bottom of the screen. onCreateView builds the layout, loads
 * the group array and adds the bar graph, and onCheckedChanged then swaps which chart is visible.
 * Both charts share one layout-params object that places them above the radio group. The pie chart
 * is built only the first time its button is chosen.
 */
package com.lanrario.gedlite.views;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.lanrario.gedlite.R;
import com.lanrario.gedlite.views.dao.IconsDataSingleton;
import com.lanrario.gedlite.views.dao.TopicGroupSingleton;

import org.json.JSONArray;

public class ProgressTopicView extends Fragment implements RadioGroup.OnCheckedChangeListener {
		
	private AttemptPieChart topicPieChart = null;
	private OverviewBarGraph topicBarGraph = null;
	private RelativeLayout rootLayout = null;
	/**
	 * Fixed id given to the radio group so that the ABOVE rule on the chart params can refer to
	 * it.
	 */
	private static final int ID_RADIOGRP = 97;
	private RelativeLayout.LayoutParams mainViewParam = null;
	private JSONArray topicGroupsArr = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		rootLayout = new RelativeLayout(ProgressTopicView.this.getActivity());
		
		SegmentedRadioGroup radioGroup = (SegmentedRadioGroup) inflater.inflate(
		        R.layout.progress_radio_group, null);
	    radioGroup.setId(ID_RADIOGRP);
	    radioGroup.setOnCheckedChangeListener(this);
	    RelativeLayout.LayoutParams radioGrpLayout = new RelativeLayout.LayoutParams(
    		RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    radioGrpLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    radioGrpLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
	    radioGroup.setLayoutParams(radioGrpLayout);
	    rootLayout.addView(radioGroup);
	    
	    mainViewParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 
				RelativeLayout.LayoutParams.FILL_PARENT);
		// Charts fill everything above the radio group; this rule depends on the group having
		// received its id earlier.
		mainViewParam.addRule(RelativeLayout.ABOVE, radioGroup.getId());
		
		// Entry 0 of the icons data is the topic-group array from which both the bar graph and the
		// pie counts are built.
		topicGroupsArr = (JSONArray)IconsDataSingleton.getInstance(
				ProgressTopicView.this.getActivity()).getRawData(0);
		
		topicBarGraph = new OverviewBarGraph(
				ProgressTopicView.this.getActivity(),topicGroupsArr);
		topicBarGraph.setLayoutParams(mainViewParam);
		rootLayout.addView(topicBarGraph);
		
		return rootLayout;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup radioGrp, int checkedID) {
		
		switch (checkedID) {
		case R.id.button_pie: {
			
			// The pie chart is built once and then cached, so its totals reflect the data at its
			// first selection, and later taps only change visibility.
			if (topicPieChart==null) {
				
				TopicGroupSingleton groupData = TopicGroupSingleton.getInstance(
						ProgressTopicView.this.getActivity());
			
				int total = groupData.getQuestionCountforGroupList(topicGroupsArr);
				int attempted = groupData.getAttemptCountForGroupList(topicGroupsArr);
				int correct = groupData.getCorrectCountForGroupList(topicGroupsArr);
				// Always passed as 0, so the pie never shows an unvalidated share.
				int unValidated = 0;
				
				topicPieChart = new AttemptPieChart(
						ProgressTopicView.this.getActivity(),
						total, attempted, unValidated, correct);			
				topicPieChart.setLayoutParams(mainViewParam);
				rootLayout.addView(topicPieChart);
			}
			
			topicPieChart.setVisibility(View.VISIBLE);
			topicBarGraph.setVisibility(View.INVISIBLE);
		}
		break;
		// Any other checked id, including the bar button, brings back the bar graph; the pie may
		// not exist yet, hence the null check.
		default: {
			
			topicBarGraph.setVisibility(View.VISIBLE);
			if (topicPieChart != null) {
				topicPieChart.setVisibility(View.INVISIBLE);
			}
		}
		break;
		}
	}
}
