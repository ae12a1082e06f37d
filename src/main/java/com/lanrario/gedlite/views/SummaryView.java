/*
 * Builds a quiz summary screen as a RelativeLayout with a black header bar holding a title or
 * score line, a score table of counts beside a pie chart, a question list pinned to the bottom,
 * and a slide-in time graph panel for completed quizzes. The constructor builds these pieces in a
 * fixed order, then calls displayDataLabels. That method refreshes every text from QuizData and
 * decides whether the time graph button exists. Tapping a list row hands its position to
 * SwitchViewController.questionSelectionFromPicker. Tapping the time graph button builds
 * SummaryTimeGraph on first use, then toggles it with a translate animation, tracked by
 * isShowingTimeGraph.
 */
package com.lanrario.gedlite.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.lanrario.gedlite.Constants;
import com.lanrario.gedlite.util.EduUtil;
import com.lanrario.gedlite.views.dao.QuizData;
import com.lanrario.gedlite.views.dao.SummaryListAdapter;

import java.text.DecimalFormat;

/**
 * Implements OnClickListener so it can serve as the listener of timeGraphBTN, the only view this
 * class registers it on.
 */
public class SummaryView extends RelativeLayout implements  View.OnClickListener {

	/**
	 * Id given to the score sheet container in buildScoreSheet; the header bar uses the literal id
	 * 288 instead.
	 */
	public static final int MASTER_LAYOUT_ID = 269;
	/**
	 * Tag set on the time graph button; onClick toggles the graph for any view it receives,
	 * without reading this tag.
	 */
	public static final int TAG_SHOW_GRAPH = 261;

	Context context = null;
	QuizData quizData = null;
	TextView textHDR = null;
	SummaryListAdapter listAdapter = null;
	RelativeLayout hdrContainer = null;
	private SwitchViewController switchController = null;

	private TextView  totalData = null, attemptedData = null, omittedData = null, correctData = null, incorrectData = null;
	public TextView durationData = null;
	/**
	 * Shorter screen side in pixels, set in the constructor and used by buildScoreSheet to size
	 * the pie chart.
	 */
	private int pieSize = 0;
	
	private LinearLayout timeGraphLayout = null;
	private RelativeLayout masterLayout = null;
	private SummaryTimeGraph timeGraph  = null;
	private ImageButton timeGraphBTN = null;
	/**
	 * True while the time graph is visible; onClick sets it to false whenever it builds a new
	 * graph, so each fresh graph starts hidden.
	 */
	private boolean isShowingTimeGraph = false;

