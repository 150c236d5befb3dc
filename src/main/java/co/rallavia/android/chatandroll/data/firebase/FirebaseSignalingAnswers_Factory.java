/*
 * Turns the provided database into a new FirebaseSignalingAnswers each time get runs, holding only
 * the provider between calls.
 */
package co.rallavia.android.chatandroll.data.firebase;

import com.google.firebase.database.FirebaseDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseSignalingAnswers_Factory implements Factory<FirebaseSignalingAnswers> {
  private final Provider<FirebaseDatabase> firebaseDatabaseProvider;

  public FirebaseSignalingAnswers_Factory(Provider<FirebaseDatabase> firebaseDatabaseProvider) {
    assert firebaseDatabaseProvider != null;
    this.firebaseDatabaseProvider = firebaseDatabaseProvider;
  }

  @Override
  public FirebaseSignalingAnswers get() {
    // Used unwrapped by the component, so every WebRtcServiceController built there gets its own
    // answers object, all on the same shared database.
    return new FirebaseSignalingAnswers(firebaseDatabaseProvider.get());
  }

  public static Factory<FirebaseSignalingAnswers> create(
      Provider<FirebaseDatabase> firebaseDatabaseProvider) {
    return new FirebaseSignalingAnswers_Factory(firebaseDatabaseProvider);
  }
}
