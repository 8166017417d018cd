// Stand-in for sunfusheng MarqueeView (not served): a ViewFlipper that shows the given texts in turn.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.support.annotation.AnimRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

public class MarqueeView extends ViewFlipper {
    private int inAnimResId, outAnimResId;
    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike the library, XML attributes are ignored and texts keep plain TextView styling.
        setFlipInterval(3000);
    }

    public void startWithList(List<String> texts, @AnimRes int inAnimResId, @AnimRes int outAnimResId) {
        this.inAnimResId = inAnimResId;
        this.outAnimResId = outAnimResId;
        startWithList(texts);
    }

    public void startWithList(List<String> texts) {
        stopFlipping();
        removeAllViews();
        // With no animation ids, pages switch unanimated; the library falls back to its own
        // slide-up animations.
        setInAnimation(inAnimResId == 0 ? null : AnimationUtils.loadAnimation(getContext(), inAnimResId));
        setOutAnimation(outAnimResId == 0 ? null : AnimationUtils.loadAnimation(getContext(), outAnimResId));
        for (int i = 0; i < texts.size(); i++) {
            final int position = i;
            final TextView textView = new TextView(getContext());
            textView.setText(texts.get(i));
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) onItemClickListener.onItemClick(position, textView);
                }
            });
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (texts.size() > 1) startFlipping();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
