/*
 * Drives the operation serializers and deserializers the way the client calls them, checking the
 * HTTP requests they build and the models or exceptions they read. Small helpers wrap a JSON
 * string in a response, run a deserializer on it and, for errors, assert the exact exception type
 * and that the response was recorded on it. The first group covers one operation each; the second
 * checks rules shared by all of them: where the error code comes from, unlisted codes, bodies that
 * are not JSON, skipping unknown members and leaving out null request fields.
 */
package aws.sdk.kotlin.services.chimesdkidentity.transform

import aws.sdk.kotlin.services.chimesdkidentity.model.BadRequestException
import aws.sdk.kotlin.services.chimesdkidentity.model.ChimeSdkIdentityException
import aws.sdk.kotlin.services.chimesdkidentity.model.ConflictException
import aws.sdk.kotlin.services.chimesdkidentity.model.CreateAppInstanceRequest
import aws.sdk.kotlin.services.chimesdkidentity.model.DescribeAppInstanceAdminRequest
import aws.sdk.kotlin.services.chimesdkidentity.model.DescribeAppInstanceUserRequest
import aws.sdk.kotlin.services.chimesdkidentity.model.ForbiddenException
import aws.sdk.kotlin.services.chimesdkidentity.model.ResourceLimitExceededException
import aws.sdk.kotlin.services.chimesdkidentity.model.ServiceFailureException
import aws.sdk.kotlin.services.chimesdkidentity.model.ServiceUnavailableException
import aws.sdk.kotlin.services.chimesdkidentity.model.ThrottledClientException
import aws.sdk.kotlin.services.chimesdkidentity.model.UnauthorizedClientException
import aws.sdk.kotlin.services.chimesdkidentity.model.UpdateAppInstanceRequest
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.HttpStatusCode
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

private const val ARN = "arn:x:identity:r:1:app-instance/a"
/**
 * ARN percent-encoded as one path segment: each ':' becomes %3A and the '/' becomes %2F, so the
 * ARN cannot split the path.
 */
private const val ENCODED = "arn%3Ax%3Aidentity%3Ar%3A1%3Aapp-instance%2Fa"
private val context = ExecutionContext()

private fun response(status: Int, json: String, vararg headers: Pair<String, String>) =
    HttpResponse(HttpStatusCode(status), Headers(*headers), ByteArrayContent(json.toByteArray()))

/**
 * Blocks on the suspending deserialize, so tests that are not coroutines can call it directly.
 */
private fun <T> HttpDeserialize<T>.read(status: Int, json: String, vararg headers: Pair<String, String>): T =
    runBlocking { deserialize(context, response(status, json, *headers)) }

/** The exception that [json] as a 400 body gives, checked for its type and the metadata it carries. */
private inline fun <reified E : ChimeSdkIdentityException> HttpDeserialize<*>.fails(json: String, vararg headers: Pair<String, String>): E {
    // assertThrows also accepts a subclass of E, so the next line pins the exact class; for E =
    // ChimeSdkIdentityException this proves the base type was thrown and not one of the specific
    // errors.
    val e = assertThrows<E> { read(400, json, *headers) }
    assertEquals(E::class, e::class)
    // The status can only match if the thrown exception had its response recorded, so this checks
    // the error metadata and not just the type.
    assertEquals(400, e.response?.status?.value)
    return e
}

/**
 * Error body with both a code and a Message of m: error("ConflictException") gives
 * {"code":"ConflictException","Message":"m"}.
 */
private fun error(code: String) = """{"code":"$code","Message":"m"}"""

private fun body(request: HttpRequestBuilder) = runBlocking { request.body.readAll()?.decodeToString() }

class TransformTest {
    // Each operation and document reader, called the way the client calls it.

