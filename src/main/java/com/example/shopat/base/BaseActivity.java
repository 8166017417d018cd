/*
 * Supplies shared behavior to screens built on it. It registers itself with ActivityCollector from
 * onCreate to onDestroy, opens the "userData" preferences, and fills or shows parts of a common
 * title bar looked up by fixed view ids. It answers HttpUtil callbacks by closing the
 * SmartRefreshLayout last passed to setSmartRefreshLayout, with a toast on timeout. It also opens
 * the customer-service chat, logging the chat client in first with the stored user id when there
 * is no earlier login. The listener methods are empty defaults, so subclasses can register the
 * activity as a listener and override only what they use.
 */
package com.example.shopat.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopat.R;
import com.example.shopat.utils.ActivityCollector;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.example.shopat.utils.SkipUtils;
import com.example.shopat.utils.ToastUtils;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.regex.Pattern;

/**
 * activity基类：标题栏、刷新控件、网络回调、联系客服
 */
public class BaseActivity extends AppCompatActivity implements HttpUtil.CallBack, View.OnClickListener,
        OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

    //应用数据的SharedPreferences文件名
    static final String SP_NAME = "userData";

    //输入框过滤表情符号
    static final InputFilter EMOJI_FILTER = new InputFilter() {
        // Matches by code point, so characters above U+FFFF are found even though a CharSequence
        // stores each of them as two chars.
        private final Pattern emoji = Pattern.compile("[\\x{1F000}-\\x{1FFFF}\\x{2600}-\\x{27BF}]");

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returning "" drops the whole inserted chunk and null keeps it. Pasting "ok" followed
            // by one character from the matched ranges therefore loses the "ok" as well.
            return emoji.matcher(source.subSequence(start, end)).find() ? "" : null;
        }
    };

    protected Context mContext;
    protected SharedPreferences sp;
    //当前显示的弹窗
    protected PopupWindow popupWindow;
    /**
     * By default this is the same filter instance BaseFragment uses. It holds only the compiled
     * pattern and makes a new matcher on each call.
     */
    protected InputFilter inputFilter = EMOJI_FILTER;
    //当前页面的刷新控件，请求结束时收起
    private SmartRefreshLayout srl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mContext and sp are set before super.onCreate, so they are already available to anything
        // that runs during it.
        mContext = this;
        sp = getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy. Subclasses that override either method must
        // call super to keep ActivityCollector in step.
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    //显示标题栏返回按钮
    public void setBtnBackEnable() {
        // Needs iv_back in the current layout, so call this after setContentView. Without that
        // view, findViewById returns null and this line throws.
        View back = findViewById(R.id.iv_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through goBack, so a subclass can override goBack to change what the back
                // arrow does.
                goBack(v);
            }
        });
    }

    /**
     * Like the other title helpers, this expects tv_title in the current content view.
     */
    public void setTitleTxt(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    //自定义标题栏(toolbar)的标题
    public void setTitle(Activity activity, String title) {
        ((TextView) activity.findViewById(R.id.tv_title)).setText(title);
    }

    public void setTitleRightTxt(String txt) {
        TextView tvRight = findViewById(R.id.tv_right_text);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(txt);
    }

    public void setRightImgVisible() {
        findViewById(R.id.iv_right_icon).setVisibility(View.VISIBLE);
    }

    //隐藏标题文字
    public void setTitleGone() {
        findViewById(R.id.tv_title).setVisibility(View.GONE);
    }

    public void goBack(View view) {
        finish();
    }

    //本基类没有滑动返回，无需处理
    public void setSwipeBackEnable(boolean enable) {
    }

    /**
     * Reads the platform's status_bar_height dimension by name. getIdentifier gives 0 when the
     * name is not found, and this then returns 0.
     */
    public float getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    public String getAppVersionName(Context context) {
        try {
            // Returns the versionName of the given context's own package, or an empty string if
            // the lookup throws NameNotFoundException.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    //记下刷新控件，请求返回后收起刷新/加载
    public void setSmartRefreshLayout(SmartRefreshLayout srl, String style) {
        this.srl = srl;
    }

    private void finishSrl(boolean success) {
        if (srl != null) {
            // One layout can be refreshing or loading more, and the callbacks do not check which
            // one started the request, so both are finished. Passing false marks the end as
            // failed.
            srl.finishRefresh(success);
            srl.finishLoadMore(success);
        }
    }

    //联系客服
    public void lianxikefu(final String kefu) {
        if (ChatClient.getInstance().isLoggedInBefore()) {
            toKefu(kefu);
        } else {
            String userId = SharedPreferencesUtils.getUserId(mContext);
            // With no earlier login, the stored user id is passed as both login arguments, and the
            // chat screen opens only from onSuccess.
            ChatClient.getInstance().login(userId, userId, new Callback() {
                @Override
                public void onSuccess() {
                    toKefu(kefu);
                }

                @Override
                public void onError(int code, String error) {

                }

                @Override
                public void onProgress(int progress, String status) {

                }
            });
        }
    }

    private void toKefu(String kefu) {
        // TextUtils.isEmpty treats null and "" alike, so either opens the general chat screen. Any
        // other value is passed on to the queue screen.
        if (TextUtils.isEmpty(kefu)) {
            SkipUtils.toChatActivity(this);
        } else {
            SkipUtils.toChatQueueActivity(this, kefu);
        }
    }

    /**
     * Text and byte responses both end the refresh as successful. The flag is not inspected here,
     * so subclasses that override these should call super to keep that behavior.
     */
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
        // Closes the refresh as failed, then shows the callback's message as a toast.
        finishSrl(false);
        ToastUtils.showToast(mContext, message);
    }

    /**
     * The empty listener bodies let subclasses pass this activity as a listener and override only
     * the events they handle.
     */
    @Override
    public void onClick(View view) {
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * Not an override, since the class implements only the child-click listener. It is a no-op
     * default that subclasses may override.
     */
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
