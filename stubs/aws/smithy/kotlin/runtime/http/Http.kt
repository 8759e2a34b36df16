// Stand-in for the client runtime's HTTP types: method, status, headers and body.
package aws.smithy.kotlin.runtime.http

import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import java.util.TreeMap

public enum class HttpMethod { GET, POST, PUT }

public data class HttpStatusCode(val value: Int)

public fun HttpStatusCode.isSuccess(): Boolean = value in 200..299

/** Header names compare without regard to case, as in HTTP. */
public class Headers(vararg entries: Pair<String, String>) {
    /**
     * Keeps one value per name; the runtime's Headers can keep several.
     */
    private val values = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER).apply { putAll(entries) }

    public operator fun get(name: String): String? = values[name]

    /** Sets the header only when no value is there yet. */
    public fun setMissing(name: String, value: String) {
        values.putIfAbsent(name, value)
    }

    override fun toString(): String = values.toString()
}

public abstract class HttpBody {
    public object Empty : HttpBody()
}

/** The whole body, or null when there is none. */
public suspend fun HttpBody.readAll(): ByteArray? = (this as? ByteArrayContent)?.bytes
