/*
 * Reads one JSON object into an AppInstanceAdmin, handing its Admin member to the Identity reader
 * and taking AppInstanceArn as a string.
 */
package aws.sdk.kotlin.services.chimesdkidentity.transform

import aws.sdk.kotlin.services.chimesdkidentity.model.AppInstanceAdmin
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeAppInstanceAdminDocument(deserializer: Deserializer) : AppInstanceAdmin {
    val builder = AppInstanceAdmin.Builder()
    val ADMIN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("Admin"))
    val APPINSTANCEARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("AppInstanceArn"))
    // Registering the two fields gives each descriptor the index that findNextFieldIndex reports
    // when that member appears.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ADMIN_DESCRIPTOR)
        field(APPINSTANCEARN_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                // The nested reader gets the same deserializer, so it consumes the whole Admin
                // object in place before the loop looks for the next member.
                ADMIN_DESCRIPTOR.index -> builder.admin = deserializeIdentityDocument(deserializer)
                APPINSTANCEARN_DESCRIPTOR.index -> builder.appInstanceArn = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    return builder.build()
}
