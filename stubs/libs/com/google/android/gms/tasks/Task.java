package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' Task, as ML Kit's face detector returns it: the result is known when
 * the task is made, and a success listener gets it as it is added.
 */
public final class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        listener.onSuccess(result);
        return this;
    }
}
