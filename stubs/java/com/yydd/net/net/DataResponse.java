// Stand-in for the maker's client library (com.yydd.net.net, not served by any registry):
// the app server's answer envelope {"code":0,"msg":"...","data":...}; code 0 is success.
package com.yydd.net.net;

public class DataResponse<T> {
    /** The server's code for a missing or expired session token. */
    public static final int TOKEN_INVALID = 401;

    private int code;
    private String msg;
    private T data;

    public static <T> DataResponse<T> fail(String msg) {
        DataResponse<T> response = new DataResponse<>();
        response.code = -1;
        response.msg = msg;
        return response;
    }

    public boolean success() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
