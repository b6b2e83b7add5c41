package com.coding.base

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide

/** Loads the picture at url (a file:///android_asset path too), showing placeholder until and unless it loads. */
fun ImageView.loadImage(url: String?, @DrawableRes placeholder: Int) {
    Glide.with(this).load(url).placeholder(placeholder).error(placeholder).into(this)
}
