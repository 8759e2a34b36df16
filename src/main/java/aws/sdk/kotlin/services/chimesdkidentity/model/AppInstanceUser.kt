/*
 * Holds a user's ARN, name and metadata as nullable strings; the object can only be made through
 * Builder, whose values build() reads at construction.
 */
package aws.sdk.kotlin.services.chimesdkidentity.model

public class AppInstanceUser private constructor(builder: Builder) {
    public val appInstanceUserArn: String? = builder.appInstanceUserArn
    public val name: String? = builder.name
    public val metadata: String? = builder.metadata

    public class Builder {
        public var appInstanceUserArn: String? = null
        public var name: String? = null
        public var metadata: String? = null

        public fun build(): AppInstanceUser = AppInstanceUser(this)
    }
}
