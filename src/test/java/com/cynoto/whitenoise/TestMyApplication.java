/*
 * Before the app's own start-up, onCreate puts two library singletons back into their
 * fresh-process state by reflection. AppInitializer loses its instance, and ProcessLifecycleOwner
 * gets a new registry, zeroed counters, and pauseSent and stopSent set true, as in a process with
 * no activity started yet, so the first start in each test dispatches its lifecycle events again.
 * It then instantiates every content provider the package declares and attaches it with its
 * ProviderInfo.
 */
package com.cynoto.whitenoise;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;

import java.lang.reflect.Field;

/**
 * The host's part, no app logic: Robolectric (which uses this class in place of MyApplication)
 * creates no manifest providers, so this attaches them before onCreate, as a device does, after
 * resetting the singletons that outlive each test.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        try {
            ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
            set(AppInitializer.class, null, "sInstance", null);
            set(ProcessLifecycleOwner.class, owner, "registry", new LifecycleRegistry(owner));
            set(ProcessLifecycleOwner.class, owner, "startedCounter", 0);
            set(ProcessLifecycleOwner.class, owner, "resumedCounter", 0);
            set(ProcessLifecycleOwner.class, owner, "pauseSent", true);
            set(ProcessLifecycleOwner.class, owner, "stopSent", true);
            // GET_PROVIDERS fills the providers array, and GET_META_DATA adds the meta-data that
            // the androidx.startup provider reads to find its initializers.
            int flags = PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA;
            for (ProviderInfo info : getPackageManager().getPackageInfo(getPackageName(), flags).providers) {
                ((ContentProvider) Class.forName(info.name).newInstance()).attachInfo(this, info);
            }
        } catch (Exception e) {
            // Any reflection or instantiation failure becomes an unchecked exception, so the test
            // fails when the application is created.
            throw new RuntimeException(e);
        }
        // Called last, so MyApplication starts with the providers already attached and the
        // singletons already reset.
        super.onCreate();
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        // getDeclaredField finds only fields declared by that exact class, not inherited ones.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
