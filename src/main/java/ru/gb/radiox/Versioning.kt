/*
 * Reports whether the device's API level is at least Q, Marshmallow or Tiramisu, reading
 * Build.VERSION.SDK_INT afresh on each access.
 */
package ru.gb.radiox

import android.os.Build

internal object Versioning {
    @JvmStatic
    val isQ: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    @JvmStatic
    val isMarshmallow: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    @JvmStatic
    val isTiramisu: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
}
