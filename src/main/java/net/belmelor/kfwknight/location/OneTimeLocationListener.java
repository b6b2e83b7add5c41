/*
 * Marker type: MainLocationListener drops these listeners after notifying them once.
 */
package net.belmelor.kfwknight.location;

public abstract class OneTimeLocationListener extends AbsLocationListener {
}
