/*
 * Kotlin no-argument function that captures a DataNode and a deep flag and, when invoked, returns
 * ItemLoader.loadNode called with both.
 */
package delegates;

import nodes.DataNode;

import kotlin.jvm.functions.Function0;

class LoadNodeLambda implements Function0 {
    private final DataNode node;
    private final boolean deep;

    public LoadNodeLambda(DataNode node, boolean deep) {
        this.node = node;
        this.deep = deep;
    }

    @Override
    public Object invoke() {
        return ItemLoader.loadNode(node, deep);
    }
}
