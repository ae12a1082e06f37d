/*
 * Draws a two-panel chart of per-question time taken from QuizData. The upper panel is a filled
 * line chart of each question's duration. The lower panel repeats those durations as bars coloured
 * by whether the question was answered, and answered correctly. On every draw pass onDraw
 * recomputes the layout fields from the view's current size, creates a fresh Paint, then calls
 * drawCoordinates for axes and captions and drawData for the series and scale, so the data is
 * painted over the axes. Both helpers read the shared layout fields and mutate the one Paint, so
 * each drawing step sets its own colour and style first.
 */
package com.lanrario.gedlite.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import com.lanrario.gedlite.Constants;
import com.lanrario.gedlite.views.dao.QuizData;

public class SummaryTimeGraph extends View {

	/**
	 * Created anew in onDraw before either helper runs; the helpers dereference it, so they are
	 * only called from there.
	 */
	private Paint paint = null;

	/**
	 * Supplied by the constructor and read only by drawData.
	 */
	private QuizData quizData = null;

	private int padding = 0;

	/**
	 * Percent of the view height given to the upper panel; the lower panel takes the remaining
	 * height and applies the same top and bottom percentages inside its own band.
	 */
	private int graphSharePercent = 0;

	/**
	 * Percent of the width left of the vertical axes, holding the rotated axis caption and the
	 * scale values.
	 */
	private int leftPercentX = 0;

	private int topPercentY = 0;

	private int bottomPercentY = 0;
	
	private int screenHeight = 0;
	private int screenWidth = 0;
	
	public SummaryTimeGraph(Context context, QuizData quizData) {
		super(context);
		this.quizData = quizData;
		
		// background color
		this.setBackgroundColor(Color.argb(220, 212, 219, 225));
	}

	/**
	 * The layout values are reassigned on every pass, so width and height always match the view's
	 * current size.
	 */
	protected void onDraw(android.graphics.Canvas canvas) {
		super.onDraw(canvas);
		
		graphSharePercent = 50;
		
		leftPercentX = 13;
		
		topPercentY = 10;
		
		bottomPercentY = 15;
		
		screenHeight = this.getHeight();
		screenWidth = this.getWidth();
		
		// Five units times the display scale, truncated to whole pixels; a scale of 2 gives 10.
		padding = (int) (5.0f * Constants.scale);

		paint = new Paint();
		
		// draw coordinates
		drawCoordinates(canvas);		
			
		// draw data
		drawData(canvas);
	}
	
	private void drawData(Canvas canvas) {
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.BLUE);
		paint.setAntiAlias(true);
		int textSize = (int) (12.0f * Constants.scale + 0.5f);
		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		
		// baselines of the two graphs
		float xScaleLineY1 = screenHeight * graphSharePercent / 100f * (100 - bottomPercentY) / 100f;
		// With a height of 800, the upper baseline sits at 800*50/100*85/100 = 340 and the lower
		// one at 340 + 400 = 740, each 15 percent above the bottom of its half.
		float xScaleLineY2 = screenHeight * (100 - graphSharePercent) / 100f * (100 - bottomPercentY) / 100f + screenHeight * graphSharePercent / 100f;
		
