/*
 * Supplies the FirebaseDatabase by calling the module's provideFirebaseDatabase on each get and
 * rejecting a null result with NullPointerException.
 */
package co.rallavia.android.chatandroll.data.firebase;

import com.google.firebase.database.FirebaseDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseModule_ProvideFirebaseDatabaseFactory
    implements Factory<FirebaseDatabase> {
  private final FirebaseModule module;

  public FirebaseModule_ProvideFirebaseDatabaseFactory(FirebaseModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public FirebaseDatabase get() {
    // Repeated calls reach the module again; the component wraps this factory in DoubleCheck, so
    // there it runs once per component.
    return Preconditions.checkNotNull(
        module.provideFirebaseDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FirebaseDatabase> create(FirebaseModule module) {
    return new FirebaseModule_ProvideFirebaseDatabaseFactory(module);
  }
}
