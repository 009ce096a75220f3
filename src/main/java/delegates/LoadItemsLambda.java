package delegates;

import kotlin.jvm.functions.Function0;

import requests.RequestContext;

/**
 * Defers ItemLoader.loadItems until invoked, using the loader and context captured at
 * construction.
 */
class LoadItemsLambda implements Function0 {
    private final ItemLoader owner;
    private final RequestContext argument;

    public LoadItemsLambda(ItemLoader receiver, RequestContext value) {
        this.owner = receiver;
        this.argument = value;
    }

    @Override
    public Object invoke() {
        return ItemLoader.loadItems(owner, argument);
    }
}
