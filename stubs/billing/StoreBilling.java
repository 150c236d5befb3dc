// Stand-in for an app store's billing service (not rebuilt; the project names no billing library):
// every purchase answers unpaid on the main looper after the caller returns. Only a test's own call
// to setPaidForTest makes it answer paid.
package billing;

import android.os.Handler;
import android.os.Looper;

public final class StoreBilling {

    public interface PurchaseListener {
        void onPurchaseResult(String productId, boolean paid);
    }

    private static boolean paid = false;

    private StoreBilling() {
    }

    public static void setPaidForTest(boolean paidForTest) {
        paid = paidForTest;
    }

    public static void purchase(final String productId, final PurchaseListener listener) {
        final boolean answer = paid;
        new Handler(Looper.getMainLooper()).post(() -> listener.onPurchaseResult(productId, answer));
    }
}
