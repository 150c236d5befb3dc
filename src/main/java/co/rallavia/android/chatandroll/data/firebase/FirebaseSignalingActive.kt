/*
 * Marks this device as present under the active_devices node of a Firebase Realtime Database and
 * toggles the database connection. setActiveAndRetrieveRandomDevice registers removal on
 * disconnect and writes the device record. It then continues into a Maybe that never emits,
 * completes or fails, so subscribers simply stay subscribed. disconnect and connect call goOffline
 * and goOnline on the injected database, which affects every reference sharing it.
 */
package co.rallavia.android.chatandroll.data.firebase

import co.rallavia.android.chatandroll.CURRENT_DEVICE_UUID
import co.rallavia.android.chatandroll.app.App
import co.rallavia.android.chatandroll.data.model.RouletteConnectionFirebase
import co.rallavia.android.chatandroll.data.model.RouletteConnectionNameFirebase

import com.google.firebase.database.FirebaseDatabase

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.MaybeOnSubscribe

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FirebaseSignalingActive @Inject constructor(firebaseDatabase: FirebaseDatabase) {

    companion object {
        private const val ACTIVE_DEVICES = "active_devices"
        private const val STATUS_ACTIVE = "active"
    }

    private val database: FirebaseDatabase = firebaseDatabase

    private fun buildDevicePath(uid: String) = "$ACTIVE_DEVICES/$uid"

    fun setActiveAndRetrieveRandomDevice(): Maybe<String> {
            return Completable.create {
                val connection = database.getReference(buildDevicePath(CURRENT_DEVICE_UUID))
                // Queued before the writes, so the server deletes this device's entry once this
                // client's connection ends.
                connection.onDisconnect().removeValue()
                connection.setValue(RouletteConnectionNameFirebase())
                // Overwrites the empty record written just above at the same path with this
                // device's uid, name, gender and active status.
                connection.setValue(RouletteConnectionFirebase(false, name = App.Factory.name, gender = App.Factory.gender, isRequestReconnect = false, uid = CURRENT_DEVICE_UUID, status = STATUS_ACTIVE))
                // Completes as soon as the writes are issued, without waiting for the server to
                // confirm them.
                it.onComplete()
            }.andThen(neverCompletingMaybe())
    }

    fun disconnect(): Completable {
            return Completable.fromAction {
                database.goOffline()
            }
    }

    fun connect(): Completable {
        return Completable.fromAction {
            database.goOnline()
        }
    }

    private fun neverCompletingMaybe(): Maybe<String> {
        return Maybe.create(EmptyMaybeSubscriber.instance)
    }

    private class EmptyMaybeSubscriber : MaybeOnSubscribe<String> {

        override fun subscribe(emitter: MaybeEmitter<String>) {
            //no-op
        }

        companion object {
            val instance = EmptyMaybeSubscriber()
        }
    }
}
