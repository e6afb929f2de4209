/*
 * Shows a single photo. newInstance stores the URL in the fragment's arguments, and onCreate
 * requests injection of the Router field. onCreateView then binds a PhotoItem, built from that URL
 * and Router, to the inflated layout.
 */
package de.welsabex.cinema.photo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.terrakok.cicerone.Router;

import de.welsabex.cinema.MainActivity;
import de.welsabex.cinema.binding.FragmentPhotoBinding;
import de.welsabex.cinema.moviedetail.PhotoItem;

public class PhotoFragment extends Fragment {
    /**
     * Set by injection in onCreate and handed to the PhotoItem that onCreateView builds.
     */
    Router eventBus;

    public static PhotoFragment newInstance(String photoUrl) {
        Bundle arguments = new Bundle();
        // The key must match the one read in onCreateView; arguments survive fragment re-creation,
        // unlike constructor parameters.
        arguments.putString("photo_url", photoUrl);

        PhotoFragment fragment = new PhotoFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, which passes eventBus on.
        MainActivity.getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment manager attaches the returned root itself, so attachToParent is false.
        FragmentPhotoBinding binding = FragmentPhotoBinding.inflate(inflater, container, false);

        // Requires creation through newInstance, otherwise getArguments returns null here.
        String photoUrl = getArguments().getString("photo_url");
        PhotoItem model = new PhotoItem(eventBus, photoUrl);
        binding.setPhoto(model);

        return binding.getRoot();
    }
}
