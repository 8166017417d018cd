/*
 * Static helpers that keep login details, a display name, a receive type and order data as strings
 * in private SharedPreferences files, plus serialized objects and PNG bitmaps stored as uppercase
 * hex text. Login values go in login_info, the name in em_info, the message type in receive_info
 * and order values in order_info, while saveObject and saveBitmap write to whatever file and key
 * the caller names. Every save uses commit, which writes to disk on the calling thread before
 * returning. Most getters fall back to an empty string, and the boolean getters turn stored
 * strings into flags by their own rules. bytesToHexString and StringToBytes connect each save to
 * its read by converting between bytes and two hex digits per byte.
 */
package com.example.shopat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.example.shopat.root.LoginRoot;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.Map;

/**
 * Each call looks the file up again through the Context; Android caches one SharedPreferences
 * instance per file name within a process, so repeated lookups share the same state.
 */
public class SharedPreferencesUtils {

    /**
     * commit reports whether the write reached storage, and that result is dropped here and in
     * every other save.
     */
    public static void saveUserId(Context mContext, String userid) {
        SharedPreferences login_info = mContext.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        login_info.edit().putString("userid", userid).commit();
    }

    /**
     * Returns an empty string both when no id was saved and after clearUserMsg, so callers cannot
     * tell those two cases apart.
     */
    public static String getUserId(Context mContext) {
        SharedPreferences login_info = mContext.getSharedPreferences("login_info",  Context.MODE_PRIVATE);
        return login_info.getString("userid", "");
    }

    public static void saveUserPhone(Context mContext, String phone) {
        SharedPreferences login_info = mContext.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        login_info.edit().putString("userphone", phone).commit();
    }

    public static String getUserPhone(Context mContext) {
        SharedPreferences login_info = mContext.getSharedPreferences("login_info",  Context.MODE_PRIVATE);
        return login_info.getString("userphone", "");
    }

    /**
     * 密码
     *
     * @param mContext
     * @param pwd
     */
    public static void saveUserPwd(Context mContext, String pwd) {
        SharedPreferences login_info = mContext.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        login_info.edit().putString("pwd", pwd).commit();
    }

    public static String getUserPwd(Context mContext) {
        SharedPreferences login_info = mContext.getSharedPreferences("login_info",  Context.MODE_PRIVATE);
        return login_info.getString("pwd", "");
    }

    /**
     * 保存用户的token
     *
     * @param mContext
     * @param token
     */
    public static void saveUserToken(Context mContext, String token) {
        SharedPreferences login_info = mContext.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        login_info.edit().putString("token", token).commit();
    }

    /**
     * 获取用户的token
     *
     * @param mContext
     * @return
     */
    public static String getUserToken(Context mContext) {
        // Empty string when no token has been saved; nothing in this class resets it.
        SharedPreferences login_info = mContext.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return login_info.getString("token", "");
    }

    public static void saveUserAutograph(Context mContext, String autograph) {
        SharedPreferences login_info = mContext.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        login_info.edit().putString("autograph", autograph).commit();
    }

    public static String getUserAutograph(Context mContext) {
        SharedPreferences login_info = mContext.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return login_info.getString("autograph", "");
    }


    /**
     * 是否实名认证
     *
     * @param mContext
     * @param isReal
     */
    public static void saveUserIsReal(Context mContext, String isReal) {
        // Stored as a string; getUserIsReal reads it back as a flag rather than returning the raw
        // value.
        SharedPreferences login_info = mContext.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        login_info.edit().putString("isReal", isReal).commit();
    }

    /**
     * 是否实名认证
     *
     * @param mContext
     * @return
     */
    public static boolean getUserIsReal(Context mContext) {
        // True for any stored value other than empty or "0": "1" and "2" give true, while a
        // never-saved key or "0" gives false.
        SharedPreferences login_info = mContext.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        String isReal = login_info.getString("isReal", "");
        if (!TextUtils.isEmpty(isReal) && !isReal.equals("0")) {
            return true;
        }
        return false;
    }

    public static void saveIspurchase(Context mContext, String ispurchase) {
        SharedPreferences login_info = mContext.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        login_info.edit().putString("ispurchase", ispurchase).commit();
    }

    /**
     * Applies the getUserIsReal rule to the ispurchase value, so only an empty string or "0"
     * counts as false.
     */
    public static boolean getIspurchase(Context mContext) {
        SharedPreferences login_info = mContext.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        String isReal = login_info.getString("ispurchase", "");
        if (!TextUtils.isEmpty(isReal) && !isReal.equals("0")) {
            return true;
        }
        return false;
    }


