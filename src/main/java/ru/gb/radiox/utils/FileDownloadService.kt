/*
 * Retrofit endpoint that fetches a file from a full URL and returns its raw, unparsed body.
 */
package ru.gb.radiox.utils

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface FileDownloadService {
    @GET
    fun downloadFile(@Url fileUrl: String): Call<ResponseBody>
}
