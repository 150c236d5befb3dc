/*
 * Lets the user enter a contact name, pick an active status and tap a colour swatch, then returns
 * these to the calling activity as a result. onCreate fills in any name passed as EnterName. The
 * radio and swatch handlers update activeAgo, the status field and selectedColor, and SaveBtn
 * packs them into an intent with result code 5 and closes the screen. An empty name blocks saving
 * with a toast.
 */
package co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import awefun.videochat.livechat.R;

public class NameSet extends AppCompatActivity {
    EditText nameText,activeText;
    /**
     * Holds either the literal Active now or the two-hours-ago string, and SaveBtn compares it
     * against the literal to choose what to return.
     */
    String activeAgo = "";

    ImageView selectedView = null;

    /**
     * Returned unchanged as c0 if no swatch is tapped.
     */
    String selectedColor ="c0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_set);
        activeAgo = "Active now";

        nameText = findViewById(R.id.enterName);
        activeText = findViewById(R.id.activeText);

        if(getIntent().getExtras()!=null)
            nameText.setText(getIntent().getStringExtra("EnterName"));
    }


    /**
     * The clicked view is cast to RadioButton, so only radio buttons may call this. activeAgo
     * follows the button's id even when its checked state is false.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {

            case R.id.RbActive:
                if (checked) {
                    activeText.setText(getString(R.string.active_now));
                }
                activeAgo = "Active now";
                break;

            case R.id.RbActiveAgo:
                if (checked) {
                    activeText.setText(getString(R.string.active_2_hours_ago));
                }
                activeAgo = getString(R.string.active_2_hours_ago);
                break;

        }
    }



    public void SaveBtn(View v)
    {

        Intent intent = new Intent();
        if(nameText.getText().toString().isEmpty())
        {
            Toast.makeText(this,"Please enter a name.",Toast.LENGTH_SHORT).show();
        }
        else {
            // For any status other than Active now, the status field's current text is returned,
            // so a user's edit of that field reaches the caller.
            if (activeAgo.equals("Active now")) {
                intent.putExtra("Activeago", activeAgo);
            } else {
                intent.putExtra("Activeago", activeText.getText().toString());
            }
            intent.putExtra("GetName", nameText.getText().toString());
            intent.putExtra("selectedClr", selectedColor);

            // The caller receives result code 5 with the extras Activeago, GetName and
            // selectedClr.
            setResult(5, intent);
            finish();
        }
    }


    public void colorSelector(View v)
    {
        ImageView imageView = (ImageView)v;
        imageView.setImageResource(R.drawable.tick);

        // The previous swatch loses its tick only when a different one is tapped; tapping the same
        // one keeps it.
        if(selectedView!=null && selectedView!=v)
        {
            selectedView.setImageDrawable(null);
        }
        selectedView = imageView;
        // The colour key is the resource entry name of the swatch's id, so a swatch with id c3
        // yields c3.
        selectedColor =  getResources().getResourceEntryName(v.getId());

    }
}
