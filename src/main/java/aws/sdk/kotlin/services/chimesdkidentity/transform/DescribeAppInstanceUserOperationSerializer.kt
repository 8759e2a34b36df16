/*
 * Builds the HTTP request for DescribeAppInstanceUser: a GET with no body, whose path holds the
 * user ARN as its one label.
 */
package aws.sdk.kotlin.services.chimesdkidentity.transform

import aws.sdk.kotlin.services.chimesdkidentity.model.DescribeAppInstanceUserRequest
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.http.util.encodeLabel

internal class DescribeAppInstanceUserOperationSerializer : HttpSerialize<DescribeAppInstanceUserRequest> {
    override suspend fun serialize(context: ExecutionContext, input: DescribeAppInstanceUserRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET

        builder.url {
            // The ARN is passed through encodeLabel so that it fills exactly one path segment. The
            // two segments join to "/app-instance-users/" followed by the encoded ARN.
            val pathSegments = listOf(
                "app-instance-users",
                input.appInstanceUserArn.toString().encodeLabel(),
            )
            path = pathSegments.joinToString(separator = "/", prefix = "/")
        }

        return builder
    }
}
