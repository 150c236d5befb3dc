/*
 * Screen that adds one user row to a per-chat table in the app's FakeChatDB.db database. The
 * "TblID" intent extra chooses the table, named "UTbl" plus that number. Saving inserts the typed
 * name with a fixed picture URI, sets result code 1 and closes. An empty name shows a toast and
 * keeps the screen open.
 */
package co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import awefun.videochat.livechat.R;

public class AddNewUser extends AppCompatActivity {

    /**
     * Stays 0 without a "TblID" extra, which makes saves target table UTbl0.
     */
    private int tblID = 0;
    private EditText userNameInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_user);

        userNameInput = findViewById(R.id.getNewChatname);
        Button saveChatbtn = findViewById(R.id.saveNewChatbtn);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            tblID = getIntent().getIntExtra("TblID", 0);
        }

        saveChatbtn.setOnClickListener(new AddNewUser.SaveUserClickListener());
    }

    class SaveUserClickListener implements View.OnClickListener {

        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View v) {

            if(!userNameInput.getText().toString().equals("")){
                String userName = userNameInput.getText().toString();
                String picUri = "android.resource://" + getPackageName() + "/2131165297";

                SQLiteDatabase myDB= openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE,null);

                try{
                    ContentValues cv= new ContentValues();
                    cv.put("Uname", userName);
                    cv.put("PicUri", picUri);
                    // For example, tblID 3 writes to UTbl3; that table must already exist, and
                    // insert reports SQL errors by returning -1 rather than throwing.
                    myDB.insert(("UTbl"+tblID),null,cv);
                } catch (Exception e){
                    Toast.makeText(AddNewUser.this, e.getMessage(),Toast.LENGTH_SHORT).show();
                }
                myDB.close();
                // Result code 1 is set after any save attempt with a non-empty name, whatever
                // insert returned.
                setResult(1);
                AddNewUser.this.finish();
            }
            else{
                Toast.makeText(AddNewUser.this, "Plz Enter a Name.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
        this.finish();
    }
}
