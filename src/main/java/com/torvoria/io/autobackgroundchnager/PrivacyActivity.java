/*
 * Shows the privacy policy page in a WebView under a toolbar whose back arrow triggers the normal
 * back action. JavaScript is enabled, and every link opened from the page loads in the same
 * WebView.
 */
package com.torvoria.io.autobackgroundchnager;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import app.base.BaseActivity;

public class PrivacyActivity extends BaseActivity {
    public WebView webView;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        webView = findViewById(R.id.webView);
        toolbar = findViewById(R.id.toolbar);

        // The toolbar is optional; without it the screen has no back arrow or title.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(null);
            toolbar.setTitle(R.string.privacy_policy);
            toolbar.setNavigationIcon(R.drawable.ic_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        webView.getSettings().setJavaScriptEnabled(true); // enable javascript

        webView.loadUrl("https://policy.example/");


        // The client is attached after the first load has started; it governs navigations from the
        // page from then on.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each link is loaded into this same view rather than handed to another app.
                view.loadUrl(url);
                return false;
            }

        });

    }
}
