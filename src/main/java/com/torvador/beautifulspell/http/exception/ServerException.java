/*
 * Unchecked exception for errors the server reports in a response. ExceptionEngine copies its
 * code, message and WiResponse into a ResponeException.
 */
package com.torvador.beautifulspell.http.exception;

import com.torvador.beautifulspell.http.message.WiResponse;

/**
 * 自定义异常类型~
 */

public class ServerException extends RuntimeException {

    public String code;
    public String message;
    public WiResponse wiResponse;

    public ServerException(String code, String message,WiResponse wiResponse) {
        super(message);
        this.code = code;
        this.message = message;
        this.wiResponse = wiResponse;
    }
}
