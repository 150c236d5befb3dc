/*
 * Runs one fake chat thread. It reads a contact row from ChatTables and the message rows from a
 * per-thread table Tbl<tableId> in FakeChatDB.db, keeps them in the messages list and shows them
 * through the inner MessageAdapter. Typed text, picked images, emojis, likes, dates, voice notes
 * and contact settings arrive through the send/receive popup or onActivityResult. Each of these
 * writes a row first and then updates messages, so the list and the table stay in step. Edits and
 * deletes find a database row by the item's list position, so the two orders must match. The class
 * also handles the header, block state, colour theme and screenshot capture.
 */
package co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentCallbacks2;
import android.content.ContentValues;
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
import android.util.Log;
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

import awefun.videochat.livechat.R;
import butterknife.BindView;
import butterknife.ButterKnife;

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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import unnamed.DateMsg;
import unnamed.RemovedRecvPicMsg;
import unnamed.RecvTextMsg;
import unnamed.RecvEmojiMsg;
import unnamed.RecvPicMsg;
import unnamed.RecvSmileMsg;
import unnamed.RecvVoiceMsg;
import unnamed.RemovedSendPicMsg;
import unnamed.SendTextMsg;
import unnamed.SendEmojiMsg;
import unnamed.SendPicMsg;
import unnamed.SendSmileMsg;
import unnamed.SendVoiceMsg;

/**
 * The fields are shared by every listener and inner class below. pendingType and pendingContent
 * carry a picked image, emoji or like from its picker until sendMessage or receiveMessage stores
 * it and resets them.
 */
public class FakeChatNew extends AppCompatActivity {

    /**
     * Created only at the end of onCreate. Every insert, edit and delete path changes messages
     * first and then calls one of its notify methods.
     */
    private RecyclerView.Adapter adapter;
    /**
     * A first ad is requested in onCreate, and AdCloseListener requests a new one after each
     * close. onActivityResult only reads isLoaded when it adjusts adShowCounter. The field is set
     * to null in onDestroy.
     */
    private InterstitialAd interstitialAd;
    /**
     * Changed only in onActivityResult. An avatar change raises it by one, or sets it back to 1
     * when an ad is loaded and it is above 2. An edit does the same with a bound of 5. Settings
     * and date results set it to 1 whenever an ad is loaded. Example: starting at 2 with an ad
     * loaded, the first avatar change gives 3 and the second gives 1.
     */
    private int adShowCounter = 2;
    /**
     * True while the block panel is shown. It decides whether the header menu's first item reads
     * block or unblock, and which branch the menu action takes.
     */
    private boolean blockedFlag = false;
    /**
     * pendingType is written as-is into the PicMsgs column, so its values follow the storage codes
     * read back in onCreate: 0 text, 1 picture, 3 emoji or like. tableId picks both the ChatTables
     * row and the Tbl<tableId> message table. chatColorRes starts at c1 and changes only when
     * applyChatColor meets a known name.
     */
    private int pendingType, tableId, chatColorRes = R.color.c1;
    /**
     * One item per stored row, in the order the table returns its rows. editMessage, removeMessage
     * and the delete actions treat an index here as a row offset in Tbl<tableId>, so every stored
     * row must produce exactly one item.
     */
    private List<MsgType> messages = new ArrayList<>();
    private ImageView
            sendLikeButton, cameraButton, plusButton, avatarView,
            statusDot, sendEmojiButton, blockButton, galleryButton, pickedImage,
            micButton, optionButton, sendButton, voiceCallButton, videoCallButton, onlineDot;

