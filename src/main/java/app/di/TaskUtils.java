/*
 * completed wraps any value, null included, in an already complete Task.
 */
package app.di;

public final class TaskUtils {

    private TaskUtils() {
    }

    public static <T> Task<T> completed(T value) {
        return new Task<>(true, value);
    }
}
