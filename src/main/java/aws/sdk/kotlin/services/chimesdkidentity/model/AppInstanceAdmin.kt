/*
 * Pairs an admin's Identity with the ARN of its app instance; both are nullable and set when
 * Builder.build() constructs the object.
 */
package aws.sdk.kotlin.services.chimesdkidentity.model

public class AppInstanceAdmin private constructor(builder: Builder) {
    public val admin: Identity? = builder.admin
    public val appInstanceArn: String? = builder.appInstanceArn

    public class Builder {
        public var admin: Identity? = null
        public var appInstanceArn: String? = null

        public fun build(): AppInstanceAdmin = AppInstanceAdmin(this)
    }
}
