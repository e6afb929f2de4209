package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import rx.Observable;

/**
 * Stand-in for RxPermissions 0.9 (RxJava 1): asks the system through the activity for what is not
 * granted yet, and answers whether all the permissions are granted now.
 */
public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.fromCallable(() -> {
            boolean granted = true;
            for (String permission : permissions) {
                granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            }
            if (!granted) {
                ActivityCompat.requestPermissions(activity, permissions, 0);
            }
            // Answers before the user does, so a permission requested now comes back false;
            // RxPermissions waits for the user's answer.
            return granted;
        });
    }
}
