/*
 * Checks the upgrade page and the external browser page. With the IabHelper shown, setup succeeds
 * and every purchase finishes as a failure. So buying can end only in the failure toast, or in the
 * already-purchased toast when the pro flag is set beforehand.
 */
package com.lanrario.gedlite.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebView;

import com.lanrario.gedlite.AppTest;
import com.lanrario.gedlite.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class WebPagesTest extends AppTest {

	private boolean isPro() {
		// Reads the pro flag from the app's private preferences, false when it was never written.
		return app.getSharedPreferences("EDU03_PREF", Context.MODE_PRIVATE).getBoolean("isPro", false);
	}

	@Test
	public void buyOnTheUpgradePageFailsAndStaysFree() {
		InAppViewActivity upgrade = start(InAppViewActivity.class, "HTML_FILE", "upgrade", "TITLE", "Upgrade");
		assertEquals("file:///android_asset/views/upgrade.html", shadowOf(find(upgrade, WebView.class)).getLastLoadedUrl());
		menu(upgrade, R.id.action_buy);
		assertEquals("Purchase failed, Please try after some time.", ShadowToast.getTextOfLatestToast());
		assertTrue(upgrade.isFinishing());
		// A failed purchase finishes the activity and leaves the flag false.
		assertFalse(isPro());
	}

	@Test
	public void buyWhenAlreadyProSaysSo() {
		setPro();
		InAppViewActivity upgrade = start(InAppViewActivity.class, "HTML_FILE", "upgrade", "TITLE", "Upgrade");
		menu(upgrade, R.id.action_buy);
		assertEquals("Already Purchased", ShadowToast.getTextOfLatestToast());
		assertTrue(upgrade.isFinishing());
	}

	@Test
	public void externalPageLoadsItsAddressAndLinksReloadIt() {
		String address = "file:///android_asset/views/otherapps.html";
		WebViewExternalActivity external = start(WebViewExternalActivity.class, "WEB_URL", address);
		WebView browser = find(external, WebView.class);
		assertEquals(address, shadowOf(browser).getLastLoadedUrl());
		browser.loadUrl("file:///android_asset/views/about.html");
		// The client claims the link and loads the page's own address again, so the last loaded
		// URL goes back from about.html to the original address.
		assertTrue(shadowOf(browser).getWebViewClient().shouldOverrideUrlLoading(browser, "file:///android_asset/views/about.html"));
		assertEquals(address, shadowOf(browser).getLastLoadedUrl());
	}
}
