/*
 * Kotlin one-argument function that casts its argument to ItemNode and returns
 * SeriesDataSource.filterChildren for it with the captured source.
 */
package delegates;

import nodes.ItemNode;

import kotlin.jvm.functions.Function1;

class FilterChildrenLambda implements Function1 {
    private final SeriesDataSource source;

    public FilterChildrenLambda(SeriesDataSource source) {
        this.source = source;
    }

    @Override
    public Object invoke(Object item) {
        return SeriesDataSource.filterChildren(source, (ItemNode) item);
    }
}
