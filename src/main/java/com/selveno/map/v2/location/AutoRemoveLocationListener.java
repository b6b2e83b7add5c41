package com.selveno.map.v2.location;

/**
 * A listener the location service removes after its first successful fix; errors keep it.
 */
public interface AutoRemoveLocationListener extends LocationListener {
}
