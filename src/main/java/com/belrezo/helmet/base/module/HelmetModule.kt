package com.belrezo.helmet.base.module

/** A part of the SDK set up once when the SDK starts (SdkAIHelmetAgent.baseModuleRegister). */
interface HelmetModule {
    suspend fun init()
}
