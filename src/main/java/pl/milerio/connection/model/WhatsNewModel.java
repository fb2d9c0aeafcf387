package pl.milerio.connection.model;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class WhatsNewModel
{
    private List<String> texts;
    private String version;
    private int timestamp;


    /**
     * Starts with an empty list, so getTexts is non-null for instances built here. A parcel read
     * then sets the list that was written.
     */
    public WhatsNewModel()
    {
        this.texts = new ArrayList<String>();
    }


    public List<String> getTexts()
    {
        return texts;
    }


    public int getTimestamp()
    {
        return timestamp;
    }


    public String getVersion()
    {
        return version;
    }
}
