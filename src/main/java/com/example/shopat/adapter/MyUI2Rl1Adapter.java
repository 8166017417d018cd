/*
 * Binds one category row and highlights the item whose show flag is set. A highlighted item gets a
 * red name, a visible view_red marker and the textBold style; the others get black, a hidden
 * marker and textNormal. Background fl is set white on every bind. On an exception its message is
 * shown as a toast and the trace printed.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.root.ClassListRoot;
import com.example.shopat.utils.ToastUtils;

import java.util.List;

public class MyUI2Rl1Adapter extends BaseQuickAdapter<ClassListRoot.DataBean,BaseViewHolder> {

    private Context mContext;

    public MyUI2Rl1Adapter(Context mContext, @Nullable List<ClassListRoot.DataBean> data) {
        super(R.layout.item_rl_ui2_menu,data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassListRoot.DataBean item) {
        try{
            boolean show = item.isShow();
            helper.setText(R.id.tv_name,item.getName())
                    .setTextColor(R.id.tv_name,mContext.getResources().getColor(show?R.color.red:R.color.black))
                    .setVisible(R.id.view_red,show)
                    .setBackgroundColor(R.id.fl,mContext.getResources().getColor(R.color.white));
            TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
            // TextView.setTextAppearance(int) exists only from API 23; below that the Context
            // overload is needed, and it is given the application context here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//23
                // The style is applied after setTextColor above, so a text colour defined in
                // textNormal or textBold would replace the red or black choice.
                tv_name.setTextAppearance(!show?R.style.textNormal:R.style.textBold);
            } else {
                tv_name.setTextAppearance(mContext.getApplicationContext(),!show?R.style.textNormal:R.style.textBold);
            }
        }catch (Exception e){
            ToastUtils.showToast(mContext,e.getMessage());
            e.printStackTrace();
        }
    }

}
