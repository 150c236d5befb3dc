/*
 * Tests the chat list screen (MainActivity in this package): adding chats through AddChat,
 * choosing celebrities in SelectCelebrity, and opening conversations, all backed by the tables of
 * FakeChatDB.db. Each test first launches NameActivity to seed six contacts, so an added chat
 * lands at list position 6 and gets TableID 6. laidOut gives a RecyclerView a real size so that
 * getChildAt and findViewHolderForAdapterPosition return bound rows; ConversationTest reuses it.
 * Screens hand results to each other by hand: the started intent becomes a new activity, and its
 * result is fed back with receiveResult.
 */
package co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import awefun.videochat.livechat.R;

import co.rallavia.android.chatandroll.feature.main.NameActivity;
import co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation.helper.Constants;
import co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation.helper.RowItems;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ChatListTest {

    /** The first run of NameActivity seeds FakeChatDB with its six contacts. */
    @Before
    public void seed() {
        Robolectric.buildActivity(NameActivity.class).setup();
    }

    /**
     * The width is fixed at 1080 and the height left unspecified, so the list grows to fit every
     * row and binds them all; the measured height then bounds the layout. An unlaid-out list has
     * no children to find.
     */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    private static String rowName(RecyclerView list, int position) {
        // Child indexes match adapter positions here because laidOut binds the whole list from the
        // top.
        return ((TextView) list.getChildAt(position).findViewById(R.id.MsgName)).getText().toString();
    }

    /** Saves a chat named name in the AddChat screen that main asked for, and hands back its result. */
    private static RecyclerView addChat(MainActivity main, String name) {
        // AddChat is built with the very intent main started, so any extras main put on it reach
        // AddChat.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        AddChat addChat = Robolectric.buildActivity(AddChat.class, request).setup().get();
        ((EditText) addChat.findViewById(R.id.getNewChatname)).setText(name);
        addChat.findViewById(R.id.saveNewChatbtn).performClick();
        // Only the result code goes back, with null data, so the grown list below must come from
        // main reloading its chats.
        shadowOf(main).receiveResult(request, shadowOf(addChat).getResultCode(), null);
        return laidOut(main.findViewById(R.id.RecyclerViewID));
    }

    @Test
    public void listShowsSeededAndAddedChatsAndDeleteDropsTables() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Row 0 of the freshly seeded list holds the first seeded contact.
        assertEquals("Daisy", rowName(laidOut(main.findViewById(R.id.RecyclerViewID)), 0));
        // idGmsgs starts AddChat for a result, which addChat then answers.
        main.findViewById(R.id.idGmsgs).performClick();
        RecyclerView list = addChat(main, "Tom");
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("Tom", rowName(list, 6));

        SQLiteDatabase database = main.openOrCreateDatabase("FakeChatDB.db", 0, null);
        // Creates the new chat's message table by hand, so the delete below has a table to drop.
        database.execSQL("CREATE TABLE Tbl6(SendMsgs String,RecvMsgs String,PicMsgs INT)");
        database.close();
        // Item 1 of the row's popup is the delete action here; it is fired through the listener
        // that the shadow records.
        list.getChildAt(6).findViewById(R.id.moreM).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(1));

        assertEquals(6, list.getAdapter().getItemCount());
        database = main.openOrCreateDatabase("FakeChatDB.db", 0, null);
        Cursor tables = database.rawQuery("SELECT name FROM sqlite_master WHERE name=?", new String[]{"Tbl6"});
        Cursor rows = database.rawQuery("SELECT * FROM ChatTables WHERE TableID=6", null);
        // A sum of zero shows that both the Tbl6 table and its ChatTables row are gone.
        assertEquals(0, tables.getCount() + rows.getCount());
        tables.close();
        rows.close();
        database.close();
    }

    @Test
    public void tickedCelebrityBecomesChat() throws InterruptedException {
        SelectCelebrity select = Robolectric.buildActivity(SelectCelebrity.class).setup().get();
        RecyclerView grid = laidOut(select.findViewById(R.id.reccountry));
        // The first cell's picture must already be loaded when the grid is laid out.
        assertNotNull(((ImageView) grid.getChildAt(0).findViewById(R.id.Img_link)).getDrawable());
        ((CheckBox) grid.getChildAt(0).findViewById(R.id.chk_celeb)).performClick();
        select.findViewById(R.id.btnadd).performClick();

        // Add starts MainActivity directly, not for a result; building it from that intent must
        // append the ticked celebrity as chat 6, with its picture.
        Intent next = shadowOf(select).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView list = laidOut(main.findViewById(R.id.RecyclerViewID));
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("Ava Stone", rowName(list, 6));
        assertNotNull(((ImageView) list.getChildAt(6).findViewById(R.id.SendPicImg)).getDrawable());

        // Clicking the row opens FakeChatNew, whose header must show the online state.
        list.getChildAt(6).performClick();
        FakeChatNew chat = Robolectric.buildActivity(FakeChatNew.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        assertEquals("Active now", ((TextView) chat.findViewById(R.id.activeAgo)).getText().toString());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.onlineDot).getVisibility());
        ImageView avatar = chat.findViewById(R.id.imageButton);
        // The ten-second deadline bounds the wait, so a picture that never arrives fails the test
        // instead of hanging it.
        long deadline = System.currentTimeMillis() + 10_000;
        while (avatar.getDrawable() == null && System.currentTimeMillis() < deadline) {
            // Glide decodes on its own threads and hands the picture over on the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(avatar.getDrawable());
    }

    private static CheckBox tick(RecyclerView grid, int position) {
        // Cells are found by adapter position, not child index, since the holders are rebound by
        // hand below.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.chk_celeb);
    }

    @Test
    public void gridCellsShowOnlyTheirOwnCelebritysTick() {
        // Emptying ChatTables first means the only chats that exist are the ones this test adds.
        SQLiteDatabase database = RuntimeEnvironment.getApplication().openOrCreateDatabase("FakeChatDB.db", 0, null);
        database.execSQL("DELETE FROM ChatTables");
        database.close();
        SelectCelebrity select = Robolectric.buildActivity(SelectCelebrity.class).setup().get();
        RecyclerView grid = laidOut(select.findViewById(R.id.reccountry));
        MovieAdapter adapter = (MovieAdapter) grid.getAdapter();
        tick(grid, 0).performClick();
        tick(grid, 1).performClick();
        // RecyclerView hands an unticked cell of another row to the first celebrity.
        adapter.onBindViewHolder(grid.findViewHolderForAdapterPosition(2), 0);
        // The cell rebound to celebrity 0 must show its tick, and Constants.celebs must still hold
        // exactly the two ticked celebrities.
        assertTrue(tick(grid, 2).isChecked());
        assertEquals(2, Constants.celebs.size());

        // After they are added, a fresh grid shows celebrity 0 ticked again; rebinding that cell
        // to position 2 must clear it, so the tick follows the celebrity, not the view.
        select.findViewById(R.id.btnadd).performClick();
        Robolectric.buildActivity(MainActivity.class, shadowOf(select).getNextStartedActivity()).setup();
        grid = laidOut(Robolectric.buildActivity(SelectCelebrity.class).setup().get().findViewById(R.id.reccountry));
        adapter = (MovieAdapter) grid.getAdapter();
        assertTrue(tick(grid, 0).isChecked());
        adapter.onBindViewHolder(grid.findViewHolderForAdapterPosition(0), 2);
        assertFalse(tick(grid, 0).isChecked());

        // A null entry at the end is shown as a ProgressBarViewHolder; with eight celebrities at
        // positions 0 to 7, the spinner lands at 8 and the last celebrity stays at 7.
        ArrayList<RowItems> withLoadMore = new ArrayList<>(adapter.rowItems);
        withLoadMore.add(null);
        adapter.refreshAdapter(false, withLoadMore);
        laidOut(grid);
        assertTrue(grid.findViewHolderForAdapterPosition(8) instanceof MovieAdapter.ProgressBarViewHolder);
        assertEquals("Owen Fox", ((TextView) grid.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.txt_title)).getText().toString());
    }

    @Test
    public void groupRowOpensGroupScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // idCreateChat opens a PopupWindow; its create-group entry starts AddChat, and the group
        // it saves becomes chat 6.
        main.findViewById(R.id.idCreateChat).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.idCreateGroup).performClick();
        RecyclerView list = addChat(main, "Friends");
        list.getChildAt(6).performClick();

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(FakeChatGroupNew.class.getName(), opened.getComponent().getClassName());
        // A group row opens FakeChatGroupNew rather than FakeChatNew, and passes its TableID as
        // the TableId extra.
        assertEquals(6, opened.getIntExtra("TableId", -1));
        // The group's row, recycled for a one-to-one chat, drops the group icon.
        ((RecyclerView.Adapter) list.getAdapter()).onBindViewHolder(list.findViewHolderForAdapterPosition(6), 0);
        assertEquals(View.GONE, list.getChildAt(6).findViewById(R.id.groupImg).getVisibility());
    }

    @Test
    public void languageItemRecreatesScreenInThatLanguage() {
        // The controller is kept because recreation replaces the activity held inside it, so
        // controller.get() returns the new instance afterwards.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.lngFnc(main.findViewById(R.id.lngBtn));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Item 1 of the language menu must recreate the screen in Spanish, shown in lngText.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(1));
        shadowOf(Looper.getMainLooper()).idle();

        assertNotSame(main, controller.get());
        assertEquals("Español", ((TextView) controller.get().findViewById(R.id.lngText)).getText().toString());
    }

    @Test
    public void backReachesExitDialogThroughAd() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the posted work run until the exit AlertDialog is showing; the activity
        // stays open until the dialog is answered.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Do You Want to Exit to Home Screen????", shadowOf(dialog).getMessage().toString());
        assertFalse(main.isFinishing());
    }
}
