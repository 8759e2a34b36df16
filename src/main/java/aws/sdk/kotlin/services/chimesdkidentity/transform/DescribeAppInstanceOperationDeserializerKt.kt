package aws.sdk.kotlin.services.chimesdkidentity.transform

import aws.sdk.kotlin.services.chimesdkidentity.model.DescribeAppInstanceResponse
import aws.smithy.kotlin.runtime.client.ExecutionContext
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

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                APPINSTANCE_DESCRIPTOR.index -> builder.appInstance = deserializeAppInstanceDocument(deserializer)
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
