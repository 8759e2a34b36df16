/*
 * Reads one JSON object into an AppInstance, matching AppInstanceArn, Metadata and Name by their
 * JSON names and setting the builder field for each.
 */
package aws.sdk.kotlin.services.chimesdkidentity.transform

import aws.sdk.kotlin.services.chimesdkidentity.model.AppInstance
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeAppInstanceDocument(deserializer: Deserializer) : AppInstance {
    val builder = AppInstance.Builder()
    val APPINSTANCEARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("AppInstanceArn"))
    val METADATA_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Metadata"))
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Name"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(APPINSTANCEARN_DESCRIPTOR)
        field(METADATA_DESCRIPTOR)
        field(NAME_DESCRIPTOR)
    }

    // Members may come in any order, since each turn of the loop asks for the next member and
    // dispatches on its index: {"Name":"n","AppInstanceArn":"a"} sets name first, then
    // appInstanceArn.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                APPINSTANCEARN_DESCRIPTOR.index -> builder.appInstanceArn = deserializeString()
                METADATA_DESCRIPTOR.index -> builder.metadata = deserializeString()
                NAME_DESCRIPTOR.index -> builder.name = deserializeString()
                // The end of the object stops the loop; members never seen stay null, and a member
                // that appears twice keeps its last value because each occurrence reassigns the
                // builder field.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    return builder.build()
}
