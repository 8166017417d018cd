/*
 * Shows one system notice. The noticeSysId extra is sent as JSON to the detail endpoint, and the
 * GetSystemDetail reply fills the title and time views and renders the notice body as HTML in a
 * WebView. init must run before initData, because the request uses the id that init reads and
 * flush writes into the views that init finds.
 */
package com.example.shopat.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.shopat.R;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.root.HomeNoticeDetailRoot;
import com.example.shopat.root.HomeSystemNoticeRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class ReceiveNoticeDetailActivity extends BaseActivity {
    private String noticeSysId;
    private TextView tv_t, tv_time, tv_content;
    private WebView web;
    private HomeSystemNoticeRoot.DataBean.ListBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        init();
        initData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("详情");
        noticeSysId = getIntent().getStringExtra("noticeSysId");
        tv_time = findViewById(R.id.tv_time);
        tv_t = findViewById(R.id.tv_t);
        web = findViewById(R.id.web);
        tv_content = findViewById(R.id.tv_content);
    }

    private void initData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("noticeSysId", noticeSysId);
        // Serialises the single field to a body such as {"noticeSysId":"42"}.
        String data = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_GetSystemDetail, data, this, "GetSystemDetail", true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetSystemDetail":
                HomeNoticeDetailRoot oRoot = JSON.parseObject(json, HomeNoticeDetailRoot.class);
                tv_t.setText(oRoot.getData().getTitle());
                tv_time.setText(oRoot.getData().getCreateAt());
                // 设置WebView属性，能够执行Javascript脚本
                web.getSettings().setJavaScriptEnabled(true);
                // 自动加载图片
                web.getSettings().setLoadsImagesAutomatically(
                        true);

                web.requestFocus();
                // 链接在当前WebView内打开
                web.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(
                            WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });
                // With a null base URL the HTML string is rendered with no origin, so relative
                // links or images in the content do not resolve against a server.
                web.loadDataWithBaseURL(null, oRoot.getData().getContent(), "text/html", "UTF-8", null);

                break;
        }
    }
}
