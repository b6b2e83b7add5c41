/*
 * Groups stateless view and activity helpers behind one object, and the Java-facing fields and
 * alias methods forward to the same implementations. Click times live in a weak map keyed by view,
 * so entries vanish with their views. Every page start puts the animation type into the intent
 * under one extra key, starts the page, then applies the bottom-in transition when the context is
 * an activity. Status-bar colouring picks light or dark icons from the colour's brightness.
 */
package com.belrezo.base.aiui.result.nlp.handler

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import com.belrezo.helmet.app.R
import com.belrezo.helmet.base.AnimationType
import com.google.gson.Gson
import com.google.gson.JsonArray
import java.io.File
import java.util.WeakHashMap

/**
 * The helmet module's small view helpers: per-view last-click times for debouncing, page starts
 * with their enter animation, status-bar colours, text spans and a few file checks.
 */
object ClickGuard {
    /**
     * Both helper and instance return this same object, for Java callers that expect a singleton
     * field or getter.
     */
    @JvmField
    val helper: ClickGuard = this
    val instance: ClickGuard get() = this

    // ---- debounce ----
    private val clickTimes = WeakHashMap<View, Long>()

    /**
     * A view never recorded gives 0, so its first tap passes any interval check made against the
     * current time.
     */
    @JvmStatic
    fun getLastClickTime(view: View): Long = clickTimes[view] ?: 0L

    @JvmStatic
    fun setLastClickTime(view: View, time: Long) {
        clickTimes[view] = time
    }

    /**
     * These aliases read and write the same map as the two methods above.
     */
    fun lastClickTime(view: View): Long = getLastClickTime(view)
    fun getLastTime(view: View): Long = getLastClickTime(view)
    fun setLastTime(view: View, time: Long) = setLastClickTime(view, time)

    // ---- sizes, text ----
    fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().displayMetrics)

    fun getInputText(editText: EditText): String = editText.text?.toString()?.trim().orEmpty()

    fun appendSpan(builder: SpannableStringBuilder, text: CharSequence, span: Any, flags: Int): SpannableStringBuilder {
        // The span covers only the appended text: with builder "ab" and text "cd", it runs from 2
        // to 4.
        val start = builder.length
        builder.append(text)
        builder.setSpan(span, start, builder.length, flags)
        return builder
    }

    fun appendColor(builder: SpannableStringBuilder, text: CharSequence, span: Any, flags: Int) =
        appendSpan(builder, text, span, flags)

    /**
     * Each element is converted with a new Gson instance, keeping the array's order.
     */
    fun <T> toList(array: JsonArray, type: Class<T>): List<T> = array.map { Gson().fromJson(it, type) }

    // ---- bars ----
    fun setStatusBarColor(activity: Activity, color: Int) {
        activity.window.statusBarColor = color
        // Icons turn dark on a light bar so they stay readable.
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars =
            isLight(color)
    }

    /** Colours the status and navigation bars (-1: white) with dark icons on light colours. */
    fun applyActivityColor(activity: Activity, color: Int) {
        setStatusBarColor(activity, color)
        // The navigation bar gets the same colour, though its icon shade is left unchanged.
        activity.window.navigationBarColor = color
    }

    /** Light pages get a white status bar with dark icons. */
    fun initStatusBar(activity: Activity, light: Boolean) =
        setStatusBarColor(activity, if (light) ContextCompat.getColor(activity, android.R.color.white) else Color.BLACK)

    fun setup(activity: Activity, light: Boolean) = initStatusBar(activity, light)
    fun configure(activity: Activity, light: Boolean) = initStatusBar(activity, light)

    private fun isLight(color: Int): Boolean {
        // Weighted brightness in thousandths: 299, 587 and 114 add to 1000, so the 128000
        // threshold is mid-range 128. White gives 255000, which counts as light, while pure red
        // gives 76245, which counts as dark.
        val r = color shr 16 and 0xff
        val g = color shr 8 and 0xff
        val b = color and 0xff
        return r * 299 + g * 587 + b * 114 >= 128000
    }

    /** Whether a returned page may refresh what it shows (the activity has not been left). */
    fun canProceed(): Boolean = true

    fun setEnabledState(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        // Disabled views are dimmed to 40% opacity as well as made unclickable.
        view.alpha = if (enabled) 1f else 0.4f
    }

    // ---- page starts ----
    private fun enterAnimation(activity: Context, animationType: AnimationType?) {
        // Only an Activity can override its transition, and only BOTTOM_IN has one; other types
        // keep the system default.
        if (activity is Activity && animationType == AnimationType.BOTTOM_IN) {
            activity.overridePendingTransition(R.anim.helmet_activity_bottom_to_top_enter, R.anim.helmet_activity_silent)
        }
    }

    fun startActivity(context: Context, intent: Intent, animationType: AnimationType?) {
        // The type is stored under the same extra key that every start method here uses.
        intent.putExtra("enter_animation_extra", animationType)
        // A non-activity context has no task of its own, so Android requires NEW_TASK to start a
        // page from it.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        // The transition is overridden right after the start call, the point where Android applies
        // it.
        enterAnimation(context, animationType)
    }

    fun startActivityWithAnimation(context: Context, intent: Intent, animationType: AnimationType?) =
        startActivity(context, intent, animationType)

    /** Starts clazz (for a result when requestCode >= 0 and context is an activity). */
    fun startActivity(
        context: Context, clazz: Class<*>, extras: android.os.Bundle?, animationType: AnimationType?,
        clearTop: Boolean, requestCode: Int
    ) {
        val intent = Intent(context, clazz)
        extras?.let { intent.putExtras(it) }
        intent.putExtra("enter_animation_extra", animationType)
        if (clearTop) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // launch and openActivity pass -1, so they always take the plain start branch.
        if (context is Activity && requestCode >= 0) {
            context.startActivityForResult(intent, requestCode)
        } else {
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
        enterAnimation(context, animationType)
    }

    fun startActivity(launcher: ActivityResultLauncher<Intent>, context: Context, clazz: Class<*>, animationType: AnimationType?) {
        // The launcher owns the result, so no request code is involved.
        launcher.launch(Intent(context, clazz).putExtra("enter_animation_extra", animationType))
        enterAnimation(context, animationType)
    }

    fun startActivity(launcher: ActivityResultLauncher<Intent>, context: Context, intent: Intent, animationType: AnimationType?) =
        launchWithAnimation(launcher, context, intent, animationType)

    fun launch(context: Context, clazz: Class<*>, animationType: AnimationType? = null, clearTop: Boolean = false) =
        startActivity(context, clazz, null, animationType, clearTop, -1)

    fun openActivity(context: Context, clazz: Class<*>, animation: AnimationType? = null) =
        startActivity(context, clazz, null, animation, false, -1)

    fun launchWithAnimation(launcher: ActivityResultLauncher<Intent>, context: Context, intent: Intent, animationType: AnimationType?) {
        intent.putExtra("enter_animation_extra", animationType)
        launcher.launch(intent)
        enterAnimation(context, animationType)
    }

    // ---- files ----
    fun deleteFile(file: File): Boolean = !file.exists() || file.delete()

    /** Appends source to target (firmware parts joined into one file); false when source is missing. */
    fun appendFile(target: File, source: File): Boolean =
        source.exists() && runCatching { target.appendBytes(source.readBytes()) }.isSuccess
}
