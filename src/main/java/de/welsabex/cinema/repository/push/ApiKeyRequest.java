package de.welsabex.cinema.repository.push;

import com.google.gson.a.c_2;

/**
 * Request body. The key is serialized under the JSON name api_key.
 */
public class ApiKeyRequest {
    @c_2(a = "api_key")
    private String apiKey;

    public ApiKeyRequest(String apiKey) {
        this.apiKey = apiKey;
    }
}
