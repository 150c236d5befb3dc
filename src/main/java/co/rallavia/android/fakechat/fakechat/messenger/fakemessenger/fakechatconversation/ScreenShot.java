/*
 * Shows an image file whose path arrives in the SSLink extra and lets the user share it. On
 * Android 6 and later, sharing first checks the storage permissions. It then copies the file into
 * the media store and sends the resulting content URI through a share chooser. A progress bar
 * stays visible until that chooser returns with request code 3.
 */
package co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import awefun.videochat.livechat.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileNotFoundException;

public class ScreenShot extends AppCompatActivity
{


    /**
     * Set only when the launching intent has extras, and the share handler reads its absolute
     * path.
     */
    File imageFile;
    ProgressBar progressBar;


    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_shot);

        ImageView imgScreenShot = findViewById(R.id.ssimg);
        ImageView share = findViewById(R.id.shareSS);
        progressBar = findViewById(R.id.progressBar);
        // Hidden until a share starts, and onActivityResult hides it again.
        progressBar.setVisibility(View.GONE);

        if(getIntent().getExtras()!=null)
        {
            imageFile = new File(getIntent().getStringExtra("SSLink"));
            Glide.with(this).load(imageFile).into(imgScreenShot);
        }

        share.setOnClickListener(new ShareClickListener());
    }


    class ShareClickListener implements View.OnClickListener
    {
        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View v)
        {
            boolean isPermissionGranted = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

                // If either permission is missing, both are requested with request code 1, and
                // this tap ends without sharing.
                if (checkSelfPermission(permissions[0])!=PackageManager.PERMISSION_GRANTED || checkSelfPermission(permissions[1])!=PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(ScreenShot.this, permissions, 1);
                    isPermissionGranted = false;
                }
            }


            if (isPermissionGranted)
            {
                progressBar.setVisibility(View.VISIBLE);
                String link = imageFile.getAbsolutePath();
                // DCIM/Camera under external storage is created if absent before the insert into
                // the media store.
                File dir = Environment.getExternalStorageDirectory();

                if (dir != null)
                {
                    File cameraDir = new File(dir,"DCIM/Camera");
                    if (!cameraDir.exists())
                    {
                        cameraDir.mkdirs();
                    }
                }


                try
                {
                    // insertImage reads the file at link and returns the new entry's URI as a
                    // string, or null, in which case no chooser is shown. A FileNotFoundException
                    // for a file that cannot be opened is only printed.
                    String imgPath = MediaStore.Images.Media.insertImage(getContentResolver(), link, null, null);
                    final int SHARE_REQUEST_CODE = 3;
                    if (imgPath != null)
                    {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imgPath));
                        // The read grant lets the receiving app open the content URI.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivityForResult(Intent.createChooser(shareIntent, "Share"), SHARE_REQUEST_CODE);
                    }
                }
                catch (FileNotFoundException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    @SuppressLint("WrongConstant")
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The code 3 matches SHARE_REQUEST_CODE, so the progress bar is hidden when the chooser
        // closes, whatever the result.
        if(requestCode==3)
        {
            progressBar.setVisibility(View.GONE);
        }
    }
}
