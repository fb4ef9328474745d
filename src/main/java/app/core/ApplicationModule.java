/*
 * Holds the Application passed to the constructor in a public final field.
 */
package app.core;

import android.app.Application;

public final class ApplicationModule {

    public final Application application;

    public ApplicationModule(Application application) {
        this.application = application;
    }
}
