// Stand-in for youth Banner 1.4 BannerConfig: where the page dots sit (setIndicatorGravity).
package com.youth.banner;

public class BannerConfig {
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
}
