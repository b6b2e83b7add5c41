/*
 * Declares an empty final class with no members or behaviour.
 */
package net.belmelor.kfwknight.utils;

public final class UtilsHolder {
}
