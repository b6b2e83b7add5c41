package net.belmelor.kfwknight.ui.rushorder.map;

/**
 * Desc: 按钮组
 */
enum MapButton {
    /**
     * MapFragment sends DRIVING through TRANSPORT from the route buttons and NAVIGATION from the
     * navigation button.
     */
    DRIVING,    // Driving
    BIKING,     // Biking
    WAKING,     // Waking
    TRANSPORT,  // Transport
    NAVIGATION  // Navigation
}
