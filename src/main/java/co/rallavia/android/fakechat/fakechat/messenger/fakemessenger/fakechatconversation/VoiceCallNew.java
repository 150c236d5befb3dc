/*
 * Fills a call screen from the launching Intent's extras, then waits for the endCall tap. Glide
 * loads the picture cropped to a circle, and the name text is set directly. Both extras are read
 * as strings, and a missing one yields null.
 */
package co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import awefun.videochat.livechat.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Voice-call screen: the contact's picture ("bgImg") and name ("name"). Ending the call returns
 * result code 9.
 */
public class VoiceCallNew extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_call_new);

        ImageView picture = (ImageView) findViewById(R.id.callPic);
        TextView name = (TextView) findViewById(R.id.callName);
        // Glide.with(this) ties the request to this activity's lifecycle, so loading stops once
        // the screen is destroyed.
        Glide.with(this).load(getIntent().getStringExtra("bgImg")).apply(RequestOptions.circleCropTransform()).into(picture);
        name.setText(getIntent().getStringExtra("name"));

        findViewById(R.id.endCall).setOnClickListener(new EndCallClickListener());
    }

    class EndCallClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            setResult(9);
            finish();
        }
    }
}
