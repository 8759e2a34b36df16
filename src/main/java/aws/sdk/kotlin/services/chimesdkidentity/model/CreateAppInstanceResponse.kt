/*
 * Result of creating an app instance: only the new instance's ARN, null when the response lacks
 * it.
 */
package aws.sdk.kotlin.services.chimesdkidentity.model

public class CreateAppInstanceResponse private constructor(builder: Builder) {
    public val appInstanceArn: String? = builder.appInstanceArn

    public class Builder {
        public var appInstanceArn: String? = null

        public fun build(): CreateAppInstanceResponse = CreateAppInstanceResponse(this)
    }
}
