package de.welsabex.cinema.pagination;

import com.google.gson.a.c_2;

/**
 * Response body. getToken returns null when the token key is absent.
 */
public class TokenResponse {
    @c_2(a = "token")
    private String token;

    public String getToken (){
        return token;
    }
}
