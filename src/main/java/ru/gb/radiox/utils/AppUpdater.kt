/*
 * Process-wide holder of the application context that downloads an APK into a cache subfolder. It
 * reports the download's progress both through LiveData and through a caller callback. initialize
 * must be called first; otherwise reading context throws because appContext is lateinit.
 */
package ru.gb.radiox.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import java.io.File

object AppUpdater {

    private lateinit var appContext: Context

    fun initialize(context: Context) {
        // Keeps the application context rather than the caller's context, so a singleton does not
        // hold on to an Activity.
        appContext = context.applicationContext
    }

    val context: Context
        get() = appContext

    private var downloadId: Long = 0

    fun downloadFile(fileUrl: String, destinationDir: File, fileName: String){
        val fileDownloadService = RetrofitClient.downloadService
    }

    val _progressValue = MutableLiveData<Long>()
    val progressValue: LiveData<Long> get() = _progressValue

    /**
     * Each progress value from FileDownloader is posted to progressValue and then passed to
     * myCallback. postValue may be called off the main thread, and observers may see only the
     * latest of several quick updates.
     */
    fun downloadFile(fileUrl: String, myCallback: (Long) -> Unit) {

        val tempDir = File(context.cacheDir, "myFolder")
        // mkdirs creates any missing parent folders before the downloader writes the fixed file
        // name.
        if (!tempDir.exists()) {
            tempDir.mkdirs()
        }

        FileDownloader().downloadFile(context, fileUrl, tempDir, "app-radio-gl.apk") {
            _progressValue.postValue(it)
            myCallback(it)
        }

    }

    private fun installApk(uri: Uri) {
        val installIntent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            // NEW_TASK is needed to start an activity from a non-Activity context, and the grant
            // lets the installer read the URI.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
        }
        context.startActivity(installIntent)
    }

}
