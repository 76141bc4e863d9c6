package com.tallarix.nasapatrola.services;

import android.content.SharedPreferences;

import com.tallarix.nasapatrola.data.api.ApiRepo;
import com.tallarix.nasapatrola.data.repository.CurrentUserRepo;
import com.tallarix.nasapatrola.data.repository.new_repos.BonusPointRepository;
import com.tallarix.nasapatrola.data.repository.new_repos.CameraRepository;
import com.tallarix.nasapatrola.data.repository.new_repos.PatrolRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CoreLocationService_MembersInjector implements MembersInjector<CoreLocationService> {
  private final Provider<ApiRepo> apiRepoProvider;

  private final Provider<SharedPreferences> spProvider;

  private final Provider<CurrentUserRepo> currentUserRepoProvider;

  private final Provider<PatrolRepository> patrolRepositoryProvider;

  private final Provider<CameraRepository> cameraRepositoryProvider;

  private final Provider<BonusPointRepository> bonusPointRepositoryProvider;

  public CoreLocationService_MembersInjector(Provider<ApiRepo> apiRepoProvider,
      Provider<SharedPreferences> spProvider, Provider<CurrentUserRepo> currentUserRepoProvider,
      Provider<PatrolRepository> patrolRepositoryProvider,
      Provider<CameraRepository> cameraRepositoryProvider,
      Provider<BonusPointRepository> bonusPointRepositoryProvider) {
    this.apiRepoProvider = apiRepoProvider;
    this.spProvider = spProvider;
    this.currentUserRepoProvider = currentUserRepoProvider;
    this.patrolRepositoryProvider = patrolRepositoryProvider;
    this.cameraRepositoryProvider = cameraRepositoryProvider;
    this.bonusPointRepositoryProvider = bonusPointRepositoryProvider;
  }

  public static MembersInjector<CoreLocationService> create(Provider<ApiRepo> apiRepoProvider,
      Provider<SharedPreferences> spProvider, Provider<CurrentUserRepo> currentUserRepoProvider,
      Provider<PatrolRepository> patrolRepositoryProvider,
      Provider<CameraRepository> cameraRepositoryProvider,
      Provider<BonusPointRepository> bonusPointRepositoryProvider) {
    return new CoreLocationService_MembersInjector(apiRepoProvider, spProvider, currentUserRepoProvider, patrolRepositoryProvider, cameraRepositoryProvider, bonusPointRepositoryProvider);
  }

  @Override
  public void injectMembers(CoreLocationService instance) {
    injectApiRepo(instance, apiRepoProvider.get());
    injectSp(instance, spProvider.get());
    injectCurrentUserRepo(instance, currentUserRepoProvider.get());
    injectPatrolRepository(instance, patrolRepositoryProvider.get());
    injectCameraRepository(instance, cameraRepositoryProvider.get());
    injectBonusPointRepository(instance, bonusPointRepositoryProvider.get());
  }

  public static void injectApiRepo(CoreLocationService instance, ApiRepo apiRepo) {
    instance.apiRepo = apiRepo;
  }

  public static void injectSp(CoreLocationService instance, SharedPreferences sp) {
    instance.sp = sp;
  }

  public static void injectCurrentUserRepo(CoreLocationService instance,
      CurrentUserRepo currentUserRepo) {
    instance.currentUserRepo = currentUserRepo;
  }

  public static void injectPatrolRepository(CoreLocationService instance,
      PatrolRepository patrolRepository) {
    instance.patrolRepository = patrolRepository;
  }

  public static void injectCameraRepository(CoreLocationService instance,
      CameraRepository cameraRepository) {
    instance.cameraRepository = cameraRepository;
  }

  public static void injectBonusPointRepository(CoreLocationService instance,
      BonusPointRepository bonusPointRepository) {
    instance.bonusPointRepository = bonusPointRepository;
  }
}
