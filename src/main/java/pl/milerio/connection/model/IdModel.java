package pl.milerio.connection.model;

/**
 * Reply of the create and add calls: the id of the new or changed object.
 */
public class IdModel {

    private Integer id;

    public Integer getId() {
        return id;
    }
}
