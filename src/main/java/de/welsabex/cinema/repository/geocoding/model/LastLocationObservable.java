/*
 * Single that asks the fused location client for its last known location on each subscription. It
 * succeeds with that location, or fails when the task fails or returns no location.
 */
package de.welsabex.cinema.repository.geocoding.model;

import android.location.Location;

import com.google.android.gms.tasks.Task;

import rx.Single;
import rx.SingleSubscriber;

public class LastLocationObservable extends Single<Location> {
    public LastLocationObservable(com.google.android.gms.location.FusedLocationProviderClient fusedLocationClient) {
        super((Single.OnSubscribe<Location>) subscriber -> requestLastLocation(fusedLocationClient, subscriber));
    }

    private static void requestLastLocation(com.google.android.gms.location.FusedLocationProviderClient fusedLocationClient, SingleSubscriber<? super Location> subscriber) {
        fusedLocationClient.getLastLocation().addOnCompleteListener(task -> onLastLocation(subscriber, task));
    }

    private static void onLastLocation(SingleSubscriber<? super Location> subscriber, Task<Location> task) {
        // A successful task with a null result also counts as failure, so a missing location goes
        // to onError.
        if (task.isSuccessful() && task.getResult() != null) {
            subscriber.onSuccess(task.getResult());
        } else {
            subscriber.onError(task.getException());
        }
    }
}
