/*
 * Renders an authorization certificate for the `MineRoot.DataBean` passed in the intent under
 * "bean", then lets the user save it as an image and share it. `init` builds the certificate text
 * with the holder's name and WeChat ID underlined, and shows a one-year term taken from
 * `createAt`. Tapping the right title text, once write permission is granted, clears `fileImg`,
 * shows the loading dialog and calls `outShareToPhoto`. That method snapshots `frameRoot`, writes
 * a PNG on a worker thread, adds the file to `fileImg`, then on the UI thread closes `dialog` and
 * opens the `bsdWx` bottom sheet. The sheet's two entries hand `fileImg` to fixed share screens of
 * the `com.tencent.mm` package. `showLoading` must run before `outShareToPhoto`, because both
 * worker outcomes call `dialog.close()`.
 */
package com.example.shopat.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.FileProvider;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.shopat.R;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.root.MineRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.Power;
import com.example.shopat.utils.ToastUtils;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class MineCertificateActivity extends BaseActivity {

    private TextView tvRight;
    private FrameLayout frameRoot;
    private LoadingDialog dialog;
    private BottomSheetDialog bsdWx;
    private TextView tvCertContent;
    private TextView tvTime;
    private MineRoot.DataBean bean;
    private String certLeft = "　　兹授权 ";
    private String certRight = " 为星辰优选旗下经销商，所在网络销售的产品均由本公司授权销售，保证产品全部为优质产品，未获得授权书所销售产品本司均不负责，同时获得授权书的经销商必须遵守我司各项规章制度。";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_certificate);

        init();

    }

    /**
     * Requires the "bean" extra to be non-null, with a `createAt` of at least 10 characters whose
     * first 4 are digits; otherwise the `substring` or `Integer.valueOf` calls throw before the
     * view is set up.
     */
    private void init() {
        setBtnBackEnable();
        setTitleTxt("授权书");
        setTitleRightTxt("保存并分享");
        // Created here and reused by every save, which clears it first, so a share always works on
        // the image from the latest save.
        fileImg = new ArrayList<>();
        bean = (MineRoot.DataBean) getIntent().getSerializableExtra("bean");
        // The year part of `createAt` plus one, used below as the end year of the term.
        int endYear = Integer.valueOf(bean.getCreateAt().substring(0, 4)) + 1;

        tvRight = findViewById(R.id.tv_right_text);
        tvCertContent = findViewById(R.id.tv_cert_content);
        tvTime = findViewById(R.id.tv_time);
        frameRoot = findViewById(R.id.frame_root);
        tvRight.setOnClickListener(this);

        // Text layout: `certLeft` (6 chars, ending in a space), the name, " 微信号 " (5 chars, with a
        // space at each end), the WeChat ID, then `certRight`, which also starts with a space. The
        // span offsets below rely on these exact lengths.
        SpannableString spanText= new SpannableString(certLeft +bean.getName() + " 微信号 " + bean.getWechat()+certRight);// 获取要显示的文本
        // The spans only change drawing to black and underlined; their `onClick` does nothing. The
        // range covers the space before the name, the name and the space after it. For a name of
        // length 2 that is [5, 9).
        spanText.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLACK);
                ds.setUnderlineText(true);

            }

            @Override
            public void onClick(View widget) {

            }
        }, certLeft.length()-1, certLeft.length() + bean.getName().length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 添加点击事件
        // Start `6 + n + 4` is the last space of " 微信号 ", and the end takes in the first space of
        // `certRight`. So the span covers space, WeChat ID, space: with n = 2 and an ID of 5
        // characters that is [12, 19).
        spanText.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLACK);
                ds.setUnderlineText(true);

            }

            @Override
            public void onClick(View widget) {

            }
        }, certLeft.length() + bean.getName().length() + 4, certLeft.length() + bean.getName().length() + 6 + bean.getWechat().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 添加点击事件
        tvCertContent.setText(spanText);
        // Shows `createAt[0,10]` to `endYear + createAt[4,10]`, so a `createAt` starting
        // yyyy-MM-dd ends on the same month and day one year later.
        tvTime.setText("授权期限:" + bean.getCreateAt().substring(0, 10) + "至" + endYear + bean.getCreateAt().substring(4, 10));

        // Built once here and only shown after a successful save, so the share entries act on a
        // filled `fileImg`.
        bsdWx = new BottomSheetDialog(this);
        bsdWx.setCanceledOnTouchOutside(true);
        LinearLayout llWx = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_share_wx, null);
        llWx.findViewById(R.id.ll_wx_friend).setOnClickListener(this);
        llWx.findViewById(R.id.ll_wx_circle).setOnClickListener(this);
        llWx.findViewById(R.id.tv_cancle).setOnClickListener(this);
        bsdWx.setContentView(llWx);

    }

    private Bitmap bmp;
    private String imgPath;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right_text:
                // With no write permission nothing is saved and no dialog opens.
                if (Power.getWritePower(this)) {
                    fileImg.clear();
                    showLoading();
                    outShareToPhoto();
                }
                break;
            case R.id.ll_wx_circle://朋友圈
                bsdWx.cancel();
                shareWxCircle(fileImg);
                break;
            case R.id.ll_wx_friend://微信好友
                bsdWx.cancel();
                shareWxFriend(fileImg);
                break;
            case R.id.tv_cancle:
                bsdWx.cancel();
                break;
        }
    }

    /**
     * Captures `frameRoot` on the UI thread and does the file I/O on a new thread. `frameRoot`
     * must already be laid out: `Bitmap.createBitmap` throws on a zero width or height.
     */
    public void outShareToPhoto() {
        bmp = Bitmap.createBitmap(frameRoot.getWidth(), frameRoot
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        frameRoot.draw(canvas);

        File file = new File(Environment.getExternalStorageDirectory() + "/shopat/");
        if (!file.exists()) {
            file.mkdirs();
        }
        // The millisecond timestamp in the name keeps each save from overwriting the previous
        // image.
        imgPath = Environment.getExternalStorageDirectory() + "/shopat/" + System.currentTimeMillis() + ".png";

        new Thread() {
            @Override
            public void run() {
                try {
                    File f = new File(imgPath);//这里定义一个file对象，file对象就是你所定保存的文件地址
                    FileOutputStream fos = new FileOutputStream(f);
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.close();
                    // Asks the media scanner to index the new file so it shows up in the gallery.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                            .fromFile(f)));
                    // Added before the UI-thread callback, so the list holds the file by the time
                    // the bottom sheet appears.
                    fileImg.add(f);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.close();
                            ToastUtils.showToast(mContext, "图片已保存至：/shopat/文件夹下");
                            bsdWx.show();
                        }
                    });

                } catch (Exception e1) {
                    e1.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.close();
                            ToastUtils.showToast(mContext, "图片保存失败");
                        }
                    });
                }

            }

        }.start();

    }

    /**
     * Assigns the field that both outcomes of `outShareToPhoto` close, so it must be called first.
     */
    public void showLoading() {
        dialog = new LoadingDialog(this);
        dialog.setLoadingText("正在生成图片，请稍等")
                .setSuccessText("")
                .setFailedText("加载失败")
                .setShowTime(500);
        dialog.show();
    }

    private void shareWxFriend(List<File> imgs) {
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        ArrayList<Uri> imageUris = new ArrayList<>();
        try {
            for (File file : imgs) {
                if (file.isFile() && file.exists()) {
                    Log.e("file", "file-----------" + file.getAbsolutePath());
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = Uri.parse(MediaStore.Images.Media.insertImage(mContext.getContentResolver(), file.getAbsolutePath(), file.getName(), null));
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    imageUris.add(uri);
                }
            }
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showToast(mContext.getApplicationContext(), "分享失败");
        }
    }

    /**
     * Sends a single image: only `imgs.get(0)` is put in `EXTRA_STREAM`, as a `FileProvider` URI
     * under `Constant.AUTHORITY` from Android N and a file URI below it. An empty list makes
     * `get(0)` throw, and neither that nor `startActivity` is caught here.
     */
    private void shareWxCircle(List<File> imgs) {
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");

        //获取到图片uri
        ArrayList<Uri> imageUris = new ArrayList<Uri>();
        for (File file : imgs) {
            imageUris.add(Uri.fromFile(file));
        }
        if (imgs.get(0).isFile() && imgs.get(0).exists()) {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(mContext, Constant.AUTHORITY, imgs.get(0));
            } else {
                uri = Uri.fromFile(imgs.get(0));
            }
            imageUris.add(uri);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        }

        startActivity(intent);
    }

    private List<File> fileImg;


    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetMineMsg":
                MineRoot root = JSON.parseObject(json, MineRoot.class);
                break;
            default:
                break;
        }
    }
}
