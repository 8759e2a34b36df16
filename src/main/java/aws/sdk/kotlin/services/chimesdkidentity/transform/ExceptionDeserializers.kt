/*
 * Turns an error response body into one of the service's eight error types. A single open class
 * reads the body, picks out its Message member and passes it to a constructor reference, and each
 * subclass only supplies which constructor. Nothing here looks at the status or the error code, so
 * the type built depends only on which subclass is called.
 */
package aws.sdk.kotlin.services.chimesdkidentity.transform

import aws.sdk.kotlin.services.chimesdkidentity.model.BadRequestException
import aws.sdk.kotlin.services.chimesdkidentity.model.ConflictException
import aws.sdk.kotlin.services.chimesdkidentity.model.ForbiddenException
import aws.sdk.kotlin.services.chimesdkidentity.model.ResourceLimitExceededException
import aws.sdk.kotlin.services.chimesdkidentity.model.ServiceFailureException
import aws.sdk.kotlin.services.chimesdkidentity.model.ServiceUnavailableException
import aws.sdk.kotlin.services.chimesdkidentity.model.ThrottledClientException
import aws.sdk.kotlin.services.chimesdkidentity.model.UnauthorizedClientException
import aws.smithy.kotlin.runtime.client.ExecutionContext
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
 * Builds an error type from the `Message` of the response body. Every error type of the service
 * holds only that member, so the eight deserializers below differ only in the type they build.
 */
internal open class ErrorMessageDeserializer<T>(private val build: (String?) -> T) : HttpDeserialize<T> {
    /**
     * Returns the exception rather than throwing it; the message is null when the body yields no
     * bytes or has no Message member.
     */
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): T {
        var message: String? = null
        // When readAll gives null no parsing happens and the exception is built with a null
        // message.
        val payload = response.body.readAll()
        if (payload != null) {
            // In {"code":"ConflictException","Message":"m"} the code member is skipped and m
            // becomes the message.
            val MESSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Message"))
            val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
                field(MESSAGE_DESCRIPTOR)
            }
            // Nothing here catches a parse failure, so an error raised for a body that is not JSON
            // leaves deserialize as it is.
            JsonDeserializer(payload).deserializeStruct(OBJ_DESCRIPTOR) {
                loop@ while (true) {
                    when (findNextFieldIndex()) {
                        MESSAGE_DESCRIPTOR.index -> message = deserializeString()
                        null -> break@loop
                        else -> skipValue()
                    }
                }
            }
        }
        // build is the constructor reference the subclass passed, which is what decides the
        // returned type.
        return build(message)
    }
}

/**
 * Each subclass binds its own error type's constructor and differs from the others in nothing
 * else.
 */
internal class BadRequestExceptionDeserializer : ErrorMessageDeserializer<BadRequestException>(::BadRequestException)
internal class ConflictExceptionDeserializer : ErrorMessageDeserializer<ConflictException>(::ConflictException)
internal class ForbiddenExceptionDeserializer : ErrorMessageDeserializer<ForbiddenException>(::ForbiddenException)
internal class ResourceLimitExceededExceptionDeserializer : ErrorMessageDeserializer<ResourceLimitExceededException>(::ResourceLimitExceededException)
internal class ServiceFailureExceptionDeserializer : ErrorMessageDeserializer<ServiceFailureException>(::ServiceFailureException)
internal class ServiceUnavailableExceptionDeserializer : ErrorMessageDeserializer<ServiceUnavailableException>(::ServiceUnavailableException)
internal class ThrottledClientExceptionDeserializer : ErrorMessageDeserializer<ThrottledClientException>(::ThrottledClientException)
internal class UnauthorizedClientExceptionDeserializer : ErrorMessageDeserializer<UnauthorizedClientException>(::UnauthorizedClientException)