		int maxQuestions = quizData.totalQuestionCount;
		int graphXOffSet = screenWidth * leftPercentX / 100;
		// The int cast binds before the division, so the value is truncated to whole seconds:
		// 12500 gives 12. A result of 0 skips all series and scale drawing below.
		int maxDuration = (int) quizData.maxQuestionDuration / 1000;
		// Integer arithmetic truncates the slot width: a width of 480 with 20 questions gives
		// 480*87/2000 = 20 pixels. maxQuestions must be nonzero because it is a divisor here.
		int incrementX = (screenWidth * (100 - leftPercentX) / (maxQuestions * 100));
		// Usable plot height per panel, 75 percent of a half minus padding. With a height of 800
		// and padding of 10 this is 300 - 10 = 290 pixels, and both panels share this vertical
		// scale.
		float totalHeight = screenHeight * graphSharePercent / 100f * (100 - topPercentY - bottomPercentY) / 100f - padding;
		float y1 = 0f;
		float y2 = 0f;
		int percentBlankSpace = 15;
		for (int i = 0; i < maxQuestions; i++) {
			// vertical line for each question
			paint.setColor(Color.BLACK);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(0.3f);

			// Marks the right edge of question i's slot, so question 1 spans from the axis at
			// graphXOffSet to the first line.
			float x = i * incrementX + graphXOffSet + 1*incrementX;
			canvas.drawLine(x, xScaleLineY1, x, xScaleLineY1 - totalHeight, paint);

			// number below the time axis
			if ((i + 1) % 5 == 0) {
				// Reached only for every fifth question; the same number is printed under both
				// baselines, shifted left by padding.
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(Color.BLUE);
				paint.setAntiAlias(true);
				int textSize1 = (int) (10.0f * Constants.scale + 0.5f);
				paint.setTextSize(textSize1);
				canvas.drawText(Integer.toString(i + 1), x - padding, xScaleLineY1 + 2 * padding + 0.5f, paint);
				canvas.drawText(Integer.toString(i + 1), x - padding, xScaleLineY2 + 2 * padding + 0.5f, paint);
			}
			
			// duration
			if (maxDuration > 0) {
				paint.setStyle(Paint.Style.FILL);
	
				// Get the individual question time from the list.
				float questionDuration = (int) quizData.getQuestionDuration(i) / 1000 * totalHeight / maxDuration;
	
				// The height computed above truncates like maxDuration: 6500 becomes 6, and with
				// totalHeight 290 and maxDuration 12 the point sits 6*290/12 = 145 pixels above
				// the baseline. The stroke runs from the previous question's height at the slot's
				// left edge to this one at its right edge. Because y1 starts at 0, the first
				// segment rises from the baseline.
				paint.setColor(Color.rgb(75, 109, 120));
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(2f);
				// y1 holds the height of the previous question
				canvas.drawLine(i * incrementX + graphXOffSet, xScaleLineY1 - y1, (i + 1) * incrementX + graphXOffSet, xScaleLineY1 - questionDuration, paint);
	
				// fill time
				paint.setStyle(Paint.Style.FILL);
				// The closed quadrilateral shades the area between that segment and the baseline
				// in a translucent colour.
				Path path = new Path();
				paint.setColor(Color.argb(180, 135, 169, 180));
				path.moveTo(i * incrementX + graphXOffSet, xScaleLineY1);
				path.lineTo(i * incrementX + graphXOffSet, xScaleLineY1 - y1);
				path.lineTo((i + 1) * incrementX + graphXOffSet, xScaleLineY1 - questionDuration);
				path.lineTo((i + 1) * incrementX + graphXOffSet, xScaleLineY1);
				path.close();
				canvas.drawPath(path, paint);
				
				// draw correct/incorrect time ranges
				int color;
				if (quizData.isAnswered(i)) {
					if (quizData.isCorrect(i)) {
						// correct
						color = Constants.QUIZ_CORRECT;
					} else {
						// incorrect
						color = Constants.QUIZ_INCORRECT;						
					}
				} else {
					// not answered
					color = Constants.QUIZ_SELECTED;
				}
				
				// correct/incorrect bars
				float rectRight1 = i * incrementX + graphXOffSet + percentBlankSpace * incrementX / 100;
				// Each bar leaves the first 15 percent of its slot blank, truncated to whole
				// pixels, so a 20-pixel slot starts its bar 15*20/100 = 3 pixels in. Its height
				// uses the upper panel's scale, measured up from the lower baseline.
				float rectRight2 = (i + 1) * incrementX + graphXOffSet;
				paint.setColor(color);
				canvas.drawRect(rectRight1, xScaleLineY2 - questionDuration, rectRight2, xScaleLineY2, paint);
	
				// Carries this height forward as the starting point of the next slot's segment and
				// fill.
				y1 = questionDuration;
			}	
		}	
		
		// draw the y-axis scale values
		paint.setStrokeWidth(0.3f);		

