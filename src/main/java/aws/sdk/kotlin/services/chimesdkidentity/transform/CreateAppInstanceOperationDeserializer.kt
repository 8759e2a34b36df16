/*
 * Turns the HTTP response of the CreateAppInstance call into a CreateAppInstanceResponse, or
 * throws. The class checks the status first. A non-success status goes to
 * throwCreateAppInstanceError, which buffers the body, reads the error code and hands off to a
 * per-code exception deserializer, falling back to ChimeSdkIdentityException for unknown codes. On
 * success, the body is read once and passed to deserializeCreateAppInstanceOperationBody, which
 * fills the builder's appInstanceArn from the JSON.
 */
package aws.sdk.kotlin.services.chimesdkidentity.transform

import aws.sdk.kotlin.runtime.http.setAseErrorMetadata
import aws.sdk.kotlin.runtime.http.withPayload
import aws.sdk.kotlin.runtime.protocol.json.RestJsonErrorDeserializer
import aws.sdk.kotlin.services.chimesdkidentity.model.ChimeSdkIdentityException
import aws.sdk.kotlin.services.chimesdkidentity.model.CreateAppInstanceResponse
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

/**
 * The return type is Nothing because every path ends in a throw, so callers need no code after the
 * call.
 */
internal suspend fun throwCreateAppInstanceError(context: ExecutionContext, engineResponse: HttpResponse): Nothing {
    val payload = engineResponse.body.readAll()
    // readAll consumes the body, so the rest of this function uses a response wrapping the
    // buffered bytes, which lets the per-code deserializers read the payload again.
    val response = engineResponse.withPayload(payload)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(engineResponse.headers, payload)
    } catch (ex: Exception) {
        // The error body could not be parsed; throw a generic service exception instead.
        val parseError = ChimeSdkIdentityException("Failed to parse response as 'restJson1' error", ex)
        parseError.setAseErrorMetadata(response)
        throw parseError
    }

    // find deserializable fields and do second level dispatch to specific error type
   val ex = when (errorDetails.code) {
                "ResourceLimitExceededException" -> ResourceLimitExceededExceptionDeserializer().deserialize(context, response)
                "ServiceUnavailableException" -> ServiceUnavailableExceptionDeserializer().deserialize(context, response)
                "ServiceFailureException" -> ServiceFailureExceptionDeserializer().deserialize(context, response)
                "BadRequestException" -> BadRequestExceptionDeserializer().deserialize(context, response)
                "ForbiddenException" -> ForbiddenExceptionDeserializer().deserialize(context, response)
                "UnauthorizedClientException" -> UnauthorizedClientExceptionDeserializer().deserialize(context, response)
                "ThrottledClientException" -> ThrottledClientExceptionDeserializer().deserialize(context, response)
                "ConflictException" -> ConflictExceptionDeserializer().deserialize(context, response)
                 else -> ChimeSdkIdentityException(errorDetails.message)
    }
    // This path passes errorDetails, unlike the parse-failure path above, which has no parsed
    // details to attach.
    ex.setAseErrorMetadata(response, errorDetails)
    throw ex
}

internal fun deserializeCreateAppInstanceOperationBody(builder: CreateAppInstanceResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)

    // The descriptor's index is the value findNextFieldIndex returns when it meets the
    // AppInstanceArn key. The descriptors are rebuilt on every call.
    val APPINSTANCEARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("AppInstanceArn"))

    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(APPINSTANCEARN_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        while (true) {
            // Unknown keys are skipped and null ends the object, so extra fields in the response
            // do not fail parsing. If the key is absent, appInstanceArn stays unset.
            when (findNextFieldIndex()) {
                APPINSTANCEARN_DESCRIPTOR.index -> builder.appInstanceArn = deserializeString()
                null -> break
                else -> skipValue()
            }
        }
    }
}

internal class CreateAppInstanceOperationDeserializer : HttpDeserialize<CreateAppInstanceResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): CreateAppInstanceResponse {
        if (!response.status.isSuccess()) {
            // throwCreateAppInstanceError never returns, so getting past this check means the
            // status was a success.
            throwCreateAppInstanceError(context, response)
        }

        val builder = CreateAppInstanceResponse.Builder()
        val payload = response.body.readAll()
        // With no payload, the builder is built with every field left unset.
        if (payload != null) {
            deserializeCreateAppInstanceOperationBody(builder, payload)
        }
        return builder.build()
    }
}
