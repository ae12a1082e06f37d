/*
 * Draws a pie chart of one quiz's question states from QuizData, starting at 30 degrees and adding
 * slices clockwise. The unanswered slice always comes first when present. For a completed quiz or
 * mode 0 it is followed by correct and incorrect slices; otherwise all answered questions form one
 * slice. setgedlite supplies the oval bounds used by onDraw.
 */
package com.lanrario.gedlite.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lanrario.gedlite.Constants;
import com.lanrario.gedlite.views.dao.QuizData;

/**
 * Each slice is filled and then outlined in black with the two paints below.
 */
public class PieChartView extends View {

	private Paint mBgPaints = new Paint();
	private	Paint mLinePaints = new Paint();
	private int mBgColor;
	private int mGapLeft;
	private int mGapRight;
	private int mGapTop;
	private int mGapBottom;
	private float mStart;
	private float mSweep;
	/**
	 * Start angle in degrees; Canvas measures from 3 o'clock, clockwise.
	 */
	private static final float START_INC = 30;
	private QuizData quizData = null;

	public PieChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public PieChartView(Context context, QuizData quizData) {
		super(context);
		
		this.quizData = quizData;
	}

	protected void onDraw(Canvas c) {

		super.onDraw(c);
		int correctCount = 0;
		int incorrectCount = 0;
		int unansweredCount = 0;
		int answeredCount = 0;

		// mBgColor is only ever its default here, as nothing assigns it.
		c.drawColor(this.mBgColor);		

		// Set up fill and outline paints
		mBgPaints.setAntiAlias(true);
		mBgPaints.setStyle(Style.FILL);
		mBgPaints.setColor(0x88FF0000);
		mBgPaints.setStrokeWidth(0.5f);

		mLinePaints.setAntiAlias(true);
		mLinePaints.setStyle(Style.STROKE);
		mLinePaints.setColor(Color.BLACK);
		mLinePaints.setStrokeWidth(.5f);

		// Add the sectors on the circle
		RectF mOvals = new RectF(mGapLeft, mGapTop, mGapRight, mGapBottom);
		
		// Reset on every draw so slices do not keep rotating across redraws.
		mStart = START_INC;
		int totalQuestion = this.quizData.totalQuestionCount;
		unansweredCount = this.quizData.getUnansweredCount();
		answeredCount = this.quizData.getAnsweredCount();
		
		if(unansweredCount > 0)
		{
			// Sweep is the share of 360 degrees; 3 unanswered of 10 questions gives 108 degrees.
			// useCenter=true draws a wedge to the centre.
			mSweep = (unansweredCount * 360.0f) / totalQuestion;
			this.mBgPaints.setColor(Constants.QUIZ_UNSELECTED);
			c.drawArc(mOvals, mStart, mSweep, true, this.mBgPaints);
			c.drawArc(mOvals, mStart, mSweep, true, this.mLinePaints);
			mStart += mSweep;
		}

		// Correct and incorrect are split out only when the quiz is complete or in mode 0;
		// otherwise answers are shown without grading.
		if(this.quizData.isComplete || this.quizData.mode == 0)
		{
			correctCount = this.quizData.getCorrectCount();
			// Derived rather than read, so correct + incorrect always equals answeredCount.
			incorrectCount = answeredCount - correctCount;

			if(correctCount > 0)
			{
				mSweep = (correctCount * 360.0f) / totalQuestion;
				this.mBgPaints.setColor(Constants.QUIZ_CORRECT);
				c.drawArc(mOvals, mStart, mSweep, true, this.mBgPaints);
				c.drawArc(mOvals, mStart, mSweep, true, this.mLinePaints);
				mStart += mSweep;
			}
			
			if(incorrectCount > 0)
			{
				mSweep = (incorrectCount * 360.0f) / totalQuestion;
				this.mBgPaints.setColor(Constants.QUIZ_INCORRECT);
				c.drawArc(mOvals, mStart, mSweep, true, this.mBgPaints);
				c.drawArc(mOvals, mStart, mSweep, true, this.mLinePaints);
				mStart += mSweep;
			}
		}
		else
		{
			if(answeredCount > 0)
			{
				mSweep = (answeredCount * 360.0f) / totalQuestion;
				this.mBgPaints.setColor(Constants.QUIZ_SELECTED);
				c.drawArc(mOvals, mStart, mSweep, true, this.mBgPaints);
				c.drawArc(mOvals, mStart, mSweep, true, this.mLinePaints);
				mStart += mSweep;
			}
		}
	}

	/**
	 * Only the four gap values are kept; width and height are not stored.
	 */
	public void setgedlite(int width, int height, int GapLeft, int GapTop, int
			GapRight, int GapBottom) {

		this.mGapLeft = GapLeft;
		this.mGapRight = GapRight;
		this.mGapTop = GapTop;
		this.mGapBottom = GapBottom;
	}
}
