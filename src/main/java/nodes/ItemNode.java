/*
 * A DataNode whose fixed value is what SeriesResolver's totals add up.
 */
package nodes;

/** An item with a value, whose children are its sub-items. */
public final class ItemNode extends DataNode {
    public final int value;

    public ItemNode(String name, int value) {
        super(name);
        this.value = value;
    }
}
