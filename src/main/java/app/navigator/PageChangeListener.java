/*
 * Receives pager scroll-state, scroll-progress and selection callbacks, plus a list of
 * PositionData describing positions.
 */
package app.navigator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface PageChangeListener {
    public void onPageScrollStateChanged(int state);

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    public void onPageSelected(int position);

    void onPositionDataProvide(List<PositionData> dataList);
}
