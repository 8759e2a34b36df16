/*
 * Input naming a user by ARN, which the tests expect to be percent-encoded into the path of a GET.
 */
package aws.sdk.kotlin.services.chimesdkidentity.model

public class DescribeAppInstanceUserRequest private constructor(builder: Builder) {
    public val appInstanceUserArn: String? = builder.appInstanceUserArn

    public class Builder {
        public var appInstanceUserArn: String? = null

        public fun build(): DescribeAppInstanceUserRequest = DescribeAppInstanceUserRequest(this)
    }
}
