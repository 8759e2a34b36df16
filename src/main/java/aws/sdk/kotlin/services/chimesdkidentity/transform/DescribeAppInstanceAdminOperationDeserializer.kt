/*
 * Turns an HTTP response for DescribeAppInstanceAdmin into either a
 * DescribeAppInstanceAdminResponse or a thrown exception. The operation deserializer checks the
 * status first. A non-success status goes to throwDescribeAppInstanceAdminError, which reads the
 * body, parses a restJson1 error code and picks a per-code exception deserializer. A success
 * status reads the body and walks its JSON object, filling a builder through
 * deserializeDescribeAppInstanceAdminOperationBody. On the error path, the bytes already read are
 * passed on inside a wrapped response rather than read from the body again.
 */
package aws.sdk.kotlin.services.chimesdkidentity.transform

import aws.sdk.kotlin.runtime.http.ErrorDetails
import aws.sdk.kotlin.runtime.http.setAseErrorMetadata
import aws.sdk.kotlin.runtime.http.withPayload
import aws.sdk.kotlin.runtime.protocol.json.RestJsonErrorDeserializer
import aws.sdk.kotlin.services.chimesdkidentity.model.ChimeSdkIdentityException
import aws.sdk.kotlin.services.chimesdkidentity.model.DescribeAppInstanceAdminResponse
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * The return type Nothing holds because every path through the function ends in a throw.
 */
internal suspend fun throwDescribeAppInstanceAdminError(context: ExecutionContext, response: HttpResponse): Nothing {
    val payload = response.body.readAll()
    val details: ErrorDetails
    val wrappedResponse = response.withPayload(payload)
    try {
        details = RestJsonErrorDeserializer.deserialize(response.headers, payload)
    } catch (ex: Exception) {
        // If the error body itself cannot be parsed, a generic service exception is thrown with
        // null details and the parse failure kept as its cause.
        val parseError = ChimeSdkIdentityException(message = "Failed to parse response as 'restJson1' error", cause = ex)
        parseError.setAseErrorMetadata(wrappedResponse, null)
        throw parseError
    }

    // Codes are matched exactly. Any other code, for example "ConflictException", falls back to a
    // generic ChimeSdkIdentityException carrying the parsed message.
    val exception = when (details.code) {
        "ServiceUnavailableException" -> ServiceUnavailableExceptionDeserializer().deserialize(context, wrappedResponse)

        "ServiceFailureException" -> ServiceFailureExceptionDeserializer().deserialize(context, wrappedResponse)

        "BadRequestException" -> BadRequestExceptionDeserializer().deserialize(context, wrappedResponse)

        "ForbiddenException" -> ForbiddenExceptionDeserializer().deserialize(context, wrappedResponse)

        "UnauthorizedClientException" -> UnauthorizedClientExceptionDeserializer().deserialize(context, wrappedResponse)

        "ThrottledClientException" -> ThrottledClientExceptionDeserializer().deserialize(context, wrappedResponse)

        else -> ChimeSdkIdentityException(details.message)
    }

    // Metadata is attached after the exception is chosen, so mapped and generic exceptions alike
    // carry the response and the parsed details.
    exception.setAseErrorMetadata(wrappedResponse, details)
    throw exception
}

/**
 * Only the top-level "AppInstanceAdmin" key is read. The nested struct is handed to
 * deserializeAppInstanceAdminDocument, which reads from the same deserializer.
 */
internal fun deserializeDescribeAppInstanceAdminOperationBody(builder: DescribeAppInstanceAdminResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val APPINSTANCEADMIN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("AppInstanceAdmin"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(APPINSTANCEADMIN_DESCRIPTOR)
    }
    val obj = deserializer.deserializeStruct(OBJ_DESCRIPTOR)

    // Ends when findNextFieldIndex returns null. For {"Foo":1,"AppInstanceAdmin":{...}}, Foo is
    // skipped, AppInstanceAdmin is set, and then null breaks the loop.
    while (true) {
        val field = obj.findNextFieldIndex()
            ?: break

        when (field) {
            APPINSTANCEADMIN_DESCRIPTOR.index -> builder.appInstanceAdmin = deserializeAppInstanceAdminDocument(deserializer)
            else -> obj.skipValue()
        }
    }
}

internal class DescribeAppInstanceAdminOperationDeserializer : HttpDeserialize<DescribeAppInstanceAdminResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): DescribeAppInstanceAdminResponse {
        if (!response.status.isSuccess()) {
            throwDescribeAppInstanceAdminError(context, response)
        }

        val builder = DescribeAppInstanceAdminResponse.Builder()
        val payload = response.body.readAll()
        // With no body, the builder is built untouched and appInstanceAdmin stays unset.
        if (payload != null) {
            deserializeDescribeAppInstanceAdminOperationBody(builder, payload)
        }
        return builder.build()
    }
}
