// Stand-in for MagicIndicator's IMeasurablePagerTitleView: a title that knows where its text is
// (in its parent's coordinates), so an indicator can match the text's width.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentRight();
}
