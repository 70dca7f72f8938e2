// Stand-in for okhttp's FileSystem.SYSTEM (okhttp3.internal.io.FileSystem.Companion.SystemFileSystem, a private
// class of the library): the java.io.File implementation the copied FileSystem interface names as SYSTEM.
package app.filesystem

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import okio.Sink
import okio.Source
import okio.appendingSink
import okio.sink
import okio.source

class SystemFileSystem : FileSystem {
    override fun openSource(file: File): Source = file.source()

    override fun openSink(file: File): Sink = try {
        file.sink()
    } catch (_: FileNotFoundException) {
        // a missing parent directory is made, then the open is tried once more
        file.parentFile.mkdirs()
        file.sink()
    }

    override fun appendingSink(file: File): Sink = try {
        file.appendingSink()
    } catch (_: FileNotFoundException) {
        file.parentFile.mkdirs()
        file.appendingSink()
    }

    override fun exists(file: File): Boolean = file.exists()

    override fun size(file: File): Long = file.length()

    override fun rename(from: File, to: File) {
        delete(to)
        if (!from.renameTo(to)) throw IOException("failed to rename $from to $to")
    }

    override fun delete(file: File) {
        if (!file.delete() && file.exists()) throw IOException("failed to delete $file")
    }

    override fun ensureDirectory(path: File) {
        if (!path.isDirectory && !path.mkdirs()) throw IOException("failed to make directory $path")
    }

    override fun toString() = "FileSystem.SYSTEM"
}
