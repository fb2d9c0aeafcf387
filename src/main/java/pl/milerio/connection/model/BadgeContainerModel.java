/*
 * Holds one page of BadgeModel items along with offset, limit and count values, exposed only
 * through getters.
 */
package pl.milerio.connection.model;

import java.util.List;

public class BadgeContainerModel {

	private List<BadgeModel> items;
	private int offset;
	private int limit;
	private int count;

	public int getCount() {
		return count;
	}

	public List<BadgeModel> getItems() {
		return items;
	}

	public int getLimit() {
		return limit;
	}

	public int getOffset() {
		return offset;
	}
}
