/*
 * Makes a FirebaseIceServers around the database taken from its provider; no instance is kept, so
 * every get returns a new object.
 */
package co.rallavia.android.chatandroll.data.firebase;

import com.google.firebase.database.FirebaseDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseIceServers_Factory implements Factory<FirebaseIceServers> {
  private final Provider<FirebaseDatabase> firebaseDatabaseProvider;

  public FirebaseIceServers_Factory(Provider<FirebaseDatabase> firebaseDatabaseProvider) {
    assert firebaseDatabaseProvider != null;
    this.firebaseDatabaseProvider = firebaseDatabaseProvider;
  }

  @Override
  public FirebaseIceServers get() {
    // The database is read at call time, so in the component all these objects share the single
    // DoubleCheck-held database.
    return new FirebaseIceServers(firebaseDatabaseProvider.get());
  }

  public static Factory<FirebaseIceServers> create(
      Provider<FirebaseDatabase> firebaseDatabaseProvider) {
    return new FirebaseIceServers_Factory(firebaseDatabaseProvider);
  }
}
