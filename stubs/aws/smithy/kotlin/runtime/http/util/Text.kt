// Stand-in for the client runtime's URL text helpers.
package aws.smithy.kotlin.runtime.http.util

private const val UNRESERVED = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-._~"

/** Percent-encodes every UTF-8 byte but the unreserved ones, so the value stays one path segment. */
public fun String.encodeLabel(): String = buildString {
    for (byte in this@encodeLabel.toByteArray(Charsets.UTF_8)) {
        val c = (byte.toInt() and 0xFF).toChar()
        if (c in UNRESERVED) append(c) else append("%%%02X".format(byte.toInt() and 0xFF))
    }
}
