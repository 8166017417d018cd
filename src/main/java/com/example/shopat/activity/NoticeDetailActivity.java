/*
 * Shows one notice's title, time and HTML body. The values come from the intent's "title", "time"
 * and "content" extras, or from a serialized notice under "bean", which replaces all three when
 * present.
 */
package com.example.shopat.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.shopat.R;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.root.HomeSystemNoticeRoot;

public class NoticeDetailActivity extends BaseActivity {
    private TextView tv_t, tv_time;
    private WebView web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        setBtnBackEnable();
        setTitleTxt("详情");
        tv_t = findViewById(R.id.tv_t);
        tv_time = findViewById(R.id.tv_time);
        web = findViewById(R.id.web);

        String title = getIntent().getStringExtra("title");
        String time = getIntent().getStringExtra("time");
        String content = getIntent().getStringExtra("content");
        //也可传入整条通知
        HomeSystemNoticeRoot.DataBean.ListBean bean = (HomeSystemNoticeRoot.DataBean.ListBean) getIntent().getSerializableExtra("bean");
        // A bean takes priority over the separate extras.
        if (bean != null) {
            title = bean.getTitle();
            time = bean.getCreateAt();
            content = bean.getContent();
        }
        tv_t.setText(title);
        tv_time.setText(time);
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setLoadsImagesAutomatically(true);
        // 链接在当前WebView内打开
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // The content is loaded as an HTML string in UTF-8; with a null base URL, relative links
        // have nothing to resolve against.
        web.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }
}
