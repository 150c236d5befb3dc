/*
 * Creates a FirebaseSignalingOffers over the provided database; each get yields a fresh object.
 */
package co.rallavia.android.chatandroll.data.firebase;

import com.google.firebase.database.FirebaseDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseSignalingOffers_Factory implements Factory<FirebaseSignalingOffers> {
  private final Provider<FirebaseDatabase> firebaseDatabaseProvider;

  public FirebaseSignalingOffers_Factory(Provider<FirebaseDatabase> firebaseDatabaseProvider) {
    assert firebaseDatabaseProvider != null;
    this.firebaseDatabaseProvider = firebaseDatabaseProvider;
  }

  @Override
  public FirebaseSignalingOffers get() {
    // Left unwrapped in the component, so every controller built there receives its own offers
    // object, while the database underneath stays the single shared one.
    return new FirebaseSignalingOffers(firebaseDatabaseProvider.get());
  }

  public static Factory<FirebaseSignalingOffers> create(
      Provider<FirebaseDatabase> firebaseDatabaseProvider) {
    return new FirebaseSignalingOffers_Factory(firebaseDatabaseProvider);
  }
}
