/*
 * Holds the deviceToken and voipDeviceToken strings, both optional; Builder gathers them and
 * build() sets them into an object whose properties cannot be reassigned.
 */
package aws.sdk.kotlin.services.chimesdkidentity.model

public class EndpointAttributes private constructor(builder: Builder) {
    public val deviceToken: String? = builder.deviceToken
    public val voipDeviceToken: String? = builder.voipDeviceToken

    public class Builder {
        public var deviceToken: String? = null
        public var voipDeviceToken: String? = null

        public fun build(): EndpointAttributes = EndpointAttributes(this)
    }
}
