package com.belrezo.helmet.view

/** A bottom tab: its label and its icons when not selected and when selected. */
data class TabIcon(val text: String, val normalIconRes: Int, val selectedIconRes: Int)
