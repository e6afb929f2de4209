/*
 * Shows a centred spinner while one Rx chain fetches the user token and then the onboarding flag,
 * and picks the next screen from the result. Dagger fills the repository and router in onCreate,
 * onViewCreated starts the chain, and onDestroyView ends it, so results that arrive after the view
 * is gone are not delivered. Success replaces the whole screen stack; failure pushes the error
 * screen on top of this one.
 */
package de.welsabex.cinema.screens.splash;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import de.welsabex.cinema.MainActivity;
import de.welsabex.cinema.remoteconfig.CinemaRepository;

import ru.terrakok.cicerone.Router;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

/**
 * The first screen: registers with the cinema API (getUserToken stores the user token, registering
 * only when none is stored yet), then leads to "onboarding" on a first run and to "home_screen"
 * once onboarding is done. A failure leads to "error", whose retry comes back here.
 */
public class SplashFragment extends Fragment {

    CinemaRepository repository;

    Router router;

    private Subscription subscription;

    public static SplashFragment newInstance() {
        return new SplashFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before onViewCreated reads repository and router. The fields are
        // package-private so that the injector in this package can set them.
        MainActivity.getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.addView(new ProgressBar(inflater.getContext()),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // isOnboardingCompleted is the has_completed_onboarding flag that finishing onboarding sets.
        subscription = repository.getUserToken()
                .flatMap(token -> repository.isOnboardingCompleted())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::openStartScreen, this::openError);
    }

    /**
     * newRootScreen clears the stack, so Back from home or onboarding does not land on the splash
     * again.
     */
    private void openStartScreen(Boolean onboardingCompleted) {
        router.newRootScreen(onboardingCompleted ? "home_screen" : "onboarding");
    }

    /**
     * navigateTo keeps this fragment beneath the error screen, which is what lets the error
     * screen's exit return here.
     */
    private void openError(Throwable error) {
        Timber.e(error, "Registering with the cinema API failed");
        router.navigateTo("error");
    }

    @Override
    public void onDestroyView() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }
}
