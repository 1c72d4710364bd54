// Stand-in for MagicIndicator's IPagerIndicator (not served): the mark (an Android View) under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {
    void onPageSelected(View titleView);
}
