/*
 * Result of an update: the app instance's ARN as sent back in the response body, or null when it
 * is absent.
 */
package aws.sdk.kotlin.services.chimesdkidentity.model

public class UpdateAppInstanceResponse private constructor(builder: Builder) {
    public val appInstanceArn: String? = builder.appInstanceArn

    public class Builder {
        public var appInstanceArn: String? = null

        public fun build(): UpdateAppInstanceResponse = UpdateAppInstanceResponse(this)
    }
}
