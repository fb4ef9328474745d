/*
 * Generic interface with no methods; BundleHolder implements it for Bundle.
 */
package app.di;

public interface Result<T> {
}
