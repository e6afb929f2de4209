/*
 * Tells Dagger how to build an InfoViewModel from a context, the remote config repository and the
 * cinema repository.
 */
package de.welsabex.cinema.screens.info.di;

import android.content.Context;

import de.welsabex.cinema.remoteconfig.CinemaRepository;
import de.welsabex.cinema.remoteconfig.RemoteConfigRepository;
import de.welsabex.cinema.screens.info.viewmodel.InfoViewModel;

public class InfoModule {
	InfoViewModel provideViewModel(Context context, RemoteConfigRepository client, CinemaRepository repository) {
		return new InfoViewModel(context, client, repository);
	}
}
