/*
 * URL-encodes text as UTF-8 form data, so "AC/DC Live" becomes "AC%2FDC+Live". It returns the
 * input unchanged if encoding fails.
 */
@file:JvmName("AmManagerKt")

package ru.gb.radiox.appleMusic

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

fun encodeStringForUrl(input: String):String {
    return try {
        URLEncoder.encode(input, "UTF-8")
    } catch (e: UnsupportedEncodingException) {
        e.printStackTrace()
        input
    }
}
