/*
 * On every draw, after the default drawing, paints a gradient across the layout's full bounds,
 * running from the light navigation color at the top to the darker one at the bottom.
 */
package com.lanrario.gedlite.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;

import com.lanrario.gedlite.Constants;

public class QuestionTaskBarLayout extends LinearLayout {
	
	public QuestionTaskBarLayout(Context context) {
		
		super(context);
	}
	
	@Override 
	protected void onDraw(Canvas canvas) {
	      
	   super.onDraw(canvas);
	      
	   GradientDrawable grad = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, 
			   new int[] {Constants.NAVIGATION_COLOR_LIGHT, Constants.NAVIGATION_COLOR});
	   grad.setBounds(0,0,this.getWidth(),this.getHeight());
	   grad.draw(canvas);

	}
}
