/*
 * Shows one bundled HTML page in a full-screen WebView and lets the user buy an upgrade through
 * in-app billing. onCreate reads the page name and title from the intent extras, builds the layout
 * and loads the page, and the Callback client reloads that same page whenever a link is tapped.
 * The buy action checks a stored flag and, only if it is unset, sets up the billing helper. Setup
 * success launches the purchase flow, whose result goes through onActivityResult into the helper
 * and then to onIabPurchaseFinished, which records the flag and closes the screen. mHelper is
 * shared by these callbacks and released in onDestroy.
 */
package com.lanrario.gedlite.views;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;
import com.lanrario.gedlite.Constants;
import com.lanrario.gedlite.R;

public class InAppViewActivity extends Activity implements IabHelper.OnIabSetupFinishedListener, IabHelper.OnIabPurchaseFinishedListener
{	
	WebView browser = null;	
	private String htmlFileName = null;
	private RelativeLayout screenLayout = null;
	private String title = null;
	IabHelper mHelper;

    /**
     * Returning true tells the WebView the app handled the URL, so the tapped link is never
     * followed; loadTime reloads the asset page instead, which keeps the user on this page.
     */
    private class Callback extends WebViewClient
    {  
		@Override
    	public boolean shouldOverrideUrlLoading(WebView view, String url) 
    	{
    		loadTime();
            return(true);
    	}
    }
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.upgrade_actions, menu);
        return super.onCreateOptionsMenu(menu);
	}
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;

		// Handle item selection
		switch (item.getItemId()) {
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			break;
		case R.id.action_buy:
			initiateUpgradeProcess();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}
	
	/**
	 * A new helper is created on each upgrade request; startSetup reports back through
	 * onIabSetupFinished on this activity.
	 */
	private void initializeInApp()
	{
		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
		mHelper = new IabHelper(this, base64EncodedPublicKey);
		mHelper.startSetup(this);
	}
	
	/**
	 * The purchase flow returns through the activity result, so the helper must see it first;
	 * results it recognizes lead to onIabPurchaseFinished, and the rest get the default handling.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Pass on the activity result to the helper for handling
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
        final Bundle bundle = getIntent().getExtras();
        htmlFileName =  bundle.getString("HTML_FILE");
        title = bundle.getString("TITLE");
		// The action bar feature must be requested before setContentView, which happens further
		// down.
		requestWindowFeature(Window.FEATURE_ACTION_BAR);

		ActionBar bar = getActionBar();
		bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE
				| ActionBar.DISPLAY_SHOW_CUSTOM);
		bar.setDisplayHomeAsUpEnabled(true);

		GradientDrawable grad = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
				Constants.NAVIGATION_COLOR_LIGHT,Constants.NAVIGATION_COLOR});
		bar.setBackgroundDrawable(grad);

		screenLayout = new RelativeLayout(this);
		screenLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		RelativeLayout.LayoutParams browserParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);

		browserParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		browser = new WebView(this);
		// The font size is seeded only while the shared value is below 1: the WebView default
		// times textScale, truncated by the int cast, so a default of 16 with scale 1.3 gives 20.8
		// and then 20. Later checks find it at least 1 and reuse it.
		if (Constants.USER_MODIFIED_FONT < 1) {
			Constants.USER_MODIFIED_FONT = (int) (Constants.textScale * browser.getSettings().getDefaultFontSize());
		}
		browser.getSettings().setDefaultFontSize(Constants.USER_MODIFIED_FONT);
        browser.setLayoutParams(browserParams);

		screenLayout.addView(browser);
    
		setContentView(screenLayout);
        
        // The client is installed before the first load so that link taps on the page are
        // intercepted.
        browser.setWebViewClient(new Callback());
        
        loadTime();
	}
	
	private void initiateUpgradeProcess()
	{
        // Reads the same preference file and key that update writes; when the flag is already set,
        // the user gets a notice and the screen closes instead of starting billing.
        SharedPreferences preferences = getSharedPreferences("EDU03_PREF", 0);
    	boolean flag = preferences.getBoolean("isPro", false);

    	if (!flag) {
    		initializeInApp();
    	} else {
			Toast.makeText(getApplicationContext(), "Already Purchased", Toast.LENGTH_LONG).show(); 
			finish();
    	}
	}
	
	/**
	 * commit writes synchronously, so the flag is in place before finish runs in
	 * onIabPurchaseFinished.
	 */
	public void update()
	{       
    	SharedPreferences preferences = getSharedPreferences("EDU03_PREF", 0);
        SharedPreferences.Editor editor = preferences.edit();  
        editor.putBoolean("isPro", true);
        editor.commit(); 
	}

	@Override
	protected void onDestroy() {
		// The helper is null if no upgrade was requested; exceptions from dispose are swallowed so
		// super.onDestroy still runs.
		if (mHelper != null) {
			try {
				mHelper.dispose();
			} catch (Exception e) {
			}
		}

		mHelper = null;
		super.onDestroy();
	}
	
	void loadTime()
	{
        browser.loadUrl("file:///android_asset/views/" + htmlFileName + ".html");
	}

	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase info) {
		if (!result.isFailure()) {
			update();
		} else {
			Toast.makeText(getApplicationContext(), "Purchase failed, Please try after some time.", Toast.LENGTH_LONG).show();
		}

		// The screen closes after both success and failure.
		finish();
	}

	@Override
	public void onIabSetupFinished(IabResult result) {
		if (result.isSuccess()) {
			mHelper.launchPurchaseFlow(this, "aaran0025", 123, this);
		} else {
			Toast.makeText(getApplicationContext(), "Sorry In App Billing isn't available on your device", Toast.LENGTH_LONG).show();
		}
	}
}
