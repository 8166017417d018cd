/*
 * Shows a paged list of official material items fetched over HTTP and lets the user copy an item's
 * text, save its images to external storage, or send them to an external share screen. getData
 * posts pageNumber and pageSize, and flush parses the reply into the shared data list, replacing
 * it unless a load-more turned isClear off. Save and share both download an item's comma-separated
 * image URLs through downImg, whose completion callback counts finished files in curSize against
 * downImgSize. It then either reports the save or hands the collected shareFile list to the friend
 * or circle share method chosen in onClick. isShare, shareType and curPosition must be set before
 * downloads start, since the callbacks read them later.
 */
package com.example.shopat.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopat.R;
import com.example.shopat.adapter.MyOfficialImgAdapter;
import com.example.shopat.adapter.MyOfficialListAdapter;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.root.OfficialListRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.Power;
import com.example.shopat.utils.SkipUtils;
import com.example.shopat.utils.ToastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/*-----------------------------------------------------------
 * @Description: 首页-官方素材
 *----------------------------------------------------------*/
public class HomeOfficialActivity extends BaseActivity implements MyOfficialImgAdapter.ItemClick {

    private RecyclerView rl;
    private SmartRefreshLayout srl;
    private TextView tvEmpty;

    private MyOfficialListAdapter adapter;

    /**
     * Items shown in the list; the same list object is handed to MyOfficialListAdapter, so flush
     * changes it in place and then notifies rather than replacing it.
     */
    private List<OfficialListRoot.DataBean.ListBean> data;

    /**
     * Page requested by getData, starting at 1; refresh resets it to 1 and load-more advances it
     * before requesting.
     */
    private int pageNumber = 1;

    private BottomSheetDialog bsdWx;

    private ClipboardManager myClipboard;
    private ClipData myClip;

    /**
     * Download folder under the external storage root; the trailing slash matters because downImg
     * appends the file name directly to this string.
     */
    private String mSaveFolder = Environment.getExternalStorageDirectory() + "/shopat/";

    /**
     * Set from the split URL count just before a batch starts; completion compares curSize to it
     * with ==, so a batch ends only when the counts match exactly.
     */
    private int downImgSize = 0;//图片总数
    /**
     * Reset to 0 by the save and share clicks before a batch, then raised once per finished
     * download.
     */
    private int curSize = 0;//当前下载的图片数量
    /**
     * Row index remembered by the share click so that the sheet clicks in onClick and the circle
     * share's caption read the same item.
     */
    private int curPosition;
    /**
     * Chosen in onClick and read in completed to pick shareWxFriend (0) or shareWxCircle (1).
     */
    private int shareType = 0;//0-微信好友 1-朋友圈
    /**
     * False for save and true for share; completed and error read it to decide which outcome and
     * toast follow the batch.
     */
    private boolean isShare;
    /**
     * True means the next reply replaces the list; onLoadMore clears it for one request and flush
     * sets it back after appending.
     */
    private boolean isClear = true;

    /**
     * Files of the current share batch, cleared when the share sheet opens and filled by completed
     * in the order downloads finish, not in URL order.
     */
    private List<File> shareFile ;

    private LoadingDialog dialog;

    /**
     * Listener of the latest start_multi queue; the sample listener's callbacks compare each
     * task's listener with this field and ignore tasks that do not match.
     */
    private FileDownloadListener downloadListener;

    /**
     * Reassigned on each downImg call; the callback uses that call's own local file path, so later
     * calls overwriting this field do not affect earlier downloads.
     */
    private String picName;//图片名字

