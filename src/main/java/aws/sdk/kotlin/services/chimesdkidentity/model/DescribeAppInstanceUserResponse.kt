/*
 * Result of describing a user: the nested AppInstanceUser, left null when the response body has no
 * such member.
 */
package aws.sdk.kotlin.services.chimesdkidentity.model

public class DescribeAppInstanceUserResponse private constructor(builder: Builder) {
    public val appInstanceUser: AppInstanceUser? = builder.appInstanceUser

    public class Builder {
        public var appInstanceUser: AppInstanceUser? = null

        public fun build(): DescribeAppInstanceUserResponse = DescribeAppInstanceUserResponse(this)
    }
}
