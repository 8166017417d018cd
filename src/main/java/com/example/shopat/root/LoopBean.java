/*
 * Plain holder with five public fields and no accessors; position is an int that reads 0 when
 * never assigned.
 */
package com.example.shopat.root;

public class LoopBean {
    public String url;
    public String linkurl;
    public String text;
    public String goodId;
    public int position;
}
