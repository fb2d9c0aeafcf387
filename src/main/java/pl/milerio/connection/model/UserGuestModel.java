package pl.milerio.connection.model;

/**
 * Credentials of a new guest account, used right away to log in.
 */
public class UserGuestModel {

    private String username;
    private String password;

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }
}