    /**
     * 保存用户昵称
     *
     * @param mContext
     * @param name
     */
    public static void saveEmName(Context mContext, String name) {
        // Kept in em_info rather than login_info; clearUserMsg resets it with its own call.
        SharedPreferences login_info = mContext.getSharedPreferences("em_info", Context.MODE_PRIVATE);
        login_info.edit().putString("name", name).commit();
    }

    /**
     * 获取用户昵称
     *
     * @param mContext
     * @return
     */
    public static String getEmName(Context mContext) {
        SharedPreferences login_info = mContext.getSharedPreferences("em_info", Context.MODE_PRIVATE);
        return login_info.getString("name", "");
    }

    /**
     * 保存处方资质
     *
     * @param mContext
     * @param cert
     */
    public static void saveUserPerscriptCert(Context mContext, String cert) {
        SharedPreferences login_info = mContext.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        login_info.edit().putString("cert", cert).commit();
    }

    /**
     * 获取处方资质
     *
     * @param mContext
     * @return
     */
    public static String getUserPerscriptCert(Context mContext) {
        SharedPreferences login_info = mContext.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        // Unlike the other getters, falls back to "0" when nothing has been saved.
        return login_info.getString("cert", "0");
    }

    public static void saveUserLevel(Context mContext, String level) {
        SharedPreferences login_info = mContext.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        login_info.edit().putString("level", level).commit();
    }

    /**
     * Stricter than getUserIsReal: only the exact string "1" gives true, so "2" and "0" both give
     * false.
     */
    public static boolean getUserLevel(Context mContext) {
        SharedPreferences login_info = mContext.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        String level = login_info.getString("level", "");
        if (!TextUtils.isEmpty(level) && level.equals("1")) {
            return true;
        }
        return false;
    }


    public static void saveUserName(Context mContext, String username) {
        SharedPreferences login_info = mContext.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        login_info.edit().putString("username", username).commit();
    }

    public static String getUserName(Context mContext) {
        SharedPreferences login_info = mContext.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return login_info.getString("username", "");
    }

    /**
     * Overwrites id, name and password with empty strings instead of removing the keys, so their
     * getters return "" afterwards; phone, token, level and the other login_info values are left
     * in place.
     */
    public static void clearUserMsg(Context context) {
        saveUserId(context, "");
        saveEmName(context, "");
        saveUserPwd(context, "");

    }


