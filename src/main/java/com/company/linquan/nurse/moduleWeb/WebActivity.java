/*
 * Loads the "url" extra in a WebView with JavaScript turned on. A plain WebViewClient makes links
 * open inside this WebView rather than being handed to another app.
 */
package com.company.linquan.nurse.moduleWeb;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;

/**
 * Shows the page at the "url" extra under the "title" extra.
 */
public class WebActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initHead(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
