/*
 * Wraps a list of beans that each hold one inviteCode string. Unlike the paged replies, it has no
 * flag for further pages.
 */
package com.example.shopat.root;

import java.util.List;

public class InviteListRoot {
    /**
     * Here data is a list directly rather than a bean, and it stays null until set.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String inviteCode;

        public String getInviteCode() {
            return inviteCode;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }
    }
}
