/*
 * Kotlin no-argument function that captures a ScopeOwner and a GroupNode and, when invoked,
 * returns SeriesDataSource.scopeOwnerNodes called with both.
 */
package delegates;

import nodes.GroupNode;

import kotlin.jvm.functions.Function0;

import scopes.ScopeOwner;

class ScopeOwnerNodesLambda implements Function0 {
    private final ScopeOwner owner;
    private final GroupNode group;

    public ScopeOwnerNodesLambda(ScopeOwner owner, GroupNode group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public Object invoke() {
        return SeriesDataSource.scopeOwnerNodes(owner, group);
    }
}
