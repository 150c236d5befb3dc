/*
 * Single-field edit screen that echoes back the position it was given, so the caller knows which
 * row the new text belongs to.
 */
package co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import awefun.videochat.livechat.R;

/**
 * Edits one text. The text arrives in "EnterName" and its list position in "iD"; Save returns the
 * new text under "Uname" with the same "iD" and result code 11.
 */
public class EditMsg extends AppCompatActivity {

    private EditText messageInput;
    /**
     * Stays 0 when no extras arrive, so the reply then points at the first position.
     */
    private int iD = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_msg);

        messageInput = (EditText) findViewById(R.id.editMsgText);
        Button saveButton = (Button) findViewById(R.id.editMsgSave);

        // With no extras the field starts empty and iD keeps its default.
        if (getIntent().getExtras() != null) {
            messageInput.setText(getIntent().getStringExtra("EnterName"));
            iD = getIntent().getIntExtra("iD", 0);
        }

        saveButton.setOnClickListener(new SaveClickListener());
    }

    class SaveClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // The text is returned even when it is unchanged or empty.
            intent.putExtra("Uname", messageInput.getText().toString());
            intent.putExtra("iD", iD);
            setResult(11, intent);
            finish();
        }
    }
}