    /**
     * Used only for the like image inside emoji bubbles. The error drawable is new_big_thumb, with
     * neither the disk cache nor the memory cache used, at high priority.
     */
    private RequestOptions defaultImageOptions = new RequestOptions()
            .error(R.drawable.new_big_thumb)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true).priority(Priority.HIGH);

    /**
     * Gets a RoundedCorners(50) transform in onCreate. It is then used for the picked-image
     * preview and for both picture bubble types.
     */
    private RequestOptions imageOptions = new RequestOptions();
    private RecyclerView recyclerView;
    /**
     * chatColor starts as "c0", which no case in applyChatColor matches, so chatColorRes keeps its
     * current value until a real colour name is read or returned from settings.
     */
    private String pendingContent = "", contactName, avatarUrl, activeAgo, chatColor = "c0";
    private EditText messageInput;
    private TextView nameView, activeAgoView, permissionText;
    private ConstraintLayout imageSelectView;
    private LinearLayout blockLayout, chatHideLayout;
    /**
     * View-type ids compared with getListItemType in createHolder and bindHolder. Only 11 and 12
     * are compared with getMsgType, in removeMessage. These ids are separate from the 0 to 6
     * PicMsgs storage codes.
     */
    private final static int
            TYPE_SEND_TEXT = 1,
            TYPE_RECIEVED_TEXT = 2,
            TYPE_SEND_PIC = 3,
            TYPE_RECIEVED_PIC = 4,
            TYPE_DATE = 5,
            TYPE_SEND_EMOJI = 6,
            TYPE_REC_EMOJI = 7,
            TYPE_SEND_VOICE = 14,
            TYPE_REC_VOICE = 15,
            TYPE_SEND_TEXT_DELETED = 16,
            TYPE_REC_TEXT_DELETED = 17,
            TYPE_SEND_SMILE = 18,
            TYPE_REC_SMILE = 19,
            TYPE_SEND_PIC_DELETED = 11,
            TYPE_REC_PIC_DELETED = 12;
    /**
     * Bound by ButterKnife.bind in onCreate. applyChatColor sets its background, so binding has to
     * happen before the first applyChatColor call.
     */
    @BindView(R.id.ccLayout)
    ConstraintLayout ccLayout;
    @BindView(R.id.toolbar3)
    ConstraintLayout toolbar3;

    /**
     * Wires every view and listener, then loads the thread when the intent carries extras: header
     * fields from ChatTables, then message rows from Tbl<tableId>. The adapter is attached last,
     * after messages is filled, and the list is scrolled to the newest item.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fake_chat_new);
        ButterKnife.bind(this);
        // A first interstitial is requested right away so that one may already be loaded by the
        // time onActivityResult checks isLoaded.
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getResources().getString(R.string.intrestialId));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdCloseListener());
        recyclerView = findViewById(R.id.FakeChatRecyclerView);
        messageInput = findViewById(R.id.sendText);
        pickedImage = findViewById(R.id.pickedImg);
        sendButton = findViewById(R.id.sendBtn);
        sendLikeButton = findViewById(R.id.sendLike);
        cameraButton = findViewById(R.id.cameraBtn);
        plusButton = findViewById(R.id.plusBtn);
        nameView = findViewById(R.id.NameTxt);
        activeAgoView = findViewById(R.id.activeAgo);
        avatarView = findViewById(R.id.imageButton);
        statusDot = findViewById(R.id.sdot);
        sendEmojiButton = findViewById(R.id.sendEmojiBtn);
        blockButton = findViewById(R.id.BlockBtn);
        blockLayout = findViewById(R.id.blocklyout);
        imageSelectView = findViewById(R.id.imgselectview);
        chatHideLayout = findViewById(R.id.chatHideLayout);
        galleryButton = findViewById(R.id.galleryBtn);
        micButton = findViewById(R.id.micBtn);
        optionButton = findViewById(R.id.button);
        voiceCallButton = findViewById(R.id.voiceCall);
        videoCallButton = findViewById(R.id.videoCall);
        onlineDot = findViewById(R.id.onlineDot);
        permissionText = findViewById(R.id.permText);
        // Called here for its side effect. If storage permission is missing it starts the system
        // request early, and the returned value is ignored.
        checkStoragePermission();
        // transform returns the options with the rounded-corner step added, so the result is
        // stored back into imageOptions.
        imageOptions = imageOptions.transform(new RoundedCorners(50));
        // Keeps the list anchored when its bottom edge moves; see LayoutChangeListener.
        recyclerView.addOnLayoutChangeListener(new LayoutChangeListener());
        permissionText.setOnClickListener(new SettingsClickListener());
        nameView.setOnClickListener(new NameClickListener());
        messageInput.addTextChangedListener(new InputWatcher());
        // The listener wiring crosses over on purpose or not: tapping the input runs
        // PlusClickListener, which collapses the side buttons while the input is empty, and
        // tapping plusButton runs EmojiClickListener, which appends a fixed emoji.
        messageInput.setOnClickListener(new PlusClickListener());
        plusButton.setOnClickListener(new EmojiClickListener());
        cameraButton.setOnClickListener(new CameraClickListener());
        // The like button stages a fixed like image and opens the send/receive popup; see
        // SendLikeListener.
        sendLikeButton.setOnClickListener(new SendLikeListener());
        // This menu is the hub for block/unblock, adding a date, chat settings and the profile
        // picture. The name view and the avatar both forward their taps here through performClick.
        activeAgoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(FakeChatNew.this, view);
                popupMenu.getMenuInflater().inflate(R.menu.block_menu, popupMenu.getMenu());
                // The first menu item is relabelled while blocked. That is why the action below
                // accepts either title for the same toggle.
                if (blockedFlag) {
                    popupMenu.getMenu().getItem(0).setTitle(getString(R.string.unblock));
                }
                popupMenu.setOnMenuItemClickListener(new MenuActionListener());
                popupMenu.show();
            }

            class MenuActionListener implements PopupMenu.OnMenuItemClickListener {

                @Override
                @SuppressLint("WrongConstant")
                public boolean onMenuItemClick(MenuItem item) {
                    // Actions are chosen by comparing the item title with string resources, so the
                    // menu's titles must equal these strings exactly, in whatever language is
                    // active.
                    if (item.getTitle().equals(getString(R.string.block)) || item.getTitle().equals(getString(R.string.unblock))) {
                        // Unblocking shows the call buttons again and rebuilds the status line
                        // from activeAgo, with the same three cases onCreate uses.
                        if (blockedFlag) {
                            blockLayout.setVisibility(View.INVISIBLE);
                            voiceCallButton.setVisibility(View.VISIBLE);
                            videoCallButton.setVisibility(View.VISIBLE);
                            activeAgoView.setVisibility(View.VISIBLE);
                            blockedFlag = false;
                            // String.valueOf turns a null activeAgo into the text "null", which
                            // falls to the default branch instead of throwing.
                            switch (String.valueOf(activeAgo)) {
                                // The stored literal "Active now" is the marker for online. Only
                                // the shown text uses the localised active_now string, so the
                                // stored value must stay in this exact spelling.
                                case "Active now":
                                    statusDot.setVisibility(View.VISIBLE);
                                    onlineDot.setVisibility(View.VISIBLE);
                                    activeAgoView.setText(getString(R.string.active_now));
                                    break;
                                // An empty activeAgo means no status at all: both dots and the
                                // status text are hidden.
                                case "":
                                    statusDot.setVisibility(View.INVISIBLE);
                                    onlineDot.setVisibility(View.GONE);
                                    activeAgoView.setVisibility(View.GONE);
                                    break;
                                default:
                                    statusDot.setVisibility(View.INVISIBLE);
                                    onlineDot.setVisibility(View.GONE);
                                    activeAgoView.setText(activeAgo);
                                    break;
                            }
                        } else {
                            // Blocking shows blockLayout and hides the call buttons, both status
                            // dots and the status text. The state lives only in blockedFlag and is
                            // not saved to the database.
                            blockLayout.setVisibility(View.VISIBLE);
                            voiceCallButton.setVisibility(View.INVISIBLE);
                            videoCallButton.setVisibility(View.INVISIBLE);
                            statusDot.setVisibility(View.INVISIBLE);
                            onlineDot.setVisibility(View.INVISIBLE);
                            activeAgoView.setVisibility(View.GONE);
                            blockedFlag = true;
                        }
                    } else {

                        if (item.getTitle().equals(getString(R.string.add_date_time))) {
                            // Request code 6 comes back in onActivityResult, which stores the
                            // chosen date as a date row.
                            Intent intent = new Intent(FakeChatNew.this, DateActivity.class);
                            startActivityForResult(intent, 6);
                        } else if (item.getTitle().equals(getString(R.string.chat_settings))) {
                            // Request code 5 returns name, status text and colour.
                            // onActivityResult writes all three to ChatTables.
                            Intent intent = new Intent(FakeChatNew.this, NameSet.class);
                            intent.putExtra("EnterName", contactName);
                            startActivityForResult(intent, 5);
                        } else if ((item.getTitle().equals(getString(R.string.set_profile_picture)) && checkStoragePermission())) {

                            Intent intent = new Intent(FakeChatNew.this, Gallery.class);
                            // Request code 3 sets the contact avatar. Request code 4 below uses
                            // the same Gallery screen to stage a picture message instead.
                            startActivityForResult(intent, 3);

                        }
                    }
                    // Returning true marks every item as handled, including titles that match none
                    // of the branches.
                    return true;
                }
            }
        });
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activeAgoView.performClick();
            }
        });
        // The gallery for a picture message needs storage permission as well. Its result (4) goes
        // to setPendingImage.
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkStoragePermission()) {
                    Intent intent = new Intent(FakeChatNew.this, Gallery.class);
                    startActivityForResult(intent, 4);
                }
            }
        });
        sendEmojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked emoji comes back as request code 8 and is staged with pendingType 3.
                Intent intent = new Intent(FakeChatNew.this, AddEmojis.class);
                startActivityForResult(intent, 8);
            }
        });
        // The send button never stores anything directly. The popup makes the user choose the
        // side, and that choice decides whether the SendMsgs or the RecvMsgs column gets the
        // message.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(FakeChatNew.this, v);
                popupMenu.getMenuInflater().inflate(R.menu.send_receive_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new MenuActionListener());
                popupMenu.show();
            }

            class MenuActionListener implements PopupMenu.OnMenuItemClickListener {

                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getTitle().equals(getString(R.string.send))) {
                        sendMessage();
                    } else if (item.getTitle().equals(getString(R.string.receive))) {
                        receiveMessage();
                    }
                    return true;
                }
            }
        });
        // setHasFixedSize tells RecyclerView that item changes do not change the list's own size,
        // so it can skip a full relayout on inserts and removals.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Without any extras nothing is loaded, tableId keeps its default 0 and the list starts
        // empty.
        if (getIntent().getExtras() != null) {
            // If extras exist but carry no TableId, thread 1 is opened.
            tableId = getIntent().getIntExtra("TableId", 1);
            SQLiteDatabase database = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
            // The id is passed as a bound argument. Columns are then read by index: 0 name, 2
            // avatar URI, 3 status text, 5 colour name.
            Cursor cursor = database.rawQuery("Select * from ChatTables where TableID = ?", new String[]{String.valueOf(tableId)});
            // If no row matches, contactName, avatarUrl and activeAgo stay null and chatColor
            // stays "c0".
            if (cursor.moveToFirst()) {
                contactName = cursor.getString(0);
                avatarUrl = cursor.getString(2);
                activeAgo = cursor.getString(3);
                chatColor = cursor.getString(5);
            }
            cursor.close();
            // Runs after chatColor is read so that the composer buttons and background match the
            // stored theme from the first frame.
            applyChatColor();
            Glide.with(getApplicationContext()).load(avatarUrl).apply(RequestOptions.circleCropTransform()).into(avatarView);
            nameView.setText(contactName);
            // A switch on a String throws NullPointerException when the value is null, so the
            // ChatTables row must exist and have a non-null status column.
            switch (activeAgo) {
                case "Active now":
                    statusDot.setVisibility(View.VISIBLE);
                    onlineDot.setVisibility(View.VISIBLE);
                    activeAgoView.setText(getString(R.string.active_now));
                    break;
                case "":
                    statusDot.setVisibility(View.INVISIBLE);
                    onlineDot.setVisibility(View.GONE);
                    activeAgoView.setVisibility(View.GONE);
                    break;
                default:
                    statusDot.setVisibility(View.INVISIBLE);
                    onlineDot.setVisibility(View.GONE);
                    activeAgoView.setText(activeAgo);
                    break;
            }
            // The message table is created the first time a thread is opened. Each row fills
            // exactly one of SendMsgs or RecvMsgs, and PicMsgs holds the kind code.
            database.execSQL("CREATE TABLE IF NOT EXISTS Tbl" + tableId + "(SendMsgs String," + "RecvMsgs String," + "PicMsgs INT);");
            // There is no ORDER BY. The list takes the order the cursor returns, and the later
            // rowid lookups read the table in the same way, so positions line up.
            Cursor c = database.rawQuery("Select * from Tbl" + tableId, null);
            // On an empty table moveToFirst fails and isAfterLast is already true, so the loop
            // body never runs.
            c.moveToFirst();
            while (!c.isAfterLast()) {
                // The sender column is checked first, so a row with both columns set loads as
                // sent. Codes: 0 text, 1 picture, 2 date, 3 emoji or like, 4 voice, 5 removed
                // picture, 6 emoji-only text.
                if (c.getString(0) != null) {
                    if (c.getInt(2) == 0) {
                        messages.add(new SendTextMsg(c.getString(0)));
                    } else if (c.getInt(2) == 1) {
                        messages.add(new SendPicMsg(c.getString(0)));
                    } else if (c.getInt(2) == 2) {
                        messages.add(new DateMsg(c.getString(0)));
                    } else if (c.getInt(2) == 3) {
                        messages.add(new SendEmojiMsg(c.getString(0)));
                    } else if (c.getInt(2) == 4) {
                        messages.add(new SendVoiceMsg(c.getString(0)));
                    } else if (c.getInt(2) == 5) {
                        messages.add(new RemovedSendPicMsg());
                    } else if (c.getInt(2) == 6) {
                        messages.add(new SendSmileMsg(c.getString(0)));
                    }
                } else if (c.getString(1) != null) {
                    if (c.getInt(2) == 0) {
                        messages.add(new RecvTextMsg(c.getString(1)));
                    } else if (c.getInt(2) == 1) {
                        messages.add(new RecvPicMsg(c.getString(1)));
                    } else if (c.getInt(2) == 3) {
                        messages.add(new RecvEmojiMsg(c.getString(1)));
                    } else if (c.getInt(2) == 4) {
                        messages.add(new RecvVoiceMsg(c.getString(1)));
                    } else if (c.getInt(2) == 5) {
                        messages.add(new RemovedRecvPicMsg());
                    } else if (c.getInt(2) == 6) {
                        messages.add(new RecvSmileMsg(c.getString(1)));
                    }
                }
                c.moveToNext();
            }

            c.close();
            database.close();
        }
        // Attached only after the loop so that the first layout already sees every loaded item.
        adapter = new MessageAdapter();
        recyclerView.setAdapter(adapter);
        // Opens the thread at its newest message.
        recyclerView.scrollToPosition(messages.size() - 1);
    }

    /**
     * String.matches must match the whole input, with one or more items from a fixed character
     * set. A plain space is one of the alternatives, so emoji separated by spaces still count,
     * while an empty string fails because of the plus. sendMessage and receiveMessage use a true
     * result to store the text with code 6, which binds through the larger-emoji smile layouts.
     */
    private boolean isEmojiOnly(String str) {
        return str.matches("(?:[\ud83c\udf00-\ud83d\uddff]|[\ud83e\udd00-\ud83e\uddff]|[\ud83d\ude00-\ud83d\ude4f]|[\ud83d\ude80-\ud83d\udeff]|[\u2600-\u26ff]\ufe0f?|[\u2700-\u27bf]\ufe0f?|\u24c2\ufe0f?|[\ud83c\udde6-\ud83c\uddff]{1,2}| |[\ud83c\udd70\ud83c\udd71\ud83c\udd7e\ud83c\udd7f\ud83c\udd8e\ud83c\udd91-\ud83c\udd9a]\ufe0f?|[#*0-9]\ufe0f?\u20e3|[\u2194-\u2199\u21a9-\u21aa]\ufe0f?|[\u2b05-\u2b07\u2b1b\u2b1c\u2b50\u2b55]\ufe0f?|[\u2934\u2935]\ufe0f?|[\u3030\u303d]\ufe0f?|[\u3297\u3299]\ufe0f?|[\ud83c\ude01\ud83c\ude02\ud83c\ude1a\ud83c\ude2f\ud83c\ude32-\ud83c\ude3a\ud83c\ude50\ud83c\ude51]\ufe0f?|[\u203c\u2049]\ufe0f?|[\u25aa\u25ab\u25b6\u25c0\u25fb-\u25fe]\ufe0f?|[\u00a9\u00ae]\ufe0f?|[\u2122\u2139]\ufe0f?|\ud83c\udc04\ufe0f?|\ud83c\udccf\ufe0f?|[\u231a\u231b\u2328\u23cf\u23e9-\u23f3\u23f8-\u23fa]\ufe0f?)+");
    }

    /**
     * Shows the new avatar in the header, keeps it in avatarUrl for the bubbles, and saves it to
     * the MsgPic column of this thread's ChatTables row.
     */
    private void updateAvatar(String uri) {
        Glide.with(getApplicationContext()).load(uri).apply(RequestOptions.circleCropTransform()).into(avatarView);
        avatarUrl = uri;
        Log.e("TAG", "dp uri" + uri);
        SQLiteDatabase database = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
        ContentValues values = new ContentValues();
        values.put("MsgPic", uri);
        Log.e("TAG", "str" + uri);
        // The where clause is built from the int tableId, so no quoting is needed.
        database.update("ChatTables", values, "TableID=" + tableId, null);
        database.close();
        // A full rebind, because any bubble may be showing the avatar and every one reads
        // avatarUrl again when bound.
        adapter.notifyDataSetChanged();
    }

    @SuppressLint("WrongConstant")
    private void setPendingImage(String uri) {
        pendingContent = uri;
        imageSelectView.setVisibility(View.VISIBLE);
        // Caching is turned off so that the preview always reads the file at this URI instead of a
        // cached copy.
        Glide.with(getApplicationContext()).load(uri).apply(imageOptions.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(pickedImage);
        pendingType = 1;
        sendLikeButton.setVisibility(View.INVISIBLE);
        sendButton.setVisibility(View.VISIBLE);
    }

    /**
     * Closes the thread. Nothing needs saving here, since every change is written to the database
     * when it happens.
     */
    public void bkBtn(View view) {
        finish();
    }

    @SuppressLint("WrongConstant")
    private void sendMessage() {
        SQLiteDatabase database = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
        if (pendingType == 0) {
            if (isEmojiOnly(messageInput.getText().toString())) {
                // sqlEscapeString wraps the text in single quotes and doubles any quote inside it,
                // so typed apostrophes cannot break the statement.
                database.execSQL("INSERT INTO Tbl" + tableId + " (SendMsgs, PicMsgs) VALUES(" + DatabaseUtils.sqlEscapeString(messageInput.getText().toString()) + ",6);");
                messages.add(new SendSmileMsg(messageInput.getText().toString()));
            } else {
                // pendingType is 0 in this branch, so the stored code is 0, plain text.
                database.execSQL("INSERT INTO Tbl" + tableId + " (SendMsgs, PicMsgs) VALUES(" + DatabaseUtils.sqlEscapeString(messageInput.getText().toString()) + "," + pendingType + ");");
                messages.add(new SendTextMsg(messageInput.getText().toString()));
            }
        } else {
            database.execSQL("INSERT INTO Tbl" + tableId + " (SendMsgs, PicMsgs) VALUES(" + DatabaseUtils.sqlEscapeString(pendingContent) + "," + pendingType + ");");
            // Code 3 becomes an emoji bubble; any other staged code, in practice 1 from the
            // gallery, becomes a picture bubble.
            messages.add(pendingType == 3 ? new SendEmojiMsg(pendingContent) : new SendPicMsg(pendingContent));
        }
        database.close();

        // The previous item is rebound as well, because its bubble shape and avatar depend on its
        // next neighbour. Example: a sent text that was last used the bottom or single shape and
        // showed the avatar. After another sent text is added after it, it becomes a top or middle
        // shape and its avatar is cleared.
        adapter.notifyItemInserted(messages.size() - 1);
        adapter.notifyItemChanged(messages.size() - 2);
        recyclerView.scrollToPosition(messages.size() - 1);
        // Clearing the input fires InputWatcher with empty text, which brings back the side
        // buttons.
        messageInput.setText("");
        // Resetting the stage here keeps a picture or like from being stored a second time by the
        // next send.
        pendingType = 0;
        imageSelectView.setVisibility(View.GONE);
        sendLikeButton.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.INVISIBLE);
    }

    @SuppressLint("WrongConstant")
    private void receiveMessage() {

        SQLiteDatabase database = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
        if (pendingType == 0) {
            if (isEmojiOnly(messageInput.getText().toString())) {
                // Emoji-only typed text is stored with code 6 so it reloads as a received smile
                // bubble.
                database.execSQL("INSERT INTO Tbl" + tableId + " (RecvMsgs, PicMsgs) VALUES(" + DatabaseUtils.sqlEscapeString(messageInput.getText().toString()) + ",6);");
                messages.add(new RecvSmileMsg(messageInput.getText().toString()));

            } else {
                database.execSQL("INSERT INTO Tbl" + tableId + " (RecvMsgs, PicMsgs) VALUES(" + DatabaseUtils.sqlEscapeString(messageInput.getText().toString()) + "," + pendingType + ");");
                messages.add(new RecvTextMsg(messageInput.getText().toString()));
            }
        } else {
            database.execSQL("INSERT INTO Tbl" + tableId + " (RecvMsgs, PicMsgs) VALUES(" + DatabaseUtils.sqlEscapeString(pendingContent) + "," + pendingType + ");");
            // As in sendMessage, code 3 becomes an emoji bubble and any other staged code becomes
            // a picture bubble.
            messages.add(pendingType == 3 ? new RecvEmojiMsg(pendingContent) : new RecvPicMsg(pendingContent));
        }
        database.close();

        // Rebinding the previous item lets a received run move its avatar from the old last bubble
        // to the new one.
        adapter.notifyItemInserted(messages.size() - 1);
        adapter.notifyItemChanged(messages.size() - 2);
        recyclerView.scrollToPosition(messages.size() - 1);
        messageInput.setText("");
        pendingType = 0;
        imageSelectView.setVisibility(View.GONE);
        sendLikeButton.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.INVISIBLE);
    }

    @SuppressLint("WrongConstant")
    private Boolean checkStoragePermission() {
        Boolean flag = true;
        // The runtime check only runs on API 23 and up; on older versions the method always
        // returns true. If the permission is missing, the request is started and false is returned
        // at once, so the caller's action is dropped and must be repeated after granting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (checkSelfPermission(PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED) {
                return flag;
            } else {
                flag = false;
                ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
            }
        }
        return flag;
    }

    /**
     * Saves the whole window as a JPEG and opens it in ScreenShot. It does nothing without storage
     * permission, and it also does nothing when a file with the same name already exists.
     */
    private void takeScreenshot(View view) {
        if (checkStoragePermission()) {
            View rootView = view.getRootView();
            // The drawing cache is turned on only long enough to copy it. createBitmap makes an
            // independent bitmap, so turning the cache off afterwards does not affect the copy.
            rootView.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
            rootView.setDrawingCacheEnabled(false);
            String storagePath = Environment.getExternalStorageDirectory().toString();
            File folder = new File(storagePath + "/FakeChatScreenShots");
            // mkdirs is false when the folder already exists, so isDirectory lets the existing
            // folder pass as well.
            if (folder.mkdirs() || folder.isDirectory()) {
                Calendar c = Calendar.getInstance();
                // Calendar.MONTH is zero-based, hence the +1. Hour (24-hour clock), minute and
                // second are joined with no separators, each padded to two digits.
                String date = "" + c.get(Calendar.YEAR) + "_" + (c.get(Calendar.MONTH) + 1) + "_" + c.get(Calendar.DATE) + "_" + String.format(Locale.US, "%02d%02d%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
                // Names have one-second resolution. A capture at 09:05:07 ends in _090507.jpg, so
                // a second tap in the same second finds the file and skips saving.
                String fileName = "ScreenShot_" + date + ".jpg";
                File captureFile = new File(folder, fileName);
                if (!captureFile.exists()) {
                    try {
                        try {
                            FileOutputStream captureStream = new FileOutputStream(captureFile);
                            // JPEG at quality 90. The stream is flushed and closed before the
                            // media scan so the scanner reads a complete file.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, captureStream);
                            captureStream.flush();
                            captureStream.close();
                            // From KitKat on, the single file is sent to the media scanner. Older
                            // versions get a media-mounted broadcast for its path.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                Intent mediaScan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                mediaScan.setData(Uri.fromFile(captureFile));
                                sendBroadcast(mediaScan);
                            } else {
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse(captureFile.getPath())));
                            }
                            // The viewer gets the absolute path in the SSLink extra.
                            Intent intent = new Intent(this, ScreenShot.class);
                            intent.putExtra("SSLink", captureFile.getAbsolutePath());
                            startActivity(intent);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @SuppressLint("WrongConstant")
    public void pickedImgcancel(View view) {
        pendingType = 0;
        imageSelectView.setVisibility(View.GONE);
        sendLikeButton.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Request code 9 has no branch in onActivityResult, so whatever the call screen returns is
     * ignored.
     */
    public void voiceCall(View view) {
        Intent intent = new Intent(this, VoiceCallNew.class);
        // The call screen gets the contact's avatar URI as bgImg and the contact's name.
        intent.putExtra("bgImg", avatarUrl);
        intent.putExtra("name", contactName);
        startActivityForResult(intent, 9);
    }

    public void onVideoCall(View view) {
        Intent intent = new Intent(this, VideoCallNew.class);
        startActivityForResult(intent, 9);
    }

    /**
     * Request code 10 comes back with VoiceTime and MsgType, and onActivityResult turns them into
     * a voice row.
     */
    public void micBtn(View view) {
        Intent intent = new Intent(this, VoiceActivity.class);
        startActivityForResult(intent, 10);
    }

    /**
     * Maps the names c1 to c15 to colour resources. Any other name, including the default c0,
     * leaves chatColorRes unchanged. chatColor must not be null, since a switch on a null String
     * throws.
     */
    private void applyChatColor() {
        switch (chatColor) {
            case "c1":
                chatColorRes = R.color.c1;
                break;
            case "c2":
                chatColorRes = R.color.c2;
                break;
            case "c3":
                chatColorRes = R.color.c3;
                break;
            case "c4":
                chatColorRes = R.color.c4;
                break;
            case "c5":
                chatColorRes = R.color.c5;
                break;
            case "c6":
                chatColorRes = R.color.c6;
                break;
            case "c7":
                chatColorRes = R.color.c7;
                break;
            case "c8":
                chatColorRes = R.color.c8;
                break;
            case "c9":
                chatColorRes = R.color.c9;
                break;
            case "c10":
                chatColorRes = R.color.c10;
                break;
            case "c11":
                chatColorRes = R.color.c11;
                break;
            case "c12":
                chatColorRes = R.color.c12;
                break;
            case "c13":
                chatColorRes = R.color.c13;
                break;
            case "c14":
                chatColorRes = R.color.c14;
                break;
            case "c15":
                chatColorRes = R.color.c15;
                break;
        }
        // The three header icons always get c16, whatever the chat colour is.
        optionButton.setColorFilter(getResources().getColor(R.color.c16), PorterDuff.Mode.SRC_IN);
        voiceCallButton.setColorFilter(getResources().getColor(R.color.c16), PorterDuff.Mode.SRC_IN);
        videoCallButton.setColorFilter(getResources().getColor(R.color.c16), PorterDuff.Mode.SRC_IN);
        // The composer buttons below take the chat colour. Bubbles pick it up only when they are
        // bound next, which is why the settings result also calls notifyDataSetChanged.
        ccLayout.setBackgroundResource(chatColorRes);
        micButton.setColorFilter(ContextCompat.getColor(this, chatColorRes), PorterDuff.Mode.SRC_IN);
        cameraButton.setColorFilter(ContextCompat.getColor(this, chatColorRes), PorterDuff.Mode.SRC_IN);
        galleryButton.setColorFilter(ContextCompat.getColor(this, chatColorRes), PorterDuff.Mode.SRC_IN);
        plusButton.setColorFilter(ContextCompat.getColor(this, chatColorRes), PorterDuff.Mode.SRC_IN);
        sendEmojiButton.setColorFilter(ContextCompat.getColor(this, chatColorRes), PorterDuff.Mode.SRC_IN);
        sendLikeButton.setColorFilter(ContextCompat.getColor(this, chatColorRes), PorterDuff.Mode.SRC_IN);
        sendButton.setColorFilter(ContextCompat.getColor(this, chatColorRes), PorterDuff.Mode.SRC_IN);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery answers with result code 3 for both avatar and picture picks, so only the
        // request code tells the two apart.
        if (requestCode == 3 && resultCode == 3) {
            updateAvatar(data.getStringExtra("GalleryPic"));
            if ((interstitialAd.isLoaded()) && adShowCounter > 2) {
                adShowCounter = 1;
            } else {
                adShowCounter++;
            }
        }

        // Stages the picture for the send/receive popup; nothing is stored yet.
        if (requestCode == 4 && resultCode == 3) {
            setPendingImage(data.getStringExtra("GalleryPic"));
        }


        // Applies the contact settings in three steps: colour to the views, all values to the
        // database, then name and status to the header.
        if (requestCode == 5 && resultCode == 5) {
            activeAgo = data.getStringExtra("Activeago");
            String name = data.getStringExtra("GetName");
            chatColor = data.getStringExtra("selectedClr");
            applyChatColor();

            SQLiteDatabase database = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
            ContentValues values = new ContentValues();
            values.put("MsgName", name);
            values.put("ActiveAgo", activeAgo);
            // c0 is not saved, so the stored colour stays as it was and the colour applied above
            // keeps its previous resource.
            if (!chatColor.equals("c0")) {
                values.put("ChatColor", chatColor);
            }
            database.update("ChatTables", values, "TableID=" + tableId, null);
            database.close();

            // contactName changes before the rebind below, because removed-received bubbles build
            // their text from it.
            contactName = name;
            nameView.setText(contactName);

            // If the status was empty earlier, the status text view was set to GONE. The other
            // branches only change its text.
            switch (activeAgo) {
                case "Active now":
                    statusDot.setVisibility(View.VISIBLE);
                    onlineDot.setVisibility(View.VISIBLE);
                    activeAgoView.setText(getString(R.string.active_now));
                    break;
                case "":
                    onlineDot.setVisibility(View.GONE);
                    statusDot.setVisibility(View.INVISIBLE);
                    activeAgoView.setVisibility(View.GONE);
                    break;
                default:
                    statusDot.setVisibility(View.INVISIBLE);
                    onlineDot.setVisibility(View.GONE);
                    activeAgoView.setText(activeAgo);
                    break;
            }
            // Rebinds every bubble so the new chat colour and name show throughout the list.
            adapter.notifyDataSetChanged();
            if (interstitialAd.isLoaded()) {
                adShowCounter = 1;
            }


        }
        if (requestCode == 6 && resultCode == 6) {
            String date = data.getStringExtra("GetDate");
            SQLiteDatabase database = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
            // Dates always go into SendMsgs with code 2, which is the only place the loader looks
            // for them.
            database.execSQL("INSERT INTO Tbl" + tableId + " (SendMsgs, PicMsgs) VALUES(" + DatabaseUtils.sqlEscapeString(date) + ",2);");
            messages.add(new DateMsg(date));
            database.close();
            if (interstitialAd.isLoaded()) {
                adShowCounter = 1;
            }
            // As after a new message, the previous item is rebound because its neighbour changed.
            adapter.notifyItemInserted(messages.size() - 1);
            adapter.notifyItemChanged(messages.size() - 2);
            recyclerView.scrollToPosition(messages.size() - 1);

        }

        // The settings page does not return a useful result, so permission is checked again
        // directly, and the hint is hidden once storage access has been granted.
        if (requestCode == 7) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (checkSelfPermission(PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED) {
                    permissionText.setVisibility(View.GONE);
                }
            }
        }

        // Stages the emoji with pendingType 3. Unlike a gallery picture, the preview loads without
        // the rounded-corner options.
        if (requestCode == 8 && resultCode == 8) {
            String uri = data.getStringExtra("EmojiUrl");
            pendingContent = uri;
            imageSelectView.setVisibility(View.VISIBLE);
            Glide.with(getApplicationContext()).load(uri).into(pickedImage);
            pendingType = 3;
            sendLikeButton.setVisibility(View.INVISIBLE);
            sendButton.setVisibility(View.VISIBLE);
        }

        if (requestCode == 10 && resultCode == 10) {
            String voiceTime = data.getStringExtra("VoiceTime");
            // MsgType 0 means sent. Any other value stores the voice note as received.
            int msgType = data.getIntExtra("MsgType", 0);
            SQLiteDatabase database = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
            ContentValues values = new ContentValues();
            if (msgType == 0) {
                values.put("SendMsgs", voiceTime);
            } else {
                values.put("RecvMsgs", voiceTime);
            }

            // Code 4 marks a voice row. The row's text holds the duration string that the bubble
            // shows.
            values.put("PicMsgs", 4);
            database.insert("Tbl" + tableId, null, values);
            database.close();
            if (msgType == 0) {
                messages.add(new SendVoiceMsg(voiceTime));
            } else {
                messages.add(new RecvVoiceMsg(voiceTime));
            }
            adapter.notifyItemInserted(messages.size() - 1);
            adapter.notifyItemChanged(messages.size() - 2);
            recyclerView.scrollToPosition(messages.size() - 1);
        }

        // The iD extra is the list position first given to startEditMsg, passed back unchanged.
        if (requestCode == 11 && resultCode == 11) {
            String newText = data.getStringExtra("Uname");
            int position = data.getIntExtra("iD", 0);
            editMessage(newText, position);
            // Edits use a higher bound than avatar changes before the counter goes back to 1.
            if (interstitialAd.isLoaded() && adShowCounter > 5) {
                adShowCounter = 1;
            } else {
                adShowCounter++;
            }

        }

    }

    /**
     * Rewrites one text message in place. The rowid is found by moving a cursor over all rows to
     * the same index as the list position. Only sent or received text types are changed. For
     * anything else, and for an out-of-range pos, the stored row is left alone.
     */
    private void editMessage(String text, int pos) {
        SQLiteDatabase database = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
        Cursor cursor = database.rawQuery("Select rowid from Tbl" + tableId, null);
        // moveToPosition returns false when pos is negative or past the last row, and then nothing
        // is changed or notified.
        if (cursor.moveToPosition(pos)) {
            int listItemType = messages.get(pos).getListItemType();
            String rowid = cursor.getString(cursor.getColumnIndex("rowid"));
            // Only the text column changes. PicMsgs keeps its value, so the row still reloads as
            // the same kind.
            if (listItemType == TYPE_SEND_TEXT) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("SendMsgs", text);
                database.update("Tbl" + tableId, contentValues, "rowid=?", new String[]{rowid});
                messages.set(pos, new SendTextMsg(text));

            } else if (listItemType == TYPE_RECIEVED_TEXT) {

                ContentValues contentValues = new ContentValues();
                contentValues.put("RecvMsgs", text);
                database.update("Tbl" + tableId, contentValues, "rowid=?", new String[]{rowid});
                messages.set(pos, new RecvTextMsg(text));
            }
            // A single-item rebind is enough, because an edit changes neither the item's type nor
            // its neighbours.
            adapter.notifyItemChanged(pos);
        }

        cursor.close();
        database.close();
    }

    /**
     * Opens EditMsg on the text at list position pos; its result (11) comes back to editMessage.
     */
    private void startEditMsg(String text, int pos) {
        Intent intent = new Intent(this, EditMsg.class);
        intent.putExtra("EnterName", text);
        intent.putExtra("iD", pos);
        startActivityForResult(intent, 11);
    }

    /**
     * Turns a message into a removed-picture placeholder by setting its PicMsgs code to 5, which
     * reloads as RemovedSendPicMsg or RemovedRecvPicMsg. The change happens only when the item's
     * getMsgType equals 11 or 12. Otherwise the item is just rebound.
     */
    private void removeMessage(int pos) {
        SQLiteDatabase database = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
        Cursor cursor = database.rawQuery("Select rowid from Tbl" + tableId, null);
        if (cursor.moveToPosition(pos)) {
            int msgType = messages.get(pos).getMsgType();
            String rowid = cursor.getString(cursor.getColumnIndex("rowid"));
            if (msgType == TYPE_SEND_PIC_DELETED) {
                ContentValues contentValues = new ContentValues();
                // Both sides store the same code 5. The side is still known from which text column
                // the row fills.
                contentValues.put("PicMsgs", 5);
                database.update("Tbl" + tableId, contentValues, "rowid=?", new String[]{rowid});
                messages.set(pos, new RemovedSendPicMsg());
            } else if (msgType == TYPE_REC_PIC_DELETED) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("PicMsgs", 5);
                database.update("Tbl" + tableId, contentValues, "rowid=?", new String[]{rowid});
                messages.set(pos, new RemovedRecvPicMsg());
            }
            // Called even when neither type matched, so the tap always leads to a rebind.
            adapter.notifyItemChanged(pos);
        }
        cursor.close();
        database.close();

    }

    @SuppressLint("WrongConstant")
    private ActivityManager.MemoryInfo getMemoryInfo() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        if (activityManager != null) {
            activityManager.getMemoryInfo(mi);
        } else {
            onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_BACKGROUND);

        }
        return mi;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onLowMemory() {
        onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        super.onLowMemory();
    }

    @Override
    public void onDestroy() {
        messages.clear();
        interstitialAd = null;
        super.onDestroy();

    }


    @Override
    @SuppressLint("WrongConstant")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The hint text is shown only after a denial for good, when the system will not ask
        // again. Tapping it opens the app's settings page under request code 7.
        if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_DENIED) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            if (!shouldShowRequestPermissionRationale(permissions[0])) {
                permissionText.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Turns messages into rows. View type comes from each item's list type, and each bind looks at
     * both neighbours to choose spacing, bubble shape and avatar placement. Every row's popup menu
     * works on the row's current adapter position, and a delete removes the matching database row
     * before removing the item.
     */
    class MessageAdapter extends RecyclerView.Adapter {

        @Override
        @SuppressLint("WrongConstant")
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            // The cast holds because createHolder returns a MessageViewHolder for every view type.
            bindHolder((MessageViewHolder) viewHolder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return createHolder(viewGroup, viewType);
        }


        /**
         * Removes a list item and animates it out. A pos at or past the end of the list is
         * ignored. The database row must already be gone, because this does not touch the table.
         */
        void removeItem(int pos) {
            if (messages.size() > pos) {
                messages.remove(pos);
                notifyItemRemoved(pos);
            }
        }

        /**
         * The layout is chosen by getListItemType, while neighbour grouping uses getMsgType (see
         * getMsgTypeAt).
         */
        @Override
        public int getItemViewType(int position) {
            return messages.get(position).getListItemType();
        }

        /**
         * The value used for grouping neighbours. It can differ from the view type, so two items
         * with different layouts may still count as one run.
         */
        public int getMsgTypeAt(int position) {
            return messages.get(position).getMsgType();
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        @NonNull

        public MessageViewHolder createHolder(@NonNull ViewGroup viewGroup, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            switch (viewType) {
                case TYPE_SEND_TEXT:
                    return new MessageViewHolder(inflater.inflate(R.layout.chat_list_send, viewGroup, false), viewType);
                case TYPE_RECIEVED_TEXT:
                    return new MessageViewHolder(inflater.inflate(R.layout.chat_list_recieved, viewGroup, false), viewType);
                case TYPE_SEND_PIC:
                    return new MessageViewHolder(inflater.inflate(R.layout.chat_list_pic_send_new, viewGroup, false), viewType);
                case TYPE_RECIEVED_PIC:
                    return new MessageViewHolder(inflater.inflate(R.layout.chat_list_pic_rec_new, viewGroup, false), viewType);
                case TYPE_DATE:
                    return new MessageViewHolder(inflater.inflate(R.layout.chat_list_date, viewGroup, false), viewType);
                case TYPE_SEND_EMOJI:
                    return new MessageViewHolder(inflater.inflate(R.layout.chat_list_emoji_send_new, viewGroup, false), viewType);
                case TYPE_REC_EMOJI:
                    return new MessageViewHolder(inflater.inflate(R.layout.chat_list_emoji_rec_new, viewGroup, false), viewType);
                case TYPE_SEND_VOICE:
                    return new MessageViewHolder(inflater.inflate(R.layout.chat_list_voice_send_new, viewGroup, false), viewType);

                case TYPE_REC_VOICE:
                    return new MessageViewHolder(inflater.inflate(R.layout.chat_list_voice_recieved_new, viewGroup, false), viewType);
                case TYPE_SEND_TEXT_DELETED:
                    return new MessageViewHolder(inflater.inflate(R.layout.chat_list_send_del, viewGroup, false), viewType);
                case TYPE_REC_TEXT_DELETED:
                    return new MessageViewHolder(inflater.inflate(R.layout.chat_list_recieved_del, viewGroup, false), viewType);
                case TYPE_SEND_SMILE:
                    return new MessageViewHolder(inflater.inflate(R.layout.chat_list_send_smiles, viewGroup, false), viewType);
                case TYPE_REC_SMILE:
                    return new MessageViewHolder(inflater.inflate(R.layout.chat_list_recieved_smiles, viewGroup, false), viewType);

                default:
                    return new MessageViewHolder(inflater.inflate(R.layout.chat_list_send, viewGroup, false), viewType);

            }

        }

        @SuppressLint("WrongConstant")
        public void bindHolder(@NonNull final MessageViewHolder messageViewHolder, final int position) {
            // At the ends of the list the missing neighbour is taken as 0, so the first and the
            // last item compare against 0.
            int nextMessageType = 0, previousMessageType = 0;
            int currentMessageType = getMsgTypeAt(position);
            if (position > 0) {
                previousMessageType = getMsgTypeAt(position - 1);
            }
            if (position < messages.size() - 1) {
                nextMessageType = getMsgTypeAt(position + 1);
            }
            // Switches on the list type while grouping uses the message type. A holder is only
            // reused for items of its own view type, so each case can rely on the fields its
            // constructor found.
            switch (getItemViewType(position)) {

                case TYPE_SEND_TEXT:
                    // Kept final so the menu listener can offer the text for editing long after
                    // this bind has finished.
                    final SendTextMsg sendTextMsg = (SendTextMsg) messages.get(position);
                    messageViewHolder.messageText.setText(sendTextMsg.getContent());
                    messageViewHolder.messageText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PopupMenu popupMenu = new PopupMenu(FakeChatNew.this, messageViewHolder.messageText);
                            popupMenu.getMenuInflater().inflate(R.menu.edit_delete_menu, popupMenu.getMenu());
                            popupMenu.setOnMenuItemClickListener(new MenuActionListener());
                            popupMenu.show();
                        }

                        class MenuActionListener implements PopupMenu.OnMenuItemClickListener {

                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                if (item.getTitle().equals(getString(R.string.edit))) {
                                    // The position is read from the holder when the menu item is
                                    // picked, not captured at bind time, because earlier deletions
                                    // can shift this item.
                                    startEditMsg(sendTextMsg.getContent(), messageViewHolder.getAdapterPosition());
                                } else if (item.getTitle().equals(getString(R.string.remove_message))) {
                                    removeMessage(messageViewHolder.getAdapterPosition());

                                } else if (item.getTitle().equals(getString(R.string.set_seen))) {
                                    // These four status choices only load an image into this
                                    // holder's avatar view. Nothing is stored, so the next bind
                                    // replaces it with the normal avatar rule.
                                    Glide.with(getApplicationContext()).load(avatarUrl).apply(RequestOptions.circleCropTransform()).into(messageViewHolder.avatarImage);
                                } else if (item.getTitle().equals(getString(R.string.set_received))) {
                                    Glide.with(getApplicationContext()).load(R.drawable.ic_new_notseen_circle).apply(RequestOptions.circleCropTransform()).into(messageViewHolder.avatarImage);
                                } else if (item.getTitle().equals(getString(R.string.not_received))) {
                                    Glide.with(getApplicationContext()).load(R.drawable.ic_new_notrecieved_circle).apply(RequestOptions.circleCropTransform()).into(messageViewHolder.avatarImage);
                                } else if (item.getTitle().equals(getString(R.string.not_send))) {
                                    Glide.with(getApplicationContext()).load(R.drawable.ic_new_notsend_circle).apply(RequestOptions.circleCropTransform()).into(messageViewHolder.avatarImage);
                                } else if (item.getTitle().equals(getString(R.string.delete))) {
                                    // The database row goes first, looked up at the same index
                                    // while list and table still line up. The list item is removed
                                    // afterwards. Doing it the other way round would move the
                                    // index onto the next row.
                                    SQLiteDatabase database = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
                                    Cursor cursor = database.rawQuery("Select rowid from Tbl" + tableId, null);
                                    if (cursor.moveToPosition(messageViewHolder.getAdapterPosition())) {
                                        String rowid = cursor.getString(cursor.getColumnIndex("rowid"));
                                        database.delete("Tbl" + tableId, "rowid=?", new String[]{rowid});
                                    }
                                    cursor.close();
                                    database.close();
                                    removeItem(messageViewHolder.getAdapterPosition());
                                }
                                return true;
                            }
                        }

                    });
                    // 24 px of top padding starts a new run, so consecutive items of the same type
                    // sit together.
                    if (currentMessageType != previousMessageType) {
                        messageViewHolder.rootView.setPadding(0, 24, 0, 0);
                    } else {
                        messageViewHolder.rootView.setPadding(0, 0, 0, 0);
                    }
                    // Four shapes follow from the two neighbours. For types A A A B: item 0 (prev
                    // 0, next A) takes the top shape, item 1 the middle shape, item 2 (next B) the
                    // bottom shape, and the lone B item the single shape.
                    if (currentMessageType != previousMessageType && currentMessageType != nextMessageType) {
                        messageViewHolder.messageText.setBackgroundResource(R.drawable.text_bg_shape_single);
                    } else if (currentMessageType == previousMessageType && currentMessageType == nextMessageType) {
                        messageViewHolder.messageText.setBackgroundResource(R.drawable.text_bg_shape);
                    } else if (currentMessageType != previousMessageType) {
                        messageViewHolder.messageText.setBackgroundResource(R.drawable.text_bg_shape_double_up);
                    } else {
                        messageViewHolder.messageText.setBackgroundResource(R.drawable.text_bg_shape_double_down);
                    }
                    // On the sent side the avatar appears only on the very last item of the whole
                    // list, whatever its run.
                    if (position == messages.size() - 1) {
                        Glide.with(getApplicationContext()).load(avatarUrl).apply(RequestOptions.circleCropTransform()).into(messageViewHolder.avatarImage);
                    } else {
                        messageViewHolder.avatarImage.setImageDrawable(null);
                    }

                    // The tint is applied only when the shape resource loads as a
                    // GradientDrawable. Other drawable kinds keep their own colour.
                    if (messageViewHolder.messageText.getBackground() instanceof GradientDrawable) {
                        GradientDrawable gradientDrawable = (GradientDrawable) messageViewHolder.messageText.getBackground();
                        gradientDrawable.setColor(ContextCompat.getColor(FakeChatNew.this, chatColorRes));
                    }
                    break;

                // Received text uses send_edit_del_menu and the received shape set. Here the
                // avatar marks the last bubble of each run rather than the last item of the list.
                case TYPE_RECIEVED_TEXT:
                    final RecvTextMsg recvTextMsg = (RecvTextMsg) messages.get(position);
                    messageViewHolder.messageText.setText(recvTextMsg.getContent());
                    messageViewHolder.messageText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PopupMenu popupMenu = new PopupMenu(FakeChatNew.this, messageViewHolder.messageText);
                            popupMenu.getMenuInflater().inflate(R.menu.send_edit_del_menu, popupMenu.getMenu());
                            popupMenu.setOnMenuItemClickListener(new MenuActionListener());
                            popupMenu.show();
                        }

                        class MenuActionListener implements PopupMenu.OnMenuItemClickListener {

                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                if (item.getTitle().equals(getString(R.string.edit))) {
                                    startEditMsg(recvTextMsg.getContent(), messageViewHolder.getAdapterPosition());
                                } else if (item.getTitle().equals(getString(R.string.remove_message))) {
                                    removeMessage(messageViewHolder.getAdapterPosition());

                                } else if (item.getTitle().equals(getString(R.string.delete))) {
                                    SQLiteDatabase database = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
                                    Cursor cursor = database.rawQuery("Select rowid from Tbl" + tableId, null);
                                    if (cursor.moveToPosition(messageViewHolder.getAdapterPosition())) {
                                        String rowid = cursor.getString(cursor.getColumnIndex("rowid"));
                                        database.delete("Tbl" + tableId, "rowid=?", new String[]{rowid});
                                    }
                                    cursor.close();
                                    database.close();
                                    removeItem(messageViewHolder.getAdapterPosition());
                                }
                                return true;
                            }
                        }

                    });
                    if (currentMessageType != previousMessageType) {
                        messageViewHolder.rootView.setPadding(0, 24, 0, 0);
                    } else {
                        messageViewHolder.rootView.setPadding(0, 0, 0, 0);
                    }
                    // Same shape rules as sent text. The avatar is loaded for a single bubble and
                    // for the bottom bubble of a run, and cleared for top and middle bubbles.
                    if (currentMessageType != previousMessageType && currentMessageType != nextMessageType) {
                        messageViewHolder.messageText.setBackgroundResource(R.drawable.text_bg_shape_single_rec);
                        Glide.with(getApplicationContext()).load(avatarUrl).apply(RequestOptions.circleCropTransform()).into(messageViewHolder.avatarImage);
                    } else if (currentMessageType == previousMessageType && currentMessageType == nextMessageType) {
                        messageViewHolder.messageText.setBackgroundResource(R.drawable.text_bg_shape_rec);
                        messageViewHolder.avatarImage.setImageDrawable(null);
                    } else if (currentMessageType != previousMessageType) {
                        messageViewHolder.messageText.setBackgroundResource(R.drawable.text_bg_shape_double_up_rec);
                        messageViewHolder.avatarImage.setImageDrawable(null);
                    } else {
                        messageViewHolder.messageText.setBackgroundResource(R.drawable.text_bg_shape_double_down_rec);
                        Glide.with(getApplicationContext()).load(avatarUrl).apply(RequestOptions.circleCropTransform()).into(messageViewHolder.avatarImage);
                    }


                    break;

                // Sent pictures offer delete, remove and the status choices through delete_menu.
                case TYPE_SEND_PIC:
                    final SendPicMsg sendPicMsg = (SendPicMsg) messages.get(position);

                    // Loads the picture with the rounded options and with no caching.
                    Glide.with(getApplicationContext()).load(sendPicMsg.getContent()).apply(imageOptions.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(messageViewHolder.pictureView);
                    messageViewHolder.pictureView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PopupMenu popupMenu = new PopupMenu(FakeChatNew.this, messageViewHolder.pictureView);
                            popupMenu.getMenuInflater().inflate(R.menu.delete_menu, popupMenu.getMenu());
                            popupMenu.setOnMenuItemClickListener(new MenuActionListener());
                            popupMenu.show();
                        }

                        class MenuActionListener implements PopupMenu.OnMenuItemClickListener {

                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                if (item.getTitle().equals(getString(R.string.delete))) {
                                    SQLiteDatabase database = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
                                    Cursor cursor = database.rawQuery("Select rowid from Tbl" + tableId, null);
                                    if (cursor.moveToPosition(messageViewHolder.getAdapterPosition())) {
                                        String rowid = cursor.getString(cursor.getColumnIndex("rowid"));
                                        database.delete("Tbl" + tableId, "rowid=?", new String[]{rowid});

                                    }
                                    cursor.close();
                                    database.close();
                                    removeItem(messageViewHolder.getAdapterPosition());
                                } else if (item.getTitle().equals(getString(R.string.remove_message))) {
                                    removeMessage(messageViewHolder.getAdapterPosition());

                                } else if (item.getTitle().equals(getString(R.string.set_seen))) {
                                    Glide.with(getApplicationContext()).load(avatarUrl).apply(RequestOptions.circleCropTransform()).into(messageViewHolder.avatarImage);
                                } else if (item.getTitle().equals(getString(R.string.set_received))) {
                                    Glide.with(getApplicationContext()).load(R.drawable.ic_new_notseen_circle).apply(RequestOptions.circleCropTransform()).into(messageViewHolder.avatarImage);
                                } else if (item.getTitle().equals(getString(R.string.not_received))) {
                                    Glide.with(getApplicationContext()).load(R.drawable.ic_new_notrecieved_circle).apply(RequestOptions.circleCropTransform()).into(messageViewHolder.avatarImage);
                                } else if (item.getTitle().equals(getString(R.string.not_send))) {
                                    Glide.with(getApplicationContext()).load(R.drawable.ic_new_notsend_circle).apply(RequestOptions.circleCropTransform()).into(messageViewHolder.avatarImage);
                                }
                                return true;
                            }
                        }
                    });
                    if (currentMessageType != previousMessageType) {
                        messageViewHolder.rootView.setPadding(0, 24, 0, 0);
                    } else {
                        messageViewHolder.rootView.setPadding(0, 0, 0, 0);
                    }
                    // Like sent text, only the last item of the list shows the avatar.
                    if (position == messages.size() - 1) {
                        Glide.with(getApplicationContext()).load(avatarUrl).apply(RequestOptions.circleCropTransform()).into(messageViewHolder.avatarImage);
                    } else {
                        messageViewHolder.avatarImage.setImageDrawable(null);
                    }
                    break;

                // Received pictures offer only delete and remove, through only_del_menu.
                case TYPE_RECIEVED_PIC:
                    final RecvPicMsg recvPicMsg = (RecvPicMsg) messages.get(position);
                    Glide.with(getApplicationContext()).load(recvPicMsg.getContent()).apply(imageOptions.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(messageViewHolder.pictureView);
                    messageViewHolder.pictureView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PopupMenu popupMenu = new PopupMenu(FakeChatNew.this, messageViewHolder.pictureView);
                            popupMenu.getMenuInflater().inflate(R.menu.only_del_menu, popupMenu.getMenu());
                            popupMenu.setOnMenuItemClickListener(new MenuActionListener());
                            popupMenu.show();
                        }

                        class MenuActionListener implements PopupMenu.OnMenuItemClickListener {

                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                if (item.getTitle().equals(getString(R.string.delete))) {
                                    SQLiteDatabase database = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
                                    Cursor cursor = database.rawQuery("Select rowid from Tbl" + tableId, null);
                                    if (cursor.moveToPosition(messageViewHolder.getAdapterPosition())) {
                                        String rowid = cursor.getString(cursor.getColumnIndex("rowid"));
                                        database.delete("Tbl" + tableId, "rowid=?", new String[]{rowid});

                                    }
                                    cursor.close();
                                    database.close();
                                    removeItem(messageViewHolder.getAdapterPosition());
                                } else if (item.getTitle().equals(getString(R.string.remove_message))) {
                                    removeMessage(messageViewHolder.getAdapterPosition());

                                }
                                return true;
                            }
                        }
                    });
                    if (currentMessageType != previousMessageType) {
                        messageViewHolder.rootView.setPadding(0, 24, 0, 0);
                    } else {
                        messageViewHolder.rootView.setPadding(0, 0, 0, 0);
                    }
                    // The avatar is shown when the next item has a different message type, which
                    // marks the end of a received run.
                    if (currentMessageType == nextMessageType) {
                        messageViewHolder.avatarImage.setImageDrawable(null);
                    } else {
                        Glide.with(getApplicationContext()).load(avatarUrl).apply(RequestOptions.circleCropTransform()).into(messageViewHolder.avatarImage);
                    }
                    break;

                case TYPE_SEND_EMOJI:
                    // The content is compared with the exact like URI that SendLikeListener
                    // builds, so changing either string breaks the match.
                    final SendEmojiMsg sendEmojiMsg = (SendEmojiMsg) messages.get(position);
                    // the like button's image is drawn tinted with the chat colour
                    if (sendEmojiMsg.getContent().equals("android.resource://" + getPackageName() + "/2131165475")) {
                        Glide.with(getApplicationContext()).load("").apply(defaultImageOptions).into(messageViewHolder.pictureView);
                        messageViewHolder.pictureView.setColorFilter(ContextCompat.getColor(FakeChatNew.this, chatColorRes), PorterDuff.Mode.SRC_IN);
                        messageViewHolder.statusIcon.setVisibility(View.GONE);
                    } else {
                        // The filter is cleared because a recycled holder may still carry the tint
                        // from a like it showed before.
                        Glide.with(getApplicationContext()).load(sendEmojiMsg.getContent()).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(messageViewHolder.pictureView);
                        messageViewHolder.pictureView.clearColorFilter();
                    }
                    // The status icon is hidden for both likes and emoji images.
                    messageViewHolder.statusIcon.setVisibility(View.GONE);
                    messageViewHolder.pictureView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PopupMenu popupMenu = new PopupMenu(FakeChatNew.this, messageViewHolder.pictureView);
                            popupMenu.getMenuInflater().inflate(R.menu.delete_menu, popupMenu.getMenu());

                            popupMenu.setOnMenuItemClickListener(new MenuActionListener());
                            popupMenu.show();
                        }

                        class MenuActionListener implements PopupMenu.OnMenuItemClickListener {

                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                if (item.getTitle().equals(getString(R.string.delete))) {
                                    SQLiteDatabase database = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
                                    Cursor cursor = database.rawQuery("Select rowid from Tbl" + tableId, null);
                                    if (cursor.moveToPosition(messageViewHolder.getAdapterPosition())) {
                                        String rowid = cursor.getString(cursor.getColumnIndex("rowid"));
                                        database.delete("Tbl" + tableId, "rowid=?", new String[]{rowid});

                                    }
                                    cursor.close();
                                    database.close();
                                    removeItem(messageViewHolder.getAdapterPosition());
                                } else if (item.getTitle().equals(getString(R.string.remove_message))) {
                                    removeMessage(messageViewHolder.getAdapterPosition());

                                } else if (item.getTitle().equals(getString(R.string.set_seen))) {
                                    Glide.with(getApplicationContext()).load(avatarUrl).apply(RequestOptions.circleCropTransform()).into(messageViewHolder.avatarImage);
                                } else if (item.getTitle().equals(getString(R.string.set_received))) {
                                    Glide.with(getApplicationContext()).load(R.drawable.ic_new_notseen_circle).apply(RequestOptions.circleCropTransform()).into(messageViewHolder.avatarImage);
                                } else if (item.getTitle().equals(getString(R.string.not_received))) {
                                    Glide.with(getApplicationContext()).load(R.drawable.ic_new_notrecieved_circle).apply(RequestOptions.circleCropTransform()).into(messageViewHolder.avatarImage);
                                } else if (item.getTitle().equals(getString(R.string.not_send))) {
                                    Glide.with(getApplicationContext()).load(R.drawable.ic_new_notsend_circle).apply(RequestOptions.circleCropTransform()).into(messageViewHolder.avatarImage);
                                }
                                return true;
                            }
                        }
                    });
                    if (currentMessageType != previousMessageType) {
                        messageViewHolder.rootView.setPadding(0, 24, 0, 0);
                    } else {
                        messageViewHolder.rootView.setPadding(0, 0, 0, 0);
                    }

                    if (position == messages.size() - 1) {
                        Glide.with(getApplicationContext()).load(avatarUrl).apply(RequestOptions.circleCropTransform()).into(messageViewHolder.avatarImage);
                    } else {
                        messageViewHolder.avatarImage.setImageDrawable(null);
                    }
                    break;

                // Received emoji follow the sent rules for likes and tinting, but use
                // only_del_menu and the end-of-run avatar rule.
                case TYPE_REC_EMOJI:
                    final RecvEmojiMsg recvEmojiMsg = (RecvEmojiMsg) messages.get(position);
                    if (recvEmojiMsg.getContent().equals("android.resource://" + getPackageName() + "/2131165475")) {
                        Glide.with(getApplicationContext()).load("").apply(defaultImageOptions).into(messageViewHolder.pictureView);
                        messageViewHolder.pictureView.setColorFilter(ContextCompat.getColor(FakeChatNew.this, chatColorRes), PorterDuff.Mode.SRC_IN);
                        messageViewHolder.statusIcon.setVisibility(View.GONE);
                    } else {
                        Glide.with(getApplicationContext()).load(recvEmojiMsg.getContent()).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(messageViewHolder.pictureView);
                        messageViewHolder.pictureView.clearColorFilter();
                    }
                    messageViewHolder.statusIcon.setVisibility(View.GONE);
                    messageViewHolder.pictureView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PopupMenu popupMenu = new PopupMenu(FakeChatNew.this, messageViewHolder.pictureView);
                            popupMenu.getMenuInflater().inflate(R.menu.only_del_menu, popupMenu.getMenu());
                            popupMenu.setOnMenuItemClickListener(new MenuActionListener());
                            popupMenu.show();
                        }

                        class MenuActionListener implements PopupMenu.OnMenuItemClickListener {

                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                if (item.getTitle().equals(getString(R.string.delete))) {
                                    SQLiteDatabase database = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
                                    Cursor cursor = database.rawQuery("Select rowid from Tbl" + tableId, null);
                                    if (cursor.moveToPosition(messageViewHolder.getAdapterPosition())) {
                                        String rowid = cursor.getString(cursor.getColumnIndex("rowid"));
                                        database.delete("Tbl" + tableId, "rowid=?", new String[]{rowid});

                                    }
                                    cursor.close();
                                    database.close();
                                    removeItem(messageViewHolder.getAdapterPosition());
                                } else if (item.getTitle().equals(getString(R.string.remove_message))) {
                                    removeMessage(messageViewHolder.getAdapterPosition());

                                }
                                return true;
                            }
                        }
                    });
                    if (currentMessageType != previousMessageType) {
                        messageViewHolder.rootView.setPadding(0, 24, 0, 0);
                    } else {
                        messageViewHolder.rootView.setPadding(0, 0, 0, 0);
                    }

                    // The avatar shows only when the next item's type is different.
                    if (currentMessageType == nextMessageType) {
                        messageViewHolder.avatarImage.setImageDrawable(null);
                    } else {
                        Glide.with(getApplicationContext()).load(avatarUrl).apply(RequestOptions.circleCropTransform()).into(messageViewHolder.avatarImage);
                    }
                    break;



                // Date rows show only their text and have no shape or avatar logic.
                case TYPE_DATE:
                    DateMsg dateMsg = (DateMsg) messages.get(position);
                    messageViewHolder.messageText.setText(dateMsg.getContent());
                    messageViewHolder.messageText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PopupMenu popupMenu = new PopupMenu(FakeChatNew.this, messageViewHolder.messageText);
                            popupMenu.getMenuInflater().inflate(R.menu.delete_menu, popupMenu.getMenu());
                            // The first menu item is hidden for date rows.
                            popupMenu.getMenu().getItem(0).setVisible(false);
                            popupMenu.setOnMenuItemClickListener(new MenuActionListener());
                            popupMenu.show();
                        }

                        class MenuActionListener implements PopupMenu.OnMenuItemClickListener {

                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                // The title is not checked here, so picking any visible item
                                // deletes the date row from the table and the list.
                                SQLiteDatabase database = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
                                Cursor cursor = database.rawQuery("Select rowid from Tbl" + tableId, null);
                                if (cursor.moveToPosition(messageViewHolder.getAdapterPosition())) {
                                    String rowid = cursor.getString(cursor.getColumnIndex("rowid"));
                                    database.delete("Tbl" + tableId, "rowid=?", new String[]{rowid});

                                }
                                cursor.close();
                                database.close();
                                removeItem(messageViewHolder.getAdapterPosition());
                                return true;
                            }
                        }
                    });

                    break;

                // Voice rows show the stored duration text. The chat colour is applied to the
                // text, the background and the play icon on every bind.
                case TYPE_SEND_VOICE:
                    final SendVoiceMsg sendVoiceMsg = (SendVoiceMsg) messages.get(position);
                    messageViewHolder.messageText.setText(sendVoiceMsg.getContent());
                    // The tap target is the voice background, while the popup is anchored to the
                    // duration text.
                    messageViewHolder.pictureView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PopupMenu popupMenu = new PopupMenu(FakeChatNew.this, messageViewHolder.messageText);
                            popupMenu.getMenuInflater().inflate(R.menu.delete_menu, popupMenu.getMenu());
                            popupMenu.setOnMenuItemClickListener(new MenuActionListener());
                            popupMenu.show();
                        }

                        class MenuActionListener implements PopupMenu.OnMenuItemClickListener {

                            @Override
                            public boolean onMenuItemClick(MenuItem item) {

                                if (item.getTitle().equals(getString(R.string.delete))) {
                                    SQLiteDatabase database = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
                                    Cursor cursor = database.rawQuery("Select rowid from Tbl" + tableId, null);
                                    if (cursor.moveToPosition(messageViewHolder.getAdapterPosition())) {
                                        String rowid = cursor.getString(cursor.getColumnIndex("rowid"));
                                        database.delete("Tbl" + tableId, "rowid=?", new String[]{rowid});

                                    }
                                    cursor.close();
                                    database.close();
                                    removeItem(messageViewHolder.getAdapterPosition());
                                } else if (item.getTitle().equals(getString(R.string.remove_message))) {
                                    removeMessage(messageViewHolder.getAdapterPosition());

                                } else if (item.getTitle().equals(getString(R.string.set_seen))) {
                                    Glide.with(getApplicationContext()).load(avatarUrl).apply(RequestOptions.circleCropTransform()).into(messageViewHolder.avatarImage);
                                } else if (item.getTitle().equals(getString(R.string.set_received))) {
                                    Glide.with(getApplicationContext()).load(R.drawable.ic_new_notseen_circle).apply(RequestOptions.circleCropTransform()).into(messageViewHolder.avatarImage);
                                } else if (item.getTitle().equals(getString(R.string.not_received))) {
                                    Glide.with(getApplicationContext()).load(R.drawable.ic_new_notrecieved_circle).apply(RequestOptions.circleCropTransform()).into(messageViewHolder.avatarImage);
                                } else if (item.getTitle().equals(getString(R.string.not_send))) {
                                    Glide.with(getApplicationContext()).load(R.drawable.ic_new_notsend_circle).apply(RequestOptions.circleCropTransform()).into(messageViewHolder.avatarImage);
                                }
                                return true;
                            }
                        }
                    });
                    if (currentMessageType != previousMessageType) {
                        messageViewHolder.rootView.setPadding(0, 24, 0, 0);
                    } else {
                        messageViewHolder.rootView.setPadding(0, 0, 0, 0);
                    }
                    if (position == messages.size() - 1) {
                        Glide.with(getApplicationContext()).load(avatarUrl).apply(RequestOptions.circleCropTransform()).into(messageViewHolder.avatarImage);
                    } else {
                        messageViewHolder.avatarImage.setImageDrawable(null);
                    }

                    // The colour is read again on each bind, so a settings change reaches voice
                    // rows through notifyDataSetChanged.
                    messageViewHolder.messageText.setTextColor(getResources().getColor(chatColorRes));
                    messageViewHolder.pictureView.setColorFilter(ContextCompat.getColor(FakeChatNew.this, chatColorRes), PorterDuff.Mode.SRC_IN);
                    messageViewHolder.voiceIcon.setColorFilter(ContextCompat.getColor(FakeChatNew.this, chatColorRes), PorterDuff.Mode.SRC_IN);
                    break;

                // The received layout has no play icon field, so this case does not tint anything.
                case TYPE_REC_VOICE:
                    final RecvVoiceMsg recvVoiceMsg = (RecvVoiceMsg) messages.get(position);
                    messageViewHolder.messageText.setText(recvVoiceMsg.getContent());

                    messageViewHolder.pictureView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PopupMenu popupMenu = new PopupMenu(FakeChatNew.this, messageViewHolder.pictureView);
                            popupMenu.getMenuInflater().inflate(R.menu.only_del_menu, popupMenu.getMenu());
                            popupMenu.setOnMenuItemClickListener(new MenuActionListener());
                            popupMenu.show();
                        }

                        class MenuActionListener implements PopupMenu.OnMenuItemClickListener {

                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                if (item.getTitle().equals(getString(R.string.delete))) {
                                    SQLiteDatabase database = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
                                    Cursor cursor = database.rawQuery("Select rowid from Tbl" + tableId, null);
                                    if (cursor.moveToPosition(messageViewHolder.getAdapterPosition())) {
                                        String rowid = cursor.getString(cursor.getColumnIndex("rowid"));
                                        database.delete("Tbl" + tableId, "rowid=?", new String[]{rowid});

                                    }
                                    cursor.close();
                                    database.close();
                                    removeItem(messageViewHolder.getAdapterPosition());
                                } else if (item.getTitle().equals(getString(R.string.remove_message))) {
                                    removeMessage(messageViewHolder.getAdapterPosition());

                                }
                                return true;
                            }
                        }
                    });
                    if (currentMessageType != previousMessageType) {
                        messageViewHolder.rootView.setPadding(0, 24, 0, 0);
                    } else {
                        messageViewHolder.rootView.setPadding(0, 0, 0, 0);
                    }

                    if (currentMessageType == nextMessageType) {
                        messageViewHolder.avatarImage.setImageDrawable(null);
                    } else {
                        Glide.with(getApplicationContext()).load(avatarUrl).apply(RequestOptions.circleCropTransform()).into(messageViewHolder.avatarImage);
                    }

                    break;
                // The removed-sent layout keeps its text from the layout, since no text is set
                // here. Its menu hides the first two items of edit_delete_menu.
                case TYPE_SEND_TEXT_DELETED:
                    messageViewHolder.messageText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PopupMenu popupMenu = new PopupMenu(FakeChatNew.this, messageViewHolder.messageText);
                            popupMenu.getMenuInflater().inflate(R.menu.edit_delete_menu, popupMenu.getMenu());
                            popupMenu.getMenu().getItem(0).setVisible(false);
                            popupMenu.getMenu().getItem(1).setVisible(false);
                            popupMenu.setOnMenuItemClickListener(new MenuActionListener());
                            popupMenu.show();
                        }

                        class MenuActionListener implements PopupMenu.OnMenuItemClickListener {

                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                if (item.getTitle().equals(getString(R.string.set_seen))) {
                                    Glide.with(getApplicationContext()).load(avatarUrl).apply(RequestOptions.circleCropTransform()).into(messageViewHolder.avatarImage);
                                } else if (item.getTitle().equals(getString(R.string.set_received))) {
                                    Glide.with(getApplicationContext()).load(R.drawable.ic_new_notseen_circle).apply(RequestOptions.circleCropTransform()).into(messageViewHolder.avatarImage);
                                } else if (item.getTitle().equals(getString(R.string.not_received))) {
                                    Glide.with(getApplicationContext()).load(R.drawable.ic_new_notrecieved_circle).apply(RequestOptions.circleCropTransform()).into(messageViewHolder.avatarImage);
                                } else if (item.getTitle().equals(getString(R.string.not_send))) {
                                    Glide.with(getApplicationContext()).load(R.drawable.ic_new_notsend_circle).apply(RequestOptions.circleCropTransform()).into(messageViewHolder.avatarImage);
                                } else if (item.getTitle().equals(getString(R.string.delete))) {
                                    SQLiteDatabase database = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
                                    Cursor cursor = database.rawQuery("Select rowid from Tbl" + tableId, null);
                                    if (cursor.moveToPosition(messageViewHolder.getAdapterPosition())) {
                                        String rowid = cursor.getString(cursor.getColumnIndex("rowid"));
                                        database.delete("Tbl" + tableId, "rowid=?", new String[]{rowid});

                                    }
                                    cursor.close();
                                    database.close();
                                    removeItem(messageViewHolder.getAdapterPosition());
                                }
                                return true;
                            }
                        }

                    });
                    if (currentMessageType != previousMessageType) {
                        messageViewHolder.rootView.setPadding(0, 24, 0, 0);
                    } else {
                        messageViewHolder.rootView.setPadding(0, 0, 0, 0);
                    }

                    if (currentMessageType != previousMessageType && currentMessageType != nextMessageType) {
                        messageViewHolder.messageText.setBackgroundResource(R.drawable.text_bg_shape_single_del);
                    } else if (currentMessageType == previousMessageType && currentMessageType == nextMessageType) {
                        messageViewHolder.messageText.setBackgroundResource(R.drawable.text_bg_shape_del);
                    } else if (currentMessageType != previousMessageType) {
                        messageViewHolder.messageText.setBackgroundResource(R.drawable.text_bg_shape_double_up_del);
                    } else {
                        messageViewHolder.messageText.setBackgroundResource(R.drawable.text_bg_shape_double_down_del);
                    }
                    if (position == messages.size() - 1) {
                        Glide.with(getApplicationContext()).load(avatarUrl).apply(RequestOptions.circleCropTransform()).into(messageViewHolder.avatarImage);
                    } else {
                        messageViewHolder.avatarImage.setImageDrawable(null);
                    }
                    break;
                case TYPE_REC_TEXT_DELETED:
                    // The removed-received text is built from the contact name, a space and the
                    // removed_message string, so a name change shows here after the next rebind.
                    messageViewHolder.messageText.setText(String.format("%s%s%s", contactName, " ", getString(R.string.removed_message)));
                    messageViewHolder.messageText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PopupMenu popupMenu = new PopupMenu(FakeChatNew.this, messageViewHolder.messageText);
                            popupMenu.getMenuInflater().inflate(R.menu.send_edit_del_menu, popupMenu.getMenu());
                            popupMenu.getMenu().getItem(0).setVisible(false);
                            popupMenu.getMenu().getItem(1).setVisible(false);
                            popupMenu.setOnMenuItemClickListener(new MenuActionListener());
                            popupMenu.show();
                        }

                        class MenuActionListener implements PopupMenu.OnMenuItemClickListener {

                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                if (item.getTitle().equals(getString(R.string.delete))) {
                                    SQLiteDatabase database = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
                                    Cursor cursor = database.rawQuery("Select rowid from Tbl" + tableId, null);
                                    if (cursor.moveToPosition(messageViewHolder.getAdapterPosition())) {
                                        String rowid = cursor.getString(cursor.getColumnIndex("rowid"));
                                        database.delete("Tbl" + tableId, "rowid=?", new String[]{rowid});

                                    }
                                    cursor.close();
                                    database.close();
                                    removeItem(messageViewHolder.getAdapterPosition());
                                }
                                return true;

                            }
                        }

                    });
                    if (currentMessageType != previousMessageType) {
                        messageViewHolder.rootView.setPadding(0, 24, 0, 0);
                    } else {
                        messageViewHolder.rootView.setPadding(0, 0, 0, 0);
                    }

                    // Removed-received bubbles use the received shape and avatar rules with the
                    // _del drawables.
                    if (currentMessageType != previousMessageType && currentMessageType != nextMessageType) {
                        messageViewHolder.messageText.setBackgroundResource(R.drawable.text_bg_shape_single_rec_del);
                        Glide.with(getApplicationContext()).load(avatarUrl).apply(RequestOptions.circleCropTransform()).into(messageViewHolder.avatarImage);
                    } else if (currentMessageType == previousMessageType && currentMessageType == nextMessageType) {
                        messageViewHolder.messageText.setBackgroundResource(R.drawable.text_bg_shape_rec_del);
                        messageViewHolder.avatarImage.setImageDrawable(null);
                    } else if (currentMessageType != previousMessageType) {
                        messageViewHolder.messageText.setBackgroundResource(R.drawable.text_bg_shape_double_up_rec_del);
                        messageViewHolder.avatarImage.setImageDrawable(null);
                    } else {
                        messageViewHolder.messageText.setBackgroundResource(R.drawable.text_bg_shape_double_down_rec_del);
                        Glide.with(getApplicationContext()).load(avatarUrl).apply(RequestOptions.circleCropTransform()).into(messageViewHolder.avatarImage);
                    }
                    break;

                // Sent emoji-only text, stored with code 6. The first menu item is hidden, and
                // there are no shape changes; only padding and the last-item avatar apply.
                case TYPE_SEND_SMILE:
                    final SendSmileMsg sendSmileMsg = (SendSmileMsg) messages.get(position);
                    messageViewHolder.messageText.setText(sendSmileMsg.getContent());
                    messageViewHolder.messageText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PopupMenu popupMenu = new PopupMenu(FakeChatNew.this, messageViewHolder.messageText);
                            popupMenu.getMenuInflater().inflate(R.menu.edit_delete_menu, popupMenu.getMenu());
                            popupMenu.getMenu().getItem(0).setVisible(false);

                            popupMenu.setOnMenuItemClickListener(new MenuActionListener());
                            popupMenu.show();
                        }

                        class MenuActionListener implements PopupMenu.OnMenuItemClickListener {

                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                if (item.getTitle().equals(getString(R.string.remove_message))) {
                                    removeMessage(messageViewHolder.getAdapterPosition());

                                } else if (item.getTitle().equals(getString(R.string.set_seen))) {
                                    Glide.with(getApplicationContext()).load(avatarUrl).apply(RequestOptions.circleCropTransform()).into(messageViewHolder.avatarImage);
                                } else if (item.getTitle().equals(getString(R.string.set_received))) {
                                    Glide.with(getApplicationContext()).load(R.drawable.ic_new_notseen_circle).apply(RequestOptions.circleCropTransform()).into(messageViewHolder.avatarImage);
                                } else if (item.getTitle().equals(getString(R.string.not_received))) {
                                    Glide.with(getApplicationContext()).load(R.drawable.ic_new_notrecieved_circle).apply(RequestOptions.circleCropTransform()).into(messageViewHolder.avatarImage);
                                } else if (item.getTitle().equals(getString(R.string.not_send))) {
                                    Glide.with(getApplicationContext()).load(R.drawable.ic_new_notsend_circle).apply(RequestOptions.circleCropTransform()).into(messageViewHolder.avatarImage);
                                } else if (item.getTitle().equals(getString(R.string.delete))) {
                                    SQLiteDatabase database = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
                                    Cursor cursor = database.rawQuery("Select rowid from Tbl" + tableId, null);
                                    if (cursor.moveToPosition(messageViewHolder.getAdapterPosition())) {
                                        String rowid = cursor.getString(cursor.getColumnIndex("rowid"));
                                        database.delete("Tbl" + tableId, "rowid=?", new String[]{rowid});

                                    }
                                    cursor.close();
                                    database.close();
                                    removeItem(messageViewHolder.getAdapterPosition());
                                }
                                return true;
                            }
                        }
                    });
                    if (currentMessageType != previousMessageType) {
                        messageViewHolder.rootView.setPadding(0, 24, 0, 0);
                    } else {
                        messageViewHolder.rootView.setPadding(0, 0, 0, 0);
                    }

                    if (position == messages.size() - 1) {
                        Glide.with(getApplicationContext()).load(avatarUrl).apply(RequestOptions.circleCropTransform()).into(messageViewHolder.avatarImage);
                    } else {
                        messageViewHolder.avatarImage.setImageDrawable(null);
                    }

                    break;
                // Received emoji-only text with the first menu item hidden.
                case TYPE_REC_SMILE:
                    final RecvSmileMsg recvSmileMsg = (RecvSmileMsg) messages.get(position);
                    messageViewHolder.messageText.setText(recvSmileMsg.getContent());
                    messageViewHolder.messageText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PopupMenu popupMenu = new PopupMenu(FakeChatNew.this, messageViewHolder.messageText);
                            popupMenu.getMenuInflater().inflate(R.menu.send_edit_del_menu, popupMenu.getMenu());
                            popupMenu.getMenu().getItem(0).setVisible(false);

                            popupMenu.setOnMenuItemClickListener(new MenuActionListener());
                            popupMenu.show();
                        }

                        class MenuActionListener implements PopupMenu.OnMenuItemClickListener {

                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                if (item.getTitle().equals(getString(R.string.remove_message))) {
                                    removeMessage(messageViewHolder.getAdapterPosition());

                                } else if (item.getTitle().equals(getString(R.string.delete))) {
                                    SQLiteDatabase database = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
                                    Cursor cursor = database.rawQuery("Select rowid from Tbl" + tableId, null);
                                    if (cursor.moveToPosition(messageViewHolder.getAdapterPosition())) {
                                        String rowid = cursor.getString(cursor.getColumnIndex("rowid"));
                                        database.delete("Tbl" + tableId, "rowid=?", new String[]{rowid});

                                    }
                                    cursor.close();
                                    database.close();
                                    removeItem(messageViewHolder.getAdapterPosition());
                                }
                                return true;
                            }
                        }
                    });
                    if (currentMessageType != previousMessageType) {
                        messageViewHolder.rootView.setPadding(0, 24, 0, 0);
                    } else {
                        messageViewHolder.rootView.setPadding(0, 0, 0, 0);
                    }

                    // Only the avatar follows the neighbour rules here: it is shown for a single
                    // bubble and for the last bubble of a run.
                    if (currentMessageType != previousMessageType && currentMessageType != nextMessageType) {
                        Glide.with(getApplicationContext()).load(avatarUrl).apply(RequestOptions.circleCropTransform()).into(messageViewHolder.avatarImage);
                    } else if (currentMessageType == previousMessageType && currentMessageType == nextMessageType) {
                        messageViewHolder.avatarImage.setImageDrawable(null);
                    } else if (currentMessageType != previousMessageType) {
                        messageViewHolder.avatarImage.setImageDrawable(null);
                    } else {
                        Glide.with(getApplicationContext()).load(avatarUrl).apply(RequestOptions.circleCropTransform()).into(messageViewHolder.avatarImage);
                    }

                    break;

            }

        }


        /**
         * Holds only the views its layout type needs. Fields for other types stay null, and
         * bindHolder reads only those its case needs.
         */
        class MessageViewHolder extends RecyclerView.ViewHolder {
            private View rootView;
            private ImageView avatarImage, pictureView, statusIcon, voiceIcon;
            private TextView messageText;

            /**
             * The type passed in is the view type from createHolder. It decides which child ids
             * are looked up.
             */
            private MessageViewHolder(View view, int type) {
                super(view);
                rootView = view;
                if (type == TYPE_SEND_TEXT) {
                    avatarImage = view.findViewById(R.id.PrPic);
                    messageText = view.findViewById(R.id.sendMsgs);
                }
                if (type == TYPE_RECIEVED_TEXT) {
                    avatarImage = view.findViewById(R.id.PrPic);
                    messageText = view.findViewById(R.id.sendMsgs);

                }
                if (type == TYPE_SEND_PIC) {
                    pictureView = view.findViewById(R.id.SendPicImg);
                    avatarImage = view.findViewById(R.id.PrPic);
                }
                if (type == TYPE_RECIEVED_PIC) {
                    pictureView = view.findViewById(R.id.SendPicImg);
                    avatarImage = view.findViewById(R.id.PrPic);
                }
                if (type == TYPE_DATE) {
                    messageText = view.findViewById(R.id.dateTxt);
                }
                if (type == TYPE_SEND_EMOJI) {
                    pictureView = view.findViewById(R.id.SendPicImg);
                    avatarImage = view.findViewById(R.id.PrPic);
                    statusIcon = view.findViewById(R.id.emojiCam);
                }
                if (type == TYPE_REC_EMOJI) {
                    pictureView = view.findViewById(R.id.SendPicImg);
                    avatarImage = view.findViewById(R.id.PrPic);
                    statusIcon = view.findViewById(R.id.emojiCam);
                }
                if (type == TYPE_SEND_VOICE) {
                    avatarImage = view.findViewById(R.id.PrPic);
                    messageText = view.findViewById(R.id.timeID);
                    pictureView = view.findViewById(R.id.voiceBg);
                    voiceIcon = view.findViewById(R.id.playID2);
                }
                // The received-voice layout gives no play icon, so voiceIcon stays null for this
                // type.
                if (type == TYPE_REC_VOICE) {
                    avatarImage = view.findViewById(R.id.PrPic);
                    messageText = view.findViewById(R.id.timeID);
                    pictureView = view.findViewById(R.id.rVoiceBg);
                }
                if (type == TYPE_SEND_TEXT_DELETED) {
                    avatarImage = view.findViewById(R.id.PrPic);
                    messageText = view.findViewById(R.id.sendMsgs);
                }
                if (type == TYPE_REC_TEXT_DELETED) {
                    avatarImage = view.findViewById(R.id.PrPic);
                    messageText = view.findViewById(R.id.sendMsgs);
                }
                if (type == TYPE_SEND_SMILE) {
                    avatarImage = view.findViewById(R.id.PrPic);
                    messageText = view.findViewById(R.id.sendMsgs);
                }
                if (type == TYPE_REC_SMILE) {
                    avatarImage = view.findViewById(R.id.PrPic);
                    messageText = view.findViewById(R.id.sendMsgs);
                }
            }
        }


    }

    /**
     * Starts loading the next interstitial as soon as the current one is closed, so isLoaded can
     * be true again later.
     */
    class AdCloseListener extends AdListener {
        @Override
        public void onAdClosed() {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Stages the fixed like resource as an emoji (pendingType 3). The same string is what the
     * emoji bind cases compare against.
     */
    class SendLikeListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            pendingContent = "android.resource://" + getPackageName() + "/2131165475";
            pendingType = 3;
            // performClick runs the send button's listener even while the button is invisible.
            // That only opens the send/receive popup, so the like is stored once a side is chosen.
            sendButton.performClick();
        }

    }

    /**
     * Captures the screen. If the system reports low memory, the activity is trimmed first so the
     * full-window bitmap is less likely to fail.
     */
    class CameraClickListener implements View.OnClickListener {

        @Override
        @SuppressLint("WrongConstant")
        public void onClick(View v) {
            if (getMemoryInfo().lowMemory) {
                onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
            }
            takeScreenshot(getWindow().getDecorView());
        }

    }

    class EmojiClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Appending changes the input, so InputWatcher switches the composer to send mode.
            messageInput.append("\uD83D\uDE0A");

        }

    }

    /**
     * While the input is empty, a tap shows a longer hint, hides chatHideLayout and swaps the plus
     * icon. The compact state comes back after three seconds.
     */
    class PlusClickListener implements View.OnClickListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View v) {
            if (messageInput.getText().toString().equals("")) {
                messageInput.setHint("Type a message...");
                chatHideLayout.setVisibility(View.GONE);
                plusButton.setImageResource(R.drawable.ic_new_more_back);
                // new Handler() uses the main thread's looper here, so the runnable can touch
                // views. The delay is 3000 ms.
                new Handler().postDelayed(new HintResetRunnable(), 3000);
            }
        }

        /**
         * Restores the compact composer only if the input is still empty. If text was typed
         * meanwhile, InputWatcher already owns the state.
         */
        class HintResetRunnable implements Runnable {
            @Override
            @SuppressLint("WrongConstant")
            public void run() {
                if (messageInput.getText().toString().equals("")) {
                    messageInput.setHint("Aa");
                    chatHideLayout.setVisibility(View.VISIBLE);
                    plusButton.setImageResource(R.drawable.ic_new_more);

                }
            }
        }
    }

    /**
     * Switches the composer between the empty state (side buttons and like button) and the typing
     * state (send button).
     */
    class InputWatcher implements TextWatcher {
        String previousText = "";
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previousText = s.toString();
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // When the input becomes empty, the side buttons and short hint come back. The like
            // button returns only when no gallery picture is staged, so a staged picture keeps its
            // send button.
            if (s.length() == 0) {
                chatHideLayout.setVisibility(View.VISIBLE);
                messageInput.setHint("Aa");
                plusButton.setImageResource(R.drawable.ic_new_more);
                if (pendingType != 1) {
                    sendLikeButton.setVisibility(View.VISIBLE);
                    sendButton.setVisibility(View.INVISIBLE);
                }
            } else {
                chatHideLayout.setVisibility(View.GONE);
                sendLikeButton.setVisibility(View.INVISIBLE);
                sendButton.setVisibility(View.VISIBLE);
                plusButton.setImageResource(R.drawable.ic_new_more_back);
                // Typing clears any staged picture or emoji, so the typed text is what sendMessage
                // or receiveMessage stores.
                pendingType = 0;
            }
        }
        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * The contact name opens the same header menu as the status text.
     */
    class NameClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            activeAgoView.performClick();
        }

    }

    class SettingsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Opens this app's system settings page. This is the way out after a permanent denial,
            // and onActivityResult checks the permission again under code 7.
            Intent settingIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
            startActivityForResult(settingIntent, 7);
        }
    }

    /**
     * Keeps the list anchored on the last fully visible item when the recycler's bottom edge
     * moves, for example when the window is resized under it.
     */
    class LayoutChangeListener implements View.OnLayoutChangeListener {

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

            int previousItemPosition = (recyclerView.getLayoutManager() != null)
                    ? (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition()) : RecyclerView.NO_POSITION;
            // Scrolling only when the bottom changed avoids jumping on layout passes that move
            // other edges only.
            if (bottom != oldBottom) {
                recyclerView.scrollToPosition(previousItemPosition);
            }

        }

    }


}
