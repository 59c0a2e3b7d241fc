/*
 * Writes a bitmap as a JPEG into a folder under the app cache directory and exposes it through a
 * FileProvider content URI. Both public functions build the target path with createAndGetFilePath,
 * then stream the compressed bytes through a buffered stream that use closes. Each logs and
 * rethrows file errors before asking FileProvider for a URI. They differ only in JPEG quality (80
 * or 100) and in whether the File is returned as well.
 */
package norbevel.novi.sportsbook.utils.extensions

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import androidx.core.content.FileProvider
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * A null receiver skips compression, but FileOutputStream has already created the file, so an
 * empty file is written and a URI is still returned for it.
 */
fun Bitmap?.getImageFile(context: Context, folderName: String, fileName: String): Uri {
    var absolutePath = ""
    try {
        absolutePath =
            createAndGetFilePath(context, folderName, fileName)
        val fileOutputStream = FileOutputStream(absolutePath)
        val bos = BufferedOutputStream(fileOutputStream)
        bos.use {
            // Quality 80 of 100 gives a smaller file at some loss of fidelity.
            this?.compress(Bitmap.CompressFormat.JPEG, 80, bos)
            bos.flush()
        }
    } catch (e: FileNotFoundException) {
        Log.w(
            "TAG",
            "Error saving image file: " + e.message
        )
        // Rethrowing after logging means callers never get a URI for a path that could not be
        // written.
        throw e
    } catch (e: IOException) {
        Log.w(
            "TAG",
            "Error saving image file: " + e.message
        )
        throw e
    }
    // getUriForFile throws IllegalArgumentException unless the file lies under a root that the
    // provider declares.
    return FileProvider.getUriForFile(context, "gr.novibet.sports.betting.fileprovider", File(absolutePath))
}

/**
 * Works like getImageFile but compresses at quality 100. It also returns the File, so callers can
 * read or delete it directly.
 */
fun Bitmap?.getImageFileAndUri(
    context: Context,
    folderName: String,
    fileName: String
): Pair<Uri, File> {
    var absolutePath = ""
    try {
        absolutePath =
            createAndGetFilePath(context, folderName, fileName)
        val btmpStream = FileOutputStream(absolutePath)
        val out = BufferedOutputStream(btmpStream)
        out.use {
            this?.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.flush()
        }
    } catch (e: FileNotFoundException) {
        Log.w(
            "TAG",
            "Error saving image file: " + e.message
        )
        throw e
    } catch (e: IOException) {
        Log.w(
            "TAG",
            "Error saving image file: " + e.message
        )
        throw e
    }
    val file = File(absolutePath)
    return Pair(
        FileProvider.getUriForFile(
            context,
            "gr.novibet.sports.betting.fileprovider",
            File(absolutePath)
        ), file
    )
}

/**
 * Example: folderName "shots" and fileName "a" give <cacheDir>/shots/a.png.
 */
private fun createAndGetFilePath(
    context: Context,
    folderName: String,
    fileName: String
): String {
    val imagePath = File(context.cacheDir, folderName)
    try {
        imagePath.exists()
        if (!imagePath.exists()) {
            imagePath.mkdirs()
        }
    } catch (e: Exception) {
        // A failure here is only printed, so a missing folder later surfaces as the
        // FileNotFoundException from FileOutputStream.
        e.printStackTrace()
    }
    return "${imagePath.absolutePath}/$fileName.png"
}
