/*
 * Shows the web address passed as WEB_URL in a full-screen WebView with JavaScript enabled.
 * Clicked links never take the page away: the client reloads that first address instead.
 */
package com.lanrario.gedlite.views;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewExternalActivity extends Activity{
	
	WebView browser;
	private String webURL = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Bundle bundle = getIntent().getExtras();
        webURL = bundle.getString("WEB_URL");
        
        browser = new WebView(this);
		browser.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		browser.getSettings().setJavaScriptEnabled(true);
    	setContentView(browser);
        browser.setWebViewClient(new Callback());
        
        loadTime();
    }
    
    void loadTime(){
        browser.loadUrl(webURL);
    }
    
    // Keeps navigation inside this WebView by reloading the start URL
    private class Callback extends WebViewClient{

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url){
            // Returning true tells the WebView the app has handled the request, so the clicked url
            // itself is never loaded.
            loadTime();
            return(true);
        }

    }
}
