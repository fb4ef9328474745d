/*
 * requireSet throws IllegalStateException, naming the type's canonical name, when value is null.
 */
package app.di;

public final class Checks {

    private Checks() {
    }

    public static void requireSet(Object value, Class<?> type) {
        if (value == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }
}
