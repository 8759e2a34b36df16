/*
 * One page of an app instance's admins: the summaries, the instance ARN and a nextToken, each null
 * when absent. The list reference is stored as the builder holds it, with no copy made here.
 */
package aws.sdk.kotlin.services.chimesdkidentity.model

public class ListAppInstanceAdminsResponse private constructor(builder: Builder) {
    public val appInstanceAdmins: List<AppInstanceAdminSummary>? = builder.appInstanceAdmins
    public val appInstanceArn: String? = builder.appInstanceArn
    public val nextToken: String? = builder.nextToken

    public class Builder {
        public var appInstanceAdmins: List<AppInstanceAdminSummary>? = null
        public var appInstanceArn: String? = null
        public var nextToken: String? = null

        public fun build(): ListAppInstanceAdminsResponse = ListAppInstanceAdminsResponse(this)
    }
}
