/*
 * Gives each item without an identifier one from nextIdentifier, which subclasses supply;
 * assignIdentifiers does this in place and returns the same list.
 */
package adapter;

import java.util.List;

import fastadapter.IdentifiableItem;
import fastadapter.IdentifierGenerator;

public abstract class IdentifierAssigner implements IdentifierGenerator {

    @Override
    public List assignIdentifiers(List list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ensureIdentifier((IdentifiableItem) list.get(i));
        }
        return list;
    }

    public IdentifiableItem ensureIdentifier(IdentifiableItem item) {
        // -1 marks an item with no identifier yet; any other value is kept as is.
        if (item.getIdentifier() == -1) {
            item.setIdentifier(this.nextIdentifier(item));
        }
        return item;
    }
}
