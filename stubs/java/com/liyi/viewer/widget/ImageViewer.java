// Stand-in for the ImageViewer library (com.liyi.viewer, not served): only what the app calls.
// Shows the chosen image full screen over the page; a tap or Back closes it.
package com.liyi.viewer.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.liyi.viewer.ImageLoader;

import java.util.List;

public class ImageViewer extends FrameLayout {

    private final ImageView imageView;
    private ImageLoader imageLoader;
    private List<?> imageData;

    public ImageViewer(Context context) {
        this(context, null);
    }

    public ImageViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setVisibility(GONE);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setImageData(List<?> imageData) {
        this.imageData = imageData;
    }

    /**
     * Only the image at this position is shown, with no swiping to the other images in the list as
     * the library's viewer offers.
     */
    public void watch(int position) {
        imageLoader.displayImage(position, imageData.get(position), imageView);
        setVisibility(VISIBLE);
        bringToFront();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && getVisibility() == VISIBLE) {
            setVisibility(GONE);
            return true;
        }
        return false;
    }
}
