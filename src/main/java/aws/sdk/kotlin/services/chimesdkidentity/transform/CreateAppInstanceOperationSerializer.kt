package aws.sdk.kotlin.services.chimesdkidentity.transform

import aws.sdk.kotlin.services.chimesdkidentity.model.CreateAppInstanceRequest
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url

internal class CreateAppInstanceOperationSerializer : HttpSerialize<CreateAppInstanceRequest> {
    override suspend fun serialize(context: ExecutionContext, input: CreateAppInstanceRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            // The path is fixed and takes nothing from the input.
            path = "/app-instances"
        }

        val payload = serializeCreateAppInstanceOperationBody(context, input)
        builder.body = ByteArrayContent(payload)
        if (builder.body !is HttpBody.Empty) {
                // setMissing keeps any Content-Type already on the builder and only supplies the
                // JSON default when none is set.
                builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}
