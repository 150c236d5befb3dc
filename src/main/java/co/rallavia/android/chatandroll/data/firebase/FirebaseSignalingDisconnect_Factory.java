/*
 * Builds a FirebaseSignalingDisconnect over the database taken from its provider, creating a new
 * object on every get.
 */
package co.rallavia.android.chatandroll.data.firebase;

import com.google.firebase.database.FirebaseDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseSignalingDisconnect_Factory
    implements Factory<FirebaseSignalingDisconnect> {
  private final Provider<FirebaseDatabase> firebaseDatabaseProvider;

  public FirebaseSignalingDisconnect_Factory(
      Provider<FirebaseDatabase> firebaseDatabaseProvider) {
    assert firebaseDatabaseProvider != null;
    this.firebaseDatabaseProvider = firebaseDatabaseProvider;
  }

  @Override
  public FirebaseSignalingDisconnect get() {
    // The video subcomponent uses this factory without DoubleCheck, so each of its disconnect gets
    // yields a separate object on the one shared database.
    return new FirebaseSignalingDisconnect(firebaseDatabaseProvider.get());
  }

  public static Factory<FirebaseSignalingDisconnect> create(
      Provider<FirebaseDatabase> firebaseDatabaseProvider) {
    return new FirebaseSignalingDisconnect_Factory(firebaseDatabaseProvider);
  }
}
