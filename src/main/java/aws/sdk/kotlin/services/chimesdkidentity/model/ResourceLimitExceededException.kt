/*
 * Error thrown for a ResourceLimitExceededException response; carries only its message.
 */
package aws.sdk.kotlin.services.chimesdkidentity.model

public class ResourceLimitExceededException(message: String?) : ChimeSdkIdentityException(message)
