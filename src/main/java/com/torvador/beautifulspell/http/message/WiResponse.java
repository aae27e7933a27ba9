package com.torvador.beautifulspell.http.message;

import com.torvador.beautifulspell.constants.HttpConstans;

/**
 * The envelope of every answer: {"code":"0","msg":"…","data":…}. code "0" is success; any other
 * code carries the server's message in msg. data is the endpoint's payload (a JSONObject or
 * JSONArray when T is Object).
 */
public class WiResponse<T> {

    private String code;
    private String msg;
    private T data;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public T getData() { return data; }
    public void setData(T data) { this.data = data; }

    public boolean isSuccess() {
        return HttpConstans.SUCCESS.equals(code);
    }
}
