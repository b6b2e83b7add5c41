package com.belrezo.helmet.bean

/** A special topic: its title and the voice skills it presents. */
class GeneralSpecialInfo(val title: String, val skills: List<String>)
