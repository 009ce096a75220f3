package delegates;

import kotlin.jvm.functions.Function0;

import requests.RequestContext;

/**
 * Defers SeriesResolver.resolveGroup until invoked, using the resolver and context captured at
 * construction.
 */
class ResolveGroupLambda implements Function0 {
    private final SeriesResolver owner;
    private final RequestContext argument;

    public ResolveGroupLambda(SeriesResolver receiver, RequestContext value) {
        this.owner = receiver;
        this.argument = value;
    }

    @Override
    public Object invoke() {
        return SeriesResolver.resolveGroup(owner, argument);
    }
}
