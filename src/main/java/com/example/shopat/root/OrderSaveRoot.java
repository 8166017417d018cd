/*
 * Holds a msg string and a data list of strings, both stored as given. data is null until set, and
 * the setter keeps the caller's list itself.
 */
package com.example.shopat.root;

import java.util.List;

public class OrderSaveRoot {
    private List<String> data;
    private String msg;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
