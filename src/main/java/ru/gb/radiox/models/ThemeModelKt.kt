/*
 * Loads a drawable resource, tints it with the given color and sets it on a Button, ImageView or
 * ImageButton. Nothing happens when the resource cannot be loaded, and a null receiver only skips
 * the view update. The Button version also puts the icon above the text and colors the text.
 */
@file:JvmName("ThemeModelKt")

package ru.gb.radiox.models

import android.content.Context
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

fun Button?.updateIcon(icon: Int, color: Int, context: Context){
    ContextCompat.getDrawable(context,icon)?.let {
        val wrappedDrawable = DrawableCompat.wrap(it)
        DrawableCompat.setTint(wrappedDrawable,color);
        // The icon goes in the top slot, and intrinsic bounds size it without a separate setBounds
        // call.
        this?.setCompoundDrawablesWithIntrinsicBounds(null,wrappedDrawable,null,null)
        this?.setTextColor(color)
    }
}

fun ImageView?.updateIcon(icon: Int, color: Int, context: Context) {
    ContextCompat.getDrawable(context, icon)?.let {
        val wrappedDrawable = DrawableCompat.wrap(it)
        DrawableCompat.setTint(wrappedDrawable, color)
        this?.setImageDrawable(wrappedDrawable)
    }
}

fun ImageButton?.updateIcon(icon: Int, color: Int, context: Context) {
    ContextCompat.getDrawable(context, icon)?.let {
        val wrappedDrawable = DrawableCompat.wrap(it)
        DrawableCompat.setTint(wrappedDrawable, color)
        this?.setImageDrawable(wrappedDrawable)
    }
}