    @Test
    fun createAppInstance() = runBlocking {
        val request = CreateAppInstanceRequest.Builder().apply { name = "n"; metadata = "m" }.build()
        val http = CreateAppInstanceOperationSerializer().serialize(context, request)
        assertEquals(HttpMethod.POST, http.method)
        assertEquals("/app-instances", http.url.path)
        assertEquals("application/json", http.headers["content-type"])
        // The expected text is compared exactly, so member order matters here: Metadata comes
        // before Name.
        assertEquals("""{"Metadata":"m","Name":"n"}""", body(http))
        assertEquals(ARN, CreateAppInstanceOperationDeserializer().read(200, """{"AppInstanceArn":"$ARN"}""").appInstanceArn)
        // Each operation test also checks one error code that the operation maps to its own type.
        CreateAppInstanceOperationDeserializer().fails<ResourceLimitExceededException>(error("ResourceLimitExceededException"))
        // runBlocking returns its last value, and fails returns an exception; the trailing Unit
        // keeps the test method's return type Unit, which JUnit needs in order to run it.
        Unit
    }

    @Test
    fun describeAppInstance() {
        val app = DescribeAppInstanceOperationDeserializer()
            .read(200, """{"AppInstance":{"AppInstanceArn":"$ARN","Name":"n","Metadata":"m"}}""").appInstance!!
        assertEquals(listOf(ARN, "n", "m"), listOf(app.appInstanceArn, app.name, app.metadata))
        DescribeAppInstanceOperationDeserializer().fails<ForbiddenException>(error("ForbiddenException"))
    }

    @Test
    fun describeAppInstanceAdmin() = runBlocking {
        val request = DescribeAppInstanceAdminRequest.Builder().apply { appInstanceArn = ARN; appInstanceAdminArn = "$ARN/u" }.build()
        val http = DescribeAppInstanceAdminOperationSerializer().serialize(context, request)
        assertEquals(HttpMethod.GET, http.method)
        // The admin ARN's own '/' is encoded too, so "$ARN/u" ends in %2Fu within one segment
        // instead of adding a path level.
        assertEquals("/app-instances/$ENCODED/admins/${ENCODED}%2Fu", http.url.path)
        val admin = DescribeAppInstanceAdminOperationDeserializer()
            .read(200, """{"AppInstanceAdmin":{"Admin":{"Arn":"a","Name":"n"},"AppInstanceArn":"$ARN"}}""").appInstanceAdmin!!
        assertEquals(listOf("a", "n", ARN), listOf(admin.admin?.arn, admin.admin?.name, admin.appInstanceArn))
        DescribeAppInstanceAdminOperationDeserializer().fails<ServiceUnavailableException>(error("ServiceUnavailableException"))
        Unit
    }

    @Test
    fun describeAppInstanceUser() = runBlocking {
        val request = DescribeAppInstanceUserRequest.Builder().apply { appInstanceUserArn = ARN }.build()
        val http = DescribeAppInstanceUserOperationSerializer().serialize(context, request)
        assertEquals(HttpMethod.GET, http.method)
        assertEquals("/app-instance-users/$ENCODED", http.url.path)
        val user = DescribeAppInstanceUserOperationDeserializer()
            .read(200, """{"AppInstanceUser":{"AppInstanceUserArn":"$ARN","Name":"n","Metadata":"m"}}""").appInstanceUser!!
        assertEquals(listOf(ARN, "n", "m"), listOf(user.appInstanceUserArn, user.name, user.metadata))
        DescribeAppInstanceUserOperationDeserializer().fails<UnauthorizedClientException>(error("UnauthorizedClientException"))
        Unit
    }

    @Test
    fun listAppInstanceAdmins() {
        // The null element in the body's list is expected to be dropped, so two summaries come
        // back, not three.
        val list = ListAppInstanceAdminsOperationDeserializer().read(200,
            """{"AppInstanceAdmins":[{"Admin":{"Arn":"a1"}},null,{"Admin":{"Arn":"a2"}}],"AppInstanceArn":"$ARN","NextToken":"t"}""")
        assertEquals(listOf("a1", "a2"), list.appInstanceAdmins?.map { it.admin?.arn })
        assertEquals(listOf(ARN, "t"), listOf(list.appInstanceArn, list.nextToken))
        ListAppInstanceAdminsOperationDeserializer().fails<ServiceFailureException>(error("ServiceFailureException"))
    }

