package delegates;

import kotlin.jvm.functions.Function0;

/**
 * Defers SeriesDataSource.createNodes on the captured source until this is invoked.
 */
class CreateNodesLambda implements Function0 {
    private final SeriesDataSource owner;

    public CreateNodesLambda(SeriesDataSource receiver) {
        this.owner = receiver;
    }

    @Override
    public Object invoke() {
        return SeriesDataSource.createNodes(owner);
    }
}
