/*
 * Flat reply with two text fields, data and number, and no nested bean. Here data is a String
 * rather than a bean as in the other replies.
 */
package com.example.shopat.root;

public class MiddleOutMsgRoot {
    private String data;
    private String number;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
