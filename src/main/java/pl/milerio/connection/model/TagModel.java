package pl.milerio.connection.model;

public class TagModel {

    private String name;

    public String getName() {
        return name;
    }
}
