package com.torvador.beautifulspell.base;

/**
 * 通用view接口
 */
public interface BaseView {
}
