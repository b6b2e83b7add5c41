/*
 * Holds one menu entry's title, icon resource and selected flag, with accessors generated by
 * Lombok.
 */
package net.belmelor.kfwknight.ui.rushorder.adapter;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class OrderMenuItem {
    private String title;
    private int iconRes;
    private boolean selected;
}
