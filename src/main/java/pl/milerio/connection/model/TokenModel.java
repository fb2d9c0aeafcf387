/*
 * Carries a token string with its uuid, an expires value and a new-account flag. The accessors
 * only store and return values, with no checks.
 */
package pl.milerio.connection.model;

import com.google.gson.annotations.SerializedName;

public class TokenModel
{
    private String token;
    /**
     * Gson reads this field from the JSON key "new", which is a Java keyword and so cannot name a
     * field.
     */
    @SerializedName("new")
    private boolean newAccount;
    private String uuid;
    private long expires;


    public long getExpires()
    {
        return expires;
    }


    public String getToken()
    {
        return token;
    }


    public String getUuid()
    {
        return uuid;
    }


    public boolean isNewAccount()
    {
        return newAccount;
    }


    public void setExpires(long expires)
    {
        this.expires = expires;
    }


    public void setNewAccount(boolean newAccount)
    {
        this.newAccount = newAccount;
    }


    public void setToken(String token)
    {
        this.token = token;
    }


    public void setUuid(String uuid)
    {
        this.uuid = uuid;
    }
}
