/*
 * Stateless Kotlin one-argument function that casts its argument to DataNode and returns
 * SeriesResolver.resolveNode for it; INSTANCE is a shared reusable copy.
 */
package delegates;

import nodes.DataNode;

import kotlin.jvm.functions.Function1;

class ResolveNodeLambda implements Function1 {
    public static final ResolveNodeLambda INSTANCE = new ResolveNodeLambda();

    public ResolveNodeLambda() {}

    @Override
    public Object invoke(Object node) {
        return SeriesResolver.resolveNode((DataNode) node);
    }
}
