/*
 * Holds a user profile that Gson fills from JSON and that Parceler passes between Android
 * components. The parcel wrapper reads and writes only the fields that have setters. drops, aku,
 * followers, following, flashcardsLimit and flashcardsCount have getters only, so after a parcel
 * round trip they are 0 or null.
 */
package pl.milerio.connection.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

import org.parceler.Parcel;

@Parcel
public class UserProfileModel
{
    private String language;
    /**
     * Parcelled as an int: 1 for true, 0 for false.
     */
    private boolean premium;
    private String motivation;
    private int drops;
    /**
     * May contain null elements; the parcel wrapper keeps them by writing a marker for each
     * element.
     */
    private ArrayList<Integer> grit;
    private String username;
    private int id;
    private String email;
    /**
     * Gson maps the JSON key "interface" here, a Java keyword that cannot be a field name.
     */
    @SerializedName("interface")
    private String interfaceLang;
    private ArrayList<Integer> aku;
    /**
     * A null map and an empty map stay distinct through a parcel.
     */
    private HashMap<String, String> languageMotivation;
    private String image;
    private int followers;
    private String fullName;
    private int flashcardsLimit;
    private int flashcardsCount;
    private int following;


    /**
     * Returns the field itself, so a caller that changes the list changes this profile.
     */
    public ArrayList<Integer> getAku()
    {
        return aku;
    }


    public int getDrops()
    {
        return drops;
    }


    public String getEmail()
    {
        return email;
    }


    public int getFlashcardsCount()
    {
        return flashcardsCount;
    }


    public int getFlashcardsLimit()
    {
        return flashcardsLimit;
    }


    public int getFollowers()
    {
        return followers;
    }


    public int getFollowing()
    {
        return following;
    }


    public String getFullName()
    {
        return fullName;
    }


    public ArrayList<Integer> getGrit()
    {
        return grit;
    }


    public int getId()
    {
        return id;
    }


    public String getImage()
    {
        return image;
    }


    public String getInterfaceLang()
    {
        return interfaceLang;
    }


    public String getLanguage()
    {
        return language;
    }


    public HashMap<String, String> getLanguageMotivation()
    {
        return languageMotivation;
    }


    public String getMotivation()
    {
        return motivation;
    }


    public String getUsername()
    {
        return username;
    }


    public boolean isPremium()
    {
        return premium;
    }


    public void setEmail(String email)
    {
        this.email = email;
    }


    public void setFullName(String fullName)
    {
        this.fullName = fullName;
    }


    public void setGrit(ArrayList<Integer> grit)
    {
        this.grit = grit;
    }


    public void setId(int id)
    {
        this.id = id;
    }


    public void setImage(String image)
    {
        this.image = image;
    }


    public void setInterfaceLang(String interfaceLang)
    {
        this.interfaceLang = interfaceLang;
    }


    public void setLanguage(String language)
    {
        this.language = language;
    }


    public void setLanguageMotivation(HashMap<String, String> languageMotivation)
    {
        this.languageMotivation = languageMotivation;
    }


    public void setMotivation(String motivation)
    {
        this.motivation = motivation;
    }


    public void setPremium(boolean premium)
    {
        this.premium = premium;
    }


    public void setUsername(String username)
    {
        this.username = username;
    }
}
