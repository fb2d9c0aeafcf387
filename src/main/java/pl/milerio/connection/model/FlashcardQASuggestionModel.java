/*
 * Holds a parcelable suggestion made of a text and its counter, with Lombok supplying the
 * constructors, getters and setters.
 */
package pl.milerio.connection.model;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.parceler.Parcel;

@Parcel
@NoArgsConstructor
@Setter
@Getter
@AllArgsConstructor
public class FlashcardQASuggestionModel {
    private String text;
    private int counter;
}
