/*
 * Checks FirebaseIceServers against the Firebase database under Robolectric. With the tree
 * cleared, the stream must complete without emitting. With two entries written under ice_servers,
 * it must emit one list in write order, and the second entry must keep its username and password.
 */
package co.rallavia.android.chatandroll.data.firebase

import android.os.Looper

import co.rallavia.android.chatandroll.data.model.IceServerFirebase

import com.google.firebase.database.FirebaseDatabase

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FirebaseIceServersTest {

    @Test
    fun iceServersAreReadInOrderAndAbsentOnesGiveNothing() {
        val database = FirebaseDatabase.getInstance()
        database.reference.removeValue()
        val empty = FirebaseIceServers(database).getIceServers().test()
        // The read reports back on the main looper, so the looper must be idled before the
        // observer can hold a result.
        shadowOf(Looper.getMainLooper()).idle()
        empty.assertNoValues().assertComplete()

        database.getReference("ice_servers").setValue(listOf(
                IceServerFirebase("stun:stun.example:3478"),
                IceServerFirebase("turn:turn.example:3478", "user", "secret")))
        val servers = FirebaseIceServers(database).getIceServers().test()
        shadowOf(Looper.getMainLooper()).idle()
        // single fails unless exactly one list was emitted.
        val read = servers.values().single()
        assertEquals(listOf("stun:stun.example:3478", "turn:turn.example:3478"), read.map { it.uri })
        assertEquals("user", read[1].username)
        assertEquals("secret", read[1].password)
    }
}
