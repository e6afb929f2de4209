/*
 * Fans each lifecycle callback out to a fixed array of listeners, calling them synchronously in
 * array order; the array is built once in the constructor and holds a single StatsTracker.
 */
package de.daltalix.session;

import android.content.Context;

final class CompositeLifecycle implements LifecycleListener {

    private final LifecycleListener[] listeners;

    CompositeLifecycle() {
        listeners = new LifecycleListener[] {
                new StatsTracker()
        };
    }


    @Override
    public void onInit(Context context) {
        for (LifecycleListener it : listeners) {
            it.onInit(context);
        }
    }

    @Override
    public void onForeground(Context context) {
        for (LifecycleListener it : listeners) {
            it.onForeground(context);
        }
    }

    @Override
    public void onBackground(Context context) {
        for (LifecycleListener it : listeners) {
            it.onBackground(context);
        }
    }
}
