/*
 * Sends and receives end-of-call notices through "disconnect_orders/<device id>". The sender
 * writes its own id into the partner's slot, and the partner's listener takes the id off and emits
 * it.
 */
package co.rallavia.android.chatandroll.data.firebase

import co.rallavia.android.chatandroll.CURRENT_DEVICE_UUID
import co.rallavia.android.chatandroll.common.extension.rxTakeValues

import com.google.firebase.database.FirebaseDatabase

import io.reactivex.Completable
import io.reactivex.Observable

import javax.inject.Inject

class FirebaseSignalingDisconnect @Inject constructor(firebaseDatabase: FirebaseDatabase) {

    companion object {
        private const val DISCONNECT_ORDERS = "disconnect_orders"
    }

    private val database: FirebaseDatabase = firebaseDatabase

    private fun buildDevicePath(uid: String) = "$DISCONNECT_ORDERS/$uid"

    /**
     * Tells the partner that this device ended the call.
     */
    fun sendDisconnectOrderToOtherParty(recipientUuid: String): Completable {
        return Completable.fromAction {
            // A second order sent before the first is read overwrites it. The Completable ends
            // once the write is issued, not once it is confirmed.
            database.getReference(buildDevicePath(recipientUuid)).setValue(CURRENT_DEVICE_UUID)
        }
    }

    /**
     * The id of each device that ends its call with this one.
     */
    fun listenForDisconnectOrders(): Observable<String> {
        // An order already waiting when listening starts is emitted at once.
        return database.getReference(buildDevicePath(CURRENT_DEVICE_UUID)).rxTakeValues(String::class.java)
    }
}
