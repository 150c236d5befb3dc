/*
 * Shows the saved fake chats as a list read from the ChatTables table in the app's SQLite
 * database, and lets the user add, open and delete chats. Before loading the list, onCreate writes
 * any pending celebrity entries from Constants.celebs into that table. The chatItems list is the
 * one store for the on-screen rows: onCreate fills it, onActivityResult appends the newest row
 * after AddChat returns, and the adapter's delete path removes from it. A back press loads an
 * interstitial ad and then shows an exit dialog, and picking a language from the menu changes the
 * locale and recreates the activity.
 */
package co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentCallbacks2;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import awefun.videochat.livechat.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.rallavia.android.chatandroll.feature.main.NameActivity;
import co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation.helper.Constants;
import co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation.helper.CustomProgressDialog;
import co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation.helper.RowItems;
import co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation.pojo.Result;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ChatListEntry;

public class MainActivity extends AppCompatActivity {

    public static String from;
    /**
     * Rows stay in the order the table returns them. Every insert and delete here is matched on
     * the ChatTables table so the list and the database agree.
     */
    private List<Object> chatItems = new ArrayList<>();
    private RecyclerView.Adapter chatAdapter;
    private LinearLayout adContainer;
    private EasyPopup easyPopup;
    /**
     * Set to 1 when a chat row is tapped, so the next onResume recreates the activity and reloads
     * the list from the database. recreate builds a new instance, whose field starts at 0 again.
     */
    private int refreshOnResume = 0;
    private int retryCount = 0;
    private boolean isEnabled = true;
    boolean adShown = false;
    public static int nplayers;
    public int size;

