/*
 * Wires the pager fragment's dependencies in a fixed chain. The child fragment manager feeds the
 * pager adapter, which feeds the pager view model. That view model is written into the fragment
 * through the members injector. Builder must receive both a pages module and an app component
 * before build succeeds. Each provider is wrapped so it creates its value once per component
 * instance.
 */
package de.welsabex.cinema.pages.di;

import de.welsabex.cinema.di.AppComponent;
import de.welsabex.cinema.pages.PagerFragment;
import de.welsabex.cinema.pages.PagerFragment_MembersInjector;
import de.welsabex.cinema.pages.adapter.PagerAdapter;
import de.welsabex.cinema.onboarding.viewmodel.PagerViewModel;

/**
 * Dagger component to inject dependencies into the PagerFragment
 */
public final class DaggerPagesComponent implements PagesComponent {
    private javax.inject.Provider<android.support.v4.app.FragmentManager> fragmentManagerProvider;

    private javax.inject.Provider<PagerAdapter> pagerAdapterProvider;

    private javax.inject.Provider<PagerViewModel> pagerPresenterProvider;

    private dagger.MembersInjector<PagerFragment> fragmentInjector;

    /**
     * The constructor is private, so the only way in is Builder.build, which has already checked
     * that both inputs are set.
     */
    private DaggerPagesComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    /**
     * The method is named build but only returns an empty Builder; its own build call creates the
     * component.
     */
    public static Builder build() {
        return new Builder();
    }

    /**
     * Order matters here, because each provider is created from the one before it. DoubleCheck
     * makes the fragment manager, adapter and view model singletons within this component.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        this.fragmentManagerProvider = dagger.internal.DoubleCheck.provider(PagesModule_ProvideFragmentManagerFactory.create(builder.pagesModule));
        this.pagerAdapterProvider = dagger.internal.DoubleCheck.provider(PagesModule_ProvidePagerAdapterFactory.create(builder.pagesModule, this.fragmentManagerProvider));
        this.pagerPresenterProvider = dagger.internal.DoubleCheck.provider(PagesModule_ProvidePagerPresenterFactory.create(builder.pagesModule, this.pagerAdapterProvider));
        // The injector receives the memoised view-model provider, so inject hands the same view
        // model to every fragment passed to this component.
        this.fragmentInjector = PagerFragment_MembersInjector.create(this.pagerPresenterProvider);
    }

    @Override
    public void inject(PagerFragment fragment) {
        this.fragmentInjector.injectMembers(fragment);
    }

    public static final class Builder {
        private PagesModule pagesModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public PagesComponent build() {
            // The pages module is checked first. If both inputs are missing, the message names
            // PagesModule.
            if (this.pagesModule == null) {
                throw new IllegalStateException(PagesModule.class.getCanonicalName() + " must be set");
            } else if (this.appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerPagesComponent(this);
            }
        }

        public Builder pagesModule(PagesModule pagesModule) {
            // A null argument throws at once here rather than later in build.
            this.pagesModule = dagger.internal.Preconditions.checkNotNull(pagesModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
