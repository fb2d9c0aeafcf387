/*
 * Plain data holder for one answer: id, mode, time, note, where and thinking, each with a getter
 * and setter. The @Parcel annotation, together with the no-arg construction and setters, is what
 * the matching parcel wrapper relies on to rebuild it field by field.
 */
package pl.milerio.connection.model;

import org.parceler.Parcel;

@Parcel
public class AnswerModel {

	private long id;
	private String mode;
	private long time;
	private int note;
	private String where;
	private long thinking;

	/**
	 * Predefined values for the where field.
	 */
	public final static String WHERE_APP = "app";
	public final static String WHERE_WIDGET = "widget";
	
	public long getId() {
		return id;
	}

	public String getMode() {
		return mode;
	}

	public int getNote() {
		return note;
	}
	
	public long getThinking() {
		return thinking;
	}

	public long getTime() {
		return time;
	}

	public String getWhere() {
		return where;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public void setNote(int note) {
		this.note = note;
	}

	public void setThinking(long thinking) {
		this.thinking = thinking;
	}
	
	public void setTime(long time) {
		this.time = time;
	}

	public void setWhere(String where) {
		this.where = where;
	}

}
