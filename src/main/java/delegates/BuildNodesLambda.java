/*
 * Kotlin no-argument function that captures a SeriesDataSource and, when invoked, returns
 * SeriesDataSource.buildNodes applied to it.
 */
package delegates;

import kotlin.jvm.functions.Function0;

class BuildNodesLambda implements Function0 {
    private final SeriesDataSource source;

    public BuildNodesLambda(SeriesDataSource source) {
        this.source = source;
    }

    @Override
    public Object invoke() {
        return SeriesDataSource.buildNodes(source);
    }
}
