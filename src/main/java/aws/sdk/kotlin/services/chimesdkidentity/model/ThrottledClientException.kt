/*
 * Error thrown for a ThrottledClientException response; carries only its message.
 */
package aws.sdk.kotlin.services.chimesdkidentity.model

public class ThrottledClientException(message: String?) : ChimeSdkIdentityException(message)
