// Stand-in for ZCountDownView (not served): counts down the given seconds as [d] hh:mm:ss and reports the end.
package cc.ibooker.zcountdownviewlib;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CountDownView extends LinearLayout {

    public enum CountDownViewGravity {
        GRAVITY_CENTER
    }

    public interface CountDownEndListener {
        void onCountDownEnd();
    }

    private final TextView dayTv, hourTv, hourColonTv, minuteTv, minuteColonTv, secondTv;
    private long countSeconds;
    private long endAt;
    private boolean running;
    private CountDownEndListener endListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = (endAt - SystemClock.elapsedRealtime() + 999) / 1000;
            show(left);
            if (left <= 0) {
                running = false;
                if (endListener != null) endListener.onCountDownEnd();
            } else {
                postDelayed(this, 1000);
            }
        }
    };

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        dayTv = add("");
        hourTv = add("00");
        hourColonTv = add(":");
        minuteTv = add("00");
        minuteColonTv = add(":");
        secondTv = add("00");
        dayTv.setVisibility(GONE);
    }

    private TextView add(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        addView(tv);
        return tv;
    }

    private void show(long seconds) {
        seconds = Math.max(0, seconds);
        long days = seconds / 86400;
        dayTv.setVisibility(days > 0 ? VISIBLE : GONE);
        dayTv.setText(days + "天");
        hourTv.setText(two(seconds % 86400 / 3600));
        minuteTv.setText(two(seconds % 3600 / 60));
        secondTv.setText(two(seconds % 60));
    }

    private static String two(long n) {
        return n < 10 ? "0" + n : String.valueOf(n);
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private CountDownView padding(TextView tv, int left, int top, int right, int bottom) {
        tv.setPadding(dp(left), dp(top), dp(right), dp(bottom));
        return this;
    }

    private CountDownView size(TextView tv, int width, int height) {
        LayoutParams lp = (LayoutParams) tv.getLayoutParams();
        lp.width = width > 0 ? dp(width) : LayoutParams.WRAP_CONTENT;
        lp.height = height > 0 ? dp(height) : LayoutParams.WRAP_CONTENT;
        tv.setLayoutParams(lp);
        return this;
    }

    private CountDownView textSize(TextView tv, float sp) {
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    private CountDownView color(TextView tv, String hex) {
        tv.setTextColor(Color.parseColor(hex));
        return this;
    }

    /** Seconds left until the end; the count starts at startCountDown(). */
    public CountDownView setCountTime(long seconds) {
        countSeconds = seconds;
        show(seconds);
        return this;
    }

    public CountDownView startCountDown() {
        removeCallbacks(tick);
        endAt = SystemClock.elapsedRealtime() + countSeconds * 1000;
        running = true;
        // The first check runs from the message queue, so a listener set right after this call is there for it.
        post(tick);
        return this;
    }

    public CountDownView setCountDownEndListener(CountDownEndListener listener) {
        endListener = listener;
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            removeCallbacks(tick);
            post(tick);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    public CountDownView setHourTvBackgroundRes(int resId) {
        hourTv.setBackgroundResource(resId);
        dayTv.setBackgroundResource(resId);
        return this;
    }

    public CountDownView setHourTvTextColorHex(String hex) {
        color(dayTv, hex);
        return color(hourTv, hex);
    }

    public CountDownView setHourTvGravity(CountDownViewGravity gravity) {
        hourTv.setGravity(Gravity.CENTER);
        return this;
    }

    public CountDownView setHourTvTextSize(float sp) {
        textSize(dayTv, sp);
        return textSize(hourTv, sp);
    }

    public CountDownView setHourTvPadding(int left, int top, int right, int bottom) {
        padding(dayTv, left, top, right, bottom);
        return padding(hourTv, left, top, right, bottom);
    }

    public CountDownView setHourColonTvBackgroundColorHex(String hex) {
        hourColonTv.setBackgroundColor(Color.parseColor(hex));
        return this;
    }

    public CountDownView setHourColonTvSize(int width, int height) {
        return size(hourColonTv, width, height);
    }

    public CountDownView setHourColonTvTextColorHex(String hex) {
        return color(hourColonTv, hex);
    }

    public CountDownView setHourColonTvGravity(CountDownViewGravity gravity) {
        hourColonTv.setGravity(Gravity.CENTER);
        return this;
    }

    public CountDownView setHourColonTvTextSize(float sp) {
        return textSize(hourColonTv, sp);
    }

    public CountDownView setMinuteTvBackgroundRes(int resId) {
        minuteTv.setBackgroundResource(resId);
        return this;
    }

    public CountDownView setMinuteTvTextColorHex(String hex) {
        return color(minuteTv, hex);
    }

    public CountDownView setMinuteTvTextSize(float sp) {
        return textSize(minuteTv, sp);
    }

    public CountDownView setMinuteTvPadding(int left, int top, int right, int bottom) {
        return padding(minuteTv, left, top, right, bottom);
    }

    public CountDownView setMinuteColonTvSize(int width, int height) {
        return size(minuteColonTv, width, height);
    }

    public CountDownView setMinuteColonTvTextColorHex(String hex) {
        return color(minuteColonTv, hex);
    }

    public CountDownView setMinuteColonTvTextSize(float sp) {
        return textSize(minuteColonTv, sp);
    }

    public CountDownView setSecondTvBackgroundRes(int resId) {
        secondTv.setBackgroundResource(resId);
        return this;
    }

    public CountDownView setSecondTvTextColorHex(String hex) {
        return color(secondTv, hex);
    }

    public CountDownView setSecondTvTextSize(float sp) {
        return textSize(secondTv, sp);
    }

    public CountDownView setSecondTvPadding(int left, int top, int right, int bottom) {
        return padding(secondTv, left, top, right, bottom);
    }
}