    /**
     * Hidden when the item has more than one image, so the circle target is only offered for
     * single-image items.
     */
    private LinearLayout llWxCircle;//朋友圈分享item

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notice);
        // init must run first because it finds rl and the sheet views that the adapter binding and
        // the share click use.
        init();

        //获取剪贴板管理器：
        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        data = new ArrayList<>();
        shareFile = new ArrayList<>();
        adapter = new MyOfficialListAdapter(mContext, this, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child views of a row: copy puts the text on the clipboard, save downloads at
                // once, and share opens the target sheet.
                switch (view.getId()) {
                    case R.id.tv_copy:
                        // TextUtils.isEmpty treats null and "" alike, so either gives a toast
                        // instead of an empty clip.
                        if (!TextUtils.isEmpty(data.get(position).getContent())) {
                            myClip = ClipData.newPlainText("text", data.get(position).getContent());
                            myClipboard.setPrimaryClip(myClip);
                            ToastUtils.showToast(mContext, "内容已复制，粘贴即可使用");
                        } else {
                            ToastUtils.showToast(mContext, "没有可复制粘贴的内容");
                        }
                        break;
                    case R.id.tv_save://直接保存图片到相册
                        isShare = false;
                        curSize = 0;
                        // Both write and read permission checks must pass; otherwise the click
                        // does nothing further here.
                        if (Power.getWritePower(HomeOfficialActivity.this) && Power.getReadPower(HomeOfficialActivity.this)) {
                            if (!TextUtils.isEmpty(data.get(position).getImages())) {
                                // Images are stored as one comma-separated string; each entry
                                // becomes one download, and downImgSize is set to that count so
                                // the loading dialog closes after the last one completes (or when
                                // one fails).
                                List<String> imgs = Arrays.asList(data.get(position).getImages().split(","));
                                downImgSize = imgs.size();

                                showLoading();//开始下载
                                for (int i = 0; i < imgs.size(); i++) {
                                    downImg(imgs.get(i), i);
                                }
                            } else {
                                ToastUtils.showToast(mContext, "暂无图片需要保存");
                            }
                        }

                        break;
                    case R.id.tv_share:
                        curPosition = position;
                        // Sharing checks only write permission, since the images are written
                        // before they are handed over.
                        if (Power.getWritePower(HomeOfficialActivity.this)) {
                            if (!TextUtils.isEmpty(data.get(curPosition).getImages())) {
                                List<String> listImg = Arrays.asList(data.get(curPosition).getImages().split(","));
                                // For example "a.jpg,b.jpg" splits into two entries, so the circle
                                // row is hidden and only the friend target remains.
                                llWxCircle.setVisibility(listImg.size() > 1 ? View.GONE : View.VISIBLE);
                                // The text is copied up front so the user can paste it into the
                                // share screen, since the friend share passes the images on
                                // without their caption.
                                if(!TextUtils.isEmpty(data.get(position).getContent())){
                                    myClip = ClipData.newPlainText("text", data.get(position).getContent());
                                    myClipboard.setPrimaryClip(myClip);
                                    ToastUtils.showToast(mContext, "内容已复制，粘贴即可使用");
                                }
                                // Batch state is reset here, but downloading waits until a target
                                // is picked in onClick.
                                isShare = true;
                                shareFile.clear();
                                curSize = 0;
                                bsdWx.show();
                            } else {
                                ToastUtils.showToast(mContext, "暂无图片需要分享");
                            }

                        }
                        break;
                }
            }
        });

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // isClear is turned off so flush appends the next page instead of replacing the
                // list.
                isClear = false;
                pageNumber++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // isClear stays true on refresh, so the reply for page 1 replaces everything
                // shown.
                pageNumber = 1;
                getData();
            }
        });

        getData();

    }

    /**
     * Sends pageNumber with a fixed page size of 10 as a JSON body; the "GetOfficial" flag matches
     * the case handled in flush.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNumber", String.valueOf(pageNumber));
        map.put("pageSize", "10");

        String json = new JSONObject(map).toString();

        HttpUtil.loadOk(this, Constant.Url_GetOfficial, json, this, "GetOfficial", true);
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("官方素材");

        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "GongGao");
        rl = findViewById(R.id.rl);
        tvEmpty = findViewById(R.id.tv_empty);

        srl.setEnableOverScrollDrag(true);
        // Load-more starts off; flush turns it on only while the reply reports another page.
        srl.setEnableLoadMore(false);

        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);

        bsdWx = new BottomSheetDialog(this);
        bsdWx.setCanceledOnTouchOutside(true);

        // The three rows of the sheet send their clicks to this activity's onClick.
        LinearLayout llWx = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_share_wx, null);
        llWx.findViewById(R.id.ll_wx_friend).setOnClickListener(this);
        llWx.findViewById(R.id.ll_wx_circle).setOnClickListener(this);
        llWx.findViewById(R.id.tv_cancle).setOnClickListener(this);

        llWxCircle = llWx.findViewById(R.id.ll_wx_circle);

        bsdWx.setContentView(llWx);
    }

    @Override
    public void flush(String responseBody, String flag) {
        super.flush(responseBody, flag);
        switch (flag) {
            case "GetOfficial":
                // Both indicators are finished, whichever gesture started the request.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                OfficialListRoot root = JSON.parseObject(responseBody, OfficialListRoot.class);

                // hasNextPage decides whether pulling up can request another page.
                srl.setEnableLoadMore(root.getData().isHasNextPage());
                if(isClear){
                    data.clear();
                }
                data.addAll(root.getData().getList());

                // The empty label shows only when the list holds nothing after the merge.
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                // Restored after each reply so that only the load-more request appends.
                isClear = true;
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_wx_friend://微信好友
                bsdWx.cancel();
                shareType = 0;
                List<String> listFriend = Arrays.asList(data.get(curPosition).getImages().split(","));
                downImgSize = listFriend.size();

                showLoading();//开始下载
                for (int i = 0; i < listFriend.size(); i++) {
                    downImg(listFriend.get(i), i);
                }
                break;
            case R.id.ll_wx_circle://朋友圈
                bsdWx.cancel();
                shareType = 1;
                List<String> listCircle = Arrays.asList(data.get(curPosition).getImages().split(","));
                downImgSize = listCircle.size();
                showLoading();//开始下载
                for (int i = 0; i < listCircle.size(); i++) {
                    downImg(listCircle.get(i), i);
                }
                break;
            case R.id.tv_cancle://取消
                bsdWx.cancel();
                break;
        }

    }

    public void showLoading() {
        // A new dialog is made for each batch and kept in the field, which completed() closes once
        // curSize reaches downImgSize, or error() when a download fails.
        dialog = new LoadingDialog(this);
        dialog.setLoadingText("正在保存图片")
                .setSuccessText("保存成功")
                .setFailedText("保存失败")
                .setShowTime(500);
        dialog.show();
    }

    //----------------------微信分享---------------------------------//

    private void shareWxCircle(List<File> file) {
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        ArrayList<Uri> imageUris = new ArrayList<Uri>();
        for (File f : file) {
            imageUris.add(Uri.fromFile(f));
        }
        // If the first file is not an existing regular file, the intent is started without a
        // stream.
        if (file.get(0).isFile() && file.get(0).exists()) {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(mContext, Constant.AUTHORITY, file.get(0));
            } else {
                uri = Uri.fromFile(file.get(0));
            }
            imageUris.add(uri);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        }
        intent.putExtra("Kdescription", data.get(curPosition).getContent());
        // 启动分享
        startActivity(intent);
    }

    /**
     * 分享带有描述文字的图片
     *
     * @param kdescription 描述
     * @param list         全路径的图片
     */
    private void shareImage(String kdescription, List<File> list) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putExtra("Kdescription", kdescription);
        ArrayList<Uri> imageUris = new ArrayList<>();
        for (File file : list) {
            if (file.isFile() && file.exists()) {
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(mContext, Constant.AUTHORITY, file);
                } else {
                    uri = Uri.fromFile(file);
                }
                imageUris.add(uri);
            }

        }

        intent.putExtra(Intent.EXTRA_STREAM, imageUris);
        startActivity(intent);
    }

    /**
     * Sends every existing file in one ACTION_SEND_MULTIPLE intent to the friend share screen.
     * From API 24 each file is first inserted into the system image store through MediaStore and
     * the returned content uri is used; below that a file uri is used. Any exception, including
     * one from starting the activity when no app handles the component, ends in a failure toast.
     */
    private void shareWxFriend(List<File> file) {
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareImgUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        ArrayList<Uri> imageUris = new ArrayList<Uri>();
        try {
            for (File f : file) {
                if (f.isFile() && f.exists()) {
                    Log.e("file", "file-----------" + f.getAbsolutePath());
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                        uri = Uri.parse(MediaStore.Images.Media.insertImage(mContext.getContentResolver(), f.getAbsolutePath(), f.getName(), null));
                    } else {
                        uri = Uri.fromFile(f);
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

    //--------------多线程下载管理-----------------//
    public void start_multi(int position) {

        downloadListener = createLis();
        final FileDownloadQueueSet queueSet = new FileDownloadQueueSet(downloadListener);
        final List<BaseDownloadTask> tasks = new ArrayList<>();

        List<String> imgs = Arrays.asList(data.get(position).getImages().split(","));

        Log.d("feifei", "imgs-------------------" + imgs.size());

        for (int i = 0; i < imgs.size(); i++) {
            String fileName = System.currentTimeMillis() + "." + MimeTypeMap.getFileExtensionFromUrl(imgs.get(i));
            Log.d("feifei", "file-------------------" + mSaveFolder + fileName);

            BaseDownloadTask task = FileDownloader.getImpl().create(imgs.get(i))
                    .setPath(mSaveFolder, true);

            tasks.add(task);
        }

        queueSet.setCallbackProgressTimes(100);
        queueSet.setCallbackProgressMinInterval(100);
        queueSet.setAutoRetryTimes(1);

        // 避免回调过于频繁导致掉帧
        FileDownloader.enableAvoidDropFrame();

        queueSet.downloadSequentially(tasks);
        queueSet.start();
    }


    /**
     * 下载图片并记录文件路径
     */
    public void downImg(String url,int i) {
        File appDir = new File(mSaveFolder);
        // mkdir creates only the last directory, which is enough here because the folder sits
        // directly under the storage root.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The current time with the index appended keeps names apart within one batch; for example
        // time 1000 with i = 2 gives "10002".
        picName = String.valueOf(System.currentTimeMillis()) +i;

        // The extension is that of the URL's last path segment without query, so a URL like
        // ".../a.jpg?w=1" saves as ".jpg"; a name with no dot gets none.
        String ext = MimeTypeMap.getFileExtensionFromUrl(url);
        String fileName = mSaveFolder + picName + (ext.isEmpty() ? "" : "." + ext);

        Log.e("downImg", "fileName--------------" + fileName);

        FileDownloader.getImpl().create(url).setPath(fileName).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }


            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // A media scan broadcast lets the saved file appear among the device's images.
                File file = new File(fileName);
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

                // For example, with three URLs the third completion makes curSize 3, equal to
                // downImgSize, and ends the batch.
                curSize++;
                shareFile.add(file);
                if (!isShare && curSize == downImgSize) {
                    dialog.close();
                    ToastUtils.showToast(mContext, "图片已保存至：/shopat/文件夹下");
                } else if(isShare && curSize == downImgSize){
                    dialog.close();
                    if(shareType == 0){//微信好友分享
                        shareWxFriend(shareFile);
                    } else {
                        shareWxCircle(shareFile);
                    }
                }
                Log.e("FileDownloader", "completed--------downImgSize--------" + downImgSize + "------curSize----------" + curSize);
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                Log.e("FileDownloader", "error----------------" + e.toString());
                // The dialog closes at once, but the failed file never raises curSize, so the
                // count cannot reach downImgSize and no save toast or share follows for this
                // batch.
                dialog.close();
                ToastUtils.showToast(mContext, isShare ? "分享失败" : "保存失败");
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                Log.e("FileDownloader", "warn----------------");
            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {

            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {
                Log.e("FileDownloader", "blockComplete----------------");
            }
        }).start();
    }

    /**
     * Sample listener for start_multi's queue. Each callback first returns unless the task's
     * listener is the current downloadListener. Counting happens in blockComplete, which shares
     * curSize and downImgSize with downImg and closes the dialog when they match.
     */
    public FileDownloadListener createLis() {
        return new FileDownloadSampleListener() {

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (task.getListener() != downloadListener) {
                    return;
                }

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (task.getListener() != downloadListener) {
                    return;
                }

                // The percent is computed in double arithmetic, so a totalBytes of 0 gives NaN or
                // Infinity in the log rather than an exception.
                Log.d("feifei", "progress taskId:" + task.getId() + ",fileName:" + task.getFilename() + ",soFarBytes:" + soFarBytes + ",totalBytes:" + totalBytes + ",percent:" + (soFarBytes * 1.0 / totalBytes) + ",speed:" + task.getSpeed());
            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {
                if (task.getListener() != downloadListener) {
                    return;
                }

                curSize++;
                if (curSize == downImgSize) {
                    dialog.close();
                }
                Log.d("feifei", "curSize--------------" + curSize + "--------downImgSize------" + downImgSize);
                Log.d("feifei", "blockComplete taskId:" + task.getId() + ",filePath:" + task.getPath() + ",fileName:" + task.getFilename() + ",speed:" + task.getSpeed() + ",isReuse:" + task.reuse());
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                if (task.getListener() != downloadListener) {
                    return;
                }

                Log.d("feifei", "completed taskId:" + task.getId() + ",isReuse:" + task.reuse());


            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (task.getListener() != downloadListener) {
                    return;
                }

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                if (task.getListener() != downloadListener) {
                    return;
                }

                Log.d("feifei", "error taskId:" + task.getId() + ",e:" + e.getLocalizedMessage());

            }

            @Override
            protected void warn(BaseDownloadTask task) {
                if (task.getListener() != downloadListener) {
                    return;
                }

                Log.d("feifei", "warn taskId:" + task.getId());
            }
        };

    }

    @Override
    public void goBack(View view) {
        finish();
    }

    /**
     * Reports the outcome of a share-SDK share with a toast; onStart only logs.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.e("share", "分享------onStart");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showToast(mContext, "分享成功");

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showToast(mContext, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showToast(mContext, "取消分享");
        }
    };

    @Override
    public void onItemClickListener(int type, int position, String flag) {
        switch (flag) {
            case "look":
                ArrayList<String> imgs = new ArrayList<String>();
                // The copy is needed because Arrays.asList returns a fixed-size view, not the
                // ArrayList the viewer call takes.
                imgs.addAll(Arrays.asList(data.get(position).getImages().split(",")));
                SkipUtils.toLookImgActivity(this, type, imgs);
                break;
            default:
                break;
        }
    }
}
