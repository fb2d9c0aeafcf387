/*
 * Plain data holder for an author: name, id, rank and the create, last-visit and last-modified
 * dates. Each field has a getter and setter, and the parcel wrapper fills them in its fixed order
 * after creating the object with the no-arg constructor.
 */
package pl.milerio.connection.model;

import java.util.Date;

import org.parceler.Parcel;

@Parcel
public class AuthorModel {

	private String name;
	private Date create;
	private int rank;
	private Date lastvisit;
	private int id;
	private Date lastModified;

	public Date getCreate() {
		return create;
	}

	public int getId() {
		return id;
	}

	public Date getLastModified() {
		return lastModified;
	}

	public Date getLastvisit() {
		return lastvisit;
	}

	public String getName() {
		return name;
	}

	public int getRank() {
		return rank;
	}

	public void setCreate(Date create) {
		this.create = create;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLastModified(Date lastModified) {
		this.lastModified = lastModified;
	}

	public void setLastvisit(Date lastvisit) {
		this.lastvisit = lastvisit;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

}
