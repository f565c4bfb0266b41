/*
 * Static helpers for SDK level checks, storage and media-location permissions, opening finished
 * downloads with an external viewer, MIME type lookup, and mapping between image formats and
 * extensions. decodeFile loads an image bounded to 1600x1200, shrinks it until it is no larger
 * than 10 MiB, and applies its EXIF rotation.
 */
package ar.com.dorravan.doc24commons.utils

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.webkit.MimeTypeMap
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import ar.com.dorravan.doc24commons.R
import ar.com.dorravan.doc24commons.activities.BaseActivity
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.Callable
import kotlin.jvm.JvmStatic

object StorageUtils {
    private const val IMAGE_EXTENSION_JPG = "jpg"
    private const val IMAGE_EXTENSION_PNG = "png"
    /**
     * Pattern used by getFormattedDateFromMillis: abbreviated month, day, year, a bullet between
     * two double spaces, then 24-hour time.
     */
    private const val DATA_PATTERN = "MMM d, yyyy  •  HH:mm"
    const val EXTRA_IMAGE: String = "extra.image"
    private const val MEGABYTE = 1000.0;

    @JvmStatic
    fun hasSdkHigherThan(sdk: Int): Boolean {
        // Strictly greater, so passing the current SDK level returns false.
        return Build.VERSION.SDK_INT > sdk
    }

    @JvmStatic
    fun hasSdkHigherThanAndroid9(): Boolean {
        // True on API level 29 and every later level.
        return Build.VERSION.SDK_INT >= 29
    }

    @JvmStatic
    fun hasAndroid11(): Boolean {
        // Exact match, so any level other than 30 returns false.
        return Build.VERSION.SDK_INT == 30
    }

    @JvmStatic
    fun hasAndroid10(): Boolean {
        // Exact match, so any level other than 29 returns false.
        return Build.VERSION.SDK_INT == 29
    }

    @JvmStatic
    fun hasStoragePermission(context: Context): Boolean {
        // Checks only the read permission, although both request methods ask for read and write
        // together.
        return hasPermission(
            context,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    @JvmStatic
    fun requestStoragePermission(fragment: Fragment, requestCode: Int) {
        // The result arrives in the fragment's own onRequestPermissionsResult, tagged with
        // requestCode.
        fragment.requestPermissions(
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ), requestCode
        )
    }

    @JvmStatic
    fun requestStoragePermission(activity: Activity, requestCode: Int) {
        ActivityCompat.requestPermissions(
            activity, arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ), requestCode
        )
    }

    @JvmStatic
    fun hasMediaLocationPermission(context: Context): Boolean {
        return hasPermission(context, Manifest.permission.ACCESS_MEDIA_LOCATION)
    }

    @JvmStatic
    fun requestMediaLocationPermission(activity: Activity, requestCode: Int) {
        // Shared with the storage request methods through ActivityCompat; the result goes to the
        // activity's onRequestPermissionsResult.
        requestPermissions(activity, arrayOf(Manifest.permission.ACCESS_MEDIA_LOCATION), requestCode)
    }

