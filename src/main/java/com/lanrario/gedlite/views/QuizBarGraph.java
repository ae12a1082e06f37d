/*
 * Draws a stacked bar chart with a 3D look, one bar per saved quiz, along with a color legend,
 * axes and rotated titles. onDraw reads the quiz list from QuizDataSingleton and each quiz's
 * progress JSON from UnsavedQuizDataSingleton. It scales every bar against the largest question
 * count and stacks the segments with drawBar. A completed quiz shows correct, incorrect and
 * unattempted segments, while an unfinished one shows attempted and unattempted segments. Labels
 * pass between drawBar and drawPreviousBarText through the current and previous text fields. All
 * drawing helpers share the paint field, which onDraw and drawSpecs replace.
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
import com.lanrario.gedlite.views.dao.QuizDataSingleton;
import com.lanrario.gedlite.views.dao.UnsavedQuizDataSingleton;

import org.json.JSONObject;

public class QuizBarGraph extends View {
	
	private Paint paint = null;
	private Context context = null;
	// Text drawn at the left middle of the most recently drawn bar segment
	private String currentBarText = null;
	private float currentBarTextX = 0;
	private float currentBarTextY = 0;
	// Previous text is recorded to be drawn after the next bar so it stays on top
	private String previousBarText = null;
	private float previousBarTextX = 0;
	private float previousBarTextY = 0;
	/**
	 * Set at the start of each onDraw and read by drawBar, drawPreviousBarText and drawSpecs for
	 * gaps and text offsets.
	 */
	private float padding = 0;
	
	public QuizBarGraph(Context context) {
		super(context);
		
		this.context = context;
		// Looks the background drawable up by name in the app package at runtime; getIdentifier
		// returns 0 when nothing matches.
		int resID = getResources().getIdentifier("status_background", "drawable", "com.lanrario.gedlite");
		setBackgroundResource(resID);
	}
	
	@Override protected void onDraw(Canvas canvas) {
	      
	   super.onDraw(canvas);
	   
	   // Must be set before drawSpecs runs, because drawSpecs sizes its legend swatches from it.
	   padding = 5*Constants.scale;
	   int percentVAreaSpecs = 25;
	   int percentHAreaLeft = 23;
	      
	   drawSpecs(canvas,percentVAreaSpecs);
	      
	   int screenHeight = getHeight();
	   int screenWidth = getWidth();
	      
	   // Bars rise from their base at 70% of the height toward 25% (barEndY), which only the
	   // largest quiz reaches. In a 400 px view this gives a 180 px span, from y 280 up to y 100.
	   float barStartY = (screenHeight * 70)/100;
	   float barEndY = (screenHeight * percentVAreaSpecs)/100;
	   float barStartX = (screenWidth * percentHAreaLeft)/100;
	   float barEndX = (screenWidth * 88)/100;
	      
	   float topicTitleY = (screenHeight * 85)/100;
	      
	   UnsavedQuizDataSingleton unsavedData = UnsavedQuizDataSingleton.getInstance(context);
	   QuizDataSingleton quizListSingleton = QuizDataSingleton.getInstance(context);

	   int quizCount = quizListSingleton.getCount();
	   // n bars of width w with gaps of w/2 fill the span when n*w + (n-1)*w/2 = span, so w =
	   // 2*span/(3n-1). With a 650 px span and 3 quizzes, w is 162.5 and the gap is 81.25. With no
	   // quizzes the loop below draws nothing.
	   float barWidth = 2*(barEndX - barStartX)/((quizCount*3) - 1);
	   float barSpacing = barWidth/2;

	   JSONObject topicData = null;
	   String dataFile = null;
	   boolean isComplete;
	   int attempted;
	   int total;
	   int correct;
	   int incorrect;
	   int unattempted;
	      
	   int maxQuestions = quizListSingleton.getMaxQuestionCountAmongQuiz();
	      
	   paint = new Paint();
	   paint.setTypeface(Typeface.DEFAULT_BOLD);
	   paint.setColor(Color.DKGRAY);
	   paint.setStyle(Paint.Style.STROKE);
	   paint.setStrokeWidth(3);
	      
	   // The vertical axis sits at 46/300 of the width, computed with integer division, so it
	   // lands at 73 px in a 480 px view. It runs from 12.5% to 85% of the height.
	   canvas.drawLine(
			   (screenWidth * percentHAreaLeft*2)/300, 
			   (screenHeight * percentVAreaSpecs)/200, 
			   (screenWidth * percentHAreaLeft*2)/300, 
			   (screenHeight * 85)/100, paint);	   

	   // The base line sits one gap (half a bar width) below the bar base, and the floor below
	   // starts from it.
	   canvas.drawLine((screenWidth * (percentHAreaLeft))/300, 
			   				(barStartY + barSpacing), 
			   				(screenWidth * (88))/100, 
			   				(barStartY + barSpacing), paint);

	   paint.setStyle(Paint.Style.FILL);
	   // The gray floor is a parallelogram running from the axis foot up and to the right by three
	   // gaps, which gives the chart its depth.
	   Path path = new Path();
	   paint.setColor(Color.GRAY);
	   path.moveTo((screenWidth * percentHAreaLeft*2)/300, (barStartY + barSpacing));
	   path.lineTo(((screenWidth * percentHAreaLeft*2)/300) + 3*barSpacing, (barStartY + barSpacing) - 3*barSpacing);
	   path.lineTo(screenWidth, (barStartY + barSpacing) - 3*barSpacing);
	   path.lineTo((screenWidth * (88))/100, (barStartY + barSpacing));
	   path.close();
	   canvas.drawPath(path,paint);
	   
	   paint.setColor(Color.BLACK);
	   paint.setStyle(Paint.Style.STROKE);
	   paint.setStrokeWidth(2);
	      
	   // A tick on the axis at barEndY, the height of the largest quiz, labelled with maxQuestions
	   // just below it.
	   canvas.drawLine(
			   ((screenWidth * percentHAreaLeft*2)/300) - padding, 
			   (screenHeight * percentVAreaSpecs)/100, 
			   ((screenWidth * percentHAreaLeft*2)/300)  + padding, 
			   (screenHeight * percentVAreaSpecs)/100, paint);
	   
	   paint.setStyle(Paint.Style.FILL);
	   paint.setColor(Color.BLACK);
	   paint.setAntiAlias(true);
	   paint.setTextSize((int)((12*Constants.scale + 0.5f)));	      

	   canvas.drawText(Integer.toString(maxQuestions), (screenWidth * (percentHAreaLeft))/300, 
			   						(screenHeight * percentVAreaSpecs)/100 + padding, paint);
	   	      
	   float textXTemp = ((screenWidth * percentHAreaLeft*2)/500);
	   float textYTemp = (4*barStartY)/5;
		      
	   // Rotating around the text origin makes the axis caption read from bottom to top; save and
	   // restore keep the rotation off later drawing.
	   canvas.save();
	   canvas.rotate(-90, textXTemp, textYTemp); 
	   canvas.drawText("Question Count", textXTemp, textYTemp, paint);
	   canvas.restore();
	      
	   paint.setStyle(Paint.Style.FILL);
		      
	   for (int j = 0; j < quizCount; j++) {
		   
		   try {
			   
		      dataFile = quizListSingleton.getFileName(j);
		      topicData = unsavedData.getQuizData(dataFile);
		      
		      // A quiz with no stored progress is drawn as a bar of maxQuestions unattempted
		      // questions, so it reaches full height.
		      if (topicData != null) {
		      
			      attempted = topicData.getInt("answerCount"); 
			      total = topicData.getInt("questionCount");
			      unattempted = total - attempted;
			      isComplete = topicData.getBoolean("isComplete");
			      
		      } else {
		    	  
		    	  attempted = 0;
		    	  total = maxQuestions;
		    	  unattempted = total;
		    	  isComplete = false;
		      }
		      	      
		      // Bar height is proportional to the quiz's question count: a total of 20 against
		      // maxQuestions of 40 over a 180 px span gives 90 px.
		      float barHeight = (barStartY-barEndY)*total/maxQuestions;
		      float tempHeight;
		      
		      float tempStartY = barStartY;
		      
		      // Cleared so that a bar's first segment never passes on the previous quiz's label.
		      currentBarText = null;
		      currentBarTextX = 0;
		      currentBarTextY = 0;
		            
		      // Only completed quizzes split their answers into correct and incorrect, and
		      // correctCount is read only in that case.
		      if (isComplete) {
		    	  
		    	  correct = topicData.getInt("correctCount");
		    	  incorrect = attempted - correct;
		    	  
		    	  if (correct > 0) {
		    		  
		    		  // Each segment takes its share of barHeight and sits on top of the one
		    		  // before it, with tempStartY moving up. For example, 12 correct out of 20 on
		    		  // a 90 px bar gives a 54 px segment.
		    		  tempHeight = (correct*barHeight)/total;
		    		  drawBar(canvas, (barStartX + (barWidth+barSpacing)*j),
		    				  (tempStartY - tempHeight),
		    				  (((barWidth+barSpacing)*j) + barStartX + (3*(barWidth)/4)),
		    				  tempStartY, (barWidth/4), (barWidth/4), Constants.QUIZ_CORRECT, 
		    				  Constants.GRAPH_CORRECT,Integer.toString(correct));
		    		  tempStartY = tempStartY - tempHeight;
		    	  }
		    	  
		    	  if (incorrect > 0) {
		    		  
		    		  tempHeight = (incorrect*barHeight)/total;
		    		  // The label of the segment just below is saved before drawBar overwrites the
		    		  // current label, and it is drawn once the new segment is on the canvas.
		    		  if (currentBarText != null) {
		    			  previousBarText = currentBarText; 
		    			  previousBarTextX = currentBarTextX;
		    			  previousBarTextY = currentBarTextY;
		    		  } else {
		    			  previousBarText = null;
		    		  }
		    		  drawBar(canvas, (barStartX + (barWidth+barSpacing)*j), 
		    				  (tempStartY - tempHeight), 
		    				  (((barWidth+barSpacing)*j) + barStartX + (3*(barWidth)/4)), 
		    				  tempStartY, (barWidth/4), (barWidth/4), Constants.QUIZ_INCORRECT, 
		    				  Constants.GRAPH_INCORRECT,Integer.toString(incorrect));
		    		  tempStartY = tempStartY - tempHeight;
		    		  if (previousBarText != null) {
		    			  drawPreviousBarText(canvas);
		    		  }
		    	  }
		    	          		    	  		    	  
		      } else {
		    	  
		    	  if (attempted > 0) {		    		  
		    		  
		    		  tempHeight = (attempted*barHeight)/total;
		    		  if (currentBarText != null) {
		    			  previousBarText = currentBarText; 
		    			  previousBarTextX = currentBarTextX;
		    			  previousBarTextY = currentBarTextY;
		    		  } else {
		    			  previousBarText = null;
		    		  }
		    		  drawBar(canvas, (barStartX + (barWidth+barSpacing)*j),
		    				  (tempStartY - tempHeight),
		    				  (((barWidth+barSpacing)*j) + barStartX + (3*(barWidth)/4)),
		    				  tempStartY, (barWidth/4), (barWidth/4), Constants.QUIZ_SELECTED, 
		    				  Constants.GRAPH_SELECTED,Integer.toString(attempted));
		    		  
		    		  tempStartY = tempStartY - tempHeight;
		    		  if (previousBarText != null) {
		    			  drawPreviousBarText(canvas);
		    		  }
		    	  }
		      } 
		      
		      if (unattempted > 0) {
		    	  
		    	  tempHeight = (unattempted*barHeight)/total;
		    	  if (currentBarText != null) {
	    			  previousBarText = currentBarText; 
	    			  previousBarTextX = currentBarTextX;
	    			  previousBarTextY = currentBarTextY;
	    		  } else {
	    			  previousBarText = null;
	    		  }
	    		  drawBar(canvas, (barStartX + (barWidth+barSpacing)*j),
	    				  (tempStartY - tempHeight),
	    				  (((barWidth+barSpacing)*j) + barStartX + (3*(barWidth)/4)),
	    				  tempStartY, (barWidth/4), (barWidth/4), Constants.QUIZ_UNSELECTED, 
	    				  Constants.GRAPH_UNSELECTED,Integer.toString(unattempted));
				  
	    		  if (previousBarText != null) {
	      			  drawPreviousBarText(canvas);
	      		  }
		      }
	
		      // Draw the last bar's question count
		      previousBarText = currentBarText; 
			  previousBarTextX = currentBarTextX;
			  previousBarTextY = currentBarTextY;
			  drawPreviousBarText(canvas);	
			  
			  // Build the title
			  paint.setStyle(Paint.Style.FILL);
			  paint.setColor(Color.BLACK);
			  paint.setAntiAlias(true);
			  paint.setTextSize((int)((10*Constants.scale + 0.5f)));	
			  
			  // dataFile comes from this iteration, so the date belongs to the same quiz as the
			  // title; a null date simply leaves out the second line.
			  String title = quizListSingleton.getTitle(j);
			  String dateStr = unsavedData.getQuizCreateDtForPlist(dataFile);
			  
			  Rect rect = new Rect();
			  paint.getTextBounds(title, 0, title.length(), rect);
			  
			  // Center the title in middle of the bar
			  float textX = ((barWidth+barSpacing)*j) + barStartX + barWidth/2 - rect.width()/2;					   
			  float textY = topicTitleY;
			  
			  canvas.save();
			  // Turns the title 45 degrees around its own center so it can run at a slant under
			  // the bar. The date is drawn inside the same rotation, and both end at restore.
			  canvas.rotate(-45, rect.exactCenterX() + textX, rect.exactCenterY() + textY); 
			  canvas.drawText(title, textX, textY, paint);
			  
			  if (dateStr != null) {
				 // Center the date below the title in middle of the bar
				 paint.setColor(Color.BLUE);
				 paint.setTextSize((int)((8*Constants.scale + 0.5f)));
				 paint.getTextBounds(dateStr, 0, dateStr.length(), rect);
				 textX = ((barWidth+barSpacing)*j) + barStartX + barWidth/2 - rect.width()/2;					   
				 textY = topicTitleY + rect.height();
				 canvas.drawText(dateStr, (padding/2)+ textX, (padding/2) + textY, paint);
			  }
			  
			  canvas.restore();
			  
		   } catch (Exception ex) {
			   break;
		   }			  
	   }
	}

	/**
	 * Draws one segment with a 3D look: the front rectangle, a top face shifted right and up by
	 * widthDX and heightDX in the same color, and a right side face in the darker color. Callers
	 * pass a front 3/4 of barWidth wide and a depth of 1/4, so the whole shape fits within
	 * barWidth. It then records its label position one pixel inside the front's left edge, at its
	 * vertical middle plus padding, for the caller to draw later.
	 */
	private void drawBar(
		Canvas canvas, float leftX, float topY, 
		float rightX, float bottomY, float widthDX, float heightDX, 
		int colorP, int colorDarkP, String text) {
		
		paint.setColor(colorP);
        
		canvas.drawRect(leftX, topY, rightX, bottomY, paint);
        Path path = new Path();
        path.moveTo(leftX, topY);
        path.lineTo(leftX + widthDX, topY - heightDX);
        path.lineTo(rightX + widthDX, topY - heightDX);
        path.lineTo(rightX, topY);
        path.close();
        canvas.drawPath(path,paint);
        
        path.reset();
        path.moveTo(rightX, topY);
        path.lineTo(rightX + widthDX, topY - heightDX);
        path.lineTo(rightX + widthDX, bottomY - heightDX);
        path.lineTo(rightX, bottomY);
        path.close();
        paint.setColor(colorDarkP);
        canvas.drawPath(path,paint);
        
        currentBarText = text;
        currentBarTextX = 1 + leftX;
        currentBarTextY = (bottomY - (bottomY-topY)/2) + padding;    
	}
	
	/**
	 * Draws the saved label in black, scaled 12-unit text; callers fill the previous-text fields
	 * before calling.
	 */
	private void drawPreviousBarText(Canvas canvas) {
		
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.BLACK);
	    paint.setAntiAlias(true);
		paint.setTextSize((int)((12*Constants.scale + 0.5f)));
		canvas.drawText(previousBarText, previousBarTextX, previousBarTextY, paint);
	}
	
	/**
	 * Draws a three-row legend at two thirds of Constants.SCREEN_WIDTH with swatches for
	 * not-attempted, correct and incorrect. Each swatch is a square 5*padding/3 on a side, and the
	 * rows are stacked one swatch plus padding apart. The method replaces the shared paint, so
	 * onDraw creates its own paint afterwards.
	 */
	private void drawSpecs(Canvas canvas, int topAreaPercent) {
		
		paint = new Paint();
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setTextSize((int)((8*Constants.scale + 0.5f)));
	    paint.setAntiAlias(true);
		
		float width = 5*padding/3;
		float rectX = (2.0f*Constants.SCREEN_WIDTH)/3; 
		float rectY = padding;
		
		paint.setColor(Constants.QUIZ_UNSELECTED);
		canvas.drawRect(rectX, rectY, rectX + width, rectY + width, paint);
		paint.setColor(Color.BLACK);
		canvas.drawText("Not-Attempted", rectX + width +  padding, rectY + 5*padding/3, paint);
		rectY += width + padding;
		paint.setColor(Constants.QUIZ_CORRECT);
		canvas.drawRect(rectX, rectY, rectX + width, rectY + width, paint);
		paint.setColor(Color.BLACK);
		canvas.drawText("Correct", rectX + width +  padding, rectY + 5*padding/3, paint);
		rectY += width + padding;
		paint.setColor(Constants.QUIZ_INCORRECT);
		canvas.drawRect(rectX, rectY, rectX + width, rectY + width, paint);
		paint.setColor(Color.BLACK);
		canvas.drawText("Incorrect", rectX + width +  padding, rectY + 5*padding/3, paint);
	}
}
