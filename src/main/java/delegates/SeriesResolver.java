/*
 * Answers two questions about a tree rooted at one GroupNode: which group has a given name, and
 * how much item value lies under a node. resolveGroup walks the root and its group descendants
 * depth first and takes the first name match, so the root itself can match and a repeated name
 * resolves to the earlier one in walk order. resolveNode walks every descendant of any type and
 * sums the ItemNode values.
 */
package delegates;

import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import nodes.DataNode;
import nodes.GroupNode;
import nodes.ItemNode;
import requests.RequestContext;
import traversal.TreeWalker;

/** Resolves groups and node totals from a root group. */
public final class SeriesResolver {
    final GroupNode root;

    public SeriesResolver(GroupNode root) {
        this.root = root;
    }

    static GroupNode resolveGroup(SeriesResolver resolver, RequestContext request) {
        List<GroupNode> groups = TreeWalker.walk(resolver.root,
                n -> CollectionsKt.filterIsInstance(((DataNode) n).children, GroupNode.class));
        return CollectionsKt.firstOrNull(groups, g -> g.name.equals(request.group));
    }

    static Pair resolveNode(DataNode node) {
        int sum = 0;
        for (Object n : TreeWalker.walk(node, c -> ((DataNode) c).children)) {
            // Every descendant is visited, so sub-items count as well: g1 holds a (1) with a1 (5),
            // and b (2), so its total is 8, while groups add 0.
            sum += n instanceof ItemNode ? ((ItemNode) n).value : 0;
        }
        return new Pair<>(node.name, sum);
    }

    /** The requested group, searched from the root, or null; on first read. */
    public Lazy<GroupNode> group(RequestContext request) {
        // Each call makes a new Lazy, so a result resolves its group at most once, on its first
        // read.
        return LazyKt.lazy(new ResolveGroupLambda(this, request));
    }

    /** Each node's name paired with the total of the items at and below it. */
    public List<Pair<String, Integer>> points(List<? extends DataNode> nodes) {
        return CollectionsKt.map(nodes, ResolveNodeLambda.INSTANCE);
    }
}
