/*
 * Error thrown for a ServiceFailureException response; carries only its message.
 */
package aws.sdk.kotlin.services.chimesdkidentity.model

public class ServiceFailureException(message: String?) : ChimeSdkIdentityException(message)
