/*
 * Shows one local HTML page in a WebView that uses the shared font size. The page is named by the
 * HTML_FILE argument that TopicTheoryActivity sets for the selected tab.
 */
package com.lanrario.gedlite.views;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lanrario.gedlite.Constants;

public class WebViewFragment extends Fragment {

	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    	
			Bundle bundle = getArguments();
			String htmlFileName = bundle.getString("HTML_FILE");
        
      		WebView webView = new WebView(getActivity());

      		// Follows the same shared font rule as TopicTheoryActivity.showWebView: only the first
      		// page computes the size.
      		if(Constants.USER_MODIFIED_FONT < 1){
            	Constants.USER_MODIFIED_FONT = (int)(webView.getSettings().getDefaultFontSize() * Constants.textScale);
            }
    		webView.getSettings().setDefaultFontSize(Constants.USER_MODIFIED_FONT);

  			try {
	      		// Resolves to assets/views/<name>.html.
	      		String fullPath = "file:///android_asset/views/" + htmlFileName + ".html";
				webView.loadUrl(fullPath);
			} catch (Exception e) {
			}
            return webView;
        }
        
}
