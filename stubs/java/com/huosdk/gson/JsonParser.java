package com.huosdk.gson;

/** Stand-in for the channel SDK's bundled Gson: hands on to Gson itself. */
public class JsonParser {
    public JsonElement parse(String json) {
        return new JsonElement(com.google.gson.JsonParser.parseString(json));
    }
}
