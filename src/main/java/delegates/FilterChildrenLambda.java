package delegates;

import nodes.ItemNode;

import kotlin.jvm.functions.Function1;

/**
 * Filters an ItemNode's children through the captured source; the argument must be an ItemNode.
 */
class FilterChildrenLambda implements Function1 {
    private final SeriesDataSource owner;

    public FilterChildrenLambda(SeriesDataSource receiver) {
        this.owner = receiver;
    }

    @Override
    public Object invoke(Object p1) {
        return SeriesDataSource.filterChildren(owner, (ItemNode) p1);
    }
}
