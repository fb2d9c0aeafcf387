package pl.milerio.connection.model;

/**
 * A free username suggested by the server for the one typed in.
 */
public class UsernameModel {

    private String username;

    public String getUsername() {
        return username;
    }
}