    @Test
    fun updateAppInstance() = runBlocking {
        val request = UpdateAppInstanceRequest.Builder().apply { appInstanceArn = ARN; name = "n"; metadata = "m" }.build()
        val http = UpdateAppInstanceOperationSerializer().serialize(context, request)
        // Unlike create's POST to /app-instances, update sends PUT to the encoded instance path.
        assertEquals(HttpMethod.PUT, http.method)
        assertEquals("/app-instances/$ENCODED", http.url.path)
        assertEquals("""{"Metadata":"m","Name":"n"}""", body(http))
        assertEquals(ARN, UpdateAppInstanceOperationDeserializer().read(200, """{"AppInstanceArn":"$ARN"}""").appInstanceArn)
        UpdateAppInstanceOperationDeserializer().fails<ConflictException>(error("ConflictException"))
        Unit
    }

    @Test
    fun endpointAttributes() {
        val attributes = deserializeEndpointAttributesDocument(JsonDeserializer("""{"DeviceToken":"d","VoipDeviceToken":"v"}""".toByteArray()))
        assertEquals(listOf("d", "v"), listOf(attributes.deviceToken, attributes.voipDeviceToken))
    }

    // The error-code, fallback, parse-failure and null-field rules that they share.

    @Test
    fun errorCodeComesFromTheHeaderElseTheBodyAndIsCut() {
        val deserializer = UpdateAppInstanceOperationDeserializer()
        val fromHeader = deserializer.fails<BadRequestException>(error("ConflictException"), "x-amzn-errortype" to "BadRequestException:http://x")
        assertEquals("BadRequestException", fromHeader.errorCode)
        // The body's Message reaches both the exception's message and the recorded errorMessage.
        assertEquals(listOf("m", "m"), listOf(fromHeader.message, fromHeader.errorMessage))
        // With no header, a __type value loses its prefix up to '#': "ns#ThrottledClientException"
        // gives ThrottledClientException.
        deserializer.fails<ThrottledClientException>("""{"__type":"ns#ThrottledClientException"}""")
        // When the body has both members, code is used before __type.
        deserializer.fails<ConflictException>("""{"code":"ConflictException","__type":"ThrottledClientException"}""")
    }

    @Test
    fun unlistedCodeGivesTheBaseExceptionWithTheMessage() {
        // ResourceLimitExceededException is a code of other operations, not of DescribeAppInstanceUser.
        val e = DescribeAppInstanceUserOperationDeserializer().fails<ChimeSdkIdentityException>("""{"code":"ResourceLimitExceededException","message":"lower"}""")
        // An unlisted code still records errorCode and the message, read here from a lower-case
        // message member.
        assertEquals("lower", e.message)
        assertEquals("ResourceLimitExceededException", e.errorCode)
    }

    @Test
    fun bodyThatIsNotJsonGivesTheBaseExceptionWithTheCause() {
        for (deserializer in listOf(CreateAppInstanceOperationDeserializer(), DescribeAppInstanceAdminOperationDeserializer(),
                DescribeAppInstanceUserOperationDeserializer(), ListAppInstanceAdminsOperationDeserializer(), UpdateAppInstanceOperationDeserializer())) {
            // For a body that is not JSON the parse error is expected as the cause and no code is
            // recorded, yet the response still is, since fails checks its status.
            val e = deserializer.fails<ChimeSdkIdentityException>("<html>")
            assertNotNull(e.cause)
            assertNull(e.errorCode)
        }
    }

    @Test
    fun membersTheModelDoesNotHoldAreSkipped() {
        // Unknown members at any depth, arrays and nested objects included, are skipped, and a
        // JSON null for AppInstanceArn leaves that field null.
        val admin = DescribeAppInstanceAdminOperationDeserializer().read(200,
            """{"X":[1,{"a":2}],"AppInstanceAdmin":{"Y":{"Z":[]},"Admin":{"Arn":"a","W":null},"AppInstanceArn":null},"V":"v"}""").appInstanceAdmin!!
        assertEquals("a", admin.admin?.arn)
        assertNull(admin.appInstanceArn)
    }

    @Test
    fun nullRequestFieldsAreLeftOut() = runBlocking {
        val request = CreateAppInstanceRequest.Builder().apply { name = "n" }.build()
        // Metadata was never set, so it is expected to be absent from the body rather than written
        // as null.
        assertEquals("""{"Name":"n"}""", body(CreateAppInstanceOperationSerializer().serialize(context, request)))
    }
}
