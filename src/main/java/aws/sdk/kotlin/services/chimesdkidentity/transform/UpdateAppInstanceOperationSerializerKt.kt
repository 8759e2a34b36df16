package aws.sdk.kotlin.services.chimesdkidentity.transform

import aws.sdk.kotlin.services.chimesdkidentity.model.UpdateAppInstanceRequest
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeUpdateAppInstanceOperationBody(context: ExecutionContext, input: UpdateAppInstanceRequest): ByteArray {
    val serializer = JsonSerializer()
    // Only Metadata and Name go in the body. AppInstanceArn travels in the URL path.
    val metadataDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Metadata"))
    val nameDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Name"))
    val OBJ_DESCRIPTOR_1 = SdkObjectDescriptor.build {
        field(metadataDescriptor)
        field(nameDescriptor)
    }
    input.let {
        serializer.serializeStruct(OBJ_DESCRIPTOR_1) {
            // Null fields are omitted rather than written as JSON null. If both are null, the body
            // is an empty object.
            it.metadata?.let { field(metadataDescriptor, it) }
            it.name?.let { field(nameDescriptor, it) }
        }
    }
    return serializer.toByteArray()
}