    /**
     * 友盟删除授权
     *
     * @param activity
     * @param share_media_type
     */
    public static void umengDeleteOauth(Activity activity, SHARE_MEDIA share_media_type) {
        // Starts removal of the stored authorization for one platform through UMShareAPI. The
        // result arrives asynchronously in the listener, and its four callbacks only log, so the
        // caller gets no outcome back.
        UMShareAPI.get(activity).deleteOauth(activity, share_media_type, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.e("onStart", "onStart: ");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                Log.e("onComplete", "onComplete: ");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Log.e("onError", "onError: ");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Log.e("onCancel", "onCancel: ");
            }
        });
    }

    /**
     * 接受msgType
     *
     * @param mContext
     * @param type
     */
    public static void saveReceiveType(Context mContext, String type) {
        // Lives in receive_info, so its type key does not clash with the pay type saved under the
        // same key name in order_info.
        SharedPreferences login_info = mContext.getSharedPreferences("receive_info", Context.MODE_PRIVATE);
        login_info.edit().putString("type", type).commit();
    }

    public static String getReceiveType(Context mContext) {
        SharedPreferences login_info = mContext.getSharedPreferences("receive_info", Context.MODE_PRIVATE);
        return login_info.getString("type", "");
    }

    /**
     * 保存对象
     *
     * @param context
     */
    public static void saveUserRoot(Context context, LoginRoot.DataBean userRoot) {
        // Serialized through saveObject into file user under key userRoot. The bean must implement
        // Serializable; otherwise writeObject throws NotSerializableException, which saveObject
        // catches and logs, and the previously stored value stays.
        saveObject(context, "user", "userRoot", userRoot);
    }

    /**
     * Null when nothing was saved or the stored bytes could not be deserialized.
     */
    public static LoginRoot.DataBean getUserRoot(Context context) {
        Object obj = readObject(context, "user", "userRoot");
        if (obj == null) return null;
        else return (LoginRoot.DataBean) obj;
    }

    /**
     * 订单id保存
     *
     * @param mContext
     * @param orderId
     */
    public static void saveOrderId(Context mContext, String orderId) {
        // Order id, total price and pay type all share order_info, each under its own key.
        SharedPreferences login_info = mContext.getSharedPreferences("order_info", Context.MODE_PRIVATE);
        login_info.edit().putString("id", orderId).commit();
    }

    /**
     * 获取订单id
     *
     * @param context
     * @return
     */
    public static String getOrderId(Context context) {
        SharedPreferences login_info = context.getSharedPreferences("order_info", Context.MODE_PRIVATE);
        return login_info.getString("id", "");
    }

    /**
     * 保存总金额
     *
     * @param context
     * @param allPrice
     */
    public static void saveOrderAllPrice(Context context, String allPrice) {
        SharedPreferences login_info = context.getSharedPreferences("order_info", Context.MODE_PRIVATE);
        login_info.edit().putString("allPrice", allPrice).commit();
    }

    /**
     * 获取总金额
     *
     * @param context
     * @return
     */
    public static String getOrderAllPrice(Context context) {
        SharedPreferences login_info = context.getSharedPreferences("order_info", Context.MODE_PRIVATE);
        return login_info.getString("allPrice", "");
    }

    /**
     * 保存所支付的方式
     *
     * @param context
     * @param type
     */
    public static void saveOrderPayType(Context context, String type) {
        SharedPreferences login_info = context.getSharedPreferences("order_info", Context.MODE_PRIVATE);
        login_info.edit().putString("type", type).commit();
    }

    /**
     * 获取支付类型
     *
     * @param mContext
     * @return
     */
    public static String getOrderPayType(Context mContext) {
        SharedPreferences login_info = mContext.getSharedPreferences("order_info", Context.MODE_PRIVATE);
        // Defaults to "mall" when no pay type has been saved.
        return login_info.getString("type", "mall");
    }

    /**
     * 保存对象
     *
     * @param context 上下文环境
     * @param file    储存的文件名
     * @param key     储存对象的key
     * @param obj     储存的对象
     */
    public static void saveObject(Context context, String file, String key, Object obj) {
        // Mode 0 is Context.MODE_PRIVATE. Serialization finishes before putString, so a failure
        // never commits a partial value.
        try {
            // 保存对象
            SharedPreferences.Editor sharedata = context.getSharedPreferences(file, 0).edit();
            // 先将序列化结果写到byte缓存中，其实就分配一个内存空间
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream os = new ObjectOutputStream(bos);
            // 将对象序列化写入byte缓存
            os.writeObject(obj);
            // 将序列化的数据转为16进制保存
            String bytesToHexString = bytesToHexString(bos.toByteArray());
            // 保存该16进制数组
            sharedata.putString(key, bytesToHexString);
            sharedata.commit();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("", "保存obj失败");
        }
    }

    /**
     * 获取保存的对象
     *
     * @param context
     * @param file
     * @param key
     */
    public static Object readObject(Context context, String file, String key) {
        // Returns null when the key is absent or holds an empty string, or when the bytes fail to
        // deserialize; the caller has to cast the result to the type it saved.
        try {
            SharedPreferences sharedata = context.getSharedPreferences(file, 0);
            if (sharedata.contains(key)) {
                String string = sharedata.getString(key, "");
                if (TextUtils.isEmpty(string)) {
                    return null;
                } else {
                    //将16进制的数据转为数组，准备反序列化
                    byte[] stringToBytes = StringToBytes(string);
                    ByteArrayInputStream bis = new ByteArrayInputStream(
                            stringToBytes);
                    // The constructor reads and checks the serialization stream header and throws
                    // StreamCorruptedException if the stored bytes are not an object stream.
                    ObjectInputStream is = new ObjectInputStream(bis);
                    // 返回反序列化得到的对象
                    return is.readObject();
                }
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // 所有异常返回null
        return null;
    }

    /**
     * 将bytes 转为 Hex字符串
     *
     * @return
     */
    public static String bytesToHexString(byte[] bArray) {
        // Null gives null and an empty array gives an empty string; otherwise the result has
        // exactly two characters per byte.
        if (bArray == null) {
            return null;
        }
        if (bArray.length == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer(bArray.length);
        String sTemp;
        for (int i = 0; i < bArray.length; i++) {
            // Masking with 0xFF turns the signed byte into 0 to 255: byte -1 gives 255, hex "ff",
            // stored as "FF"; byte 10 gives "a", which the padding makes "0A".
            sTemp = Integer.toHexString(0xFF & bArray[i]);
            if (sTemp.length() < 2) {
                // append(int) writes the digit 0, keeping every byte at two characters so
                // StringToBytes can split the text into pairs.
                sb.append(0);
            }
            sb.append(sTemp.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * 将String 转为 byte[]
     *
     * @param data
     * @return
     */
    public static byte[] StringToBytes(String data) {
        // Upper-casing lets lowercase hex through; a string of odd length cannot split into pairs
        // and gives null.
        String hexString = data.toUpperCase().trim();
        if (hexString.length() % 2 != 0) {
            return null;
        }
        byte[] retData = new byte[hexString.length() / 2];
        // The index moves twice per pass, once here and once after the high digit, so each pass
        // reads one pair, and i / 2 after the second step is the output slot: i = 1 fills slot 0,
        // i = 3 fills slot 1.
        for (int i = 0; i < hexString.length(); i++) {
            int int_ch;  // 两位16进制数转化后的10进制数
            char hex_char1 = hexString.charAt(i); ////两位16进制数中的第一位(高位*16)
            int int_ch3;
            if (hex_char1 >= '0' && hex_char1 <= '9') {
                // Subtracting 48, the code of '0', gives the digit's value; multiplying by 16
                // makes it the high nibble, so '3' becomes 48.
                int_ch3 = (hex_char1 - 48) * 16;   //// 0 的Ascll - 48
            } else if (hex_char1 >= 'A' && hex_char1 <= 'F') {
                // Subtracting 55, the code of 'A' minus 10, maps 'A' to 10 through 'F' to 15; 'F'
                // as the high digit becomes 240.
                int_ch3 = (hex_char1 - 55) * 16; //// A 的Ascll - 65
            } else {
                // Any character outside 0-9 and A-F makes the whole conversion return null.
                return null;
            }
            i++;
            char hex_char2 = hexString.charAt(i); ///两位16进制数中的第二位(低位)
            int int_ch4;
            if (hex_char2 >= '0' && hex_char2 <= '9') {
                int_ch4 = (hex_char2 - 48); //// 0 的Ascll - 48
            } else if (hex_char2 >= 'A' && hex_char2 <= 'F') {
                int_ch4 = hex_char2 - 55; //// A 的Ascll - 65
            } else {
                return null;
            }
            // Example: "3F" gives 48 + 15 = 63, and "FF" gives 240 + 15 = 255.
            int_ch = int_ch3 + int_ch4;
            // The cast keeps the low eight bits, so 255 becomes byte -1, undoing the 0xFF mask in
            // bytesToHexString.
            retData[i / 2] = (byte) int_ch;////将转化后的数放入Byte里
        }
        return retData;
    }

    /**
     * 存入bitmap
     *
     * @param context
     * @param file
     * @param key
     * @param bitmap
     */
    public static void saveBitmap(Context context, String file, String key, Bitmap bitmap) {
        // Stores the PNG encoding of the bitmap as hex under the given file and key, so readBitmap
        // can decode those bytes directly with BitmapFactory. PNG is lossless, so the quality
        // value 100 has no effect.
        try {
            SharedPreferences.Editor sharedata = context.getSharedPreferences(file, 0).edit();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream os = new ObjectOutputStream(bos);
            // 将bitmap压缩为PNG数据
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // bitmap must not be null; the PNG bytes collected in baos are what gets hex-encoded
            // and saved.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            os.write(baos.toByteArray());
            // 将PNG数据转为16进制保存
            String bytesToHexString = bytesToHexString(baos.toByteArray());
            // 保存该16进制数组
            sharedata.putString(key, bytesToHexString);
            sharedata.commit();
            if (bos != null) {
                bos.close();
            }
            if (os != null) {
                os.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("", "保存obj失败");
        }
    }

    /**
     * 读取bitmap
     *
     * @param context
     * @param file
     * @param key
     * @return
     */
    public static Bitmap readBitmap(Context context, String file, String key) {
        // Returns null when the key is absent or empty, when decodeByteArray cannot decode the
        // bytes, or when any exception is caught.
        try {
            SharedPreferences sharedata = context.getSharedPreferences(file, 0);
            if (sharedata.contains(key)) {
                String string = sharedata.getString(key, "");
                if (TextUtils.isEmpty(string)) {
                    return null;
                } else {
                    //将16进制的数据转为数组，准备解码
                    byte[] stringToBytes = StringToBytes(string);
                    BitmapFactory.Options options_o = new BitmapFactory.Options();
                    options_o.inSampleSize = 2;
                    return BitmapFactory.decodeByteArray(stringToBytes, 0, stringToBytes.length);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 所有异常返回null
        return null;
    }
}
