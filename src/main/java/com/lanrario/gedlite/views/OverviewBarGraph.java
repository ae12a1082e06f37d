/*
 * Draws a stacked 3D-style bar graph with one bar per topic group named in the JSON array, plus a
 * colour legend and a labelled Y axis. Each bar's height is scaled against the largest group, then
 * split bottom-up into correct, incorrect and not-attempted segments, each labelled with its
 * count. The counts come from TopicGroupSingleton. The paint, padding and bar-label fields are
 * shared state between onDraw and its helpers: drawSpecs must run after padding is set, and
 * drawBar records where its label goes so it can be drawn later.
 */
package com.lanrario.gedlite.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import com.lanrario.gedlite.Constants;
import com.lanrario.gedlite.views.dao.TopicGroupSingleton;

import org.json.JSONArray;

public class OverviewBarGraph extends View
{
	/**
	 * Replaced by drawSpecs and again in onDraw. drawBar and drawPreviousBarText change its
	 * colour, style and text size, so each drawing step inherits whatever the previous step left
	 * on it.
	 */
	private Paint paint = null;
	private JSONArray groupArray = null;
	private Context context = null;
	/**
	 * Label of the segment drawBar painted most recently, kept until the segment above it is
	 * painted.
	 */
	private String currentBarText = null;
	private float currentBarTextX = 0;
	private float currentBarTextY = 0;
	/**
	 * Label waiting to be drawn over the segment that was just painted above it.
	 */
	private String previousBarText = null;
	private float previousBarTextX = 0;
	private float previousBarTextY = 0;
	/**
	 * Scaled gap in pixels, set at the start of each onDraw and also used to size the legend
	 * swatches.
	 */
	private float padding = 0;
	
	public OverviewBarGraph(Context context, JSONArray groupArray)
	{
		super(context);
		
		this.groupArray = groupArray;
		this.context = context;
		
		// Set background drawable
		int resID = getResources().getIdentifier("status_background", "drawable", "com.lanrario.gedlite");
		// getIdentifier looks the drawable up by name and yields 0 when no such resource exists.
		this.setBackgroundResource(resID);
	}
	
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		// Must be assigned before drawSpecs, which derives swatch size and spacing from it.
		padding = 5 * Constants.scale;
		
		// Write specs area at the top
		int percentVAreaSpecs = 20;
		int percentHAreaLeft = 23;
		drawSpecs(canvas, percentVAreaSpecs);
		
		// Bar area spans 20%-70% of the height and 23%-88% of the width
		int screenHeight = this.getHeight();
		int screenWidth = this.getWidth();
		
		// Integer math runs before the float conversion, so a height of 333 gives 23310/100 = 233.
		// Larger Y values are lower on screen, so bars grow upward from barStartY toward barEndY.
		float barStartY = (screenHeight * 70) / 100;
		float barEndY = (screenHeight * percentVAreaSpecs) / 100;
		float barStartX = (screenWidth * percentHAreaLeft) / 100;
		float barEndX = (screenWidth * 88) / 100;
		float topicTitleY = (screenHeight * 85) / 100;
		
		// Get group topic data
		TopicGroupSingleton topicGroup = TopicGroupSingleton.getInstance(this.context);
		int topicCount = this.groupArray.length();
		// Each of n bars is w wide with w/2 gaps, so n*w + (n-1)*w/2 = span, giving w =
		// 2*span/(3n-1). For a 650 px span and 4 topics that is about 118.2, with gaps of about
		// 59.1 (4*118.2 + 3*59.1 = 650).
		float barWidth = (barEndX - barStartX) * 2 / (topicCount * 3 - 1);
		float barSpacing = barWidth / 2.0f;
		// Sets the full axis height: a group with this many questions reaches barEndY.
		int maxQuestions = topicGroup.getMaxQuestionInGroup();
		
		paint = new Paint();
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setColor(Color.DKGRAY);
		paint.setStyle(Style.STROKE);
		// The Y axis sits at width*46/300 (153 px on a 1000 px view), and the X axis is dropped
		// barSpacing below barStartY so the bars' 3D floor fits above it.
		paint.setStrokeWidth(3);
		
