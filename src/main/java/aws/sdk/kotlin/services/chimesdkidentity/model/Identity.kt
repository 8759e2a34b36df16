/*
 * Names an identity by ARN and name, both optional; AppInstanceAdmin and AppInstanceAdminSummary
 * hold one as their admin.
 */
package aws.sdk.kotlin.services.chimesdkidentity.model

public class Identity private constructor(builder: Builder) {
    public val arn: String? = builder.arn
    public val name: String? = builder.name

    public class Builder {
        public var arn: String? = null
        public var name: String? = null

        public fun build(): Identity = Identity(this)
    }
}
