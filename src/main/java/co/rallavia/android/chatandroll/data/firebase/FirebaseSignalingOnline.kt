/*
 * Keeps this device's presence under "active_devices/<device id>" and picks call partners from
 * that list. setOnlineAndRetrieveRandomDevice writes the entry, asks the server to delete it on
 * connection loss, then reads the whole list once and picks a random free device. setInCall flags
 * the entry so other devices skip it, and disconnect deletes the entry. VideoFragment reads the
 * same node for its online list.
 */
package co.rallavia.android.chatandroll.data.firebase

import co.rallavia.android.chatandroll.CURRENT_DEVICE_UUID
import co.rallavia.android.chatandroll.app.App
import co.rallavia.android.chatandroll.common.extension.rxSingleValue
import co.rallavia.android.chatandroll.data.model.RouletteConnectionFirebase
import co.rallavia.android.chatandroll.feature.main.video.Activelist

import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.GenericTypeIndicator

import io.reactivex.Completable
import io.reactivex.Maybe

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FirebaseSignalingOnline @Inject constructor(firebaseDatabase: FirebaseDatabase) {

    companion object {
        private const val ACTIVE_DEVICES = "active_devices"
        private const val STATUS_ACTIVE = "active"
        private const val IN_CALL = "inCall"
    }

    private val database: FirebaseDatabase = firebaseDatabase

    private fun buildDevicePath(uid: String) = "$ACTIVE_DEVICES/$uid"

    /**
     * Puts this device online, then picks a random other online device that is not in a call;
     * empty when there is none. The writes run on each subscription.
     */
    fun setOnlineAndRetrieveRandomDevice(): Maybe<String> {
        return Completable.create {
            val connection = database.getReference(buildDevicePath(CURRENT_DEVICE_UUID))
            // The server deletes this device's entry when the connection drops.
            connection.onDisconnect().removeValue()
            // Name and gender come from App.Factory, so loadNameAndGender must have run first; the
            // entry starts with inCall false.
            connection.setValue(RouletteConnectionFirebase(false, name = App.Factory.name, gender = App.Factory.gender, isRequestReconnect = false, uid = CURRENT_DEVICE_UUID, status = STATUS_ACTIVE))
            // Completes right after the writes are issued, without waiting for the server;
            // chooseRandomDevice then skips this device's own entry by its id.
            it.onComplete()
        }.andThen(chooseRandomDevice())
    }

    /**
     * Marks this device as in a call, so that no other device picks it.
     */
    fun setInCall(): Completable {
        return Completable.fromAction {
            // Writes only the inCall child and leaves the rest of the entry as it was set when
            // going online.
            database.getReference("${buildDevicePath(CURRENT_DEVICE_UUID)}/$IN_CALL").setValue(true)
        }
    }

    /**
     * Takes this device off the online list.
     */
    fun disconnect(): Completable {
        return Completable.fromAction {
            database.getReference(buildDevicePath(CURRENT_DEVICE_UUID)).removeValue()
        }
    }

    private fun chooseRandomDevice(): Maybe<String> {
        // When the node is absent, the read completes empty and the flatMap never runs.
        return database.getReference(ACTIVE_DEVICES)
                .rxSingleValue(object : GenericTypeIndicator<Map<String, Activelist>>() {})
                .flatMap { devices ->
                    val uuid = devices.filter { (uid, device) -> uid != CURRENT_DEVICE_UUID && device.inCall != true }
                            .keys.shuffled().firstOrNull()
                    if (uuid == null) Maybe.empty() else Maybe.just(uuid)
                }
    }
}
