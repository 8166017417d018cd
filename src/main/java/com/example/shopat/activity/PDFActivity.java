/*
 * Shows a PDF named by the launching intent: the title and url extras set the screen title, and
 * when the url looks like a remote PDF it is downloaded through HttpUtil, and the returned bytes
 * are handed to the PDFView in flush under the DownLoadPdf flag.
 */
package com.example.shopat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.example.shopat.R;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.utils.HttpUtil;
import com.github.barteksc.pdfviewer.PDFView;

public class PDFActivity extends BaseActivity {
    private PDFView pdfView;
    private String url, title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        title=getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        setTitleTxt(title);
        setBtnBackEnable();
        init();
        View view = getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();

        // The test is case-sensitive, so a url ending in .PDF is skipped and nothing is loaded;
        // https urls pass because they start with http.
        if(!TextUtils.isEmpty(url)&&url.startsWith("http")&&url.endsWith("pdf")){
            HttpUtil.loadOk(this,url,this,"DownLoadPdf",true);
        }
    }

    @Override
    public void goBack(View v) {
        this.finish();
    }

    private void init() {
        pdfView = findViewById(R.id.pdfview);
    }
    @Override
    public void flush(byte[]b, String flag) {
        super.flush(b, flag);
        switch (flag) {
            case "DownLoadPdf":
                pdfView.fromBytes(b).load();
                break;
        }
    }

}
