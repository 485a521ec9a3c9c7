/*
 * Wraps one com.google.gson.Gson instance and exposes only toJson.
 */
package com.tellerel.sdk2.utils.gson;

public class Gson {
    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
