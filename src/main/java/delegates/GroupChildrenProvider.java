package delegates;

import nodes.GroupNode;

import traversal.TreeWalker;

/**
 * Supplies a GroupNode's children to TreeWalker through the captured source; other types fail the
 * cast.
 */
class GroupChildrenProvider implements TreeWalker.ChildrenProvider {
    private final SeriesDataSource owner;

    public GroupChildrenProvider(SeriesDataSource receiver) {
        this.owner = receiver;
    }

    @Override
    public Iterable getChildren(Object p1) {
        return SeriesDataSource.groupChildren(owner, (GroupNode) p1);
    }
}
