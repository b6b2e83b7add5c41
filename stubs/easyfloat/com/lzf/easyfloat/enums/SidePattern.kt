/*
 * Stand-in for EasyFloat's SidePattern: the edge a dragged float settles against.
 */
package com.lzf.easyfloat.enums

enum class SidePattern { DEFAULT, TOP, RESULT_RIGHT }