		// At 9 seconds or more, each panel gets three guide lines at one, two and three thirds of
		// totalHeight. From 1 to 8 seconds it gets only a single top line labelled with
		// maxDuration, and 0 draws none.
		if (maxDuration >= 9) {
			// draw horizontal guide lines
			float x1Coord = graphXOffSet;
			float x2Coord = screenWidth;
			
			paint.setAntiAlias(true);
			paint.setTextSize(textSize);
			for (int i = 0; i < 3; i++) {
				// y1 and y2 are reused here as guide-line positions, because the series loop is
				// finished with them.
				y1 = xScaleLineY1 - (i + 1) * totalHeight / 3;
				y2 = xScaleLineY2 - (i + 1) * totalHeight / 3;

				paint.setColor(Color.BLACK);
				paint.setStyle(Paint.Style.STROKE);
				canvas.drawLine(x1Coord, y1, x2Coord, y1, paint);
				canvas.drawLine(x1Coord, y2, x2Coord, y2, paint);

				paint.setStyle(Paint.Style.FILL);
				paint.setColor(Color.BLUE);

				// Integer division sets the labels, so a maximum of 12 gives 4, 8 and 12, while 10
				// gives 3, 6 and 10.
				String text = Integer.toString((i + 1) * maxDuration / 3);
				Rect bounds = new Rect();
				paint.getTextBounds(text, 0, text.length(), bounds);
				// Right-aligns the label so it ends padding pixels left of the vertical axis;
				// adding padding to y drops the text baseline just below the line.
				canvas.drawText(text, screenWidth * leftPercentX / 100 - padding
						- bounds.width(), y1 + padding, paint);
				canvas.drawText(text, screenWidth * leftPercentX / 100 - padding
						- bounds.width(), y2 + padding, paint);
			}
		} else if (maxDuration > 0) {
			paint.setColor(Color.BLACK);
			paint.setStyle(Paint.Style.STROKE);

			float x1Coord = graphXOffSet;
			float x2Coord = screenWidth;
			canvas.drawLine(x1Coord, xScaleLineY1 - totalHeight, x2Coord, xScaleLineY1 - totalHeight, paint);
			canvas.drawLine(x1Coord, xScaleLineY2 - totalHeight, x2Coord, xScaleLineY2 - totalHeight, paint);
			
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.BLUE);
			paint.setAntiAlias(true);
			paint.setTextSize(textSize);
			
