/*
 * Exchanges ICE candidates through "ice_candidates/<recipient id>". send pushes each candidate as
 * a new child, so candidates pile up instead of overwriting each other. get watches this device's
 * node and emits each candidate from one sender once. Candidates are not deleted as they are read;
 * remove clears the whole node, for every sender, in one write.
 */
package co.rallavia.android.chatandroll.data.firebase

import co.rallavia.android.chatandroll.CURRENT_DEVICE_UUID

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

import io.reactivex.Completable
import io.reactivex.Observable

import javax.inject.Inject
import javax.inject.Singleton

import org.webrtc.IceCandidate

/**
 * A candidate as it is stored, with its sender.
 */
data class IceCandidateFirebase(val senderUuid: String = "", val sdpMid: String = "", val sdpMLineIndex: Int = 0, val sdp: String = "") {

    /**
     * The arguments follow WebRTC's IceCandidate order: sdpMid, line index, then SDP.
     */
    fun toIceCandidate() = IceCandidate(sdpMid, sdpMLineIndex, sdp)
}

@Singleton
class RandomFirebaseIceCandidates @Inject constructor(firebaseDatabase: FirebaseDatabase) {

    companion object {
        private const val ICE_CANDIDATES = "ice_candidates"
    }

    private val database: FirebaseDatabase = firebaseDatabase

    private fun buildDevicePath(uid: String) = "$ICE_CANDIDATES/$uid"

    /**
     * Adds one of this device's candidates to those of the recipient.
     */
    fun send(recipientUuid: String, iceCandidate: IceCandidate): Completable {
        return Completable.fromAction {
            // push() makes a fresh key under the recipient, so several candidates sent in a row
            // all stay.
            database.getReference(buildDevicePath(recipientUuid)).push().setValue(IceCandidateFirebase(
                    CURRENT_DEVICE_UUID, iceCandidate.sdpMid, iceCandidate.sdpMLineIndex, iceCandidate.sdp))
        }
    }

    /**
     * Each candidate that the sender gave this device, once, those already there first.
     */
    fun get(senderUuid: String): Observable<IceCandidate> {
        return Observable.create { emitter ->
            val reference = database.getReference(buildDevicePath(CURRENT_DEVICE_UUID))
            // Holds, per subscription, the keys already handled, because the value listener hands
            // over the whole node on every change.
            val seenKeys = HashSet<String>()
            val listener = reference.addValueEventListener(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    for (child in dataSnapshot.children) {
                        val candidate = child.getValue(IceCandidateFirebase::class.java)
                        // add runs first, so a key is recorded even when its candidate is empty or
                        // comes from another sender, and it is never looked at again. With k1 from
                        // X and k2 from Y, and k3 from X added later, get(X) emits k1 and then
                        // only k3.
                        if (seenKeys.add(child.key!!) && candidate != null && candidate.senderUuid == senderUuid) {
                            emitter.onNext(candidate.toIceCandidate())
                        }
                    }
                }

                override fun onCancelled(databaseError: DatabaseError) {
                    emitter.onError(databaseError.toException())
                }
            })
            // Disposing stops the listener; the candidates stay on the database.
            emitter.setCancellable { reference.removeEventListener(listener) }
        }
    }

    /**
     * Takes the candidates given to this device off the database.
     */
    fun remove(): Completable {
        return Completable.fromAction {
            database.getReference(buildDevicePath(CURRENT_DEVICE_UUID)).removeValue()
        }
    }
}
