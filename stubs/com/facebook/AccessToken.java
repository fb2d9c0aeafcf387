// Stand-in for the Facebook SDK (not served here): an access token; no Facebook account is here, so none is ever made.
package com.facebook;

import java.util.Date;

public final class AccessToken {
    private final String token;
    private final Date expires;

    /**
     * This constructor is private and never called, unlike the Facebook SDK, whose AccessToken has
     * a public constructor and getCurrentAccessToken.
     */
    private AccessToken(String token, Date expires) {
        this.token = token;
        this.expires = expires;
    }

    public String getToken() {
        return token;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }
}
