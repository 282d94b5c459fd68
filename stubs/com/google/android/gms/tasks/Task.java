package com.google.android.gms.tasks;

/** Stand-in for the Tasks API: a task that has already succeeded with its result. */
public class Task<T> {
	private final T result;

	public Task(T result) {
		this.result = result;
	}

	/** Calls the listener at once, since the task has already succeeded. */
	public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
		listener.onSuccess(result);
		return this;
	}
}
