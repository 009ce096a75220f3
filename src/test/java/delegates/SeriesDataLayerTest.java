/*
 * Plain JUnit checks of the delegates over one fixed tree, rebuilt before each test: root holds g1
 * and g2; g1 holds a (1), with sub-item a1 (5), and b (2); g2 holds c (3) and the group g3, which
 * holds d (4). The scope is {a1, b}. once checks the deferral rule of every Lazy member, and the
 * other tests pin the walk order, the totals, scope filtering, event folding and the empty results
 * for an unknown group.
 */
package delegates;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import events.ItemEvent;
import java.util.HashSet;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import nodes.GroupNode;
import nodes.ItemNode;
import org.junit.Before;
import org.junit.Test;
import requests.RequestContext;
import scopes.ScopeOwner;

public class SeriesDataLayerTest {
    /**
     * JUnit makes a new instance for each test, so every node starts with an empty child list
     * before buildTree fills it.
     */
    GroupNode root = new GroupNode("root"), g1 = new GroupNode("g1"), g2 = new GroupNode("g2"),
            g3 = new GroupNode("g3");
    ItemNode a = new ItemNode("a", 1), a1 = new ItemNode("a1", 5), b = new ItemNode("b", 2),
            c = new ItemNode("c", 3), d = new ItemNode("d", 4);
    RequestContext r1 = new RequestContext("g1"), none = new RequestContext("none");
    SeriesResolver resolver;
    ItemLoader loader;
    SeriesDataSource source;

    @Before
    public void buildTree() {
        root.children.addAll(asList(g1, g2));
        g1.children.addAll(asList(a, b));
        a.children.add(a1);
        g2.children.addAll(asList(c, g3));
        g3.children.add(d);
        resolver = new SeriesResolver(root);
        loader = new ItemLoader(resolver);
        ScopeOwner scope = new ScopeOwner(new HashSet<>(asList("a1", "b")));
        source = new SeriesDataSource(loader, resolver, scope);
    }

    static Object once(Lazy<?> lazy) {
        // Fails if anything read the value first, which proves that construction alone does no
        // work.
        assertFalse(lazy.isInitialized());
        Object value = lazy.getValue();
        assertTrue(lazy.isInitialized());
        // The second read must return the same object, so the value is cached and not computed
        // again.
        assertSame(value, lazy.getValue());
        return value;
    }

    @Test
    public void deferredLoadsRunOnceWhenFirstRead() {
        assertEquals(asList(a, b, c, d), once(loader.all));
        assertEquals(asList(a, b), once(loader.items(r1)));
        assertEquals(asList(c, d), once(ItemLoader.node(g2, true)));
        assertSame(g3, once(resolver.group(new RequestContext("g3"))));
        // Their contents are checked elsewhere; here only the deferral is checked.
        once(source.groups);
        once(source.items);
        once(source.series(r1));
        once(source.scoped(g1));
    }

    @Test
    public void treeWalksVisitRootThenChildrenInOrder() {
        assertEquals(asList(root, g1, g2, g3), source.groups.getValue());
        assertEquals(asList(a, a1, b, c, d), source.items.getValue());
    }

    @Test
    public void mappersSumFilterAndFold() {
        // g1 is a 1 + a1 5 + b 2 = 8, and g2 is c 3 + d 4 = 7, with g3 adding 0.
        assertEquals("[(g1, 8), (g2, 7)]", resolver.points(root.children).toString());
        assertEquals(asList("a6", "b2"),
                CollectionsKt.map(source.series(r1).getValue(), n -> n.name + n.value));
        assertEquals(asList(asList(a1), asList()), source.filtered(asList(a, b)));
        // b gets 1 + 3 = 4 and a gets 2, with b listed first because it was seen first.
        assertEquals("{b=4, a=2}", source.combine(asList(new ItemEvent("b", 1),
                new ItemEvent("a", 2), new ItemEvent("b", 3))).totals.toString());
    }

    @Test
    public void unknownGroupIsEmptyAndScopeKeepsNamesInScope() {
        assertNull(resolver.group(none).getValue());
        assertEquals(asList(), loader.items(none).getValue());
        assertEquals(asList(), source.series(none).getValue());
        // Of g1's direct children, a and b, only b is in scope; a1 is in scope but is not a direct
        // child of g1.
        assertEquals(asList(b), source.scoped(g1).getValue());
        // Neither of g2's children, c and g3, is in scope.
        assertEquals(asList(), source.scoped(g2).getValue());
    }
}
