package com.lanrario.gedlite.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.view.View;

import com.lanrario.gedlite.Constants;

/**
 * Pie of attempt totals: correct, incorrect, unvalidated (answered in an unfinished quiz) and not
 * attempted, each slice in proportion to the total.
 */
public class AttemptPieChart extends View {

	private Paint mBgPaints = new Paint();
	private Paint mLinePaints = new Paint();
	private static final float START_INC = 30;
	private int total, attempted, unvalidated, correct;

	public AttemptPieChart(Context context, int total, int attempted, int unvalidated, int correct) {
		super(context);
		setData(total, attempted, unvalidated, correct);
	}

	/**
	 * Replaces the totals and redraws.
	 */
	public void setData(int total, int attempted, int unvalidated, int correct) {
		this.total = total;
		this.attempted = attempted;
		this.unvalidated = unvalidated;
		this.correct = correct;
		invalidate();
	}

	protected void onDraw(Canvas c) {

		super.onDraw(c);

		mBgPaints.setAntiAlias(true);
		mBgPaints.setStyle(Style.FILL);

		mLinePaints.setAntiAlias(true);
		mLinePaints.setStyle(Style.STROKE);
		mLinePaints.setColor(Color.BLACK);
		mLinePaints.setStrokeWidth(.5f);

		// An empty total draws no slice rather than dividing by zero.
		if(total <= 0) {
			return;
		}

		// The pie is the largest circle that fits, centred, inside a 10 dp margin.
		float pad = 10 * Constants.scale;
		float diameter = Math.min(getWidth(), getHeight()) - 2 * pad;
		float left = (getWidth() - diameter) / 2;
		float top = (getHeight() - diameter) / 2;
		RectF mOvals = new RectF(left, top, left + diameter, top + diameter);

		int[] counts = {correct, attempted - unvalidated - correct, unvalidated, total - attempted};
		int[] colors = {Constants.QUIZ_CORRECT, Constants.QUIZ_INCORRECT, Constants.QUIZ_SELECTED, Constants.QUIZ_UNSELECTED};

		// Slices follow on from each other, starting at 30 degrees.
		float mStart = START_INC;
		for(int i = 0; i < counts.length; i++) {
			if(counts[i] > 0) {
				float mSweep = (counts[i] * 360.0f) / total;
				mBgPaints.setColor(colors[i]);
				c.drawArc(mOvals, mStart, mSweep, true, mBgPaints);
				c.drawArc(mOvals, mStart, mSweep, true, mLinePaints);
				mStart += mSweep;
			}
		}
	}
}
