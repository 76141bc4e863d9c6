package com.tallarix.nasapatrola.services;

import android.content.SharedPreferences;

import com.tallarix.nasapatrola.data.api.ApiRepo;
import com.tallarix.nasapatrola.data.repository.CameraCommentsRepo;
import com.tallarix.nasapatrola.data.repository.CurrentUserRepo;
import com.tallarix.nasapatrola.data.repository.MessagesRepo;
import com.tallarix.nasapatrola.data.repository.NotificationsRepo;
import com.tallarix.nasapatrola.data.repository.PatrolCommentsRepo;
import com.tallarix.nasapatrola.data.repository.new_repos.BonusPointRepository;
import com.tallarix.nasapatrola.data.repository.new_repos.CameraRepository;
import com.tallarix.nasapatrola.data.repository.new_repos.PatrolRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirebasePushService_MembersInjector implements MembersInjector<FirebasePushService> {
  private final Provider<ApiRepo> apiRepoProvider;

  private final Provider<CurrentUserRepo> currentUserRepoProvider;

  private final Provider<PatrolRepository> patrolRepositoryProvider;

  private final Provider<CameraRepository> cameraRepositoryProvider;

  private final Provider<BonusPointRepository> bonusPointRepoProvider;

  private final Provider<NotificationsRepo> notificationsRepoProvider;

  private final Provider<MessagesRepo> messagesRepoProvider;

  private final Provider<PatrolCommentsRepo> patrolCommentsRepoProvider;

  private final Provider<CameraCommentsRepo> cameraCommentsRepoProvider;

  private final Provider<SharedPreferences> spProvider;

  public FirebasePushService_MembersInjector(Provider<ApiRepo> apiRepoProvider,
      Provider<CurrentUserRepo> currentUserRepoProvider,
      Provider<PatrolRepository> patrolRepositoryProvider,
      Provider<CameraRepository> cameraRepositoryProvider,
      Provider<BonusPointRepository> bonusPointRepoProvider,
      Provider<NotificationsRepo> notificationsRepoProvider,
      Provider<MessagesRepo> messagesRepoProvider,
      Provider<PatrolCommentsRepo> patrolCommentsRepoProvider,
      Provider<CameraCommentsRepo> cameraCommentsRepoProvider,
      Provider<SharedPreferences> spProvider) {
    this.apiRepoProvider = apiRepoProvider;
    this.currentUserRepoProvider = currentUserRepoProvider;
    this.patrolRepositoryProvider = patrolRepositoryProvider;
    this.cameraRepositoryProvider = cameraRepositoryProvider;
    this.bonusPointRepoProvider = bonusPointRepoProvider;
    this.notificationsRepoProvider = notificationsRepoProvider;
    this.messagesRepoProvider = messagesRepoProvider;
    this.patrolCommentsRepoProvider = patrolCommentsRepoProvider;
    this.cameraCommentsRepoProvider = cameraCommentsRepoProvider;
    this.spProvider = spProvider;
  }

  public static MembersInjector<FirebasePushService> create(Provider<ApiRepo> apiRepoProvider,
      Provider<CurrentUserRepo> currentUserRepoProvider,
      Provider<PatrolRepository> patrolRepositoryProvider,
      Provider<CameraRepository> cameraRepositoryProvider,
      Provider<BonusPointRepository> bonusPointRepoProvider,
      Provider<NotificationsRepo> notificationsRepoProvider,
      Provider<MessagesRepo> messagesRepoProvider,
      Provider<PatrolCommentsRepo> patrolCommentsRepoProvider,
      Provider<CameraCommentsRepo> cameraCommentsRepoProvider,
      Provider<SharedPreferences> spProvider) {
    return new FirebasePushService_MembersInjector(apiRepoProvider, currentUserRepoProvider, patrolRepositoryProvider, cameraRepositoryProvider, bonusPointRepoProvider, notificationsRepoProvider, messagesRepoProvider, patrolCommentsRepoProvider, cameraCommentsRepoProvider, spProvider);
  }

  @Override
  public void injectMembers(FirebasePushService instance) {
    injectApiRepo(instance, apiRepoProvider.get());
    injectCurrentUserRepo(instance, currentUserRepoProvider.get());
    injectPatrolRepository(instance, patrolRepositoryProvider.get());
    injectCameraRepository(instance, cameraRepositoryProvider.get());
    injectBonusPointRepo(instance, bonusPointRepoProvider.get());
    injectNotificationsRepo(instance, notificationsRepoProvider.get());
    injectMessagesRepo(instance, messagesRepoProvider.get());
    injectPatrolCommentsRepo(instance, patrolCommentsRepoProvider.get());
    injectCameraCommentsRepo(instance, cameraCommentsRepoProvider.get());
    injectSp(instance, spProvider.get());
  }

  public static void injectApiRepo(FirebasePushService instance, ApiRepo apiRepo) {
    instance.apiRepo = apiRepo;
  }

  public static void injectCurrentUserRepo(FirebasePushService instance,
      CurrentUserRepo currentUserRepo) {
    instance.currentUserRepo = currentUserRepo;
  }

  public static void injectPatrolRepository(FirebasePushService instance,
      PatrolRepository patrolRepository) {
    instance.patrolRepository = patrolRepository;
  }

  public static void injectCameraRepository(FirebasePushService instance,
      CameraRepository cameraRepository) {
    instance.cameraRepository = cameraRepository;
  }

  public static void injectBonusPointRepo(FirebasePushService instance,
      BonusPointRepository bonusPointRepo) {
    instance.bonusPointRepo = bonusPointRepo;
  }

  public static void injectNotificationsRepo(FirebasePushService instance,
      NotificationsRepo notificationsRepo) {
    instance.notificationsRepo = notificationsRepo;
  }

  public static void injectMessagesRepo(FirebasePushService instance, MessagesRepo messagesRepo) {
    instance.messagesRepo = messagesRepo;
  }

  public static void injectPatrolCommentsRepo(FirebasePushService instance,
      PatrolCommentsRepo patrolCommentsRepo) {
    instance.patrolCommentsRepo = patrolCommentsRepo;
  }

  public static void injectCameraCommentsRepo(FirebasePushService instance,
      CameraCommentsRepo cameraCommentsRepo) {
    instance.cameraCommentsRepo = cameraCommentsRepo;
  }

  public static void injectSp(FirebasePushService instance, SharedPreferences sp) {
    instance.sp = sp;
  }
}
