/*
 * Error thrown for a ConflictException response; carries only its message.
 */
package aws.sdk.kotlin.services.chimesdkidentity.model

public class ConflictException(message: String?) : ChimeSdkIdentityException(message)
