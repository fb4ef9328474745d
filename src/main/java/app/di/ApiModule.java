/*
 * Holds the base URL string given to the constructor, unchecked.
 */
package app.di;

public final class ApiModule {

    public final String baseUrl;

    public ApiModule(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