	// Message click handler
	private AdapterView.OnItemClickListener mMessageClickedHandler2 = new AdapterView.OnItemClickListener() {
		// The list row position is passed as is to the controller as the question to jump to.
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			switchController.questionSelectionFromPicker(position);
		}
	};

	public SummaryView(Context context, QuizData quizData, SwitchViewController switchController) {
		super(context);
		
		this.switchController = switchController;
		this.context = context;
		this.quizData = quizData;

		// Take the smaller side so the pie fits in either orientation; e.g. 1280 x 720 gives
		// pieSize 720 whichever way the device is held.
		if (quizData.SCREEN_WIDTH > quizData.SCREEN_HEIGHT)
			pieSize = quizData.SCREEN_HEIGHT;
		else
			pieSize = quizData.SCREEN_WIDTH;

		// Order matters: buildScoreSheet reads hdrContainer.getId() for its BELOW rule, so the
		// header must exist first, and displayDataLabels writes to the data TextViews and
		// listAdapter, so it must run last.
		buildHeaderbar();
		buildScoreSheet();
		buildListView();
		displayDataLabels();
	}

	private void buildScoreSheet(){

		// Converts dp to pixels, rounding by adding 0.5 before truncation; e.g. scale 1.5 gives
		// pad3 = 5, pad5 = 8 and pad10 = 15.
		int pad3 = (int) (3 * Constants.scale + 0.5f);
		int pad5 = (int) (5 * Constants.scale + 0.5f);
		int pad10 = (int) (10 * Constants.scale + 0.5f);

		masterLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams masterLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Places the score sheet directly under the header bar, which works only because
		// buildHeaderbar gave hdrContainer id 288.
		masterLayoutParams.addRule(RelativeLayout.BELOW, hdrContainer.getId());
		masterLayout.setLayoutParams(masterLayoutParams);
		masterLayout.setBackgroundColor(Constants.SUMMARY_BASE);
		masterLayout.setId(MASTER_LAYOUT_ID);

		// Wraps the table at the left edge of the sheet, while the pie chart is aligned right
		// inside the same masterLayout.
		RelativeLayout tableMaster = new RelativeLayout(context);
		RelativeLayout.LayoutParams tableLayoutParams0 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tableLayoutParams0.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		tableMaster.setLayoutParams(tableLayoutParams0);

		TableLayout table = new TableLayout(context);
		RelativeLayout.LayoutParams tableLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tableLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		table.setLayoutParams(tableLayoutParams);

		// ======================================================

		TableRow row1 = new TableRow(context);

		TextView totalHDR = new TextView(context);
		totalHDR.setBackgroundColor(Constants.SUMMARY_HEADING_CLR);
		totalHDR.setText("Total");
		totalHDR.setTextSize(12 * Constants.textScale);
		totalHDR.setTypeface(Typeface.create("SANS_SERIF", Typeface.BOLD));
		totalHDR.setTextColor(Color.BLACK);
		totalHDR.setGravity(Gravity.CENTER);
		totalHDR.setPadding(pad3,pad3,pad3,pad3);
		row1.addView(totalHDR);

		TextView durationHDR = new TextView(context);
		durationHDR.setBackgroundColor(Constants.SUMMARY_HEADING_CLR);
		durationHDR.setText("Duration");
		durationHDR.setTextSize(12 * Constants.textScale);
		durationHDR.setTypeface(Typeface.create("SANS_SERIF", Typeface.BOLD));
		durationHDR.setTextColor(Color.BLACK);
		durationHDR.setGravity(Gravity.CENTER);
		durationHDR.setPadding(pad3,pad3,pad3,pad3);
		row1.addView(durationHDR);

		// Heading rows get pad10 on top and left and data rows only on the left, so each heading
		// and value pair stays together with a gap above it.
		row1.setPadding(pad10,pad10,0,0);

		// ======================================================

		TableRow row2 = new TableRow(context);
		
		totalData = new TextView(context);
		totalData.setBackgroundColor(Constants.SUMMARY_DATA_CLR);
		// Counts set here are provisional; displayDataLabels rewrites them at the end of the
		// constructor and on every later call.
		totalData.setText(Integer.toString(quizData.totalQuestionCount));
		totalData.setTextSize(12 * Constants.textScale);
		totalData.setTypeface(Typeface.create("SANS_SERIF", Typeface.BOLD));
		totalData.setTextColor(Color.BLACK);
		totalData.setGravity(Gravity.CENTER);
		totalData.setPadding(pad3,pad3,pad3,pad3);
		row2.addView(totalData);

		// Left empty here; displayDataLabels fills it with "N/A", a formatted duration or nothing,
		// depending on mode and completion.
		durationData = new TextView(context);
		durationData.setBackgroundColor(Constants.SUMMARY_DATA_CLR);
		durationData.setTextSize(12 * Constants.textScale);
		durationData.setTypeface(Typeface.create("SANS_SERIF", Typeface.BOLD));
		durationData.setTextColor(Color.BLACK);
		durationData.setGravity(Gravity.CENTER);
		durationData.setPadding(pad3,pad3,pad3,pad3);
		row2.addView(durationData);

		row2.setPadding(pad10,0,0,0);

		// ======================================================

		TableRow row3 = new TableRow(context);

		TextView attemptedHDR = new TextView(context);
		attemptedHDR.setBackgroundColor(Constants.QUIZ_SELECTED);
		attemptedHDR.setText("Attempted");
		attemptedHDR.setTextSize(12 * Constants.textScale);
		attemptedHDR.setTypeface(Typeface.create("SANS_SERIF", Typeface.BOLD));
		attemptedHDR.setTextColor(Color.BLACK);
		attemptedHDR.setGravity(Gravity.CENTER);
		attemptedHDR.setPadding(pad3,pad3,pad3,pad3);
		row3.addView(attemptedHDR);

		TextView omittedHDR = new TextView(context);
		omittedHDR.setBackgroundColor(Constants.QUIZ_UNSELECTED);
		omittedHDR.setText("Omitted");
		omittedHDR.setTextSize(12 * Constants.textScale);
		omittedHDR.setTypeface(Typeface.create("SANS_SERIF", Typeface.BOLD));
		omittedHDR.setTextColor(Color.BLACK);
		omittedHDR.setGravity(Gravity.CENTER);
		omittedHDR.setPadding(pad3,pad3,pad3,pad3);
		row3.addView(omittedHDR);

		row3.setPadding(pad10,pad10,0,0);

		// ======================================================

		TableRow row4 = new TableRow(context);

		attemptedData = new TextView(context);
		attemptedData.setBackgroundColor(Constants.SUMMARY_DATA_CLR);
		attemptedData.setText(Integer.toString(quizData.getAnsweredCount()));
		attemptedData.setTextSize(12 * Constants.textScale);
		attemptedData.setTypeface(Typeface.create("SANS_SERIF", Typeface.BOLD));
		attemptedData.setTextColor(Color.BLACK);
		attemptedData.setGravity(Gravity.CENTER);
		attemptedData.setPadding(pad3,pad3,pad3,pad3);
		row4.addView(attemptedData);

		omittedData = new TextView(context);
		omittedData.setBackgroundColor(Constants.SUMMARY_DATA_CLR);
		omittedData.setText(Integer.toString(quizData.getUnansweredCount()));
		omittedData.setTextSize(12 * Constants.textScale);
		omittedData.setTypeface(Typeface.create("SANS_SERIF", Typeface.BOLD));
		omittedData.setTextColor(Color.BLACK);
		omittedData.setGravity(Gravity.CENTER);
		omittedData.setPadding(pad3,pad3,pad3,pad3);
		row4.addView(omittedData);

		row4.setPadding(pad10,0,0,0);

		// ======================================================

		TableRow row5 = new TableRow(context);

		TextView correctHDR = new TextView(context);
		correctHDR.setBackgroundColor(Constants.QUIZ_CORRECT);
		correctHDR.setText("Correct");
		correctHDR.setTextSize(12 * Constants.textScale);
		correctHDR.setTypeface(Typeface.create("SANS_SERIF", Typeface.BOLD));
		correctHDR.setTextColor(Color.BLACK);
		correctHDR.setGravity(Gravity.CENTER);
		correctHDR.setPadding(pad3,pad3,pad3,pad3);
		row5.addView(correctHDR);

		TextView incorrectHDR = new TextView(context);
		incorrectHDR.setBackgroundColor(Constants.QUIZ_INCORRECT);
		incorrectHDR.setText("Incorrect");
		incorrectHDR.setTextSize(12 * Constants.textScale);
		incorrectHDR.setTypeface(Typeface.create("SANS_SERIF", Typeface.BOLD));
		incorrectHDR.setTextColor(Color.BLACK);
		incorrectHDR.setGravity(Gravity.CENTER);
		incorrectHDR.setPadding(pad3,pad3,pad3,pad3);
		row5.addView(incorrectHDR);

		row5.setPadding(pad10,pad10,0,0);

		// ======================================================

		TableRow row6 = new TableRow(context);

		correctData = new TextView(context);
		correctData.setBackgroundColor(Constants.SUMMARY_DATA_CLR);
		correctData.setText(Integer.toString(quizData.getCorrectCount()));
		correctData.setTextSize(12 * Constants.textScale);
		correctData.setTypeface(Typeface.create("SANS_SERIF", Typeface.BOLD));
		correctData.setTextColor(Color.BLACK);
		correctData.setGravity(Gravity.CENTER);
		correctData.setPadding(pad3,pad3,pad3,pad3);
		row6.addView(correctData);

		incorrectData = new TextView(context);
		// Incorrect is answered minus correct, so omitted questions never count as incorrect; e.g.
		// 20 answered with 15 correct shows 5.
		incorrectData.setText(Integer.toString(quizData.getAnsweredCount() - quizData.getCorrectCount()));
		incorrectData.setBackgroundColor(Constants.SUMMARY_DATA_CLR);
		incorrectData.setTextSize(12 * Constants.textScale);
		incorrectData.setTypeface(Typeface.create("SANS_SERIF", Typeface.BOLD));
		incorrectData.setTextColor(Color.BLACK);
		incorrectData.setGravity(Gravity.CENTER);
		incorrectData.setPadding(pad3,pad3,pad3,pad3);
		row6.addView(incorrectData);

		row6.setPadding(pad10,0,0,0);
		
		// ======================================================

		table.addView(row1, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		table.addView(row2, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		table.addView(row3, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		table.addView(row4, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		table.addView(row5, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		table.addView(row6, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		tableMaster.addView(table);
		masterLayout.addView(tableMaster);

		//============ construct pie distribution

		PieChartView pieChartView = new PieChartView(context, quizData);
		RelativeLayout.LayoutParams pieLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		pieLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		pieChartView.setLayoutParams(pieLayoutParams);

		// All six arguments are derived from pieSize and the padding; e.g. pieSize 480 with scale
		// 1.5 (pad5 8, pad10 15) passes 240, 240, 232, 8, 457 and 233.
		pieChartView.setgedlite(pieSize / 2, pieSize / 2, pieSize / 2 - pad5, pad5,
				pieSize - pad5 - pad10, pieSize / 2 + pad5 - pad10);
		// Requests a redraw so the chart draws with the geometry just set.
		pieChartView.invalidate();

		masterLayout.addView(pieChartView);

		//============ end distribution

		addView(masterLayout);
		
	}

	/**
	 * Hiding sets the panel GONE and drops the button, graph and panel references; the old panel
	 * stays a child of this view. The next show then builds a new panel, and the next click builds
	 * a new graph. Showing builds only while timeGraphLayout is null, so repeated
	 * displayDataLabels calls add no duplicate panels. isShowingTimeGraph is not reset here;
	 * onClick resets it when it rebuilds the graph.
	 */
	public void setHiddenTimeGraphView(boolean isHidden){
		
		if (isHidden){
			
			if (timeGraphLayout != null)
			   timeGraphLayout.setVisibility(View.GONE);
				 
			timeGraphBTN = null;
			timeGraph = null;
			timeGraphLayout = null;
			
		}else{

			if (timeGraphLayout == null){ // need to create all the UI components to show the time graph
			
		       timeGraphLayout = new LinearLayout(context);
		       timeGraphLayout.setOrientation(LinearLayout.HORIZONTAL);
		       timeGraphLayout.setBackgroundColor(Color.GRAY);
		       timeGraphLayout.setGravity(Gravity.CENTER_VERTICAL);
			   // Top-right and full height; being added after the sheet and list, the panel draws
			   // over them.
			   RelativeLayout.LayoutParams masterLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			   masterLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			   masterLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			   timeGraphLayout.setLayoutParams(masterLayoutParams);
			   timeGraphLayout.setBackgroundColor(Color.TRANSPARENT);
			   
		       // Drawable found by name in the app package at runtime; getIdentifier returns 0
		       // when no such name exists.
		       int resID3 =  context.getResources().getIdentifier("quiz_time_graph_open", "drawable", "com.lanrario.gedlite");
		       timeGraphBTN = new ImageButton(context);
		       timeGraphBTN.setBackgroundResource(resID3);
		       timeGraphBTN.setTag(TAG_SHOW_GRAPH);
		       timeGraphBTN.setOnClickListener(this);
		       
		       timeGraphLayout.addView(timeGraphBTN);
		       
		       addView(timeGraphLayout);
			}
		}
	}

   /**
    * The first click builds the graph inside the panel hidden and sets the flag false. The same
    * click then falls into the show branch, so one tap both builds and opens it. Each later tap
    * flips the button image between open and close, the graph's visibility and the slide
    * direction.
    */
   public void onClick(View view) {

	   if (timeGraph == null){ //build time graph view if not already calculated

		   timeGraph = new SummaryTimeGraph(context, quizData);
		   
		   LinearLayout.LayoutParams layoutPrms1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			timeGraph.setLayoutParams(layoutPrms1);

		   timeGraphLayout.addView(timeGraph);
		   timeGraph.setVisibility(View.GONE);
		   isShowingTimeGraph = false;
	   }
	   
	   if (isShowingTimeGraph){ //need to hide graph
		   
		   isShowingTimeGraph = false;
		   int resID3 =  context.getResources().getIdentifier("quiz_time_graph_open", "drawable", "com.lanrario.gedlite");
		   timeGraphBTN.setBackgroundResource(resID3);
		   timeGraph.setVisibility(View.GONE);
		   // The graph is set GONE before the slide, so only the button remains in the panel while
		   // it animates.
		   timeGraphLayout.startAnimation(outFromRightAnimation());
		   
	   }else{ // need to show graph
		   
		   isShowingTimeGraph = true;
		   int resID3 =  context.getResources().getIdentifier("quiz_time_graph_close", "drawable", "com.lanrario.gedlite");
		   timeGraphBTN.setBackgroundResource(resID3);
		   timeGraph.setVisibility(View.VISIBLE);
		   timeGraphLayout.startAnimation(inFromRightAnimation());
	   }

}
   
	/**
	 * Slides along X from one parent width right to a fifth of the parent width right, Y fixed,
	 * over 300 ms and speeding up. Without fillAfter the view returns to its layout position at
	 * the end. E.g. a 480 px parent starts at +480 and ends at +96.
	 */
	private Animation inFromRightAnimation() {
		Animation inFromBottom = new TranslateAnimation(
			Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT,+0.20f,
			Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
		);
		inFromBottom.setDuration(300);
		inFromBottom.setInterpolator(new AccelerateInterpolator());
		
		return inFromBottom;
	}

	/**
	 * Same as inFromRightAnimation but starting one parent width to the left; e.g. a 480 px parent
	 * moves from -480 to +96 before the view snaps back.
	 */
	private Animation outFromRightAnimation() {
		Animation outFromBottom = new TranslateAnimation(
			Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,+0.20f,
			Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
		);
		outFromBottom.setDuration(300);
		outFromBottom.setInterpolator(new AccelerateInterpolator());
		
		return outFromBottom;
	}
   
	/**
	 * Builds the scrollable list view
	 */

	private void buildListView() {

		// pad20 holds 25 dp in pixels.
		int pad6 = (int) (6 * Constants.scale + 0.5f);
		int pad10 = (int) (10 * Constants.scale + 0.5f);
		int pad20 = (int) (25 * Constants.scale + 0.5f);

		ListView listView = new ListView(context);

		listView.setPadding(pad6, pad10, pad6, pad6);

      	int resID =  getResources().getIdentifier("border2", "drawable", "com.lanrario.gedlite");
	    listView.setBackgroundResource(resID);
	   
	    // The list takes half the screen height minus pad20 and is pinned to the bottom; e.g.
	    // height 800 with scale 1.5 gives pad20 38 and a 362 px list.
	    int listHeight = quizData.SCREEN_HEIGHT / 2 - pad20;
		RelativeLayout.LayoutParams listLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, listHeight);

		listLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		listView.setLayoutParams(listLayoutParams);

		listView.setVerticalScrollBarEnabled(true);
		listView.setHorizontalScrollBarEnabled(false);
		
		// The adapter reads quizData; displayDataLabels calls notifyDataSetChanged on it so rows
		// follow later data changes.
		listAdapter = new SummaryListAdapter(context, quizData);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(mMessageClickedHandler2);
		
		addView(listView);
	}

	private void buildHeaderbar() {
		hdrContainer = new RelativeLayout(context);
		hdrContainer.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		hdrContainer.setBackgroundColor(Color.BLACK);
		// buildScoreSheet reads this id to place the score sheet below the header.
		hdrContainer.setId(288);

		textHDR = new TextView(context);
		textHDR.setTextColor(Color.WHITE);
		textHDR.setTextSize(18 * Constants.textScale);
		textHDR.setTypeface(Typeface.create("SANS_SERIF", Typeface.BOLD));
		RelativeLayout.LayoutParams bottomNavParams2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bottomNavParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
		textHDR.setLayoutParams(bottomNavParams2);
		hdrContainer.addView(textHDR);

		addView(hdrContainer);
	}

	// --------------------------------------
	// reset the text-based data displays that will be updated
	// --------------------------------------
	public void displayDataLabels() {

		int answeredCnt = quizData.getAnsweredCount();
		int unAnsweredCnt = quizData.getUnansweredCount();

		totalData.setText(Integer.toString(quizData.totalQuestionCount));
		attemptedData.setText(Integer.toString(answeredCnt));		
		omittedData.setText(Integer.toString(unAnsweredCnt));
		
		//=============== show/hide time graph based upon quiz state

		if ((quizData.mode == 0) || (!quizData.isComplete))
			setHiddenTimeGraphView(true);
		else
		    setHiddenTimeGraphView(false);

		//================= update score display;

		if ((!quizData.isComplete) && (quizData.mode != 0)) {

			correctData.setText(null);
			incorrectData.setText(null);

			textHDR.setText("Quiz is in Progress");
			durationData.setText(null);

		} else {

			int correctCnt = quizData.getCorrectCount();
			correctData.setText(Integer.toString(correctCnt));	
			incorrectData.setText(Integer.toString(answeredCnt - correctCnt));

			if (quizData.mode == 0) { // Practice Test

				durationData.setText("N/A");
				textHDR.setText(quizData.quizTitle);

			} else { // Quiz

				// "0.##" prints at most two decimals and drops trailing zeros; e.g. score 17.5 of
				// 20 with percent 87.5 shows "Score : 17.5 / 20 (87.5%)", and 18.0 shows "18".
				DecimalFormat decFormat = new DecimalFormat("0.##");

				String scoreText = "Score : " + decFormat.format(quizData.score)
						+ " / " + quizData.totalQuestionCount + " ("
						+ decFormat.format(quizData.getPercentScore())
						+ "%)";

				textHDR.setText(scoreText);
				durationData.setText(EduUtil.formatTimeText(quizData.duration));
			}
		}
		// Redraws list rows so their state matches the counts just written.
		listAdapter.notifyDataSetChanged();
	}
}
