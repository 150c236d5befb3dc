/*
 * Feeds data messages straight to the messaging service and inspects the notification it posts. A
 * loopback HTTP server answers every path with the same png bytes and records each requested path,
 * so the tests can tell which pictures the service fetched. receive waits for notification 1,
 * checks its title and returns the Intent behind its content PendingIntent; each test then checks
 * where that Intent leads.
 */
package co.rallavia.android.chatandroll.data.firebase

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.util.Base64

import co.rallavia.android.chatandroll.feature.main.NameActivity

import com.google.firebase.messaging.RemoteMessage
import com.squareup.picasso.PicassoProvider
import com.sun.net.httpserver.HttpServer

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FirebaseMessagingServiceClassTest {

    private val png = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0)
    /**
     * Synchronized, because the server's own thread adds to it while the test thread reads it.
     */
    private val requested = java.util.Collections.synchronizedList(mutableListOf<String>())
    /**
     * Port 0 lets the system pick a free port, which is read back into host; binding to loopback
     * keeps the server off outside interfaces.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange ->
            requested.add(exchange.requestURI.path)
            exchange.sendResponseHeaders(200, png.size.toLong())
            exchange.responseBody.write(png)
            exchange.close()
        }
        start()
    }
    private val host = "http://localhost:${server.address.port}"
    private val notificationManager = RuntimeEnvironment.getApplication()
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @After
    fun stopServer() = server.stop(0)

    private fun receive(vararg data: Pair<String, String>): Intent {
        // Android creates the manifest's providers at start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val service = Robolectric.buildService(FirebaseMessagingServiceClass::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("sender").setData(mapOf(*data)).build())
        // Pictures load on background threads, so the loop alternates between advancing the fake
        // main looper and real sleeps until a notification appears or ten real seconds pass.
        val deadline = System.currentTimeMillis() + 10_000
        while (shadowOf(notificationManager).size() == 0 && System.currentTimeMillis() < deadline) {
            // Picasso's dispatcher hands its results over after a delay on the (fake) clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        // If no notification appeared in time, this lookup finds nothing and the test fails here.
        val notification = shadowOf(notificationManager).getNotification(1)
        assertEquals("Hello", shadowOf(notification).contentTitle)
        return shadowOf(notification.contentIntent).savedIntent
    }

    @Test
    fun messageWithAppUrlFetchesBothPicturesAndOpensTheUrl() {
        val intent = receive("title" to "Hello", "msg" to "Body", "image" to "$host/image.png",
                "iconimage" to "$host/icon.png", "appurl" to "https://store.example/app")
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://store.example/app", intent.dataString)
        assertEquals(true, requested.containsAll(listOf("/icon.png", "/image.png")))
    }

    @Test
    fun messageWithoutAppUrlOpensNameActivityWithTheTitle() {
        val intent = receive("title" to "Hello", "msg" to "Body", "image" to "$host/image.png")
        assertEquals(NameActivity::class.java.name, intent.component!!.className)
        assertEquals("Hello", intent.getStringExtra("title"))
    }
}
