package com.gardavik.network

import android.content.Context
import android.os.AsyncTask
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

/**
 * Multipart uploads: one file with its form fields, posted off the main thread.
 */
class MultipartRequests {

    /**
     * Posts the file at filePath under the part name fileKey, with params as form fields and the
     * token as Bearer (PUT when isUpdate). The callback gets the response body, or null when the
     * file is missing or the server cannot be reached.
     */
    @Suppress("DEPRECATION")
    class FileUploadTask(
        context: Context,
        private val url: String,
        private val filePath: String?,
        private val params: Map<String, String>?,
        private val fileKey: String,
        private val token: String?,
        private val isUpdate: Boolean,
        private val uploadCallback: UploadCallback?
    ) : AsyncTask<Void, Void, String?>() {

        fun interface UploadCallback {
            fun onResponse(response: String?)
        }

        override fun doInBackground(vararg voids: Void?): String? {
            if (filePath == null || !File(filePath).isFile) return null
            val file = File(filePath)
            val boundary = "----upload" + System.currentTimeMillis()
            return try {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.requestMethod = if (isUpdate) "PUT" else "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
                if (!token.isNullOrEmpty()) connection.setRequestProperty("Authorization", "Bearer $token")
                DataOutputStream(connection.outputStream).use { out ->
                    params?.forEach { (key, value) ->
                        out.writeBytes("--$boundary\r\n")
                        out.writeBytes("Content-Disposition: form-data; name=\"$key\"\r\n\r\n")
                        out.write(value.toByteArray(Charsets.UTF_8))
                        out.writeBytes("\r\n")
                    }
                    val type = URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream"
                    out.writeBytes("--$boundary\r\n")
                    out.writeBytes("Content-Disposition: form-data; name=\"$fileKey\"; filename=\"${file.name}\"\r\n")
                    out.writeBytes("Content-Type: $type\r\n\r\n")
                    out.write(file.readBytes())
                    out.writeBytes("\r\n--$boundary--\r\n")
                }
                val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
                stream?.bufferedReader()?.use { it.readText() }
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
        }

        override fun onPostExecute(result: String?) {
            uploadCallback?.onResponse(result)
        }
    }
}
