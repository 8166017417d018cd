/*
 * Shows a splash screen for 3 seconds, then opens the login/register screen when no user id is
 * stored, or the main UI screen otherwise, and finishes itself. The tv_finish button does the same
 * at once and sets isClick so the timer's onFinish skips its own navigation. onDestroy cancels the
 * timer.
 */
package com.example.shopat.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.shopat.R;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.example.shopat.utils.SkipUtils;

public class SplashActivity extends BaseActivity {

private TextView tvFinish;
private LinearLayout rl_title;
private FrameLayout root;

/**
 * Total splash time in milliseconds; the timer ticks every 1000 ms, and those ticks are only
 * logged.
 */
private int time = 3000;
    private MyCountDownTimer myCountDownTimer;
    private boolean isClick ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        tvFinish = findViewById(R.id.tv_finish);
        rl_title = findViewById(R.id.rl_title);
// Pads the title bar by the status-bar height so its content sits below the status bar.
float statusBarHeight = getStatusBarHeight();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置状态栏高度
        rl_title.setPadding(0, (int)statusBarHeight, 0, 0);
        rl_title.setLayoutParams(lp);
        myCountDownTimer = new MyCountDownTimer(time, 1000);
        myCountDownTimer.start();
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before navigating, so a timer that still runs out does not open a second
                // screen.
                isClick = true;
                if(TextUtils.isEmpty(SharedPreferencesUtils.getUserId(SplashActivity.this))){
                    SkipUtils.toLogRegActivity(SplashActivity.this);
                } else {
                    SkipUtils.toUIActivity(SplashActivity.this);
                }
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from navigating after the activity is gone.
        myCountDownTimer.cancel();
    }

    private class MyCountDownTimer extends CountDownTimer {
    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public MyCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Log.e("onTick","onTick------------"+millisUntilFinished/1000);
    }

    @Override
    public void onFinish() {
        // Navigates only if the skip button was not pressed, using the same user-id check as the
        // button.
        if(!isClick) {
            if (TextUtils.isEmpty(SharedPreferencesUtils.getUserId(SplashActivity.this))) {
                SkipUtils.toLogRegActivity(SplashActivity.this);
            } else {
                SkipUtils.toUIActivity(SplashActivity.this);
            }
            finish();
        }
    }
}
}
