/*
 * Supplies descending identifiers -3, -4, -5 and so on from an atomic counter, staying clear of
 * the -1 unset marker.
 */
package adapter;

import java.util.concurrent.atomic.AtomicLong;

import fastadapter.IdentifiableItem;

public class NegativeIdentifierAssigner extends IdentifierAssigner {

    private final AtomicLong identifierCounter = new AtomicLong(-2);

    @Override
    public long nextIdentifier(IdentifiableItem item) {
        return identifierCounter.decrementAndGet();
    }

}
