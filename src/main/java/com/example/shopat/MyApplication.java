/*
 * At application start this sets the header and footer factories that SmartRefreshLayout uses by
 * default, a ClassicsHeader and a ClassicsFooter built with the layout's context, and then
 * initialises FileDownloader with the application.
 */
package com.example.shopat;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.liulishuo.filedownloader.FileDownloader;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.listener.DefaultRefreshHeaderCreator;

/**
 * 应用入口：刷新控件的头部和底部(没有它们下拉刷新、上拉加载不会触发)，图片下载
 */
public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // These are static defaults, and Application.onCreate runs before any activity inflates a
        // refresh layout, so every screen picks them up.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new ClassicsFooter(context);
            }
        });
        // Passing the Application gives the downloader a context that lives as long as the
        // process.
        FileDownloader.setup(this);
    }
}
