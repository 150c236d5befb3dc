/*
 * Creates a FirebaseSignalingActiveDisconnect bound to the database from its provider and keeps
 * nothing between calls, so each get yields a separate object over whatever database the provider
 * returns.
 */
package co.rallavia.android.chatandroll.data.firebase;

import com.google.firebase.database.FirebaseDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseSignalingActiveDisconnect_Factory
    implements Factory<FirebaseSignalingActiveDisconnect> {
  private final Provider<FirebaseDatabase> firebaseDatabaseProvider;

  public FirebaseSignalingActiveDisconnect_Factory(
      Provider<FirebaseDatabase> firebaseDatabaseProvider) {
    // Verified only with assertions on; a null provider otherwise fails with NullPointerException
    // at the first get.
    assert firebaseDatabaseProvider != null;
    this.firebaseDatabaseProvider = firebaseDatabaseProvider;
  }

  @Override
  public FirebaseSignalingActiveDisconnect get() {
    return new FirebaseSignalingActiveDisconnect(firebaseDatabaseProvider.get());
  }

  public static Factory<FirebaseSignalingActiveDisconnect> create(
      Provider<FirebaseDatabase> firebaseDatabaseProvider) {
    return new FirebaseSignalingActiveDisconnect_Factory(firebaseDatabaseProvider);
  }
}
