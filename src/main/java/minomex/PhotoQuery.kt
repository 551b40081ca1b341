/*
 * Lists the file path of every gallery image as a Photo, newest added first, reading only the DATA
 * column.
 */
package minomex

import android.content.Context
import android.provider.MediaStore

/** Reads the gallery's images from MediaStore, newest first. */
object PhotoQuery {
    @JvmStatic
    fun query(context: Context): List<Photo> {
        val photos = ArrayList<Photo>()
        // The resolver can return a null cursor, and that case gives an empty list instead of an
        // exception.
        val cursor = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media.DATA),
            null, null,
            MediaStore.Images.Media.DATE_ADDED + " DESC"
        ) ?: return photos
        cursor.use {
            while (it.moveToNext()) {
                val path = it.getString(0)
                // Rows whose path is null or empty are skipped, so the list can be shorter than
                // the row count.
                if (!path.isNullOrEmpty()) {
                    photos.add(Photo(path))
                }
            }
        }
        return photos
    }
}
