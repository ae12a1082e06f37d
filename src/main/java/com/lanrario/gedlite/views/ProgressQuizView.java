/*
 * Fragment that builds its layout in code: a segmented radio group pinned to the bottom, with a
 * bar graph of practice-test results filling the space above it. Choosing the pie button creates
 * an AttemptPieChart from UnsavedQuizDataSingleton totals the first time and shows it in place of
 * the bar graph. Any other button brings the bar graph back. Both charts share the same layout
 * parameters, so they occupy the same area.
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
import com.lanrario.gedlite.views.dao.UnsavedQuizDataSingleton;

public class ProgressQuizView extends Fragment implements
RadioGroup.OnCheckedChangeListener {
	
	/**
	 * A fixed id is needed so the chart views can be laid out ABOVE the radio group.
	 */
	private static final int ID_RADIOGRP = 97;
	private QuizBarGraph quizBarGraph = null;
	private AttemptPieChart quizPieChart = null;
	private RelativeLayout rootLayout;
	/**
	 * Shared by the bar graph and the pie chart so both fill the area above the radio group.
	 */
	private RelativeLayout.LayoutParams mainViewParam = null;
	
	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState)
	{
		this.rootLayout = new RelativeLayout(this.getActivity());
		
		// Create radio group
		SegmentedRadioGroup sgRadioGrp =
			(SegmentedRadioGroup) layoutInflater.inflate(R.layout.progress_radio_group, null);
		// Set before the ABOVE rule is built, because that rule stores this id.
		sgRadioGrp.setId(ID_RADIOGRP);
		sgRadioGrp.setOnCheckedChangeListener(this);
		
		RelativeLayout.LayoutParams radioGrpLayout =
			new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		radioGrpLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		radioGrpLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
		sgRadioGrp.setLayoutParams(radioGrpLayout);
		
		this.rootLayout.addView(sgRadioGrp);
		
		this.mainViewParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		this.mainViewParam.addRule(RelativeLayout.ABOVE, sgRadioGrp.getId());
		
		// Bar graph
		this.quizBarGraph = new QuizBarGraph(this.getActivity());
		this.quizBarGraph.setLayoutParams(this.mainViewParam);
		this.rootLayout.addView(this.quizBarGraph);
		
		return this.rootLayout;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedID)
	{
		switch(checkedID)
		{
		case R.id.button_pie:
			// Built once and reused, so its counts are those read at the first switch to the pie
			// view.
			if(this.quizPieChart == null)
			{
				UnsavedQuizDataSingleton quizData =
						UnsavedQuizDataSingleton.getInstance(this.getActivity());
				
				int totalQuestions = quizData.getTotalQuestionCount();
				int totalAttempted = quizData.getTotalAttemptCount();
				int totalCorrect = quizData.getTotalCorrectCount();
				int prevStatus = quizData.getTotalUnvalidatedCount();
				// Arguments are passed in the order total, attempted, unvalidated, correct.
				this.quizPieChart =
					new AttemptPieChart(this.getActivity(), totalQuestions, totalAttempted, prevStatus, totalCorrect);
				
				this.quizPieChart.setLayoutParams(this.mainViewParam);
				this.rootLayout.addView(this.quizPieChart);
			}
			
			this.quizPieChart.setVisibility(View.VISIBLE);
			// INVISIBLE keeps the hidden view in the layout, so both charts keep their size.
			this.quizBarGraph.setVisibility(View.INVISIBLE);
			break;
			
		default:
			this.quizBarGraph.setVisibility(View.VISIBLE);
			if(this.quizPieChart != null)
			{
				// The pie chart exists only after it was first selected, hence the null check.
				this.quizPieChart.setVisibility(View.INVISIBLE);
			}
			break;
		}
	}
}
