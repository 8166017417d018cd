/*
 * Shows a web page inside the app. The screen title and the address come from the starting
 * Intent's "title" and "url" extras, and JavaScript and automatic image loading are switched on
 * before the page loads.
 */
package com.example.shopat.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.shopat.R;
import com.example.shopat.base.BaseActivity;

public class Web2Activity extends BaseActivity {
    private WebView web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web2);
        setBtnBackEnable();
        setTitleTxt(getIntent().getStringExtra("title"));
        web = findViewById(R.id.web);
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setLoadsImagesAutomatically(true);
        // 链接在当前WebView内打开
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation in this WebView, so
                // the link is not handed to another app.
                view.loadUrl(url);
                return true;
            }
        });
        web.loadUrl(getIntent().getStringExtra("url"));
    }
}
