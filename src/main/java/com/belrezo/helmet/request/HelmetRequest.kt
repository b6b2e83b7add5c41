package com.belrezo.helmet.request

import com.google.gson.JsonObject

/** A call to the helmet cloud: its path below AppConfig.baseUrl and its JSON parameters. */
open class HelmetRequest(val path: String, val params: JsonObject = JsonObject())
