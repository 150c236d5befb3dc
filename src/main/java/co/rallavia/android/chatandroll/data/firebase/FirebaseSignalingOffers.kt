/*
 * Sends WebRTC session descriptions through Firebase. A description goes to "<node>/<recipient
 * id>" as a SessionDescriptionFirebase holding the sender id, the type name and the SDP text. The
 * recipient's listener rebuilds it, emits it with the sender id and deletes it.
 * FirebaseSignalingOffers and FirebaseSignalingAnswers differ only in the node name.
 */
package co.rallavia.android.chatandroll.data.firebase

import co.rallavia.android.chatandroll.CURRENT_DEVICE_UUID
import co.rallavia.android.chatandroll.common.extension.rxTakeValues

import com.google.firebase.database.FirebaseDatabase

import io.reactivex.Completable
import io.reactivex.Observable

import javax.inject.Inject

import org.webrtc.SessionDescription

/**
 * A session description as it is stored: its sender, its type and its SDP text.
 */
data class SessionDescriptionFirebase(val senderUuid: String = "", val type: String = "", val description: String = "") {

    /**
     * type holds the enum name written by create: OFFER goes out as "OFFER" and comes back through
     * valueOf. Any other text throws IllegalArgumentException.
     */
    fun toSessionDescription() = SessionDescription(SessionDescription.Type.valueOf(type), description)
}

/**
 * Session descriptions sent to a device, kept under one node and keyed by the receiving device.
 */
open class FirebaseSessionDescriptions(private val database: FirebaseDatabase, private val node: String) {

    private fun buildDevicePath(uid: String) = "$node/$uid"

    /**
     * Sends this device's session description to the recipient.
     */
    fun create(recipientUuid: String, localSessionDescription: SessionDescription): Completable {
        return Completable.fromAction {
            // There is one slot per recipient, so a second description overwrites one that has not
            // yet been read.
            database.getReference(buildDevicePath(recipientUuid)).setValue(SessionDescriptionFirebase(
                    CURRENT_DEVICE_UUID, localSessionDescription.type.name, localSessionDescription.description))
        }
    }

    /**
     * Each session description sent to this device, with the id of its sender.
     */
    protected fun listen(): Observable<Pair<SessionDescription, String>> {
        return database.getReference(buildDevicePath(CURRENT_DEVICE_UUID))
                .rxTakeValues(SessionDescriptionFirebase::class.java)
                .map { Pair(it.toSessionDescription(), it.senderUuid) }
    }
}

class FirebaseSignalingOffers @Inject constructor(firebaseDatabase: FirebaseDatabase)
    : FirebaseSessionDescriptions(firebaseDatabase, "offers") {

    /**
     * Each offer made to this device, with the id of its sender.
     */
    fun listenForNewOffersWithUuid() = listen()
}
