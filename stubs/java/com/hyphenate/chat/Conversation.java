// Stand-in for the Easemob help-desk conversation (not served): no messages arrive here.
package com.hyphenate.chat;

public class Conversation {
    Conversation() {
    }

    /**
     * Always 0 in this stub; the SDK counts the conversation's unread messages.
     */
    public int unreadMessagesCount() {
        return 0;
    }
}
