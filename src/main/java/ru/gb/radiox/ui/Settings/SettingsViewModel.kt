/*
 * Keeps the chosen settings section, shared activity-wide between the fragment and its list.
 */
package ru.gb.radiox.ui.Settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SettingsViewModel : ViewModel() {
    val _selected: MutableLiveData<ItemModel> = MutableLiveData()
    val selected: LiveData<ItemModel> get() = _selected
}