    private fun hasPermission(context: Context, permission: String): Boolean {
        // Shared check for every has*Permission method; only PERMISSION_GRANTED counts as granted.
        return ActivityCompat.checkSelfPermission(
            context,
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestPermissions(activity: Activity, permissions: Array<String>, code: Int) {
        ActivityCompat.requestPermissions(
            activity, permissions, code
        )
    }

    fun getFormattedDateFromMillis(millis: Long): String {
        val date = Date()
        // The argument is treated as seconds: an input of 1,700,000,000 becomes 1,700,000,000,000
        // ms.
        date.time = millis * 1000
        // A new formatter is built on each call, with month names taken from the device's default
        // locale.
        val simpleDateFormat = SimpleDateFormat(DATA_PATTERN, Locale.getDefault())
        return simpleDateFormat.format(date)
    }

    @JvmStatic
    fun openDownloadedAttachment(
        context: Context,
        attachmentUri: Uri?,
        attachmentMimeType: String?
    ) {

        // A null URI does nothing at all.
        attachmentUri?.let {
            var openAttachmentIntent: Uri = it

            if (it.scheme.equals("file")) {
                val attachmentFile = File(attachmentUri.path)
                val packageName = context.packageName + ".fileprovider"
                openAttachmentIntent =
                    FileProvider.getUriForFile(context, packageName, attachmentFile)

            }
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(openAttachmentIntent, attachmentMimeType)
            // Assignment replaces any existing flags; the read grant lets the chosen app open the
            // content URI.
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION;
            val chooser = Intent.createChooser(intent, "Open File")

            try {
                // NEW_TASK is needed because the context may be an application context rather than
                // an Activity.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(chooser)
            } catch (e: ActivityNotFoundException) {
                val modalText = context.getString(R.string.download_app_read_pdf)
                val mainButton = context.getString(R.string.procced_modal)
                val secondaryButton = context.getString(R.string.dismiss_modal)
                // Runs only if the user presses the modal's main button; it opens the store
                // listing in a browser or the store app.
                val callable: Callable<Void?> = Callable {
                    val appPackageName = "com.adobe.reader"
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName&hl=en"))
                    context.startActivity(intent)
                    null
                }
                // Any other context type gets no modal, so the failure passes silently.
                if (context is BaseActivity)
                    context.showErrorModalWithCallable(
                        modalText,
                        callable,
                        null,
                        null,
                        mainButton,
                        secondaryButton,
                        null,
                        null,
                        null,
                        false,
                        "download_pdf_dialog",
                        "OpenPdfFile"
                    )
            }
        }

    }

    @JvmStatic
    fun openDownloadedAttachment(
        context: Context,
        downloadId: Long,
    ) {
        // Looks up the download by its id to find its status, local URI and media type.
        val downloadManager =
            context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val query = DownloadManager.Query()
        query.setFilterById(downloadId);
        val cursor = downloadManager.query(query)

        // An unknown id yields an empty cursor, and nothing is opened.
        if (cursor.moveToFirst()) {
            val downloadStatus =
                cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
            val downloadLocalUri =
                cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
            val downloadMimeType =
                cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE))

            // Only finished downloads with a local file are opened, through the URI overload,
            // which also handles the file-scheme conversion.
            if ((downloadStatus == DownloadManager.STATUS_SUCCESSFUL) && downloadLocalUri != null) {
                openDownloadedAttachment(context, Uri.parse(downloadLocalUri), downloadMimeType)
            }
        }
        // Closed after reading, whether or not a row was found.
        cursor.close()
    }

