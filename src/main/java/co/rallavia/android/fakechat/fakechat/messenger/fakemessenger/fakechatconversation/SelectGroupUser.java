/*
 * All member names are read from the group's table once in onCreate and shown in a plain list. A
 * tap returns the tapped row's index, not a stored uid, so the member is identified only by the
 * order in which rows come back.
 */
package co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import awefun.videochat.livechat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the member of group "TblID" that a received message comes from. The member's position in
 * UTbl returns under "Uid" with result code 10. A group without members returns nothing.
 */
public class SelectGroupUser extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_group_user);

        int tblID = getIntent().getIntExtra("TblID", 0);
        List<String> memberNames = new ArrayList<>();
        SQLiteDatabase database = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
        // Only the second column is kept as the display name.
        Cursor cursor = database.rawQuery("Select * from UTbl" + tblID, null);
        while (cursor.moveToNext()) {
            memberNames.add(cursor.getString(1));
        }
        cursor.close();
        // The database is closed before the list is built, since the names are already copied.
        database.close();

        // An empty group shows a short notice and finishes before any view is wired; the result
        // then stays RESULT_CANCELED.
        if (memberNames.isEmpty()) {
            Toast.makeText(this, getString(R.string.group_no_members), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ListView memberList = (ListView) findViewById(R.id.selectUserList);
        memberList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, memberNames));
        memberList.setOnItemClickListener(new MemberClickListener());
    }

    class MemberClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            // position equals the row's index in query order, so the third member returns 2.
            intent.putExtra("Uid", position);
            setResult(10, intent);
            finish();
        }
    }
}
