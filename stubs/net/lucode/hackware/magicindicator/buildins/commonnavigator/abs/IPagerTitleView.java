// Replacement for MagicIndicator (net.lucode.hackware.magicindicator): a small working
// replacement written from the app's callers. A title of a CommonNavigator (a View).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
