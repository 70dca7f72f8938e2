/*
 * Declares file operations with reads and writes through okio Source and Sink, and the open
 * methods declare FileNotFoundException.
 */
package app.filesystem

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import okio.Source
import okio.Sink

/**
 * Opens, inspects, renames and deletes files.
 */
interface FileSystem {
    @Throws(FileNotFoundException::class)
    fun openSource(file: File): Source


    @Throws(FileNotFoundException::class)
    fun openSink(file: File): Sink

    @Throws(FileNotFoundException::class)
    fun appendingSink(file: File): Sink

    fun exists(file: File): Boolean

    fun size(file: File): Long

    fun rename(from: File, to: File)

    fun delete(file: File)


    @Throws(IOException::class)
    fun ensureDirectory(path: File)

    companion object {
        // JvmField exposes SYSTEM to Java as a plain static field holding one shared
        // SystemFileSystem.
        @JvmField
        val SYSTEM = SystemFileSystem()
    }
}
