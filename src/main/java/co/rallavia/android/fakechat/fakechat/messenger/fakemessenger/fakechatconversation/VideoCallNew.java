/*
 * Inflates activity_video_call_new and hooks one listener to its endCall view; the screen does
 * nothing else until that view is tapped.
 */
package co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import awefun.videochat.livechat.R;

/**
 * Video-call screen. Ending the call returns result code 9.
 */
public class VideoCallNew extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_call_new);

        findViewById(R.id.endCall).setOnClickListener(new EndCallClickListener());
    }

    class EndCallClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // setResult must run before finish, because the result is delivered when the activity
            // finishes; no data Intent is attached, so the caller receives only the code.
            setResult(9);
            finish();
        }
    }
}
