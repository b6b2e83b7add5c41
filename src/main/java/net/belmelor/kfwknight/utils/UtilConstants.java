/*
 * A final class with no members that holds no constants.
 */
package net.belmelor.kfwknight.utils;

public final class UtilConstants {

}
