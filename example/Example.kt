// Plays the client's part for UpdateAppInstance: serializes a request, then reads a 200 response
// and an error response. It sits in the module because the operation classes are internal.
package aws.sdk.kotlin.services.chimesdkidentity.example

import aws.sdk.kotlin.runtime.AwsServiceException
import aws.sdk.kotlin.services.chimesdkidentity.model.UpdateAppInstanceRequest
import aws.sdk.kotlin.services.chimesdkidentity.transform.UpdateAppInstanceOperationDeserializer
import aws.sdk.kotlin.services.chimesdkidentity.transform.UpdateAppInstanceOperationSerializer
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpStatusCode
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import kotlinx.coroutines.runBlocking

/**
 * Builds a response the deserializers can read: the given status, a JSON Content-Type header and
 * the string's bytes as the body.
 */
private fun jsonResponse(status: Int, json: String) =
    HttpResponse(HttpStatusCode(status), Headers("Content-Type" to "application/json"), ByteArrayContent(json.toByteArray()))

fun main(): Unit = runBlocking {
    val context = ExecutionContext()
    val arn = "arn:example:identity:region-1:111122223333:app-instance/example"
    // Every builder member is optional; the tests expect the ARN to go into the request path and
    // name and metadata into the JSON body.
    val request = UpdateAppInstanceRequest.Builder().apply {
        appInstanceArn = arn
        name = "Renamed"
        metadata = "tier=gold"
    }.build()

    val http = UpdateAppInstanceOperationSerializer().serialize(context, request)
    println("${http.method} ${http.url.path}")
    println("headers: ${http.headers}")
    // readAll returns a nullable array, so the safe call keeps a body with no bytes from failing
    // the print.
    println("body: ${http.body.readAll()?.decodeToString()}")

    val deserializer = UpdateAppInstanceOperationDeserializer()
    val ok = deserializer.deserialize(context, jsonResponse(200, """{"AppInstanceArn":"$arn"}"""))
    println("200 -> AppInstanceArn = ${ok.appInstanceArn}")

    try {
        // A 409 carrying a ConflictException code is expected to throw rather than return;
        // catching the common base covers whichever type the code maps to, and the print shows the
        // type, message and recorded code.
        deserializer.deserialize(context, jsonResponse(409, """{"code":"ConflictException","Message":"The app instance is being updated"}"""))
    } catch (e: AwsServiceException) {
        println("409 -> ${e::class.simpleName}: ${e.message} (code ${e.errorCode})")
    }
}
