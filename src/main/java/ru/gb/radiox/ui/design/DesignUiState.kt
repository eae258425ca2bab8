package ru.gb.radiox.ui.design

import ru.gb.radiox.models.ThemeModel

/**
 * The design screen has two states: loading, or a loaded list of themes.
 */
sealed class DesignUiState {
    object Loading : DesignUiState()
    data class Success(val data: List<ThemeModel>) : DesignUiState()
}
