/*
 * Holds two LiveData string streams, metadata and player state; the mutable backing fields are
 * public, so other code writes them while observers read the read-only views.
 */
package ru.gb.radiox.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class HomeViewModel : ViewModel() {

    val _metadata : MutableLiveData<String> = MutableLiveData()
    val metadata : LiveData<String> get() = _metadata

    val _playerstate : MutableLiveData<String> = MutableLiveData()
    val playerstate : LiveData<String> get() = _playerstate

}
