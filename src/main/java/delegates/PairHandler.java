package delegates;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

class PairHandler implements Function1 {
    private final SeriesDataSource owner;

    public PairHandler(SeriesDataSource receiver) {
        this.owner = receiver;
    }

    @Override
    public Object invoke(Object p1) {
        // The argument must be a kotlin Pair, or the cast throws.
        return SeriesDataSource.mapPair(owner, (Pair) p1);
    }
}
