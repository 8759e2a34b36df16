package aws.sdk.kotlin.services.chimesdkidentity.transform

import aws.sdk.kotlin.services.chimesdkidentity.model.ListAppInstanceAdminsResponse
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse

public class ListAppInstanceAdminsOperationDeserializer : HttpDeserialize<ListAppInstanceAdminsResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): ListAppInstanceAdminsResponse {
        // A non-success status never returns here, because the error helper always throws.
        if (!response.status.isSuccess()) throwListAppInstanceAdminsError(context, response)

        val builder = ListAppInstanceAdminsResponse.Builder()
        val payload = response.body.readAll()
        // With no body, the builder stays empty and the response has every field unset.
        if (payload != null) {
            deserializeListAppInstanceAdminsOperationBody(builder, payload)
        }

        return builder.build()
    }
}
