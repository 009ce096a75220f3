/*
 * A generic pre-order walk: walk lists the root, then recurses into each child the provider
 * returns, so the provider alone decides which edges are followed and in what order.
 */
package traversal;

import java.util.ArrayList;
import java.util.List;

/** Walks a tree depth first, with children from a ChildrenProvider. */
public final class TreeWalker {
    /** Gives the children of a node. */
    public interface ChildrenProvider {
        Iterable getChildren(Object node);
    }

    /** Lists the root first, then each child's walk, in order. */
    public static List walk(Object root, ChildrenProvider provider) {
        List<Object> out = new ArrayList<>();
        out.add(root);
        for (Object child : provider.getChildren(root)) {
            // Recursion goes as deep as the tree does, and a node that can be reached by two paths
            // is listed once for each path.
            out.addAll(walk(child, provider));
        }
        return out;
    }
}
