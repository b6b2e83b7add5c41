package com.belrezo.helmet.base.ui.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import java.lang.reflect.ParameterizedType

/** Finds the n-th type argument a page gives its generic base class. */
internal fun typeArgument(owner: Any, index: Int): Class<*> {
    var c: Class<*>? = owner.javaClass
    while (c != null) {
        val t = c.genericSuperclass
        if (t is ParameterizedType && t.actualTypeArguments.size > index && t.actualTypeArguments[index] is Class<*>) {
            return t.actualTypeArguments[index] as Class<*>
        }
        c = c.superclass
    }
    throw IllegalStateException("no type argument $index on ${owner.javaClass}")
}

/** Calls the binding class's static inflate(LayoutInflater, ViewGroup, boolean). */
@Suppress("UNCHECKED_CAST")
internal fun <VB> inflateBinding(type: Class<*>, inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): VB =
    type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
        .invoke(null, inflater, parent, attach) as VB
