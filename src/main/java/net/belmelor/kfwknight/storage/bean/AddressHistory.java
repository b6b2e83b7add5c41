/*
 * Serializable class with no fields or methods of its own.
 */
package net.belmelor.kfwknight.storage.bean;

import java.io.Serializable;

public final class AddressHistory implements Serializable {
}
