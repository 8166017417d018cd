/*
 * Offers a single save button in a centered popup and, when it is pressed with both storage
 * permissions granted, downloads the image at the constructor's URL into a shopat folder on
 * external storage. onClick checks Power's write and read permissions, dismisses, then calls
 * downImg, which shows a LoadingDialog, builds a timestamped target path and starts a
 * FileDownloader task. The completed callback asks the media scanner to index the file, closes the
 * dialog and shows a toast naming the folder; error closes the dialog and shows a failure toast.
 * The dialog field is shared between showLoading and those callbacks, so showLoading has to run
 * before the download starts.
 */
package com.example.shopat.popup;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.shopat.R;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.utils.Power;
import com.example.shopat.utils.ToastUtils;
import com.example.shopat.utils.Tools;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.io.File;

public class PopupSaveImg implements View.OnClickListener {

    private BaseActivity mContext;
    private PopupWindow popupWindow;
    private int rootView;
    private TextView tv_save;
    private String imgUrl;
    /**
     * Ends with a slash, so a file name can be appended directly to form the full path.
     */
    private String mSaveFolder = Environment.getExternalStorageDirectory() + "/shopat/";
    /**
     * Replaced by each showLoading call; the download callbacks close whichever dialog this field
     * holds when they fire.
     */
    private LoadingDialog dialog;

    public PopupSaveImg(BaseActivity mContext, int rootView, String imgUrl) {
        this.mContext = mContext;
        this.rootView = rootView;
        this.imgUrl = imgUrl;

        View view = View.inflate(mContext, R.layout.item_pop_save_img, null);

        tv_save = view.findViewById(R.id.tv_save);

        popupWindow = new PopupWindow(view, mContext.getWindowManager().getDefaultDisplay().getWidth() * 5 / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.pop_anim_kf_map);
        popupWindow.setOutsideTouchable(true);
    }

    public PopupWindow onStart() {
        Tools.closeJp(mContext);
        View root = View.inflate(mContext, rootView, null);

        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        tv_save.setOnClickListener(this);

        return popupWindow;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                // If either permission check returns false, the popup stays open and nothing is
                // downloaded.
                if (Power.getWritePower(mContext) && Power.getReadPower(mContext)) {
                    popupWindow.dismiss();
                    downImg(imgUrl);
                }
                break;
        }
    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * Builds a new loading dialog with texts for the saving, success and failure states and shows
     * it at once.
     */
    public void showLoading() {
        dialog = new LoadingDialog(mContext);
        dialog.setLoadingText("正在保存图片")
                .setSuccessText("保存成功")//显示加载成功时的文字
                .setFailedText("保存失败")
                .setShowTime(500);
        dialog.show();

    }

    /**
     * The file name is the current time in milliseconds plus the extension of the URL's file name,
     * so saving twice does not overwrite and the file stays in the folder.
     */
    public void downImg(String url) {

        showLoading();

        final File appDir = new File(mSaveFolder);
        // mkdir creates only the final directory, not any missing parents, and its boolean result
        // is ignored.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Milliseconds since the epoch, used as the base name without a suffix.
        String fileName = System.currentTimeMillis() + "";
        // The suffix is the extension of the URL's last path segment without query, e.g. ".jpg"
        // for ".../a.jpg?w=1"; none when that name has no dot.
        String ext = MimeTypeMap.getFileExtensionFromUrl(url);
        // With no extension the path is the folder plus the bare millisecond value; e.g. a URL
        // ending in /photo gives a file with no dot in its name.
        final String filePath = mSaveFolder + fileName + (ext.isEmpty() ? "" : "." + ext);
        Log.e("downImg", "fileName--------------" + filePath);

        // FileDownloader delivers these callbacks for the task; only blockComplete, completed,
        // error and warn act here, and the rest are empty.
        FileDownloader.getImpl().create(url)
                .setPath(filePath)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {

                        Log.e("FileDownloader", "blockComplete----------------");
                    }

                    @Override
                    protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {

                    }

                    @Override
                    protected void completed(final BaseDownloadTask task) {
                        // Rebuilds a File from the captured path so it can be turned into a file
                        // Uri for the scanner broadcast.
                        File file = new File(filePath);
                        // 通知系统相册刷新
                        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(file)));

                        // The loading dialog is closed here and in error(); in warn() it stays open.
                        dialog.close();

                        ToastUtils.showToast(mContext, "图片已保存至：/shopat/文件夹下");
                    }

                    @Override
                    protected void paused(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {

                    }

                    @Override
                    protected void error(final BaseDownloadTask task, final Throwable e) {
                        // e.toString() gives the exception class name followed by its message.
                        Log.e("FileDownloader", "error----------------" + e.toString());
                        dialog.close();
                        ToastUtils.showToast(mContext, "保存失败");
                    }

                    @Override
                    protected void warn(final BaseDownloadTask task) {
                        Log.e("FileDownloader", "warn----------------");
                    }
                }).start();

    }


}