		// Draw Y axis
		canvas.drawLine((screenWidth * percentHAreaLeft * 2)/300, (screenHeight * percentVAreaSpecs)/200,
			(screenWidth * percentHAreaLeft * 2)/300, (screenHeight * 85)/100, paint);
		
		// Draw X axis
		canvas.drawLine((screenWidth * percentHAreaLeft)/300, barStartY + barSpacing,
			(screenWidth * 88)/100, barStartY + barSpacing, paint);
		
		// Draw 3D border
		paint.setStyle(Style.FILL);
		// Grey floor parallelogram: it runs from the Y axis at X-axis level up and right by
		// 3*barSpacing to the view's right edge, then back down to 88% of the width.
		Path path = new Path();
		paint.setColor(Color.GRAY);
		path.moveTo((screenWidth * percentHAreaLeft * 2)/300, barStartY + barSpacing);
		path.lineTo((screenWidth * percentHAreaLeft * 2)/300 + 3*barSpacing, barStartY + barSpacing - 3 * barSpacing);
		path.lineTo(screenWidth, barStartY + barSpacing - 3 * barSpacing);
		path.lineTo((screenWidth * 88)/100, barStartY + barSpacing);
		path.close();
		canvas.drawPath(path, paint);
		
		// Draw Y axis cusp
		paint.setColor(Color.BLACK);
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(2);
		// Short tick at barEndY marking where maxQuestions lies on the axis.
		canvas.drawLine(((screenWidth * percentHAreaLeft * 2)/300) - padding, barEndY,
			(screenWidth * percentHAreaLeft * 2)/300 + padding, barEndY, paint);
		
		paint.setStyle(Style.FILL);
		paint.setColor(Color.BLACK);
		paint.setAntiAlias(true);
		// Draw question total for Y axis
		int scaledPixel12 = (int) ((12 * Constants.scale) + 0.5f);
		paint.setTextSize(scaledPixel12);
        // The max value is printed left of the axis at width*23/500, with its baseline padding
        // below the tick.
        canvas.drawText(Integer.toString(maxQuestions), (screenWidth * percentHAreaLeft)/500, barEndY + padding, paint);
        
        // Draw Y axis text along vertical axis
        float textXTemp = (screenWidth * percentHAreaLeft * 2)/500;
		float textYTemp = (barStartY * 4) / 5;
		
		canvas.save();
		// Rotating about the text origin makes the label read bottom-to-top beside the axis.
		// save/restore keeps later drawing unrotated.
		canvas.rotate(-90, textXTemp, textYTemp);
		canvas.drawText("Question Count", textXTemp, textYTemp, paint);
		canvas.restore();
		
		// Draw history bars graph
        paint.setStyle(Style.FILL);
        
