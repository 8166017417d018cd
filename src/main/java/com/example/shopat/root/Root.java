/*
 * Holds a top-level reply with two int codes, three text fields and an untyped data value, all
 * through plain accessors.
 */
package com.example.shopat.root;

public class Root {
    /**
     * code and rstFlag are separate ints that read 0 when never set; nothing here ties them to
     * each other or to result.
     */
    private int code;
    /**
     * Declared as Object, so a caller must check and cast the runtime type before use; a wrong
     * cast throws ClassCastException.
     */
    private Object data;
    private String errMsg;
    private String msg;
    private String result;
    private int rstFlag;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getRstFlag() {
        return rstFlag;
    }

    public void setRstFlag(int rstFlag) {
        this.rstFlag = rstFlag;
    }
}
