/*
 * A serializable callback that receives two values, of types T and T1.
 */
package net.belmelor.kfwknight.util;

import java.io.Serializable;

public interface Function2<T, T1> extends Serializable {
    void call(T t, T1 t1);
}
