/*
 * Checked exception handed to subscribers. It wraps the original cause and adds an error code, an
 * optional WiResponse and a message field that callers set after construction.
 */
package com.torvador.beautifulspell.http.exception;

import com.torvador.beautifulspell.http.message.WiResponse;

public class ResponeException extends Exception {

    public String message;//错误信息
    public String code;
    public WiResponse wiResponse;


    public ResponeException(Throwable throwable, String code, WiResponse wiResponse) {
        super(throwable);
        this.code = code;
        this.wiResponse = wiResponse;
    }
}
