// Stand-in for the app's backend (tests and the start only): JSON helpers of the stand-in.
package standin.backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

/**
 * A JSON object from name/value pairs; null values stay in as JSON null (the kotlinx models
 * require every key).
 */
fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply {
    pairs.forEach { (name, value) -> add(name, json(value)) }
}

fun json(value: Any?): JsonElement = when (value) {
    null -> JsonNull.INSTANCE
    is JsonElement -> value
    is Boolean -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is String -> JsonPrimitive(value)
    is Iterable<*> -> JsonArray().apply { value.forEach { add(json(it)) } }
    is Map<*, *> -> JsonObject().apply { value.forEach { (k, v) -> add(k.toString(), json(v)) } }
    else -> JsonPrimitive(value.toString())
}

fun JsonObject.str(name: String): String? = get(name)?.takeUnless { it.isJsonNull }?.asString

fun JsonObject.num(name: String): Double? = get(name)?.takeUnless { it.isJsonNull }?.asDouble

fun round2(value: Double): Double = Math.round(value * 100) / 100.0
