/*
 * An immutable pair of an item name and an amount, which SeriesDataSource.combine adds up per
 * name.
 */
package events;

/** An amount recorded for the item of the given name. */
public final class ItemEvent {
    public final String item;
    public final int amount;

    public ItemEvent(String item, int amount) {
        this.item = item;
        this.amount = amount;
    }
}
