/*
 * Callback that tests one item against a search constraint.
 */
package adapter;

import fastadapter.Item;
import fastadapter.SearchConstraint;

public interface ItemPredicate {
    boolean matches(SearchConstraint constraint, int i, Item item, int i2);
}
