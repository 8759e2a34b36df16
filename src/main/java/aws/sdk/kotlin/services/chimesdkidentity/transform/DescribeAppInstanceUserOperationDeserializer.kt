/*
 * Turns the HTTP response of the DescribeAppInstanceUser call into either a
 * DescribeAppInstanceUserResponse or a thrown ChimeSdkIdentityException. The deserializer class
 * checks the status first. For a non-success status it hands off to
 * throwDescribeAppInstanceUserError, which throws on every path, so the body is parsed only for
 * success statuses. On success the JSON body is walked field by field, and the nested
 * AppInstanceUser object is passed to deserializeAppInstanceUserDocument.
 */
package aws.sdk.kotlin.services.chimesdkidentity.transform

import aws.sdk.kotlin.runtime.http.setAseErrorMetadata
import aws.sdk.kotlin.runtime.http.withPayload
import aws.sdk.kotlin.runtime.protocol.json.RestJsonErrorDeserializer
import aws.sdk.kotlin.services.chimesdkidentity.model.ChimeSdkIdentityException
import aws.sdk.kotlin.services.chimesdkidentity.model.DescribeAppInstanceUserResponse
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal suspend fun throwDescribeAppInstanceUserError(context: ExecutionContext, response: HttpResponse) {
    // The body is read once here, and the wrapped response carries those bytes on to the per-code
    // exception deserializers below.
    val payload = response.body.readAll()
    val wrappedResponse = response.withPayload(payload)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(response.headers, payload)
    } catch (ex: Exception) {
        // A body that cannot be parsed as a restJson1 error still comes out as a service
        // exception, with the parse failure as its cause and null error details.
        val e = ChimeSdkIdentityException("Failed to parse response as 'restJson1' error", ex)
        setAseErrorMetadata(e, wrappedResponse, null)
        throw e
    }

    // The parsed code picks a typed exception. For example, "ThrottledClientException" is handed
    // to its own deserializer, while any code not listed falls back to a plain
    // ChimeSdkIdentityException that carries only the parsed message.
    val e: ChimeSdkIdentityException = when (errorDetails.code) {
        "ServiceUnavailableException" -> ServiceUnavailableExceptionDeserializer().deserialize(context, wrappedResponse)
        "ServiceFailureException" -> ServiceFailureExceptionDeserializer().deserialize(context, wrappedResponse)
        "BadRequestException" -> BadRequestExceptionDeserializer().deserialize(context, wrappedResponse)
        "ForbiddenException" -> ForbiddenExceptionDeserializer().deserialize(context, wrappedResponse)
        "UnauthorizedClientException" -> UnauthorizedClientExceptionDeserializer().deserialize(context, wrappedResponse)
        "ThrottledClientException" -> ThrottledClientExceptionDeserializer().deserialize(context, wrappedResponse)
        else -> ChimeSdkIdentityException(errorDetails.message)
    }
    // Both typed and fallback exceptions get the wrapped response and the parsed details before
    // they are thrown.
    setAseErrorMetadata(e, wrappedResponse, errorDetails)
    throw e
}

internal fun deserializeDescribeAppInstanceUserOperationBody(builder: DescribeAppInstanceUserResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // The descriptors are built on every call and used only inside this function.
    val APPINSTANCEUSER_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("AppInstanceUser"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(APPINSTANCEUSER_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // Reads fields until findNextFieldIndex returns null at the end of the object. Keys
        // without a descriptor are skipped instead of failing the parse.
        loop@ while (true) {
            when (findNextFieldIndex()) {
                // The nested object goes to its own document deserializer, which reads from the
                // same deserializer position.
                APPINSTANCEUSER_DESCRIPTOR.index -> builder.appInstanceUser = deserializeAppInstanceUserDocument(deserializer)
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}

internal class DescribeAppInstanceUserOperationDeserializer : HttpDeserialize<DescribeAppInstanceUserResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): DescribeAppInstanceUserResponse {
        if (!response.status.isSuccess()) {
            // This call never returns normally, so control does not reach the body parsing below
            // for a failed status.
            throwDescribeAppInstanceUserError(context, response)
        }

        val builder = DescribeAppInstanceUserResponse.Builder()
        val payload = response.body.readAll()
        // If the body is null the builder stays empty, so appInstanceUser is left unset in the
        // built response.
        if (payload != null) {
            deserializeDescribeAppInstanceUserOperationBody(builder, payload)
        }
        return builder.build()
    }
}
