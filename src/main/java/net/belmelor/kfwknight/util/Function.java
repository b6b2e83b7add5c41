/*
 * A serializable callback that takes no arguments and returns nothing.
 */
package net.belmelor.kfwknight.util;

import java.io.Serializable;

public interface Function extends Serializable {
    void call();
}
