/*
 * Error thrown for an UnauthorizedClientException response; carries only its message.
 */
package aws.sdk.kotlin.services.chimesdkidentity.model

public class UnauthorizedClientException(message: String?) : ChimeSdkIdentityException(message)
