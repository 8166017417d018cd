// Stand-in for the Easemob help-desk ContentFactory (not served): only the queue info the app builds.
package com.hyphenate.helpdesk.model;

public class ContentFactory {
    public static QueueIdentityInfo createQueueIdentityInfo(String queueName) {
        return new QueueIdentityInfo(queueName);
    }
}
