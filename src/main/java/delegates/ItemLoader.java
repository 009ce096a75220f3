/*
 * Collects ItemNode children from a SeriesResolver's tree, with each entry point wrapped in a
 * Kotlin Lazy, so the walk runs only on the first getValue and the list is reused afterwards.
 * loadNode does the work for all of them: it keeps the direct item children in order and, when
 * deep, recurses into every child that is not an item. all starts at the resolver's root with deep
 * set; items first resolves a named group and takes only that group's own items; node does either
 * for any node.
 */
package delegates;

import java.util.ArrayList;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import nodes.DataNode;
import nodes.GroupNode;
import nodes.ItemNode;
import requests.RequestContext;

/** Loads the items of a resolver's tree. */
public final class ItemLoader {
    final SeriesResolver resolver;
    /** Every item below the root; on first read. */
    public final Lazy<List<ItemNode>> all;

    public ItemLoader(SeriesResolver resolver) {
        this.resolver = resolver;
        // Built once per loader, so every read of all shares one list, while items and node build
        // a new Lazy on each call.
        this.all = LazyKt.lazy(new LoadAllLambda(this));
    }

    static List<ItemNode> loadNode(DataNode node, boolean deep) {
        List<ItemNode> out = new ArrayList<>();
        for (DataNode c : node.children) {
            // An item's own children are never searched, even when deep, so for root, g1, a, a1
            // only a is kept and a1 is not.
            if (c instanceof ItemNode) {
                out.add((ItemNode) c);
            } else if (deep) {
                // Any child that is not an item, whether a GroupNode or a plain DataNode, is
                // searched; for g2 holding c and g3, with g3 holding d, the result is [c, d].
                out.addAll(loadNode(c, true));
            }
        }
        return out;
    }

    static List loadAll(ItemLoader loader) {
        return loadNode(loader.resolver.root, true);
    }

    static List loadItems(ItemLoader loader, RequestContext request) {
        GroupNode group = SeriesResolver.resolveGroup(loader.resolver, request);
        return group == null ? CollectionsKt.emptyList() : loadNode(group, false);
    }

    /** The requested group's own items, or none; on first read. */
    public Lazy<List<ItemNode>> items(RequestContext request) {
        return LazyKt.lazy(new LoadItemsLambda(this, request));
    }

    /** The node's child items, and if deep those of the groups below; on first read. */
    public static Lazy<List<ItemNode>> node(DataNode node, boolean deep) {
        return LazyKt.lazy(new LoadNodeLambda(node, deep));
    }
}
