// Stand-in for the client runtime's in-memory HTTP body.
package aws.smithy.kotlin.runtime.http.content

import aws.smithy.kotlin.runtime.http.HttpBody

/**
 * Gives no content length, unlike the runtime's body types.
 */
public class ByteArrayContent(public val bytes: ByteArray) : HttpBody()
