/*
 * Holds one status record with an id, a status and a text, a delay, a percent and a linked
 * IdModel. Every field has a plain getter and setter that does no checks.
 */
package pl.milerio.connection.model;

import com.google.gson.annotations.SerializedName;

public class StatusOCRModel
{
    private int id;
    private String status;
    private String text;
    private int delay;
    /**
     * Gson fills this field from the JSON key "set", so the key and the field name differ.
     */
    @SerializedName("set")
    private IdModel lesson;
    private int percent;


    public int getDelay()
    {
        return delay;
    }


    public int getId()
    {
        return id;
    }


    public IdModel getLesson()
    {
        return lesson;
    }


    public int getPercent()
    {
        return percent;
    }


    public String getStatus()
    {
        return status;
    }


    public String getText()
    {
        return text;
    }


    public void setDelay(int delay)
    {
        this.delay = delay;
    }


    public void setId(int id)
    {
        this.id = id;
    }


    public void setLesson(IdModel lesson)
    {
        this.lesson = lesson;
    }


    public void setPercent(int percent)
    {
        this.percent = percent;
    }


    public void setStatus(String status)
    {
        this.status = status;
    }


    public void setText(String text)
    {
        this.text = text;
    }
}
