/*
 * Fetches the ICE server list stored under one Firebase database node and turns each stored entry
 * into a WebRTC PeerConnection.IceServer, returning the list as an RxJava Maybe.
 */
package co.rallavia.android.chatandroll.data.firebase

import co.rallavia.android.chatandroll.common.extension.rxSingleValue
import co.rallavia.android.chatandroll.data.model.IceServerFirebase
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.GenericTypeIndicator
import io.reactivex.Maybe
import javax.inject.Inject
import org.webrtc.PeerConnection

class FirebaseIceServers @Inject constructor(firebaseDatabase: FirebaseDatabase) {

    private val firebaseIceServersReference: DatabaseReference
        get() = iceServersReferenceLazy.value
    /**
     * The database reference is resolved only on the first read through the getter above, and that
     * same reference is reused for every later call to getIceServers.
     */
    private val iceServersReferenceLazy = lazy { firebaseDatabase.getReference(ICE_SERVERS_REFERENCE) }

    fun getIceServers(): Maybe<List<PeerConnection.IceServer>> =
            firebaseIceServersReference
                    .rxSingleValue(object : GenericTypeIndicator<List<IceServerFirebase>>() {})
                    .map { it.map { server -> server.toIceServer() } }


    companion object {
        private const val ICE_SERVERS_REFERENCE = "ice_servers"
    }
}
