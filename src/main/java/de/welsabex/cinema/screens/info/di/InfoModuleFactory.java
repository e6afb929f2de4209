package de.welsabex.cinema.screens.info.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.welsabex.cinema.remoteconfig.CinemaRepository;
import de.welsabex.cinema.remoteconfig.RemoteConfigRepository;
import de.welsabex.cinema.screens.info.viewmodel.InfoViewModel;

import javax.inject.Provider;

/**
 * A Dagger factory that builds an InfoViewModel through InfoModule.provideViewModel. It holds the
 * module instance and one provider for each of the three constructor arguments.
 */
public final class InfoModuleFactory implements Factory<InfoViewModel> {
	private final InfoModule module;
	private final Provider<Context> contextProvider;
	private final Provider<RemoteConfigRepository> clientProvider;
	private final Provider<CinemaRepository> repositoryProvider;

	public InfoModuleFactory(
		InfoModule module,
		Provider<Context> contextProvider,
		Provider<RemoteConfigRepository> clientProvider,
		Provider<CinemaRepository> repositoryProvider) {
		assert module != null;
		this.module = module;
		assert contextProvider != null;
		this.contextProvider = contextProvider;
		assert clientProvider != null;
		this.clientProvider = clientProvider;
		assert repositoryProvider != null;
		this.repositoryProvider = repositoryProvider;
	}

	@Override
	public InfoViewModel get() {
		// Each call resolves all three providers again and builds a new view model. It throws if
		// the module returns null, because the provides method is not marked as nullable.
		return Preconditions.checkNotNull(
			module.provideViewModel(
				contextProvider.get(),
				clientProvider.get(),
				repositoryProvider.get()),
			"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<InfoViewModel> create(
		InfoModule module,
		Provider<Context> contextProvider,
		Provider<RemoteConfigRepository> clientProvider,
		Provider<CinemaRepository> repositoryProvider) {
		return new InfoModuleFactory(module, contextProvider, clientProvider, repositoryProvider);
	}
}
