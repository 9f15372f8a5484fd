/*
 * Copies a Reader to a Writer through a char buffer, and builds a String on top of that copy.
 */
package app.io

import java.io.Reader
import java.io.StringWriter
import java.io.Writer

/**
 * Returns the total number of chars copied. The loop ends when read returns -1 at the end of
 * input, and the Reader is left open.
 */
fun Reader.transferTo(out: Writer, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
    var byteCount: Long = 0
    val buffer = CharArray(bufferSize)
    var bytes = read(buffer)
    while (bytes >= 0) {
        out.write(buffer, 0, bytes)
        byteCount += bytes
        bytes = read(buffer)
    }
    return byteCount
}

fun Reader.readToString(): String {
    val writer = StringWriter()
    transferTo(writer)
    return writer.toString()
}
