/*
 * Builds four screens under Robolectric, each through its own activity controller, and checks only
 * what each leaves behind: saving an empty chat name keeps AddChat open with no database file, a
 * rating of four starts nothing while five starts the store page, and NameSet and AddEmojis hand
 * back fixed result codes with the user's choices as extras.
 */
package co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import awefun.videochat.livechat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {

    @Test
    public void addChatWithEmptyNameSavesNothing() {
        AddChat addChat = Robolectric.buildActivity(AddChat.class).setup().get();
        addChat.findViewById(R.id.saveNewChatbtn).performClick();

        assertFalse(addChat.isFinishing());
        // Opening the database would create this file, so its absence shows nothing was written.
        assertFalse(addChat.getDatabasePath("FakeChatDB.db").exists());
    }

    @Test
    public void rateOpensStoreOnlyAboveFour() {
        RateActivity four = Robolectric.buildActivity(RateActivity.class).setup().get();
        ((RatingBar) four.findViewById(R.id.ratingBar)).setRating(4);
        // The handler is called directly with a null view, so it must not read its argument.
        four.rateDone(null);
        // Null means no activity was started for a rating of four.
        assertNull(shadowOf(four).getNextStartedActivity());

        RateActivity five = Robolectric.buildActivity(RateActivity.class).setup().get();
        ((RatingBar) five.findViewById(R.id.ratingBar)).setRating(5);
        five.rateDone(null);
        // The started intent must carry the app's store page as its data.
        assertEquals("https://play.google.com/store/apps/details?id=awefun.videochat.livechat",
                shadowOf(five).getNextStartedActivity().getDataString());
    }

    @Test
    public void nameSetReturnsNameStatusAndColour() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NameSet.class).putExtra("EnterName", "Amy");
        NameSet nameSet = Robolectric.buildActivity(NameSet.class, intent).setup().get();
        nameSet.findViewById(R.id.RbActiveAgo).performClick();
        nameSet.findViewById(R.id.c3).performClick();
        // The result is read from the shadow, which records what setResult was given even though
        // no calling activity exists.
        nameSet.SaveBtn(null);

        ShadowActivity shadow = shadowOf(nameSet);
        assertEquals(5, shadow.getResultCode());
        assertEquals("Amy", shadow.getResultIntent().getStringExtra("GetName"));
        // The status comes back as the text of the string resource, not as the button's id.
        assertEquals(nameSet.getString(R.string.active_2_hours_ago), shadow.getResultIntent().getStringExtra("Activeago"));
        // The colour comes back as the name of the view that was clicked.
        assertEquals("c3", shadow.getResultIntent().getStringExtra("selectedClr"));
    }

    @Test
    public void pickedEmojiComesBackAsResourceUri() {
        AddEmojis addEmojis = Robolectric.buildActivity(AddEmojis.class).setup().get();
        RecyclerView grid = ChatListTest.laidOut(addEmojis.findViewById(R.id.RecyclerViewID));
        // Taps the image in the twenty-first cell of the laid-out grid.
        grid.getChildAt(20).findViewById(R.id.imageView).performClick();

        assertEquals(8, shadowOf(addEmojis).getResultCode());
        // Result code 8 and a resource URI ending in the id of z41 show that the twenty-first cell
        // holds z41.
        assertEquals("android.resource://awefun.videochat.livechat/" + R.drawable.z41,
                shadowOf(addEmojis).getResultIntent().getStringExtra("EmojiUrl"));
    }
}
