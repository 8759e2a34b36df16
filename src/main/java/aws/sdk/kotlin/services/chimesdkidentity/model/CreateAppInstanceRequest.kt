/*
 * Input for creating an app instance, with name and metadata both optional; the tests expect a
 * null member to be left out of the JSON body.
 */
package aws.sdk.kotlin.services.chimesdkidentity.model

public class CreateAppInstanceRequest private constructor(builder: Builder) {
    public val name: String? = builder.name
    public val metadata: String? = builder.metadata

    public class Builder {
        public var name: String? = null
        public var metadata: String? = null

        public fun build(): CreateAppInstanceRequest = CreateAppInstanceRequest(this)
    }
}
