/*
 * Declares a final utility class with no members.
 */
package net.belmelor.baselib.dialog;

public final class DialogUtils {
}
