/* Stand-in for Cloud Firestore (firebase-firestore is not served): one document, its fields taken
 * from a JSON object (strings, booleans, whole numbers as Long, other numbers as Double). */
package com.google.firebase.firestore;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;

public class QueryDocumentSnapshot {

    private final String id;
    private final Map<String, Object> data = new LinkedHashMap<>();

    QueryDocumentSnapshot(String id, JsonObject fields) {
        this.id = id;
        for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
            data.put(field.getKey(), value(field.getValue()));
        }
    }

    private static Object value(JsonElement element) {
        if (element.isJsonNull()) {
            return null;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            double number = primitive.getAsDouble();
            return number == Math.rint(number) ? (Object) primitive.getAsLong() : (Object) number;
        }
        return primitive.getAsString();
    }

    public String getId() {
        return id;
    }

    public Map<String, Object> getData() {
        return data;
    }

    /**
     * Null when the field is absent; a field holding something other than a string throws, as the
     * real client does.
     */
    public String getString(String field) {
        Object value = data.get(field);
        if (value != null && !(value instanceof String)) {
            throw new RuntimeException("Field '" + field + "' is not a java.lang.String");
        }
        return (String) value;
    }
}
