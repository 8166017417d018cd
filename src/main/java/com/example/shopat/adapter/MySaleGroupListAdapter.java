/*
 * Binds flash-sale goods into item_sale_group_list rows: name, sale price, struck-through market
 * price, image and a live countdown to the good's spike end time. Each bind parses the end-time
 * text, starts the CountDownView for the seconds left, and attaches an end listener. When the
 * countdown ends, that listener posts an EventMsg named groupEnd with the row's position on
 * EventBus. Errors while binding are only printed: no toast is shown, and any step after the
 * failing one stays unset for that row.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.TextView;

import cc.ibooker.zcountdownviewlib.CountDownView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.root.SaleGroupListRoot;
import com.example.shopat.utils.EventMsg;
import com.example.shopat.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Flash-sale group row with a countdown to each item's end time, measured from the time the row
 * is bound.
 */
public class MySaleGroupListAdapter extends BaseQuickAdapter<SaleGroupListRoot.DataBean.ListBean, BaseViewHolder> {
    /**
     * Half the screen width minus 30 pixels: a 1080 px wide screen gives 1080 / 2 - 30 = 510, and
     * integer division drops any half pixel.
     */
    int w;
    private Context mContext;
    /**
     * Used only in the endTime log line; the countdown itself is measured from the current clock.
     */
    private Date startTime;

    public MySaleGroupListAdapter(Context context, @Nullable List<SaleGroupListRoot.DataBean.ListBean> data, Date startTime) {
        super(R.layout.item_sale_group_list, data);
        mContext = context;
        w = context.getResources().getDisplayMetrics().widthPixels / 2 - 30;
        this.startTime = startTime;
    }

    @Override
    protected void convert(final BaseViewHolder helper, SaleGroupListRoot.DataBean.ListBean item) {
        try {
            // Runs the autolayout scaling over the row view before it is filled.
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_good_name, item.getName())
                    .setText(R.id.tv_good_price, "¥" + item.getPrice())
                    .setText(R.id.tv_price_original, "¥" + item.getPrice_market());
            //格式化时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The end time must match yyyy-MM-dd HH:mm:ss and is read in the device's default time
            // zone. Text in another form throws ParseException, which the catch only prints,
            // leaving the countdown, strike-through and image unset.
            Date endTime = sdf.parse(item.getSpike_end());

            Log.e("endTime", "endTime---------" + (endTime.getTime() - startTime.getTime()));
            CountDownView countdownView = helper.itemView.findViewById(R.id.countdownView);
            // Milliseconds left until the fixed end turned into whole seconds, e.g. a 90,500 ms
            // gap gives 90, so a row bound later shows what is left then. An end already past
            // gives a negative count.
            countdownView.setCountTime((endTime.getTime() - System.currentTimeMillis()) / 1000) //设置倒计时时间
                    //小时部分TextView设置
                    .setHourTvBackgroundRes(R.drawable.bg_countdown_time)                  //设置小时TextView的背景
                    .setHourTvTextColorHex("#FFFFFF")                                //设置小时TextView的文字颜色
                    .setHourTvGravity(CountDownView.CountDownViewGravity.GRAVITY_CENTER) //设置小时TextView里的文字位置
                    .setHourTvTextSize(12)                                          //设置小时TextView里的文字大小，单位dp
                    .setHourTvPadding(10, 5, 10, 5)                          //设置小时TextView里的文字左右、上下的padding值
                    //小时冒号部分TextView设置
                    .setHourColonTvBackgroundColorHex("#00FFFFFF")                    //设置小时冒号部分背景颜色
                    .setHourColonTvSize(18, 0)                          //设置小时冒号文字size和下偏移量
                    .setHourColonTvTextColorHex("#FF7198")                            //设置小时冒号文字颜色
                    .setHourColonTvGravity(CountDownView.CountDownViewGravity.GRAVITY_CENTER) //设置小时冒号文字重心
                    .setHourColonTvTextSize(12)                                      //设置小时冒号文字大小，单位dp
                    //分钟部分TextView设置
                    .setMinuteTvBackgroundRes(R.drawable.bg_countdown_time)                //设置分钟TextView的背景
                    .setMinuteTvTextColorHex("#FFFFFF")                              //设置分钟TextView的文字颜色
                    .setMinuteTvTextSize(12)                                        //设置分钟TextView里的文字大小，单位dp
                    //分钟冒号部分TextView设置
                    .setMinuteColonTvSize(18, 0)                        //设置分钟冒号文字size和下偏移量
                    .setMinuteColonTvTextColorHex("#FF7198")                          //设置分钟冒号文字颜色
                    .setMinuteColonTvTextSize(12)                                    //设置分钟冒号文字大小，单位dp
                    .setMinuteTvPadding(10, 5, 10, 5)                        //设置分钟TextView里的文字左右、上下的padding值
                    //秒部分
                    .setSecondTvBackgroundRes(R.drawable.bg_countdown_time)                //设置秒TextView的背景
                    .setSecondTvTextColorHex("#FFFFFF")                              //设置秒TextView的文字颜色
                    .setSecondTvTextSize(12)                                        //设置秒TextView里的文字大小，单位dp
                    .setSecondTvPadding(10, 5, 10, 5)                        //设置秒TextView里的文字左右、上下的padding值
                    .startCountDown()                                     //开始倒计时
                    .setCountDownEndListener(new CountDownView.CountDownEndListener() {
                        @Override
                        public void onCountDownEnd() {
                            Log.e("spike", "倒计时结束------------------------------position--" + helper.getAdapterPosition());
                            // The position is read when the countdown ends, so it reflects moves
                            // since the bind; a row already detached gives -1.
                            EventBus.getDefault().post(new EventMsg("groupEnd", helper.getAdapterPosition()));
                        }
                    });
            TextView tv = helper.itemView.findViewById(R.id.tv_price_original);
            //中划线
            tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            ImgUtils.loaderSquare(mContext, item.getImgurl(), helper.getView(R.id.iv_good_img));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
