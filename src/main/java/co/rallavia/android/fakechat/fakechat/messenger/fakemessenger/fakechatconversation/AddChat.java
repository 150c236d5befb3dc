/*
 * Screen that adds one chat row to the ChatTables table of the app's local FakeChatDB.db SQLite
 * database. onCreate reads an optional isGroup flag from the launching intent. Pressing save reads
 * the typed name and sets the new TableID to one more than the last returned row's TableID, or 1
 * if the table is empty. It then inserts the row with a fixed picture, "Active now" status, colour
 * "c0" and isCeleb 0, sets result code 1 and closes.
 */
package co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import awefun.videochat.livechat.R;

public class AddChat extends AppCompatActivity {

    private EditText chatNameInput;
    /**
     * Stays 0 unless the launching intent carries an "isGroup" int extra; the value is written
     * unchanged into the new row.
     */
    private int isGroup = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_chat);

        chatNameInput = findViewById(R.id.getNewChatname);
        Button saveChatbtn = findViewById(R.id.saveNewChatbtn);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getIntExtra still falls back to 0 when extras exist but lack this key.
            isGroup = getIntent().getIntExtra("isGroup", 0);
        }

        saveChatbtn.setOnClickListener(new AddChat.SaveChatClickListener());
    }

    class SaveChatClickListener implements View.OnClickListener {

        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View v) {

            // Blank input leaves the screen open, with no message and no database work.
            if(!chatNameInput.getText().toString().equals("")){
                String chatName = chatNameInput.getText().toString();
                String picUri = "android.resource://" + getPackageName() + "/2131165297";

                // MODE_PRIVATE limits the database file to this app; the file is created on first
                // use, but ChatTables must already exist or the query below throws.
                SQLiteDatabase myDB= openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE,null);

                int tblID;

                Cursor chatCursor = myDB.rawQuery("Select TableID from ChatTables",null );
                // Example: if the rows come back with TableID 1, 2 and 5 in that order, the cursor
                // ends on 5 and tblID becomes 6.
                chatCursor.moveToLast();
                // On an empty table moveToLast fails, so this branch is skipped and the else
                // branch uses TableID 1.
                if(chatCursor.getCount() > 0){
                    tblID = 1 + chatCursor.getInt(0);
                    try{
                        ContentValues cv= new ContentValues();
                        cv.put("MsgName", chatName);
                        cv.put("TableID", tblID);
                        cv.put("MsgPic", picUri);
                        cv.put("ActiveAgo", "Active now");
                        cv.put("isGroup", isGroup);
                        cv.put("ChatColor", "c0");
                        cv.put("isCeleb", 0);
                        // SQLiteDatabase.insert reports SQL errors by returning -1 instead of
                        // throwing, so the catch only shows a toast for exceptions that escape the
                        // insert.
                        myDB.insert("ChatTables",null,cv);
                    } catch (Exception e){
                        Toast.makeText(AddChat.this, e.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                } else{
                    tblID = 1;
                    try{
                        ContentValues cv= new ContentValues();
                        cv.put("MsgName", chatName);
                        cv.put("TableID", tblID);
                        cv.put("MsgPic", picUri);
                        cv.put("ActiveAgo", "Active now");
                        cv.put("isGroup", isGroup);
                        cv.put("ChatColor", "c0");
                        cv.put("isCeleb", 0);
                        myDB.insert("ChatTables",null,cv);
                    } catch (Exception e){
                        Toast.makeText(AddChat.this, e.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }

                chatCursor.close();
                myDB.close();
                // The caller receives result code 1 after any save attempt with a non-empty name.
                setResult(1);
                AddChat.this.finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // RESULT_CANCELED tells the caller that no chat was added.
        setResult(RESULT_CANCELED);
        this.finish();
    }
}
