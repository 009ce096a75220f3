/*
 * Kotlin no-argument function that captures an ItemLoader and a RequestContext and, when invoked,
 * returns ItemLoader.loadItems called with both.
 */
package delegates;

import kotlin.jvm.functions.Function0;

import requests.RequestContext;

class LoadItemsLambda implements Function0 {
    private final ItemLoader loader;
    private final RequestContext request;

    public LoadItemsLambda(ItemLoader loader, RequestContext request) {
        this.loader = loader;
        this.request = request;
    }

    @Override
    public Object invoke() {
        return ItemLoader.loadItems(loader, request);
    }
}
