package de.welsabex.cinema.repository.geocoding.model;

import android.location.Location;

import com.google.android.gms.tasks.f;

import rx.i_2;
import rx.j;

/**
 * Emits the fused client's last known location to each subscriber.
 */
public class LastLocationObservable extends i_2<Location> {
    public LastLocationObservable(com.google.android.gms.location.b_2 fusedLocationClient) {
        super(subscriber -> requestLastLocation(fusedLocationClient, subscriber));
    }

    private static void requestLastLocation(com.google.android.gms.location.b_2 fusedLocationClient, j<? super Location> subscriber) {
        fusedLocationClient.f().a((com.google.android.gms.tasks.c_2<Location>) task -> onLastLocation(subscriber, task));
    }

    private static void onLastLocation(j<? super Location> subscriber, f<Location> task) {
        // A completed task with a null location takes the else branch, the same as an unsuccessful
        // task. As a result, the first branch never emits a null Location.
        if (task.b() && task.d() != null) {
            subscriber.a(task.d());
        } else {
            subscriber.a(task.e());
        }
    }
}
