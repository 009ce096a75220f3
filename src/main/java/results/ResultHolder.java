/*
 * A public, mutable map, filled by SeriesDataSource.combine through Map.merge.
 */
package results;

import java.util.LinkedHashMap;
import java.util.Map;

/** Totals of amounts per item name, in first-seen order. */
public final class ResultHolder {
    public final Map<String, Integer> totals = new LinkedHashMap<>();
}
