/*
 * Gives Gson the full generic type List<Station> for parsing a JSON array of stations.
 */
package ru.gb.radiox.utils

import com.google.gson.reflect.TypeToken

import ru.gb.radiox.models.Station

/**
 * The subclass keeps the generic type argument so that .type can return it at runtime.
 */
class StationListType : TypeToken<List<Station>>()
