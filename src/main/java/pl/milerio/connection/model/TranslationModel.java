/*
 * A text with an int counter, marked @Parcel so Parceler can pass it between Android components
 * through its accessors.
 */
package pl.milerio.connection.model;

import org.parceler.Parcel;

@Parcel
public class TranslationModel
{
    private String text;
    private int counter;


    public int getCounter()
    {
        return counter;
    }


    public String getText()
    {
        return text;
    }


    public void setCounter(int counter)
    {
        this.counter = counter;
    }


    public void setText(String text)
    {
        this.text = text;
    }
}
