/*
 * Kotlin no-argument function that returns ItemLoader.loadAll applied to the captured ItemLoader.
 */
package delegates;

import kotlin.jvm.functions.Function0;

class LoadAllLambda implements Function0 {
    private final ItemLoader loader;

    public LoadAllLambda(ItemLoader loader) {
        this.loader = loader;
    }

    @Override
    public Object invoke() {
        return ItemLoader.loadAll(loader);
    }
}
