package com.torvador.beautifulspell.http.message.request

/**
 * 微信登录
 */
data class WechatLoginRequest(
    var unionid: String,
    var avatar: String,
    var nickname: String,
    var gender: String
)
