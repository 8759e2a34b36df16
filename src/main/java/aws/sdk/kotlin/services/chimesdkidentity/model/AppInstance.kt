/*
 * Holds an app instance's ARN, name and metadata, all nullable; the nested Builder gathers them
 * and build() reads them once, at construction.
 */
package aws.sdk.kotlin.services.chimesdkidentity.model

public class AppInstance private constructor(builder: Builder) {
    public val appInstanceArn: String? = builder.appInstanceArn
    public val name: String? = builder.name
    public val metadata: String? = builder.metadata

    public class Builder {
        public var appInstanceArn: String? = null
        public var name: String? = null
        public var metadata: String? = null

        public fun build(): AppInstance = AppInstance(this)
    }
}
