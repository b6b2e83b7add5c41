/*
 * Declares an empty class with no fields or behaviour.
 */
package net.belmelor.kfwknight.bean;

public class TrackRequestBean {
}
