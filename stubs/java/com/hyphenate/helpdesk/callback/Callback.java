// Stand-in for the Easemob help-desk SDK (not served): the result callback the app implements.
package com.hyphenate.helpdesk.callback;

public interface Callback {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
