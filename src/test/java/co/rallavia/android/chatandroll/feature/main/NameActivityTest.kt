/*
 * Runs NameActivity under Robolectric to check its first-run setup, its terms dialog, its menu and
 * its back-key store dialog. Each test builds a fresh activity with setup(), which takes it
 * through create, start and resume. The test then checks what the activity left behind: the shared
 * preferences, the FakeChatDB.db SQLite file, the latest dialog or toast, and the intents it
 * started. The prefs field opens the same preference file the activity writes, so the assertions
 * read the activity's stored values directly.
 */
package co.rallavia.android.chatandroll.feature.main

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox

import androidx.recyclerview.widget.RecyclerView

import co.rallavia.android.chatandroll.CURRENT_DEVICE_UUID
import co.rallavia.android.chatandroll.R

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class NameActivityTest {

    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("randomvideocall_prefs", Context.MODE_PRIVATE)

    @Test
    fun firstRunStoresOneIdAndSeedsTheSixContactsOnce() {
        // The id is read straight after the first launch, so the first launch itself must write a
        // "myid" entry; the !! below fails the test if it is absent.
        Robolectric.buildActivity(NameActivity::class.java).setup()
        val id = prefs.getString("myid", null)!!
        // UUID.fromString throws if the stored text is not a UUID, so this line alone checks the
        // id's format.
        UUID.fromString(id)
        assertEquals(id, CURRENT_DEVICE_UUID)

        // A second launch must reuse the stored id and must not add the contacts again: six rows
        // after two launches shows that seeding ran once.
        Robolectric.buildActivity(NameActivity::class.java).setup()
        assertEquals(id, prefs.getString("myid", null))
        assertEquals(id, CURRENT_DEVICE_UUID)
        val database = RuntimeEnvironment.getApplication().openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null)
        database.rawQuery("SELECT MsgName FROM ChatTables", null).use { assertEquals(6, it.count) }
        database.close()
    }

    @Test
    fun termsDialogAsksUntilTheBoxIsTicked() {
        val activity = Robolectric.buildActivity(NameActivity::class.java).setup().get()
        // Idling the main looper runs work the activity posted, so the terms dialog exists before
        // getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        // Accepting with the box unticked must only toast and leave the same dialog showing.
        dialog.findViewById<Button>(R.id.bt_accept).performClick()
        assertEquals("Please Agree To the Terms And Services", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)

        // While acceptance is not stored, the start button opens a new dialog instance, which
        // assertNotSame checks.
        activity.findViewById<Button>(R.id.btnstart).performClick()
        val again = ShadowDialog.getLatestDialog()
        assertNotSame(dialog, again)
        again.findViewById<CheckBox>(R.id.checkagree).isChecked = true
        again.findViewById<Button>(R.id.bt_accept).performClick()
        assertFalse(again.isShowing)
        assertTrue(prefs.getBoolean("accept", false))

        // Once "accept" is stored, start shows no further dialog, so the latest dialog is still
        // the one dismissed above.
        activity.findViewById<Button>(R.id.btnstart).performClick()
        assertSame(again, ShadowDialog.getLatestDialog())
    }

    @Test
    fun menuRatesAndBackOpensTheStoreDialogWhoseExitCloses() {
        val activity = Robolectric.buildActivity(NameActivity::class.java).setup().get()
        // showPopup is called directly with any view as the anchor; ShadowPopupMenu records the
        // menu so its rate item can be clicked without touch input.
        activity.showPopup(activity.findViewById(R.id.fragmentContainerc))
        val menu = ShadowPopupMenu.getLatestPopupMenu().menu
        activity.onMenuItemClick(menu.findItem(R.id.actionRate))
        // The started intent's data must be the store page address built from this package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.packageName,
                shadowOf(activity).nextStartedActivity.dataString)

        // Back opens a dialog that lists other apps in a RecyclerView; idling lets it appear
        // before it is read.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        // Row 1 is clicked, so its intent data must equal playlink[1], the entry with the same
        // index.
        val row = dialog.findViewById<RecyclerView>(R.id.recappstore).findViewHolderForAdapterPosition(1)!!.itemView
        row.findViewById<View>(R.id.carditem).performClick()
        assertEquals(activity.playlink[1], shadowOf(activity).nextStartedActivity.dataString)
        dialog.findViewById<Button>(R.id.exitbtn).performClick()
        // The dialog's exit button must finish the activity.
        assertTrue(activity.isFinishing)
    }
}
