/*
 * Shows a quiz's instructions on a full-screen black panel below a header bar. The constructor
 * builds the header first, because the instruction text is placed below the header's id and reads
 * hdrContainer. The header carries three labels taken from QuizData fields: the question count on
 * the left, the title in the middle and a time on the right. Where the time comes from depends on
 * the quiz mode and the timer direction.
 */
package com.lanrario.gedlite.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrario.gedlite.Constants;
import com.lanrario.gedlite.util.EduUtil;
import com.lanrario.gedlite.views.dao.QuizData;

public class QuizInstructionView extends RelativeLayout  {
	
	private QuizData quizData = null;
	private Context context = null;
	private RelativeLayout hdrContainer = null;

	public QuizInstructionView(Context context, QuizData quizData) {
		
		super(context);
		
		this.setBackgroundColor(Color.BLACK);
		this.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		this.context = context;
		this.quizData = quizData;
		buildHeaderBar();
		buildInstructionView();
		
	}
	
	/**
	 * A white text block of at most 24 lines, placed below the header by its id.
	 */
	private void buildInstructionView() {
		
		TextView instructionView = new TextView(context);
		instructionView.setTextColor(Color.BLACK);			
		instructionView.setBackgroundColor(Color.WHITE);
		instructionView.setMaxLines(24);
		instructionView.setTextSize(14 * Constants.textScale);
		instructionView.setTypeface(Typeface.create("SANS_SERIF", Typeface.BOLD));
		instructionView.setText(quizData.getInstructionText());
		
		RelativeLayout.LayoutParams bottomNavParams1 = new RelativeLayout.LayoutParams(
    		RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);	
		// Reads hdrContainer, so buildHeaderBar must already have run; otherwise this throws
		// NullPointerException.
		bottomNavParams1.addRule(RelativeLayout.BELOW, hdrContainer.getId());
		bottomNavParams1.addRule(RelativeLayout.CENTER_VERTICAL);
		instructionView.setLayoutParams(bottomNavParams1);
		
		// Adds 0.5 before truncating so the value rounds to the nearest integer; at scale 1.5 the
		// margin is 12.
		int margin = (int)(8*Constants.scale + 0.5f);
		instructionView.setPadding(margin, 0, margin, 0);
		// Applying the same margin to the outer layout indents the header as well.
		this.setPadding(margin, 0, margin, 0);
		
		this.addView(instructionView);
	}
	
	private void buildHeaderBar() {
		
		hdrContainer = new RelativeLayout(context);
		
		RelativeLayout.LayoutParams containerLayout1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		containerLayout1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		hdrContainer.setLayoutParams(containerLayout1);
		hdrContainer.setBackgroundColor(Color.BLACK);
		// A fixed id lets the instruction text's BELOW rule point at the header.
		hdrContainer.setId(128);
		
		TextView text1HDR = new TextView(context);
		text1HDR.setTextColor(Color.WHITE);			
		text1HDR.setTextSize(Constants.textScale*14);
		text1HDR.setTypeface(Typeface.create("SANS_SERIF", Typeface.BOLD));
		
		RelativeLayout.LayoutParams bottomNavParams1 = new RelativeLayout.LayoutParams(
	    		RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);	
		bottomNavParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		bottomNavParams1.addRule(RelativeLayout.CENTER_VERTICAL);
		text1HDR.setLayoutParams(bottomNavParams1);
		
		hdrContainer.addView(text1HDR);
		
		TextView text2HDR = new TextView(context);
		text2HDR.setTextColor(Color.WHITE);			
		text2HDR.setTextSize(Constants.textScale*14);
		text2HDR.setTypeface(Typeface.create("SANS_SERIF", Typeface.BOLD));
		
		RelativeLayout.LayoutParams bottomNavParams2 = new RelativeLayout.LayoutParams(
	    		RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);	
		bottomNavParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
		text2HDR.setLayoutParams(bottomNavParams2);
		
		hdrContainer.addView(text2HDR);
		
		TextView text3HDR = new TextView(context);
		text3HDR.setTextColor(Color.WHITE);			
		text3HDR.setTextSize(Constants.textScale*14);
		text3HDR.setTypeface(Typeface.create("SANS_SERIF", Typeface.BOLD));
		
		RelativeLayout.LayoutParams bottomNavParams3 = new RelativeLayout.LayoutParams(
	    		RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);	
		bottomNavParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		bottomNavParams3.addRule(RelativeLayout.CENTER_VERTICAL);
		text3HDR.setLayoutParams(bottomNavParams3);
		
		hdrContainer.addView(text3HDR);
		
		text1HDR.setText(Integer.toString(quizData.totalQuestionsFromFile) + " Questions");	
		// Mode 2 shows the saved title instead of the quiz's own title.
		if(quizData.mode == 2) {			
			text2HDR.setText(quizData.savedTitle);			
		} else {			
			text2HDR.setText(quizData.quizTitle);
		}	
		if(quizData.mode == 2 //bookmark mode
			|| (quizData.mode == 1 && !quizData.isNewQuiz)/*quiz mode, previously attempted*/) {
				
	    	//total time taken is shown for bookmark mode and previously attempted quiz mode
	    	if(quizData.isNegativeTimer) {
	    			
	    		// With a negative timer, the overrun duration - estDuration is shown with a
	    		// leading minus sign. For example, duration 700 and estDuration 600 display as a
	    		// minus sign followed by formatTime(100).
	    		text3HDR.setText("-" + EduUtil.formatTime(quizData.duration-quizData.estDuration));			
	    	} else {			
	    		text3HDR.setText(EduUtil.formatTime(quizData.runningDuration));			
	    	}					
		} else {
	    		
			// New quizzes and all other modes show the estimated time.
			text3HDR.setText(EduUtil.formatTime(quizData.estDuration));	
		}

		this.addView(hdrContainer);
	}
}
