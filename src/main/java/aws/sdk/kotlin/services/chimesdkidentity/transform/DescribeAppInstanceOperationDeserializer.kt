/*
 * Mirrors the admin deserializer for DescribeAppInstance. A failure status is forwarded to
 * throwDescribeAppInstanceError. A success body is parsed into DescribeAppInstanceResponse,
 * reading only the "AppInstance" key. Unlike the admin version, the body parse uses the
 * deserializeStruct extension that takes a lambda, so the field loop runs with the struct iterator
 * as its receiver.
 */
package aws.sdk.kotlin.services.chimesdkidentity.transform

import aws.sdk.kotlin.services.chimesdkidentity.model.DescribeAppInstanceResponse
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/** DescribeAppInstance maps the same six error codes as DescribeAppInstanceAdmin, so one dispatch serves both. */
internal suspend fun throwDescribeAppInstanceError(context: ExecutionContext, response: HttpResponse): Nothing =
    throwDescribeAppInstanceAdminError(context, response)

internal fun deserializeDescribeAppInstanceOperationBody(builder: DescribeAppInstanceResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val APPINSTANCE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("AppInstance"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(APPINSTANCE_DESCRIPTOR)
    }

    // findNextFieldIndex and skipValue are called on the struct receiver. The labelled break
    // leaves the while loop rather than just the when.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            // A null index means no fields remain. Unknown keys are skipped, so extra fields in
            // the body do not stop parsing.
            when (findNextFieldIndex()) {
                APPINSTANCE_DESCRIPTOR.index -> builder.appInstance = deserializeAppInstanceDocument(deserializer)
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}

internal class DescribeAppInstanceOperationDeserializer : HttpDeserialize<DescribeAppInstanceResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): DescribeAppInstanceResponse {
        // The throw function returns Nothing, so control never reaches the builder on a failure
        // status.
        if (!response.status.isSuccess()) {
            throwDescribeAppInstanceError(context, response)
        }

        val builder = DescribeAppInstanceResponse.Builder()
        val payload = response.body.readAll()
        // An absent body yields a response with appInstance left unset.
        if (payload != null) {
            deserializeDescribeAppInstanceOperationBody(builder, payload)
        }
        return builder.build()
    }
}
