/*
 * Gathers the parent scope, saved state and config through chained setters, plus three
 * dependencies assigned directly to public fields, then assembles a ComponentImpl; appComponent,
 * cacheModule and navigationModule must be set before build().
 */
package app.di;

import app.core.ApplicationModule;
import app.db.DbModule;
import app.prefs.PreferencesModule;

public final class ComponentBuilder implements ComponentBuilderContract {

    public final ParentScope parent;
    public ParentComponent appComponent;
    public CacheModule cacheModule;
    public NavigationModule navigationModule;
    public SavedState state;
    public AppConfig config;

    public ComponentBuilder(ParentScope parent) {
        this.parent = parent;
    }

    @Override
    public ComponentBuilderContract setState(SavedState state) {
        this.state = state;
        return this;
    }

    @Override
    public ComponentBuilderContract setConfig(AppConfig config) {
        this.config = config;
        return this;
    }

    @Override
    public Component build() {
        // Only these three are checked, so state and config pass through as null if their setters
        // were never called.
        Checks.requireSet(appComponent, ParentComponent.class);
        Checks.requireSet(cacheModule, CacheModule.class);
        Checks.requireSet(navigationModule, NavigationModule.class);

        // The remaining modules are created fresh on each build call.
        return new ComponentImpl(parent,
                new ApiModule(null),
                new ViewModelModule(),
                new DbModule(),
                new PreferencesModule(),
                appComponent,
                cacheModule,
                new ApplicationModule(null),
                navigationModule,
                null,
                state,
                config);
    }
}
