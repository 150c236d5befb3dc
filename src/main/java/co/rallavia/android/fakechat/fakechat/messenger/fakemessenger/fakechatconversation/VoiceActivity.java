/*
 * Lets the user choose minutes and seconds on two NumberPickers, then builds a result Intent from
 * their current values when either button is tapped. Both buttons use one listener class that
 * differs only in the side number fixed at construction, so the format and the result code live in
 * one place.
 */
package co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AppCompatActivity;

import awefun.videochat.livechat.R;

import java.util.Locale;

/**
 * Sets the length of a voice message and its side. Send or Receive returns the length as "m:ss"
 * under "VoiceTime" and the side under "MsgType" (0 sent, 1 received) with result code 10.
 */
public class VoiceActivity extends AppCompatActivity {

    private NumberPicker minutesPicker, secondsPicker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice);

        minutesPicker = (NumberPicker) findViewById(R.id.voiceMinutes);
        secondsPicker = (NumberPicker) findViewById(R.id.voiceSeconds);
        // The minimum values stay at the NumberPicker default of 0, so each picker covers 0 to 59.
        minutesPicker.setMaxValue(59);
        secondsPicker.setMaxValue(59);

        findViewById(R.id.voiceSend).setOnClickListener(new SideClickListener(0));
        findViewById(R.id.voiceReceive).setOnClickListener(new SideClickListener(1));
    }

    class SideClickListener implements View.OnClickListener {
        private final int msgType;

        SideClickListener(int msgType) {
            this.msgType = msgType;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // Locale.US keeps the digits ASCII whatever the device locale. %02d pads only the
            // seconds, so 3 minutes 5 seconds becomes 3:05 and 45 seconds becomes 0:45.
            intent.putExtra("VoiceTime", String.format(Locale.US, "%d:%02d", minutesPicker.getValue(), secondsPicker.getValue()));
            intent.putExtra("MsgType", msgType);
            setResult(10, intent);
            finish();
        }
    }
}
