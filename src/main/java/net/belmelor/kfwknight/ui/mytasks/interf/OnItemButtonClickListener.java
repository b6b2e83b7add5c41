/*
 * Single-method callback that receives the MyTaskCommand produced by a button tap.
 */
package net.belmelor.kfwknight.ui.mytasks.interf;

import net.belmelor.kfwknight.ui.mytasks.kfw.MyTaskCommand;

public interface OnItemButtonClickListener {
    void onItemButtonClick(MyTaskCommand command);
}
