// Stand-in for MagicIndicator's IPagerTitleView: one tab title, told how its page is doing.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** Its page is scrolling away; leavePercent goes 0 → 1. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** Its page is scrolling in; enterPercent goes 0 → 1. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
