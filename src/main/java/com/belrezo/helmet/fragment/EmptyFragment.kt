package com.belrezo.helmet.fragment

/** A video topic: its title and the page that plays it. */
class EmptyFragment : ContentFragment()
