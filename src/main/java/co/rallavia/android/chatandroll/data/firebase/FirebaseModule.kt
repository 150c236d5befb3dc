/*
 * Provides Dagger with one FirebaseDatabase instance for the whole graph, so every injected
 * signaling class shares the same database handle.
 */
package co.rallavia.android.chatandroll.data.firebase

import com.google.firebase.database.FirebaseDatabase

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class FirebaseModule {

    @Provides
    @Singleton
    fun provideFirebaseDatabase() : FirebaseDatabase {
        return FirebaseDatabase.getInstance()
    }
}