    /**
     * Static and created in onCreate with the ad unit id from resources. An ad is only requested
     * when back is pressed.
     */
    public static InterstitialAd interstitialAd;
    /**
     * These fields are filled by ButterKnife.bind in onCreate through MainActivity_ViewBinding, so
     * they are null before that call.
     */
    @BindView(R.id.lngBtn)
    ImageView lngBtn;
    @BindView(R.id.lngText)
    TextView lngText;
    @BindView(R.id.lngText3)
    TextView lngText3;
    @BindView(R.id.idCreateChat)
    TextView idCreateChat;
    @BindView(R.id.button1)
    ImageView button1;
    @BindView(R.id.button2)
    ImageView button2;
    @BindView(R.id.buyBtn)
    ImageView buyBtn;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.reccountry)
    RecyclerView reccountry;
    @BindView(R.id.RecyclerViewID)
    RecyclerView RecyclerViewID;
    @BindView(R.id.divider2)
    View divider2;
    @BindView(R.id.idMsgs)
    ImageView idMsgs;
    @BindView(R.id.idMsgsBg)
    ImageView idMsgsBg;
    @BindView(R.id.imageView14)
    TextView imageView14;
    @BindView(R.id.idGmsgsBg)
    ImageView idGmsgsBg;
    @BindView(R.id.idDiscover)
    ImageView idDiscover;
    @BindView(R.id.linearLayout4)
    LinearLayout linearLayout4;
    @BindView(R.id.idGmsgs)
    TextView idGmsgs;
    @BindView(R.id.addceleb)
    ImageView addceleb;
    ProgressDialog progressDialog;

    ArrayList<Result> countryResults = new ArrayList<>();
    boolean isBusy=false;
    ArrayList<RowItems> rowItems = new ArrayList<>();
    ArrayList<Result> resultList = new ArrayList<>();
    public int pageNo = 1;
    /**
     * The steps run in a set order: bind views, write pending celebrities, load every ChatTables
     * row into chatItems, attach the adapter, then wire the add-chat popup and buttons.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must come before addceleb and idCreateChat are used below, or they would still be null.
        ButterKnife.bind(this);

        progressDialog = new ProgressDialog(MainActivity.this);
        progressDialog.setMessage("Please Wait");
        progressDialog.setCancelable(false);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interad));

        TextView lngText = findViewById(R.id.lngText);
        lngText.setText(getString(R.string.lng));

        RecyclerView listView = findViewById(R.id.RecyclerViewID);
        listView.setHasFixedSize(true);
        listView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        addceleb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SelectCelebrity.class));
            }
        });

        // Every method that opens this file closes it again before returning.
        SQLiteDatabase ChatDB = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
        // Column order matters because rows are read by index: 0 is MsgName, 1 is TableID, 2 is
        // MsgPic and 4 is isGroup. unique(TableID) makes an insert with an existing id fail;
        // SQLiteDatabase.insert then returns -1 instead of throwing.
        String createChatTablesSql = "CREATE TABLE IF NOT EXISTS ChatTables(MsgName String,TableID INT,MsgPic String,ActiveAgo String,isGroup INT,ChatColor String,isCeleb INT,unique(TableID));";
        ChatDB.execSQL(createChatTablesSql);
        Cursor celebCursor = ChatDB.rawQuery("Select TableID from ChatTables WHERE isCeleb=1", null);
        // Only runs when celebrities are waiting. The list is cleared afterwards, so each one is
        // written once even if an insert fails.
        if (Constants.celebs.size()>0){
            Cursor tableIdCursor;

            CelebModel celeb;
            int autoNum;
            try {
                tableIdCursor = ChatDB.rawQuery("Select TableID from ChatTables", null);
                // moveToLast returns false on an empty cursor, so getInt(0) is only read inside
                // the count check below.
                tableIdCursor.moveToLast();
                // If rows already exist, new celebrities get fresh TableIDs counting up from the
                // last one found. For example, a last TableID of 7 gives the inserted
                // celebrities 8, 9, 10 and so on.
                if (tableIdCursor.getCount() > 0) {
                    autoNum = tableIdCursor.getInt(0);
                    autoNum++;
                    for (int i = 0; i <Constants.celebs.size() ; i++) {
                        celeb=Constants.celebs.get(i);
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("MsgName", celeb.getCelebname());
                        contentValues.put("TableID", autoNum);
                        contentValues.put("MsgPic", celeb.getPic());
                        contentValues.put("ActiveAgo", celeb.getActiveago());
                        contentValues.put("isGroup", celeb.getIsGroup());
                        contentValues.put("ChatColor", celeb.getChatcolor());
                        contentValues.put("isCeleb", celeb.getIsCeleb());
                        autoNum++;
                        ChatDB.insert("ChatTables", null, contentValues);
                    }


                }else {
                    for (int i = 0; i <Constants.celebs.size() ; i++) {
                        celeb=Constants.celebs.get(i);
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("MsgName", celeb.getCelebname());
                        contentValues.put("TableID", celeb.getTableid());
                        contentValues.put("MsgPic", celeb.getPic());
                        contentValues.put("ActiveAgo", celeb.getActiveago());
                        contentValues.put("isGroup", celeb.getIsGroup());
                        contentValues.put("ChatColor", celeb.getChatcolor());
                        contentValues.put("isCeleb", celeb.getIsCeleb());
                        ChatDB.insert("ChatTables", null, contentValues);
                    }
                }
                tableIdCursor.close();
            }catch (Exception e){}

            Constants.celebs.clear();
        }
        celebCursor.close();
        // The database is closed here and reopened below, whether or not anything was inserted.
        ChatDB.close();
        ChatDB = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
        ChatDB.execSQL(createChatTablesSql);


        // Example: a row ("Sam", 3, "pic", …, 0, …) becomes an entry named Sam with table 3,
        // picture "pic" and isGroup 0. Columns 3, 5 and 6 are not used by the list.
        Cursor chatCursor = ChatDB.rawQuery("Select * from ChatTables ",null);
        // On an empty table moveToFirst fails and isAfterLast is already true, so the loop adds
        // nothing and the list starts empty.
        chatCursor.moveToFirst();
        while(!chatCursor.isAfterLast()) {
            chatItems.add(new ChatListEntry(chatCursor.getString(0), chatCursor.getInt(1), chatCursor.getString(2), chatCursor.getInt(4)));
            chatCursor.moveToNext();
        }
        chatCursor.close();
        ChatDB.close();
        // The adapter reads chatItems directly, so every entry added to that list must be a ChatListEntry,
        // because bindChatItem casts to it.
        chatAdapter = new ChatListAdapter();
        listView.setAdapter(chatAdapter);

        // The popup is built once and reused each time idCreateChat is tapped.
        easyPopup = EasyPopup.create()
                .setContentView(this, R.layout.custom_popup_menu)
                .setFocusAndOutsideEnable(true)
                .apply();
        TextView CreateGroupBtn = easyPopup.findViewById(R.id.idCreateGroup);
        TextView AddContactBtn = easyPopup.findViewById(R.id.idAddContact);
        TextView AddChatBtn = easyPopup.findViewById(R.id.idCreateChat);

        AddChatBtn.setOnClickListener(new AddChatFromPopupListener());
        CreateGroupBtn.setOnClickListener(new AddGroupClickListener());
        // The add-contact entry only closes the popup.
        AddContactBtn.setOnClickListener(new DismissPopupListener());
        idCreateChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyPopup.showAsDropDown(v);
            }
        });

        TextView AddNewChat = findViewById(R.id.idGmsgs);
        // Starts AddChat for a single chat straight away, without the popup.
        AddNewChat.setOnClickListener(new AddChatClickListener());
        adContainer = findViewById(R.id.ad_view_containerm);
        // On API 28 and above the storage write permission is asked for with request code 1 when
        // it is not yet granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String[] permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            if (checkSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }

    /**
     * The language string becomes the locale, which is applied to this activity's Resources;
     * recreate then inflates the views again so they pick up the strings for that locale.
     */
    public void setLocale(String lang) {

        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
        recreate();

    }

    /**
     * Sends a plain-text link through a chooser, so the user picks the target app.
     */
    public void shareFunc(View view) {

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Sharing App Link");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=free.com.fake.chat");
        startActivity(Intent.createChooser(shareIntent, "Share URL"));
    }

    public void ratefunc(View view) {

        startActivity(new Intent(MainActivity.this, RateActivity.class));

    }

    public void buyNow(View view) {

        startActivity(new Intent(MainActivity.this,Buy.class));

    }

    /**
     * The popup is anchored to the tapped view. The chosen item's title text is passed to
     * setLocale as the language.
     */
    public void lngFnc(View view) {
        PopupMenu popup = new PopupMenu(this,view);
        popup.getMenuInflater().inflate(R.menu.lang_menu, popup.getMenu());
        LanguageMenuListener menuListener = new LanguageMenuListener();

        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(menuListener);
        popup.show();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (refreshOnResume == 1) {
            recreate();
        }

    }

    @Override
    @SuppressLint("WrongConstant")
    public void onLowMemory() {
        // Forwards to onTrimMemory at the strongest level before the normal low-memory handling.
        onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        super.onLowMemory();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches all three AddChat launches. Result code 1 is a custom value, not
        // RESULT_OK (which is -1), so AddChat must return 1 for the list to update. The last table
        // row is taken to be the chat just added.
        if (requestCode == 1 && resultCode == 1) {
            SQLiteDatabase ChatDB = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
            Cursor chatCursor = ChatDB.rawQuery("Select * from ChatTables", null);
            chatCursor.moveToLast();
            chatItems.add(new ChatListEntry(chatCursor.getString(0), chatCursor.getInt(1), chatCursor.getString(2), chatCursor.getInt(4)));
            chatCursor.close();
            ChatDB.close();
            chatAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly. A loading dialog covers
        // the screen while a new ad loads, and each press starts a new load.
        final CustomProgressDialog loadingDialog = new CustomProgressDialog();
        loadingDialog.show(getSupportFragmentManager(), "");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        // Callbacks arrive later on the main thread, so the listener is in place when the load
        // finishes. The exit dialog appears either after the ad is closed or after loading fails,
        // and the loading dialog is dismissed in both cases.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitialAd.show();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                loadingDialog.dismiss();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                loadingDialog.dismiss();
                showExitDialog();
            }

            @Override
            public void onAdClosed() {
                showExitDialog();
                super.onAdClosed();
            }

        });


    }

    /**
     * Shows three choices. Exit starts NameActivity, No Thanks only closes the dialog, and Rate Us
     * opens the store page built from this package name. Being cancelable, the dialog also closes
     * on back or an outside tap.
     */
    private void showExitDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do You Want to Exit to Home Screen????");

        builder.setCancelable(true);

        builder.setNeutralButton(
                "No Thanks",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                    }
                });

        builder.setPositiveButton(
                "Exit",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        startActivity(new Intent(MainActivity.this, NameActivity.class));

                    }
                });

        builder.setNegativeButton(
                "Rate Us",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("https://play.google.com/store/apps/details?id="
                                + MainActivity.this.getPackageName()));
                        startActivity(i);


                    }
                });

        builder.create();
        builder.show();

    }

    /**
     * Request code 1 and isGroup 0 make onActivityResult append the new single chat.
     */
    class AddChatClickListener implements View.OnClickListener {
        @Override
        @SuppressLint("WrongConstant")
        public void onClick(View view) {
            Intent AddChatIntent = new Intent(MainActivity.this, AddChat.class);
            AddChatIntent.putExtra("isGroup", 0);
            startActivityForResult(AddChatIntent, 1);
        }
    }

    class DismissPopupListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            easyPopup.dismiss();
        }
    }

    /**
     * Same launch as AddChatClickListener, but it first closes the popup it was picked from.
     */
    class AddChatFromPopupListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            easyPopup.dismiss();
            Intent addChatIntent = new Intent(MainActivity.this, AddChat.class);
            addChatIntent.putExtra("isGroup", 0);
            startActivityForResult(addChatIntent, 1);
        }
    }

    /**
     * Same as the chat launch but with isGroup 1, so AddChat creates a group.
     */
    class AddGroupClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            easyPopup.dismiss();
            Intent AddGroupIntent = new Intent(MainActivity.this, AddChat.class);
            AddGroupIntent.putExtra("isGroup", 1);
            startActivityForResult(AddGroupIntent, 1);
        }
    }


    class LanguageMenuListener implements PopupMenu.OnMenuItemClickListener {

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            setLocale(item.getTitle().toString());
            return true;
        }
    }

    /**
     * An inner class, so it reads and changes the activity's chatItems directly and reports its
     * size as the item count.
     */
    class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ChatViewHolder> {

        @NonNull
        @Override
        public ChatListAdapter.ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return buildViewHolder(parent, viewType);
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onBindViewHolder(@NonNull ChatListAdapter.ChatViewHolder holder, int position) {
            bindChatItem(holder, position);
        }

        @Override
        public int getItemCount() {
            return chatItems.size();
        }

        private ChatListAdapter() {

        }

        /**
         * The size check ignores positions past the end of the list.
         */
        void removeItem(int position) {
            if (chatItems.size() > position) {
                chatItems.remove(position);
                notifyItemRemoved(position);
            }

        }

        @NonNull
        public ChatListAdapter.ChatViewHolder buildViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new ChatListAdapter.ChatViewHolder(inflater.inflate(R.layout.chat_list, parent, false));
        }

        @SuppressLint("WrongConstant")
        public void bindChatItem(@NonNull ChatListAdapter.ChatViewHolder holder, int position) {
            final ChatListEntry item = (ChatListEntry) chatItems.get(position);
            holder.nameText.setText(item.getName());
            if (item.getIsGroup() == 1) {
                holder.groupIconView.setVisibility(View.VISIBLE);
            } else {
                holder.groupIconView.setVisibility(View.GONE);
            }
            // A picture value containing "/" is loaded as a URI. Otherwise the text after the last
            // "." is looked up as a drawable name: "R.drawable.sam" gives "sam", and "sam" with no
            // dot gives the whole string, because lastIndexOf returns -1. That drawable must exist
            // and be a bitmap.
            if (item.getPic().contains("/")) {
                holder.picView.setImageURI(Uri.parse(item.getPic()));
            } else {
                Log.e("TAG", "path adapter" + item.getPic());
                Resources resources = getResources();
                int resID = resources.getIdentifier(item.getPic().substring(item.getPic().lastIndexOf(".") + 1), "drawable", getPackageName());
                BitmapDrawable drawable = (BitmapDrawable) resources.getDrawable(resID);
                holder.picView.setImageBitmap(drawable.getBitmap());
            }
            // Marks the list for reload on return, then opens the group or single chat screen with
            // this row's TableID.
            holder.rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refreshOnResume = 1;
                    Intent chatIntent = new Intent(MainActivity.this, item.getIsGroup() == 1 ? FakeChatGroupNew.class : FakeChatNew.class);
                    chatIntent.putExtra("TableId", item.getTableId());
                    startActivity(chatIntent);
                }
            });

            holder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Menu item 0 is hidden, so the menu offers only the entries after it, which
                    // delete the chat.
                    PopupMenu popup = new PopupMenu(MainActivity.this, holder.moreButton);
                    popup.getMenuInflater().inflate(R.menu.only_del_menu, popup.getMenu());
                    popup.getMenu().getItem(0).setVisible(false);
                    //registering popup with OnMenuItemClickListener
                    popup.setOnMenuItemClickListener(new DeleteChatMenuListener());
                    popup.show();
                }

                class DeleteChatMenuListener implements PopupMenu.OnMenuItemClickListener {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // Removes the ChatTables row and drops that chat's own tables; for TableID
                        // 8 these are Tbl8 and UTbl8.
                        SQLiteDatabase ChatDB = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
                        ChatDB.delete("ChatTables", "TableID=?", new String[]{String.valueOf(item.getTableId())});
                        ChatDB.execSQL("DROP TABLE IF EXISTS Tbl" + item.getTableId());
                        ChatDB.execSQL("DROP TABLE IF EXISTS UTbl" + item.getTableId());
                        ChatDB.close();
                        // Uses the holder's current position rather than the bind-time one, since
                        // earlier removals can shift rows.
                        removeItem(holder.getAdapterPosition());

                        return true;
                    }
                }
            });
        }

        /**
         * Holds the row's views, found once when the row is inflated so binding does not search
         * again.
         */
        class ChatViewHolder extends RecyclerView.ViewHolder {
            private View rowView;
            private TextView nameText;
            private ImageView moreButton;
            private ImageView picView;
            private ImageView groupIconView;

            ChatViewHolder(View rowView) {
                super(rowView);
                this.rowView = rowView;
                nameText = rowView.findViewById(R.id.MsgName);
                moreButton = rowView.findViewById(R.id.moreM);
                picView = rowView.findViewById(R.id.SendPicImg);
                groupIconView = rowView.findViewById(R.id.groupImg);

            }

        }
    }
}
