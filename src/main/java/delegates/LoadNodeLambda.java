package delegates;

import nodes.DataNode;

import kotlin.jvm.functions.Function0;

/**
 * Captures a node and flag so that ItemLoader.loadNode runs only when invoked.
 */
class LoadNodeLambda implements Function0 {
    private final DataNode owner;
    private final boolean flag;

    public LoadNodeLambda(DataNode receiver, boolean flag) {
        this.owner = receiver;
        this.flag = flag;
    }

    @Override
    public Object invoke() {
        return ItemLoader.loadNode(owner, flag);
    }
}