		// Groups are drawn left to right, each offset by (barWidth + barSpacing) * i.
		for(int i = 0; i < topicCount; i++)
		{
			// Any failure, such as reading the array, stops the loop, so later groups are not
			// drawn.
			try
			{
				// Get group topic data
				int groupQuestionCount = topicGroup.getQuestionCountForGroup(this.groupArray.getString(i));
				int groupAttemptCount = topicGroup.getAttemptCountForGroup(this.groupArray.getString(i));
				int groupCorrectCount = topicGroup.getCorrectCountForGroup(this.groupArray.getString(i));
				int groupIncorrectCount = groupAttemptCount - groupCorrectCount;
				int groupUnAttemptedCount = groupQuestionCount - groupAttemptCount;
				
				// Bar height is proportional to the group's question count relative to the largest group
				float barHeight = (barStartY - barEndY) * groupQuestionCount / maxQuestions;
				// Segment heights are count*barHeight/questions. With 200 px of axis, max 40, and
				// a group of 20 with 5 correct, 3 incorrect and 12 unattempted, barHeight is 100
				// and the segments are 25, 15 and 60 px, stacked upward from tempStartY.
				float tempStartY = barStartY;
				
				// Cleared per group so a label from the previous bar is never carried over.
				currentBarText = null;
				currentBarTextX = 0;
				currentBarTextY = 0;
				
				if(groupCorrectCount > 0)
				{
					float tempHeight = (groupCorrectCount * barHeight) / groupQuestionCount;
					// Draw correct bar
					this.drawBar(canvas, barStartX + (barWidth+barSpacing) * i, tempStartY - tempHeight,
							(barWidth+barSpacing) * i + barStartX + 3 * barWidth / 4, tempStartY,
							barWidth / 4, barWidth / 4, Constants.QUIZ_CORRECT, Constants.GRAPH_CORRECT,
							Integer.toString(groupCorrectCount));
					
					tempStartY = tempStartY - tempHeight;
				}
				
				if(groupIncorrectCount > 0)
				{
					float tempHeight = (groupIncorrectCount * barHeight) / groupQuestionCount;
					// Incorrect bar
					if(currentBarText != null)
					{
						// A segment's label is drawn only after the segment above it is painted,
						// so that segment's 3D top and side faces cannot cover the text.
						previousBarText = currentBarText;
						previousBarTextX = currentBarTextX;
						previousBarTextY = currentBarTextY;
					}
					else
					{
						previousBarText = null;
					}
					
					this.drawBar(canvas, barStartX + (barWidth+barSpacing) * i, tempStartY - tempHeight,
							(barWidth+barSpacing) * i + barStartX + 3 * barWidth / 4, tempStartY,
							barWidth / 4, barWidth / 4, Constants.QUIZ_INCORRECT, Constants.GRAPH_INCORRECT,
							Integer.toString(groupIncorrectCount));
					
					tempStartY = tempStartY - tempHeight;
					
					if(previousBarText != null)
					{
						this.drawPreviousBarText(canvas);
					}
				}
				
				if(groupUnAttemptedCount > 0)
				{
					float tempHeight = (groupUnAttemptedCount * barHeight) / groupQuestionCount;
					// Draw unattempted bar
					if(currentBarText != null)
					{
						previousBarText = currentBarText;
						previousBarTextX = currentBarTextX;
						previousBarTextY = currentBarTextY;
					}
					else
					{
						previousBarText = null;
					}
					
					this.drawBar(canvas, barStartX + (barWidth+barSpacing) * i, tempStartY - tempHeight,
							(barWidth+barSpacing) * i + barStartX + 3 * barWidth / 4, tempStartY,
							barWidth / 4, barWidth / 4, Constants.QUIZ_UNSELECTED, Constants.GRAPH_UNSELECTED,
							Integer.toString(groupUnAttemptedCount));
					
					if(previousBarText != null)
					{
						this.drawPreviousBarText(canvas);
					}
				}
				
				// The topmost segment has nothing above it, so its label is drawn here after the
				// stack is done.
				previousBarText = currentBarText;
				previousBarTextX = currentBarTextX;
				previousBarTextY = currentBarTextY;
				
				// Draw the text of the last bar
				if(previousBarText != null)
				{
					this.drawPreviousBarText(canvas);
				}
				
				// Draw topic title
				paint.setStyle(Style.FILL);
				paint.setColor(Color.BLACK);
				paint.setAntiAlias(true);
				int scaledPixel10 = (int) ((10 * Constants.scale) + 0.5f);
				paint.setTextSize(scaledPixel10);
				String title = this.groupArray.getString(i);
				
				// Measure Text width & height
				Rect r = new Rect();
				paint.getTextBounds(title, 0, title.length(), r);
				// Centres the measured title under the bar's barWidth span.
				float textX = (barWidth + barSpacing) * i + barStartX + barWidth/2 - r.width()/2;
				float textY = topicTitleY;
				
				canvas.save();
				// r is relative to the text origin, so adding textX/textY turns its centre into
				// canvas coordinates for a 45-degree tilt about the title's middle.
				canvas.rotate(-45, r.exactCenterX() + textX, r.exactCenterY() + textY);
		        canvas.drawText(title, textX, textY, paint);
		        canvas.restore();
			}
			catch(Exception e)
			{
				break;
			}
		}
	}
	
	/**
	 * widthDX/heightDX shift the back edges up and right to fake depth. The top face uses colorP
	 * and the side face colorDarkP.
	 */
	private void drawBar(Canvas canvas, float leftX, float topY, float rightX, float bottomY,
						float widthDX, float heightDX, int colorP, int colorDarkP, String text)
	{
		// Draw Square
		paint.setColor(colorP);
		// Relies on the paint already being FILL, which onDraw and drawPreviousBarText set.
		canvas.drawRect(leftX, topY, rightX, bottomY, paint);
		
		// Draw top 3D rhombus
		Path path = new Path();
		
		path.moveTo(leftX, topY);
		path.lineTo(leftX + widthDX, topY - heightDX);
		path.lineTo(rightX + widthDX, topY - heightDX);
		path.lineTo(rightX, topY);
		path.close();
		canvas.drawPath(path, paint);
		
		// Draw side 3D rectangle
		path.reset();
		path.moveTo(rightX, topY);
		path.lineTo(rightX + widthDX, topY - heightDX);
		path.lineTo(rightX + widthDX, bottomY - heightDX);
		path.lineTo(rightX, bottomY);
		path.close();
			
		paint.setColor(colorDarkP);
		canvas.drawPath(path, paint);
		
		// Remember values for text draw
		this.currentBarText = text;
		// The label sits just inside the left edge, with its baseline padding below the segment's
		// vertical middle.
		this.currentBarTextX = leftX + 1;
		this.currentBarTextY = bottomY - (bottomY - topY)/2 + padding;
	}
	
	private void drawPreviousBarText(Canvas canvas)
	{
		// Resets colour and size after drawBar's fills. It leaves the style as FILL, which drawBar
		// depends on.
		paint.setStyle(Style.FILL);
		paint.setColor(Color.BLACK);
		paint.setAntiAlias(true);
		int scaledPixel12 = (int) ((12 * Constants.scale) + 0.5f);
		paint.setTextSize(scaledPixel12);
		canvas.drawText(this.previousBarText, this.previousBarTextX, this.previousBarTextY, paint);
	}
	
	private void drawSpecs(Canvas c, int topAreaPercent)
	{
		// Uses its own fresh paint, which onDraw then replaces before drawing axes.
		paint = new Paint();
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		int scaledPixel8 = (int) ((8 * Constants.scale) + 0.5f);
		paint.setTextSize(scaledPixel8);
		paint.setAntiAlias(true);
		
		// With scale 2, padding is 10, so swatches are about 16.7 px square and each row steps
		// down rectWidth + padding.
		float rectWidth = (5 * this.padding)/3;
		// Uses the screen width from Constants rather than this view's width.
		float left = (Constants.SCREEN_WIDTH * 2.0f)/3.0f;
		float top = this.padding;
		paint.setColor(Constants.QUIZ_UNSELECTED);
		c.drawRect(left, top, left + rectWidth, top + rectWidth, paint);
		paint.setColor(Color.BLACK);
		// The baseline offset equals rectWidth, so each label's baseline lines up with its
		// swatch's bottom edge.
		c.drawText("Not-Attempted", left + rectWidth + this.padding, top + (5 * this.padding)/3, paint);
		
		top = top + rectWidth + this.padding;
		paint.setColor(Constants.QUIZ_CORRECT);
		c.drawRect(left, top, left + rectWidth, top + rectWidth, paint);
		paint.setColor(Color.BLACK);
		c.drawText("Correct", left + rectWidth + this.padding, top + (5 * this.padding)/3, paint);
		
		top = top + rectWidth + this.padding;
		paint.setColor(Constants.QUIZ_INCORRECT);
		c.drawRect(left, top, left + rectWidth, top + rectWidth, paint);
		paint.setColor(Color.BLACK);
		c.drawText("Incorrect", left + rectWidth + this.padding, top + (5 * this.padding)/3, paint);
	}
}
