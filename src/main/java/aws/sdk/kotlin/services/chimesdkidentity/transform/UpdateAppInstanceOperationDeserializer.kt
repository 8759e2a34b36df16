/*
 * Turns the HTTP response of an app-instance update into either a response object or a thrown
 * exception. A success status leads to reading the whole body and scanning its JSON for
 * AppInstanceArn. Any other status leads to the error path. That path reads the body once, parses
 * the restJson1 error code, and hands the same bytes, through withPayload, to the exception
 * deserializer that matches the code.
 */
package aws.sdk.kotlin.services.chimesdkidentity.transform

import aws.sdk.kotlin.runtime.http.setAseErrorMetadata
import aws.sdk.kotlin.runtime.http.withPayload
import aws.sdk.kotlin.runtime.protocol.json.RestJsonErrorDeserializer
import aws.sdk.kotlin.services.chimesdkidentity.model.ChimeSdkIdentityException
import aws.sdk.kotlin.services.chimesdkidentity.model.UpdateAppInstanceResponse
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
 * The Nothing return type means this function exits only by throwing, so the caller's success path
 * ends at the call.
 */
private suspend fun throwUpdateAppInstanceError(context: ExecutionContext, response: HttpResponse): Nothing {
    val payload = response.body.readAll()
    val wrappedResponse = response.withPayload(payload)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(response.headers, payload)
    } catch (ex: Exception) {
        val err = ChimeSdkIdentityException("Failed to parse response as 'restJson1' error", ex)
        setAseErrorMetadata(err, wrappedResponse, null)
        throw err
    }

    // The parsed code picks the exception type, for example "ThrottledClientException" goes to its
    // own deserializer. Any code not listed gives the base exception with the server's message.
    val err = when (errorDetails.code) {
        "ConflictException" -> ConflictExceptionDeserializer().deserialize(context, wrappedResponse)
        "BadRequestException" -> BadRequestExceptionDeserializer().deserialize(context, wrappedResponse)
        "ForbiddenException" -> ForbiddenExceptionDeserializer().deserialize(context, wrappedResponse)
        "UnauthorizedClientException" -> UnauthorizedClientExceptionDeserializer().deserialize(context, wrappedResponse)
        "ServiceUnavailableException" -> ServiceUnavailableExceptionDeserializer().deserialize(context, wrappedResponse)
        "ThrottledClientException" -> ThrottledClientExceptionDeserializer().deserialize(context, wrappedResponse)
        "ServiceFailureException" -> ServiceFailureExceptionDeserializer().deserialize(context, wrappedResponse)
        else -> ChimeSdkIdentityException(errorDetails.message)
    }

    // Metadata is set on every exception from the when, the fallback included.
    setAseErrorMetadata(err, wrappedResponse, errorDetails)
    throw err
}

internal fun deserializeUpdateAppInstanceOperationBody(builder: UpdateAppInstanceResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val appInstanceArnDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("AppInstanceArn"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(appInstanceArnDescriptor)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // findNextFieldIndex returns null at the end of the object, which ends the loop. Fields
        // other than AppInstanceArn are passed over with skipValue so the reader keeps advancing.
        loop@while (true) {
            when (findNextFieldIndex()) {
                appInstanceArnDescriptor.index -> builder.appInstanceArn = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}

internal class UpdateAppInstanceOperationDeserializer : HttpDeserialize<UpdateAppInstanceResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): UpdateAppInstanceResponse {
        // A non-success status never reaches the builder, because the error function always
        // throws.
        if (!response.status.isSuccess()) {
            throwUpdateAppInstanceError(context, response)
        }

        val builder = UpdateAppInstanceResponse.Builder()
        val payload = response.body.readAll()
        // With a null body, nothing from the body is set on the builder before build.
        if (payload != null) {
            deserializeUpdateAppInstanceOperationBody(builder, payload)
        }
        return builder.build()
    }
}
