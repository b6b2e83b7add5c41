/*
 * A serializable callback that receives one value of type T.
 */
package net.belmelor.kfwknight.util;

import java.io.Serializable;

public interface Function1<T> extends Serializable {
    void call(T o);
}
