/*
 * Drives the one-to-one (FakeChatNew) and group (FakeChatGroupNew) conversation screens through
 * every kind of message, the edit, remove and delete actions, and the settings screens. Each test
 * then checks both the view types on screen and the rows stored in FakeChatDB.db. Helpers stand in
 * for user input: choose clicks a popup item by its title, answer runs a screen that was started
 * for a result and returns its result, and pickPicture answers the document picker with PIC. A
 * chat's messages are stored in TblN and a group's members in UTblN, and reopening a chat must
 * rebuild the same view types, which several tests check by finishing and reopening.
 */
package co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import awefun.videochat.livechat.R;

import co.rallavia.android.chatandroll.feature.main.NameActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ConversationTest {

    /**
     * Serves as both the picked picture and the emoji uri; the tests only compare it as stored
     * text.
     */
    private static final String PIC = "android.resource://awefun.videochat.livechat/2131165340";

    /** The first run of NameActivity seeds the chat list; contact "Shanaya" has TableID 1. */
    @Before
    public void seed() {
        // Storage is granted up front so the screenshot can be written without a permission
        // request; the API level O test takes it away again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(NameActivity.class).setup();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T open(Class<T> screen, int tableId) {
        // The TableId extra chooses which chat opens; idling lets work posted during setup finish
        // before the caller looks at the screen.
        T chat = Robolectric.buildActivity(screen, new Intent().putExtra("TableId", tableId)).setup().get();
        idle();
        return chat;
    }

    /** Picks the item titled title in the popup menu shown last. */
    private static void choose(int title) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // Matching by title text rather than by index keeps this helper working whatever the
            // order of the menu items.
            if (menu.getItem(i).getTitle().equals(RuntimeEnvironment.getApplication().getString(title))) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(i));
                idle();
                return;
            }
        }
        // A missing item fails the test with its resource id instead of silently doing nothing.
        throw new AssertionError("no menu item " + title);
    }

    /** Runs the screen that parent started for a result, lets act work in it, and hands its answer back. */
    private static <T extends Activity> T answer(Activity parent, Class<T> screen, Consumer<T> act) {
        // Checking the target class catches a screen that started something else than expected.
        Intent request = shadowOf(parent).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), request.getComponent().getClassName());
        T child = Robolectric.buildActivity(screen, request).setup().get();
        act.accept(child);
        // The child's result code and intent go back to the parent, then idling runs whatever work
        // the result posts.
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
        return child;
    }

    private static void pickPicture(Gallery gallery) {
        Intent picker = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // Answers the picker with RESULT_OK and PIC as the chosen document.
        shadowOf(gallery).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse(PIC)));
    }

    private static void type(Activity chat, String text, int side) {
        ((EditText) chat.findViewById(R.id.sendText)).setText(text);
        // Send opens a popup, and side is the title to pick in it, either the send string or the
        // receive string.
        chat.findViewById(R.id.sendBtn).performClick();
        choose(side);
    }

    private static RecyclerView list(Activity chat) {
        // Reuses ChatListTest.laidOut so every message row is bound.
        return ChatListTest.laidOut(chat.findViewById(R.id.FakeChatRecyclerView));
    }

    private static int[] viewTypes(Activity chat) {
        RecyclerView.Adapter<?> adapter = list(chat).getAdapter();
        // One view type per position gives a compact fingerprint of the whole message list.
        int[] types = new int[adapter.getItemCount()];
        for (int i = 0; i < types.length; i++) {
            types[i] = adapter.getItemViewType(i);
        }
        return types;
    }

    private static String text(Activity chat, int position, int id) {
        return ((TextView) list(chat).findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static List<String> rows(String query) {
        SQLiteDatabase database = RuntimeEnvironment.getApplication().openOrCreateDatabase("FakeChatDB.db", 0, null);
        Cursor cursor = database.rawQuery(query, null);
        List<String> rows = new ArrayList<>();
        while (cursor.moveToNext()) {
            StringBuilder row = new StringBuilder();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                // Columns are joined with "|"; a SQL NULL comes back from getString as null and is
                // appended as the text "null", giving rows such as "hello|null|0".
                row.append(i > 0 ? "|" : "").append(cursor.getString(i));
            }
            rows.add(row.toString());
        }
        cursor.close();
        database.close();
        return rows;
    }

    @Test
    public void everyMessageKindIsStoredAndListedAgainAfterReopening() {
        FakeChatNew chat = open(FakeChatNew.class, 1);
        // Posts eleven messages in a fixed order: text sent and received, two plus-button
        // messages, two pictures, an emoji, a like, two voice notes and a date.
        type(chat, "hello", R.string.send);
        type(chat, "hi", R.string.receive);
        for (int side : new int[]{R.string.send, R.string.receive}) {
            chat.findViewById(R.id.plusBtn).performClick();
            chat.findViewById(R.id.sendBtn).performClick();
            choose(side);
        }
        for (int side : new int[]{R.string.send, R.string.receive}) {
            chat.findViewById(R.id.galleryBtn).performClick();
            answer(chat, Gallery.class, ConversationTest::pickPicture);
            chat.findViewById(R.id.sendBtn).performClick();
            choose(side);
        }
        chat.findViewById(R.id.sendEmojiBtn).performClick();
        // Answers the emoji request directly, with result code 8 and the uri as EmojiUrl, without
        // building the picker screen.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, 8, new Intent().putExtra("EmojiUrl", PIC));
        chat.findViewById(R.id.sendBtn).performClick();
        choose(R.string.send);
        chat.findViewById(R.id.sendLike).performClick();
        choose(R.string.receive);
        for (int button : new int[]{R.id.voiceSend, R.id.voiceReceive}) {
            chat.findViewById(R.id.micBtn).performClick();
            answer(chat, VoiceActivity.class, voice -> voice.findViewById(button).performClick());
        }
        chat.findViewById(R.id.activeAgo).performClick();
        choose(R.string.add_date_time);
        answer(chat, DateActivity.class, date -> date.findViewById(R.id.dateDone).performClick());

        // One view type per message, in posting order; the third column holds a kind code, which
        // the asserts show as 0 for text, 1 for a picture, 3 for an emoji, 4 for voice and 2 for
        // the date.
        int[] layouts = {1, 2, 18, 19, 3, 4, 6, 7, 14, 15, 5};
        assertArrayEquals(layouts, viewTypes(chat));
        List<String> stored = rows("Select SendMsgs, RecvMsgs, PicMsgs from Tbl1");
        assertEquals("hello|null|0", stored.get(0));
        assertEquals("null|hi|0", stored.get(1));
        // A received picture keeps its uri in RecvMsgs, while the sent emoji keeps it in SendMsgs.
        assertEquals("null|" + PIC + "|1", stored.get(5));
        assertEquals(PIC + "|null|3", stored.get(6));
        assertEquals("0:00|null|4", stored.get(8));
        assertEquals("null|0:00|4", stored.get(9));
        assertTrue(stored.get(10).endsWith("|null|2"));

        chat.finish();
        // Reopening must rebuild the same types from Tbl1 alone.
        assertArrayEquals(layouts, viewTypes(open(FakeChatNew.class, 1)));
    }

    @Test
    public void editRemoveAndDeleteChangeTheirOwnRow() {
        FakeChatNew chat = open(FakeChatNew.class, 1);
        type(chat, "a", R.string.send);
        type(chat, "b", R.string.receive);
        type(chat, "c", R.string.send);

        // After a, b and c, position 2 is c; its popup offers edit, which runs EditMsg with the
        // old text.
        list(chat).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.sendMsgs).performClick();
        choose(R.string.edit);
        EditMsg edit = answer(chat, EditMsg.class, editMsg -> {
            assertEquals("c", ((EditText) editMsg.findViewById(R.id.editMsgText)).getText().toString());
            ((EditText) editMsg.findViewById(R.id.editMsgText)).setText("c2");
            editMsg.findViewById(R.id.editMsgSave).performClick();
        });
        // EditMsg returns the position it edited as "iD", here 2.
        assertEquals(2, shadowOf(edit).getResultIntent().getIntExtra("iD", -1));
        list(chat).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.sendMsgs).performClick();
        // Remove keeps b's row but marks it with kind 5, which shows as view type 17.
        choose(R.string.remove_message);
        list(chat).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sendMsgs).performClick();
        // Delete drops a's row, so only two rows remain and c2 moves to position 1.
        choose(R.string.delete);

        assertEquals("[null|b|5, c2|null|0]", rows("Select SendMsgs, RecvMsgs, PicMsgs from Tbl1").toString());
        FakeChatNew reopened = open(FakeChatNew.class, 1);
        assertArrayEquals(new int[]{17, 1}, viewTypes(reopened));
        assertEquals("c2", text(reopened, 1, R.id.sendMsgs));
    }

    @Test
    public void chatSettingsChangeNameStatusAndColourForGood() {
        FakeChatNew chat = open(FakeChatNew.class, 1);
        // Clicking the header's active text opens a popup whose chat settings item starts NameSet.
        chat.findViewById(R.id.activeAgo).performClick();
        choose(R.string.chat_settings);
        answer(chat, NameSet.class, nameSet -> {
            ((EditText) nameSet.findViewById(R.id.enterName)).setText("Mia");
            nameSet.findViewById(R.id.RbActiveAgo).performClick();
            nameSet.findViewById(R.id.c3).performClick();
            // SaveBtn is a click handler called directly here, with null passed for its view
            // argument.
            nameSet.SaveBtn(null);
        });

        // The name, the chosen active-ago text and the colour key are all stored in the chat's
        // ChatTables row, so they last after reopening.
        assertEquals("[Mia|Active 2 hours ago|c3]", rows("Select MsgName, ActiveAgo, ChatColor from ChatTables where TableID=1").toString());
        FakeChatNew reopened = open(FakeChatNew.class, 1);
        assertEquals("Mia", ((TextView) reopened.findViewById(R.id.NameTxt)).getText().toString());
        assertEquals("Active 2 hours ago", ((TextView) reopened.findViewById(R.id.activeAgo)).getText().toString());
        // The stored colour key c3 must become the background colour of ccLayout.
        assertEquals(reopened.getColor(R.color.c3), ((ColorDrawable) reopened.findViewById(R.id.ccLayout).getBackground()).getColor());
    }

    @Test
    public void screenshotIsWrittenAndShown() {
        FakeChatNew chat = open(FakeChatNew.class, 1);
        // The camera button writes a screenshot file and starts ScreenShot with its path as
        // SSLink.
        chat.findViewById(R.id.cameraBtn).performClick();

        Intent shown = shadowOf(chat).getNextStartedActivity();
        // A non-empty file shows the capture was actually written before ScreenShot opened.
        File file = new File(shown.getStringExtra("SSLink"));
        assertTrue(file.length() > 0);
        ScreenShot screenShot = Robolectric.buildActivity(ScreenShot.class, shown).setup().get();
        assertEquals(file, screenShot.imageFile);
    }

    @Test
    public void screenshotOnAndroid8AsksForStorageFirst() {
        // With storage denied and SDK_INT forced to O, the camera button must ask for the
        // permission instead of opening ScreenShot, on both the one-to-one and the group screen.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static field; the finally block restores it so later tests run on the real
        // level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.O);
        try {
            for (Activity chat : new Activity[]{open(FakeChatNew.class, 1), newGroup()}) {
                chat.findViewById(R.id.cameraBtn).performClick();
                // Drains every started intent; each one must lack a component, so none of them
                // opens ScreenShot.
                for (Intent next; (next = shadowOf(chat).getNextStartedActivity()) != null; ) {
                    assertNull(next.getComponent()); // permission requests only, no ScreenShot
                }
                assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        shadowOf(chat).getLastRequestedPermission().requestedPermissions[0]);
            }
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    /** Adds a member named name through the group's settings, AddNewUser and Back. */
    private static void addMember(FakeChatGroupNew group, String name) {
        group.findViewById(R.id.NameTxt).performClick();
        // Settings is itself the parent of AddNewUser; back from settings returns its result to
        // the group.
        answer(group, GroupChatSetting.class, settings -> {
            settings.findViewById(R.id.groupSettingAdd).performClick();
            answer(settings, AddNewUser.class, addNewUser -> {
                ((EditText) addNewUser.findViewById(R.id.getNewChatname)).setText(name);
                addNewUser.findViewById(R.id.saveNewChatbtn).performClick();
            });
            // Back from settings sends its result to the group so the group picks up the new
            // member.
            settings.onBackPressed();
        });
    }

    /** Clicks button, then Send (member -1) or Receive from the member at that position. */
    private static void post(FakeChatGroupNew group, int button, int member) {
        group.findViewById(button).performClick();
        choose(member < 0 ? R.string.send : R.string.receive);
        if (member >= 0) {
            // The member index serves as both the clicked list position and its id.
            answer(group, SelectGroupUser.class, select ->
                    ((ListView) select.findViewById(R.id.selectUserList)).performItemClick(null, member, member));
        }
    }

    /** Adds a group through AddChat (it gets TableID 6) and opens it. */
    private static FakeChatGroupNew newGroup() {
        // isGroup set to 1 makes AddChat save a group; AddChat has no parent here, so no result is
        // passed back.
        AddChat addChat = Robolectric.buildActivity(AddChat.class, new Intent().putExtra("isGroup", 1)).setup().get();
        ((EditText) addChat.findViewById(R.id.getNewChatname)).setText("Team");
        addChat.findViewById(R.id.saveNewChatbtn).performClick();
        return open(FakeChatGroupNew.class, 6);
    }

    @Test
    public void groupMessagesKeepTheirKindAndChosenMember() {
        FakeChatGroupNew group = newGroup();
        addMember(group, "Ann");
        addMember(group, "Bob");
        // Finishing and reopening between members checks that earlier members reload, so the third
        // member gets index 2 after the first two.
        group.finish();

        group = open(FakeChatGroupNew.class, 6);
        addMember(group, "Cid");
        EditText input = group.findViewById(R.id.sendText);
        // Member -1 posts as this device; 2 and 1 post as the third and second member.
        for (int member : new int[]{-1, 2, 1}) {
            input.setText("hey");
            post(group, R.id.sendBtn, member);
        }
        for (int member : new int[]{-1, 0}) {
            group.findViewById(R.id.galleryBtn).performClick();
            answer(group, Gallery.class, ConversationTest::pickPicture);
            post(group, R.id.sendBtn, member);
        }
        post(group, R.id.sendLike, -1);
        post(group, R.id.sendLike, 2);
        group.findViewById(R.id.BlockBtn).performClick();
        choose(R.string.add_date_time);
        answer(group, DateActivity.class, date -> date.findViewById(R.id.dateDone).performClick());

        // Row 1 came from member 2, the third one added, and row 2 from member 1.
        assertEquals("Cid", text(group, 1, R.id.Uname));
        assertEquals("Bob", text(group, 2, R.id.Uname));
        // Each row stores the member index, the content and a kind code; the group's codes differ
        // from the one-to-one ones, with sent text 1 and received text 2.
        assertEquals("[-1|hey|1, 2|hey|2, 1|hey|2, -1|" + PIC + "|3, 0|" + PIC + "|4]", rows("Select * from Tbl6").subList(0, 5).toString());
        int[] layouts = {1, 2, 2, 3, 4, 6, 7, 5};
        assertArrayEquals(layouts, viewTypes(group));
        group.finish();
        FakeChatGroupNew reopened = open(FakeChatGroupNew.class, 6);
        assertArrayEquals(layouts, viewTypes(reopened));
        assertEquals("Cid", text(reopened, 1, R.id.Uname));
    }

    @Test
    public void receivedGroupPicturesAndLikesShowAvatarAndOnlineDotOnEachSendersLast() {
        FakeChatGroupNew group = newGroup();
        addMember(group, "Ann");
        addMember(group, "Bob");
        // Three pictures, then three likes, from members 0, 1 and 1 each.
        for (int member : new int[]{0, 1, 1}) {
            group.findViewById(R.id.galleryBtn).performClick();
            answer(group, Gallery.class, ConversationTest::pickPicture);
            post(group, R.id.sendBtn, member);
        }
        for (int member : new int[]{0, 1, 1}) {
            post(group, R.id.sendLike, member);
        }

        // A row loses the online dot when the next row comes from the same member: rows 1 and 4
        // are followed by member 1 again, so they are the only ones hidden.
        int[] dots = {View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE};
        for (int i = 0; i < dots.length; i++) {
            View row = list(group).findViewHolderForAdapterPosition(i).itemView;
            assertEquals("row " + i, dots[i], row.findViewById(R.id.online).getVisibility());
        }
    }

    @Test
    public void groupSettingsRenameMembersAndChangeThePicture() {
        FakeChatGroupNew group = newGroup();
        addMember(group, "Ann");
        ((EditText) group.findViewById(R.id.sendText)).setText("hey");
        post(group, R.id.sendBtn, 0);
        group.findViewById(R.id.NameTxt).performClick();
        answer(group, GroupChatSetting.class, settings -> {
            ((ListView) settings.findViewById(R.id.groupSettingMembers)).performItemClick(null, 0, 0);
            answer(settings, EditMsg.class, edit -> {
                ((EditText) edit.findViewById(R.id.editMsgText)).setText("Anna");
                edit.findViewById(R.id.editMsgSave).performClick();
            });
            // The settings screen changes the group picture through its own Gallery request,
            // answered with PIC.
            settings.findViewById(R.id.groupSettingPic).performClick();
            answer(settings, Gallery.class, ConversationTest::pickPicture);
            settings.onBackPressed();
        });

        // Renaming member 0 must change the name on the message it already posted, and update
        // UTbl6; the new picture is stored in the group's ChatTables row.
        assertEquals("Anna", text(group, 0, R.id.Uname));
        assertEquals("[Anna]", rows("Select Uname from UTbl6").toString());
        assertEquals("[" + PIC + "]", rows("Select MsgPic from ChatTables where TableID=6").toString());
    }
}
