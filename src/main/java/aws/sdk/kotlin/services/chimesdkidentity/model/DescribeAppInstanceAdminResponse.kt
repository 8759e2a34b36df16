/*
 * Result of describing an admin: the nested AppInstanceAdmin object, null when the response body
 * has no such member.
 */
package aws.sdk.kotlin.services.chimesdkidentity.model

public class DescribeAppInstanceAdminResponse private constructor(builder: Builder) {
    public val appInstanceAdmin: AppInstanceAdmin? = builder.appInstanceAdmin

    public class Builder {
        public var appInstanceAdmin: AppInstanceAdmin? = null

        public fun build(): DescribeAppInstanceAdminResponse = DescribeAppInstanceAdminResponse(this)
    }
}