			String text = Integer.toString(maxDuration);
			Rect bounds = new Rect();
			paint.getTextBounds(text, 0, text.length(), bounds);
			canvas.drawText(text,
					screenWidth * leftPercentX / 100 - bounds.width() - padding,
					xScaleLineY1 - totalHeight + padding, paint);
			canvas.drawText(text,
					screenWidth * leftPercentX / 100 - bounds.width() - padding,
					xScaleLineY2 - totalHeight + padding, paint);

		}
	}

	/**
	 * Draws both panels' axes, rotated y captions, titles and x captions from the layout fields
	 * and Paint that onDraw has just set.
	 */
	private void drawCoordinates(Canvas canvas) {
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setColor(Color.DKGRAY);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3f);

		// draw axis vertical
		float x1Coord = screenWidth * leftPercentX / 100;
		// The axis runs from half the top margin to just above the band's bottom. With a height of
		// 800, y goes from 400*10/200 = 20 to 400*93/100 = 372, since bottomPercentY / 2 truncates
		// 7.5 to 7.
		float y1Coord = screenHeight * graphSharePercent / 100f * topPercentY / 200f;
		float x2Coord = screenWidth * leftPercentX / 100;
		float y2Coord = screenHeight * graphSharePercent / 100f * (100 - bottomPercentY / 2) / 100f;
		canvas.drawLine(x1Coord, y1Coord, x2Coord, y2Coord, paint);

		// draw axis horizontal
		x1Coord = screenWidth * leftPercentX / 200;
		// Lies on the same line as xScaleLineY1 in drawData and starts at half the left margin, so
		// it overhangs left of the vertical axis.
		y1Coord = screenHeight * graphSharePercent / 100f * (100 - bottomPercentY) / 100f;
		x2Coord = screenWidth;
		y2Coord = y1Coord;
		canvas.drawLine(x1Coord, y1Coord, x2Coord, y2Coord, paint);
		
		// draw axis vertical for the second graph
		x1Coord = screenWidth * leftPercentX / 100;
		// Same layout as the upper panel, measured in the lower band and shifted down by the upper
		// band's height.
		y1Coord = (1*screenHeight - screenHeight * graphSharePercent / 100f) * topPercentY / 200f + screenHeight * graphSharePercent / 100f ;
		x2Coord = screenWidth * leftPercentX / 100;
		y2Coord = (1*screenHeight - screenHeight * graphSharePercent / 100f) * (100 - bottomPercentY / 2) / 100f + screenHeight * graphSharePercent / 100f;
		canvas.drawLine(x1Coord, y1Coord, x2Coord, y2Coord, paint);

		// draw axis horizontal for the second graph
		x1Coord = screenWidth * leftPercentX / 200;
		y1Coord = (1*screenHeight - screenHeight * graphSharePercent / 100f) * (100 - bottomPercentY) / 100f+ screenHeight * graphSharePercent / 100f;
		x2Coord = screenWidth;
		y2Coord = y1Coord;
		canvas.drawLine(x1Coord, y1Coord, x2Coord, y2Coord, paint);
		
		// text label seconds and questions
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.BLUE);
		paint.setAntiAlias(true);
		int textSize2 = (int) (12.0f * Constants.scale + 0.5f);
		paint.setTextSize(textSize2);
		
		// 'Duration (seconds)' for the first graph
		float textXTemp = screenWidth * leftPercentX / 300;
		// Integer division puts x at a third of the left margin, e.g. 480*13/300 = 20. y is two
		// thirds down the upper band, 800*50*2/300 ≈ 266.7.
		float textYTemp = (1 * screenHeight) * graphSharePercent * 2f / 300;
		
		canvas.save();
        // Rotating by -90 about the anchor makes the caption read upward from that point; save and
        // restore confine the rotation to this text.
        canvas.rotate(-90, textXTemp, textYTemp);
        canvas.drawText("Duration (seconds)", textXTemp, textYTemp, paint);
        canvas.restore();
        
		// 'Duration (seconds)' for the second graph
		textXTemp = screenWidth * leftPercentX / 300;
		textYTemp = screenHeight * graphSharePercent / 100f+ (1*screenHeight - screenHeight * graphSharePercent / 100f) * 2f / 3f;
		
		canvas.save();
        canvas.rotate(-90, textXTemp, textYTemp);
        canvas.drawText("Duration (seconds)", textXTemp, textYTemp, paint);
        canvas.restore();
        
        
        
        // 'Time spent per Question' for the first graph
		paint.setColor(Color.BLACK);
		String titleText = "Time spent per Question";
		Rect bounds = new Rect();
		paint.getTextBounds(titleText, 0, titleText.length(), bounds);																
		// Centres the title across the plot area right of the axis; the operands are ints, so the
		// halving truncates.
		textXTemp = screenWidth * leftPercentX / 100 + (screenWidth - screenWidth * leftPercentX / 100 - bounds.width()) / 2;
		// Puts the baseline at two thirds of the top margin, 400*20/300 ≈ 26.7 for a height of
		// 800.
		textYTemp =  screenHeight * graphSharePercent * topPercentY * 2f / 30000.0f;
		canvas.drawText(titleText, textXTemp, textYTemp, paint);
		
		// 'Time spent per Question' for the second graph
		titleText = "Time spent per Question (validated)";
		paint.getTextBounds(titleText, 0, titleText.length(), bounds);																
		textXTemp = screenWidth * leftPercentX / 100 + (screenWidth - screenWidth * leftPercentX / 100 - bounds.width()) / 2;
		textYTemp = screenHeight * graphSharePercent / 100f  +(1*screenHeight - screenHeight * graphSharePercent / 100f) * topPercentY * 2f / 300;
		canvas.drawText(titleText, textXTemp, textYTemp, paint);
		
		// Questions for the first graph
		paint.setColor(Color.BLUE);
		titleText = "Questions";
		paint.getTextBounds(titleText, 0, titleText.length(), bounds);																
		textXTemp = screenWidth * leftPercentX / 100 + (screenWidth - screenWidth * leftPercentX / 100 - bounds.width()) / 2;
		// bottomPercentY / 4 truncates to 3, so the caption baseline sits at 97 percent of the
		// band, 388 for a height of 800, below the axis numbers.
		textYTemp = screenHeight * graphSharePercent * (100 - bottomPercentY / 4) / (100.0f * 100);
		canvas.drawText(titleText, textXTemp, textYTemp, paint);
		
		// Questions for the second graph
		titleText = "Questions";
		paint.getTextBounds(titleText, 0, titleText.length(), bounds);																
		textXTemp = screenWidth * leftPercentX / 100 + (screenWidth - screenWidth * leftPercentX / 100 - bounds.width()) / 2;
		// Same 97 percent position inside the lower band, 400 + 388 = 788 for a height of 800.
		textYTemp = screenHeight * graphSharePercent / 100f + (1*screenHeight - screenHeight * graphSharePercent / 100f) * (100 - bottomPercentY / 4) / 100f;
		canvas.drawText(titleText, textXTemp, textYTemp, paint);
		
	}
}
