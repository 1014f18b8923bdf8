/*
 * Runs an update download on a fresh thread, streaming the HTTP body into the target file through
 * an 8 KB buffer and posting notification updates through the service's handler as the percentage
 * rises. run() returns at once, while download() does the blocking work and throws on any failure.
 * run() turns a throw into deleting the partial file and cancelling the notification instead of
 * marking it finished.
 */
package com.elvavik.service

import android.app.NotificationManager
import android.support.v4.app.NotificationCompat

import com.elvavik.network.ServerSetting
import com.elvavik.utils.Logger

import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * Downloads the app update at url into file off the main thread, and keeps the notification
 * notifyId showing the progress ("当前进度N%"); it ends as "下载完成", or is taken down when the
 * download fails.
 */
class DownloadApkRunnable(private val service: PushNotifyService, private val url: String, private val file: File,
                          private val builder: NotificationCompat.Builder, private val nm: NotificationManager, private val notifyId: Int) : Runnable {

    override fun run() {
        Thread {
            val done = try {
                download()
                true
            } catch (e: Exception) {
                Logger.e(TAG, "download failed :: " + e.message)
                file.delete()
                false
            }
            service.handler.post {
                if (done) {
                    builder.setProgress(0, 0, false).setContentText("下载完成")
                    nm.notify(notifyId, builder.build())
                } else {
                    nm.cancel(notifyId)
                }
            }
        }.start()
    }

    private fun download() {
        val connection = URL(ServerSetting.resolve(url)).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 15000
            connection.readTimeout = 15000
            // A status outside 200–299 throws before the file is opened, so run() takes the
            // failure path.
            if (connection.responseCode / 100 != 2) {
                throw IllegalStateException("HTTP " + connection.responseCode)
            }
            // contentLength is -1 when the server sends no length; then total is not positive,
            // percent stays 0 and no progress update is posted.
            val total = connection.contentLength.toLong()
            var read = 0L
            var shown = 0
            file.parentFile?.mkdirs()
            connection.inputStream.use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        read += n
                        val percent = if (total > 0) (read * 100 / total).toInt() else 0
                        // Posting only when the whole percentage rises caps the updates at about
                        // 100; e.g. with total 2,000,000, reads up to 19,999 bytes stay at 0 and
                        // 20,000 bytes first shows 1%.
                        if (percent > shown) {
                            shown = percent
                            service.handler.post {
                                builder.setProgress(100, percent, false).setContentText("当前进度$percent%")
                                nm.notify(notifyId, builder.build())
                            }
                        }
                    }
                }
            }
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        private val TAG = DownloadApkRunnable::class.java.simpleName
    }
}
