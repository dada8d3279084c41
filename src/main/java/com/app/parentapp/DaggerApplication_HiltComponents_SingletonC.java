/*
 * Connects the application context to every screen's dependencies. Hilt_Application passes its
 * context in through the Builder, and SingletonCImpl turns it into the shared providers. Retained,
 * activity and view-model components are created only when hilt-android's managers ask for them
 * through retainedComponentBuilder, activityComponentBuilder and the view-model builders. Each
 * child component reaches those providers through the SingletonCImpl it is given. Each builder
 * must get its required input before build, and SingletonCImpl must finish initialize before any
 * child reads its fields, which its constructor ensures.
 */
package com.app.parentapp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import com.app.parentapp.activities.AppCodeActivity;
import com.app.parentapp.activities.AppCodeActivity_GeneratedInjector;
import com.app.parentapp.di.AppModule_ProvidesSharedPreferencesFactory;
import com.app.parentapp.di.AppModule_ProvidesSharedPrefsHelperFactory;
import com.app.parentapp.di.SdkModule_ProvidesAppConfigEntityMapperFactory;
import com.app.parentapp.di.SdkModule_ProvidesAppConfigRepositoryFactory;
import com.app.parentapp.di.SdkModule_ProvidesAppConfigResponseMapperFactory;
import com.app.parentapp.di.SdkModule_ProvidesBookmarkRepositoryFactory;
import com.app.parentapp.di.SdkModule_ProvidesDownloadRepositoryFactory;
import com.app.parentapp.di.SdkModule_ProvidesPodcastsRepositoryFactory;
import com.app.parentapp.usecase.DeleteAppConfigUseCase_Factory;
import com.app.parentapp.usecase.GetAppSettingsFromConfigUsecase_Factory;
import com.app.parentapp.usecase.GetAppTranslationsUsecase;
import com.app.parentapp.usecase.GetAppTranslationsUsecase_Factory;
import com.app.parentapp.usecase.GetKnownAppConfigUseCase;
import com.app.parentapp.usecase.GetKnownAppConfigUseCase_Factory;
import com.app.parentapp.usecase.GetPublicationsUseCase_Factory;
import com.app.parentapp.util.SharedPrefsHelper;
import com.app.parentapp.viewmodels.AirshipViewModel;
import com.app.parentapp.viewmodels.AirshipViewModel_Factory;
import com.app.parentapp.viewmodels.AirshipViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.app.parentapp.viewmodels.AirshipViewModel_HiltModules_KeyModule_ProvideFactory;
import com.app.parentapp.viewmodels.AirshipViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.app.parentapp.viewmodels.AppCodeScreenViewModel;
import com.app.parentapp.viewmodels.AppCodeScreenViewModel_Factory;
import com.app.parentapp.viewmodels.AppCodeScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.app.parentapp.viewmodels.AppCodeScreenViewModel_HiltModules_KeyModule_ProvideFactory;
import com.app.parentapp.viewmodels.AppCodeScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.app.parentapp.viewmodels.EditionsViewModel;
import com.app.parentapp.viewmodels.EditionsViewModel_Factory;
import com.app.parentapp.viewmodels.EditionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.app.parentapp.viewmodels.EditionsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.app.parentapp.viewmodels.EditionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.app.parentapp.viewmodels.KioskScreenViewModel;
import com.app.parentapp.viewmodels.KioskScreenViewModel_Factory;
import com.app.parentapp.viewmodels.KioskScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.app.parentapp.viewmodels.KioskScreenViewModel_HiltModules_KeyModule_ProvideFactory;
import com.app.parentapp.viewmodels.KioskScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.app.parentapp.viewmodels.ReaderSdkViewModel;
import com.app.parentapp.viewmodels.ReaderSdkViewModel_Factory;
import com.app.parentapp.viewmodels.ReaderSdkViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.app.parentapp.viewmodels.ReaderSdkViewModel_HiltModules_KeyModule_ProvideFactory;
import com.app.parentapp.viewmodels.ReaderSdkViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.app.parentapp.viewmodels.SettingsScreenViewModel;
import com.app.parentapp.viewmodels.SettingsScreenViewModel_Factory;
import com.app.parentapp.viewmodels.SettingsScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.app.parentapp.viewmodels.SettingsScreenViewModel_HiltModules_KeyModule_ProvideFactory;
import com.app.parentapp.viewmodels.SettingsScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sollario.livesdk.ui.shared.AdViewModel;
import com.sollario.livesdk.ui.shared.AdViewModel_Factory;
import com.sollario.livesdk.ui.shared.AdViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sollario.livesdk.ui.shared.AdViewModel_HiltModules_KeyModule_ProvideFactory;
import com.sollario.livesdk.ui.shared.AdViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sollario.livesdk.usecases.ClearAllBookmarkUseCase_Factory;
import com.sollario.livesdk.usecases.ClearAllDownloadUseCase_Factory;
import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase;
import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase_Factory;
import com.sollario.livesdk.usecases.GetAppConfigUseCase;
import com.sollario.livesdk.usecases.GetAppConfigUseCase_Factory;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import java.util.Collections;
import java.util.Map;

