/*
 * TreeWalker children lookup bound to one SeriesDataSource; it casts each item to GroupNode and
 * returns SeriesDataSource.groupChildren for that source and group.
 */
package delegates;

import nodes.GroupNode;

import traversal.TreeWalker;

class GroupChildrenProvider implements TreeWalker.ChildrenProvider {
    private final SeriesDataSource source;

    public GroupChildrenProvider(SeriesDataSource source) {
        this.source = source;
    }

    @Override
    public Iterable getChildren(Object group) {
        return SeriesDataSource.groupChildren(source, (GroupNode) group);
    }
}
