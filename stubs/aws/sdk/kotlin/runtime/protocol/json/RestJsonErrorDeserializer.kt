// Stand-in for the SDK runtime's restJson1 error reader: the error code and message of a response.
package aws.sdk.kotlin.runtime.protocol.json

import aws.sdk.kotlin.runtime.http.ErrorDetails
import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

public object RestJsonErrorDeserializer {
    private val NAMES = listOf("code", "__type", "message", "Message")

    /**
     * The code comes from the `X-Amzn-Errortype` header, else the body's `code`, else its `__type`;
     * the message from the body's `message` or `Message`. Throws when the body is not JSON.
     */
    public fun deserialize(headers: Headers, payload: ByteArray?): ErrorDetails {
        val members = arrayOfNulls<String>(NAMES.size)
        if (payload != null && payload.isNotEmpty()) {
            val descriptors = NAMES.map { SdkFieldDescriptor(SerialKind.String, JsonSerialName(it)) }
            val objDescriptor = SdkObjectDescriptor.build { descriptors.forEach { field(it) } }
            JsonDeserializer(payload).deserializeStruct(objDescriptor) {
                while (true) {
                    val index = findNextFieldIndex() ?: break
                    if (index in members.indices) members[index] = deserializeString() else skipValue()
                }
            }
        }
        val (code, type, lower, upper) = members
        val rawCode = headers["X-Amzn-Errortype"] ?: code ?: type
        return ErrorDetails(rawCode?.let(::sanitizeErrorType), lower ?: upper)
    }

    /** `ns#BadRequestException:http://x` becomes `BadRequestException`. */
    private fun sanitizeErrorType(raw: String): String = raw.substringBefore(':').substringAfterLast('#')
}
