/*
 * Immutable pair of a completion flag and a result. Only classes in app.di can construct one.
 */
package app.di;

public final class Task<T> {

    private final boolean complete;
    private final T result;

    Task(boolean complete, T result) {
        this.complete = complete;
        this.result = result;
    }

    public boolean isComplete() {
        return complete;
    }

    public T getResult() {
        return result;
    }
}
