// Stand-in for the ImageViewer library (com.liyi.viewer, not served): only what the app calls.
package com.liyi.viewer;

import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(int position, Object path, ImageView imageView);
}
