package delegates;

import results.ResultHolder;

import events.ItemEvent;

import kotlin.jvm.functions.Function1;

class CombineEventLambda implements Function1 {
    private final ResultHolder owner;

    public CombineEventLambda(ResultHolder receiver) {
        this.owner = receiver;
    }

    @Override
    public Object invoke(Object p1) {
        // Combines each ItemEvent into the captured ResultHolder; other argument types fail the
        // cast.
        return SeriesDataSource.combineEvent(owner, (ItemEvent) p1);
    }
}
