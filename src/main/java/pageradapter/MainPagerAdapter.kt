/*
 * The main screen's task-list pager: the tree's SimpleFragmentPagerAdapter over the screen's child fragments.
 */
package pageradapter

import androidx.fragment.app.Fragment
import net.belmelor.kfwknight.ui.SimpleFragmentPagerAdapter

typealias MainPagerAdapter = SimpleFragmentPagerAdapter<Fragment>
