// Stand-in for the client runtime's JSON serde, handing the reading and writing on to jackson-core.
package aws.smithy.kotlin.runtime.serde.json

import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.ElementIterator
import aws.smithy.kotlin.runtime.serde.FieldIterator
import aws.smithy.kotlin.runtime.serde.FieldTrait
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.StructSerializer
import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.core.JsonToken
import java.io.ByteArrayOutputStream

/** The field's member name in a JSON object. */
public class JsonSerialName(public val name: String) : FieldTrait

private val factory = JsonFactory()

private val SdkFieldDescriptor.serialName: String
    get() = traits.filterIsInstance<JsonSerialName>().first().name

/**
 * Streams one JSON document. The struct and list readers, and those of nested documents, share its
 * parser; it looks one token ahead, so a list reader can see the end of its array.
 */
public class JsonDeserializer(payload: ByteArray) : Deserializer {
    private val parser = factory.createParser(payload)
    private var peeked: JsonToken? = null

    private fun peek(): JsonToken? = peeked ?: parser.nextToken().also { peeked = it }

    private fun next(): JsonToken? = peek().also { peeked = null }

    private fun expect(token: JsonToken) {
        val found = next()
        check(found == token) { "expected $token but found $found" }
    }

    override fun deserializeStruct(descriptor: SdkObjectDescriptor): FieldIterator {
        expect(JsonToken.START_OBJECT)
        return object : FieldIterator {
            override fun findNextFieldIndex(): Int? {
                while (true) {
                    if (next() == JsonToken.END_OBJECT) return null
                    val name = parser.currentName()
                    // A member whose value is null is read as absent.
                    if (peek() == JsonToken.VALUE_NULL) {
                        next()
                        continue
                    }
                    return descriptor.fields.find { it.serialName == name }?.index ?: -1
                }
            }

            override fun skipValue() {
                next()
                parser.skipChildren()
            }

            override fun deserializeString(): String {
                expect(JsonToken.VALUE_STRING)
                return parser.text
            }
        }
    }

    override fun deserializeList(descriptor: SdkFieldDescriptor): ElementIterator {
        expect(JsonToken.START_ARRAY)
        return object : ElementIterator {
            override fun hasNextElement(): Boolean {
                if (peek() != JsonToken.END_ARRAY) return true
                next()
                return false
            }

            override fun nextHasValue(): Boolean = peek() != JsonToken.VALUE_NULL

            override fun deserializeNull(): Nothing? {
                expect(JsonToken.VALUE_NULL)
                return null
            }
        }
    }
}

/** Writes one JSON document; [toByteArray] gives what has been written. */
public class JsonSerializer : Serializer, StructSerializer {
    private val out = ByteArrayOutputStream()
    private val generator = factory.createGenerator(out)

    override fun beginStruct(descriptor: SdkObjectDescriptor): StructSerializer {
        generator.writeStartObject()
        return this
    }

    /**
     * Takes string values only; the runtime's JSON serializer also writes numbers, booleans and
     * nested values.
     */
    override fun field(descriptor: SdkFieldDescriptor, value: String) {
        generator.writeStringField(descriptor.serialName, value)
    }

    override fun endStruct() {
        generator.writeEndObject()
    }

    public fun toByteArray(): ByteArray {
        generator.flush()
        return out.toByteArray()
    }
}
