// Stand-in for ConvenientBanner 2.1 OnItemClickListener: a tap on a banner page.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    /** {@code position} is the index of the tapped item in the list given to setPages. */
    void onItemClick(int position);
}
