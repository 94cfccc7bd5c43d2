/*
 * Robolectric test of the web page screen. The page URL and the title arrive as extras, and the
 * page loads into the screen's web view. The progress bar stays visible until the web view client
 * reports the page finished, followed links load in the same view, and Up closes the screen.
 */
package com.tordevik.blenderdoubleexposure.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;

import com.tordevik.blenderdoubleexposure.R;
import com.tordevik.blenderdoubleexposure.utility.MyWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void showsPageWithTitleAndProgressUntilFinished() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("original_url", "https://help.example/page")
                .putExtra("bundle_value", "Help");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("Help", activity.getSupportActionBar().getTitle());

        MyWebView webView = activity.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://help.example/page", shadow.getLastLoadedUrl());
        View progressBar = activity.findViewById(R.id.progressBar);
        assertEquals(View.VISIBLE, progressBar.getVisibility());

        WebViewClient client = shadow.getWebViewClient();
        // Returning true means the client handles the link itself, and the last loaded URL shows
        // that it loaded the link in the same web view.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://help.example/next"));
        assertEquals("https://help.example/next", shadow.getLastLoadedUrl());
        // Robolectric loads no real page, so the test calls onPageFinished itself, and the client
        // then hides the progress bar.
        client.onPageFinished(webView, "https://help.example/next");
        assertEquals(View.GONE, progressBar.getVisibility());

        // Up reports that it was handled and finishes the activity.
        assertTrue(activity.onSupportNavigateUp());
        assertTrue(activity.isFinishing());
    }
}
