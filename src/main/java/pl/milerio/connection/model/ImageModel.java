package pl.milerio.connection.model;

/**
 * An image found or uploaded on the server; image is its absolute URL.
 */
public class ImageModel {

    private String image;

    public String getImage() {
        return image;
    }
}
