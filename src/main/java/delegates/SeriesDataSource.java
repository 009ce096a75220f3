/*
 * Derives views of a group tree. groups walks from the resolver's root following GroupNode
 * children only. items takes the loader's deep item list and expands each item with what lies
 * below it. series turns the children of a requested group into ItemNodes that carry subtree
 * totals from SeriesResolver.points. filtered and scoped keep only the children whose names are in
 * the ScopeOwner's set, and combine folds events into a fresh ResultHolder. groups, items, series
 * and scoped are lazy; filtered and combine run at once.
 */
package delegates;

import events.ItemEvent;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import nodes.DataNode;
import nodes.GroupNode;
import nodes.ItemNode;
import requests.RequestContext;
import results.ResultHolder;
import scopes.ScopeOwner;
import traversal.TreeWalker;

/** Groups, items, series and totals of a tree, within a scope. */
public final class SeriesDataSource {
    final ItemLoader loader;
    final SeriesResolver resolver;
    final ScopeOwner scope;
    /** Every group, root first; on first read. */
    public final Lazy<List<GroupNode>> groups;
    /** Every item, each followed by its sub-items; on first read. */
    public final Lazy<List<ItemNode>> items;

    public SeriesDataSource(ItemLoader loader, SeriesResolver resolver, ScopeOwner scope) {
        this.loader = loader;
        this.resolver = resolver;
        this.scope = scope;
        this.groups = LazyKt.lazy(new BuildNodesLambda(this));
        this.items = LazyKt.lazy(new CreateNodesLambda(this));
    }

    static List childrenOf(ItemNode item) {
        return item.children;
    }

    static List groupChildren(SeriesDataSource source, GroupNode group) {
        // Only direct GroupNode children are followed, so the group walk never visits items or
        // anything below them.
        return CollectionsKt.filterIsInstance(group.children, GroupNode.class);
    }

    static List buildNodes(SeriesDataSource source) {
        // The root comes first, then each group's own walk; for the test tree this gives root, g1,
        // g2, g3.
        return TreeWalker.walk(source.resolver.root, new GroupChildrenProvider(source));
    }

    static List createNodes(SeriesDataSource source) {
        // Reading items forces loader.all if it has not been read yet, so both use the same item
        // list; each item is then walked with its descendants, so a is followed by its sub-item
        // a1.
        return CollectionsKt.flatMap(source.loader.all.getValue(),
                i -> TreeWalker.walk(i, ChildrenOfProvider.INSTANCE));
    }

    static List fetchSeries(SeriesDataSource source, RequestContext request) {
        GroupNode group = SeriesResolver.resolveGroup(source.resolver, request);
        // An unknown group gives an empty list; otherwise every direct child, group or item,
        // becomes one point.
        return group == null ? CollectionsKt.emptyList() : CollectionsKt.map(
                source.resolver.points(group.children), new PairHandler(source));
    }

    static ItemNode mapPair(SeriesDataSource source, Pair<String, Integer> pair) {
        // The new ItemNode has no children, so a series entry keeps a name and a total but not the
        // subtree; g1's child a (1), with sub-item a1 (5), becomes a with value 6.
        return new ItemNode(pair.getFirst(), pair.getSecond());
    }

    static List filterChildren(SeriesDataSource source, ItemNode item) {
        return scopeOwnerNodes(source.scope, item);
    }

    static List scopeOwnerNodes(ScopeOwner owner, DataNode node) {
        // Only direct children are tested, and only by name, so a kept child still carries its
        // whole subtree, and a matching grandchild is not reached.
        return CollectionsKt.filter(node.children, c -> owner.names.contains(c.name));
    }

    static ResultHolder combineEvent(ResultHolder holder, ItemEvent event) {
        // merge either starts a total or adds to the existing one, so events b 1, a 2, b 3 give
        // {b=4, a=2}, with b first because the LinkedHashMap keeps first-insertion order.
        holder.totals.merge(event.item, event.amount, Integer::sum);
        return holder;
    }

    /** Per child of the requested group, an ItemNode of its item total; on first read. */
    public Lazy<List<ItemNode>> series(RequestContext request) {
        return LazyKt.lazy(new FetchSeriesLambda(this, request));
    }

    /** Each item's sub-items in scope. */
    public List<List<DataNode>> filtered(List<ItemNode> items) {
        // One list per input item, in the same order; an item with no children in scope gives an
        // empty list, so a gives [a1] and b gives [].
        return CollectionsKt.map(items, new FilterChildrenLambda(this));
    }

    /** The group's children in scope; on first read. */
    public Lazy<List<DataNode>> scoped(GroupNode group) {
        return LazyKt.lazy(new ScopeOwnerNodesLambda(scope, group));
    }

    /** New totals per item of the events' amounts. */
    public ResultHolder combine(List<ItemEvent> events) {
        // A new holder on each call keeps the totals of separate calls apart.
        ResultHolder holder = new ResultHolder();
        events.forEach(new CombineEventLambda(holder)::invoke);
        return holder;
    }
}
