/*
 * Error thrown for a ForbiddenException response; carries only its message.
 */
package aws.sdk.kotlin.services.chimesdkidentity.model

public class ForbiddenException(message: String?) : ChimeSdkIdentityException(message)
