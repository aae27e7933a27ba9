// Stand-in for youth Banner 1.4 OnBannerListener: a tap on a banner page.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** {@code position} is the index of the tapped image in the list given to setImages. */
    void OnBannerClick(int position);
}
