/*
 * Produces a FirebaseSignalingBlockedDisconnect over the database from its provider; each get
 * builds a new object and asks the provider again, so sharing depends entirely on how that
 * provider is scoped.
 */
package co.rallavia.android.chatandroll.data.firebase;

import com.google.firebase.database.FirebaseDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseSignalingBlockedDisconnect_Factory
    implements Factory<FirebaseSignalingBlockedDisconnect> {
  private final Provider<FirebaseDatabase> firebaseDatabaseProvider;

  public FirebaseSignalingBlockedDisconnect_Factory(
      Provider<FirebaseDatabase> firebaseDatabaseProvider) {
    // Checked only when assertions are enabled; with them off a null provider passes and fails at
    // get.
    assert firebaseDatabaseProvider != null;
    this.firebaseDatabaseProvider = firebaseDatabaseProvider;
  }

  @Override
  public FirebaseSignalingBlockedDisconnect get() {
    return new FirebaseSignalingBlockedDisconnect(firebaseDatabaseProvider.get());
  }

  public static Factory<FirebaseSignalingBlockedDisconnect> create(
      Provider<FirebaseDatabase> firebaseDatabaseProvider) {
    return new FirebaseSignalingBlockedDisconnect_Factory(firebaseDatabaseProvider);
  }
}
