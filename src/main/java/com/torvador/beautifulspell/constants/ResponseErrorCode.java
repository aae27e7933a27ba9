/*
 * String codes for account-state failures: the 100x codes cover login and account status, and the
 * 200x codes cover real-name verification and the membership card.
 */
package com.torvador.beautifulspell.constants;

public interface ResponseErrorCode {
    //用户未注册或未登录
    public static final String NOT_LOGGED_IN = "1001";
    //用户不存在
    public static final String USER_NOT_EXERSIT = "1002";
    //用户失效
    public static final String USER_INVALIDATION = "1003";
    //用户冻结
    public static final String USER_FREEZE = "1004";
    //用户未实名制认证
    public static final String NOT_REAL_AUTH = "2001";
    //用户未开通会员卡或者是过期了
    public static final String NOT_VIP_CARD = "2002";

}
