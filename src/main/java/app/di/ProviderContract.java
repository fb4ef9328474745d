/*
 * provide returns a Task wrapping a value of type T.
 */
package app.di;

public interface ProviderContract<T> {

    Task<T> provide();
}
