/*
 * Sends HTTP requests for an Activity through OkHttp and reports each outcome to a CallBack,
 * tagged with the caller's flag string. Each loadOk overload builds its own OkHttpClient and
 * request (a query or path GET, a JSON POST, a multipart upload, or a raw-bytes GET) and enqueues
 * it. OkHttp runs the callbacks on a worker thread, so they read the body there and then hop to
 * the UI thread with runOnUiThread. Most overloads screen the reply text, parse it into Root with
 * fastjson and choose between flush and timeOut. isExist and isConnect are the shared guards, and
 * body is the shared reader.
 */
package com.example.shopat.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.shopat.root.Root;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * http请求和封装
 */


public class HttpUtil {

    /**
     * Returns true only when a context is given and the active network reports itself available. A
     * null context, or no active network, gives false.
     */
    public static boolean isConnect(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo gives null when no network is active, and the next check
            // handles that case instead of dereferencing it.
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * get请求加载数据
     *
     * @param activity 不为空 判断当前activity不为空
     * @param urlPath  url地址
     * @param cb       数据回调函数
     * @param flag     请求标记
     */
    public static void loadOk(final Activity activity, String urlPath, Map<String, String> params, final CallBack cb, final String flag) {
        // GET with a query string built from params. Unlike most overloads, it does no isExist or
        // isConnect check before sending, so a missing network shows up only later, through
        // onFailure.
        final LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setLoadingText("加载中...")
                .setSuccessText("加载成功")//显示加载成功时的文字
                .setFailedText("加载失败")
                .setShowTime(500);
        // A new client is built for every request, with 10-second connect, read and write
        // timeouts. A call that runs past any of them ends in onFailure.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS).build();
        String url = getUrl(urlPath, params);
        Request request = new Request.Builder().url(url).build();

        Log.e("GET---URL", "url--" + url);
        // enqueue returns at once, and OkHttp calls back on one of its own threads. That is why
        // every CallBack call below is wrapped in runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // The IOException detail is dropped, and the caller always gets the fixed
                // network-error message for this flag.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cb.timeOut(flag, "网络异常，请检查网络");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // body has already passed a failed read to this.onFailure, so returning on null
                // stops the same failure from being reported twice.
                final String json = body(this, call, response);
                if (json == null) return;

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("flag>>>" + flag, json);

                        // These are plain substring tests on the whole reply. Text that contains
                        // "Exception", "Error" or "<body>" anywhere, even inside a field value, or
                        // that has no "{", is reported as a parse error and never reaches
                        // fastjson.
                        if (TextUtils.isEmpty(json) || json.contains("Exception") || json.contains("Error") || json.contains("<body>") || !json.contains("{")) {

                            cb.timeOut(flag, "json解析异常");
                            return;
                        }
                        try {
                            // Text that fastjson cannot map onto Root throws, and the catch below
                            // passes that exception's message to timeOut.
                            Root root = JSON.parseObject(json, Root.class);
                            // Routing works like this. A nonzero code reports result when it is
                            // non-empty, and msg otherwise. A zero code with a nonzero rstFlag
                            // reports errMsg. Only when both are zero does flush get the raw text.
                            // For example, {"code":1,"msg":"m","result":""} gives
                            // timeOut(flag,"m").
                            if (root.getCode() != 0) {
                                if (TextUtils.isEmpty(root.getResult())) {
                                    cb.timeOut(flag, root.getMsg());
                                } else {
                                    cb.timeOut(flag, root.getResult());
                                }
                            } else if (root.getRstFlag() != 0) {
                                cb.timeOut(flag, root.getErrMsg());
                            } else {
                                // flush gets the original JSON text, not the Root, so the caller
                                // parses it into its own type.
                                cb.flush(json, flag);
                            }
                        } catch (Exception e) {
                            cb.timeOut(flag, e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }

    public static void loadOk(final Activity activity, String urlPath, String param, final CallBack cb, final String flag) {
        final LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setLoadingText("加载中...")
                .setSuccessText("加载成功")//显示加载成功时的文字
                .setFailedText("加载失败")
                .setShowTime(500);
        // The dialog is shown before the call is enqueued. Every path out of the callbacks closes
        // it on the UI thread, including a failed body read, which goes through onFailure.
        dialog.show();
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS).build();
        String s = urlPath + "/" + param;
        Request request = new Request.Builder().url(s).build();

        Log.e("GET---URL", "url--" + s);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.close();
                        cb.timeOut(flag, "网络异常，请检查网络");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = body(this, call, response);
                if (json == null) return;

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("flag>>>" + flag, json);
                        // The dialog is closed before the reply is screened, so it goes away
                        // whether the result ends in flush or in timeOut.
                        dialog.close();
                        if (TextUtils.isEmpty(json) || json.contains("Exception") || json.contains("Error") || json.contains("<body>") || !json.contains("{")) {
                            cb.timeOut(flag, "json解析异常");
                            return;
                        }
                        try {
                            Root root = JSON.parseObject(json, Root.class);
                            if (root.getCode() != 0) {
                                if (TextUtils.isEmpty(root.getResult())) {
                                    cb.timeOut(flag, root.getMsg());
                                } else {
                                    cb.timeOut(flag, root.getResult());
                                }
                            } else if (root.getRstFlag() != 0) {
                                cb.timeOut(flag, root.getErrMsg());
                            } else {
                                cb.flush(json, flag);
                            }
                        } catch (Exception e) {
                            cb.timeOut(flag, e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }


    /**
     * post请求加载数据
     *
     * @param activity 不为空 判断当前activity不为空
     * @param urlPath  url地址
     * @param json     请求参数json
     * @param cb       数据回调函数
     * @param flag     请求标记
     * @param isShow   是否显示加载框
     */
    public static void loadOk(final Activity activity, String urlPath, String json, final CallBack cb, final String flag, final boolean isShow) {
        // POST that sends json as the request body. The payload is logged before any check, even
        // when the activity is already gone.
        Log.i("json>>>" + flag, json);
        // A null or finishing activity makes the method return without calling cb at all. A
        // missing network instead calls timeOut at once, on the caller's thread rather than
        // through runOnUiThread.
        if (!isExist(activity)) return;
        Log.e("isConnect", HttpUtil.isConnect(activity) + "-------------------------");
        if (!isConnect(activity)) {
            cb.timeOut(flag, "网络异常，请检查网络");
            return;
        }


        final LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setLoadingText("加载中...")
                .setSuccessText("加载成功")//显示加载成功时的文字
                .setFailedText("加载失败")
                .setShowTime(500);
        // The dialog is shown only when isShow is set and the activity is still running. The
        // callbacks repeat the same test before closing it.
        if (isShow && dialog != null && activity != null && !activity.isFinishing())
            dialog.show();
        // This overload uses 30-second timeouts, where the other overloads use 10.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).build();

        //MediaType  设置Content-Type 标头中包含的媒体类型值
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        // The body is labelled application/json with UTF-8 and posted to urlPath exactly as given,
        // with no query string added.
        Request request = new Request.Builder()
                .url(urlPath)
                .post(requestBody)
                .build();


        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // If the activity has finished by the time OkHttp gives up, the result is dropped
                // and cb is never called for this flag.
                if (!isExist(activity)) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isShow && dialog != null && activity != null && !activity.isFinishing())
                            dialog.close();
                        cb.timeOut(flag, "网络异常，请检查网络");
                        Log.e("isConnect", HttpUtil.isConnect(activity) + "---------onFailure----------------");
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = body(this, call, response);
                if (json == null) return;
                // The body is read before the existence check, so the response is always drained.
                // An activity that finished in the meantime still stops delivery.
                if (!isExist(activity)) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isShow && dialog != null && activity != null && !activity.isFinishing())
                            dialog.close();
                        Log.i("flag>>>" + flag, json);

                        if (TextUtils.isEmpty(json) || json.contains("Exception") || json.contains("Error") || json.contains("<body>") || !json.contains("{")) {
                            Log.i("flag>>>" + flag, "json解析异常");
                            cb.timeOut(flag, "json解析异常");
                            return;
                        }
                        try {
                            Root root = JSON.parseObject(json, Root.class);
                            // A code of 6667 (signed in on another device) is handed to flush before
                            // the code and rstFlag checks, so the caller can sign the user out.
                            if (root.getCode() == 6667) {
                                cb.flush(json, flag);
                            } else if (root.getCode() != 0) {
                                if (TextUtils.isEmpty(root.getResult())) {
                                    cb.timeOut(flag, root.getMsg());
                                } else {
                                    cb.timeOut(flag, root.getResult());
                                }
                            } else if (root.getRstFlag() != 0) {
                                // This branch is reached only when code is 0. For example,
                                // {"code":0,"rstFlag":1,"errMsg":"e"} gives timeOut(flag,"e").
                                cb.timeOut(flag, root.getErrMsg());
                            } else {
                                cb.flush(json, flag);
                            }
                        } catch (Exception e) {
                            cb.timeOut(flag, e.getMessage());
                            e.printStackTrace();
                        }

                    }
                });
            }
        });

    }

    //拼接url
    private static String getUrl(String url, Map<String, String> params) {
        if (!url.endsWith("?"))
            url = url + "?";
        Set<String> set = params.keySet();
        for (String string : set) {
            String value = params.get(string);
            try {
                url += string + "=" + URLEncoder.encode(value, "utf-8") + "&";
            } catch (UnsupportedEncodingException e) {
                // If a value fails to encode, that entry is logged and left out, and the loop goes
                // on with the rest.
                e.printStackTrace();
            }
        }
        return url.substring(0, url.length() - 1);
    }

    /**
     * GET that hands the raw reply bytes to flush(byte[]). There is no text screening and no Root
     * parsing, so a reply of any content type reaches the caller as it is.
     */
    public static void loadOk(final Activity activity, String urlPath, final CallBack cb, final String flag, final boolean isShow) {

        if (!isExist(activity)) return;

        if (!isConnect(activity)) {
            cb.timeOut(flag, "网络异常，请检查网络");
            return;
        }

        final LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setLoadingText("加载中...")
                .setSuccessText("加载成功")//显示加载成功时的文字
                .setFailedText("加载失败")
                .setShowTime(500);
        if (isShow)
            dialog.show();
        // Only connect and read timeouts are set here, so the write timeout keeps OkHttp's
        // default.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();


        Request request = new Request.Builder()
                .url(urlPath)
                .build();


        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if (!isExist(activity)) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isShow)
                            dialog.close();
                        cb.timeOut(flag, "网络异常，请检查网络");

                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The bytes are read on the OkHttp thread, so the UI-thread runnable only passes
                // along data already in memory.
                final byte[] b;
                try {
                    b = response.body().bytes();
                } catch (IOException e) {
                    // onFailure is called directly, so a failed read closes the dialog and reports
                    // the network-error message the same way a failed call does.
                    onFailure(call, e);
                    return;
                }
                if (!isExist(activity)) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isShow)
                            dialog.close();
                        try {
                            cb.flush(b, flag);
                        } catch (Exception e) {
                            cb.timeOut(flag, e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }

    /**
     * post请求加载数据
     *
     * @param activity 不为空 判断当前activity不为空
     * @param urlPath  url地址
     * @param data     请求参数键值对
     * @param cb       数据回调函数
     * @param flag     请求标记
     * @param imgs     图片集合
     */
    public static void loadOk(final Activity activity, String urlPath, HashMap<String, String> data, final CallBack cb, final String flag, ArrayList<HashMap<String, String>> imgs) {
        // Multipart POST with text fields and any number of images. The dialog is shown
        // unconditionally here and closed unconditionally in both callbacks.
        if (!isExist(activity)) return;

        Log.e("isConnect", HttpUtil.isConnect(activity) + "-------------------------");
        if (!isConnect(activity)) {
            cb.timeOut(flag, "网络异常，请检查网络");
            return;
        }

        final LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setLoadingText("加载中...")
                .setSuccessText("加载成功")//显示加载成功时的文字
                .setFailedText("加载失败")
                .setShowTime(100);
        dialog.show();
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Every key and value becomes a form field through toString. A null key or value throws
        // here, before any request is sent.
        for (Map.Entry entry : data.entrySet()) {
            requestBody.addFormDataPart(entry.getKey().toString(), entry.getValue().toString());
        }
        // Each map must hold the file path under "img". All files go under the same part name
        // "files", so the server receives a repeated field. An empty list sends only the text
        // fields.
        for (HashMap<String, String> map : imgs) {
            File file = new File(map.get("img"));
            RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
            requestBody.addFormDataPart("files", file.getName(), body);
        }


        Request request = new Request.Builder()
                .url(urlPath)
                .post(requestBody.build())
                .build();


        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if (!isExist(activity)) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.close();
                        cb.timeOut(flag, "网络异常，请检查网络");
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = body(this, call, response);
                if (json == null) return;
                if (!isExist(activity)) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.close();

                        Log.i("flag>>>" + flag, json);

                        if (TextUtils.isEmpty(json) || json.contains("Exception") || json.contains("Error") || json.contains("<body>") || !json.contains("{")) {
                            cb.timeOut(flag, "json解析异常");
                            return;
                        }
                        try {
                            Root root = JSON.parseObject(json, Root.class);
                            // Unlike the GET and JSON POST routing, a nonzero code here always
                            // reports msg, and result is never looked at.
                            if (root.getCode() != 0) {
                                cb.timeOut(flag, root.getMsg());
                            } else if (root.getRstFlag() != 0) {
                                cb.timeOut(flag, root.getErrMsg());
                            } else {
                                cb.flush(json, flag);
                            }
                        } catch (Exception e) {
                            cb.timeOut(flag, e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }

    /**
     * post请求加载数据
     *
     * @param activity 不为空 判断当前activity不为空
     * @param urlPath  url地址
     * @param data     请求参数键值对
     * @param cb       数据回调函数
     * @param flag     请求标记
     * @param img      图片
     * @param isShow   是否显示加载框
     */
    public static void loadOk(final Activity activity, String urlPath, HashMap<String, String> data, final CallBack cb, final String flag, String img, final boolean isShow) {
        // Multipart POST with text fields plus one image sent as the part "file". The dialog
        // follows isShow.
        if (!isExist(activity)) return;

        if (!isConnect(activity)) {
            cb.timeOut(flag, "网络异常，请检查网络");
            return;
        }

        final LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setLoadingText("加载中...")
                .setSuccessText("加载成功")//显示加载成功时的文字
                .setFailedText("加载失败")
                .setShowTime(100);
        if (isShow)
            dialog.show();
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry entry : data.entrySet()) {
            requestBody.addFormDataPart(entry.getKey().toString(), entry.getValue().toString());
        }

        // img must not be null, because new File(null) throws before the request is built.
        File file = new File(img);
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        requestBody.addFormDataPart("file", file.getName(), body);

        Request request = new Request.Builder()
                .url(urlPath)
                .post(requestBody.build())
                .build();


        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if (!isExist(activity)) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isShow)
                            dialog.close();
                        cb.timeOut(flag, "网络异常，请检查网络");
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = body(this, call, response);
                if (json == null) return;
                if (!isExist(activity)) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isShow)
                            dialog.close();
                        Log.i("flag>>>" + flag, json);

                        if (TextUtils.isEmpty(json) || json.contains("Exception") || json.contains("Error") || json.contains("<body>") || !json.contains("{")) {
                            cb.timeOut(flag, "json解析异常");
                            return;
                        }
                        try {
                            Root root = JSON.parseObject(json, Root.class);
                            if (root.getCode() != 0) {
                                cb.timeOut(flag, root.getMsg());
                            } else if (root.getRstFlag() != 0) {
                                cb.timeOut(flag, root.getErrMsg());
                            } else {
                                cb.flush(json, flag);
                            }
                        } catch (Exception e) {
                            cb.timeOut(flag, e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }

    /**
     * post请求加载数据
     *
     * @param activity 不为空 判断当前activity不为空
     * @param urlPath  url地址
     * @param cb       数据回调函数
     * @param flag     请求标记
     * @param img      文件
     * @param isShow   是否显示加载框
     */
    public static void loadOk(final Activity activity, String urlPath, final CallBack cb, final String flag, String img, final boolean isShow) {
        // Multipart POST made of a single file part named "file", with no text fields. The
        // callbacks close the dialog only when isShow is set and the activity is not finishing.
        if (!isExist(activity)) return;

        if (!isConnect(activity)) {
            cb.timeOut(flag, "网络异常，请检查网络");
            return;
        }

        final LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setLoadingText("加载中...")
                .setSuccessText("加载成功")//显示加载成功时的文字
                .setFailedText("加载失败")
                .setShowTime(100);
        if (isShow)
            dialog.show();
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

        // With no fields added, the form's only content is the file part below.
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);

        File file = new File(img);
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        requestBody.addFormDataPart("file", file.getName(), body);

        Request request = new Request.Builder()
                .url(urlPath)
                .post(requestBody.build())
                .build();


        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if (!isExist(activity)) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isShow && dialog != null && activity != null && !activity.isFinishing())
                            dialog.close();
                        cb.timeOut(flag, "网络异常，请检查网络");


                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = body(this, call, response);
                if (json == null) return;
                if (!isExist(activity)) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isShow && dialog != null && activity != null && !activity.isFinishing())
                            dialog.close();
                        Log.i("flag>>>" + flag, json);

                        if (TextUtils.isEmpty(json) || json.contains("Exception") || json.contains("Error") || json.contains("<body>") || !json.contains("{")) {
                            cb.timeOut(flag, "json解析异常");
                            return;
                        }
                        try {
                            Root root = JSON.parseObject(json, Root.class);
                            if (root.getCode() != 0) {
                                cb.timeOut(flag, root.getMsg());
                            } else if (root.getRstFlag() != 0) {
                                cb.timeOut(flag, root.getErrMsg());
                            } else {
                                cb.flush(json, flag);
                            }
                        } catch (Exception e) {
                            cb.timeOut(flag, e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }


    /**
     * post请求加载数据
     *
     * @param activity 不为空 判断当前activity不为空
     * @param urlPath  url地址
     * @param cb       数据回调函数
     * @param flag     请求标记
     * @param image    图片数组
     */
    public static void loadOk(final Activity activity, String urlPath, final CallBack cb, final String flag, ArrayList<File> image) {
        // Uploads only image.get(0) as the part "file", and any later entries are ignored. The
        // list must hold at least one file, or get(0) throws after the dialog has been shown.
        if (!isExist(activity)) return;
        if (!isConnect(activity)) {
            cb.timeOut(flag, "网络异常，请检查网络");
            return;
        }

        final LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setLoadingText("加载中...")
                .setSuccessText("加载成功")//显示加载成功时的文字
                .setFailedText("加载失败")
                .setShowTime(500);
        dialog.show();
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);

        // The part is named after the file itself, so the server sees the local file name.
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), image.get(0));
        requestBody.addFormDataPart("file", image.get(0).getName(), body);

        Request request = new Request.Builder()
                .url(urlPath)
                .post(requestBody.build())
                .build();


        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if (!isExist(activity)) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && activity != null && !activity.isFinishing())
                            dialog.close();
                        cb.timeOut(flag, "网络异常，请检查网络");
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = body(this, call, response);
                if (json == null) return;
                if (!isExist(activity)) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && activity != null && !activity.isFinishing())
                            dialog.close();
                        Log.i("flag>>>" + flag, json);

                        // This screen tests for "html" instead of "<body>". As in the other
                        // overloads, any reply that contains the word anywhere is rejected.
                        if (TextUtils.isEmpty(json) || json.contains("Exception") || json.contains("Error") || json.contains("html") || !json.contains("{")) {
                            cb.timeOut(flag, "json解析异常");
                            return;
                        }
                        try {
                            Root root = JSON.parseObject(json, Root.class);
                            // Only code is checked here. rstFlag is not consulted, so code 0
                            // always reaches flush.
                            if (root.getCode() != 0) {
                                cb.timeOut(flag, root.getMsg());
                            } else {
                                cb.flush(json, flag);
                            }
                        } catch (Exception e) {
                            cb.timeOut(flag, e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }


    /**
     * 回调接口
     */
    public interface CallBack {

        /**
         * Receives the raw bytes from the byte-array GET overload. Anything it throws is caught
         * there and passed on as a timeOut.
         */
        void flush(byte[] b, String flag) throws Exception;

        /**
         * Receives the reply text after screening and the code and rstFlag checks, and in the JSON
         * POST overload also when code is 6667. The caller parses it.
         */
        void flush(String json, String flag) throws Exception;

        /**
         * Network failures, rejected text, server error codes and exceptions thrown by flush all
         * end here. They can be told apart only by message, and flag says which request it was.
         */
        void timeOut(String flag, String message);
    }

    /**
     * Reads the reply body on the OkHttp thread. A read that fails midway is handed to the call's
     * own onFailure, and null is returned.
     */
    private static String body(Callback cb, Call call, Response response) {
        try {
            // string() reads the whole body into memory and closes it. It can be consumed only
            // once, so the returned text is the only copy the callbacks get.
            return response.body().string();
        } catch (IOException e) {
            cb.onFailure(call, e);
            return null;
        }
    }

    /**
     * 检测网络
     */
    public static void checkNet(final Activity activity) {

        // The toast is posted through runOnUiThread, so checkNet can be called from an OkHttp
        // worker thread. With no network it shows the network-error message, and otherwise it
        // assumes a server fault.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isConnect(activity))
                    Toast.makeText(activity, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(activity, "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * 判断Activity 是否存在
     *
     * @param activity 1
     * @return activity 为空 或者为结束状态返回false
     */
    private static boolean isExist(Activity activity) {

        // True only for a non-null activity that is not finishing. The loadOk overloads use it
        // before sending and again before delivering a result.
        if (activity != null && !activity.isFinishing())
            return true;

        return false;
    }

}
