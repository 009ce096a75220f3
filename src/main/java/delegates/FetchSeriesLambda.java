/*
 * Kotlin no-argument function that holds a SeriesDataSource and a RequestContext and, when
 * invoked, returns SeriesDataSource.fetchSeries called with both.
 */
package delegates;

import kotlin.jvm.functions.Function0;

import requests.RequestContext;

class FetchSeriesLambda implements Function0 {
    private final SeriesDataSource source;
    private final RequestContext request;

    public FetchSeriesLambda(SeriesDataSource source, RequestContext request) {
        this.source = source;
        this.request = request;
    }

    @Override
    public Object invoke() {
        return SeriesDataSource.fetchSeries(source, request);
    }
}
