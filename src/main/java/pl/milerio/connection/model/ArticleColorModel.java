/*
 * Holds three strings, set only through the three-argument constructor and readable through
 * getters.
 */
package pl.milerio.connection.model;

import org.parceler.Parcel;

@Parcel
public class ArticleColorModel {

	private String f;
	private String m;
	private String n;

	/**
	 * Used when rebuilding from a parcel; it leaves all fields null.
	 */
	public ArticleColorModel() {

	}

	public String getF() {
		return f;
	}

	public String getM() {
		return m;
	}

	public String getN() {
		return n;
	}

	public ArticleColorModel(String f, String m, String n) {
		this.f = f;
		this.m = m;
		this.n = n;
	}
}
