/*
 * One shared instance of a Result of Bundle; the private constructor allows no other.
 */
package app.di;

import android.os.Bundle;

public final class BundleHolder implements Result<Bundle> {

    public static final BundleHolder INSTANCE = new BundleHolder();

    private BundleHolder() {
    }
}
