// Stand-in for ConvenientBanner 2.1 CBViewHolderCreator: the page layout and the Holder made on it.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {
    /** Called with a page inflated from getLayoutId(). */
    Holder createHolder(View itemView);

    int getLayoutId();
}
