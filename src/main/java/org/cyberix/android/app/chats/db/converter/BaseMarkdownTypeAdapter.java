/*
 * Turns a Gson element into a markdown node. The element's "type" string picks a concrete node
 * from the injected factory. That node then reads its own content from the same whole element. The
 * class implements Gson's JsonDeserializer for BaseMarkdownType.
 */
package org.cyberix.android.app.chats.db.converter;

import chat.rocket.core.internal.markdown.MarkdownTypeFactory;
import chat.rocket.core.model.markdown.types.BaseMarkdownType;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public final class BaseMarkdownTypeAdapter implements JsonDeserializer<BaseMarkdownType> {
    private final MarkdownTypeFactory typeFactory;
    public static final int $stable = 8;
    
    public BaseMarkdownTypeAdapter(MarkdownTypeFactory typeFactory) {
        super();
        this.typeFactory = typeFactory;
    }
    
    @Override()
    public BaseMarkdownType deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
        // A null or non-object element, or an object without a "type" member, leaves typeName
        // null, and that null still goes to the factory.
        JsonObject object = element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
        String typeName = null;
        if (object != null) {
            JsonElement typeElement = object.get("type");
            if (typeElement != null) {
                typeName = typeElement.getAsString();
            }
        }
        // The "type" member selects the concrete markdown node, which then parses the whole element
        BaseMarkdownType markdownType = typeFactory.createType(typeName);
        markdownType.parseToType(element);
        return markdownType;
    }
}
