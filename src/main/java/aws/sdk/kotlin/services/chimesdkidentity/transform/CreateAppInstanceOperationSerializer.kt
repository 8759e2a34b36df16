/*
 * Builds the HTTP request for CreateAppInstance: a POST to /app-instances whose JSON body carries
 * the request's Metadata and Name. serialize creates the builder and sets the method and path. It
 * then gets the body bytes from serializeCreateAppInstanceOperationBody and adds a JSON
 * Content-Type.
 */
package aws.sdk.kotlin.services.chimesdkidentity.transform

import aws.sdk.kotlin.services.chimesdkidentity.model.CreateAppInstanceRequest
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeCreateAppInstanceOperationBody(context: ExecutionContext, input: CreateAppInstanceRequest): ByteArray {
    val serializer = JsonSerializer()
    // The JsonSerialName strings are the exact JSON keys written, so renaming them changes what
    // the service receives.
    val METADATA_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Metadata"))
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Name"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(METADATA_DESCRIPTOR)
        field(NAME_DESCRIPTOR)
    }
    // Null fields are left out of the body.
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // Metadata is written before Name, following the order of these calls; a request with both
        // fields null yields an object with no fields.
        input.metadata?.let { field(METADATA_DESCRIPTOR, it) }
        input.name?.let { field(NAME_DESCRIPTOR, it) }
    }
    return serializer.toByteArray()
}

internal class CreateAppInstanceOperationSerializer : HttpSerialize<CreateAppInstanceRequest> {
    override suspend fun serialize(context: ExecutionContext, input: CreateAppInstanceRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            path = "/app-instances"
        }

        // The body is set on every request, whatever the request's field values.
        val payload = serializeCreateAppInstanceOperationBody(context, input)
        builder.body = ByteArrayContent(payload)
        if (builder.body !is HttpBody.Empty) {
                // setMissing keeps any Content-Type already on the builder, so a value set earlier
                // is not overwritten.
                builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}
