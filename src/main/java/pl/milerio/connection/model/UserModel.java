package pl.milerio.connection.model;

/**
 * Public part of a user: name and avatar URL.
 */
public class UserModel {

    private String name;
    private String image;

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
