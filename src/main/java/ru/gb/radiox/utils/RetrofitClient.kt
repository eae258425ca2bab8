/*
 * Builds one shared Retrofit instance over a default OkHttp client with a Gson converter. Each
 * read of downloadService creates a fresh FileDownloadService implementation from that instance.
 */
package ru.gb.radiox.utils

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    private const val BASE_URL = "https://example.com/"  // Замените на базовый URL вашего сервера

    private val okHttpClient = OkHttpClient.Builder().build()

    private val retrofit = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    val downloadService: FileDownloadService
        get() = retrofit.create(FileDownloadService::class.java)
}
