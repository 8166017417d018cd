/*
 * Gives fragments the same shared pieces as BaseActivity. These are the context and "userData"
 * preferences captured in onAttach, the emoji filter, title-bar helpers that search a passed-in
 * root view, and HttpUtil callbacks that close the last SmartRefreshLayout registered here, with a
 * toast on timeout.
 */
package com.example.shopat.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.view.View;
import android.widget.TextView;

import com.example.shopat.R;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.ToastUtils;
import com.example.shopat.utils.Tools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * fragment基类：网络回调、刷新控件、标题栏
 */
public class BaseFragment extends Fragment implements HttpUtil.CallBack, View.OnClickListener {

    protected Context mContext;
    protected SharedPreferences sp;
    protected InputFilter inputFilter = BaseActivity.EMOJI_FILTER;
    //当前页面的刷新控件，请求结束时收起
    private SmartRefreshLayout srl;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext and sp stay null until onAttach runs, so they cannot be used before the
        // fragment is attached.
        mContext = context;
        sp = context.getSharedPreferences(BaseActivity.SP_NAME, Context.MODE_PRIVATE);
    }

    public float getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    //记下刷新控件，请求返回后收起刷新/加载
    public void setSmartRefreshLayout(SmartRefreshLayout srl, String style) {
        this.srl = srl;
    }

    private void finishSrl(boolean success) {
        if (srl != null) {
            // As in BaseActivity, both refresh and load-more are closed, because the callback does
            // not track which one started the request.
            srl.finishRefresh(success);
            srl.finishLoadMore(success);
        }
    }

    /**
     * A fragment has no findViewById of its own, so the caller passes the root view to search.
     */
    public void setTitleTxt(View view, String title) {
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
    }

    //隐藏标题栏返回按钮
    public void setBackGone(View view) {
        view.findViewById(R.id.iv_back).setVisibility(View.GONE);
    }

    //关闭软键盘
    public void hideInput() {
        Tools.closeJp(getActivity());
    }

    public void finish() {
        // getActivity returns null once the fragment is detached, so this may be called only while
        // the fragment is attached.
        getActivity().finish();
    }

    @Override
    public void flush(String json, String flag) {
        finishSrl(true);
    }

    @Override
    public void flush(byte[] b, String flag) {
        finishSrl(true);
    }

    @Override
    public void timeOut(String flag, String message) {
        finishSrl(false);
        ToastUtils.showToast(mContext, message);
    }

    @Override
    public void onClick(View view) {
    }
}
