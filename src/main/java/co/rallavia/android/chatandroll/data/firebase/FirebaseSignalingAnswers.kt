package co.rallavia.android.chatandroll.data.firebase

import co.rallavia.android.chatandroll.CURRENT_DEVICE_UUID

import com.google.firebase.database.FirebaseDatabase

import io.reactivex.Completable
import io.reactivex.Observable

import javax.inject.Inject

import org.webrtc.SessionDescription

class FirebaseSignalingAnswers @Inject constructor(firebaseDatabase: FirebaseDatabase) {

    companion object {
        private const val ANSWERS = "answers"
    }

    private val database: FirebaseDatabase = firebaseDatabase

    private fun buildDevicePath(uid: String) = "$ANSWERS/$uid"

    /**
     * Answers the recipient's offer.
     */
    fun create(recipientUuid: String, localSessionDescription: SessionDescription): Completable {
        return Completable.fromAction {
            database.getReference(buildDevicePath(recipientUuid)).setValue(SessionDescriptionFirebase(
                    CURRENT_DEVICE_UUID, localSessionDescription.type.name, localSessionDescription.description))
        }
    }

    /**
     * Each answer made to this device, with the id of its sender.
     */
    fun listenForNewAnswers(): Observable<Pair<SessionDescription, String>> {
        return database.getReference(buildDevicePath(CURRENT_DEVICE_UUID))
                .rxTakeValues(SessionDescriptionFirebase::class.java)
                .map { Pair(it.toSessionDescription(), it.senderUuid) }
    }
}
