// Stand-in for the Easemob help-desk SDK client (not served): no chat service here, login is kept locally.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.helpdesk.callback.Callback;

public class ChatClient {
    private static final ChatClient INSTANCE = new ChatClient();

    private final ChatManager chatManager = new ChatManager();
    private volatile String currentUser;

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /**
     * Any non-empty user name succeeds at once and the password is ignored, while the SDK checks
     * the login with its chat server before calling back.
     */
    public void login(String userName, String password, Callback callback) {
        if (TextUtils.isEmpty(userName)) {
            if (callback != null) {
                callback.onError(1, "user name is empty");
            }
            return;
        }
        currentUser = userName;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * The unbindToken flag is ignored; logging out only forgets the stored user name.
     */
    public void logout(boolean unbindToken, Callback callback) {
        currentUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public ChatManager chatManager() {
        return chatManager;
    }
}
