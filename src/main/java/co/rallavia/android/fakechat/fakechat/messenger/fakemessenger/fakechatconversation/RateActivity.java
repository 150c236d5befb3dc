/*
 * Shows a rating bar and, when the user confirms, opens the app's store listing only for a rating
 * above 4; otherwise it just closes. The listener keeps the rating field current, and rateDone
 * reads it.
 */
package co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatActivity;

import awefun.videochat.livechat.R;

public class RateActivity extends AppCompatActivity {
    RatingBar ratingBar;
    /**
     * Starts at 1, so confirming without touching the bar never opens the store.
     */
    float rating = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);
        ratingBar = findViewById(R.id.ratingBar);
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener());

    }

    public void rateDone(View v) {

        // The test is strict: 4.5 or 5 opens the store page for this package, but 4.0 does not.
        if (rating > 4) {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));

            startActivity(i);
            finish();
        } else {
            finish();

        }
    }

    class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            RateActivity.this.rating = ratingBar.getRating();

        }
    }
}
