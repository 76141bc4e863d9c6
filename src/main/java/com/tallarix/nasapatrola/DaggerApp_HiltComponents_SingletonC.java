/*
 * Builds and holds the app's dependency graph for Hilt as a tree of components, with one singleton
 * component at the root and child components for retained activities, activities, fragments,
 * views, views inside fragments, ViewModels and services. Control enters through
 * builder().build(), which needs an ApplicationContextModule and creates SingletonCImpl; that
 * component makes every app-wide object lazily, once, through cached providers. Each child
 * component is made by its parent's builder method and gets references to all of its ancestors, so
 * it can reach the singleton providers without copying them. ViewModels are built on demand by an
 * integer-keyed SwitchingProvider and are exposed to Hilt's factory as a map keyed by fully
 * qualified class name. Services and three fragments get fields set directly through
 * member-injector calls, and the App object gets its fields set in injectApp.
 */
package com.tallarix.nasapatrola;

import android.app.Activity;
import android.app.Service;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.tallarix.nasapatrola.views.main.actions.camera.CameraActionsFragment;
import com.tallarix.nasapatrola.data.DefaultInterceptor;
import com.tallarix.nasapatrola.data.api.ApiInterface;
import com.tallarix.nasapatrola.data.api.ApiRepo;
import com.tallarix.nasapatrola.data.modules.AppModule;
import com.tallarix.nasapatrola.data.modules.AppModule_GetCoreLocationServiceFactory;
import com.tallarix.nasapatrola.data.modules.AppModule_ProvideAdsRepoFactory;
import com.tallarix.nasapatrola.data.modules.AppModule_ProvideApiFactory;
import com.tallarix.nasapatrola.data.modules.AppModule_ProvideBonusPointsRepoFactory;
import com.tallarix.nasapatrola.data.modules.AppModule_ProvideCameraCommentsRepoFactory;
import com.tallarix.nasapatrola.data.modules.AppModule_ProvideCameraRepositoryFactory;
import com.tallarix.nasapatrola.data.modules.AppModule_ProvideCardPricesRepoFactory;
import com.tallarix.nasapatrola.data.modules.AppModule_ProvideCreditCardsRepoFactory;
import com.tallarix.nasapatrola.data.modules.AppModule_ProvideCurrentUserRepoFactory;
import com.tallarix.nasapatrola.data.modules.AppModule_ProvideDefaultInterceptorFactory;
import com.tallarix.nasapatrola.data.modules.AppModule_ProvideMapStateRepoFactory;
import com.tallarix.nasapatrola.data.modules.AppModule_ProvideMessagesRepoFactory;
import com.tallarix.nasapatrola.data.modules.AppModule_ProvideNavigationRepoFactory;
import com.tallarix.nasapatrola.data.modules.AppModule_ProvideNavigationSearchRepoFactory;
import com.tallarix.nasapatrola.data.modules.AppModule_ProvideNotificationsRepoFactory;
import com.tallarix.nasapatrola.data.modules.AppModule_ProvidePatrolActionsRepoFactory;
import com.tallarix.nasapatrola.data.modules.AppModule_ProvidePatrolCommentsRepoFactory;
import com.tallarix.nasapatrola.data.modules.AppModule_ProvidePatrolRepositoryFactory;
import com.tallarix.nasapatrola.data.modules.AppModule_ProvidePointPricesRepoFactory;
import com.tallarix.nasapatrola.data.modules.AppModule_ProvidePotentialPatrolRepositoryFactory;
import com.tallarix.nasapatrola.data.modules.AppModule_ProvideTrafficJamRepositoryFactory;
import com.tallarix.nasapatrola.data.modules.SharedPreferencesModule;
import com.tallarix.nasapatrola.data.modules.SharedPreferencesModule_ProvideSharedPreferencesFactory;
import com.tallarix.nasapatrola.data.repository.AdsRepo;
import com.tallarix.nasapatrola.data.repository.CameraCommentsRepo;
import com.tallarix.nasapatrola.data.repository.CardPricesRepo;
import com.tallarix.nasapatrola.data.repository.CreditCardsRepo;
import com.tallarix.nasapatrola.data.repository.CurrentUserRepo;
import com.tallarix.nasapatrola.data.repository.MapStateRepo;
import com.tallarix.nasapatrola.data.repository.MessagesRepo;
import com.tallarix.nasapatrola.data.repository.NavigationRepo;
import com.tallarix.nasapatrola.data.repository.NavigationSearchRepo;
import com.tallarix.nasapatrola.data.repository.NotificationsRepo;
import com.tallarix.nasapatrola.data.repository.PatrolActionsRepo;
import com.tallarix.nasapatrola.data.repository.PatrolCommentsRepo;
import com.tallarix.nasapatrola.data.repository.PointPricesRepo;
import com.tallarix.nasapatrola.data.repository.new_repos.BonusPointRepository;
import com.tallarix.nasapatrola.data.repository.new_repos.CameraRepository;
import com.tallarix.nasapatrola.data.repository.new_repos.PatrolRepository;
import com.tallarix.nasapatrola.data.repository.new_repos.PotentialPatrolRepository;
import com.tallarix.nasapatrola.data.repository.new_repos.TrafficJamRepository;
import com.tallarix.nasapatrola.services.CoreLocationService;
import com.tallarix.nasapatrola.services.CoreLocationService_MembersInjector;
import com.tallarix.nasapatrola.services.FirebasePushService;
import com.tallarix.nasapatrola.services.FirebasePushService_MembersInjector;
import com.tallarix.nasapatrola.views.login.LoginActivity;
import com.tallarix.nasapatrola.views.login.LoginViewModel;
import com.tallarix.nasapatrola.views.login.LoginViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tallarix.nasapatrola.views.login.splash.SplashFragment;
import com.tallarix.nasapatrola.views.main.MainActivity;
import com.tallarix.nasapatrola.views.main.MainViewModel;
import com.tallarix.nasapatrola.views.main.MainViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tallarix.nasapatrola.views.main.actions.camera.CameraActionsViewModel;
import com.tallarix.nasapatrola.views.main.actions.camera.CameraActionsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tallarix.nasapatrola.views.main.actions.patrol.PatrolActionsFragment;
import com.tallarix.nasapatrola.views.main.actions.patrol.PatrolActionsViewModel;
import com.tallarix.nasapatrola.views.main.actions.patrol.PatrolActionsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tallarix.nasapatrola.views.main.comments.camera.CameraCommentsFragment;
import com.tallarix.nasapatrola.views.main.comments.camera.CameraCommentsViewModel;
import com.tallarix.nasapatrola.views.main.comments.camera.CameraCommentsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tallarix.nasapatrola.views.main.comments.patrol.CommentsViewModel;
import com.tallarix.nasapatrola.views.main.comments.patrol.CommentsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tallarix.nasapatrola.views.main.comments.patrol.PatrolCommentsFragment;
import com.tallarix.nasapatrola.views.main.dialog.rate_us.RateUsDialog;
import com.tallarix.nasapatrola.views.main.dialog.rate_us.RateUsViewModel;
import com.tallarix.nasapatrola.views.main.dialog.rate_us.RateUsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tallarix.nasapatrola.views.main.mapbox.MapBoxMapViewModel;
import com.tallarix.nasapatrola.views.main.mapbox.MapBoxMapViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tallarix.nasapatrola.views.main.mapbox.MapboxMapFragment;
import com.tallarix.nasapatrola.views.main.mapbox.MapboxMapFragment_MembersInjector;
import com.tallarix.nasapatrola.views.main.mapbox.navigation.SearchAddressFragment;
import com.tallarix.nasapatrola.views.main.mapbox.navigation.SearchAddressViewModel;
import com.tallarix.nasapatrola.views.main.mapbox.navigation.SearchAddressViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tallarix.nasapatrola.views.main.menu.MenuFragment;
import com.tallarix.nasapatrola.views.main.menu.MenuFragmentViewModel;
import com.tallarix.nasapatrola.views.main.menu.MenuFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tallarix.nasapatrola.views.main.menu.about_app.AboutAppFragment;
import com.tallarix.nasapatrola.views.main.menu.about_app.AboutAppFragment_MembersInjector;
import com.tallarix.nasapatrola.views.main.menu.about_app.GuidedTourFragment;
import com.tallarix.nasapatrola.views.main.menu.about_app.GuidedTourFragment_MembersInjector;
import com.tallarix.nasapatrola.views.main.menu.bonus_points.BonusPointsFragment;
import com.tallarix.nasapatrola.views.main.menu.bonus_points.BonusPointsViewModel;
import com.tallarix.nasapatrola.views.main.menu.bonus_points.BonusPointsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tallarix.nasapatrola.views.main.menu.leader_board.LeaderBoardViewModel;
import com.tallarix.nasapatrola.views.main.menu.leader_board.LeaderBoardViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tallarix.nasapatrola.views.main.menu.leader_board.LeaderboardFragment;
import com.tallarix.nasapatrola.views.main.menu.live_chat.LiveChatFragment;
import com.tallarix.nasapatrola.views.main.menu.live_chat.LiveChatViewModel;
import com.tallarix.nasapatrola.views.main.menu.live_chat.LiveChatViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tallarix.nasapatrola.views.main.menu.live_chat.image_viewer.ImageViewerFragment;
import com.tallarix.nasapatrola.views.main.menu.manage_cards.ManageCardsFragment;
import com.tallarix.nasapatrola.views.main.menu.manage_cards.ManageCardsViewModel;
import com.tallarix.nasapatrola.views.main.menu.manage_cards.ManageCardsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tallarix.nasapatrola.views.main.menu.manage_cards.add_new_card.AddNewCardFragment;
import com.tallarix.nasapatrola.views.main.menu.manage_subscription.ManageSubscriptionFragment;
import com.tallarix.nasapatrola.views.main.menu.manage_subscription.ManageSubscriptionViewModel;
import com.tallarix.nasapatrola.views.main.menu.manage_subscription.ManageSubscriptionViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tallarix.nasapatrola.views.main.menu.manage_subscription.payment.PaymentFragment;
import com.tallarix.nasapatrola.views.main.menu.manage_subscription.payment.PaymentViewModel;
import com.tallarix.nasapatrola.views.main.menu.manage_subscription.payment.PaymentViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tallarix.nasapatrola.views.main.menu.manage_subscription.redeem.RedeemFragment;
import com.tallarix.nasapatrola.views.main.menu.report_camera.ReportCameraFragment;
import com.tallarix.nasapatrola.views.main.menu.report_camera.ReportCameraViewModel;
import com.tallarix.nasapatrola.views.main.menu.report_camera.ReportCameraViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tallarix.nasapatrola.views.main.menu.settings.SettingsFragment;
import com.tallarix.nasapatrola.views.main.notifications.NotificationsFragment;
import com.tallarix.nasapatrola.views.main.notifications.NotificationsViewModel;
import com.tallarix.nasapatrola.views.main.notifications.NotificationsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tallarix.nasapatrola.views.main.preferences.PreferencesFragment;
import com.tallarix.nasapatrola.views.main.preferences.PreferencesViewModel;
import com.tallarix.nasapatrola.views.main.preferences.PreferencesViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tallarix.nasapatrola.views.profile.EditProfileFragment;
import com.tallarix.nasapatrola.views.profile.EditProfileViewModel;
import com.tallarix.nasapatrola.views.profile.EditProfileViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tallarix.nasapatrola.views.profile.ProfileFragment;
import com.tallarix.nasapatrola.views.profile.ProfileViewModel;
import com.tallarix.nasapatrola.views.profile.ProfileViewModel_HiltModules_KeyModule_ProvideFactory;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Both warnings are suppressed because the providers return their values through unchecked (T)
 * casts, and the ViewModel map stores typed providers under a raw Provider cast.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerApp_HiltComponents_SingletonC {
  // The private constructor leaves builder() as the only way in; the outer class itself never
  // holds state.
  private DaggerApp_HiltComponents_SingletonC() {
  }

  // Each call returns a new, empty Builder, so two calls can produce two independent singleton
  // graphs with separate caches.
  public static Builder builder() {
    return new Builder();
  }

  // Collects the modules that the root component needs. Only the context module and the
  // preferences module are stored; the other two setters only check their argument.
  public static final class Builder {
    /**
     * Required: build() fails if this is still null when it is called.
     */
    private ApplicationContextModule applicationContextModule;

    /**
     * Optional: build() creates a default instance when no module was supplied.
     */
    private SharedPreferencesModule sharedPreferencesModule;

    private Builder() {
    }

    /**
     * The argument is checked for null and then dropped, because every AppModule binding below is
     * reached through static factory calls (for example AppModule_ProvideApiFactory.provideApi)
     * that take no module instance.
     */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      // A null argument still fails here even though the value is not kept, so callers must pass a
      // real instance.
      Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Stores the module that supplies the application Context to the SharedPreferences,
     * DefaultInterceptor and ApiInterface bindings in SingletonCImpl.SwitchingProvider.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Like appModule, the argument is checked and discarded, because nothing in this graph reads
     * this module's instance.
     */
    @Deprecated
    public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule) {
      Preconditions.checkNotNull(hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule);
      return this;
    }

    /**
     * Lets a caller supply its own SharedPreferencesModule, which case 0 of the singleton
     * SwitchingProvider then uses to create the shared preferences.
     */
    public Builder sharedPreferencesModule(SharedPreferencesModule sharedPreferencesModule) {
      this.sharedPreferencesModule = Preconditions.checkNotNull(sharedPreferencesModule);
      return this;
    }

    /**
     * Checks the required module first, then fills in the optional one, so a missing context fails
     * before any object is made.
     */
    public App_HiltComponents.SingletonC build() {
      // Throws an IllegalStateException naming ApplicationContextModule if
      // applicationContextModule(...) was never called.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // Falls back to a no-argument SharedPreferencesModule so callers may skip
      // sharedPreferencesModule(...).
      if (sharedPreferencesModule == null) {
        this.sharedPreferencesModule = new SharedPreferencesModule();
      }
      // Only the two stored modules reach the component; nothing is created here, because every
      // binding is made on the first get() of its provider.
      return new SingletonCImpl(applicationContextModule, sharedPreferencesModule);
    }
  }

  // Builder for the component tied to a View inside a fragment; it carries all four ancestor
  // components so the new component can reach singleton, retained, activity and fragment scope.
  private static final class ViewWithFragmentCBuilder implements App_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * Set by view(...) and required by build(); it stays null until the caller supplies it.
     */
    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public App_HiltComponents.ViewWithFragmentC build() {
      // Fails if view(...) was not called, so a view component always has a view.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // Rejects null at once instead of deferring the failure to build().
      this.view = Preconditions.checkNotNull(view);
      return this;
    }
  }

  // Holds only ancestor references; it declares no bindings of its own, and the view passed in is
  // not kept.
  private static final class ViewWithFragmentCImpl extends App_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    /**
     * viewParam is accepted to match the builder contract, but no field stores it.
     */
    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  // Builder for the per-ViewModel component; Hilt's factory uses it each time it must create a
  // ViewModel, and both a SavedStateHandle and a ViewModelLifecycle must be set first.
  private static final class ViewModelCBuilder implements App_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Supplied by Hilt's ViewModel factory through savedStateHandle(...); build() rejects null.
     */
    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public App_HiltComponents.ViewModelC build() {
      // Both checks run before construction, so a builder missing either value throws instead of
      // building a half-set component.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // A new ViewModelCImpl is made per build(), so each ViewModel creation gets its own fresh
      // set of providers.
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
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
  }

  // Creates the app's 21 Hilt ViewModels. Each ViewModel gets a new ApiRepo from apiRepo() plus
  // the shared singleton repositories and preferences.
  private static final class ViewModelCImpl extends App_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * These providers are not wrapped in DoubleCheck, so each get() constructs a new ViewModel;
     * caching across configuration changes is left to the ViewModel store that calls them.
     */
    private Provider<BonusPointsViewModel> bonusPointsViewModelProvider;

    private Provider<CameraActionsViewModel> cameraActionsViewModelProvider;

    private Provider<CameraCommentsViewModel> cameraCommentsViewModelProvider;

    private Provider<CommentsViewModel> commentsViewModelProvider;

    private Provider<EditProfileViewModel> editProfileViewModelProvider;

    private Provider<LeaderBoardViewModel> leaderBoardViewModelProvider;

    private Provider<LiveChatViewModel> liveChatViewModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<MainViewModel> mainViewModelProvider;

    private Provider<ManageCardsViewModel> manageCardsViewModelProvider;

    private Provider<ManageSubscriptionViewModel> manageSubscriptionViewModelProvider;

    private Provider<MapBoxMapViewModel> mapBoxMapViewModelProvider;

    private Provider<MenuFragmentViewModel> menuFragmentViewModelProvider;

    private Provider<NotificationsViewModel> notificationsViewModelProvider;

    private Provider<PatrolActionsViewModel> patrolActionsViewModelProvider;

    private Provider<PaymentViewModel> paymentViewModelProvider;

    private Provider<PreferencesViewModel> preferencesViewModelProvider;

    private Provider<ProfileViewModel> profileViewModelProvider;

    private Provider<RateUsViewModel> rateUsViewModelProvider;

    private Provider<ReportCameraViewModel> reportCameraViewModelProvider;

    private Provider<SearchAddressViewModel> searchAddressViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      // Providers are assigned in the constructor so getHiltViewModelMap can hand them out right
      // after build().
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Returns a new ApiRepo on every call, wrapping the one cached ApiInterface. Two ViewModels
     * therefore hold different ApiRepo objects that share the same API client.
     */
    private ApiRepo apiRepo() {
      return new ApiRepo(singletonCImpl.provideApiProvider.get());
    }

    /**
     * Assigns ids 0 to 20 in alphabetical class order; each id must match the case label in
     * SwitchingProvider.get that builds that class. For example, id 11 makes
     * mapBoxMapViewModelProvider run case 11 and construct MapBoxMapViewModel, so renumbering one
     * line without its case would build the wrong type.
     */
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.bonusPointsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.cameraActionsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.cameraCommentsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.commentsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.editProfileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.leaderBoardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.liveChatViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.loginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.mainViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.manageCardsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.manageSubscriptionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.mapBoxMapViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.menuFragmentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.notificationsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.patrolActionsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.paymentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.preferencesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.profileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.rateUsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.reportCameraViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.searchAddressViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
    }

    /**
     * Maps each ViewModel's fully qualified class name to its provider, so the factory can look up
     * a provider by the requested class name. The expected size of 21 matches the 21 put calls,
     * and ImmutableMap's build() throws if a key is repeated.
     */
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // The raw Provider casts are needed because a Provider<BonusPointsViewModel> is not a
      // Provider<ViewModel> under Java generics, even though every value built is a ViewModel.
      return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(21)
          .put("com.tallarix.nasapatrola.views.main.menu.bonus_points.BonusPointsViewModel", ((Provider) bonusPointsViewModelProvider))
          .put("com.tallarix.nasapatrola.views.main.actions.camera.CameraActionsViewModel", ((Provider) cameraActionsViewModelProvider))
          .put("com.tallarix.nasapatrola.views.main.comments.camera.CameraCommentsViewModel", ((Provider) cameraCommentsViewModelProvider))
          .put("com.tallarix.nasapatrola.views.main.comments.patrol.CommentsViewModel", ((Provider) commentsViewModelProvider))
          .put("com.tallarix.nasapatrola.views.profile.EditProfileViewModel", ((Provider) editProfileViewModelProvider))
          .put("com.tallarix.nasapatrola.views.main.menu.leader_board.LeaderBoardViewModel", ((Provider) leaderBoardViewModelProvider))
          .put("com.tallarix.nasapatrola.views.main.menu.live_chat.LiveChatViewModel", ((Provider) liveChatViewModelProvider))
          .put("com.tallarix.nasapatrola.views.login.LoginViewModel", ((Provider) loginViewModelProvider))
          .put("com.tallarix.nasapatrola.views.main.MainViewModel", ((Provider) mainViewModelProvider))
          .put("com.tallarix.nasapatrola.views.main.menu.manage_cards.ManageCardsViewModel", ((Provider) manageCardsViewModelProvider))
          .put("com.tallarix.nasapatrola.views.main.menu.manage_subscription.ManageSubscriptionViewModel", ((Provider) manageSubscriptionViewModelProvider))
          .put("com.tallarix.nasapatrola.views.main.mapbox.MapBoxMapViewModel", ((Provider) mapBoxMapViewModelProvider))
          .put("com.tallarix.nasapatrola.views.main.menu.MenuFragmentViewModel", ((Provider) menuFragmentViewModelProvider))
          .put("com.tallarix.nasapatrola.views.main.notifications.NotificationsViewModel", ((Provider) notificationsViewModelProvider))
          .put("com.tallarix.nasapatrola.views.main.actions.patrol.PatrolActionsViewModel", ((Provider) patrolActionsViewModelProvider))
          .put("com.tallarix.nasapatrola.views.main.menu.manage_subscription.payment.PaymentViewModel", ((Provider) paymentViewModelProvider))
          .put("com.tallarix.nasapatrola.views.main.preferences.PreferencesViewModel", ((Provider) preferencesViewModelProvider))
          .put("com.tallarix.nasapatrola.views.profile.ProfileViewModel", ((Provider) profileViewModelProvider))
          .put("com.tallarix.nasapatrola.views.main.dialog.rate_us.RateUsViewModel", ((Provider) rateUsViewModelProvider))
          .put("com.tallarix.nasapatrola.views.main.menu.report_camera.ReportCameraViewModel", ((Provider) reportCameraViewModelProvider))
          .put("com.tallarix.nasapatrola.views.main.mapbox.navigation.SearchAddressViewModel", ((Provider) searchAddressViewModelProvider))
          .build();
    }

    /**
     * A single Provider class serves all 21 ViewModels by switching on an integer id, instead of
     * declaring one provider class per ViewModel.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Chooses the case in get(); ids are fixed at construction in ViewModelCImpl.initialize.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        // Every case builds a new object on each call and reads singleton dependencies through
        // their cached providers, so only the ApiRepo and the ViewModel itself are new.
        switch (id) {
          case 0: // com.tallarix.nasapatrola.views.main.menu.bonus_points.BonusPointsViewModel 
          // BonusPointsViewModel gets a fresh ApiRepo, the singleton SharedPreferences (case 0 of
          // the root provider) and the singleton CurrentUserRepo (case 3).
          return (T) new BonusPointsViewModel(viewModelCImpl.apiRepo(), singletonCImpl.provideSharedPreferencesProvider.get(), singletonCImpl.provideCurrentUserRepoProvider.get());

          case 1: // com.tallarix.nasapatrola.views.main.actions.camera.CameraActionsViewModel 
          // The argument order differs from most cases: the PatrolActionsRepo comes first and the
          // ApiRepo second, matching this constructor's parameter order.
          return (T) new CameraActionsViewModel(singletonCImpl.providePatrolActionsRepoProvider.get(), viewModelCImpl.apiRepo(), singletonCImpl.provideCurrentUserRepoProvider.get(), singletonCImpl.provideAdsRepoProvider.get());

          case 2: // com.tallarix.nasapatrola.views.main.comments.camera.CameraCommentsViewModel 
          return (T) new CameraCommentsViewModel(viewModelCImpl.apiRepo(), singletonCImpl.provideCameraCommentsRepoProvider.get(), singletonCImpl.provideSharedPreferencesProvider.get(), singletonCImpl.provideCurrentUserRepoProvider.get(), singletonCImpl.provideAdsRepoProvider.get());

          case 3: // com.tallarix.nasapatrola.views.main.comments.patrol.CommentsViewModel 
          // CommentsViewModel is the only comments ViewModel that also receives the
          // PatrolRepository, alongside the patrol comments repository and the ads repository.
          return (T) new CommentsViewModel(viewModelCImpl.apiRepo(), singletonCImpl.provideSharedPreferencesProvider.get(), singletonCImpl.providePatrolCommentsRepoProvider.get(), singletonCImpl.provideCurrentUserRepoProvider.get(), singletonCImpl.providePatrolRepositoryProvider.get(), singletonCImpl.provideAdsRepoProvider.get());

          case 4: // com.tallarix.nasapatrola.views.profile.EditProfileViewModel 
          return (T) new EditProfileViewModel(viewModelCImpl.apiRepo(), singletonCImpl.provideSharedPreferencesProvider.get(), singletonCImpl.provideCurrentUserRepoProvider.get());

          case 5: // com.tallarix.nasapatrola.views.main.menu.leader_board.LeaderBoardViewModel 
          return (T) new LeaderBoardViewModel(viewModelCImpl.apiRepo(), singletonCImpl.provideSharedPreferencesProvider.get(), singletonCImpl.provideCurrentUserRepoProvider.get(), singletonCImpl.provideAdsRepoProvider.get());

          case 6: // com.tallarix.nasapatrola.views.main.menu.live_chat.LiveChatViewModel 
          return (T) new LiveChatViewModel(viewModelCImpl.apiRepo(), singletonCImpl.provideMessagesRepoProvider.get(), singletonCImpl.provideSharedPreferencesProvider.get(), singletonCImpl.provideCurrentUserRepoProvider.get(), singletonCImpl.provideAdsRepoProvider.get());

          case 7: // com.tallarix.nasapatrola.views.login.LoginViewModel 
          // LoginViewModel needs only the API and the preferences; unlike most ViewModels, it
          // takes no CurrentUserRepo.
          return (T) new LoginViewModel(viewModelCImpl.apiRepo(), singletonCImpl.provideSharedPreferencesProvider.get());

          case 8: // com.tallarix.nasapatrola.views.main.MainViewModel 
          // MainViewModel and ManageSubscriptionViewModel both receive the card and point price
          // repositories; since both are singletons, they see the same price objects.
          return (T) new MainViewModel(viewModelCImpl.apiRepo(), singletonCImpl.provideSharedPreferencesProvider.get(), singletonCImpl.provideCurrentUserRepoProvider.get(), singletonCImpl.provideCardPricesRepoProvider.get(), singletonCImpl.providePointPricesRepoProvider.get(), singletonCImpl.provideMapStateRepoProvider.get());

          case 9: // com.tallarix.nasapatrola.views.main.menu.manage_cards.ManageCardsViewModel 
          return (T) new ManageCardsViewModel(viewModelCImpl.apiRepo(), singletonCImpl.provideCreditCardsRepoProvider.get(), singletonCImpl.provideSharedPreferencesProvider.get(), singletonCImpl.provideCurrentUserRepoProvider.get());

          case 10: // com.tallarix.nasapatrola.views.main.menu.manage_subscription.ManageSubscriptionViewModel 
          return (T) new ManageSubscriptionViewModel(viewModelCImpl.apiRepo(), singletonCImpl.provideSharedPreferencesProvider.get(), singletonCImpl.provideCurrentUserRepoProvider.get(), singletonCImpl.provideCardPricesRepoProvider.get(), singletonCImpl.providePointPricesRepoProvider.get());

          case 11: // com.tallarix.nasapatrola.views.main.mapbox.MapBoxMapViewModel 
          // MapBoxMapViewModel has the widest set of inputs, twelve arguments in all. Every one
          // except the ApiRepo is a singleton shared with the services and the other ViewModels,
          // so changes it makes to, say, the PatrolRepository are visible to CoreLocationService.
          return (T) new MapBoxMapViewModel(viewModelCImpl.apiRepo(), singletonCImpl.provideSharedPreferencesProvider.get(), singletonCImpl.provideCurrentUserRepoProvider.get(), singletonCImpl.provideAdsRepoProvider.get(), singletonCImpl.providePatrolRepositoryProvider.get(), singletonCImpl.provideCameraRepositoryProvider.get(), singletonCImpl.providePotentialPatrolRepositoryProvider.get(), singletonCImpl.provideBonusPointsRepoProvider.get(), singletonCImpl.provideTrafficJamRepositoryProvider.get(), singletonCImpl.provideNavigationRepoProvider.get(), singletonCImpl.provideMapStateRepoProvider.get(), singletonCImpl.provideNotificationsRepoProvider.get());

          case 12: // com.tallarix.nasapatrola.views.main.menu.MenuFragmentViewModel 
          return (T) new MenuFragmentViewModel(viewModelCImpl.apiRepo(), singletonCImpl.provideSharedPreferencesProvider.get(), singletonCImpl.provideCurrentUserRepoProvider.get(), singletonCImpl.provideCreditCardsRepoProvider.get(), singletonCImpl.provideAdsRepoProvider.get());

          case 13: // com.tallarix.nasapatrola.views.main.notifications.NotificationsViewModel 
          return (T) new NotificationsViewModel(viewModelCImpl.apiRepo(), singletonCImpl.provideNotificationsRepoProvider.get(), singletonCImpl.provideCurrentUserRepoProvider.get());

          case 14: // com.tallarix.nasapatrola.views.main.actions.patrol.PatrolActionsViewModel 
          return (T) new PatrolActionsViewModel(singletonCImpl.providePatrolActionsRepoProvider.get(), viewModelCImpl.apiRepo(), singletonCImpl.provideCurrentUserRepoProvider.get(), singletonCImpl.provideAdsRepoProvider.get());

          case 15: // com.tallarix.nasapatrola.views.main.menu.manage_subscription.payment.PaymentViewModel 
          return (T) new PaymentViewModel(viewModelCImpl.apiRepo(), singletonCImpl.provideSharedPreferencesProvider.get(), singletonCImpl.provideCurrentUserRepoProvider.get(), singletonCImpl.provideCreditCardsRepoProvider.get());

          case 16: // com.tallarix.nasapatrola.views.main.preferences.PreferencesViewModel 
          // PreferencesViewModel is the only one here built without an ApiRepo; it reads the
          // preferences and the current-user repository only.
          return (T) new PreferencesViewModel(singletonCImpl.provideSharedPreferencesProvider.get(), singletonCImpl.provideCurrentUserRepoProvider.get());

          case 17: // com.tallarix.nasapatrola.views.profile.ProfileViewModel 
          return (T) new ProfileViewModel(viewModelCImpl.apiRepo(), singletonCImpl.provideSharedPreferencesProvider.get(), singletonCImpl.provideCurrentUserRepoProvider.get());

          case 18: // com.tallarix.nasapatrola.views.main.dialog.rate_us.RateUsViewModel 
          // RateUsViewModel takes just the ApiRepo and the CurrentUserRepo; it receives no
          // SharedPreferences.
          return (T) new RateUsViewModel(viewModelCImpl.apiRepo(), singletonCImpl.provideCurrentUserRepoProvider.get());

          case 19: // com.tallarix.nasapatrola.views.main.menu.report_camera.ReportCameraViewModel 
          return (T) new ReportCameraViewModel(viewModelCImpl.apiRepo(), singletonCImpl.provideSharedPreferencesProvider.get(), singletonCImpl.provideCurrentUserRepoProvider.get());

          case 20: // com.tallarix.nasapatrola.views.main.mapbox.navigation.SearchAddressViewModel 
          // SearchAddressViewModel shares the NavigationRepo singleton with MapBoxMapViewModel,
          // and it alone also gets the NavigationSearchRepo.
          return (T) new SearchAddressViewModel(viewModelCImpl.apiRepo(), singletonCImpl.provideSharedPreferencesProvider.get(), singletonCImpl.provideCurrentUserRepoProvider.get(), singletonCImpl.provideNavigationSearchRepoProvider.get(), singletonCImpl.provideNavigationRepoProvider.get());

          // Reached only if an id outside 0 to 20 was assigned in initialize; the id is carried in
          // the error.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Builder for an activity component, created by the retained component; the activity must be set
  // before build().
  private static final class ActivityCBuilder implements App_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public App_HiltComponents.ActivityC build() {
      // Throws if activity(...) was not called, so every activity component is tied to a non-null
      // activity.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }
  }

  // Activity-level component. It declares no bindings of its own; it creates fragment and view
  // builders and supplies the ViewModel keys and factory inputs.
  private static final class ActivityCImpl extends App_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    /**
     * The activity passed in is not stored; only the ancestor references are kept.
     */
    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Pairs the set of Hilt ViewModel keys with a new ViewModelCBuilder. The factory uses the key
     * set to decide whether a requested class is one it should build, then builds a ViewModel
     * component to do so.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Set<String> getViewModelKeys() {
      // Each KeyModule provide() call returns that ViewModel's key. The 21 keys here must line up
      // with the 21 map entries in getHiltViewModelMap; a class present in one list but not the
      // other would leave a gap between them.
      return ImmutableSet.<String>of(BonusPointsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CameraActionsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CameraCommentsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CommentsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), EditProfileViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LeaderBoardViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LiveChatViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LoginViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MainViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ManageCardsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ManageSubscriptionViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MapBoxMapViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MenuFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide(), NotificationsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PatrolActionsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PaymentViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PreferencesViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ProfileViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RateUsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ReportCameraViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SearchAddressViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // A new builder on each call, so no ViewModel component is shared between requests.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Passes this activity component down, so fragment components reach activity scope through
      // activityCImpl.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // View components made here get the activity as their closest ancestor, not a fragment.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * The body is empty: no field of LoginActivity is set by this component.
     */
    @Override
    public void injectLoginActivity(LoginActivity loginActivity) {
    }

    /**
     * Also empty, so MainActivity gets nothing through this call.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
    }
  }

  // Builder for a fragment component; build() needs the fragment and ties the component to the
  // current activity component.
  private static final class FragmentCBuilder implements App_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public App_HiltComponents.FragmentC build() {
      // Throws if fragment(...) was not called before build().
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }
  }

  // Fragment-level component. Most inject methods have empty bodies; MapboxMapFragment,
  // AboutAppFragment and GuidedTourFragment are the three that get a field set, in each case the
  // singleton SharedPreferences.
  private static final class FragmentCImpl extends App_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    /**
     * The fragment argument is not kept; the component holds only its ancestors.
     */
    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Empty body: no field of AddNewCardFragment is set by this component; the same holds for
     * every inject method below whose body is empty.
     */
    @Override
    public void injectAddNewCardFragment(AddNewCardFragment addNewCardFragment) {
    }

    @Override
    public void injectBonusPointsFragment(BonusPointsFragment bonusPointsFragment) {
    }

    @Override
    public void injectCameraActionsFragment(CameraActionsFragment cameraActionsFragment) {
    }

    @Override
    public void injectCameraCommentsFragment(CameraCommentsFragment cameraCommentsFragment) {
    }

    @Override
    public void injectEditProfileFragment(EditProfileFragment editProfileFragment) {
    }

    @Override
    public void injectImageViewerFragment(ImageViewerFragment imageViewerFragment) {
    }

    @Override
    public void injectLeaderboardFragment(LeaderboardFragment leaderboardFragment) {
    }

    @Override
    public void injectLiveChatFragment(LiveChatFragment liveChatFragment) {
    }

    @Override
    public void injectManageCardsFragment(ManageCardsFragment manageCardsFragment) {
    }

    @Override
    public void injectManageSubscriptionFragment(
        ManageSubscriptionFragment manageSubscriptionFragment) {
    }

    @Override
    public void injectMapboxMapFragment(MapboxMapFragment mapboxMapFragment) {
      // Hands off to the private helper, which sets the shared preferences; the helper's return
      // value is not used here.
      injectMapboxMapFragment2(mapboxMapFragment);
    }

    @Override
    public void injectMenuFragment(MenuFragment menuFragment) {
    }

    @Override
    public void injectNotificationsFragment(NotificationsFragment notificationsFragment) {
    }

    @Override
    public void injectPatrolActionsFragment(PatrolActionsFragment patrolActionsFragment) {
    }

    @Override
    public void injectPatrolCommentsFragment(PatrolCommentsFragment patrolCommentsFragment) {
    }

    @Override
    public void injectPaymentFragment(PaymentFragment paymentFragment) {
    }

    @Override
    public void injectPreferencesFragment(PreferencesFragment preferencesFragment) {
    }

    @Override
    public void injectProfileFragment(ProfileFragment profileFragment) {
    }

    @Override
    public void injectRateUsDialog(RateUsDialog rateUsDialog) {
    }

    @Override
    public void injectRedeemFragment(RedeemFragment redeemFragment) {
    }

    @Override
    public void injectReportCameraFragment(ReportCameraFragment reportCameraFragment) {
    }

    @Override
    public void injectSearchAddressFragment(SearchAddressFragment searchAddressFragment) {
    }

    @Override
    public void injectSettingsFragment(SettingsFragment settingsFragment) {
    }

    @Override
    public void injectAboutAppFragment(AboutAppFragment aboutAppFragment) {
      // Goes through the same single-field helper pattern as the map fragment.
      injectAboutAppFragment2(aboutAppFragment);
    }

    @Override
    public void injectGuidedTourFragment(GuidedTourFragment guidedTourFragment) {
      injectGuidedTourFragment2(guidedTourFragment);
    }

    @Override
    public void injectSplashFragment(SplashFragment splashFragment) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Defers to the activity so that every fragment in an activity resolves ViewModels through
      // the same key set and builder type.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Passes this fragment component as the nearest ancestor of views created inside the
      // fragment.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    /**
     * Sets one field from the singleton SharedPreferences provider; the first call to get()
     * creates the preferences, and every later call returns the same object.
     */
    private MapboxMapFragment injectMapboxMapFragment2(MapboxMapFragment instance) {
      MapboxMapFragment_MembersInjector.injectSharedPrefs(instance, singletonCImpl.provideSharedPreferencesProvider.get());
      return instance;
    }

    /**
     * Same single injection as the map fragment, for AboutAppFragment.
     */
    private AboutAppFragment injectAboutAppFragment2(AboutAppFragment instance) {
      AboutAppFragment_MembersInjector.injectSharedPrefs(instance, singletonCImpl.provideSharedPreferencesProvider.get());
      return instance;
    }

    /**
     * Same single injection again, for GuidedTourFragment; all three fragments end up holding the
     * same SharedPreferences instance.
     */
    private GuidedTourFragment injectGuidedTourFragment2(GuidedTourFragment instance) {
      GuidedTourFragment_MembersInjector.injectSharedPrefs(instance, singletonCImpl.provideSharedPreferencesProvider.get());
      return instance;
    }
  }

  // Builder for a view component attached straight to an activity, as opposed to
  // ViewWithFragmentCBuilder, which also carries a fragment.
  private static final class ViewCBuilder implements App_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public App_HiltComponents.ViewC build() {
      // Fails if view(...) was not called, as in the other builders.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }
  }

  // Stores only ancestor references; it offers no bindings of its own, and the view is not kept.
  private static final class ViewCImpl extends App_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  // Needs no input besides the singleton, so build() can never fail a requirement check.
  private static final class ActivityRetainedCBuilder implements App_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public App_HiltComponents.ActivityRetainedC build() {
      // Each build() makes a new retained component, with its own cached lifecycle.
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  // Component that survives configuration changes; it owns one ActivityRetainedLifecycle and makes
  // the activity builders below it.
  private static final class ActivityRetainedCImpl extends App_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Wrapped in DoubleCheck, so every call to getActivityRetainedLifecycle on one component
     * returns the same object.
     */
    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // The DoubleCheck wrapper is what makes this lifecycle a single instance per retained
      // component rather than a new one per call.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each activity component made here shares this retained component, and through it the same
      // lifecycle object.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The first call creates the lifecycle through case 0 below, and later calls return the
      // cached value.
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * A one-case version of the switching pattern; id 0 is the only valid value.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // Asks Hilt's lifecycle module for a new lifecycle object; the caching comes from the
          // DoubleCheck wrapper in initialize, not from here.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Thrown only if an id other than 0 was used in initialize.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Builder for a service component; the Service must be set before build().
  private static final class ServiceCBuilder implements App_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public App_HiltComponents.ServiceC build() {
      // Throws if service(...) was not called.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }
  }

  // Service-level component that fills the fields of the two services by member injection.
  private static final class ServiceCImpl extends App_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    /**
     * The service parameter is not stored; only the singleton reference is kept.
     */
    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }

    /**
     * Works like ViewModelCImpl.apiRepo: a new ApiRepo per call around the shared ApiInterface, so
     * each service gets its own wrapper.
     */
    private ApiRepo apiRepo() {
      return new ApiRepo(singletonCImpl.provideApiProvider.get());
    }

    @Override
    public void injectCoreLocationService(CoreLocationService coreLocationService) {
      // Delegates to the helper; the returned instance is not used.
      injectCoreLocationService2(coreLocationService);
    }

    @Override
    public void injectFirebasePushService(FirebasePushService firebasePushService) {
      injectFirebasePushService2(firebasePushService);
    }

    /**
     * Sets six fields in a fixed sequence. Only the ApiRepo is new; the preferences, the
     * current-user repository and the patrol, camera and bonus-point repositories are the same
     * singletons the ViewModels use.
     */
    private CoreLocationService injectCoreLocationService2(CoreLocationService instance) {
      // Creating the ApiRepo here can trigger the first creation of the ApiInterface, and through
      // it the interceptor and the preferences, if nothing has asked for them yet.
      CoreLocationService_MembersInjector.injectApiRepo(instance, apiRepo());
      CoreLocationService_MembersInjector.injectSp(instance, singletonCImpl.provideSharedPreferencesProvider.get());
      CoreLocationService_MembersInjector.injectCurrentUserRepo(instance, singletonCImpl.provideCurrentUserRepoProvider.get());
      CoreLocationService_MembersInjector.injectPatrolRepository(instance, singletonCImpl.providePatrolRepositoryProvider.get());
      CoreLocationService_MembersInjector.injectCameraRepository(instance, singletonCImpl.provideCameraRepositoryProvider.get());
      CoreLocationService_MembersInjector.injectBonusPointRepository(instance, singletonCImpl.provideBonusPointsRepoProvider.get());
      return instance;
    }

    /**
     * Sets ten fields. The push service receives every repository it may update, namely the
     * notifications, messages and both comment repositories, so its updates go to the same
     * singletons the screens read.
     */
    private FirebasePushService injectFirebasePushService2(FirebasePushService instance) {
      FirebasePushService_MembersInjector.injectApiRepo(instance, apiRepo());
      FirebasePushService_MembersInjector.injectCurrentUserRepo(instance, singletonCImpl.provideCurrentUserRepoProvider.get());
      FirebasePushService_MembersInjector.injectPatrolRepository(instance, singletonCImpl.providePatrolRepositoryProvider.get());
      FirebasePushService_MembersInjector.injectCameraRepository(instance, singletonCImpl.provideCameraRepositoryProvider.get());
      FirebasePushService_MembersInjector.injectBonusPointRepo(instance, singletonCImpl.provideBonusPointsRepoProvider.get());
      FirebasePushService_MembersInjector.injectNotificationsRepo(instance, singletonCImpl.provideNotificationsRepoProvider.get());
      FirebasePushService_MembersInjector.injectMessagesRepo(instance, singletonCImpl.provideMessagesRepoProvider.get());
      FirebasePushService_MembersInjector.injectPatrolCommentsRepo(instance, singletonCImpl.providePatrolCommentsRepoProvider.get());
      FirebasePushService_MembersInjector.injectCameraCommentsRepo(instance, singletonCImpl.provideCameraCommentsRepoProvider.get());
      FirebasePushService_MembersInjector.injectSp(instance, singletonCImpl.provideSharedPreferencesProvider.get());
      return instance;
    }
  }

  // Root component that owns the app-wide objects. Each binding is a DoubleCheck-wrapped
  // SwitchingProvider, so it is created on its first get() and reused from then on by every child
  // component.
  private static final class SingletonCImpl extends App_HiltComponents.SingletonC {
    /**
     * Kept so that the context can be read on demand by cases 0, 1 and 2 of the SwitchingProvider.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * Read only by case 0, which builds the SharedPreferences from it.
     */
    private final SharedPreferencesModule sharedPreferencesModule;

    private final SingletonCImpl singletonCImpl = this;

    /**
     * Every Provider field below is assigned once in initialize and read by the child components
     * through their singletonCImpl reference.
     */
    private Provider<SharedPreferences> provideSharedPreferencesProvider;

    private Provider<DefaultInterceptor> provideDefaultInterceptorProvider;

    /**
     * The one ApiInterface behind every ApiRepo created in the ViewModel and service components.
     */
    private Provider<ApiInterface> provideApiProvider;

    private Provider<CurrentUserRepo> provideCurrentUserRepoProvider;

    private Provider<PatrolActionsRepo> providePatrolActionsRepoProvider;

    private Provider<AdsRepo> provideAdsRepoProvider;

    private Provider<CameraCommentsRepo> provideCameraCommentsRepoProvider;

    private Provider<PatrolCommentsRepo> providePatrolCommentsRepoProvider;

    private Provider<PatrolRepository> providePatrolRepositoryProvider;

    private Provider<MessagesRepo> provideMessagesRepoProvider;

    private Provider<CardPricesRepo> provideCardPricesRepoProvider;

    private Provider<PointPricesRepo> providePointPricesRepoProvider;

    private Provider<MapStateRepo> provideMapStateRepoProvider;

    private Provider<CreditCardsRepo> provideCreditCardsRepoProvider;

    private Provider<CameraRepository> provideCameraRepositoryProvider;

    private Provider<PotentialPatrolRepository> providePotentialPatrolRepositoryProvider;

    private Provider<BonusPointRepository> provideBonusPointsRepoProvider;

    private Provider<TrafficJamRepository> provideTrafficJamRepositoryProvider;

    private Provider<NavigationRepo> provideNavigationRepoProvider;

    private Provider<NotificationsRepo> provideNotificationsRepoProvider;

    private Provider<NavigationSearchRepo> provideNavigationSearchRepoProvider;

    /**
     * Storing the modules before initialize matters only in principle, since no provider runs
     * until someone calls get().
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam,
        SharedPreferencesModule sharedPreferencesModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      this.sharedPreferencesModule = sharedPreferencesModuleParam;
      initialize(applicationContextModuleParam, sharedPreferencesModuleParam);

    }

    /**
     * The ids do not follow field order: the interceptor (id 2) is assigned before the API (id 1),
     * whose case reads the interceptor provider. Any get() happens only after construction ends,
     * when every field is set, so no provider sees a null field.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam,
        final SharedPreferencesModule sharedPreferencesModuleParam) {
      // DoubleCheck caches the first result of the wrapped SwitchingProvider, so all later get()
      // calls, from any component, return that same object.
      this.provideSharedPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<SharedPreferences>(singletonCImpl, 0));
      this.provideDefaultInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<DefaultInterceptor>(singletonCImpl, 2));
      // On the first get(), case 1 asks for the interceptor, and case 2 in turn asks for the
      // preferences. One API request can therefore create three singletons, in the order
      // SharedPreferences, DefaultInterceptor, ApiInterface.
      this.provideApiProvider = DoubleCheck.provider(new SwitchingProvider<ApiInterface>(singletonCImpl, 1));
      // Ids 3 to 20 wrap factories that take no arguments, so their order here has no effect on
      // creation.
      this.provideCurrentUserRepoProvider = DoubleCheck.provider(new SwitchingProvider<CurrentUserRepo>(singletonCImpl, 3));
      this.providePatrolActionsRepoProvider = DoubleCheck.provider(new SwitchingProvider<PatrolActionsRepo>(singletonCImpl, 4));
      this.provideAdsRepoProvider = DoubleCheck.provider(new SwitchingProvider<AdsRepo>(singletonCImpl, 5));
      this.provideCameraCommentsRepoProvider = DoubleCheck.provider(new SwitchingProvider<CameraCommentsRepo>(singletonCImpl, 6));
      this.providePatrolCommentsRepoProvider = DoubleCheck.provider(new SwitchingProvider<PatrolCommentsRepo>(singletonCImpl, 7));
      this.providePatrolRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PatrolRepository>(singletonCImpl, 8));
      this.provideMessagesRepoProvider = DoubleCheck.provider(new SwitchingProvider<MessagesRepo>(singletonCImpl, 9));
      this.provideCardPricesRepoProvider = DoubleCheck.provider(new SwitchingProvider<CardPricesRepo>(singletonCImpl, 10));
      this.providePointPricesRepoProvider = DoubleCheck.provider(new SwitchingProvider<PointPricesRepo>(singletonCImpl, 11));
      this.provideMapStateRepoProvider = DoubleCheck.provider(new SwitchingProvider<MapStateRepo>(singletonCImpl, 12));
      this.provideCreditCardsRepoProvider = DoubleCheck.provider(new SwitchingProvider<CreditCardsRepo>(singletonCImpl, 13));
      this.provideCameraRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<CameraRepository>(singletonCImpl, 14));
      this.providePotentialPatrolRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PotentialPatrolRepository>(singletonCImpl, 15));
      this.provideBonusPointsRepoProvider = DoubleCheck.provider(new SwitchingProvider<BonusPointRepository>(singletonCImpl, 16));
      this.provideTrafficJamRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<TrafficJamRepository>(singletonCImpl, 17));
      this.provideNavigationRepoProvider = DoubleCheck.provider(new SwitchingProvider<NavigationRepo>(singletonCImpl, 18));
      this.provideNotificationsRepoProvider = DoubleCheck.provider(new SwitchingProvider<NotificationsRepo>(singletonCImpl, 19));
      this.provideNavigationSearchRepoProvider = DoubleCheck.provider(new SwitchingProvider<NavigationSearchRepo>(singletonCImpl, 20));
    }

    @Override
    public void injectApp(App app) {
      // Delegates to the helper; the returned instance is not used.
      injectApp2(app);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // Returns an empty set, so no module adds a value to this flag set for Hilt to read.
      return ImmutableSet.<Boolean>of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call returns a new builder; Hilt holds the retained component it builds.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // A new builder per service, so each service gets its own ServiceCImpl over the same
      // singletons.
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Sets three fields on the application object. The preferences and the API come from the
     * cached providers, while the CoreLocationService comes straight from the AppModule factory on
     * each call, with no caching in this component.
     */
    private App injectApp2(App instance) {
      App_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
      // Asking for the API here creates the interceptor and the preferences if they do not exist
      // yet, which is the case at first injection, before any screen has run.
      App_MembersInjector.injectApiInterface(instance, provideApiProvider.get());
      App_MembersInjector.injectCoreLocationService(instance, AppModule_GetCoreLocationServiceFactory.getCoreLocationService());
      return instance;
    }

    /**
     * The root's switching provider; each id builds exactly one binding, and the DoubleCheck
     * wrapper in initialize ensures that happens at most once per id.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        // Each case returns the new object behind an unchecked cast; the case comment names the
        // type that the paired field expects.
        switch (id) {
          case 0: // android.content.SharedPreferences 
          // Builds the preferences from the stored module and the application Context; the context
          // is taken from its module again on each call instead of being cached here.
          return (T) SharedPreferencesModule_ProvideSharedPreferencesFactory.provideSharedPreferences(singletonCImpl.sharedPreferencesModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 1: // com.tallarix.nasapatrola.data.api.ApiInterface 
          // The API client gets the Context and the singleton interceptor, so every request from
          // every ApiRepo passes through that one interceptor.
          return (T) AppModule_ProvideApiFactory.provideApi(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideDefaultInterceptorProvider.get());

          case 2: // com.tallarix.nasapatrola.data.DefaultInterceptor 
          // The interceptor is built with the shared preferences, so it and the rest of the app
          // read the same preference store.
          return (T) AppModule_ProvideDefaultInterceptorFactory.provideDefaultInterceptor(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideSharedPreferencesProvider.get());

          case 3: // com.tallarix.nasapatrola.data.repository.CurrentUserRepo 
          // Cases 3 through 20 call static AppModule factories that take no arguments; being
          // wrapped in DoubleCheck is the only thing that makes each result a single shared
          // instance.
          return (T) AppModule_ProvideCurrentUserRepoFactory.provideCurrentUserRepo();

          case 4: // com.tallarix.nasapatrola.data.repository.PatrolActionsRepo 
          return (T) AppModule_ProvidePatrolActionsRepoFactory.providePatrolActionsRepo();

          case 5: // com.tallarix.nasapatrola.data.repository.AdsRepo 
          return (T) AppModule_ProvideAdsRepoFactory.provideAdsRepo();

          case 6: // com.tallarix.nasapatrola.data.repository.CameraCommentsRepo 
          return (T) AppModule_ProvideCameraCommentsRepoFactory.provideCameraCommentsRepo();

          case 7: // com.tallarix.nasapatrola.data.repository.PatrolCommentsRepo 
          return (T) AppModule_ProvidePatrolCommentsRepoFactory.providePatrolCommentsRepo();

          case 8: // com.tallarix.nasapatrola.data.repository.new_repos.PatrolRepository 
          return (T) AppModule_ProvidePatrolRepositoryFactory.providePatrolRepository();

          case 9: // com.tallarix.nasapatrola.data.repository.MessagesRepo 
          return (T) AppModule_ProvideMessagesRepoFactory.provideMessagesRepo();

          case 10: // com.tallarix.nasapatrola.data.repository.CardPricesRepo 
          return (T) AppModule_ProvideCardPricesRepoFactory.provideCardPricesRepo();

          case 11: // com.tallarix.nasapatrola.data.repository.PointPricesRepo 
          return (T) AppModule_ProvidePointPricesRepoFactory.providePointPricesRepo();

          case 12: // com.tallarix.nasapatrola.data.repository.MapStateRepo 
          return (T) AppModule_ProvideMapStateRepoFactory.provideMapStateRepo();

          case 13: // com.tallarix.nasapatrola.data.repository.CreditCardsRepo 
          return (T) AppModule_ProvideCreditCardsRepoFactory.provideCreditCardsRepo();

          case 14: // com.tallarix.nasapatrola.data.repository.new_repos.CameraRepository 
          return (T) AppModule_ProvideCameraRepositoryFactory.provideCameraRepository();

          case 15: // com.tallarix.nasapatrola.data.repository.new_repos.PotentialPatrolRepository 
          return (T) AppModule_ProvidePotentialPatrolRepositoryFactory.providePotentialPatrolRepository();

          case 16: // com.tallarix.nasapatrola.data.repository.new_repos.BonusPointRepository 
          // The field name says BonusPoints while the type is BonusPointRepository; the services
          // and MapBoxMapViewModel all draw this one instance through
          // provideBonusPointsRepoProvider.
          return (T) AppModule_ProvideBonusPointsRepoFactory.provideBonusPointsRepo();

          case 17: // com.tallarix.nasapatrola.data.repository.new_repos.TrafficJamRepository 
          return (T) AppModule_ProvideTrafficJamRepositoryFactory.provideTrafficJamRepository();

          case 18: // com.tallarix.nasapatrola.data.repository.NavigationRepo 
          return (T) AppModule_ProvideNavigationRepoFactory.provideNavigationRepo();

          case 19: // com.tallarix.nasapatrola.data.repository.NotificationsRepo 
          return (T) AppModule_ProvideNotificationsRepoFactory.provideNotificationsRepo();

          case 20: // com.tallarix.nasapatrola.data.repository.NavigationSearchRepo 
          return (T) AppModule_ProvideNavigationSearchRepoFactory.provideNavigationSearchRepo();

          // Reached only for an id outside 0 to 20, which initialize never assigns.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
