/*
 * Gson model for a response carrying one token string.
 */
package de.welsabex.cinema.pagination;

import com.google.gson.annotations.SerializedName;

public class TokenResponse {
    @SerializedName("token")
    private String token;

    public String getToken (){
        return token;
    }
}
