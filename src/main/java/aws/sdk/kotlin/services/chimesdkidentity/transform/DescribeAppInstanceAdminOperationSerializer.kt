/*
 * Builds the GET request for DescribeAppInstanceAdmin. No body is set, and both identifiers travel
 * only in the URL path.
 */
package aws.sdk.kotlin.services.chimesdkidentity.transform

import aws.sdk.kotlin.services.chimesdkidentity.model.DescribeAppInstanceAdminRequest
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.http.util.encodeLabel

internal class DescribeAppInstanceAdminOperationSerializer : HttpSerialize<DescribeAppInstanceAdminRequest> {
    override suspend fun serialize(context: ExecutionContext, input: DescribeAppInstanceAdminRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET

        builder.url {
            // Each ARN is label-encoded on its own, so characters such as '/' inside an ARN stay
            // within that ARN's path segment.
            path = "/app-instances/${input.appInstanceArn.toString().encodeLabel()}/admins/${input.appInstanceAdminArn.toString().encodeLabel()}"
        }

        return builder
    }
}