    @JvmStatic
    fun getMimeType(url: String?): String? {
        var type: String? = null
        // The extension is taken from the URL text; an extension the map does not know yields a
        // null type.
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        }
        return type
    }

    @JvmStatic
    fun getMimeType(uri: Uri, context: Context): String? {
        var mimeType: String?
        mimeType = if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
            val cr: ContentResolver = context.contentResolver
            cr.getType(uri)
        } else {
            val fileExtension: String = MimeTypeMap.getFileExtensionFromUrl(
                uri
                    .toString()
            )
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                fileExtension.lowercase(
                    Locale.getDefault()
                )
            )
        }
        return mimeType
    }

    fun getImageFormat(type: String): Bitmap.CompressFormat {
        // Matches the enum names exactly, such as "PNG". Anything else, including lowercase "png",
        // falls back to JPEG.
        return when (type) {
            Bitmap.CompressFormat.PNG.name -> Bitmap.CompressFormat.PNG
            Bitmap.CompressFormat.JPEG.name -> Bitmap.CompressFormat.JPEG
            Bitmap.CompressFormat.WEBP.name -> Bitmap.CompressFormat.WEBP
            else -> Bitmap.CompressFormat.JPEG
        }
    }

    fun getImageExtension(format: Bitmap.CompressFormat): String {
        // Only PNG maps to "png"; JPEG, WEBP and every other format get "jpg".
        var extension = IMAGE_EXTENSION_JPG

        when (format) {
            Bitmap.CompressFormat.PNG -> extension = IMAGE_EXTENSION_PNG
            else -> {}
        }

        return extension
    }

    /**
     * Esta función recibe el path de una imagen guardada en el almacenamiento interno del dispositivo
     * y devuelve un objeto bitMap con el tamaño máximo de 10mb
     */
    @JvmStatic
    fun decodeFile(path: String?, context: Context): Bitmap? {
        var strMyImagePath: File? = null
        var scaledBitmap: Bitmap?

        try {
            // Creates the Images folder under internal storage; mkdir creates only that single
            // level, under filesDir.
            val directory = File(context.filesDir.toString() + "/Images")
            if (!directory.exists()) {
                directory.mkdir()
            }
            val mFolder = directory.absolutePath
            // The name comes from getTimestampString, for example IMG_ followed by 14 digits and
            // ".png".
            val s = "IMG_" + getTimestampString() + ".png"

            // Create a new file and pass the folder
            // path and imageName which we have created earlier
            strMyImagePath = File(mFolder, s)
        } catch (e: Throwable) {
            // Any failure while preparing the file path returns null before any decoding starts.
            return null
        }

        try {
            // Part 1: Decode image
            val unscaledBitmap = ScalingUtilities.decodeFile(
                path,
                1600,
                1200, ScalingUtilities.ScalingLogic.FIT
            )
            // Writes a JPEG at quality 75 into the timestamped file; the finally block deletes it
            // again.
            val fos = FileOutputStream(strMyImagePath)
            unscaledBitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos)
            fos.flush()
            fos.close()

            // Part 2: Scale image
            scaledBitmap = unscaledBitmap

            // While the bitmap is larger than 10 MB, shrink the original by a further 5% per pass
            var scalingFactor = 1.0
            var i = 0

            // The limit is 10 × 1024 × 1024 = 10,485,760 bytes. Each pass rescales from the
            // unscaled bitmap, so factors do not compound. A 1600x1200 bitmap becomes 1520x1140 on
            // pass 1 (0.95) and 1440x1080 on pass 2 (0.90).
            while (Utils.sizeOf(scaledBitmap) > 10 * 1024 * 1024) {
                scalingFactor = 1 - ++i * 0.05
                scaledBitmap = ScalingUtilities.createScaledBitmap(
                    unscaledBitmap,
                    (unscaledBitmap.width * scalingFactor).toInt(),
                    (unscaledBitmap.height * scalingFactor).toInt(),
                    ScalingUtilities.ScalingLogic.FIT
                )
            }

            // A null path throws here and lands in the catch, returning null. A missing tag
            // defaults to 1, which means no rotation. Flip orientations are not handled.
            val orientation = ExifInterface(path!!).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_180 -> scaledBitmap =
                    Utils.rotateBitmap(scaledBitmap, 180)
                ExifInterface.ORIENTATION_ROTATE_270 -> scaledBitmap =
                    Utils.rotateBitmap(scaledBitmap, 270)
                ExifInterface.ORIENTATION_ROTATE_90 -> scaledBitmap = Utils.rotateBitmap(scaledBitmap, 90)
            }
            // The finally block still runs before this value is returned, so the temporary file is
            // removed either way.
            return scaledBitmap
        } catch (e: Throwable) {
        } finally {
            // The temporary file is deleted only if it exists and has content.
            if (strMyImagePath != null && strMyImagePath!!.exists() && strMyImagePath!!.length() > 0) strMyImagePath!!.delete()
        }
        // Reached only when decoding, compressing, scaling or reading EXIF threw.
        return null
    }

    @JvmStatic
    fun getTimestampString(): String {
        val time = Calendar.getInstance()
        // Removing the spaces leaves 14 digits in year-first order. hh is the 12-hour field, and
        // no AM/PM marker is included.
        val df = SimpleDateFormat("yyyy MM dd hh mm ss", Locale.US)
        return df.format(time.time).replace(" ", "")
    }
}
