package pl.milerio.connection.model;

/**
 * Read-only; it has getters only.
 */
public class RankingPlaceModel {

    private int days;
    private int place;
    private String username;
    /**
     * Marks the entry that belongs to the current user.
     */
    private boolean me;

    /**
     * Get number of days of the user in the ranking
     *
     * @return {@code int}, the number of days of the user in the ranking
     */
    public int getDays() {
        return days;
    }

    /**
     * Get user's place in rankings
     *
     * @return {@code int}, position of the user in the rankings
     */
    public int getPlace() {
        return place;
    }

    /**
     * Get username of a user
     *
     * @return {@code String}, username of a user
     */
    public String getUsername() {
        return username;
    }

    /**
     * Find if the ranking place is associated with current user
     *
     * @return {@code boolean}, if it is current user's place
     */
    public boolean isMe() {
        return me;
    }
}
