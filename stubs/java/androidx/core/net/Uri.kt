// Stand-in for AndroidX core-ktx's androidx.core.net Uri extensions (core-ktx is not served by
// Maven Central). Only toFile, which ApiUploader calls, is written here.
package androidx.core.net

import android.net.Uri
import java.io.File

/**
 * The File that a file-scheme Uri points at. Any other scheme, or a Uri without a path, throws
 * IllegalArgumentException.
 */
fun Uri.toFile(): File {
    require(scheme == "file") { "Uri scheme is not file: $this" }
    val filePath = path
    requireNotNull(filePath) { "Uri has no path: $this" }
    return File(filePath)
}
