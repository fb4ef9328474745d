/*
 * Chained setters for state and config, then build returns a Component.
 */
package app.di;

public interface ComponentBuilderContract {

    ComponentBuilderContract setState(SavedState state);

    ComponentBuilderContract setConfig(AppConfig config);

    Component build();
}
