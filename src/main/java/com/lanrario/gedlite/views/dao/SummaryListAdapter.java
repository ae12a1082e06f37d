/*
 * Draws one TextView row per question of the given QuizData, numbered from 1. Each row holds the
 * question text cut to a length limit, and for a completed quiz the question's duration text goes
 * in front. Rows are reused through convertView: font, padding and text colour are applied only
 * when a new view is made, while text and background colour are set on every call.
 */
package com.lanrario.gedlite.views.dao;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrario.gedlite.Constants;
import com.lanrario.gedlite.R;

/**
 * Adapter listing the questions of a quiz, coloured by answer state.
 */
public class SummaryListAdapter extends BaseAdapter
{
	private QuizData quizData = null;
	
	private Context context = null;
	
	public SummaryListAdapter(Context c, QuizData quizData)
	{
		context = c;
		this.quizData = quizData;
	}
	
	@Override
	public int getCount() {
		// The row count comes from the quiz's totalQuestionCount, not from a list held here.
		return this.quizData.totalQuestionCount;
	}

	@Override
	public Object getItem(int arg0) {
		// No item objects are exposed; callers work from the position alone.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv;
		if(convertView == null){
			// Scales 5 units and rounds to the nearest pixel: with scale 1.5, 5*1.5+0.5 = 8.0
			// gives 8.
			int pad5 = (int)(5 * Constants.scale + 0.5f);
			tv = new TextView(context);
			tv.setTextColor(Color.BLACK);
			tv.setTextSize(11 * Constants.textScale);
			tv.setTypeface(Typeface.create("helvetica", Typeface.BOLD));
			tv.setPadding(0, pad5, 0, pad5);
	        tv.setBackgroundDrawable(tv.getResources().getDrawable(R.drawable.list_state_color));
		} else{
			tv = (TextView)convertView;
		}
		
		/* Max characters of question text to show */
		int displayLength = 40;
		if(!quizData.isComplete) { displayLength = displayLength + 7; } // more room when no duration is shown
		
		StringBuffer disQuesTxt;
		// For example, an incomplete quiz has a limit of 47, so a 60-character question shows its
		// first 47 characters plus " ...", while a 47-character one is shown whole.
		if(quizData.getQuestionText(position).length() > displayLength)
		{
			if(quizData.isComplete) {
				disQuesTxt = new StringBuffer(" " + (position+1) + ") " + 
						quizData.getQuestionDurationText(position) + ": " + 
						quizData.getQuestionText(position).substring(0, displayLength) + " ...");
			} else {
				disQuesTxt = new StringBuffer(" " + (position+1) + ") " + 
						quizData.getQuestionText(position).substring(0, displayLength) + " ...");
			}
		}
		else
		{
			if(quizData.isComplete) {
				disQuesTxt = new StringBuffer(" " + (position+1) + ") " +  
						quizData.getQuestionDurationText(position) + ": " + 
						quizData.getQuestionText(position));
			} else {
				disQuesTxt = new StringBuffer(" " + (position+1) + ") " + quizData.getQuestionText(position));
			}
		}
		tv.setText(disQuesTxt);
		
		// Unanswered rows use QUIZ_UNSELECTED. A completed quiz marks each answer right or wrong.
		// An unfinished quiz shows QUIZ_SELECTED when mode is nonzero, and reveals right or wrong
		// straight away only when mode is 0.
		if(quizData.isAnswered(position))
		{
			if(quizData.isComplete)
			{
				if(quizData.isCorrect(position))
				{
					tv.setBackgroundColor(Constants.QUIZ_CORRECT);
				}
				else
				{
					tv.setBackgroundColor(Constants.QUIZ_INCORRECT);
				}
			}
			else
			{
				if(quizData.mode != 0) {
					tv.setBackgroundColor(Constants.QUIZ_SELECTED);	
				} else {
					if(quizData.isCorrect(position))
					{
						tv.setBackgroundColor(Constants.QUIZ_CORRECT);
					}
					else
					{
						tv.setBackgroundColor(Constants.QUIZ_INCORRECT);
					}
				}
			}
		}
		else
		{
			tv.setBackgroundColor(Constants.QUIZ_UNSELECTED);
		}
		
		return tv;
	}

}
