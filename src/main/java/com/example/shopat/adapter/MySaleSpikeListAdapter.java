/*
 * Binds one flash-sale item per row. Each row gets its name, a ¥-prefixed sale price and market
 * price, a struck-through market price, an image and a styled countdown. The end instant comes
 * from parsing the item's spike_end text as yyyy-MM-dd HH:mm:ss. When a row's countdown finishes,
 * an EventBus message "spikeEnd" is posted with the holder's adapter position so a subscriber can
 * react. Any exception while binding is only printed, so a row can end up partly bound.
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
import com.example.shopat.root.SaleSpikeListRoot;
import com.example.shopat.utils.EventMsg;
import com.example.shopat.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Binds one flash-sale item per row, with a countdown that runs from the time of binding to the
 * item's own spike end time.
 */
public class MySaleSpikeListAdapter extends BaseQuickAdapter<SaleSpikeListRoot.DataBean.ListBean,BaseViewHolder> {

    private Context mContext;
    /**
     * Supplied by the caller and used only in the logged difference; the countdown itself measures
     * from the current clock, not from this value.
     */
    private Date startTime;
    /**
     * Half the screen width in pixels minus 30, e.g. a 1080 px wide screen gives 540 - 30 = 510.
     */
    int w;

    /**
     * mContext must be non-null, because its resources are read here to compute w.
     */
    public MySaleSpikeListAdapter(Context mContext, @Nullable List<SaleSpikeListRoot.DataBean.ListBean> data, Date startTime) {
        super(R.layout.item_sale_spike_list,data);
        this.mContext = mContext;
        w = mContext.getResources().getDisplayMetrics().widthPixels/2-30;
        this.startTime = startTime;
    }

    @Override
    protected void convert(final BaseViewHolder helper, SaleSpikeListRoot.DataBean.ListBean item) {
        try{
            // Applies the autolayout size adaptation to the row before any text is set.
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_good_name,item.getName())
                    .setText(R.id.tv_good_price,"¥"+item.getPrice())
                    .setText(R.id.tv_price_original,"¥"+item.getPrice_market());
            // A new formatter is built on each bind and parses in the device's default time zone.
            // A null or malformed spike_end throws here, which skips the countdown, the
            // strikethrough and the image for this row.
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date endTime = sdf.parse(item.getSpike_end());
            // Logs the milliseconds between the parsed end and startTime, for diagnostics only.
            Log.e("endTime", "endTime---------"+(endTime.getTime() - startTime.getTime()));
            CountDownView countdownView = helper.itemView.findViewById(R.id.countdownView);
            // Milliseconds left until the fixed end, divided by 1000, e.g. 90,500 ms gives 90 s; an
            // end already past gives a negative count.
            countdownView.setCountTime((endTime.getTime() - System.currentTimeMillis())/1000)//设置倒计时时间，数据类型为long（单位：秒）
                    .setHourTvBackgroundRes(R.drawable.bg_countdown_time)//设置小时的TextView文本背景，参数：背景资源id
                    .setHourTvTextColorHex("#FFFFFF")//设置小时的TextView文本颜色，参数：Hex颜色
                    .setHourTvGravity(CountDownView.CountDownViewGravity.GRAVITY_CENTER)//设置时间TextView在CountDownView中的位置，参数：CountDownViewGravity
                    .setHourTvTextSize(12)//设置时间TextView文字大小
                    .setHourTvPadding(10,5,10,5)//设置时间TextView的Padding值
                    .setHourColonTvBackgroundColorHex("#00FFFFFF")//设置分割号的TextView文本背景颜色，参数：Hex颜色
                    .setHourColonTvSize(18,0)//设置分割号的TextView宽高属性
                    .setHourColonTvTextColorHex("#FF7198")//设置分割号的TextView文本颜色。参数：Hex颜色
                    .setHourColonTvGravity(CountDownView.CountDownViewGravity.GRAVITY_CENTER)//设置分割号的TextView在CountDownView中的位置，参数：CountDownViewGravity
                    .setHourColonTvTextSize(12)//设置分割号的TextView文字大小
                    .setMinuteTvBackgroundRes(R.drawable.bg_countdown_time)//设置分钟TextView文本背景，参数：背景资源id
                    .setMinuteTvTextColorHex("#FFFFFF")//设置分钟的TextView文本颜色，参数：Hex颜色
                    .setMinuteTvTextSize(12)//设置分钟TextView文字大小
                    .setMinuteColonTvSize(18,0)//设置分割号的TextView宽高属性
                    .setMinuteColonTvTextColorHex("#FF7198")//设置分割号的TextView文本颜色。参数：Hex颜色
                    .setMinuteColonTvTextSize(12)//设置分割号的TextView文字大小
                    .setMinuteTvPadding(10,5,10,5)//设置分钟TextView的Padding值
                    .setSecondTvBackgroundRes(R.drawable.bg_countdown_time)//设置秒钟TextView文本背景，参数：背景资源id
                    .setSecondTvTextColorHex("#FFFFFF")//设置秒钟TextView文本颜色，参数：Hex颜色
                    .setSecondTvTextSize(12)//设置秒钟TextView文字大小
                    .setSecondTvPadding(10,5,10,5)//设置秒钟TextView的Padding值
                    .startCountDown()//调用开始倒计时方法
                    .setCountDownEndListener(new CountDownView.CountDownEndListener() {
                        @Override
                        public void onCountDownEnd() {
                            // getAdapterPosition is read when the countdown fires, not at bind
                            // time, so it is the holder's position at that moment. It is
                            // RecyclerView.NO_POSITION (-1) if the holder is no longer attached to
                            // the adapter.
                            Log.e("spike","倒计时结束------------------------------position--"+helper.getAdapterPosition());
                            EventBus.getDefault().post(new EventMsg("spikeEnd",helper.getAdapterPosition()));
                        }
                    });
            TextView tv = helper.itemView.findViewById(R.id.tv_price_original);
            // Strikes through the original price by setting the text paint's flags to
            // STRIKE_THRU_TEXT_FLAG.
            tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            ImgUtils.loaderSquare(mContext,item.getImgurl(), helper.getView(R.id.iv_good_img));
        }catch (Exception e){
            // The failure is only printed; views set before the exception keep their new values
            // and the rest keep whatever the recycled holder showed.
            e.printStackTrace();
        }
    }

}
