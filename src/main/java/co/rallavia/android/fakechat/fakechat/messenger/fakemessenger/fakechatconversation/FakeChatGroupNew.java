/*
 * Shows and edits a group conversation kept in the private SQLite file FakeChatDB.db, with sent,
 * received, picture, emoji, like and date items. onCreate reads the group's row in ChatTables,
 * fills members from UTbl<id> and then chatItems from Tbl<id>, and hands chatItems to
 * MessageAdapter, whose positions follow the table's row order. New items are staged in
 * pendingType and pendingUrl, then written by sendMessage for the local user (Uid -1) or by
 * sendReply for a member chosen on another screen. Helper screens answer through onActivityResult,
 * which matches each request code with its expected result code.
 */
package co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentCallbacks2;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import awefun.videochat.livechat.R;
import unnamed.DateMsg;
import unnamed.ReceivedEmojiMsg;
import unnamed.ReceivedPicMsg;
import unnamed.ReceivedTextMsg;
import unnamed.SentEmojiMsg;
import unnamed.SentPicMsg;
import unnamed.SentTextMsg;
import unnamed.UserEntry;

/**
 * Expects a TableId int extra; with no extras at all nothing is loaded and the list starts empty.
 * Each method that uses FakeChatDB.db opens it and closes it before returning, and no database
 * handle is kept in a field.
 */
public class FakeChatGroupNew extends AppCompatActivity {
    /**
     * Starts empty; onCreate adds a RoundedCorners transform with a 50-pixel radius, and the
     * result is then used for the staged-picture preview and for sent and received picture
     * bubbles.
     */
    private RequestOptions roundedOptions = new RequestOptions();
    private String contactName;
    private TextView nameText;
    private String groupPicUrl;
    /**
     * avatarButton shows the group picture cropped to a circle and opens the gallery for a new
     * one; pickedImage previews a staged picture or emoji before it is sent.
     */
    private ImageView avatarButton, pickedImage,emojiButton;
    private ImageView likeButton, videoCallButton, voiceCallButton;

    private ImageView  moreButton;
    private TextView permissionText;
    private ImageView sendButton, cameraButton, galleryButton;
    private ConstraintLayout imageSelectView;
    private ImageView micButton, plusButton,blockButton;

