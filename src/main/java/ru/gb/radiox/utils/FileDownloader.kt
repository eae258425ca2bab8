/*
 * Downloads a file asynchronously through the Retrofit download service, streams the response body
 * into a file in the given directory and then hands that file to the system package installer.
 * downloadFile stores the caller's progress lambda in the callback field before enqueuing the
 * request, because saveFileToDisk reports cumulative byte counts through that field while it
 * copies. Installation starts only after a successful response with a non-null body has been
 * written without an IOException. Every failure along the way is logged or printed, and the caller
 * gets no signal beyond the progress calls already made.
 */
package ru.gb.radiox.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FileDownloader {

    /**
     * Shared with saveFileToDisk, which calls it after each chunk it writes. It must be assigned
     * before any copy starts, and each call to downloadFile replaces it for this instance.
     */
    lateinit var callback: (Long) -> Unit;

    fun downloadFile(context: Context, fileUrl: String, destinationDir: File, fileName: String, myCallback: (Long) -> Unit) {
        // Получаем интерфейс для скачивания
        val fileDownloadService = RetrofitClient.downloadService

        this.callback = myCallback;

        fileDownloadService.downloadFile(fileUrl).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    // A null body is only logged. A null result from saveFileToDisk, meaning an
                    // I/O error, skips installation without any further message.
                    response.body()?.let { responseBody ->
                        val destinationFile = saveFileToDisk(responseBody, destinationDir, fileName)
                        destinationFile?.let {
                            installApk(context, it)
                        }
                    } ?: Log.e("Download", "Response body is null")
                } else {
                    Log.e("Download", "Failed to download file")
                }
            }

            // Network errors end here after logging, so callback is never invoked and nothing is
            // installed.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Log.e("Download", "Error: ${t.message}")
            }
        })
    }

    /**
     * Returns the written file, or null if an IOException occurs while writing. The outer catch
     * handles IOExceptions thrown while closing the streams in finally, and in that case also
     * returns null.
     */
    private fun saveFileToDisk(body: ResponseBody, destinationDir: File, fileName: String): File? {
        return try {
            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null
            try {
                // Убедитесь, что директория существует
                if (!destinationDir.exists()) {
                    destinationDir.mkdirs()
                }

                val file = File(destinationDir, fileName)
                val fileReader = ByteArray(4096)
                // OkHttp reports -1 when the length is unknown. The value is only logged, so the
                // copy does not depend on it.
                val fileSize = body.contentLength()
                var fileSizeDownloaded: Long = 0

                inputStream = body.byteStream()
                outputStream = FileOutputStream(file)

                while (true) {
                    val read = inputStream.read(fileReader)
                    if (read == -1) {
                        break
                    }

                    outputStream.write(fileReader, 0, read)
                    fileSizeDownloaded += read

                    // Receives the running total, not the chunk size. For example, a 10000-byte
                    // body read in full 4096-byte chunks produces calls with 4096, 8192 and 10000.
                    callback(fileSizeDownloaded)

                    Log.d("Download", "File download: $fileSizeDownloaded of $fileSize")
                }

                outputStream.flush()
                Log.d("Download", "File saved to ${file.path}")
                file
            } catch (e: IOException) {
                e.printStackTrace()
                null
            } finally {
                inputStream?.close()
                outputStream?.close()
            }
        } catch (e: IOException) {
            // Ошибка при закрытии потоков
            e.printStackTrace()
            null
        }
    }

    private fun installApk(context: Context, file: File) {
        // From API 24 a content URI is built through FileProvider with the authority packageName +
        // ".fileprovider", which must match a declared provider or getUriForFile throws. Older
        // versions pass a plain file URI.
        val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        } else {
            Uri.fromFile(file)
        }

        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            // The read grant lets the installer open the content URI. NEW_TASK is required because
            // the context passed in need not be an Activity.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
        }

        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Reached when no app on the device handles the APK MIME type for ACTION_VIEW.
            Toast.makeText(context, "Не удалось найти приложение для установки APK", Toast.LENGTH_LONG).show()
        }
    }
}
