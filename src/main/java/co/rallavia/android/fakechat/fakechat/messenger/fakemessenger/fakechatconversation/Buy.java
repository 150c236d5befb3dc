/*
 * A tap requests product "premium" from StoreBilling; the result callback only switches statusText
 * between two fixed messages and ignores the returned product id.
 */
package co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import awefun.videochat.livechat.R;

import billing.StoreBilling;

/**
 * Purchase screen started by MainActivity.buyNow. The purchase goes through the store's billing
 * service, and its answer is shown; nothing is unlocked.
 */
public class Buy extends AppCompatActivity {
    TextView statusText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy);
        // statusText must be found here before any purchase starts, because the result listener
        // writes to it.
        statusText = (TextView) findViewById(R.id.buyStatus);
        Button buyButton = (Button) findViewById(R.id.buyButton);
        buyButton.setOnClickListener(new BuyClickListener());
    }

    class BuyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The inner listener keeps a reference to this activity, so the result reaches its
            // statusText.
            StoreBilling.purchase("premium", new PurchaseResultListener());
        }
    }

    class PurchaseResultListener implements StoreBilling.PurchaseListener {
        @Override
        public void onPurchaseResult(String productId, boolean paid) {
            statusText.setText(paid ? R.string.buy_paid : R.string.buy_not_paid);
        }
    }
}
