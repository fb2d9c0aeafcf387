package pl.milerio.connection.model;

/**
 * One achievement. Level 0 means not earned yet.
 */
public class BadgeModel {

    private String name;
    private String desc;
    private String image;
    private int level;

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }
}
