/*
 * Contract for a typed markdown element that fills itself from a string, a Moshi reader or a Gson
 * element, and writes to a Moshi writer.
 */
package chat.rocket.core.model.markdown.types;

import com.google.gson.JsonElement;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

public interface BaseMarkdownType {
    void setType(String str);

    String getType();

    void parseToType(String str);

    void parseToType(JsonReader jsonReader);

    void parseToType(JsonElement jsonElement);

    void parseToJson(JsonWriter jsonWriter);
}
