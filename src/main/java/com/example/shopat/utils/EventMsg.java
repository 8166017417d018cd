/*
 * Pairs a string flag with an untyped payload, set only by the constructor; getO's Object result
 * needs a cast.
 */
package com.example.shopat.utils;

/**
 * EventBus消息：标记 + 携带的对象
 */
public class EventMsg {

    private String flag;
    private Object o;

    public EventMsg(String flag, Object o) {
        this.flag = flag;
        this.o = o;
    }

    public String getFlag() {
        return flag;
    }

    public Object getO() {
        return o;
    }
}
