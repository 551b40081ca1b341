/*
 * Reports a load's outcome: onSuccess with its value, or onFailure.
 */
package minomex;

public interface ResultCallback<T> {
    void onSuccess(T value);

    void onFailure();
}
