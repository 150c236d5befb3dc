package co.rallavia.android.chatandroll.data.firebase

import co.rallavia.android.chatandroll.CURRENT_DEVICE_UUID

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

import io.reactivex.Completable
import io.reactivex.Observable

import javax.inject.Inject

import org.webrtc.SessionDescription

/**
 * A session description as it is stored: its sender, its type and its SDP text.
 */
data class SessionDescriptionFirebase(val senderUuid: String = "", val type: String = "", val description: String = "") {

    fun toSessionDescription() = SessionDescription(SessionDescription.Type.valueOf(type), description)
}

/**
 * Each value written at this node, taken off the database once it is read.
 */
internal fun <T : Any> DatabaseReference.rxTakeValues(valueType: Class<T>): Observable<T> =
        Observable.create { emitter ->
            val listener = addValueEventListener(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    val value = dataSnapshot.getValue(valueType) ?: return
                    this@rxTakeValues.removeValue()
                    emitter.onNext(value)
                }

                override fun onCancelled(databaseError: DatabaseError) {
                    emitter.onError(databaseError.toException())
                }
            })
            emitter.setCancellable { removeEventListener(listener) }
        }

class FirebaseSignalingOffers @Inject constructor(firebaseDatabase: FirebaseDatabase) {

    companion object {
        private const val OFFERS = "offers"
    }

    private val database: FirebaseDatabase = firebaseDatabase

    private fun buildDevicePath(uid: String) = "$OFFERS/$uid"

    /**
     * Makes this device's offer to the recipient.
     */
    fun create(recipientUuid: String, localSessionDescription: SessionDescription): Completable {
        return Completable.fromAction {
            database.getReference(buildDevicePath(recipientUuid)).setValue(SessionDescriptionFirebase(
                    CURRENT_DEVICE_UUID, localSessionDescription.type.name, localSessionDescription.description))
        }
    }

    /**
     * Each offer made to this device, with the id of its sender.
     */
    fun listenForNewOffersWithUuid(): Observable<Pair<SessionDescription, String>> {
        return database.getReference(buildDevicePath(CURRENT_DEVICE_UUID))
                .rxTakeValues(SessionDescriptionFirebase::class.java)
                .map { Pair(it.toSessionDescription(), it.senderUuid) }
    }
}
