/*
 * Turns incoming Firebase Cloud Messaging messages into one big-picture system notification.
 * onMessageReceived copies the data payload into mutable properties. handleMessageData then either
 * shows the notification at once with the bundled logo, or starts an asynchronous Picasso chain on
 * the main thread: the icon target loads first, then the image target, and the image target
 * finally calls showNotification. The targets read those shared properties when their loads
 * finish, so the properties must hold the message values before the loads start.
 */
package co.rallavia.android.chatandroll.data.firebase

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import co.rallavia.android.chatandroll.R
import co.rallavia.android.chatandroll.feature.main.NameActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.net.HttpURLConnection
import java.net.URL

class FirebaseMessagingServiceClass : FirebaseMessagingService() {

    private val tag = "FirebaseMessageService"
    /**
     * These are properties rather than locals because the Picasso targets read them later, on the
     * main thread, after handleMessageData has returned.
     */
    var title: String? = null
    var msg: String? = null
    var image: String? = null
    var appurl: String? = null
    var iconimage: String? = null
    internal var pendingIntent: PendingIntent? = null
    var bitmap: Bitmap? = null
    var iconBitmap: Bitmap? = null
    var bmp1: Bitmap? = null
    var bmp: Bitmap? = null
    var bmpurl: Bitmap? = null
    /**
     * Both the channel and every notification use this id, so they must keep matching for the
     * notification to appear on Android O and later.
     */
    private val channelId = "RANDOMFC_CHANNEL"
    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        // handleMessageData reads the same data map itself and may already start the notification
        // path, so the assignments after it store the same values again.
        if (remoteMessage!!.data.isNotEmpty()) {
            handleMessageData(remoteMessage)
            title = remoteMessage.data["title"]
            msg = remoteMessage.data["msg"]
            image = remoteMessage.data["image"]
            appurl = remoteMessage.data["appurl"]
        }
        // Even when the message has a notification payload, the text and links are still taken
        // from the data map, not from the notification block.
        if (remoteMessage.notification != null) {
            title = remoteMessage.data["title"]
            msg = remoteMessage.data["msg"]
            image = remoteMessage.data["image"]
            appurl = remoteMessage.data["appurl"]
        }
        Log.e("TAG", "appurl" + appurl)
        bitmap = (resources.getDrawable(R.drawable.ic_logo) as BitmapDrawable).bitmap
        bmp = (resources.getDrawable(R.drawable.ic_logo) as BitmapDrawable).bitmap
        bitmap = (resources.getDrawable(R.drawable.ic_logo) as BitmapDrawable).bitmap
        // The download runs on the calling thread, and bmpurl becomes null on any failure.
        bmpurl = getBitmapfromUrl(image!!)
    }

    /**
     * Loads "iconimage" first and keeps it in iconBitmap, then chains the load of "image" into
     * target. This order matters because target reads iconBitmap.
     */
    var iconTarget: Target = object : Target {
        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom) {
            iconBitmap = bitmap
            Picasso.get().load(image).into(target)
        }

        // A failed icon load ends the chain, so the image is never loaded and no notification is
        // shown.
        override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {}
        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
    }
    var target: Target = object : Target {
        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom) {
            // The "image" bitmap becomes the big picture and iconBitmap the large icon.
            showNotification(title!!, msg!!, bitmap!!, iconBitmap!!, appurl!!)
        }

        // If the image fails to load, a message that has an appurl produces no notification.
        override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {}
        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
    }


    /**
     * appurl chooses the path. With a link, the notification comes from the target chain. Without
     * one, the bundled logo serves as both the picture and the icon, and the empty url makes
     * showNotification open NameActivity.
     */
    private fun handleMessageData(message: RemoteMessage) {
        val data = message.data
        title = data["title"]
        msg = data["msg"]
        image = data["image"]
        iconimage = data["iconimage"]
        appurl = data["appurl"]
        if (appurl != null) {
            // Picasso's into(Target) has to be called on the main thread, so the load is posted to
            // the main looper instead of running on the messaging thread.
            val mainHandler = Handler(Looper.getMainLooper())
            mainHandler.post {
                Picasso.get().load(iconimage).into(this.iconTarget)
            }
        } else {
            bmp = (resources.getDrawable(R.drawable.ic_logo) as BitmapDrawable).bitmap
            showNotification(title!!, msg!!, bmp!!, bmp!!, "")
        }
    }


    /**
     * Every call posts with id 1, so each new message replaces the previous notification instead
     * of adding another one.
     */
    private fun showNotification(contentTitle: String, contentText: String, bigPicture: Bitmap, largeIcon: Bitmap, url: String) {
        var intent: Intent
        // The channel has to exist before posting on Android O and later; creating it again with
        // the same id does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        }
        // A non-empty url is opened with ACTION_VIEW by whichever app handles it. An empty url
        // falls back to NameActivity and passes the title as an extra.
        if (url.isNotEmpty()) {
            intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        } else {
            intent = Intent(this, NameActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("title", contentTitle)
        }
        // Every call uses request code 0, so FLAG_UPDATE_CURRENT replaces the extras of a matching
        // pending intent, and FLAG_ONE_SHOT lets it fire only once.
        pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)
        Log.e("TAG", "image bitmap$bigPicture")
        Log.d("TAG", "image bitmap$bigPicture")
        Log.i("TAG", "image bitmap$bigPicture")
        Log.e("TAG", "image url$largeIcon")
        Log.d("TAG", "image url$largeIcon")
        Log.i("TAG", "image url$largeIcon")

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(applicationContext, channelId)
                .setLights(0xFF0000FF.toInt(), 0, 0)
                .setChannelId(channelId)
                .setColor(this.resources.getColor(R.color.red_300))
                .setSmallIcon(R.drawable.ic_notification_small_logo)
                .setLargeIcon(largeIcon)
                .setStyle(NotificationCompat.BigPictureStyle().bigPicture(bigPicture).bigLargeIcon(largeIcon))
                .setContentTitle(contentTitle)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE)
                .setContentInfo(contentText)
                .setContentText(contentText)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)


        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = notificationBuilder.build()
        manager?.notify(1, notification)
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun createNotificationChannel() {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // With IMPORTANCE_HIGH, notifications on this channel can make sound and appear as
        // heads-up. VISIBILITY_PUBLIC shows their full content on the lock screen.
        val channel = NotificationChannel(channelId, "RANDOMFC_CHANNEL", NotificationManager.IMPORTANCE_HIGH)
        channel.lightColor = 0xFF0000FF.toInt()
        channel.description = "RANDOMFC_CHANNEL"
        channel.setShowBadge(true)
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        manager?.createNotificationChannel(channel)
    }

    /**
     * Opens a blocking URL connection, decodes the whole stream into a Bitmap and closes the
     * stream through use. Any exception, such as a malformed URL or a network error, is printed
     * and returns null. BitmapFactory also gives null when the bytes are not a decodable image.
     */
    fun getBitmapfromUrl(imageUrl: String): Bitmap? {
        return try {
            val url = URL(imageUrl)
            val connection = url.openConnection() as HttpURLConnection
            connection.doInput = true
            connection.connect()
            val input = connection.inputStream
            input.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

}
