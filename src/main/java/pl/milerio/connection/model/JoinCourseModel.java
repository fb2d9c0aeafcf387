/*
 * Carries one int id, exposed through a getter, with no setter here.
 */
package pl.milerio.connection.model;

public class JoinCourseModel {

    private int id;

    public JoinCourseModel() {
    }

    public int getId() {
        return id;
    }

}
