/*
 * Holds one settings list entry: shown title, icon resource and section key.
 */
package ru.gb.radiox.ui.Settings

data class ItemModel(
    val name: String,
    val imageResId: Int,
    val id: String
)