    /**
     * Loaded once in onCreate; AdClosedListener requests a new ad each time one is closed.
     */
    private InterstitialAd interstitialAd;
    /**
     * Index into members of the member chosen as sender for the next reply. It is set from the
     * SelectGroupUser result before sendReply runs.
     */
    private int selectedPosition = 0;
    /**
     * Set to 1 in onActivityResult when a call screen returns while an ad is loaded.
     */
    private int adShown = 1;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private EditText messageInput;
    private LinearLayout chatHideLayout;
    private LinearLayout blockLayout;
    /**
     * Id of the group's row in ChatTables, read from the TableId extra (1 if that extra is missing
     * but other extras exist). It is also the suffix of the per-group tables, so for id 7 the chat
     * rows live in Tbl7 and the members in UTbl7.
     */
    private int tableId;
    /**
     * Active-status text from ChatTables or from the settings screen; received items show the
     * online dot only when it equals "Active now".
     */
    private String activeStatus;
    /**
     * Kept only in memory: it starts false whenever the activity is created and is never written
     * to the database.
     */
    private boolean blocked = false;
    /**
     * One UserEntry per UTbl row in table order. A member's index here is the Uid stored with that
     * member's chat rows, so reordering or filtering this list changes who a stored message
     * belongs to.
     */
    private List<MsgType> members = new ArrayList<>();
    /**
     * Mirrors the rows of Tbl<id> one for one and in the same order. Edit and delete turn an
     * adapter position into a rowid by stepping a rowid query to that same position, so an item
     * added here without its row, or a row without its item, shifts every later match.
     */
    private List<MsgType> chatItems = new ArrayList<>();
    /**
     * Color key "c0" to "c18", read from column 5 of ChatTables or from the settings result;
     * selectColor turns it into accentColorRes.
     */
    private String chatColor = "c0";
    /**
     * Color resource for sent text bubbles and for tinting the like icon; it holds R.color.c1
     * until selectColor first runs.
     */
    private int accentColorRes = R.color.c1;
    /**
     * Options for the like image in the emoji cases of onBindViewHolder: the fbthumb error
     * drawable, both caches off and high priority.
     */
    private RequestOptions errorOptions = new RequestOptions().error(R.drawable.fbthumb).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).
            priority(Priority.HIGH);
    /**
     * Kind of the staged outgoing item: 0 is the text in messageInput, 1 a picture and 3 an emoji
     * or like, the last two read from pendingUrl. sendMessage and sendReply insert no row for any
     * other value, and both reset it to 0 afterwards.
     */
    private int pendingType = 0;
    /**
     * URI or path of the staged picture or emoji; it is only read when pendingType is 1 or 3, so a
     * value left here after a cancel is ignored.
     */
    private String pendingUrl="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fake_chat_group_new);

        interstitialAd = new InterstitialAd(FakeChatGroupNew.this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.intrestialId));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdClosedListener());

        recyclerView = findViewById(R.id.FakeChatRecyclerView);
        messageInput = findViewById(R.id.sendText);
        pickedImage=findViewById(R.id.pickedImg);
        sendButton = findViewById(R.id.sendBtn);
        likeButton = findViewById(R.id.sendLike);
        cameraButton = findViewById(R.id.cameraBtn);
        plusButton = findViewById(R.id.plusBtn);
        nameText = findViewById(R.id.NameTxt);
        avatarButton = findViewById(R.id.imageButton);
        emojiButton = findViewById(R.id.sendEmojiBtn);
        blockButton = findViewById(R.id.BlockBtn);
        blockLayout = findViewById(R.id.blocklyout);
        imageSelectView=findViewById(R.id.imgselectview);
        chatHideLayout=findViewById(R.id.chatHideLayout);
        permissionText=findViewById(R.id.permText);
        galleryButton=findViewById(R.id.galleryBtn);
        micButton=findViewById(R.id.micBtn);
        moreButton = findViewById(R.id.button);
        voiceCallButton = findViewById(R.id.voiceCall);
        videoCallButton = findViewById(R.id.videoCall);

        // Called early so that on Android 6 and later the storage prompt appears when the screen
        // opens, not on the first gallery or screenshot tap.
        checkStoragePermission();



        roundedOptions = roundedOptions.transform(new RoundedCorners(50));

        // Keeps the newest visible message in place when the list's height changes; see
        // LayoutChangeListener.
        recyclerView.addOnLayoutChangeListener(new LayoutChangeListener());

        // The hint text, shown after a permanent storage denial, opens this app's system settings
        // page under request code 7.
        permissionText.setOnClickListener(new PermissionClickListener());
        // Tapping the group name opens the same settings screen as the block menu's chat settings
        // item, with request code 5.
        nameText.setOnClickListener(new SettingsClickListener());
        // The watcher swaps the like button for the send button while there is text, and drops a
        // staged picture or emoji as soon as text is typed.
        messageInput.addTextChangedListener(new InputTextWatcher());
        messageInput.setOnClickListener(new ComposeFocusListener());
        // The plus button appends one emoji character to the input.
        plusButton.setOnClickListener(new EmojiInsertListener());

        // Captures the whole window to a JPEG file; see takeScreenshot.
        cameraButton.setOnClickListener(new ScreenshotListener());
        // The like button stages the built-in like image as an emoji and then opens the send menu.
        likeButton.setOnClickListener(new SendLikeListener());

        // Popup for the block button. Its first item reads block or unblock depending on the
        // blocked flag; the other items add a date marker, open chat settings or change the group
        // picture.
        blockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(FakeChatGroupNew.this,v);
                popup.getMenuInflater().inflate(R.menu.block_menu, popup.getMenu());
                if(blocked){
                    // Only the title changes; the click handler accepts either title for this
                    // item.
                    popup.getMenu().getItem(0).setTitle(getString(R.string.unblock));
                }
                popup.setOnMenuItemClickListener(new MenuClickListener());
                popup.show();
            }

            class MenuClickListener implements PopupMenu.OnMenuItemClickListener {
                public boolean onMenuItemClick(MenuItem item) {
                    // Items are matched by their displayed title, not by menu id, so every title
                    // in the menu resource must equal the string resource compared here.
                    if(item.getTitle().equals(getString(R.string.block))||item.getTitle().equals(getString(R.string.unblock))){
                        if(blocked){
                            // Hides or shows the blocked banner and flips the flag together,
                            // keeping the banner and the menu title in step.
                            blockLayout.setVisibility(View.INVISIBLE);
                            blocked = false;
                        }else {
                            blockLayout.setVisibility(View.VISIBLE);
                            blocked = true;
                        }
                    }
                    else if(item.getTitle().equals(getString(R.string.add_date_time))){
                        Intent iToTime = new Intent(FakeChatGroupNew.this,DateActivity.class);
                        // A date chosen there comes back as result 6 and is stored as a type 5 row
                        // for the local user.
                        startActivityForResult(iToTime,6);
                    }
                    else if(item.getTitle().equals(getString(R.string.chat_settings))){
                        Intent iSettings = new Intent(FakeChatGroupNew.this,GroupChatSetting.class);
                        // Passes the current name, table id and group picture; the screen answers
                        // with result 5 or 55.
                        iSettings.putExtra("EnterName",contactName);
                        iSettings.putExtra("TblID",tableId);
                        iSettings.putExtra("gPic",groupPicUrl);
                        startActivityForResult(iSettings,5);
                    }
                    else if(item.getTitle().equals(getString(R.string.set_profile_picture))){
                        // Goes through the avatar's own handler, so the storage check and request
                        // code 3 apply the same way.
                        avatarButton.performClick();
                    }
                    return true;
                }
            }
        });

        avatarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On M and later the first tap only asks for permission and returns false, so the
                // user has to tap again once it is granted.
                if (checkStoragePermission()) {
                    Intent iGallery = new Intent(FakeChatGroupNew.this, Gallery.class);
                    // Result 3 from this request replaces the group picture through
                    // updateGroupPic.
                    startActivityForResult(iGallery, 3);
                }
            }
        });

        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkStoragePermission()) {
                    Intent iGallery = new Intent(FakeChatGroupNew.this, Gallery.class);
                    // Same gallery screen but request 4, so the chosen picture is staged for
                    // sending rather than set as the group picture.
                    startActivityForResult(iGallery, 4);
                }
            }
        });

        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent iEmojis = new Intent(FakeChatGroupNew.this, AddEmojis.class);
                // Result 8 stages the chosen emoji with pendingType 3.
                startActivityForResult(iEmojis, 8);
            }
        });



        // The send button never sends on its own; it asks whether the staged item goes out as the
        // local user or as a member.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(FakeChatGroupNew.this,v);
                popup.getMenuInflater().inflate(R.menu.send_receive_menu, popup.getMenu());

                popup.setOnMenuItemClickListener(new MenuClickListener());
                popup.show();
            }

            class MenuClickListener implements PopupMenu.OnMenuItemClickListener {
                public boolean onMenuItemClick(MenuItem item) {
                    if(item.getTitle().equals(getString(R.string.send))){
                        // Writes the staged item with Uid -1.
                        sendMessage();
                    }
                    else if(item.getTitle().equals(getString(R.string.receive))){
                        // Request 10: the member chosen there becomes selectedPosition and
                        // sendReply writes the staged item under that member, so the staged text,
                        // picture or emoji must still be in place when the result arrives.
                        Intent iSelectUser = new Intent(FakeChatGroupNew.this,SelectGroupUser.class);
                        iSelectUser.putExtra("TblID",tableId);
                        startActivityForResult(iSelectUser,10);
                    }
                    return true;
                }
            }
        });


        // Tells RecyclerView that adapter changes do not alter the list view's own size, so
        // inserts and removals need no relayout of the view itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        if (getIntent().getExtras() != null) {
            tableId = getIntent().getIntExtra("TableId", 1);
            SQLiteDatabase sqLiteDatabase = openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
            // Columns are read by position: 0 is the name, 2 the group picture, 3 the active
            // status and 5 the color key; the cursor must find a row for this id.
            Cursor contactCursor = sqLiteDatabase.rawQuery("Select * from ChatTables where TableID = ?", new String[]{String.valueOf(tableId)});
            contactCursor.moveToFirst();
            contactName = contactCursor.getString(0);
            groupPicUrl = contactCursor.getString(2);
            activeStatus=contactCursor.getString(3);
            chatColor = contactCursor.getString(5);
            contactCursor.close();
            sqLiteDatabase.close();
            // Sets accentColorRes before any item is bound.
            selectColor();
            // Both Glide caches are off, so a picture rewritten at the same path is decoded again
            // instead of taken from cache.
            Glide.with(FakeChatGroupNew.this).load(groupPicUrl).apply(RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE).
                    skipMemoryCache(true)).into(avatarButton);
            nameText.setText(contactName);
            loadUsers();
            loadChat();
        }
        // Created even when no extras arrived, in which case it shows an empty list.
        adapter = new MessageAdapter();
        recyclerView.setAdapter(adapter);
        // Opens at the newest item.
        recyclerView.scrollToPosition(chatItems.size() - 1);
    }



    /**
     * Opens the system's page for this app so storage access can be granted by hand once the
     * prompt no longer appears; on return, request 7 hides the hint if access is now granted.
     */
    class PermissionClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            String packageName=getPackageName();
            Intent permIntent=new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
            startActivityForResult(permIntent,7);
        }
    }

    class SendLikeListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            String packageName=getPackageName();
            // The exact URI string built here is what onBindViewHolder compares against in the
            // emoji cases to draw the tinted like image, so both places must build it the same
            // way.
            pendingUrl="android.resource://" + packageName + "/2131165520";
            pendingType=3;
            // Opens the send or receive popup rather than sending directly; the like is written
            // only after a choice.
            sendButton.performClick();
        }
    }

    class SettingsClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            Intent iSettings = new Intent(FakeChatGroupNew.this,GroupChatSetting.class);
            iSettings.putExtra("EnterName",contactName);
            iSettings.putExtra("TblID",tableId);
            iSettings.putExtra("gPic",groupPicUrl);
            startActivityForResult(iSettings,5);
        }
    }

    /**
     * Rebuilds chatItems from the group's table. Members must be in place first (loadUsers),
     * because received rows index into members by their Uid.
     */
    private void loadChat() {
        // Adds to chatItems without clearing it, so callers that rebuild the list clear it first,
        // as onActivityResult does.
        SQLiteDatabase sqLiteDatabase = openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
        // Tbl<id> holds one row per chat item: Uid (-1 for the local user, otherwise a position in
        // members), SendMsgs (text, picture URL or date), and MsgType 1 to 7.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS Tbl" + tableId + "(Uid INT," + "SendMsgs" + " String,MsgType INT);");
        // UTbl<id> is also created here, so the members table exists even for a chat that never
        // had one. Tbl<id> declares no key column; its rows are addressed by SQLite's implicit
        // rowid.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS UTbl" + tableId + "(Uid INTEGER PRIMARY KEY AUTOINCREMENT," + "Uname" + " String,PicUri String,isDel INT,unique(Uid));");
        // Rows come back without ORDER BY; the edit and delete code relies on a plain rowid query
        // returning them in this same order.
        Cursor chatCursor = sqLiteDatabase.rawQuery("Select * from Tbl" + tableId, null);
        // On an empty table moveToFirst fails and isAfterLast is already true, so the loop adds
        // nothing.
        chatCursor.moveToFirst();
        while (!chatCursor.isAfterLast()) {
            // Column 0 is Uid and column 2 MsgType. Local-user rows accept types 1, 3, 5 and 6;
            // member rows accept 2, 4 and 7; any other pairing, or a Uid below -1, is skipped and
            // never appears in the list.
            if (chatCursor.getInt(0) == -1) {
                if (chatCursor.getInt(2) == 1) {
                    chatItems.add(new SentTextMsg(chatCursor.getString(1)));
                } else if (chatCursor.getInt(2) == 3) {
                    chatItems.add(new SentPicMsg(chatCursor.getString(1)));
                }
                else if(chatCursor.getInt(2)==5){
                    chatItems.add(new DateMsg(chatCursor.getString(1)));
                }
                else if(chatCursor.getInt(2)==6){
                    chatItems.add(new SentEmojiMsg(chatCursor.getString(1)));
                }
            } else if (chatCursor.getInt(0) > -1) {
                // The cast holds because only UserEntry objects are ever added to members.
                UserEntry thisUser = (UserEntry) members.get(chatCursor.getInt(0));
                // Each received item copies the member's name and picture at load time, so later
                // member edits show only after chatItems is rebuilt.
                if (chatCursor.getInt(2) == 2) {

                    chatItems.add(new ReceivedTextMsg(chatCursor.getInt(0), chatCursor.getString(1), thisUser.getName(), thisUser.getPicUri()));
                } else if (chatCursor.getInt(2) == 4) {

                    chatItems.add(new ReceivedPicMsg(chatCursor.getInt(0), chatCursor.getString(1), thisUser.getName(), thisUser.getPicUri()));
                }
                else if(chatCursor.getInt(2)==7){
                    chatItems.add(new ReceivedEmojiMsg(chatCursor.getInt(0), chatCursor.getString(1), thisUser.getName(), thisUser.getPicUri()));
                }
            }
            chatCursor.moveToNext();
        }
        chatCursor.close();
        sqLiteDatabase.close();
    }

    /**
     * Reloads members from UTbl, in table order.
     */
    private void loadUsers() {
        // Cleared first so repeated calls never stack a second copy of the members.
        members.clear();
        SQLiteDatabase sqLiteDatabase = openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS UTbl" + tableId + "(Uid INTEGER PRIMARY KEY AUTOINCREMENT," + "Uname" + " String,PicUri String,isDel INT,unique(Uid));");
        Cursor userCursor = sqLiteDatabase.rawQuery("Select * from UTbl" + tableId, null);
        userCursor.moveToFirst();
        while (!userCursor.isAfterLast()) {
            // Column 1 is Uname and column 2 PicUri; the isDel column is not read, so every row
            // takes a position, flagged or not.
            members.add(new UserEntry(userCursor.getString(1), userCursor.getString(2)));
            userCursor.moveToNext();
        }
        userCursor.close();
        sqLiteDatabase.close();
    }

    /**
     * Re-reads the group picture from column 2 of ChatTables after the settings screen changed it.
     * If several rows match, the last one wins; if none does, the previous value stays.
     */
    private void reloadGroupPic() {
        SQLiteDatabase sqLiteDatabase = openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
        Cursor contactCursor = sqLiteDatabase.rawQuery("Select * from ChatTables where TableID=" + tableId, null);
        contactCursor.moveToFirst();
        while (!contactCursor.isAfterLast()) {
            groupPicUrl = contactCursor.getString(2);
            contactCursor.moveToNext();
        }
        contactCursor.close();
        sqLiteDatabase.close();
        // Caching is off, so a new file saved under the old path still shows up.
        Glide.with(FakeChatGroupNew.this).load(groupPicUrl).apply(
                RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(avatarButton);
    }

    /**
     * Applies a group picture chosen in the gallery: shows it at once, keeps it in groupPicUrl for
     * later screens, and writes it to the MsgPic column of this group's ChatTables row.
     */
    private void updateGroupPic(String picUrl) {
        Glide.with(FakeChatGroupNew.this).load(picUrl).apply(RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE).
                skipMemoryCache(true)).into(avatarButton);
        groupPicUrl = picUrl;
        SQLiteDatabase sqLiteDatabase = openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
        ContentValues contentValues = new ContentValues();
        contentValues.put("MsgPic", picUrl);
        sqLiteDatabase.update("ChatTables", contentValues, "TableID=" + tableId, null);
        sqLiteDatabase.close();
        adapter.notifyDataSetChanged();
    }

    /**
     * Stages a gallery picture for sending: it is not stored until the send menu picks a side, and
     * pickedImgcancel or typing text (which sets pendingType back to 0) drops it.
     */
    @SuppressLint("WrongConstant")
    private void showImagePreview(String picUrl){
        pendingUrl=picUrl;
        imageSelectView.setVisibility(View.VISIBLE);
        Glide.with(FakeChatGroupNew.this).load(picUrl).apply(roundedOptions.diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)).into(pickedImage);
        pendingType=1;
        // Swaps like for send so the staged picture can be sent without any text.
        likeButton.setVisibility(View.INVISIBLE);
        sendButton.setVisibility(View.VISIBLE);
    }

    /**
     * Public with a single View argument, the form a layout's android:onClick attribute calls; it
     * just closes the screen.
     */
    public void bkBtn(View view) {
        finish();
    }


    /**
     * Stores the staged item as the local user's (Uid -1): text as type 1, picture as 3, emoji or
     * like as 6. Text goes through insert with ContentValues; the picture and emoji paths build
     * SQL and quote the value with sqlEscapeString. The table name is built from the int tableId,
     * so only digits follow Tbl.
     */
    @SuppressLint("WrongConstant")
    private void sendMessage() {
        SQLiteDatabase sqLiteDatabase = openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
        if(pendingType==0){
            ContentValues contentValues = new ContentValues();
            contentValues.put("Uid", -1);
            contentValues.put("SendMsgs", messageInput.getText().toString());
            contentValues.put("MsgType", 1);
            sqLiteDatabase.insert("Tbl" + tableId, null, contentValues);
            // The list gets the same value that was written, keeping chatItems and the table
            // aligned.
            chatItems.add(new SentTextMsg(messageInput.getText().toString()));
        }
        else if(pendingType==1){
            sqLiteDatabase.execSQL("INSERT INTO Tbl" + tableId + " (Uid, SendMsgs, MsgType) " +
                    "VALUES(-1,"+
                    DatabaseUtils.sqlEscapeString(pendingUrl) + ",3);");
            chatItems.add(new SentPicMsg(pendingUrl));

        }
        else if (pendingType==3){
            sqLiteDatabase.execSQL("INSERT INTO Tbl" + tableId + " (Uid, SendMsgs, MsgType) " +
                    "VALUES(-1,"+
                    DatabaseUtils.sqlEscapeString(pendingUrl) + ",6);");
            chatItems.add(new SentEmojiMsg(pendingUrl));
        }
        sqLiteDatabase.close();
        // The earlier last item is rebound too, because its bubble shape depends on its next
        // neighbor; for two sent texts in a row, the first turns from a single bubble into the top
        // of a run.
        adapter.notifyItemInserted(chatItems.size() - 1);
        adapter.notifyItemChanged(chatItems.size() - 2);
        recyclerView.scrollToPosition(chatItems.size() - 1);
        // Clearing the text fires InputTextWatcher; the lines after it then restore the idle
        // button state whatever the watcher did.
        messageInput.setText("");
        pendingType=0;
        // Hides the preview whatever was sent, so a staged picture does not stay on screen after
        // sending.
        imageSelectView.setVisibility(View.GONE);
        likeButton.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Like sendMessage but under the member at selectedPosition: text becomes type 2, picture 4
     * and emoji or like 7, with selectedPosition written as Uid. The new item takes the member's
     * current name and picture.
     */
    @SuppressLint("WrongConstant")
    private void sendReply() {
            SQLiteDatabase sqLiteDatabase = openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
            // selectedPosition must be a valid index into members.
            UserEntry thisUser = (UserEntry) members.get(selectedPosition);
            if(pendingType==0){
                // selectedPosition is an int, so only the text value needs quoting.
                sqLiteDatabase.execSQL("INSERT INTO Tbl" + tableId + " (Uid, SendMsgs, MsgType) " +
                        "VALUES("+selectedPosition+","+
                        DatabaseUtils.sqlEscapeString(messageInput.getText().toString()) + ",2);");
                chatItems.add(new ReceivedTextMsg(selectedPosition, messageInput.getText().toString(), thisUser.getName(), thisUser.getPicUri()));
            }
            else if(pendingType==1){
                sqLiteDatabase.execSQL("INSERT INTO Tbl" + tableId + " (Uid, SendMsgs, MsgType) " +
                        "VALUES("+selectedPosition+","+
                        DatabaseUtils.sqlEscapeString(pendingUrl) + ",4);");
                chatItems.add(new ReceivedPicMsg(selectedPosition,pendingUrl, thisUser.getName(), thisUser.getPicUri()));
            }
            else if (pendingType==3){
                sqLiteDatabase.execSQL("INSERT INTO Tbl" + tableId + " (Uid, SendMsgs, MsgType) " +
                        "VALUES("+selectedPosition+","+
                        DatabaseUtils.sqlEscapeString(pendingUrl) + ",7);");
                chatItems.add(new ReceivedEmojiMsg(selectedPosition,pendingUrl, thisUser.getName(), thisUser.getPicUri()));
            }
            sqLiteDatabase.close();
            // Same follow-up as sendMessage: rebind the previous item for its shape, scroll to the
            // end, clear the input and restore the idle buttons.
            adapter.notifyItemInserted(chatItems.size() - 1);
            adapter.notifyItemChanged(chatItems.size() - 2);
            recyclerView.scrollToPosition(chatItems.size() - 1);
            messageInput.setText("");
            pendingType=0;
            imageSelectView.setVisibility(View.GONE);
            likeButton.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.INVISIBLE);
    }


    /**
     * Returns true when writing to shared storage is allowed right now. Below M permissions are
     * granted at install, so the answer there is always true. On M and later a missing grant
     * starts the system prompt with request code 1 and returns false at once; the answer arrives
     * later in onRequestPermissionsResult and the caller's action is not retried.
     */
    @SuppressLint("WrongConstant")
    private Boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (checkSelfPermission(permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(FakeChatGroupNew.this, permissions, 1);
        return false;
    }

    /**
     * The request code is not checked; only the first permission in the answer is looked at, which
     * matches the single permission checkStoragePermission asks for.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Shows the "open settings" hint only on M and later, and only when the permission was
        // denied for good, so that the system will not ask again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !shouldShowRequestPermissionRationale(permissions[0])) {
            // The hint stays visible until request 7 finds the permission granted.
            permissionText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Saves the window as a JPEG under FakeChatScreenShots in external storage, asks the media
     * scanner to index it and opens the ScreenShot screen on it. Without storage permission it
     * only starts the prompt and returns.
     */
    private void takeScreenshot(View view) {
        if (checkStoragePermission()) {
            View v=view.getRootView();
            v.setDrawingCacheEnabled(true);
            // The bitmap is copied while the drawing cache is on, because turning the cache off on
            // the next line releases the cached bitmap.
            Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
            v.setDrawingCacheEnabled(false);
            String filePath = Environment.getExternalStorageDirectory().toString();
            OutputStream fOutputStream = null;
            File file = new File(filePath + "/FakeChatScreenShots");
            // If the folder neither exists nor can be made, nothing is saved and nothing is shown.
            if (file.exists() || file.mkdirs()) {
                Calendar c=Calendar.getInstance();
                // Calendar.MONTH counts from 0, hence the +1. The time is on the 24-hour clock with
                // padded fields, so 15:05:09 gives "150509".
                String timestamp=c.get(Calendar.YEAR)+"_"+(c.get(Calendar.MONTH)+1)+"_"+c.get(Calendar.DAY_OF_MONTH)+"_"
                        +String.format(Locale.US, "%02d%02d%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
                // Month and day are written without padding, so month 3 and day 7 give _3_7_
                // before the six time digits.
                String fileName = "ScreenShot_";
                fileName = fileName + "" + timestamp;
                fileName = fileName + ".jpg";
                file = new File(file, fileName);
                // Two captures in the same second map to the same name; the second is then neither
                // saved nor previewed.
                if (!file.exists()) {
                    try {
                        fOutputStream = new FileOutputStream(file);
                        // JPEG at quality 90 out of 100.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOutputStream);
                        fOutputStream.flush();
                        fOutputStream.close();
                        // From KitKat on, a scan request for the single file is broadcast; older
                        // systems get the media-mounted broadcast instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent.setData(Uri.fromFile(file));
                            sendBroadcast(intent);
                        } else {
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse(file.getPath())));
                        }
                        // The preview screen receives the absolute path in the SSLink extra.
                        Intent iPreview = new Intent(FakeChatGroupNew.this, ScreenShot.class);
                        iPreview.putExtra("SSLink", file.getAbsolutePath());
                        startActivity(iPreview);
                    } catch (IOException io) {
                        io.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Called from the layout to drop a staged picture or emoji: pendingType goes back to 0, so the
     * leftover pendingUrl is ignored, and the idle like button returns.
     */
    @SuppressLint("WrongConstant")
    public void pickedImgcancel(View view) {
        pendingType=0;
        imageSelectView.setVisibility(View.GONE);
        likeButton.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Forwards the low-memory call to onTrimMemory at the COMPLETE level first, then lets the
     * framework handle onLowMemory as usual.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onLowMemory() {
        onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        super.onLowMemory();
    }

    /**
     * Returns the system's memory snapshot. If the activity service is unavailable, the returned
     * MemoryInfo keeps its defaults, so lowMemory reads false, and a background-level trim runs
     * instead.
     */
    @SuppressLint("WrongConstant")
    private ActivityManager.MemoryInfo getMemoryInfo() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        if (activityManager != null) {
            activityManager.getMemoryInfo(memoryInfo);
        } else {
            onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_BACKGROUND);
        }
        return memoryInfo;
    }

    /**
     * Keeps the compose row in step with the input text; these callbacks also run when code calls
     * setText, as sendMessage and sendReply do.
     */
    class InputTextWatcher implements TextWatcher{
        String previousText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previousText=s.toString();
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty input: the extra buttons and the short hint come back, and the like button
            // returns unless a picture is staged (pendingType 1); a staged emoji (3) does not keep
            // the send button.
            if(s.length()==0){
                chatHideLayout.setVisibility(View.VISIBLE);
                messageInput.setHint("Aa");
                plusButton.setImageResource(R.drawable.ic_new_more);
                if(pendingType!=1){
                    likeButton.setVisibility(View.VISIBLE);
                    sendButton.setVisibility(View.INVISIBLE);
                }
            }
            else {
                // Any text switches to send mode and sets pendingType to 0, so text typed after
                // staging a picture or emoji is what gets sent.
                chatHideLayout.setVisibility(View.GONE);
                likeButton.setVisibility(View.INVISIBLE);
                sendButton.setVisibility(View.VISIBLE);
                plusButton.setImageResource(R.drawable.ic_new_more_back);
                pendingType=0;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * On a tap into an empty input, shows the longer hint and hides the extra buttons, then
     * restores them three seconds later if the input is still empty.
     */
    class ComposeFocusListener implements View.OnClickListener{

            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                if(messageInput.getText().toString().equals("")){
                    messageInput.setHint("Type a message...");
                    chatHideLayout.setVisibility(View.GONE);
                    plusButton.setImageResource(R.drawable.ic_new_more_back);
                    // The Handler is created on the main thread, where click callbacks run, so the
                    // delayed task runs there too; 3*1000 is the delay in milliseconds.
                    new Handler().postDelayed(new HintResetTask(),3*1000);
                }
            }

            /**
             * Checks the text again when it runs, so anything typed during the three seconds keeps
             * the typing layout.
             */
            class HintResetTask implements Runnable{

                @SuppressLint("WrongConstant")
                @Override
                public void run() {
                    if(messageInput.getText().toString().equals("")) {
                        messageInput.setHint("Aa");
                        chatHideLayout.setVisibility(View.VISIBLE);
                        plusButton.setImageResource(R.drawable.ic_new_more);
                    }
                }
            }
    }

    /**
     * Layout click handler; the call screen gets the group picture as its background and the group
     * name, under request 9.
     */
    public void voiceCall(View view) {
        Intent iVoice=new Intent(FakeChatGroupNew.this,VoiceCall.class);
        iVoice.putExtra("bgImg",groupPicUrl);
        iVoice.putExtra("name", contactName);
        startActivityForResult(iVoice, 9);
    }

    /**
     * Uses the same request code 9 as the voice call, so both share one result branch; no extras
     * are passed.
     */
    public void onVideoCall(View view) {
        Intent iVideo=new Intent(FakeChatGroupNew.this,VideoCall.class);
        startActivityForResult(iVideo, 9);
    }

    /**
     * Requests a fresh ad once the shown one is dismissed, so the next showing has one loaded.
     */
    class AdClosedListener extends AdListener{
        @Override
        public void onAdClosed() {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Maps the key in chatColor to a color resource. A key outside "c0" to "c18" matches no case
     * and keeps the previous accentColorRes; a null key throws NullPointerException, as any switch
     * on a String does.
     */
    private void selectColor(){
        switch (chatColor){
            case "c0":
                accentColorRes=R.color.c0;
                break;
            case "c1":
                accentColorRes=R.color.c1;
                break;
            case "c2":
                accentColorRes=R.color.c2;
                break;
            case "c3":
                accentColorRes=R.color.c3;
                break;
            case "c4":
                accentColorRes=R.color.c4;
                break;
            case "c5":
                accentColorRes=R.color.c5;
                break;
            case "c6":
                accentColorRes=R.color.c6;
                break;
            case "c7":
                accentColorRes=R.color.c7;
                break;
            case "c8":
                accentColorRes=R.color.c8;
                break;
            case "c9":
                accentColorRes=R.color.c9;
                break;
            case "c10":
                accentColorRes=R.color.c10;
                break;
            case "c11":
                accentColorRes=R.color.c11;
                break;
            case "c12":
                accentColorRes=R.color.c12;
                break;
            case "c13":
                accentColorRes=R.color.c13;
                break;
            case "c14":
                accentColorRes=R.color.c14;
                break;
            case "c15":
                accentColorRes=R.color.c15;
                break;
            case "c16":
                accentColorRes=R.color.c16;
                break;
            case "c17":
                accentColorRes=R.color.c17;
                break;
            case "c18":
                accentColorRes=R.color.c18;
                break;

        }
    }

    /**
     * Trims memory first when the system reports low memory, since the capture allocates a
     * full-window bitmap, then captures from the window's decor view.
     */
    class ScreenshotListener implements View.OnClickListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View v) {
            if (getMemoryInfo().lowMemory) {
                onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
            }
            takeScreenshot(getWindow().getDecorView());
        }
    }

   class LayoutChangeListener implements View.OnLayoutChangeListener {

        /**
         * Uses the last fully visible item as reported when the callback runs; it is NO_POSITION
         * when no layout manager is set or no item is fully shown.
         */
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            int lastVisiblePosition = (recyclerView.getLayoutManager() != null) ? ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition() : RecyclerView.NO_POSITION;
            // keep the last visible message in view when the height changes (e.g. keyboard)
            if (bottom != oldBottom) {
                recyclerView.scrollToPosition(lastVisiblePosition);
            }
        }
    }

    /**
     * Appends the emoji given here as a UTF-16 surrogate pair; the text change then puts the
     * compose row into send mode.
     */
    class EmojiInsertListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            messageInput.append("\uD83D\uDE0A");
        }
    }

    /**
     * Each request code expects one result code: 3 new group picture, 4 picture to stage (both
     * with result 3), 5 settings (5 or 55), 6 date marker, 8 emoji to stage, 9 call ended, 10
     * member chosen for a reply, 11 edited text; 7 acts on any result. Branches that read extras
     * need a non-null data.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && resultCode == 3) {
            String picUrl = data.getStringExtra("GalleryPic");
            updateGroupPic(picUrl);
        }
        if (requestCode == 4 && resultCode == 3) {
            String picUrl=data.getStringExtra("GalleryPic");
            showImagePreview(picUrl);
        }
        // Settings saved: name, active status, color key and three reload flags come back. ggpic
        // reloads the group picture, usrdata rebuilds both members and chat items, and nudata
        // reloads members only.
        if (requestCode == 5 && resultCode == 5) {
            activeStatus = data.getStringExtra("Activeago");
            String gName = data.getStringExtra("GetName");
            chatColor=data.getStringExtra("selectedClr");
            int nudata=data.getIntExtra("nudata",0);
            int ggpic=data.getIntExtra("ggpic",0);
            int usrdata=data.getIntExtra("usrdata",0);
            selectColor();
            if(ggpic==1){
                reloadGroupPic();
            }
            if(usrdata==1){
                members.clear();
                chatItems.clear();
                loadUsers();
                loadChat();
                // A full rebind, since positions and sender details may all have changed.
                adapter.notifyDataSetChanged();
            }
            if(nudata==1){
                loadUsers();
            }
            SQLiteDatabase sqLiteDatabase = openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
            // The member list is rebuilt once more from UTbl, so members ends in table order
            // whatever the flags said.
            members.clear();
            Cursor userCursor = sqLiteDatabase.rawQuery("Select * from UTbl" + tableId, null);
            userCursor.moveToFirst();
            while (!userCursor.isAfterLast()) {
                members.add(new UserEntry(userCursor.getString(1), userCursor.getString(2)));
                userCursor.moveToNext();
            }
            userCursor.close();
            ContentValues chatTableContentValues = new ContentValues();
            chatTableContentValues.put("MsgName", gName);
            chatTableContentValues.put("ActiveAgo",activeStatus);
            // The key "c0" is never written, so choosing it leaves the stored color as it was.
            if(!chatColor.equals("c0")){
                chatTableContentValues.put("ChatColor",chatColor);
            }
            // Name and status are written even when unchanged; the WHERE clause is built from the
            // int tableId.
            sqLiteDatabase.update("ChatTables", chatTableContentValues, "TableID=" + tableId, null);
            sqLiteDatabase.close();
            // Received items keep the sender names they were built with unless usrdata rebuilt
            // them above.
            contactName = gName;
            nameText.setText(contactName);
            adapter.notifyDataSetChanged();
        }
        // Result 55 applies only the three reload flags, in the same way as result 5, and leaves
        // name, status and color as they were.
        if (requestCode == 5 && resultCode == 55) {
            int nudata=data.getIntExtra("nudata",0);
            int ggpic=data.getIntExtra("ggpic",0);
            int usrdata=data.getIntExtra("usrdata",0);
            if(ggpic==1){
                reloadGroupPic();
            }
            if(usrdata==1){
                members.clear();
                chatItems.clear();
                loadUsers();
                loadChat();
                adapter.notifyDataSetChanged();
            }
            if(nudata==1){
                loadUsers();
            }
        }
        // Stores the chosen date as a type 5 row for the local user and appends it, with the same
        // rebind of the previous item as a sent message.
        if (requestCode == 6 && resultCode == 6) {
            String date=data.getStringExtra("GetDate");
            SQLiteDatabase sqLiteDatabase = openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
            ContentValues contentValues = new ContentValues();
            contentValues.put("Uid", -1);
            contentValues.put("SendMsgs", date);
            contentValues.put("MsgType", 5);
            sqLiteDatabase.insert("Tbl" + tableId, null, contentValues);
            sqLiteDatabase.close();
            chatItems.add(new DateMsg(date));
            adapter.notifyItemInserted(chatItems.size() - 1);
            adapter.notifyItemChanged(chatItems.size() - 2);
            recyclerView.scrollToPosition(chatItems.size() - 1);
        }
        // Any result: coming back from the app settings page rechecks the storage grant and hides
        // the hint once it is given.
        if(requestCode == 7) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (checkSelfPermission(permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                    permissionText.setVisibility(View.GONE);
                }
            }
        }
        // Stages the chosen emoji the way showImagePreview stages a picture, but as pendingType 3
        // and with Glide's default options.
        if(requestCode ==8 && resultCode==8){
            String emojiUrl=data.getStringExtra("EmojiUrl");
            pendingUrl=emojiUrl;
            imageSelectView.setVisibility(View.VISIBLE);
            Glide.with(FakeChatGroupNew.this).load(emojiUrl).into(pickedImage);
            pendingType=3;
            likeButton.setVisibility(View.INVISIBLE);
            sendButton.setVisibility(View.VISIBLE);
        }
        if(requestCode==9 && resultCode==9){
            // Only records that an ad is loaded; nothing else changes after a call screen.
            if(interstitialAd.isLoaded()){
                adShown=1;
            }
        }
        if(requestCode==10 && resultCode==10){
            // The chosen member's position in members, stored as the reply's Uid.
            selectedPosition=data.getIntExtra("Uid",0);
            // The staged item is written at once under that member.
            sendReply();
        }
        if(requestCode==11 && resultCode==11){
            String newText=data.getStringExtra("Uname");
            int idPos=data.getIntExtra("iD",0);
            // idPos is the adapter position the edit started from.
            updateMessage(newText,idPos);
        }

    }

    /**
     * Replaces the text of the item at idPos. The rowid is found by stepping a plain rowid query
     * to the same position; for example idPos 2 takes the third row's rowid. If the position is
     * past the last row, nothing changes.
     */
    private void updateMessage(String newText, int idPos) {
        SQLiteDatabase sqLiteDatabase=openOrCreateDatabase("FakeChatDB.db",MODE_PRIVATE,null);
        String rowId;
        Cursor rowIdCursor=sqLiteDatabase.rawQuery("Select rowid from Tbl"+tableId,null);
        if(rowIdCursor.moveToPosition(idPos)){
            rowId=rowIdCursor.getString(rowIdCursor.getColumnIndex("rowid"));
            ContentValues contentValues=new ContentValues();
            contentValues.put("SendMsgs",newText);
            sqLiteDatabase.update("Tbl"+tableId,contentValues,"rowid=?",new String[]{rowId});
            // The table is updated for any item type, but only sent (1) and received (2) text
            // items are rebuilt in the list; a received item keeps its sender id, name and avatar.
            int msgType=chatItems.get(idPos).getListItemType();
            if(msgType==1){
                chatItems.set(idPos,new SentTextMsg(newText));
            }
            else if (msgType==2){
                ReceivedTextMsg oldMsg=(ReceivedTextMsg) chatItems.get(idPos);
                chatItems.set(idPos,new ReceivedTextMsg(oldMsg.getUid(),newText,oldMsg.getSenderName(),oldMsg.getAvatarUrl()));
            }
            adapter.notifyItemChanged(idPos);
        }
        rowIdCursor.close();
        sqLiteDatabase.close();
    }

    /**
     * Binds chatItems by each item's list type, one layout per type 1 to 7. Bubble shape, padding,
     * sender name and avatar depend on the neighbors' getMsgType values and, for received items,
     * on whether a neighbor has the same getthisUid value, so an insert or removal changes how the
     * items next to it should look.
     */
    class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ChatViewHolder> {

        /**
         * Ignores positions at or past the end of the list; it changes only the list, so callers
         * delete the table row themselves first.
         */
        void removeItem(int adapterPosition) {
            if (!(chatItems.size() > adapterPosition)) {
                return;
            }
            chatItems.remove(adapterPosition);
            notifyItemRemoved(adapterPosition);
        }

        /**
         * The view type is the item's list type and picks the layout in onCreateViewHolder.
         */
        @Override
        public int getItemViewType(int position) {
            return chatItems.get(position).getListItemType();
        }

        public int getMsgTypeAt(int pos) {
            return chatItems.get(pos).getMsgType();
        }
        /**
         * At either end of the list the bind code uses -1 in place of a neighbor's value instead
         * of calling this.
         */
        public int getUid(int pos){
            return chatItems.get(pos).getthisUid();
        }

        /**
         * Unknown view types fall back to the sent-text layout.
         */
        @NonNull
        @Override
        public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            ChatViewHolder vh;
            switch (viewType) {
                case 1:
                    vh = new ChatViewHolder(inflater.inflate(R.layout.group_chat_list_send, parent, false), viewType);
                    break;
                case 2:
                    vh = new ChatViewHolder(inflater.inflate(R.layout.group_chat_list_recieved, parent, false), viewType);
                    break;
                case 3:
                    vh = new ChatViewHolder(inflater.inflate(R.layout.group_chat_list_pic_send_new, parent, false), viewType);
                    break;
                case 4:
                    vh = new ChatViewHolder(inflater.inflate(R.layout.group_chat_list_pic_rec_new, parent, false), viewType);
                    break;
                case 5:
                    vh = new ChatViewHolder(inflater.inflate(R.layout.chat_list_date, parent, false), viewType);
                    break;
                case 6:
                    vh = new ChatViewHolder(inflater.inflate(R.layout.group_chat_list_emoji_send, parent, false), viewType);
                    break;
                case 7:
                    vh = new ChatViewHolder(inflater.inflate(R.layout.group_chat_list_emoji_rec, parent, false), viewType);
                    break;
                default:
                    vh = new ChatViewHolder(inflater.inflate(R.layout.group_chat_list_send, parent, false), viewType);
                    break;
            }
            return vh;
        }

        /**
         * Neighbor types are 0 past either end of the list. Listeners are set again on every bind,
         * replacing the ones from the holder's previous item.
         */
        @SuppressLint({"NewApi", "WrongConstant"})
        @Override
        public void onBindViewHolder(@NonNull ChatViewHolder holder, int position) {
            int currentMessageType = getMsgTypeAt(position);
            int previousMessageType = (position > 0) ? getMsgTypeAt(position - 1) : 0;
            int nextMessageType = (position < chatItems.size() - 1) ? getMsgTypeAt(position + 1) : 0;

            switch (getItemViewType(position)) {
                case 1:
                    SentTextMsg sentTextMsg = (SentTextMsg) chatItems.get(position);
                    holder.messageText.setText(sentTextMsg.getText());

                    holder.messageText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PopupMenu popup = new PopupMenu(FakeChatGroupNew.this,holder.messageText);
                            popup.getMenuInflater().inflate(R.menu.edit_delete_menu, popup.getMenu());
                            popup.setOnMenuItemClickListener(new MenuClickListener());
                            popup.show();
                        }

                        class MenuClickListener implements PopupMenu.OnMenuItemClickListener {
                            public boolean onMenuItemClick(MenuItem item) {
                                if(item.getTitle().equals(getString(R.string.edit))){
                                    Intent iEdit=new Intent(FakeChatGroupNew.this,EditMsg.class);
                                    iEdit.putExtra("EnterName",sentTextMsg.getText());
                                    // The position is read when the menu item is chosen, not at
                                    // bind time, so items added or removed since still give the
                                    // current position.
                                    iEdit.putExtra("iD",holder.getAdapterPosition());
                                    startActivityForResult(iEdit,11);
                                }
                                else if(item.getTitle().equals(getString(R.string.delete))){
                                    // Deletes the table row at the same position, then removes the
                                    // list item, keeping the two aligned.
                                    String rowId;
                                    SQLiteDatabase sqLiteDatabase = openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
                                    Cursor rowIdCursor = sqLiteDatabase.rawQuery("Select rowid from Tbl" + tableId, null);
                                    if (rowIdCursor.moveToPosition(holder.getAdapterPosition())) {
                                        rowId = rowIdCursor.getString(rowIdCursor.getColumnIndex("rowid"));
                                        sqLiteDatabase.delete("Tbl" + tableId, ("rowid=?"), new String[]{rowId});
                                    }
                                    rowIdCursor.close();
                                    sqLiteDatabase.close();
                                    removeItem(holder.getAdapterPosition());
                                }

                                return true;
                            }
                        }
                    });

                    // Run shape for sent text: alone (differs from both neighbors) gets a single
                    // bubble and 30 pixels of top padding; inside a run the middle bubble; first
                    // of a run the top shape with the padding; last of a run the bottom shape with
                    // none. Three sent texts in a row get top, middle and bottom.
                    if ((currentMessageType != previousMessageType) && (currentMessageType != nextMessageType)) {
                        holder.messageText.setBackgroundResource(R.drawable.text_bg_shape_single);
                        holder.rootView.setPadding(0,30,0,0);
                    } else if ((currentMessageType == previousMessageType) && (currentMessageType == nextMessageType)) {
                        holder.messageText.setBackgroundResource(R.drawable.text_bg_shape);
                    } else if (currentMessageType != previousMessageType) {
                        holder.messageText.setBackgroundResource(R.drawable.text_bg_shape_double_up);
                        holder.rootView.setPadding(0,30,0,0);
                    } else {
                        holder.messageText.setBackgroundResource(R.drawable.text_bg_shape_double_down);
                        holder.rootView.setPadding(0, 0, 0, 0);
                    }
                    // The shape drawable is recolored in place with the chat's accent color.
                    if (holder.messageText.getBackground() instanceof GradientDrawable) {
                        GradientDrawable myGrad = (GradientDrawable) holder.messageText.getBackground();
                        myGrad.setColor(ContextCompat.getColor(FakeChatGroupNew.this, accentColorRes));
                    }
                    break;

                case 2:
                    ReceivedTextMsg receivedTextMsg = (ReceivedTextMsg) chatItems.get(position);
                    holder.messageText.setText(receivedTextMsg.getText());
                    int senderUid=receivedTextMsg.getUid();
                    // -1 stands for a missing neighbor.
                    int prevSenderUid=(position>0)?getUid(position - 1):-1;
                    int nextSenderUid=(position<chatItems.size()-1)?getUid(position + 1):-1;
                    holder.messageText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PopupMenu popup = new PopupMenu(FakeChatGroupNew.this,holder.messageText);
                            popup.getMenuInflater().inflate(R.menu.edit_delete_menu, popup.getMenu());
                            popup.setOnMenuItemClickListener(new MenuClickListener());
                            popup.show();
                        }

                        class MenuClickListener implements PopupMenu.OnMenuItemClickListener {
                            public boolean onMenuItemClick(MenuItem item) {
                                if(item.getTitle().equals(getString(R.string.edit))){
                                    Intent iEdit=new Intent(FakeChatGroupNew.this,EditMsg.class);
                                    iEdit.putExtra("EnterName",receivedTextMsg.getText());
                                    iEdit.putExtra("iD",holder.getAdapterPosition());
                                    startActivityForResult(iEdit,11);
                                }
                                else if(item.getTitle().equals(getString(R.string.delete))){
                                    String rowId;
                                    SQLiteDatabase sqLiteDatabase = openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
                                    Cursor rowIdCursor = sqLiteDatabase.rawQuery("Select rowid from Tbl" + tableId, null);
                                    if (rowIdCursor.moveToPosition(holder.getAdapterPosition())) {
                                        rowId = rowIdCursor.getString(rowIdCursor.getColumnIndex("rowid"));
                                        sqLiteDatabase.delete("Tbl" + tableId, ("rowid=?"), new String[]{rowId});
                                    }
                                    rowIdCursor.close();
                                    sqLiteDatabase.close();
                                    removeItem(holder.getAdapterPosition());
                                }

                                return true;
                            }
                        }
                    });

                    // && binds tighter than ||, so a sender change alone starts a new run: a text
                    // from member 1 right after one from member 0 gets a single bubble with avatar
                    // and name.
                    if ((currentMessageType != previousMessageType) && (currentMessageType != nextMessageType) || senderUid!=prevSenderUid) {
                        holder.messageText.setBackground(getResources().getDrawable(R.drawable.text_bg_shape_single_rec));
                        Glide.with(FakeChatGroupNew.this).load(receivedTextMsg.getAvatarUrl()).apply(RequestOptions.circleCropTransform().
                                diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(holder.avatarImage);
                        holder.senderNameText.setVisibility(View.VISIBLE);
                        holder.senderNameText.setText(receivedTextMsg.getSenderName());
                        if(activeStatus.equals("Active now")){
                            holder.onlineIndicator.setVisibility(View.VISIBLE);
                        }
                        else {
                            holder.onlineIndicator.setVisibility(View.GONE);
                        }
                    } else if ((currentMessageType == previousMessageType) && (currentMessageType == nextMessageType) && senderUid==prevSenderUid) {
                        holder.messageText.setBackground(getResources().getDrawable(R.drawable.text_bg_shape_rec));
                        holder.senderNameText.setVisibility(View.GONE);
                        holder.avatarImage.setImageDrawable(null);
                        holder.onlineIndicator.setVisibility(View.GONE);
                    } else if(((currentMessageType==previousMessageType) && senderUid==prevSenderUid) ){
                        holder.messageText.setBackground(getResources().getDrawable(R.drawable.text_bg_shape_double_down_rec));
                        Glide.with(FakeChatGroupNew.this).load(receivedTextMsg.getAvatarUrl()).apply(RequestOptions.circleCropTransform().
                                diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(holder.avatarImage);
                        holder.senderNameText.setVisibility(View.GONE);
                        if(activeStatus.equals("Active now")){
                            holder.onlineIndicator.setVisibility(View.VISIBLE);
                        }
                        else {
                            holder.onlineIndicator.setVisibility(View.GONE);
                        }
                    } else if(!((currentMessageType==previousMessageType) && senderUid==prevSenderUid)) {
                        holder.messageText.setBackground(getResources().getDrawable(R.drawable.text_bg_shape_double_up_rec));
                        holder.senderNameText.setVisibility(View.VISIBLE);
                        holder.senderNameText.setText(receivedTextMsg.getSenderName());
                        holder.avatarImage.setImageDrawable(null);
                        holder.onlineIndicator.setVisibility(View.GONE);
                    }
                    break;

                case 3:
                    SentPicMsg sentPicMsg = (SentPicMsg) chatItems.get(position);
                    // The rounded options come from onCreate; both caches are off for every
                    // picture.
                    Glide.with(FakeChatGroupNew.this).load(sentPicMsg.getPicUrl()).apply(roundedOptions.diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)).into(holder.pictureImage);

                    holder.pictureImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PopupMenu popupMenu=new PopupMenu(FakeChatGroupNew.this,holder.pictureImage);
                            popupMenu.getMenuInflater().inflate(R.menu.delete_menu, popupMenu.getMenu());
                            popupMenu.setOnMenuItemClickListener(new MenuClickListener());
                            popupMenu.show();
                        }

                        class MenuClickListener implements PopupMenu.OnMenuItemClickListener {
                            public boolean onMenuItemClick(MenuItem item) {
                                String rowId;
                                SQLiteDatabase sqLiteDatabase = openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
                                Cursor rowIdCursor=sqLiteDatabase.rawQuery("Select rowid from Tbl"+tableId,null);
                                if(rowIdCursor.moveToPosition(holder.getAdapterPosition())){
                                    rowId=rowIdCursor.getString(rowIdCursor.getColumnIndex("rowid"));
                                    sqLiteDatabase.delete("Tbl"+tableId,("rowid=?"),new String[]{rowId});
                                }
                                rowIdCursor.close();
                                sqLiteDatabase.close();
                                removeItem(holder.getAdapterPosition());
                                return true;
                            }
                        }
                    });

                    // Sent pictures only get top padding when alone by type; their shape does not
                    // change.
                    if ((currentMessageType != previousMessageType) && (currentMessageType != nextMessageType)) {
                        holder.rootView.setPadding(0, 30, 0, 0);
                    }
                    else{
                        holder.rootView.setPadding(0,0,0,0);
                    }
                    break;

                case 4:
                    ReceivedPicMsg receivedPicMsg = (ReceivedPicMsg) chatItems.get(position);
                    Glide.with(FakeChatGroupNew.this).load(receivedPicMsg.getPicUrl()).apply(roundedOptions.diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)).into(holder.pictureImage);
                    int picSenderUid=receivedPicMsg.getUid();
                    int prevPicSenderUid=(position>0)?getUid(position - 1):-1;
                    int nextPicSenderUid=(position<chatItems.size()-1)?getUid(position + 1):-1;
                    holder.pictureImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PopupMenu popupMenu=new PopupMenu(FakeChatGroupNew.this,holder.pictureImage);
                            popupMenu.getMenuInflater().inflate(R.menu.delete_menu, popupMenu.getMenu());
                            popupMenu.setOnMenuItemClickListener(new MenuClickListener());
                            popupMenu.show();
                        }

                        class MenuClickListener implements PopupMenu.OnMenuItemClickListener {
                            public boolean onMenuItemClick(MenuItem item) {
                                String rowId;
                                SQLiteDatabase sqLiteDatabase = openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
                                Cursor rowIdCursor=sqLiteDatabase.rawQuery("Select rowid from Tbl"+tableId,null);
                                if(rowIdCursor.moveToPosition(holder.getAdapterPosition())){
                                    rowId=rowIdCursor.getString(rowIdCursor.getColumnIndex("rowid"));
                                    sqLiteDatabase.delete("Tbl"+tableId,("rowid=?"),new String[]{rowId});
                                }
                                rowIdCursor.close();
                                sqLiteDatabase.close();
                                removeItem(holder.getAdapterPosition());
                                return true;
                            }
                        }
                    });


                    // Received pictures split two decisions: the name shows when this starts a run
                    // (type or sender differs from the previous item) and the avatar when it ends
                    // one (differs from the next). Two pictures in a row from one member: the
                    // first shows the name without avatar, the second the avatar without name.
                    if (((currentMessageType == previousMessageType) && (picSenderUid==prevPicSenderUid))) {
                        holder.senderNameText.setVisibility(View.GONE);
                        if((currentMessageType == nextMessageType) && (picSenderUid==nextPicSenderUid)){
                            holder.avatarImage.setImageDrawable(null);
                            holder.onlineIndicator.setVisibility(View.GONE);
                        }
                        else{
                            Glide.with(FakeChatGroupNew.this).load(receivedPicMsg.getAvatarUrl()).apply(RequestOptions.circleCropTransform().
                                    diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(holder.avatarImage);
                            if(activeStatus.equals("Active now")){
                                holder.onlineIndicator.setVisibility(View.VISIBLE);
                            }
                            else {
                                holder.onlineIndicator.setVisibility(View.GONE);
                            }
                        }
                    }
                    else {
                        holder.senderNameText.setVisibility(View.VISIBLE);
                        holder.senderNameText.setText(receivedPicMsg.getSenderName());
                        if((currentMessageType == nextMessageType) && (picSenderUid==nextPicSenderUid)){
                            holder.avatarImage.setImageDrawable(null);
                            holder.onlineIndicator.setVisibility(View.GONE);
                        }
                        else{
                            Glide.with(FakeChatGroupNew.this).load(receivedPicMsg.getAvatarUrl()).apply(RequestOptions.circleCropTransform().
                                    diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(holder.avatarImage);
                            if(activeStatus.equals("Active now")){
                                holder.onlineIndicator.setVisibility(View.VISIBLE);
                            }
                            else {
                                holder.onlineIndicator.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
                case 5:
                    // Date markers only offer delete.
                    DateMsg dateMsg=(DateMsg) chatItems.get(position);
                    holder.messageText.setText(dateMsg.getDate());
                    holder.messageText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PopupMenu popupMenu=new PopupMenu(FakeChatGroupNew.this,holder.messageText);
                            popupMenu.getMenuInflater().inflate(R.menu.delete_menu, popupMenu.getMenu());
                            popupMenu.setOnMenuItemClickListener(new MenuClickListener());
                            popupMenu.show();
                        }

                        class MenuClickListener implements PopupMenu.OnMenuItemClickListener {
                            public boolean onMenuItemClick(MenuItem item) {
                                String rowId;
                                SQLiteDatabase sqLiteDatabase = openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
                                Cursor rowIdCursor=sqLiteDatabase.rawQuery("Select rowid from Tbl"+tableId,null);
                                if(rowIdCursor.moveToPosition(holder.getAdapterPosition())){
                                    rowId=rowIdCursor.getString(rowIdCursor.getColumnIndex("rowid"));
                                    sqLiteDatabase.delete("Tbl"+tableId,("rowid=?"),new String[]{rowId});
                                }
                                rowIdCursor.close();
                                sqLiteDatabase.close();
                                removeItem(holder.getAdapterPosition());
                                return true;
                            }
                        }
                    });
                    break;
                case 6:
                    SentEmojiMsg sentEmojiMsg = (SentEmojiMsg) chatItems.get(position);
                    // The like is recognized by its exact URI and drawn with errorOptions, tinted
                    // with the accent color; every other emoji loads from its own URI.
                    if(sentEmojiMsg.getPicUrl().equals("android.resource://"+getPackageName()+"/2131165520")){
                        Glide.with(FakeChatGroupNew.this).load("").apply(errorOptions).into(holder.pictureImage);
                        holder.pictureImage.setColorFilter(ContextCompat.getColor(FakeChatGroupNew.this,accentColorRes),PorterDuff.Mode.SRC_IN);
                    }
                    else {
                        Glide.with(FakeChatGroupNew.this).load(sentEmojiMsg.getPicUrl()).apply(RequestOptions.diskCacheStrategyOf (DiskCacheStrategy.NONE).
                                diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(holder.pictureImage);
                        // The tint is cleared because holders are reused, and one that last showed
                        // a like would otherwise tint this emoji too.
                        holder.pictureImage.clearColorFilter();
                    }
                    if ((currentMessageType != previousMessageType) && (currentMessageType != nextMessageType)) {
                        holder.rootView.setPadding(0, 30, 0, 0);
                    }
                    else{
                        holder.rootView.setPadding(0,0,0,0);
                    }
                    holder.pictureImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PopupMenu popupMenu=new PopupMenu(FakeChatGroupNew.this,holder.pictureImage);
                            popupMenu.getMenuInflater().inflate(R.menu.delete_menu, popupMenu.getMenu());
                            popupMenu.setOnMenuItemClickListener(new MenuClickListener());
                            popupMenu.show();
                        }

                        class MenuClickListener implements PopupMenu.OnMenuItemClickListener {
                            public boolean onMenuItemClick(MenuItem item) {
                                String rowId;
                                SQLiteDatabase sqLiteDatabase = openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
                                Cursor rowIdCursor=sqLiteDatabase.rawQuery("Select rowid from Tbl"+tableId,null);
                                if(rowIdCursor.moveToPosition(holder.getAdapterPosition())){
                                    rowId=rowIdCursor.getString(rowIdCursor.getColumnIndex("rowid"));
                                    sqLiteDatabase.delete("Tbl"+tableId,("rowid=?"),new String[]{rowId});
                                }
                                rowIdCursor.close();
                                sqLiteDatabase.close();
                                removeItem(holder.getAdapterPosition());
                                return true;
                            }
                        }
                    });

                    break;

                case 7:
                    ReceivedEmojiMsg receivedEmojiMsg = (ReceivedEmojiMsg) chatItems.get(position);
                    // Same like handling as for sent emojis, including clearing the tint on reused
                    // holders.
                    if(receivedEmojiMsg.getPicUrl().equals("android.resource://"+getPackageName()+"/2131165520")){
                        Glide.with(FakeChatGroupNew.this).load("").apply(errorOptions).into(holder.pictureImage);
                        holder.pictureImage.setColorFilter(ContextCompat.getColor(FakeChatGroupNew.this,accentColorRes),PorterDuff.Mode.SRC_IN);
                    }
                    else {
                        Glide.with(FakeChatGroupNew.this).load(receivedEmojiMsg.getPicUrl()).apply(RequestOptions.diskCacheStrategyOf (DiskCacheStrategy.NONE).
                                diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(holder.pictureImage);
                        holder.pictureImage.clearColorFilter();
                    }
                    int emojiSenderUid=receivedEmojiMsg.getUid();
                    int prevEmojiSenderUid=(position>0)?getUid(position - 1):-1;
                    int nextEmojiSenderUid=(position<chatItems.size()-1)?getUid(position + 1):-1;
                    holder.pictureImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PopupMenu popupMenu=new PopupMenu(FakeChatGroupNew.this,holder.pictureImage);
                            popupMenu.getMenuInflater().inflate(R.menu.delete_menu, popupMenu.getMenu());
                            popupMenu.setOnMenuItemClickListener(new MenuClickListener());
                            popupMenu.show();
                        }

                        class MenuClickListener implements PopupMenu.OnMenuItemClickListener {
                            public boolean onMenuItemClick(MenuItem item) {
                                String rowId;
                                SQLiteDatabase sqLiteDatabase = openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
                                Cursor rowIdCursor=sqLiteDatabase.rawQuery("Select rowid from Tbl"+tableId,null);
                                if(rowIdCursor.moveToPosition(holder.getAdapterPosition())){
                                    rowId=rowIdCursor.getString(rowIdCursor.getColumnIndex("rowid"));
                                    sqLiteDatabase.delete("Tbl"+tableId,("rowid=?"),new String[]{rowId});
                                }
                                rowIdCursor.close();
                                sqLiteDatabase.close();
                                removeItem(holder.getAdapterPosition());
                                return true;
                            }
                        }
                    });


                    // Name and avatar follow the same start-of-run and end-of-run rules as
                    // received pictures.
                    if (((currentMessageType == previousMessageType) && (emojiSenderUid==prevEmojiSenderUid))) {
                        holder.senderNameText.setVisibility(View.GONE);
                        if((currentMessageType == nextMessageType) && (emojiSenderUid==nextEmojiSenderUid)){
                            holder.avatarImage.setImageDrawable(null);
                            holder.onlineIndicator.setVisibility(View.GONE);
                        }
                        else{
                            Glide.with(FakeChatGroupNew.this).load(receivedEmojiMsg.getAvatarUrl()).apply(RequestOptions.circleCropTransform().
                                    diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(holder.avatarImage);
                            if(activeStatus.equals("Active now")){
                                holder.onlineIndicator.setVisibility(View.VISIBLE);
                            }
                            else {
                                holder.onlineIndicator.setVisibility(View.GONE);
                            }
                        }
                    }
                    else {
                        holder.senderNameText.setVisibility(View.VISIBLE);
                        holder.senderNameText.setText(receivedEmojiMsg.getSenderName());
                        if((currentMessageType == nextMessageType) && (emojiSenderUid==nextEmojiSenderUid)){
                            holder.avatarImage.setImageDrawable(null);
                            holder.onlineIndicator.setVisibility(View.GONE);
                        }
                        else{
                            Glide.with(FakeChatGroupNew.this).load(receivedEmojiMsg.getAvatarUrl()).apply(RequestOptions.circleCropTransform().
                                    diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(holder.avatarImage);
                            if(activeStatus.equals("Active now")){
                                holder.onlineIndicator.setVisibility(View.VISIBLE);
                            }
                            else {
                                holder.onlineIndicator.setVisibility(View.GONE);
                            }
                        }
                    }

                    break;

            }
        }

        @Override
        public int getItemCount() {
            return chatItems.size();
        }

        /**
         * Looks up only the views its type's layout has; the rest stay null, so each bind case
         * must touch only its own type's fields. rootView is kept only for types 1, 3 and 6, the
         * cases that set padding.
         */
        class ChatViewHolder extends RecyclerView.ViewHolder {
            private View rootView;
            private TextView messageText;
            private ImageView avatarImage;
            private TextView senderNameText;
            private ImageView onlineIndicator;
            private ImageView pictureImage;
            private ImageView shareButton;
            private ImageView editButton;

            private ChatViewHolder(View itemView, int viewType) {
                super(itemView);
                if (viewType == 1) {
                    messageText = itemView.findViewById(R.id.sendMsgs);
                    rootView=itemView;
                }
                if (viewType == 2) {
                    avatarImage = itemView.findViewById(R.id.PrPic);
                    messageText = itemView.findViewById(R.id.sendMsgs);
                    senderNameText = itemView.findViewById(R.id.Uname);
                    onlineIndicator = itemView.findViewById(R.id.online);
                }
                if (viewType == 3) {
                    pictureImage = itemView.findViewById(R.id.SendPicImg);
                    shareButton=itemView.findViewById(R.id.sharePic);
                    editButton=itemView.findViewById(R.id.editPic);
                    rootView=itemView;
                }
                if(viewType==4){
                    pictureImage = itemView.findViewById(R.id.SendPicImg);
                    avatarImage = itemView.findViewById(R.id.PrPic);
                    senderNameText = itemView.findViewById(R.id.Uname);
                    onlineIndicator = itemView.findViewById(R.id.online);
                    shareButton=itemView.findViewById(R.id.sharePic);
                    editButton=itemView.findViewById(R.id.editPic);
                }
                if(viewType==5) {
                    messageText = itemView.findViewById(R.id.dateTxt);
                }
                if (viewType == 6) {
                    pictureImage = itemView.findViewById(R.id.SendPicImg);
                    rootView=itemView;
                }
                if (viewType == 7) {
                    pictureImage = itemView.findViewById(R.id.SendPicImg);
                    avatarImage = itemView.findViewById(R.id.PrPic);
                    onlineIndicator = itemView.findViewById(R.id.online);
                    senderNameText = itemView.findViewById(R.id.Uname);
                }
            }
        }
    }
}
