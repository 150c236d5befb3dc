/*
 * Invisible relay between its caller and the system picker: nothing is laid out, and the picker is
 * launched only on first creation, so a recreated screen just waits for the pending answer. Any
 * answer closes it.
 */
package co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Picks a picture from the device through the system's document picker and returns its URI under
 * "GalleryPic" with result code 3. The read grant is kept, so the stored URI stays loadable after
 * this screen closes. Cancelling the picker returns nothing.
 */
public class Gallery extends AppCompatActivity {

    /**
     * Request code matched against the picker's answer in onActivityResult.
     */
    private static final int PICK_PICTURE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // ACTION_OPEN_DOCUMENT is needed for the persistable read grant taken below;
            // CATEGORY_OPENABLE limits the choices to items that can be opened as streams.
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(intent, PICK_PICTURE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a real pick with a URI sets result 3; otherwise the result stays RESULT_CANCELED.
        if (requestCode == PICK_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri picture = data.getData();
            getContentResolver().takePersistableUriPermission(picture, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent intent = new Intent();
            intent.putExtra("GalleryPic", picture.toString());
            setResult(3, intent);
        }
        finish();
    }
}
