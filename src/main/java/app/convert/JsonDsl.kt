package app.convert

import java.util.Stack
import org.json.JSONArray
import org.json.JSONObject

abstract class JsonDsl {

    /**
     * Companion extensions for the [JsonDsl] class.
     */
    companion object JsonDslCompanion {

        fun build(content: JsonObjectBuilder.() -> Unit): JSONObject {
            val builder = JsonObjectBuilder()
            content.invoke(builder)
            // The returned object is the one filled by buildNested, not the builder's root object.
            return builder.buildNested(content)
        }

        /**
         * Builds [JSONObject]s, keeping the objects under construction on a stack.
         */
        class JsonObjectBuilder {

            /**
             * The JSON objects under construction, starting with a root object.
             */
            private val stack: Stack<JSONObject> = Stack<JSONObject>().apply {
                add(JSONObject())
            }

            /**
             * Returns current JSON object we are going to build.
             */
            private fun peekObject(): JSONObject = stack.peek()

            /**
             * Pushing a fresh object makes the to() calls inside content write into it. Popping
             * restores the enclosing object, so the result can be put as a nested value.
             */
            fun buildNested(content: JsonObjectBuilder.() -> Unit): JSONObject {
                val obj = JSONObject()
                stack.push(obj)
                content()
                stack.pop()
                return obj
            }

            /**
             * Puts the value under this key, as [to] does; null is put as JSON null.
             */
            operator fun String.minus(value: Any?) {
                if (value == null) peekObject().put(this, JSONObject.NULL) else this to value
            }

            /**
             * A nested object, filled by content.
             */
            fun obj(content: JsonObjectBuilder.() -> Unit): JSONObject = buildNested(content)

            infix fun String.to(value: Any) {
                // Types that JSONObject.put stores natively pass through unchanged; anything else
                // is stored as its toString().
                when (value) {
                    is String -> peekObject().put(this, value)
                    is Number -> peekObject().put(this, value)
                    is Char -> peekObject().put(this, value)
                    is Boolean -> peekObject().put(this, value)
                    is JSONObject -> peekObject().put(this, value)
                    is JSONArray -> peekObject().put(this, value)
                    is Collection<*> -> peekObject().put(this, JSONArray(value))
                    else -> peekObject().put(this, value.toString())
                }
            }
        }
    }
}
