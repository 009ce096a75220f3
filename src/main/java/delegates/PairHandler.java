/*
 * Kotlin one-argument function that casts its argument to kotlin.Pair and returns
 * SeriesDataSource.mapPair for it with the captured source.
 */
package delegates;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

class PairHandler implements Function1 {
    private final SeriesDataSource source;

    public PairHandler(SeriesDataSource source) {
        this.source = source;
    }

    @Override
    public Object invoke(Object pair) {
        return SeriesDataSource.mapPair(source, (Pair) pair);
    }
}
