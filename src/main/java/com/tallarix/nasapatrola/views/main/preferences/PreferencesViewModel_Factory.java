package com.tallarix.nasapatrola.views.main.preferences;

import android.content.SharedPreferences;

import com.tallarix.nasapatrola.data.repository.CurrentUserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesViewModel_Factory implements Factory<PreferencesViewModel> {
  private final Provider<SharedPreferences> spProvider;

  private final Provider<CurrentUserRepo> currentUserRepoProvider;

  public PreferencesViewModel_Factory(Provider<SharedPreferences> spProvider,
      Provider<CurrentUserRepo> currentUserRepoProvider) {
    this.spProvider = spProvider;
    this.currentUserRepoProvider = currentUserRepoProvider;
  }

  @Override
  public PreferencesViewModel get() {
    return newInstance(spProvider.get(), currentUserRepoProvider.get());
  }

  public static PreferencesViewModel_Factory create(Provider<SharedPreferences> spProvider,
      Provider<CurrentUserRepo> currentUserRepoProvider) {
    return new PreferencesViewModel_Factory(spProvider, currentUserRepoProvider);
  }

  public static PreferencesViewModel newInstance(SharedPreferences sp,
      CurrentUserRepo currentUserRepo) {
    return new PreferencesViewModel(sp, currentUserRepo);
  }
}
