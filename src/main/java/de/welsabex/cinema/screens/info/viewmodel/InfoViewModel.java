/*
 * The view model of the debug screen. subscribe starts two streams, the user token and the remote
 * config base URL, whose results become the status and message properties. The three reset methods
 * start one-off repository chains, each driving its own ObservableBoolean loading flag. Every
 * subscription goes into one CompositeSubscription, so a single unsubscribe cancels the streams
 * and any reset still running. The version label, package name and instance token are read
 * directly each time the binding asks for them.
 */
package de.welsabex.cinema.screens.info.viewmodel;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.databinding.BaseObservable;
import android.databinding.ObservableBoolean;

import com.google.firebase.iid.FirebaseInstanceId;

import de.welsabex.cinema.remoteconfig.CinemaRepository;
import de.welsabex.cinema.remoteconfig.RemoteConfigRepository;
import de.welsabex.cinema.model.Cinema;
import de.welsabex.cinema.model.Movie;
import de.welsabex.cinema.moviedetail.MovieDetailContract;

import java.util.Locale;

import rx.Completable;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class InfoViewModel extends BaseObservable implements MovieDetailContract {
	/**
	 * Each flag is true only while its reset chain is running: first for notifications, second for
	 * favourite movies, third for favourite cinemas.
	 */
	public ObservableBoolean firstLoading = new ObservableBoolean(false);
	public ObservableBoolean secondLoading = new ObservableBoolean(false);
	public ObservableBoolean thirdLoading = new ObservableBoolean(false);

	private RemoteConfigRepository client;
	private CinemaRepository repository;

	private Context context;
	/**
	 * Holds the token, base URL and reset subscriptions so that unsubscribe can cancel them
	 * together.
	 */
	private CompositeSubscription subscriptions = new CompositeSubscription();
	/**
	 * Both start as "loading" and change to the stream's value or to "error".
	 */
	private String status = "loading";
	private String message = "loading";

	public InfoViewModel(Context context, RemoteConfigRepository client, CinemaRepository repository) {
		this.context = context;
		this.client = client;
		this.repository = repository;
	}

	@Override
	public void subscribe() {
		// 6 and 7 are the generated BR ids of the bound properties
		Subscription tokenSubscription = repository.getUserToken()
			.subscribe(new Subscriber<String>() {
				@Override
				public void onCompleted() {
					notifyPropertyChanged(6);
				}

				@Override
				public void onError(Throwable e) {
					status = "error";
					notifyPropertyChanged(6);
				}

				@Override
				public void onNext(String s) {
					status = s;
					notifyPropertyChanged(6);
				}
			});
		subscriptions.add(tokenSubscription);

		Subscription baseUrlSubscription = client.getBaseUrl().subscribe(new Subscriber<String>() {
			@Override
			public void onCompleted() {
				notifyPropertyChanged(7);
			}

			@Override
			public void onError(Throwable e) {
				message = "error";
				notifyPropertyChanged(7);
			}

			@Override
			public void onNext(String s) {
				// The value is stored without a notification. The binding picks it up when the
				// stream completes or fails and notifies property 7.
				message = s;
			}
		});
		subscriptions.add(baseUrlSubscription);
	}

	@Override
	public void unsubscribe() {
		// With RxJava's CompositeSubscription, any subscription added after this call is cancelled
		// as soon as it is added.
		subscriptions.unsubscribe();
	}

	/**
	 * Marks onboarding as not completed. firstLoading goes true when the chain is subscribed and
	 * back to false when it completes or fails.
	 */
	public void resetNotifications() {
		Subscription subscription = repository.setOnboardingCompleted(false)
			.doOnSubscribe(s -> showFirstLoading(s))
			.subscribe(() -> hideFirstLoading(), e -> hideFirstLoadingOnError(e));
		subscriptions.add(subscription);
	}

	private void showFirstLoading(Subscription subscription) {
		firstLoading.set(true);
	}

	private void hideFirstLoading() {
		firstLoading.set(false);
	}

	private void hideFirstLoadingOnError(Throwable e) {
		firstLoading.set(false);
	}

	/**
	 * Requests setMovieFavorite(id, false) for each movie from getFavoriteMovies; secondLoading
	 * covers the whole chain.
	 */
	public void resetFavoriteMovies() {
		// If any setMovieFavorite call fails, the merged chain ends with that error and
		// secondLoading is still cleared. Success fires only after the list and every request have
		// completed.
		Subscription subscription = repository.getFavoriteMovies()
			.flatMapCompletable(movie -> unfavoriteMovie(movie))
			.toCompletable()
			.doOnSubscribe(s -> showSecondLoading(s))
			.subscribe(() -> hideSecondLoading(), e -> hideSecondLoadingOnError(e));
		subscriptions.add(subscription);
	}

	private Completable unfavoriteMovie(Movie movie) {
		return repository.setMovieFavorite(movie.getId(), false);
	}

	private void showSecondLoading(Subscription subscription) {
		secondLoading.set(true);
	}

	private void hideSecondLoading() {
		secondLoading.set(false);
	}

	private void hideSecondLoadingOnError(Throwable e) {
		secondLoading.set(false);
	}

	/**
	 * Requests setCinemaFavorite(id, false) for each cinema from getFavoriteCinemas; thirdLoading covers
	 * the whole chain.
	 */
	public void resetFavoriteCinemas() {
		// As with movies, one failing setCinemaFavorite ends the whole chain with an error.
		Subscription subscription = repository.getFavoriteCinemas()
			.flatMapCompletable(cinema -> unfavoriteCinema(cinema))
			.toCompletable()
			.doOnSubscribe(s -> showThirdLoading(s))
			.subscribe(() -> hideThirdLoading(), e -> hideThirdLoadingOnError(e));
		subscriptions.add(subscription);
	}

	private Completable unfavoriteCinema(Cinema cinema) {
		return repository.setCinemaFavorite(cinema.getId(), false);
	}

	private void showThirdLoading(Subscription subscription) {
		thirdLoading.set(true);
	}

	private void hideThirdLoading() {
		thirdLoading.set(false);
	}

	private void hideThirdLoadingOnError(Throwable e) {
		thirdLoading.set(false);
	}

	/**
	 * getVersionLabel also uses this name to look up the app's own package.
	 */
	public String getPackageName() {
		return context.getPackageName();
	}

	/**
	 * Joins versionName and versionCode, for example "1.2" and 12 give "1.2 (12)". It returns
	 * "error" if the package lookup fails.
	 */
	public String getVersionLabel() {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(getPackageName(), 0);
			String versionName = packageInfo.versionName;
			int versionCode = packageInfo.versionCode;
			return String.format(Locale.getDefault(), "%s (%d)", versionName, versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "error";
	}

	public String getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	// the names the debug screen binds the version and the token under
	public String getTitle() {
		return getVersionLabel();
	}

	public String getSecondMessage() {
		return getStatus();
	}

	public String getInstanceToken() {
		// FirebaseInstanceId.getToken returns null while no token has been generated yet.
		return FirebaseInstanceId.getInstance().getToken();
	}
}
