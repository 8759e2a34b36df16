/*
 * Reads one JSON object into an AppInstanceUser, taking AppInstanceUserArn, Metadata and Name as
 * strings and skipping any other member.
 */
package aws.sdk.kotlin.services.chimesdkidentity.transform

import aws.sdk.kotlin.services.chimesdkidentity.model.AppInstanceUser
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeAppInstanceUserDocument(deserializer: Deserializer) : AppInstanceUser {
    val builder = AppInstanceUser.Builder()
    val APPINSTANCEUSERARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("AppInstanceUserArn"))
    val METADATA_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Metadata"))
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Name"))
    // The descriptors are registered before reading because their indices are what the when
    // branches compare against findNextFieldIndex.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(APPINSTANCEUSERARN_DESCRIPTOR)
        field(METADATA_DESCRIPTOR)
        field(NAME_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                APPINSTANCEUSERARN_DESCRIPTOR.index -> builder.appInstanceUserArn = deserializeString()
                METADATA_DESCRIPTOR.index -> builder.metadata = deserializeString()
                NAME_DESCRIPTOR.index -> builder.name = deserializeString()
                // The labelled break leaves the while loop, not just the when, ending the read;
                // unknown members are skipped whole, so extra fields in the body do not make the
                // read fail.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    return builder.build()
}
