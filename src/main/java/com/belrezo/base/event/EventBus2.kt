package com.belrezo.base.event

import android.os.Handler
import android.os.Looper
import com.belrezo.lib.eventbus.Subscribe
import com.belrezo.lib.eventbus.Subscribe2
import com.belrezo.lib.eventbus.ThreadMode
import java.lang.reflect.Method
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * The helmet module's message bus: register() finds the @Subscribe2/@Subscribe methods of an
 * object; post() calls every registered method whose parameter type accepts the message, on the
 * thread its annotation asks for. A subscriber that throws is logged; the others still get the message.
 */
object EventBus2 {
    private class Sub(val target: Any, val method: Method, val mode: ThreadMode, val sticky: Boolean)

    private val subs = CopyOnWriteArrayList<Sub>()
    private val main = Handler(Looper.getMainLooper())
    private val background = Executors.newCachedThreadPool()

    @JvmStatic
    fun register(target: Any) {
        if (subs.any { it.target === target }) return
        var c: Class<*>? = target.javaClass
        while (c != null && c != Any::class.java) {
            for (m in c.declaredMethods) {
                if (m.parameterTypes.size != 1) continue
                val subscribe2 = m.getAnnotation(Subscribe2::class.java)
                val subscribe = m.getAnnotation(Subscribe::class.java)
                val mode = subscribe2?.threadMode ?: subscribe?.threadMode ?: continue
                m.isAccessible = true
                val sub = Sub(target, m, mode, subscribe2?.sticky ?: subscribe?.sticky ?: false)
                subs.add(sub)
                if (sub.sticky) stickies.values.filter { m.parameterTypes[0].isInstance(it) }.forEach { deliver(sub, it) }
            }
            c = c.superclass
        }
    }

    @JvmStatic
    fun unregister(target: Any) {
        subs.removeAll { it.target === target }
    }

    @JvmStatic
    fun isRegistered(target: Any): Boolean = subs.any { it.target === target }

    private val stickies = java.util.concurrent.ConcurrentHashMap<Class<*>, Any>()

    @JvmStatic
    fun post(message: Any) {
        for (s in subs) {
            if (s.method.parameterTypes[0].isInstance(message)) deliver(s, message)
        }
    }

    /** Posts the message and keeps it (the last of its class) for sticky subscribers registered later. */
    @JvmStatic
    fun postSticky(message: Any) {
        stickies[message.javaClass] = message
        post(message)
    }

    private fun deliver(s: Sub, message: Any) {
        val onMain = Looper.myLooper() == Looper.getMainLooper()
        val call = Runnable {
            try {
                if (subs.contains(s)) s.method.invoke(s.target, message)
            } catch (e: java.lang.reflect.InvocationTargetException) {
                android.util.Log.e("EventBus2", "${s.method} failed on ${message.javaClass.simpleName}", e.targetException)
            }
        }
        when (s.mode) {
            ThreadMode.POSTING -> call.run()
            ThreadMode.MAIN -> if (onMain) call.run() else main.post(call)
            ThreadMode.BACKGROUND -> if (onMain) background.execute(call) else call.run()
            ThreadMode.ASYNC -> background.execute(call)
        }
    }
}
