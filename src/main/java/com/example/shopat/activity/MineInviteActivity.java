/*
 * Shows the user's invite codes in a one-column list. The codes are requested once on open, and
 * the reply is appended to the list given to the adapter. Tapping the copy button in a row puts
 * that row's code on the system clipboard and shows a toast. The base title bar is hidden, and the
 * screen's own title layout is padded down by the status bar height.
 */
package com.example.shopat.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopat.R;
import com.example.shopat.adapter.MyMineInviteAdapter;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.root.InviteListRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.example.shopat.utils.ToastUtils;
import com.example.shopat.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的邀请码界面
 */
public class MineInviteActivity extends BaseActivity {


    //数据源列表
    private List<InviteListRoot.DataBean> data;
    private InviteListRoot inviteListRoot;
    //邀请码列表
    private RecyclerView rl;
    private MyMineInviteAdapter inviteAdapter;
    //邀请码的背景根视图
    private FrameLayout fl_root;
    //根视图的标题父布局
    private LinearLayout rl_title;

    //复制粘贴
    private ClipboardManager myClipboard;
    /**
     * Holds the last copied clip; each copy replaces it.
     */
    private ClipData myClip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_invite);
        //初始化剪贴板管理者
        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        //绑定控件
        init();
        //初始化数据
        initData();
    }

    //绑定控件
    private void init() {
        //头部
        setBtnBackEnable();
        setTitleGone();
        //获取列表控件
        rl = findViewById(R.id.rl_invite);
        //获取邀请码根视图
        fl_root = findViewById(R.id.fl_root);
        //获取根视图标题父布局
        rl_title = findViewById(R.id.rl_title);
        //设置根视图标题的位置
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Padding the top by the status bar height places the title row below the status bar,
        // while the layout itself fills the whole frame.
        rl_title.setPadding(0, (int) getStatusBarHeight(), 0, 0);
        rl_title.setLayoutParams(lp);

        //初始化数据源列表
        data = new ArrayList<>();
        //确定GridLayoutManager的格式为一行一列
        GridLayoutManager gm = new GridLayoutManager(this, 1);
        rl.setLayoutManager(gm);
        inviteAdapter = new MyMineInviteAdapter(mContext, data);
        inviteAdapter.bindToRecyclerView(rl);

        //邀请码adapter的子视图点击事件
        inviteAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_copy:
                        //复制
                        myClip = ClipData.newPlainText("text",data.get(position).getInviteCode());
                        myClipboard.setPrimaryClip(myClip);
                        ToastUtils.showToast(mContext, "复制成功");
                        break;
                    default:break;
                }
            }
        });


    }

    //点击事件的回调
    @Override
    public void onClick(View view) {
        //关闭软键盘
        Tools.closeJp(this);

        // This only closes the keyboard; no view id has its own action here.
        switch (view.getId()) {
            default:break;
        }
    }

    //初始化数据
    private void initData(){
        Map map = new HashMap();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_GetMineInvite, json, this, "GetMineInvite", true);

    }


    //数据回调
    @Override
    public void flush(String result, String flag) {
        super.flush(result, flag);

        switch (flag) {
            case "GetMineInvite":
                //获取邀请码数据解析
                inviteListRoot = JSON.parseObject(result, InviteListRoot.class);

                //加载数据源
                data.addAll(inviteListRoot.getData());

                //刷新列表视图
                inviteAdapter.notifyDataSetChanged();
                break;
        }
    }
}
