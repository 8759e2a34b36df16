/*
 * Reads an EndpointAttributes JSON object into its model. The keys DeviceToken and VoipDeviceToken
 * are matched by descriptor index and read as strings. Any other key is skipped, and a field
 * missing from the input stays unset on the builder.
 */
package aws.sdk.kotlin.services.chimesdkidentity.transform

import aws.sdk.kotlin.services.chimesdkidentity.model.EndpointAttributes
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeEndpointAttributesDocument(deserializer: Deserializer) : EndpointAttributes {
    val builder = EndpointAttributes.Builder()
    val DEVICETOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("DeviceToken"))
    val VOIPDEVICETOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("VoipDeviceToken"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(DEVICETOKEN_DESCRIPTOR)
        field(VOIPDEVICETOKEN_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // Loops until findNextFieldIndex returns null at the end of the object, so the two keys
        // can appear in any order.
        loop@ while (true) {
            when (findNextFieldIndex()) {
                DEVICETOKEN_DESCRIPTOR.index -> builder.deviceToken = deserializeString()
                VOIPDEVICETOKEN_DESCRIPTOR.index -> builder.voipDeviceToken = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // For example, {"DeviceToken":"a","Other":1} gives deviceToken "a" and leaves voipDeviceToken
    // unset, because "Other" is skipped.
    return builder.build()
}
