// Stand-in for the Easemob help-desk IntentBuilder (not served): builds an implicit Intent; no chat screen exists here.
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.helpdesk.model.QueueIdentityInfo;

public class IntentBuilder {
    private static final String ACTION_CHAT = "com.hyphenate.helpdesk.action.CHAT";

    private final Intent intent = new Intent(ACTION_CHAT);

    /**
     * The context is ignored, so build gives an implicit Intent that carries only an action and
     * extras, whereas the SDK's builder aims its Intent at its own chat screen.
     */
    public IntentBuilder(Context context) {
    }

    public IntentBuilder setServiceIMNumber(String serviceIMNumber) {
        intent.putExtra("serviceIMNumber", serviceIMNumber);
        return this;
    }

    public IntentBuilder setTitleName(String titleName) {
        intent.putExtra("titleName", titleName);
        return this;
    }

    public IntentBuilder setScheduleQueue(QueueIdentityInfo queue) {
        intent.putExtra("scheduleQueue", queue == null ? null : queue.getQueueName());
        return this;
    }

    public IntentBuilder setShowUserNick(boolean showUserNick) {
        intent.putExtra("showUserNick", showUserNick);
        return this;
    }

    public Intent build() {
        return new Intent(intent);
    }
}
