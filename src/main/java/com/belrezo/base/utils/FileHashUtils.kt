/*
 * Streams a file through MD5 in 8 KB chunks and returns the digest as 32 lowercase hex characters.
 */
package com.belrezo.base.utils

import java.io.File
import java.security.MessageDigest

/** A file's MD5 in hex ("" when there is no file). */
object FileHashUtils {
    fun md5(file: File): String {
        // A missing path or a directory gives an empty string instead of throwing.
        if (!file.isFile) return ""
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val n = input.read(buffer)
                if (n <= 0) break
                digest.update(buffer, 0, n)
            }
        }
        // Each digest byte becomes exactly two hex digits.
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
