/*
 * Error thrown for a ServiceUnavailableException response; carries only its message.
 */
package aws.sdk.kotlin.services.chimesdkidentity.model

public class ServiceUnavailableException(message: String?) : ChimeSdkIdentityException(message)
