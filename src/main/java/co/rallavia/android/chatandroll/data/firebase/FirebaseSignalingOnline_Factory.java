/*
 * Wraps the provided database in a new FirebaseSignalingOnline each time get is called.
 */
package co.rallavia.android.chatandroll.data.firebase;

import com.google.firebase.database.FirebaseDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseSignalingOnline_Factory implements Factory<FirebaseSignalingOnline> {
  private final Provider<FirebaseDatabase> firebaseDatabaseProvider;

  public FirebaseSignalingOnline_Factory(Provider<FirebaseDatabase> firebaseDatabaseProvider) {
    assert firebaseDatabaseProvider != null;
    this.firebaseDatabaseProvider = firebaseDatabaseProvider;
  }

  @Override
  public FirebaseSignalingOnline get() {
    // The component puts this factory behind DoubleCheck, so there this constructor runs once, the
    // database is read only then, and all video subcomponents share the result.
    return new FirebaseSignalingOnline(firebaseDatabaseProvider.get());
  }

  public static Factory<FirebaseSignalingOnline> create(
      Provider<FirebaseDatabase> firebaseDatabaseProvider) {
    return new FirebaseSignalingOnline_Factory(firebaseDatabaseProvider);
  }
}
