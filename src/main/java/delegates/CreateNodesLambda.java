/*
 * Kotlin no-argument function that captures a SeriesDataSource and, when invoked, returns
 * SeriesDataSource.createNodes applied to it.
 */
package delegates;

import kotlin.jvm.functions.Function0;

class CreateNodesLambda implements Function0 {
    private final SeriesDataSource source;

    public CreateNodesLambda(SeriesDataSource source) {
        this.source = source;
    }

    @Override
    public Object invoke() {
        return SeriesDataSource.createNodes(source);
    }
}
