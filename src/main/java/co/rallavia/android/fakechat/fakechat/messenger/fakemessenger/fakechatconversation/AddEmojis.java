/*
 * Picker screen that shows emoji drawables in a four-column grid and returns the one tapped.
 * onCreate looks up drawables named z1 to z20 and z41 to z153 by name and passes their resource
 * ids to EmojiAdapter. Each tap sends back an android.resource URI for that id in the "EmojiUrl"
 * extra with result code 8, then finishes the activity.
 */
package co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import awefun.videochat.livechat.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class AddEmojis extends AppCompatActivity {

    private List<Integer> emojiIds = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_emojis);

        RecyclerView emojiRV = findViewById(R.id.RecyclerViewID);

        emojiRV.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getApplicationContext(),4);
        emojiRV.setLayoutManager(layoutManager);

        // drawables z21..z40 are skipped
        for(int i=1 ;i<154; i++) {
            if (i<=20 || i>=41) {
                int id = getResources().getIdentifier("z" + i, "drawable", getPackageName());
                emojiIds.add(id);
            }
        }
        EmojiAdapter emojiAdapter = new EmojiAdapter(emojiIds);
        emojiRV.setAdapter(emojiAdapter);
    }
    /**
     * The adapter is an inner, non-static class, so it can call getApplicationContext,
     * getPackageName, setResult and finish on the enclosing activity.
     */
    class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder> {
        private List<Integer> emojiIds;

        EmojiAdapter(List<Integer> emojiIds) {
            this.emojiIds = emojiIds;
        }

        @Override
        @NonNull
        public EmojiViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                  int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.emoji_list, parent, false);
            return new EmojiViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull final EmojiViewHolder holder, final int position) {
            // Glide loads the drawable by resource id with both disk and memory caching turned
            // off, so every bind decodes the image again.
            Glide.with(getApplicationContext()).load(emojiIds.get(position)).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE).skipMemoryCache(true))
                    .into(holder.emojiImage);

            holder.emojiImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent returnIntent = new Intent();
                    String picUri = "android.resource://" + getPackageName() + "/" + emojiIds.get(holder.getAdapterPosition());
                    returnIntent.putExtra("EmojiUrl",picUri);
                    setResult(8,returnIntent);
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return emojiIds.size();
        }

        class EmojiViewHolder extends RecyclerView.ViewHolder{
            ImageView emojiImage;

            EmojiViewHolder(View itemView) {
                super(itemView);
                emojiImage=itemView.findViewById(R.id.imageView);
            }
        }
    }
}
