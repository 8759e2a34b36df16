/*
 * Result of describing an app instance: the nested AppInstance, null if the body does not hold it.
 */
package aws.sdk.kotlin.services.chimesdkidentity.model

public class DescribeAppInstanceResponse private constructor(builder: Builder) {
    public val appInstance: AppInstance? = builder.appInstance

    public class Builder {
        public var appInstance: AppInstance? = null

        public fun build(): DescribeAppInstanceResponse = DescribeAppInstanceResponse(this)
    }
}
