/*
 * Writes a block record for this device under the blocked_devices node of a Firebase Realtime
 * Database. storeBlock fills the entry at this device's uid with a record that names otherUid and
 * carries status ISSUE and a reconnect request. It then completes the write step and continues
 * into a Maybe that never emits, completes or fails, so a subscriber simply stays subscribed.
 * connect only re-enables the database connection through goOnline.
 */
package co.rallavia.android.chatandroll.data.firebase

import android.util.Log

import co.rallavia.android.chatandroll.CURRENT_DEVICE_UUID
import co.rallavia.android.chatandroll.ISSUE
import co.rallavia.android.chatandroll.otherUid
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
class FirebaseSignalingBlocked @Inject constructor(firebaseDatabase: FirebaseDatabase) {

    companion object {
        private const val BLOCKED_DEVICES = "blocked_devices"
    }

    private val database: FirebaseDatabase = firebaseDatabase

    private fun buildDevicePath(uid: String) = "$BLOCKED_DEVICES/$uid"

    fun storeBlock(): Maybe<String> {
            return Completable.create {
                // Keyed by this device's own uid, so a later storeBlock from the same device
                // overwrites its earlier block entry.
                val blockedReference = database.getReference(buildDevicePath(CURRENT_DEVICE_UUID))
                blockedReference.setValue(RouletteConnectionNameFirebase())
                Log.e("TAG", "FirebaseSignalingBlocked other uid$otherUid")
                // Replaces the empty record written just above at the same path; name and gender
                // are fixed literals here, while uid is the other device's id rather than this
                // one.
                blockedReference.setValue(RouletteConnectionFirebase(false, name = "name", gender = "gender", isRequestReconnect = true, uid = otherUid, status = ISSUE))
                // Runs right after both writes are issued, without waiting for the server to
                // acknowledge them.
                it.onComplete()
            }.andThen(neverCompletingMaybe())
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
