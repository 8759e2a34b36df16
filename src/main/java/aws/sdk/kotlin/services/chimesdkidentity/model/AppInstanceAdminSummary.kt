/*
 * Holds only an admin's Identity, possibly null; Builder gathers it and build() sets it into the
 * object.
 */
package aws.sdk.kotlin.services.chimesdkidentity.model

public class AppInstanceAdminSummary private constructor(builder: Builder) {
    public val admin: Identity? = builder.admin

    public class Builder {
        public var admin: Identity? = null

        public fun build(): AppInstanceAdminSummary = AppInstanceAdminSummary(this)
    }
}
