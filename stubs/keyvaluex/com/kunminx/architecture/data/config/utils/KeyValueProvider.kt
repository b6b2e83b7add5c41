/*
 * Stand-in for KeyValueX's KeyValueProvider: gives the one instance of a config interface's
 * implementation, the class of the same name with "Impl" added, beside the interface.
 * KeyValueProvider.get(X.class) from Java, KeyValueProvider[X::class.java] from Kotlin.
 */
package com.kunminx.architecture.data.config.utils

object KeyValueProvider {

    private val instances = HashMap<Class<*>, Any>()

    @JvmStatic
    @Synchronized
    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(configClass: Class<T>): T =
        instances.getOrPut(configClass) {
            Class.forName(configClass.name + "Impl").getDeclaredConstructor().newInstance()
        } as T
}
