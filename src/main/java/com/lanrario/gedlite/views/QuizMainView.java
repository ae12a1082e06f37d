package com.lanrario.gedlite.views;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.lanrario.gedlite.Constants;
import com.lanrario.gedlite.R;
import com.lanrario.gedlite.views.dao.IconsDataSingleton;
import com.lanrario.gedlite.views.dao.UnsavedQuizDataSingleton;

public class QuizMainView extends Activity implements RadioGroup.OnCheckedChangeListener {

	private static final int ID_RADIOGRP = 97;

	private RelativeLayout rootLayout = null;

	private QuizListView quizListView = null;
	private AttemptPieChart pieChart = null;
	private QuizBarGraph quizBarGraph = null;

	private RadioGroup radioGroup = null;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		boolean returnVal = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			// This ID represents the Home or Up button
			NavUtils.navigateUpFromSameTask(this);
			break;

		default:
			returnVal = super.onOptionsItemSelected(item);
			break;
		}
		return returnVal;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This must be called before setContentView; Android rejects feature requests once content
		// is added.
		requestWindowFeature(Window.FEATURE_ACTION_BAR);

		// Get an action bar object and set the back button to display
		android.app.ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayHomeAsUpEnabled(true);

		// Create a gradient drawable object to be used as the action bar's background
		GradientDrawable navBarColor = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Constants.NAVIGATION_COLOR_LIGHT, Constants.NAVIGATION_COLOR });

		// Set customised background view for action bar
		actionBar.setBackgroundDrawable(navBarColor);
		// End of action bar display initialization

		// Get the page title for the icon picked in the main menu
		Intent givenIntent = getIntent();
		// The starting intent must carry extras, because getExtras() is used without a check. If
		// ICON_POSITION is absent, getInt gives 0.
		int position = givenIntent.getExtras().getInt("ICON_POSITION");
		IconsDataSingleton dataStore = IconsDataSingleton.getInstance(this);
		String pageTitle = dataStore.getTitle(position);
		actionBar.setTitle(pageTitle);

		// Create a single relative layout that acts like an invisible frame to place
		// the quiz list and the results views in one position
		rootLayout = new RelativeLayout(this);
		rootLayout.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		// Create the RadioGroup for quiz list, pie chart, and bar graph
		// Setup the segment radio group
		String systemService = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater inflater = (LayoutInflater) getSystemService(systemService);
		// The root element of segment_radio_group must be a SegmentedRadioGroup, or this cast
		// fails.
		radioGroup = (SegmentedRadioGroup) inflater.inflate(R.layout.segment_radio_group, null);
		// This id must be set before the ABOVE rules read radioGroup.getId(). The list and charts
		// rely on it to stop above the segment bar.
		radioGroup.setId(ID_RADIOGRP);
		// register the button to react to user actions
		radioGroup.setOnCheckedChangeListener(this);
		RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		parms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		parms.addRule(RelativeLayout.CENTER_HORIZONTAL);
		radioGroup.setLayoutParams(parms);
		rootLayout.addView(radioGroup);

		RelativeLayout.LayoutParams parm = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		parm.addRule(RelativeLayout.ABOVE, radioGroup.getId());
		parm.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		// Create the Quiz list as default main view for quiz database
		quizListView = new QuizListView(this);
		quizListView.setLayoutParams(parm);
		rootLayout.addView(quizListView);

		// Render the view to screen - Alter the visible view whenever user performs some action
		setContentView(rootLayout);
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGrp, int checkedID) {

		// New params are built on every change but used only when a chart is first added.
		RelativeLayout.LayoutParams parm = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		parm.addRule(RelativeLayout.ABOVE, radioGroup.getId());
		parm.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		// The list and both charts share one slot above the radio group. Each is shown or hidden
		// rather than removed, so exactly one of them is visible after any selection.
		switch (checkedID) {
		case R.id.button_pie: {
			// Setup the pie chart view
			UnsavedQuizDataSingleton quizData = UnsavedQuizDataSingleton.getInstance(this);

			int totalQuestions = quizData.getTotalQuestionCount();
			int totalAttempts = quizData.getTotalAttemptCount();
			int totalCorrects = quizData.getTotalCorrectCount();
			int totalUnvalidated = quizData.getTotalUnvalidatedCount();

			// The pie chart is built on first use and then reused. Later selections only pass new
			// totals through setData, so it shows the current unsaved quiz counts.
			if (pieChart == null) {
				pieChart = new AttemptPieChart(this, totalQuestions, totalAttempts, totalUnvalidated, totalCorrects);
				pieChart.setLayoutParams(parm);
				rootLayout.addView(pieChart);
			}
			else {
				pieChart.setData(totalQuestions, totalAttempts, totalUnvalidated, totalCorrects);
			}

			pieChart.setVisibility(View.VISIBLE);
			quizListView.setVisibility(View.INVISIBLE);

			if (quizBarGraph != null) {
				quizBarGraph.setVisibility(View.INVISIBLE);
			}
		}
			break;

		case R.id.button_bar: {

			// The bar graph is built once and kept; later selections only make it visible again.
			if (quizBarGraph == null) {
				quizBarGraph = new QuizBarGraph(this);
				quizBarGraph.setLayoutParams(parm);
				rootLayout.addView(quizBarGraph);
			}

			quizBarGraph.setVisibility(View.VISIBLE);
			quizListView.setVisibility(View.INVISIBLE);

			if (pieChart != null) {
				pieChart.setVisibility(View.INVISIBLE);
			}
		}
			break;

		// Besides the list button, this branch also gets -1, which RadioGroup passes when the
		// check is cleared, so the list shows again.
		default:
			quizListView.setVisibility(View.VISIBLE);
			if (pieChart != null) {
				pieChart.setVisibility(View.INVISIBLE);
			}
			if (quizBarGraph != null) {
				quizBarGraph.setVisibility(View.INVISIBLE);
			}
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// This redraws the list rows on each return to this screen, so they reflect data changed
		// while it was paused. The cast requires the list's adapter to be a BaseAdapter.
		BaseAdapter mAdapter = (BaseAdapter) quizListView.getAdapter();
		mAdapter.notifyDataSetChanged();
	}
}
