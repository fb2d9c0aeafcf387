package pl.milerio.connection.model;

import java.util.List;

/**
 * There are no setters, so the five lists are filled only by code that writes the private fields
 * directly. Any of them may be null.
 */
public class RankingModel {

    private List<RankingPlaceModel> day;
    private List<RankingPlaceModel> week;
    private List<RankingPlaceModel> month;
    private List<RankingPlaceModel> year;
    private List<RankingPlaceModel> all;

    /**
     * Get model representation of all time ranking
     *
     * @return {@code List<RankingPlaceModel>}, containing model representation of all time ranking
     */
    public List<RankingPlaceModel> getAll() {
        // Returns the stored list itself, so a caller's changes show up in this model.
        return all;
    }

    /**
     * Get model representation of daily ranking
     *
     * @return {@code List<RankingPlaceModel>}, containing model representation of daily ranking
     */
    public List<RankingPlaceModel> getDay() {
        return day;
    }

    /**
     * Get model representation of monthly ranking
     *
     * @return {@code List<RankingPlaceModel>}, containing model representation of monthly ranking
     */
    public List<RankingPlaceModel> getMonth() {
        return month;
    }

    /**
     * Get model representation of weekly ranking
     *
     * @return {@code List<RankingPlaceModel>}, containing model representation of weekly ranking
     */
    public List<RankingPlaceModel> getWeek() {
        return week;
    }

    /**
     * Get model representation of yearly ranking
     *
     * @return {@code List<RankingPlaceModel>}, containing model representation of yearly ranking
     */
    public List<RankingPlaceModel> getYear() {
        return year;
    }
}
