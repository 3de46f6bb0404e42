// Replacement for MagicIndicator (net.lucode.hackware.magicindicator): a small working
// replacement written from the app's callers. The mark under the selected title of a CommonNavigator (a View).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {

    /** Called with the title view of the selected page. */
    void onPageSelected(View selectedTitle);
}
