/*
 * Holds four integer menu flag constants, kept only in source by its retention.
 */
package net.belmelor.kfwknight.ui.OrderDetail;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MenuFlag {
    int FLAG_ONE = 1;
    int FLAG_TWO = 2;
    int FLAG_THREE = 3;
    int FLAG_FOUR = 4;
}
