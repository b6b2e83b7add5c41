/*
 * Declares callbacks for attach and detach, page selection, scroll progress and state, and
 * data-set changes.
 */
package app.indicator;

public interface PagerNavigator {

  void onAttachToMagicIndicator();
  void onDetachFromMagicIndicator();

  void onPageSelected(int position);
  void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
  void onPageScrollStateChanged(int state);

  void notifyDataSetChanged();

}
