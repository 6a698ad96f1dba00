// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves.
// A title view that tells where its content (the text) sits inside it, for indicators that
// wrap the content.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
