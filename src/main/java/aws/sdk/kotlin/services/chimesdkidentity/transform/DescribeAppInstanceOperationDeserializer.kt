package aws.sdk.kotlin.services.chimesdkidentity.transform

import aws.sdk.kotlin.services.chimesdkidentity.model.DescribeAppInstanceResponse
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse

internal class DescribeAppInstanceOperationDeserializer : HttpDeserialize<DescribeAppInstanceResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): DescribeAppInstanceResponse {
        // Any non-success status throws here, so the builder below only ever sees successful
        // responses.
        if (!response.status.isSuccess()) {
            throwDescribeAppInstanceError(context, response)
        }

        val builder = DescribeAppInstanceResponse.Builder()
        val payload = response.body.readAll()
        // A null body yields a response with every field left unset rather than an error.
        if (payload != null) {
            deserializeDescribeAppInstanceOperationBody(builder, payload)
        }
        return builder.build()
    }
}
