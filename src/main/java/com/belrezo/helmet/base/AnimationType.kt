package com.belrezo.helmet.base

/** How a helmet page enters: passed to it as the "enter_animation_extra" extra. */
enum class AnimationType {
    NONE, RIGHT_IN, BOTTOM_IN
}
