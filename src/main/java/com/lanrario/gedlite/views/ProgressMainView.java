/*
 * Activity with an action bar showing two tabs, for practice questions and practice tests.
 * onCreate titles the bar from the icon position passed in the launching intent. Selecting a tab
 * puts a new ProgressTopicView or ProgressQuizView fragment into the activity's content area. The
 * Up button returns to the parent activity.
 */
package com.lanrario.gedlite.views;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.view.Window;

import com.lanrario.gedlite.Constants;
import com.lanrario.gedlite.views.dao.IconsDataSingleton;

public class ProgressMainView extends Activity implements ActionBar.TabListener {
	
	/**
	 * Tab tags are boxed Integers and cast back in onTabSelected to pick the fragment.
	 */
	private static final int TAG_TOPICS = 21;
	private static final int TAG_QUIZ = 22;
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
	    switch (item.getItemId())
	    {
        case android.R.id.home:
            // Respond to the action bar's Up/Home button
            NavUtils.navigateUpFromSameTask(this);
            return true;
	    }
	    return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Request the action bar window feature
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		
		// Initialize ACTION_BAR
		ActionBar bar = this.getActionBar();
		bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
		bar.setDisplayHomeAsUpEnabled(true);
		
		// Create color;
		GradientDrawable grad = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Constants.NAVIGATION_COLOR_LIGHT,Constants.NAVIGATION_COLOR});
		this.getActionBar().setBackgroundDrawable(grad);
		bar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		
		ActionBar.Tab tab1, tab2;
		
		// The launching intent must carry extras with ICON_POSITION; it picks the action bar title
		// from IconsDataSingleton.
		int iconPosition = this.getIntent().getExtras().getInt("ICON_POSITION");
		IconsDataSingleton iconData = IconsDataSingleton.getInstance(this);
		bar.setTitle(iconData.getTitle(iconPosition));
		
		// Creating tabs
		tab1 = bar.newTab();
		tab1.setTag(TAG_TOPICS);
		tab2 = bar.newTab();
		tab2.setTag(TAG_QUIZ);
		
		// Setting Tab names.
		bar.addTab(tab1.setText("Practice Questions").setTabListener(this));
		bar.addTab(tab2.setText("Practice Tests").setTabListener(this));
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
		// Not implemented
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// Any tag other than TAG_TOPICS falls through to the quiz view.
		int whichTag = (Integer)tab.getTag();
		Fragment fragment;
		
		// Get specific fragment object
		if(whichTag == TAG_TOPICS)
		{
			fragment = new ProgressTopicView();
		}
		else
		{
			fragment = new ProgressQuizView();
		}
		
		// A new fragment is built on every selection and replaces whatever occupies the content
		// root, so no fragment state survives a tab switch.
		getFragmentManager().beginTransaction().
		replace(android.R.id.content, fragment).commit();
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
		// Not implemented
	}
}
