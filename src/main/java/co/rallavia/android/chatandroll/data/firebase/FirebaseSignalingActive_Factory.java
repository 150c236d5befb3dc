/*
 * Wraps the provided FirebaseDatabase in a new FirebaseSignalingActive on every get; sharing, if
 * wanted, has to come from wrapping this factory in DoubleCheck.
 */
package co.rallavia.android.chatandroll.data.firebase;

import com.google.firebase.database.FirebaseDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseSignalingActive_Factory implements Factory<FirebaseSignalingActive> {
  private final Provider<FirebaseDatabase> firebaseDatabaseProvider;

  public FirebaseSignalingActive_Factory(Provider<FirebaseDatabase> firebaseDatabaseProvider) {
    assert firebaseDatabaseProvider != null;
    this.firebaseDatabaseProvider = firebaseDatabaseProvider;
  }

  @Override
  public FirebaseSignalingActive get() {
    // The provider is consulted per call rather than at construction, so the database may be
    // created lazily.
    return new FirebaseSignalingActive(firebaseDatabaseProvider.get());
  }

  public static Factory<FirebaseSignalingActive> create(
      Provider<FirebaseDatabase> firebaseDatabaseProvider) {
    return new FirebaseSignalingActive_Factory(firebaseDatabaseProvider);
  }
}
