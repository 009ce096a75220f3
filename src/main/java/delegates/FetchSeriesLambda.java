package delegates;

import kotlin.jvm.functions.Function0;

import requests.RequestContext;

/**
 * Defers SeriesDataSource.fetchSeries until invoked, using the source and context captured at
 * construction.
 */
class FetchSeriesLambda implements Function0 {
    private final SeriesDataSource owner;
    private final RequestContext argument;

    public FetchSeriesLambda(SeriesDataSource receiver, RequestContext value) {
        this.owner = receiver;
        this.argument = value;
    }

    @Override
    public Object invoke() {
        return SeriesDataSource.fetchSeries(owner, argument);
    }
}
