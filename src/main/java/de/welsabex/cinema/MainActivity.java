/*
 * Hosts every screen. onCreate builds the dependency component, injects the activity and, on a
 * fresh start, opens the splash screen and handles a launch link. Links that arrive later come
 * through onNewIntent. The navigator is attached only between onResumeFragments and onPause, while
 * the static component is shared with fragments.
 */
package de.welsabex.cinema;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import de.welsabex.cinema.di.AppComponent;
import de.welsabex.cinema.di.AppModule;
import de.welsabex.cinema.di.DaggerAppComponent;
import de.welsabex.cinema.links.ScreenNavigator;
import de.welsabex.cinema.links.UriHandler;
import de.welsabex.cinema.remoteconfig.CinemaRepository;

import film.at.em.R;

import java.util.Map;

import ru.terrakok.cicerone.NavigatorHolder;
import ru.terrakok.cicerone.Router;

/**
 * The app's one activity. Every screen is a fragment in R.id.root, shown by ScreenNavigator while
 * the activity is resumed. The component built here is the one the fragments and services reach
 * through getComponent().
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The component of the activity created last; the activity is its module's context.
     */
    private static AppComponent component;

    // Filled by MainActivityMembersInjector.
    NavigatorHolder eventBus;
    ScreenNavigator screenNavigator;
    Router router;
    CinemaRepository cinemaRepository;
    Map<String, UriHandler> uriHandlers;

    public static AppComponent getComponent() {
        return component;
    }

    public static AppComponent getAppComponent() {
        // Returns the same static component as getComponent.
        return component;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate, which may already recreate fragments that inject themselves.
        component = DaggerAppComponent.builder().applicationModule(new AppModule(this)).build();
        component.inject(this);
        super.onCreate(savedInstanceState);

        FrameLayout root = new FrameLayout(this);
        // The fixed id R.id.root gives the navigator a container for fragments, and lets a
        // restored fragment manager find that container again.
        root.setId(R.id.root);
        setContentView(root);

        // A recreated activity keeps the screens the fragment manager restored.
        if (savedInstanceState == null) {
            // The splash registers with the API and leads on to onboarding or home.
            router.newRootScreen("splash");
            handleUri(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that a later getIntent returns this link instead of the launch intent.
        setIntent(intent);
        handleUri(intent);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // The navigator is attached only while fragments are resumed and is removed in onPause.
        // Router commands issued while the activity is paused wait for the next attach.
        eventBus.setNavigator(screenNavigator);
    }

    @Override
    protected void onPause() {
        eventBus.removeNavigator();
        super.onPause();
    }

    /**
     * Hands an ACTION_VIEW link to the handler for its type: the first path segment
     * (https://host/movie/42) or, for a custom scheme, the host (cinema://movie/42).
     */
    private void handleUri(Intent intent) {
        // Null intents, actions other than view, and links without data are ignored.
        Uri uri = intent == null ? null : intent.getData();
        if (!Intent.ACTION_VIEW.equals(intent == null ? null : intent.getAction()) || uri == null) {
            return;
        }
        UriHandler handler = null;
        if (!uri.getPathSegments().isEmpty()) {
            handler = uriHandlers.get(uri.getPathSegments().get(0));
        }
        if (handler == null && uri.getHost() != null) {
            handler = uriHandlers.get(uri.getHost());
        }
        // A link with no matching handler is dropped without any message.
        if (handler != null) {
            handler.handle(uri);
        }
    }
}
