/*
 * Wraps the WeChat Open SDK for login, web and image sharing, and payment, all through static
 * methods called from an Activity. One static IWXAPI, wxApi, is created and registered by
 * initWeixin, and each entry point builds it lazily when it is still null. The payment paths go
 * through initWeixinZf, which also creates the PayReq shared by both payment overloads. The share
 * and pay methods first scan the installed packages, then fill in a request object and pass it to
 * wxApi.sendReq.
 */
package com.example.shopat.wxapi;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.example.shopat.utils.SharedPreferencesUtils;
import com.example.shopat.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class WXTools {
	public static final String WEIXIN_APP_ID_Prescript = "YOUR_WX_APP_ID";
	private static final String APP_SECRET_Prescript = "YOUR_WX_APP_SECRET";
	public static final String WX_APP_SECRET = APP_SECRET_Prescript;

	/**
	 * APP_ID and WX_APP_SECRET are aliases of the constants above; initWeixin reads
	 * WEIXIN_APP_ID_Prescript directly.
	 */
	public static final String APP_ID = WEIXIN_APP_ID_Prescript;

	/** 微信支付对象 **/
	private static PayReq req;

	/** 微信分享或登录对象 **/
	public static IWXAPI wxApi;

	public static void initWeixin(Activity mainActivity) {
		// The stored pay type must be non-null, because equals is called on it; each call replaces
		// wxApi with a newly registered instance.
		if (SharedPreferencesUtils.getOrderPayType(mainActivity).equals(
				 "mall")) {
			wxApi = WXAPIFactory.createWXAPI(mainActivity, WEIXIN_APP_ID_Prescript, true);
			wxApi.registerApp(WEIXIN_APP_ID_Prescript);
		} else {

			wxApi = WXAPIFactory.createWXAPI(mainActivity, WEIXIN_APP_ID_Prescript, true);
			wxApi.registerApp(WEIXIN_APP_ID_Prescript);
		}
	}

	public static void initWeixinZf(Activity mainActivity) {
		// This also replaces req with an empty PayReq, dropping any fields left over from an
		// earlier payment.
		initWeixin(mainActivity);
		req = new PayReq();
	}




	/**
	 * 微信登录
	 */
	public static void wxLogin(Activity mainActivity) {
		// Only a null check is made, so an instance created earlier from another Activity is
		// reused.
		if (wxApi == null)
			initWeixin(mainActivity);
		SendAuth.Req req = new SendAuth.Req();
		// The requested scope asks for user profile access, and the state string is sent back in
		// the auth response so the reply can be matched to this request.
		req.scope = "snsapi_userinfo";
		req.state = "yilun_wx_login";
		wxApi.sendReq(req);
	}

	/**
	 * 分享网页到微信
	 */
	public static void wxShare(Activity mainActivity, String title, String url, String description, String isHyOrPyq) {
		// The package check comes before initialisation, so no API object is created when the app
		// is absent.
		if (!isWXAppInstalledAndSupported(mainActivity)) {
			ToastUtils.showToast(mainActivity,"您没有安装微信!");
			return;
		}
		if (wxApi == null)
			initWeixin(mainActivity);
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction();
		req.message = msg;

		// "0" sends to a chat, "1" to the timeline and "2" to favorites; this method assigns no
		// scene for any other value, and a null value throws NullPointerException from the switch.
		switch (isHyOrPyq) {
			case "0":
				req.scene = SendMessageToWX.Req.WXSceneSession;
				break;
			case "1":
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
				break;
			case "2":
				req.scene = SendMessageToWX.Req.WXSceneFavorite;
				break;
		}
		wxApi.sendReq(req);
	}

	public static void wxShare(Activity mainActivity, String title, String url, String description, byte[] thumb, String isHyOrPyq) {
		if (!isWXAppInstalledAndSupported(mainActivity)) {
			ToastUtils.showToast(mainActivity,"您没有安装微信!");
			return;
		}
		if (wxApi == null)
			initWeixin(mainActivity);
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		// An empty title is replaced by a run of spaces, and a null title throws
		// NullPointerException from equals.
		msg.title = title.equals("")?"           ":title;
		msg.description = description;
        // The caller's thumbnail bytes are passed on unchanged.
        msg.thumbData = thumb;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction();
		req.message = msg;
		switch (isHyOrPyq) {
			case "0":
				req.scene = SendMessageToWX.Req.WXSceneSession;
				break;
			case "1":
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
				break;
			case "2":
				req.scene = SendMessageToWX.Req.WXSceneFavorite;
				break;
		}
		wxApi.sendReq(req);
	}

	public static void shareImage(Activity mainActivity, Bitmap shareBitmap, String isHyOrPyq) {
		if (!isWXAppInstalledAndSupported(mainActivity)) {
			ToastUtils.showToast(mainActivity,"您没有安装微信!");
			return;
		}
		if (wxApi == null)
			initWeixin(mainActivity);
		WXImageObject imgObj = new WXImageObject(shareBitmap);
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;
		// The thumbnail is forced to 120 by 120 pixels without keeping the aspect ratio, and it is
		// sent PNG-encoded next to the full-size bitmap.
		Bitmap thumbBmp = Bitmap.createScaledBitmap(shareBitmap, 120, 120, true);
		msg.thumbData = bmpToByteArray(thumbBmp);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The id is "img" followed by the current milliseconds, so 12345 ms gives "img12345".
		req.transaction = buildTransaction("img");
		req.message = msg;
		switch (isHyOrPyq) {
			case "0":
				req.scene = SendMessageToWX.Req.WXSceneSession;
				break;
			case "1":
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
				break;
			case "2":
				req.scene = SendMessageToWX.Req.WXSceneFavorite;
				break;
		}
		wxApi.sendReq(req);
	}

	private static byte[] bmpToByteArray(final Bitmap bmp) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so Android ignores the quality argument of 100.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		byte[] result = output.toByteArray();
		try {
			output.close();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * This returns null for a malformed URL, an IOException or data that BitmapFactory cannot
	 * decode, and it blocks on the network, so it cannot run on the main thread.
	 */
	public static Bitmap returnBitmap(String url) {
		URL fileUrl = null;
		Bitmap bitmap = null;
		try {
			fileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		if (fileUrl == null)
			return bitmap;
		try {
			HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	private static String buildTransaction() {
		// The prefix here is fixed, so web shares get ids like "webpage12345".
		String type = "webpage";
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	public static String buildTransaction(final String type) {
		// A null type yields only the millisecond digits, and two calls within the same
		// millisecond return equal ids.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	public static boolean isWXAppInstalledAndSupported(Activity context) {
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		// Every installed package is listed and its name is compared exactly; no version is
		// checked.
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		if (pinfo == null) return false;
		for (int i = 0; i < pinfo.size(); i++) {
			if (pinfo.get(i).packageName.equals("com.tencent.mm"))
				return true;
		}
		return false;
	}

	/**
	 * 微信支付
	 */
	public static void createWxPayPage(Activity mainActivity,WxPayRoot data) {

		if (!isWXAppInstalledAndSupported(mainActivity)) {
			ToastUtils.showToast(mainActivity,"您没有安装微信!");

			return;
		}

		Log.e("WxPay","payUtil-------req----1-----"+req);

		// When wxApi already exists from login or sharing, initWeixinZf is skipped and req may
		// still be null, which is why the check below is needed.
		if (wxApi == null)
			initWeixinZf(mainActivity);


		Log.e("WxPay","payUtil-------req----2-----"+req);

		if(req == null) {
			req = new PayReq();
		}


		Log.e("WxPay","payUtil-------req----3-----"+req);

		// data and getData() must be non-null; the fields are copied unchanged, because the sign
		// value must match them.
		req.appId = data.getData().getAppId();
		req.partnerId = data.getData().getPartnerId();
		req.prepayId = data.getData().getPrepayId();
		req.packageValue = data.getData().getPackages();
		req.nonceStr = data.getData().getNonceStr();
		req.timeStamp = data.getData().getTimeStamp();
		req.sign = data.getData().getSign();

		wxApi.sendReq(req);
	}

	//微信支付
	public static void createWxPayPage(Activity mainActivity,WXPayInfo data) {

		if (!isWXAppInstalledAndSupported(mainActivity)) {
			ToastUtils.showToast(mainActivity,"您没有安装微信!");
			return;
		}
		// This follows the same lazy setup as the other overload; only the source fields differ.
		if (wxApi == null)
			initWeixinZf(mainActivity);

		if (req == null) {
			req = new PayReq();
		}

		req.appId = data.getResult().getMsg().getAppid();
		req.partnerId = data.getResult().getMsg().getPartnerid();
		req.prepayId = data.getResult().getMsg().getPrepayid();
		req.packageValue = data.getResult().getMsg().getPackageX();
		req.nonceStr = data.getResult().getMsg().getNoncestr();
		// PayReq.timeStamp is a String, so the timestamp is converted, turning 1234 into "1234".
		req.timeStamp = String.valueOf(data.getResult().getMsg().getTimestamp());
		req.sign = data.getResult().getMsg().getSign();

		wxApi.sendReq(req);
	}
	


}
