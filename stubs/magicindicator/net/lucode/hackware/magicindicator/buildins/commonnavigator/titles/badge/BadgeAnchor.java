/*
 * Stand-in for MagicIndicator's BadgeAnchor: the edge of the inner title a badge is placed by.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public enum BadgeAnchor {
    CONTENT_RIGHT,
    CONTENT_TOP
}
