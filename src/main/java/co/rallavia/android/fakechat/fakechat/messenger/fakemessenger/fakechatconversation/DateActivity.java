/*
 * Done merges the two pickers into a single Calendar, formats it in the device's locale and
 * finishes; leaving with Back returns RESULT_CANCELED with no data.
 */
package co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;

import awefun.videochat.livechat.R;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * Picks a date and a time and returns them as one text under "GetDate" with result code 6.
 */
public class DateActivity extends AppCompatActivity {

    private DatePicker datePicker;
    private TimePicker timePicker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date);

        datePicker = (DatePicker) findViewById(R.id.datePicker);
        timePicker = (TimePicker) findViewById(R.id.timePicker);
        findViewById(R.id.dateDone).setOnClickListener(new DoneClickListener());
    }

    class DoneClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Starting from now leaves the current seconds and milliseconds in place, because set
            // covers only year to minute; the chosen format drops them anyway.
            Calendar calendar = Calendar.getInstance();
            // getMonth is zero-based like Calendar's months, so March is 2 in both and passes
            // straight through; getCurrentHour gives 0 to 23 even when the picker shows AM and PM.
            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                    timePicker.getCurrentHour(), timePicker.getCurrentMinute());
            // Medium date and short time in the device's language, e.g. "Mar 5, 2024, 3:07 PM".
            String date = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(calendar.getTime());
            Intent intent = new Intent();
            intent.putExtra("GetDate", date);
            setResult(6, intent);
            finish();
        }
    }
}
