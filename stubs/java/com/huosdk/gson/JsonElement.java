package com.huosdk.gson;

/** Stand-in for the channel SDK's bundled Gson: hands on to Gson itself. */
public class JsonElement {
    final com.google.gson.JsonElement mElement;

    JsonElement(com.google.gson.JsonElement element) {
        mElement = element;
    }

    public boolean isJsonObject() {
        return mElement.isJsonObject();
    }

    /**
     * Wraps anew on each call, unlike Gson, which returns the element itself.
     */
    public JsonObject getAsJsonObject() {
        return new JsonObject(mElement.getAsJsonObject());
    }

    public int getAsInt() {
        return mElement.getAsInt();
    }

    public String getAsString() {
        return mElement.getAsString();
    }

    @Override
    public String toString() {
        return mElement.toString();
    }
}
