package com.google.android.gms.tasks;

/** Stand-in for the Tasks API success listener. */
public interface OnSuccessListener<T> {
	void onSuccess(T result);
}
