/*
 * Builds one row of a quiz list as a RelativeLayout, with a title at the top left, a date at the
 * top right, two columns of two detail lines under the title, and an arrow icon at the right. The
 * constructor only creates, places and styles the child views, and updateText later fills them
 * with strings for one row index from QuizListDataSingleton. The mode kept from construction is
 * passed to every data lookup, so a row always reads the same mode's data. Text colours switch to
 * white while the row is in the selected state.
 */
package com.lanrario.gedlite.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrario.gedlite.Constants;
import com.lanrario.gedlite.R;
import com.lanrario.gedlite.views.dao.QuizListDataSingleton;

public class QuizListRowView extends RelativeLayout {

	/**
	 * Kept so updateText can fetch the data singleton.
	 */
	private Context context = null;

	/**
	 * Passed unchanged to every getter in updateText.
	 */
	private int mode;

	public TextView titleTV = null;
	public TextView text1TV = null;
	public TextView text2TV = null;
	public TextView text3TV = null;
	public TextView text4TV = null;
	public TextView dateTV = null;

	public QuizListRowView(Context context, int counter, int mode) {
		super(context);

		this.context = context;
		this.mode = mode;

		// Set this row to listen to state change and look differently for each situation
		Drawable selectorDrawable = getResources().getDrawable(R.drawable.list_state_color);
		// The selector drawable changes the row background with its pressed and selected states.
		setBackgroundDrawable(selectorDrawable);

		// Create some text colour selector states for selected and not selected
		ColorStateList selectedTitleColor = new ColorStateList(new int[][] { new int[] { android.R.attr.state_selected }, new int[] {} }, new int[] { Color.WHITE, Color.BLACK });
		// A ColorStateList uses the first state set that matches, so the selected entry must come
		// before the empty set, which matches every state.
		ColorStateList selectedDetailColor = new ColorStateList(new int[][] { new int[] { android.R.attr.state_selected }, new int[] {} }, new int[] { Color.WHITE,
				Color.GRAY });
		ColorStateList selectedDateColor = new ColorStateList(new int[][] { new int[] { android.R.attr.state_selected }, new int[] {} }, new int[] { Color.WHITE, Color.BLUE });

		// Create all the text labels to be placed in this view and set their style
		dateTV = new TextView(context);
		dateTV.setTextColor(selectedDateColor);
		// Sizes are design values multiplied by Constants.textScale, so a scale of 1.5 makes this
		// 16.5.
		dateTV.setTextSize(11 * Constants.textScale);
		dateTV.setTypeface(Typeface.create("SANS_SERIF", Typeface.BOLD));
		RelativeLayout.LayoutParams dateTVpar = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		dateTVpar.addRule(ALIGN_PARENT_TOP);
		dateTVpar.addRule(ALIGN_PARENT_RIGHT);
		dateTV.setLayoutParams(dateTVpar);
		addView(dateTV);
		dateTV.setId(456);

		titleTV = new TextView(context);
		// The id must be set before the BELOW rules for the two columns read it with getId.
		titleTV.setId(453);
		titleTV.setTextColor(Color.BLACK);
		titleTV.setTextSize(15 * Constants.textScale);
		titleTV.setTypeface(Typeface.create("SANS_SERIF", Typeface.BOLD));
		RelativeLayout.LayoutParams titleTVpar = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleTVpar.addRule(ALIGN_PARENT_TOP);
		titleTVpar.addRule(ALIGN_PARENT_LEFT);
		titleTV.setLayoutParams(titleTVpar);
		titleTV.setTextColor(selectedTitleColor);
		addView(titleTV);

		LinearLayout column1 = new LinearLayout(context);
		column1.setOrientation(LinearLayout.VERTICAL);
		// Column2 needs this id for its RIGHT_OF rule, so that column sits beside column1 rather
		// than over it.
		column1.setId(455);

		text1TV = new TextView(context);
		text1TV.setTextSize(10 * Constants.textScale);
		text1TV.setTypeface(Typeface.create("SANS_SERIF", Typeface.NORMAL));
		column1.addView(text1TV);
		text1TV.setTextColor(selectedDetailColor);

		text3TV = new TextView(context);
		text3TV.setTextSize(10 * Constants.textScale);
		text3TV.setTypeface(Typeface.create("SANS_SERIF", Typeface.NORMAL));
		column1.addView(text3TV);
		text3TV.setTextColor(selectedDetailColor);

		RelativeLayout.LayoutParams c1par = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		c1par.addRule(RelativeLayout.BELOW, titleTV.getId());
		c1par.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		column1.setLayoutParams(c1par);
		addView(column1);

		LinearLayout column2 = new LinearLayout(context);
		column2.setOrientation(LinearLayout.VERTICAL);

		text2TV = new TextView(context);
		text2TV.setTextColor(Color.GRAY);
		text2TV.setTextSize(10 * Constants.textScale);
		text2TV.setTypeface(Typeface.create("SANS_SERIF", Typeface.NORMAL));
		column2.addView(text2TV);
		text2TV.setTextColor(selectedDetailColor);

		text4TV = new TextView(context);
		text4TV.setTextColor(Color.GRAY);
		text4TV.setTextSize(10 * Constants.textScale);
		text4TV.setTypeface(Typeface.create("SANS_SERIF", Typeface.NORMAL));
		column2.addView(text4TV);
		text4TV.setTextColor(selectedDetailColor);

		RelativeLayout.LayoutParams c2par = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		c2par.addRule(RelativeLayout.BELOW, titleTV.getId());
		c2par.addRule(RelativeLayout.RIGHT_OF, column1.getId());
		column2.setLayoutParams(c2par);
		addView(column2);

		ImageView iconIV = new ImageView(context);
		// The arrow drawable is looked up by name at run time instead of through R.
		int listArrowId = context.getResources().getIdentifier("list_arrow", "drawable", "com.lanrario.gedlite");
		iconIV.setImageResource(listArrowId);
		RelativeLayout.LayoutParams imageVpar = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imageVpar.addRule(ALIGN_PARENT_RIGHT);
		imageVpar.addRule(CENTER_VERTICAL);
		iconIV.setLayoutParams(imageVpar);

		addView(iconIV);

		// Compute paddings - from design units to screen units
		final int SCREEN_PADDING = (int) (2 * Constants.scale);
		// The int cast truncates, so with a scale of 1.5 the five values are 3, 6, 12, 22 and 30,
		// and 15 times 1.5 gives 22 rather than 23.
		final int SPACING = (int) (4 * Constants.scale);
		final int PADDING_15 = (int) (8 * Constants.scale);
		final int PADDING_35 = (int) (15 * Constants.scale);
		final int PADDING_45 = (int) (20 * Constants.scale);

		dateTV.setPadding(SCREEN_PADDING, SCREEN_PADDING, SPACING, 0);
		titleTV.setPadding(PADDING_15, SPACING, SCREEN_PADDING, 0);
		text1TV.setPadding(0, 0, 0, SCREEN_PADDING);
		text2TV.setPadding(0, 0, 0, SCREEN_PADDING);
		// The large left padding indents column1 under the title, and column2 adds its own left
		// padding as a gap after column1.
		column1.setPadding(PADDING_45, 0, PADDING_15, PADDING_15);
		column2.setPadding(PADDING_35, 0, 0, PADDING_15);

		iconIV.setPadding(0, 0, PADDING_15, 0);
	}

	/**
	 * Fills the row for the item at index counter, and the list adapter can call it again when the
	 * row is reused for a different item.
	 */
	public void updateText(int counter, boolean isActive) {
		if (isActive) {
			// Setting a plain colour replaces the selected-state colour list from the constructor,
			// so after this call the title keeps black or gray even when the row is selected.
			titleTV.setTextColor(Color.BLACK);
		}
		else {
			titleTV.setTextColor(Color.GRAY);
		}
		// The singleton is fetched on every call instead of being stored in a field.
		QuizListDataSingleton quizListdata = QuizListDataSingleton.getInstance(context);

		// Refer to the different fields in the data and draw the info on the screen
		titleTV.setText(quizListdata.getLabel(counter, mode));
		dateTV.setText(quizListdata.getDate(counter, mode));
		text1TV.setText(quizListdata.getText1(counter, mode));
		text2TV.setText(quizListdata.getText2(counter, mode));
		text3TV.setText(quizListdata.getText3(counter, mode));
		text4TV.setText(quizListdata.getText4(counter, mode));
	}
}
