/*
 * Shows a web page whose URL and toolbar title arrive as the "original_url" and "bundle_value"
 * intent extras, with the same toolbar and bar colours as the feedback screen. The page loads into
 * a MyWebView whose client keeps link navigation inside the view and hides a progress bar once a
 * page finishes.
 */
package com.tordevik.blenderdoubleexposure.settings;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import c.b.c.j_2;

import com.tordevik.blenderdoubleexposure.R;
import com.tordevik.blenderdoubleexposure.utility.MyWebView;

public class WebViewActivity extends j_2 {

    public Toolbar toolbar;

    @Override
    public boolean F() {
        // Closes the screen directly and reports the event as handled.
        finish();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        toolbar = findViewById(R.id.toolbar);
        G(toolbar);
        if (B() != null) {
            B().m(true);
            B().n(true);
        }

        // Same per-API colouring as the feedback screen: colorPrimary on the toolbar in all
        // branches, and on the navigation bar from API 21, with the status bar only in the 21–22
        // branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window w = getWindow();
            w.getDecorView().setSystemUiVisibility(0);
            w.setNavigationBarColor(c.i.c.a.b(getApplicationContext(), R.color.colorPrimary));
            toolbar.setBackgroundColor(c.i.c.a.b(getApplicationContext(), R.color.colorPrimary));
            if (B() != null) {
                B().p(0);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window w = getWindow();
            w.getDecorView().setSystemUiVisibility(0);
            w.setNavigationBarColor(c.i.c.a.b(getApplicationContext(), R.color.colorPrimary));
            toolbar.setBackgroundColor(c.i.c.a.b(getApplicationContext(), R.color.colorPrimary));
            if (B() != null) {
                B().p(0);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(c.i.c.a.b(getApplicationContext(), R.color.colorPrimary));
            toolbar.setBackgroundColor(c.i.c.a.b(getApplicationContext(), R.color.colorPrimary));
            window.setNavigationBarColor(c.i.c.a.b(getApplicationContext(), R.color.colorPrimary));

        } else {
            toolbar.setBackgroundColor(c.i.c.a.b(getApplicationContext(), R.color.colorPrimary));
        }

        // Both extras are read without defaults, so the caller must supply them.
        String URL = getIntent().getStringExtra("original_url");
        String title = getIntent().getStringExtra("bundle_value");
        if (B() != null) {
            B().s(title);
        }

        ProgressBar progressBar = findViewById(R.id.progressBar);

        MyWebView webView = findViewById(R.id.web_view);
        // The client's constructor makes the progress bar visible, so it shows before loadUrl
        // starts.
        webView.setWebViewClient(new ProgressWebViewClient(progressBar));
        webView.loadUrl(URL);
    }


    public class ProgressWebViewClient extends WebViewClient {

        public ProgressBar progressBar;

        public ProgressWebViewClient(ProgressBar progressBar) {
            this.progressBar = progressBar;
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the bar after each finished page; nothing here makes it visible again for
            // later navigations.
            super.onPageFinished(view, url);
            this.progressBar.setVisibility(View.GONE);
        }
    }
}
