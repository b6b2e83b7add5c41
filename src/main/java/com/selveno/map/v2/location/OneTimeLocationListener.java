package com.selveno.map.v2.location;

/**
 * A listener the location service removes after its first fix or error.
 */
public interface OneTimeLocationListener extends LocationListener {
}
