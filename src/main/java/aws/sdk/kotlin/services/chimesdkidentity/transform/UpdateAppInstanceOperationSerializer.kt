/*
 * Builds the PUT request that updates an app instance. The ARN goes into the URL path, while
 * Metadata and Name go into a JSON body. The serializer class sets the method and path, calls the
 * body function, and adds a JSON content type.
 */
package aws.sdk.kotlin.services.chimesdkidentity.transform

import aws.sdk.kotlin.services.chimesdkidentity.model.UpdateAppInstanceRequest
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.http.util.encodeLabel
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

/**
 * Members are written only for non-null inputs. If both Metadata and Name are null, the body is an
 * object with no members.
 */
internal fun serializeUpdateAppInstanceOperationBody(context: ExecutionContext, input: UpdateAppInstanceRequest): ByteArray {
    val serializer = JsonSerializer()
    val metadataDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Metadata"))
    val nameDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Name"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(metadataDescriptor)
        field(nameDescriptor)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        input.metadata?.let { field(metadataDescriptor, it) }
        input.name?.let { field(nameDescriptor, it) }
    }
    return serializer.toByteArray()
}

internal class UpdateAppInstanceOperationSerializer : HttpSerialize<UpdateAppInstanceRequest> {
    override suspend fun serialize(context: ExecutionContext, input: UpdateAppInstanceRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.PUT
        builder.url {
            // The path is built as "/" plus segments joined by "/", giving
            // "/app-instances/<label-encoded ARN>". Encoding keeps characters in the ARN, such as
            // '/', from being read as extra path segments.
            val pathSegments = listOf(
                "app-instances",
                input.appInstanceArn.toString().encodeLabel()
            )
            path = pathSegments.joinToString(separator = "/", prefix = "/")
        }
        val payload = serializeUpdateAppInstanceOperationBody(context, input)
        builder.body = ByteArrayContent(payload)
        // setMissing leaves any Content-Type already present on the builder unchanged.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}
