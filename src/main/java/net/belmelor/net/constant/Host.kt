/*
 * Linear lookups between Host entries' url and title, returning the first match in declaration
 * order.
 */
package net.belmelor.net.constant

/**
 *  网址
 *
 */

fun getTitleByHost(host: String): String {
    for (item in Host.values()) {
        if (item.url == host) {
            return item.title
        }
    }
    // Unmatched input yields an empty string rather than null.
    return ""
}

fun getUrlByTitle(title: String): String {
    for (item in Host.values()) {
        if (item.title == title) {
            return item.url
        }
    }
    return ""
}
