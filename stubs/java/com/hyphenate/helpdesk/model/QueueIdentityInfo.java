// Stand-in for the Easemob help-desk queue info (not served): holds the queue name.
package com.hyphenate.helpdesk.model;

public class QueueIdentityInfo {
    private final String queueName;

    QueueIdentityInfo(String queueName) {
        this.queueName = queueName;
    }

    public String getQueueName() {
        return queueName;
    }
}
