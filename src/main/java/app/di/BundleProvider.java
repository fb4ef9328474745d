/*
 * Supplies an already-completed task whose result is the shared BundleHolder instance, or null
 * when constructed without saved state.
 */
package app.di;

import android.os.Bundle;

public final class BundleProvider implements ProviderContract<Result<Bundle>> {

    public final boolean hasArguments;

    public BundleProvider(SavedState savedArgument) {
        hasArguments = savedArgument != null;
    }

    @Override
    public Task<Result<Bundle>> provide() {
        Result<Bundle> result = hasArguments ? BundleHolder.INSTANCE : null;
        return TaskUtils.completed(result);
    }
}
