/*
 * Holds a text value and a success flag, readable only through getters.
 */
package pl.milerio.connection.model;

import org.parceler.Parcel;

@Parcel
public class CodesModel {

	private String text;
	private boolean success;

	public String getText() {
		return text;
	}

	public boolean isSuccess() {
		return success;
	}

}
