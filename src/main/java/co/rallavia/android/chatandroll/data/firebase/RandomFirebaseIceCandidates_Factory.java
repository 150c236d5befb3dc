/*
 * Creates a RandomFirebaseIceCandidates over the database from its provider, a new instance per
 * get.
 */
package co.rallavia.android.chatandroll.data.firebase;

import com.google.firebase.database.FirebaseDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RandomFirebaseIceCandidates_Factory
    implements Factory<RandomFirebaseIceCandidates> {
  private final Provider<FirebaseDatabase> firebaseDatabaseProvider;

  public RandomFirebaseIceCandidates_Factory(
      Provider<FirebaseDatabase> firebaseDatabaseProvider) {
    assert firebaseDatabaseProvider != null;
    this.firebaseDatabaseProvider = firebaseDatabaseProvider;
  }

  @Override
  public RandomFirebaseIceCandidates get() {
    // In the component this factory sits behind DoubleCheck, so only the first get reaches this
    // line and every WebRtcServiceController built there shares that one candidates object.
    return new RandomFirebaseIceCandidates(firebaseDatabaseProvider.get());
  }

  public static Factory<RandomFirebaseIceCandidates> create(
      Provider<FirebaseDatabase> firebaseDatabaseProvider) {
    return new RandomFirebaseIceCandidates_Factory(firebaseDatabaseProvider);
  }
}
