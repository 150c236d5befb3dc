/*
 * Creates a FirebaseSignalingBlocked from the provided database, a new object per get.
 */
package co.rallavia.android.chatandroll.data.firebase;

import com.google.firebase.database.FirebaseDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseSignalingBlocked_Factory
    implements Factory<FirebaseSignalingBlocked> {
  private final Provider<FirebaseDatabase> firebaseDatabaseProvider;

  public FirebaseSignalingBlocked_Factory(
      Provider<FirebaseDatabase> firebaseDatabaseProvider) {
    assert firebaseDatabaseProvider != null;
    this.firebaseDatabaseProvider = firebaseDatabaseProvider;
  }

  @Override
  public FirebaseSignalingBlocked get() {
    // The component wraps this factory in DoubleCheck, so there this line runs once and every get
    // through the outer provider returns that single instance.
    return new FirebaseSignalingBlocked(firebaseDatabaseProvider.get());
  }

  public static Factory<FirebaseSignalingBlocked> create(
      Provider<FirebaseDatabase> firebaseDatabaseProvider) {
    return new FirebaseSignalingBlocked_Factory(firebaseDatabaseProvider);
  }
}
