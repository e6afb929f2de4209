/*
 * Shows one actor's details. newInstance stores the actor in the fragment's arguments, and
 * onCreate fills the injected fields and reads the actor back. onCreateView then builds the view
 * model from the actor and those fields and binds it to the inflated layout. The view model
 * subscribes when the view is created and unsubscribes when the view is destroyed, so its
 * subscription lasts exactly as long as the view.
 */
package de.welsabex.cinema.actor;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.terrakok.cicerone.Router;

import de.welsabex.cinema.MainActivity;
import de.welsabex.cinema.binding.ActorDetailsBinding;
import de.welsabex.cinema.model.Actor;
import de.welsabex.cinema.remoteconfig.CinemaRepository;
import de.welsabex.cinema.remoteconfig.RemoteConfigRepository;
import de.welsabex.cinema.repository.location.LocationSource;
import de.welsabex.cinema.moviedetail.ActorViewModel;

public class ActorFragment extends Fragment {


    /**
     * This field is package-private so that ActorFragment_MembersInjector in this package can
     * assign it; the same holds for all five injected fields.
     */
    RemoteConfigRepository dataSource;

    Router router;

    CinemaRepository api;

    LocationSource preferences;
    Resources resources;

    private Actor actor;

    private ActorViewModel presenter;

    public static ActorFragment newInstance(Actor actor) {

        Bundle arguments = new Bundle();
        arguments.putParcelable("actor", actor);

        ActorFragment fragment = new ActorFragment();
        fragment.setArguments(arguments);

        return fragment;

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.getComponent().inject(this);
        // This expects the arguments made by newInstance, and the key must match the one used
        // there.
        actor = getArguments().getParcelable("actor");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ActorDetailsBinding binding = ActorDetailsBinding.inflate(inflater, container, false);
        presenter = new ActorViewModel(actor, dataSource, resources, router, api, preferences);
        binding.setViewModel(presenter);

        presenter.subscribe();

        return binding.getRoot();
    }


    @Override
    public void onDestroyView() {

        super.onDestroyView();
        presenter.unsubscribe();

    }


}
