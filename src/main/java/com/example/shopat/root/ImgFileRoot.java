/*
 * Wraps a single String data value with a plain getter and setter.
 */
package com.example.shopat.root;

public class ImgFileRoot {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
