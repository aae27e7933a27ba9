// Stand-in for Umeng share's SHARE_MEDIA: the platforms the app signs in with or shares to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /** WeChat (sign-in, chat). */
    WEIXIN,
    /** WeChat moments. */
    WEIXIN_CIRCLE
}
