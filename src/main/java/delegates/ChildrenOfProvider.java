/*
 * Stateless TreeWalker children lookup that casts each item to ItemNode and returns
 * SeriesDataSource.childrenOf for it; INSTANCE is a shared reusable copy.
 */
package delegates;

import nodes.ItemNode;

import traversal.TreeWalker;

class ChildrenOfProvider implements TreeWalker.ChildrenProvider {
    public static final ChildrenOfProvider INSTANCE = new ChildrenOfProvider();

    public ChildrenOfProvider() {}

    @Override
    public Iterable getChildren(Object item) {
        return SeriesDataSource.childrenOf((ItemNode) item);
    }
}
