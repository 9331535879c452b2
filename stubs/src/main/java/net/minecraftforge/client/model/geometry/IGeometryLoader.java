// Stand-in for the loader's net.minecraftforge.client.model.geometry.IGeometryLoader (written for this project; not the loader's code).
package net.minecraftforge.client.model.geometry;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

/** Reads a model's custom geometry from its JSON. */
public interface IGeometryLoader<T> {
    T read(JsonObject jsonObject, JsonDeserializationContext deserializationContext) throws JsonParseException;
}
