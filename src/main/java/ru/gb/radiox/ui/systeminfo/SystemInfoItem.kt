/*
 * Holds one title/value row for the system info list.
 */
package ru.gb.radiox.ui.systeminfo

data class SystemInfoItem(
    val title: String,
    val value: String
)
