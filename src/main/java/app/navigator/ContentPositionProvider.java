/*
 * A pager title view that also reports the left, top, right and bottom coordinates of its content,
 * separately from the view's own bounds.
 */
package app.navigator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public interface ContentPositionProvider extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
