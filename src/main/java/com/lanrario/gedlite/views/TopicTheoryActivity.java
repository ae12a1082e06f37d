/*
 * Shows study content as local HTML pages, either as one page or as a set of tabs, and can jump to
 * practice questions for the topic. onCreate chooses the source from the launching intent. An
 * HTML_DATA_FILE extra shows that one page. A TOPIC_DATA_FILE extra loads the topic's views and
 * title from TopicListSingleton and enables the question menu. Without either, an ICON_POSITION
 * extra loads the views from IconsDataSingleton. A list with more than one view becomes action-bar
 * tabs, and selecting a tab swaps in a WebViewFragment; a single view is shown directly in a
 * WebView.
 */
package com.lanrario.gedlite.views;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lanrario.gedlite.Constants;
import com.lanrario.gedlite.R;
import com.lanrario.gedlite.views.dao.IconsDataSingleton;
import com.lanrario.gedlite.views.dao.TopicListSingleton;

import org.json.JSONArray;

/**
 *	Shows the theory views of a topic, either as a
 *	single page or as tabs.
 */
public class TopicTheoryActivity extends Activity implements ActionBar.TabListener {
	
	/**
	 * topicTitle and topicDataFile are set only on the TOPIC_DATA_FILE path, and
	 * showPracticeQuestion passes them on.
	 */
	private String topicTitle, topicDataFile;
	private RelativeLayout screenLayout = null;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	
		// DOES_SHOW_QUESTION is set in onCreate, which runs before the options menu is created, so
		// the question action appears only for topics opened by file name.
		if(DOES_SHOW_QUESTION){
			getMenuInflater().inflate(R.menu.theory_question_actions, menu);
		}
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
			case R.id.action_question:
				showPracticeQuestion();
				return true;
			// The home-as-up button enabled in onCreate simply closes this screen.
			case android.R.id.home:
				finish();
				return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}

	private void showPracticeQuestion() {
		
		// Launches the question screen for the same topic with the same extras TopicsListView
		// sends, so both entry points start it the same way.
		Intent qIntent = new Intent();
		qIntent.putExtra("SAVED_COUNTER", -1);
		qIntent.putExtra("MODE", 0);
		qIntent.putExtra("NAV_TITLE", "Questions");
		qIntent.putExtra("TITLE", topicTitle);
		qIntent.putExtra("DATA_FILE_NAME", topicDataFile);
		qIntent.setClassName("com.lanrario.gedlite","com.lanrario.gedlite.views.SwitchViewController");
		startActivity(qIntent);
	}
			
	/**
	 * Each entry is a JSON object with a "title" for its tab and an "html" asset name.
	 */
	private JSONArray topicViewArr = null;
	private boolean DOES_SHOW_QUESTION;

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		
	    Bundle bundle = getIntent().getExtras();
		
		// Must run before any content view is set; showWebView and the fragment transactions add
		// content only after this.
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
	    ActionBar actionBar = getActionBar();
	    actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
	    actionBar.setDisplayHomeAsUpEnabled(true);

	    /* + Configurable bar color + */
	    int col1 = Constants.NAVIGATION_COLOR_LIGHT;
	    int col2 = Constants.NAVIGATION_COLOR;
	    // Fills the bar with a top-to-bottom gradient from the light navigation color to the
	    // regular one.
	    GradientDrawable grad = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{col1, col2});
	    actionBar.setBackgroundDrawable(grad);
	    /* - Configurable bar color - */
	    									
		String htmlDataFile = bundle.getString("HTML_DATA_FILE");
		
		if(htmlDataFile != null){
			// This is a single HTML file (not part of a set)
			String title = bundle.getString("TITLE");
			actionBar.setTitle(title);
			showWebView(htmlDataFile);
		}else{
			TopicListSingleton topicData;
			String title;
			
			topicDataFile = bundle.getString("TOPIC_DATA_FILE");
			
			if(topicDataFile == null){
				// Is posted as an icon id
				int iconPosition = bundle.getInt("ICON_POSITION");
				IconsDataSingleton iconData = IconsDataSingleton.getInstance(this);
				topicViewArr = (JSONArray)iconData.getRawData(iconPosition);
				title = iconData.getTitle(iconPosition);
				actionBar.setTitle(title);
			}else{
				topicData = TopicListSingleton.getInstance(this);
				topicViewArr = topicData.getViewsForFile(topicDataFile);
				topicTitle = topicData.getTopicTitleForFile(topicDataFile);
				actionBar.setTitle(topicTitle);
				DOES_SHOW_QUESTION = true;
			}
					
			try {
				
				// With more than one view, tabs are added. Adding the first tab selects it, which
				// calls onTabSelected and shows that tab's page.
				if(topicViewArr.length() > 1){
					/////////////////////////////////////////////////////////////////////////
					/////////////////////////// Get FRAGMENT TABS ///////////////////////////
					/////////////////////////////////////////////////////////////////////////
					
					///////////////////////////////////////////////
					//Si solo es una entrada, el tab no debe existir
					///////////////////////////////////////////////
					
					actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);						
					
					for(int j = 0; j < topicViewArr.length(); j++){
						
						ActionBar.Tab tab = actionBar.newTab();
						// The tag holds the tab's index into topicViewArr, which onTabSelected
						// reads back.
						tab.setTag(j);
						actionBar.addTab(tab.setText(topicViewArr.getJSONObject(j).getString("title")).setTabListener(this));
					}
						
				}else{
					// A single view skips tabs and loads its "html" page directly.
					showWebView(topicViewArr.getJSONObject(0).getString("html"));
				}					
			} catch (Exception e) {
				
			}
		}
	}

	private void showWebView(String htmlFileName) {
		// Builds a full-screen layout holding one WebView and makes it the content view.
		screenLayout = new RelativeLayout(this);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		screenLayout.setLayoutParams(layoutParams);
		setContentView(screenLayout);
		
		WebView webView = new WebView(this);

		// The font size is shared through Constants. The first page sets it from the WebView
		// default times textScale (16 * 1.25 = 20), and later pages reuse that value;
		// WebViewFragment follows the same rule.
		if(Constants.USER_MODIFIED_FONT < 1){
        	Constants.USER_MODIFIED_FONT = (int)(webView.getSettings().getDefaultFontSize() * Constants.textScale);
        }
		webView.getSettings().setDefaultFontSize(Constants.USER_MODIFIED_FONT);
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		webView.setLayoutParams(layoutParams2);
		screenLayout.addView(webView);
		
		try {
			// Pages load from the app's assets, so "intro" resolves to assets/views/intro.html.
			String fullPath = "file:///android_asset/views/" + htmlFileName + ".html";
			webView.loadUrl(fullPath);
		} catch (Exception e) {
			
		}
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		
		try {
			int tag = ((Integer)tab.getTag()).intValue();
			String htmlFileName = topicViewArr.getJSONObject(tag).getString("html");
			
			Fragment frag;
			
			Bundle args = new Bundle();
			args.putString("HTML_FILE", htmlFileName);
			
			frag = new WebViewFragment(); 
	    	frag.setArguments(args);
	    	// Each selection replaces the activity's whole content area with a new fragment for
	    	// that tab's page.
	    	getFragmentManager().beginTransaction().replace(android.R.id.content, frag).commit();
			
		} catch (Exception e) {
			
		}
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}
}
