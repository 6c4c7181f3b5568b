package com.huosdk.gson;

/** Stand-in for the channel SDK's bundled Gson: hands on to Gson itself. */
public class JsonObject extends JsonElement {
    public JsonObject() {
        this(new com.google.gson.JsonObject());
    }

    JsonObject(com.google.gson.JsonObject object) {
        super(object);
    }

    /** The member's value, or null when there is none. */
    public JsonElement get(String memberName) {
        com.google.gson.JsonElement member = ((com.google.gson.JsonObject) mElement).get(memberName);
        return member == null ? null : new JsonElement(member);
    }

    public void addProperty(String property, String value) {
        ((com.google.gson.JsonObject) mElement).addProperty(property, value);
    }

    public void addProperty(String property, Number value) {
        ((com.google.gson.JsonObject) mElement).addProperty(property, value);
    }
}
