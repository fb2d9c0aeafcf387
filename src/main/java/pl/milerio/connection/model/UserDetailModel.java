/*
 * Extends UserModel with lists of LessonModel and TagModel and several int counters. It exposes
 * getters only, and nothing here sets the fields, so each getter returns whatever the field was
 * given, including the live list itself.
 */
package pl.milerio.connection.model;

import java.util.List;

public class UserDetailModel
        extends UserModel
{
    private List<LessonModel> sets;
    private List<TagModel> tags;
    private int allDays;
    private int lastLogin;
    private int learningDays;
    private int drops;


    public int getAllDays()
    {
        return allDays;
    }


    public int getDrops()
    {
        return drops;
    }


    public int getLastLogin()
    {
        return lastLogin;
    }


    public int getLearningDays()
    {
        return learningDays;
    }


    public List<LessonModel> getSets()
    {
        return sets;
    }


    public List<TagModel> getTags()
    {
        return tags;
    }
}
