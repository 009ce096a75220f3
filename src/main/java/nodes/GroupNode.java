/*
 * Adds nothing to DataNode; its type alone marks a node as a group for the walks.
 */
package nodes;

/** A group of items and of other groups. */
public final class GroupNode extends DataNode {
    public GroupNode(String name) {
        super(name);
    }
}
