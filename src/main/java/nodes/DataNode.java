/*
 * Base of the tree: a name plus a mutable child list that starts empty, so groups and items can be
 * mixed under one parent.
 */
package nodes;

import java.util.ArrayList;
import java.util.List;

/** A named node of the series tree, whose children the caller fills. */
public class DataNode {
    public final String name;
    public final List<DataNode> children = new ArrayList<>();

    public DataNode(String name) {
        this.name = name;
    }
}
