/*
 * Kotlin one-argument function that casts its argument to ItemEvent and returns
 * SeriesDataSource.combineEvent, called with the captured ResultHolder and that event.
 */
package delegates;

import results.ResultHolder;

import events.ItemEvent;

import kotlin.jvm.functions.Function1;

class CombineEventLambda implements Function1 {
    private final ResultHolder holder;

    public CombineEventLambda(ResultHolder holder) {
        this.holder = holder;
    }

    @Override
    public Object invoke(Object event) {
        return SeriesDataSource.combineEvent(holder, (ItemEvent) event);
    }
}
