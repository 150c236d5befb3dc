/*
 * Every change is written to FakeChatDB.db at once, while the caller learns what changed only from
 * the flags returned on leaving. Members are read from UTbl plus tblID into two parallel lists,
 * names for display and uids for updates, and loadMembers refills them after each add or rename.
 * Child screens are told apart by matching request and result codes: 1 for AddNewUser, 3 for
 * Gallery, 5 for NameSet and 11 for EditMsg.
 */
package co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import awefun.videochat.livechat.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of the group whose tables end in "TblID": its picture (stored in ChatTables.MsgPic),
 * its name, status and colour (through NameSet) and its members in UTbl (added through
 * AddNewUser, renamed through EditMsg). NameSet's answer is returned with result code 5; Back
 * returns 55. Both carry the flags "nudata" (members added), "ggpic" (picture changed) and
 * "usrdata" (members renamed).
 */
public class GroupChatSetting extends AppCompatActivity {

    /**
     * tblID selects the group's tables; the three flags start at 0 and are only ever set to 1, so
     * each tells whether its kind of change happened at least once here.
     */
    private int tblID = 0, nudata = 0, ggpic = 0, usrdata = 0;
    private ImageView groupPicView;
    private ArrayAdapter<String> memberAdapter;
    /**
     * memberNames backs the adapter and must stay the same list object, since it is cleared and
     * refilled in place; memberUids holds the uid at the same index.
     */
    private List<String> memberNames = new ArrayList<>();
    private List<String> memberUids = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_chat_setting);

        groupPicView = findViewById(R.id.groupSettingPic);
        TextView nameText = findViewById(R.id.groupSettingName);
        ListView memberList = findViewById(R.id.groupSettingMembers);

        // A missing TblID defaults to 0, so the screen then reads table UTbl0.
        tblID = getIntent().getIntExtra("TblID", 0);
        nameText.setText(getIntent().getStringExtra("EnterName"));
        // The picture comes from the caller's "gPic" text, not the database, and is cropped to a
        // circle.
        Glide.with(this).load(getIntent().getStringExtra("gPic")).apply(RequestOptions.circleCropTransform()).into(groupPicView);

        memberAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, memberNames);
        memberList.setAdapter(memberAdapter);
        memberList.setOnItemClickListener(new MemberClickListener());
        groupPicView.setOnClickListener(new PictureClickListener());
        findViewById(R.id.groupSettingEdit).setOnClickListener(new DetailsClickListener());
        findViewById(R.id.groupSettingAdd).setOnClickListener(new AddMemberClickListener());
        // loadMembers uses memberAdapter, so it has to run after the adapter is created.
        loadMembers();
    }

    private void loadMembers() {
        memberNames.clear();
        memberUids.clear();
        SQLiteDatabase database = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
        // The table name is built from tblID, so tblID 4 reads UTbl4; columns are taken by
        // position, uid first and then name.
        Cursor cursor = database.rawQuery("Select Uid, Uname from UTbl" + tblID, null);
        while (cursor.moveToNext()) {
            memberUids.add(cursor.getString(0));
            memberNames.add(cursor.getString(1));
        }
        cursor.close();
        database.close();
        memberAdapter.notifyDataSetChanged();
    }

    /**
     * Adds the three change flags to the given intent and returns it, so both exits report the
     * same state.
     */
    private Intent flags(Intent intent) {
        intent.putExtra("nudata", nudata);
        intent.putExtra("ggpic", ggpic);
        intent.putExtra("usrdata", usrdata);
        return intent;
    }

    class PictureClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            startActivityForResult(new Intent(GroupChatSetting.this, Gallery.class), 3);
        }
    }

    class DetailsClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(GroupChatSetting.this, NameSet.class);
            // NameSet gets the name this screen was opened with.
            intent.putExtra("EnterName", getIntent().getStringExtra("EnterName"));
            startActivityForResult(intent, 5);
        }
    }

    class AddMemberClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(GroupChatSetting.this, AddNewUser.class);
            intent.putExtra("TblID", tblID);
            startActivityForResult(intent, 1);
        }
    }

    class MemberClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(GroupChatSetting.this, EditMsg.class);
            intent.putExtra("EnterName", memberNames.get(position));
            // The list position is sent so EditMsg's echo can index memberUids when saving.
            intent.putExtra("iD", position);
            startActivityForResult(intent, 11);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AddNewUser answers 1 when it saved a member.
        if (requestCode == 1 && resultCode == 1) {
            nudata = 1;
            loadMembers();
        }
        if (requestCode == 3 && resultCode == 3) {
            // The picked URI is saved to the ChatTables row whose TableID equals tblID, and is
            // then shown circle-cropped in place of the old picture.
            String picUri = data.getStringExtra("GalleryPic");
            SQLiteDatabase database = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
            ContentValues values = new ContentValues();
            values.put("MsgPic", picUri);
            database.update("ChatTables", values, "TableID=?", new String[]{String.valueOf(tblID)});
            database.close();
            ggpic = 1;
            Glide.with(this).load(picUri).apply(RequestOptions.circleCropTransform()).into(groupPicView);
        }
        if (requestCode == 11 && resultCode == 11) {
            SQLiteDatabase database = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
            ContentValues values = new ContentValues();
            values.put("Uname", data.getStringExtra("Uname"));
            // The returned position picks the uid from memberUids, so position 2 updates the row
            // whose Uid was read third.
            database.update("UTbl" + tblID, values, "Uid=?", new String[]{memberUids.get(data.getIntExtra("iD", 0))});
            database.close();
            usrdata = 1;
            loadMembers();
        }
        // NameSet's "Activeago", "GetName" and "selectedClr" are handed on with the flags.
        if (requestCode == 5 && resultCode == 5) {
            // new Intent(data) copies NameSet's extras, so its answer passes through with the
            // flags added, and the screen closes at once.
            setResult(5, flags(new Intent(data)));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed, which finishes the activity, so the caller receives 55
        // and the flags.
        setResult(55, flags(new Intent()));
        super.onBackPressed();
    }
}
