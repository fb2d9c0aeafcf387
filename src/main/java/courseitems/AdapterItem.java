/*
 * Base of every row type, each of which only reports a fixed view type number; the subclasses also
 * use 3, 5 and 6.
 */
package courseitems;

/**
 * One row of the course lists; getType is the adapter's view type (0 course, 1 language header,
 * 2 "more" header).
 */
public abstract class AdapterItem {

    public abstract int getType();
}
