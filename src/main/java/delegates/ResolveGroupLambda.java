/*
 * Kotlin no-argument function that captures a SeriesResolver and a RequestContext and, when
 * invoked, returns SeriesResolver.resolveGroup called with both.
 */
package delegates;

import kotlin.jvm.functions.Function0;

import requests.RequestContext;

class ResolveGroupLambda implements Function0 {
    private final SeriesResolver resolver;
    private final RequestContext request;

    public ResolveGroupLambda(SeriesResolver resolver, RequestContext request) {
        this.resolver = resolver;
        this.request = request;
    }

    @Override
    public Object invoke() {
        return SeriesResolver.resolveGroup(resolver, request);
    }
}
