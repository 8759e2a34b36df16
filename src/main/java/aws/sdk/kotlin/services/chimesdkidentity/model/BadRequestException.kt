/*
 * Error thrown for a BadRequestException response; carries only its message.
 */
package aws.sdk.kotlin.services.chimesdkidentity.model

public class BadRequestException(message: String?) : ChimeSdkIdentityException(message)
