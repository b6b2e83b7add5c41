/*
 * Stand-in for MagicIndicator's IPagerNavigator: what a MagicIndicator shows, told of the pager's
 * movement.
 */
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
