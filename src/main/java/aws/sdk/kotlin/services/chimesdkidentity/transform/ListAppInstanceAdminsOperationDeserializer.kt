/*
 * Turns an HTTP response for the ListAppInstanceAdmins call into either a
 * ListAppInstanceAdminsResponse or a thrown exception. The deserializer class checks the status
 * first. On failure it hands off to throwListAppInstanceAdminsError, which reads the restJson1
 * error code and picks a matching per-error deserializer. On success it reads the body and fills a
 * response builder through deserializeListAppInstanceAdminsOperationBody, which walks the JSON
 * object field by field.
 */
package aws.sdk.kotlin.services.chimesdkidentity.transform

import aws.sdk.kotlin.runtime.http.setAseErrorMetadata
import aws.sdk.kotlin.runtime.http.withPayload
import aws.sdk.kotlin.runtime.protocol.json.RestJsonErrorDeserializer
import aws.sdk.kotlin.services.chimesdkidentity.model.AppInstanceAdminSummary
import aws.sdk.kotlin.services.chimesdkidentity.model.ChimeSdkIdentityException
import aws.sdk.kotlin.services.chimesdkidentity.model.ListAppInstanceAdminsResponse
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Returns Nothing, so every path ends in a throw and callers never continue past it.
 */
internal suspend fun throwListAppInstanceAdminsError(context: ExecutionContext, response: HttpResponse): Nothing {
    val payload = response.body.readAll()
    // readAll consumes the body, so the bytes are wrapped back into a response that the per-error
    // deserializers and the metadata step can read again.
    val wrappedResponse = response.withPayload(payload)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(response.headers, payload)
    } catch (ex: Exception) {
        // An unparseable error body becomes a generic exception that keeps the parse failure as
        // its cause; metadata is attached with null error details because none were parsed.
        throw ChimeSdkIdentityException("Failed to parse response as 'restJson1' error", ex).also {
            setAseErrorMetadata(it, wrappedResponse, null)
        }
    }

    // The error code string selects the exception type; any code not listed, including a missing
    // one, falls back to a generic ChimeSdkIdentityException carrying the parsed message.
    val e = when (errorDetails.code) {
        "ResourceLimitExceededException" -> ResourceLimitExceededExceptionDeserializer().deserialize(context, wrappedResponse)
        "ServiceUnavailableException" -> ServiceUnavailableExceptionDeserializer().deserialize(context, wrappedResponse)
        "ServiceFailureException" -> ServiceFailureExceptionDeserializer().deserialize(context, wrappedResponse)
        "BadRequestException" -> BadRequestExceptionDeserializer().deserialize(context, wrappedResponse)
        "ForbiddenException" -> ForbiddenExceptionDeserializer().deserialize(context, wrappedResponse)
        "UnauthorizedClientException" -> UnauthorizedClientExceptionDeserializer().deserialize(context, wrappedResponse)
        "ThrottledClientException" -> ThrottledClientExceptionDeserializer().deserialize(context, wrappedResponse)
        else -> ChimeSdkIdentityException(errorDetails.message)
    }
    // Metadata is attached to whichever exception was chosen, known or fallback, before it is
    // thrown.
    setAseErrorMetadata(e, wrappedResponse, errorDetails)
    throw e
}

internal fun deserializeListAppInstanceAdminsOperationBody(builder: ListAppInstanceAdminsResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    
    // Each descriptor gets an index once it is registered in OBJ_DESCRIPTOR, and the field loop
    // below matches on those indexes.
    val APPINSTANCEADMINS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("AppInstanceAdmins"))
    val APPINSTANCEARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("AppInstanceArn"))
    val NEXTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("NextToken"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(APPINSTANCEADMINS_DESCRIPTOR)
        field(APPINSTANCEARN_DESCRIPTOR)
        field(NEXTTOKEN_DESCRIPTOR)
    }
    
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            // Returns null once the object has no more fields, which ends the loop; unrecognised
            // fields are skipped so extra keys do not break parsing.
            when (findNextFieldIndex()) {
                APPINSTANCEADMINS_DESCRIPTOR.index -> builder.appInstanceAdmins =
                    deserializer.deserializeList(APPINSTANCEADMINS_DESCRIPTOR) {
                        val admins = mutableListOf<AppInstanceAdminSummary>()
                        while (hasNextElement()) {
                            // Null array entries are consumed and dropped, so [a, null, b] yields
                            // a list of two summaries.
                            val el = if (nextHasValue()) {
                                deserializeAppInstanceAdminSummaryDocument(deserializer)
                            } else {
                                deserializeNull()
                                continue
                            }

                            admins.add(el)
                        }
                        admins
                    }
                APPINSTANCEARN_DESCRIPTOR.index -> builder.appInstanceArn = deserializeString()
                NEXTTOKEN_DESCRIPTOR.index -> builder.nextToken = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}

public class ListAppInstanceAdminsOperationDeserializer : HttpDeserialize<ListAppInstanceAdminsResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): ListAppInstanceAdminsResponse {
        // For a non-success status this call never returns, so the code below only sees successful
        // responses.
        if (!response.status.isSuccess()) throwListAppInstanceAdminsError(context, response)

        val builder = ListAppInstanceAdminsResponse.Builder()
        val payload = response.body.readAll()
        // With no payload, the builder stays empty and the built response has every field unset.
        if (payload != null) {
            deserializeListAppInstanceAdminsOperationBody(builder, payload)
        }

        return builder.build()
    }
}
