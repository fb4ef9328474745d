/*
 * Holds the twelve references a Component is made from as public final fields. The constructor
 * fills them once and nothing reassigns them. The class does no work of its own, and consumers
 * read the fields directly.
 */
package app.di;

import app.core.ApplicationModule;
import app.db.DbModule;
import app.prefs.PreferencesModule;

public final class ComponentImpl implements Component {

    public final ParentScope parent;
    public final ApiModule apiModule;
    public final ViewModelModule viewModelModule;
    public final DbModule dbModule;
    public final PreferencesModule preferencesModule;
    public final ParentComponent appComponent;
    public final CacheModule cacheModule;
    public final ApplicationModule applicationModule;
    public final NavigationModule navigationModule;
    public final BundleProvider bundleProvider;
    public final SavedState state;
    public final AppConfig config;

    /**
     * Arguments are stored as given, each in the field of the same name. None is checked, so a
     * null argument leaves that field null.
     */
    public ComponentImpl(ParentScope parent, ApiModule apiModule, ViewModelModule viewModelModule,
            DbModule dbModule, PreferencesModule preferencesModule, ParentComponent appComponent,
            CacheModule cacheModule, ApplicationModule applicationModule,
            NavigationModule navigationModule, BundleProvider bundleProvider, SavedState state,
            AppConfig config) {
        this.parent = parent;
        this.apiModule = apiModule;
        this.viewModelModule = viewModelModule;
        this.dbModule = dbModule;
        this.preferencesModule = preferencesModule;
        this.appComponent = appComponent;
        this.cacheModule = cacheModule;
        this.applicationModule = applicationModule;
        this.navigationModule = navigationModule;
        this.bundleProvider = bundleProvider;
        this.state = state;
        this.config = config;
    }
}
