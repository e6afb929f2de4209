/*
 * Gson request body that serializes the given key under the api_key field.
 */
package de.welsabex.cinema.repository.push;

import com.google.gson.annotations.SerializedName;

public class ApiKeyRequest {
    @SerializedName("api_key")
    private String apiKey;

    public ApiKeyRequest(String apiKey) {
        this.apiKey = apiKey;
    }
}
