// Stand-in for the SDK runtime's base service exception: it holds what setAseErrorMetadata records.
package aws.sdk.kotlin.runtime

import aws.smithy.kotlin.runtime.http.response.HttpResponse

public open class AwsServiceException(message: String? = null, cause: Throwable? = null) : RuntimeException(message, cause) {
    /** The HTTP response that the error came in. */
    public var response: HttpResponse? = null

    /** The error code that the service sent, such as `BadRequestException`. */
    public var errorCode: String? = null

    /** The error message that the service sent. */
    public var errorMessage: String? = null
}
