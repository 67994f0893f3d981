/*
 * Checks the web screen on Robolectric's WebView, which records loads rather than fetching pages:
 * the start URL is loaded, progress drives the loading bar and the title follows the page, the
 * back key walks the history, and market links leave the WebView for the store app or, when none
 * resolves, the store site.
 */
package com.branetia.tuvi;

import static com.branetia.tuvi.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.branetia.tuvi.activities.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import app.melvaro.fragment.WebFragment;

@RunWith(RobolectricTestRunner.class)
public class WebTest {

    /**
     * Only recorded by the shadow WebView; no page is fetched from it.
     */
    private static final String SITE = "http://portal.example/";

    @Test
    public void theWebScreenLoadsItsPageShowsProgressAndWalksBack() {
        WebViewActivity web = start(WebViewActivity.class, new Intent().putExtra("KEY_DATA", SITE + "a"));
        View page = view(web, WebFragment.class);
        WebView webView = page.findViewById(R.id.webview);
        ShadowWebView engine = shadowOf(webView);
        assertEquals(SITE + "a", engine.getLastLoadedUrl());
        // split("") yields a, b and c, so the history ends on c with b and a behind it.
        for (String p : "abc".split("")) {
            engine.pushEntryToHistory(SITE + p);
        }
        ProgressBar bar = page.findViewById(R.id.loading);
        // Progress is reported by hand: 40 shows the bar at 40, and 100 below hides it.
        engine.getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(40, bar.getProgress());
        assertEquals(View.VISIBLE, bar.getVisibility());
        // this engine's page title is its URL
        assertEquals(SITE + "c", text(page, R.id.ab_title));
        engine.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.INVISIBLE, bar.getVisibility());

        // the engine hands each key press, down then up, to the page's key listener
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(webView, "mListenerInfo"), "mOnKeyListener");
        // Each back press moves one step, from c to b and then to a.
        for (String p : "ba".split("")) {
            assertTrue(keys.onKey(webView, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            keys.onKey(webView, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertEquals(SITE + p, webView.getUrl());
        }
        // at the first page the key is left to the activity
        assertFalse(keys.onKey(webView, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void marketLinksGoToTheStoreAppOrElseTheStoreSite() {
        WebViewActivity web = start(WebViewActivity.class, new Intent().putExtra("KEY_DATA", SITE));
        WebView webView = view(web, WebFragment.class).findViewById(R.id.webview);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // An ordinary link stays in the WebView.
        assertFalse(client.shouldOverrideUrlLoading(webView, SITE + "b"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "market://details?id=com.branetia.vankhan"));
        assertEquals("market://details?id=com.branetia.vankhan", next(web).getDataString());
        // From here Robolectric throws when no activity resolves an intent, so the store app
        // counts as missing and the client loads the store site in the WebView instead, returning
        // false.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertFalse(client.shouldOverrideUrlLoading(webView, "market://details?id=com.branetia.vankhan"));
        assertEquals("http://play.google.com/store/apps/details?id=com.branetia.vankhan", shadowOf(webView).getLastLoadedUrl());
    }
}
