/*
 * A plain bean that Gson fills by field name from the response envelope. Keeping data generic lets
 * one class wrap every payload type, and toString prints all three fields, with data in its own
 * toString form.
 */
package com.weldaza.winemarket.network.response;

/**
 * The envelope of every API response: {"code": 200, "msg": "...", "data": ...}. A code other than
 * 200 is turned into a ResponseException by GsonResponseBodyConverter before any caller sees it.
 */
public class HttpResponse<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "HttpResponse{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
