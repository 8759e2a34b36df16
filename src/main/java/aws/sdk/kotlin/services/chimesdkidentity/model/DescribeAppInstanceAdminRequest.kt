/*
 * Input naming an app instance and one of its admins by ARN; the tests expect both to be
 * percent-encoded into path segments of a GET.
 */
package aws.sdk.kotlin.services.chimesdkidentity.model

public class DescribeAppInstanceAdminRequest private constructor(builder: Builder) {
    public val appInstanceArn: String? = builder.appInstanceArn
    public val appInstanceAdminArn: String? = builder.appInstanceAdminArn

    public class Builder {
        public var appInstanceArn: String? = null
        public var appInstanceAdminArn: String? = null

        public fun build(): DescribeAppInstanceAdminRequest = DescribeAppInstanceAdminRequest(this)
    }
}
