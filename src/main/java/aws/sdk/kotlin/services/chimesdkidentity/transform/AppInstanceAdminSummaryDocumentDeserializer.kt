/*
 * Reads one JSON object into an AppInstanceAdminSummary, whose only member, Admin, is handed to
 * the Identity reader; all other members are skipped.
 */
package aws.sdk.kotlin.services.chimesdkidentity.transform

import aws.sdk.kotlin.services.chimesdkidentity.model.AppInstanceAdminSummary
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeAppInstanceAdminSummaryDocument(deserializer: Deserializer) : AppInstanceAdminSummary {
    val builder = AppInstanceAdminSummary.Builder()
    val ADMIN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("Admin"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ADMIN_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // findNextFieldIndex gives null once the object ends; an unknown member's value is skipped
        // whole, nested objects included, and an absent Admin stays null.
        loop@ while (true) {
            when (findNextFieldIndex()) {
                ADMIN_DESCRIPTOR.index -> builder.admin = deserializeIdentityDocument(deserializer)
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    return builder.build()
}
