// Stand-in for the SDK runtime's error helpers: the parsed error details, recording them on an
// exception, and re-wrapping a response around bytes already read.
package aws.sdk.kotlin.runtime.http

import aws.sdk.kotlin.runtime.AwsServiceException
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.response.HttpResponse

public data class ErrorDetails(val code: String?, val message: String?)

/** Records the response and, when parsing worked, the error code and message on [exception]. */
public fun setAseErrorMetadata(exception: AwsServiceException, response: HttpResponse, details: ErrorDetails?) {
    /**
     * Unlike the runtime, this does not record the request id header.
     */
    exception.response = response
    exception.errorCode = details?.code
    exception.errorMessage = details?.message
}

@JvmName("setAseErrorMetadataExt")
public fun AwsServiceException.setAseErrorMetadata(response: HttpResponse, details: ErrorDetails? = null): Unit =
    setAseErrorMetadata(this, response, details)

/** The same status and headers, with [payload] as the body (Empty for null). */
public fun HttpResponse.withPayload(payload: ByteArray?): HttpResponse =
    HttpResponse(status, headers, payload?.let(::ByteArrayContent) ?: HttpBody.Empty)
