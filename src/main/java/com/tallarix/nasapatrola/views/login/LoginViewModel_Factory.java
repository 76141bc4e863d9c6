package com.tallarix.nasapatrola.views.login;

import android.content.SharedPreferences;

import com.tallarix.nasapatrola.data.api.ApiRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<ApiRepo> apiRepoProvider;

  private final Provider<SharedPreferences> spProvider;

  public LoginViewModel_Factory(Provider<ApiRepo> apiRepoProvider,
      Provider<SharedPreferences> spProvider) {
    this.apiRepoProvider = apiRepoProvider;
    this.spProvider = spProvider;
  }

  @Override
  public LoginViewModel get() {
    return newInstance(apiRepoProvider.get(), spProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<ApiRepo> apiRepoProvider,
      Provider<SharedPreferences> spProvider) {
    return new LoginViewModel_Factory(apiRepoProvider, spProvider);
  }

  public static LoginViewModel newInstance(ApiRepo apiRepo, SharedPreferences sp) {
    return new LoginViewModel(apiRepo, sp);
  }
}
