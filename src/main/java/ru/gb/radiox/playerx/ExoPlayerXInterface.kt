/*
 * Declares a single callback that announces a player state change.
 */
package ru.gb.radiox.playerx

interface ExoPlayerXInterface {
    fun onStateChanged()
}
