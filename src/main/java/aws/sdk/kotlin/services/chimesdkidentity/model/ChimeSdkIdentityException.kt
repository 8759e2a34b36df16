package aws.sdk.kotlin.services.chimesdkidentity.model

import aws.sdk.kotlin.runtime.AwsServiceException

/** The base of every error that the identity service returns. */
public open class ChimeSdkIdentityException(message: String?, cause: Throwable? = null) : AwsServiceException(message, cause)