/**
 * The component tree of the @HiltAndroidApp Application, written by hand in the form of Dagger's
 * generated DaggerApplication_HiltComponents_SingletonC (no annotation processor runs in this
 * build). Each component implements the entry points that hilt-android's runtime asks for: the
 * singleton component builds activity-retained components, those build activity components,
 * which inject the activities and hand out the view-model keys and view-model components, whose
 * view-model map holds the kept *_Factory providers under the kept *_HiltModules keys.
 * SharedPrefsHelper and SharedPreferences are singletons; every other binding is unscoped.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerApplication_HiltComponents_SingletonC {
  // Private so the class is never instantiated; it serves only as the holder of builder() and the
  // nested component types.
  private DaggerApplication_HiltComponents_SingletonC() {
  }

  // Entry used by Hilt_Application's ComponentSupplier. Each call returns a new, empty Builder, so
  // two calls would yield two independent graphs, each with its own singletons.
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Null until applicationContextModule is called; build refuses to proceed while it is still
     * null.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * Rejects null at once through checkNotNull, so a bad module fails here rather than later
     * inside a provider; returns this to allow chaining.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Order matters: applicationContextModule must be called first, otherwise
     * checkBuilderRequirement throws, naming ApplicationContextModule. The result is typed as
     * SingletonComponent, and callers cast it to the entry point they need, such as the one that
     * declares retainedComponentBuilder.
     */
    public SingletonComponent build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  // Builder for the activity-retained scope. Each instance is tied to the SingletonCImpl that made
  // it, so retained components share that graph's singletons.
  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public ActivityRetainedComponent build() {
      // The holder is required: build throws if savedStateHandleHolder was never called with a
      // non-null value.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityComponent build() {
      // build throws unless activity was supplied first; the new component shares the singleton
      // graph passed to this builder.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl);
    }
  }

  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    /**
     * Builds one ViewModelCImpl per request. Both the SavedStateHandle and the ViewModelLifecycle
     * must be set before build, and a missing one makes checkBuilderRequirement throw.
     */
    @Override
    public ViewModelComponent build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl);
    }
  }

  // Holds one provider per Hilt view model. getHiltViewModelMap exposes them under class-name
  // keys, so the view-model factory can pick the provider for the requested class.
  private static final class ViewModelCImpl implements ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    private Provider<AdViewModel> adViewModelProvider;

    private Provider<AirshipViewModel> airshipViewModelProvider;

    private Provider<AppCodeScreenViewModel> appCodeScreenViewModelProvider;

    private Provider<EditionsViewModel> editionsViewModelProvider;

    private Provider<KioskScreenViewModel> kioskScreenViewModelProvider;

    private Provider<ReaderSdkViewModel> readerSdkViewModelProvider;

    private Provider<SettingsScreenViewModel> settingsScreenViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl) {
      initialize(singletonCImpl);
    }

    /**
     * Providers are wired once, when the component is built, from the singleton's fields, so
     * SingletonCImpl.initialize must already have run. None of these providers is memoized here,
     * so every get creates a new view model together with new use cases.
     */
    private void initialize(final SingletonCImpl singletonCImpl) {
      this.adViewModelProvider = AdViewModel_Factory.create();
      this.airshipViewModelProvider = AirshipViewModel_Factory.create();
      this.appCodeScreenViewModelProvider = AppCodeScreenViewModel_Factory.create(singletonCImpl.contextProvider, singletonCImpl.getAppConfigUseCaseProvider, singletonCImpl.getAppTranslationsUsecaseProvider, singletonCImpl.providesSharedPrefsHelperProvider);
      // The publications use case and its repository factory are created inline rather than taken
      // from SingletonCImpl, because neither is scoped; this wiring shares them with no other view
      // model.
      this.editionsViewModelProvider = EditionsViewModel_Factory.create(GetPublicationsUseCase_Factory.create(SdkModule_ProvidesAppConfigRepositoryFactory.create()), singletonCImpl.getKnownAppConfigUseCaseProvider);
      this.kioskScreenViewModelProvider = KioskScreenViewModel_Factory.create(singletonCImpl.getAppConfigUseCaseProvider, singletonCImpl.getAppTranslationsUsecaseProvider, singletonCImpl.providesSharedPrefsHelperProvider);
      this.readerSdkViewModelProvider = ReaderSdkViewModel_Factory.create(singletonCImpl.getKnownAppConfigUseCaseProvider);
      // The settings view model takes seven dependencies. Only SharedPreferences and
      // SharedPrefsHelper come from memoized providers, so those two are the same instances that
      // every settings screen and MainActivity see.
      this.settingsScreenViewModelProvider = SettingsScreenViewModel_Factory.create(singletonCImpl.providesSharedPreferencesProvider, singletonCImpl.getAppConfigResponseUseCaseProvider, GetAppSettingsFromConfigUsecase_Factory.create(SdkModule_ProvidesAppConfigRepositoryFactory.create()), DeleteAppConfigUseCase_Factory.create(SdkModule_ProvidesAppConfigRepositoryFactory.create()), ClearAllBookmarkUseCase_Factory.create(SdkModule_ProvidesBookmarkRepositoryFactory.create()), ClearAllDownloadUseCase_Factory.create(SdkModule_ProvidesDownloadRepositoryFactory.create()), singletonCImpl.providesSharedPrefsHelperProvider);
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Keys are class-name strings, which LazyClassKeyMap matches against the requested Class by
      // name, so the view-model classes are not loaded until looked up; for example, a request for
      // KioskScreenViewModel.class returns kioskScreenViewModelProvider. The raw (Provider) casts
      // are needed because Provider<KioskScreenViewModel> is not a Provider<ViewModel> in Java
      // generics. Seven entries are expected, and a new view model must be added both here and in
      // getViewModelKeys.
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(MapBuilder.<String, javax.inject.Provider<ViewModel>>newMapBuilder(7).put(AdViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) adViewModelProvider).put(AirshipViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) airshipViewModelProvider).put(AppCodeScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) appCodeScreenViewModelProvider).put(EditionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) editionsViewModelProvider).put(KioskScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) kioskScreenViewModelProvider).put(ReaderSdkViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) readerSdkViewModelProvider).put(SettingsScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) settingsScreenViewModelProvider).build());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // Empty because none of the seven view models uses assisted injection.
      return Collections.<Class<?>, Object>emptyMap();
    }
  }

  // One per activity. It injects MainActivity and AppCodeActivity and hands Hilt the pieces its
  // default view-model factory needs.
  private static final class ActivityCImpl implements ActivityComponent, GeneratedComponent, MainActivity_GeneratedInjector, AppCodeActivity_GeneratedInjector, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint {
    private final SingletonCImpl singletonCImpl;

    private ActivityCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      // SharedPrefsHelper comes from a memoized provider, so every MainActivity receives the same
      // instance; the use case on the next line is created anew for each injection.
      MainActivity_MembersInjector.injectSharedPrefsHelper(mainActivity, singletonCImpl.providesSharedPrefsHelperProvider.get());
      MainActivity_MembersInjector.injectGetAppConfigResponseUseCase(mainActivity, singletonCImpl.getAppConfigResponseUseCaseProvider.get());
    }

    @Override
    public void injectAppCodeActivity(AppCodeActivity appCodeActivity) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Combines the key set with a fresh ViewModelCBuilder. Hilt uses the keys to decide which
      // view-model classes to build through this graph, and falls back to the activity's default
      // factory for any class not listed.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl));
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // Must list the same seven classes as getHiltViewModelMap; a class that is in the provider
      // map but missing here is not routed to the Hilt factory.
      return LazyClassKeyMap.<Boolean>of(MapBuilder.<String, Boolean>newMapBuilder(7).put(AdViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AdViewModel_HiltModules_KeyModule_ProvideFactory.provide()).put(AirshipViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AirshipViewModel_HiltModules_KeyModule_ProvideFactory.provide()).put(AppCodeScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AppCodeScreenViewModel_HiltModules_KeyModule_ProvideFactory.provide()).put(EditionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, EditionsViewModel_HiltModules_KeyModule_ProvideFactory.provide()).put(KioskScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, KioskScreenViewModel_HiltModules_KeyModule_ProvideFactory.provide()).put(ReaderSdkViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ReaderSdkViewModel_HiltModules_KeyModule_ProvideFactory.provide()).put(SettingsScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SettingsScreenViewModel_HiltModules_KeyModule_ProvideFactory.provide()).build());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // A new builder per call, so each view model gets its own component and therefore its own
      // set of providers.
      return new ViewModelCBuilder(singletonCImpl);
    }
  }

  // Scope that outlives configuration changes; it keeps only the singleton reference and a
  // memoized lifecycle.
  private static final class ActivityRetainedCImpl implements ActivityRetainedComponent, GeneratedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    private final SingletonCImpl singletonCImpl;

    /**
     * DoubleCheck memoizes the lifecycle: the first call to getActivityRetainedLifecycle creates
     * it, and every later call on this component returns the same object.
     */
    private final Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider = DoubleCheck.provider(ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each activity gets a new ActivityCBuilder bound to the same singleton graph.
      return new ActivityCBuilder(singletonCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }
  }

  // Root of the graph, created once per Builder.build; the child components read its provider
  // fields directly.
  private static final class SingletonCImpl implements SingletonComponent, GeneratedComponent, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {
    private Provider<Context> contextProvider;

    private Provider<SharedPrefsHelper> providesSharedPrefsHelperProvider;

    private Provider<SharedPreferences> providesSharedPreferencesProvider;

    private Provider<GetAppConfigUseCase> getAppConfigUseCaseProvider;

    private Provider<GetAppConfigResponseUseCase> getAppConfigResponseUseCaseProvider;

    private Provider<GetAppTranslationsUsecase> getAppTranslationsUsecaseProvider;

    private Provider<GetKnownAppConfigUseCase> getKnownAppConfigUseCaseProvider;

    private SingletonCImpl(ApplicationContextModule applicationContextModule) {
      initialize(applicationContextModule);
    }

    private void initialize(final ApplicationContextModule applicationContextModule) {
      // contextProvider has to be assigned first. The two preference factories capture the field's
      // value when they are created, so assigning it later would hand them null.
      this.contextProvider = ApplicationContextModule_ProvideContextFactory.create(applicationContextModule);
      // DoubleCheck makes SharedPrefsHelper and SharedPreferences lazy singletons for this
      // component: the first get builds the object, thread-safely, and later gets return that same
      // object.
      this.providesSharedPrefsHelperProvider = DoubleCheck.provider(AppModule_ProvidesSharedPrefsHelperFactory.create(contextProvider));
      this.providesSharedPreferencesProvider = DoubleCheck.provider(AppModule_ProvidesSharedPreferencesFactory.create(contextProvider));
      // The remaining use cases are plain factories with no caching in this component, so each get
      // builds a new use case from freshly obtained repository and mapper providers.
      this.getAppConfigUseCaseProvider = GetAppConfigUseCase_Factory.create(SdkModule_ProvidesAppConfigRepositoryFactory.create(), SdkModule_ProvidesAppConfigResponseMapperFactory.create(), SdkModule_ProvidesPodcastsRepositoryFactory.create());
      this.getAppConfigResponseUseCaseProvider = GetAppConfigResponseUseCase_Factory.create(SdkModule_ProvidesAppConfigRepositoryFactory.create(), SdkModule_ProvidesAppConfigResponseMapperFactory.create(), SdkModule_ProvidesAppConfigEntityMapperFactory.create());
      this.getAppTranslationsUsecaseProvider = GetAppTranslationsUsecase_Factory.create(SdkModule_ProvidesAppConfigRepositoryFactory.create());
      this.getKnownAppConfigUseCaseProvider = GetKnownAppConfigUseCase_Factory.create(SdkModule_ProvidesAppConfigRepositoryFactory.create());
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Passes this, so every retained component, and through it every activity and view-model
      // component, reads the same singleton providers.
      return new ActivityRetainedCBuilder(this);
    }
  }
}
