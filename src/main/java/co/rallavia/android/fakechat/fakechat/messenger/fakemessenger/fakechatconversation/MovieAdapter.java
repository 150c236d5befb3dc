/*
 * Feeds a list of people into a RecyclerView grid, where each cell shows a photo, a name and a
 * checkbox that marks the person as a celebrity chat contact. A null entry in the list becomes a
 * footer row with a spinner and a load-more button, and their visibility follows allLoaded, which
 * refreshAdapter sets. Binding a person cell reads the ChatTables table in the app's SQLite
 * database to decide the first tick. Ticking a box builds a CelebModel with a new table id and
 * appends it to the shared Constants.celebs list. The static chkclick counter is shared by all
 * instances and feeds into that id.
 */
package co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import awefun.videochat.livechat.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation.helper.Constants;
import co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation.helper.OnLoadMoreListener;
import co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation.helper.RowItems;

import com.google.android.gms.ads.InterstitialAd;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;

public class MovieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<RowItems> rowItems;
    View loadMoreView;

    /**
     * View type codes are returned by getItemViewType and tested in onCreateViewHolder, where any
     * value other than 1 inflates the footer layout.
     */
    private final int itemViewType = 1;
    private final int loadMoreViewType = 0;
    Context context;
    public static String genres;

    /**
     * These are static, so chkclick keeps counting ticks across every MovieAdapter instance; each
     * tick adds one, and the running sum is added to the last stored TableID.
     */
    public static int chkclick = 0, ads = 1;
    ProgressDialog progressDialog;
    /**
     * Read only by toDataPosition, where zero means no position offset.
     */
    private static int adInterval = 5;

    private InterstitialAd interstitialAd;
    RecyclerView recyclerView;

    private int currentPage = 1;


    /**
     * The list is kept by reference, so later changes to it appear after a notify call.
     */
    public MovieAdapter(ArrayList<RowItems> rowItems, Context context, RecyclerView recyclerView) {
        this.rowItems = rowItems;
        this.context = context;
        this.recyclerView = recyclerView;
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("please Wait.....");
        progressDialog.setCancelable(false);

        // The ad unit id comes from the intrestialId string resource.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.intrestialId));


        // The cast needs the RecyclerView to already have a LinearLayoutManager or a subclass such
        // as GridLayoutManager; any other manager throws ClassCastException.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater layoutInflater;
        // Person cells inflate with the adapter's context, and every other type gets the footer
        // layout.
        if (viewType == itemViewType) {
            layoutInflater = LayoutInflater.from(context);
            View view = layoutInflater.inflate(R.layout.actor_item_rec, parent, false);
            viewHolder = new ViewHolder(view);

        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more_layout, parent, false);
            viewHolder = new ProgressBarViewHolder(view);

        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // A footer row shows its spinner and button while more data may come, and hides both once
        // refreshAdapter has passed true.
        if (holder instanceof ProgressBarViewHolder) {
            ProgressBarViewHolder verticalProgressBarViewHolder = (ProgressBarViewHolder) holder;
            verticalProgressBarViewHolder.loadMoreProBar.setIndeterminate(true);

            if (!allLoaded) {
                verticalProgressBarViewHolder.loadMoreProBar.setVisibility(View.VISIBLE);
                verticalProgressBarViewHolder.btnLoadMore.setVisibility(View.VISIBLE);
                verticalProgressBarViewHolder.btnLoadMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // setOnLoadMoreListener must have been called before this button is
                        // tapped, since the listener field is used directly.
                        loadMoreListener.onLoad();
                    }
                });
                verticalProgressBarViewHolder.loadMoreProBar.setIndeterminate(true); // For circular indicator
            } else {
                verticalProgressBarViewHolder.loadMoreProBar.setVisibility(View.GONE);
                verticalProgressBarViewHolder.btnLoadMore.setVisibility(View.GONE);
            }

        }

        // It show the recyclerItems according to view type
        if (getItemViewType(position) == itemViewType) {

           // The check uses getItemViewType rather than the holder class, so a footer, whose entry
           // is null, skips this block.
           final MovieAdapter.ViewHolder viewHolder = (ViewHolder) holder;
            RowItems rowItem = rowItems.get(position);
            viewHolder.txtTitle.setText(rowItem.getName());

            // A path without a slash names a bundled drawable: the text after the last dot is
            // looked up as a drawable name, so "img.tom" resolves to tom, and a path with no dot
            // is used whole because lastIndexOf gives -1. Any other path is parsed as a URI.
            if (!rowItem.getPath().contains("/")) {

                Log.e("TAG", "path adapter" + rowItem.getPath());
                Resources res = context.getResources();
                int id = res.getIdentifier(
                        rowItem.getPath().substring(rowItem.getPath().lastIndexOf(".") + 1),
                        "drawable", context.getPackageName());
                // The result is cast to BitmapDrawable, so the named drawable must be a bitmap
                // resource.
                Drawable drawable = res.getDrawable(id);
                viewHolder.ImgLink.setImageBitmap(((BitmapDrawable) drawable).getBitmap());
            } else {

                viewHolder.ImgLink.setImageURI(Uri.parse(rowItem.getPath()));
            }


            viewHolder.layactor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // Every bind opens the database and creates the table if it is absent, so binding
            // works before any chat exists; TableID is unique.
            SQLiteDatabase mydatabase = context.openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);

            mydatabase.execSQL("CREATE TABLE IF NOT EXISTS ChatTables(MsgName String,TableID INT,MsgPic String,ActiveAgo String,isGroup INT,ChatColor String,isCeleb INT,unique(TableID));");
            // Only rows flagged isCeleb=1 are fetched, and they are walked in cursor order.
            Cursor resultSet = mydatabase.rawQuery("Select * from ChatTables WHERE isCeleb=1", null);
            Log.e("TAG", "count" + resultSet.getCount());

            // The box is ticked when the row name matches a stored celebrity, ignoring case.
            // Constants.celebs is consulted only when the table holds no celebrity rows. The
            // recycled cell's listener is dropped first, so that these calls reach no other row.
            viewHolder.chkCeleb.setOnCheckedChangeListener(null);
            viewHolder.chkCeleb.setChecked(false);
            if (resultSet.getCount() > 0) {
                resultSet.moveToFirst();

                // The loop ends either at a match, through break, or when moveToNext passes the
                // last row.
                while (!resultSet.isAfterLast()) {
                    Log.e("TAG", "list name " + rowItem.getName() + "count name" + resultSet.getString(resultSet.getColumnIndex("MsgName")));
                    String name = resultSet.getString(resultSet.getColumnIndex("MsgName"));

                    if (rowItem.getName().equalsIgnoreCase(name)) {
                        viewHolder.chkCeleb.setChecked(true);
                        break;
                    } else {
                        resultSet.moveToNext();


                    }


                }
            } else if (Constants.celebs != null && Constants.celebs.size() > 0) {
                for (int k = 0; k < Constants.celebs.size(); k++) {
                    if (rowItem.getName().equalsIgnoreCase(Constants.celebs.get(k).getCelebname())) {
                        viewHolder.chkCeleb.setChecked(true);
                        break;
                    } else {
                        viewHolder.chkCeleb.setChecked(false);
                    }
                }

            }
            // Both are closed before the new listener is set, and the listener opens its own
            // connection on each tick.
            resultSet.close();
            mydatabase.close();

            // Only a change to checked is handled; clearing the tick leaves Constants.celebs and
            // chkclick as they were.
            viewHolder.chkCeleb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {

                        chkclick = chkclick + 1;


                        SQLiteDatabase pickDatabase = context.openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);

                        pickDatabase.execSQL("CREATE TABLE IF NOT EXISTS ChatTables(MsgName String,TableID INT,MsgPic String,ActiveAgo String,isGroup INT,ChatColor String,isCeleb INT, unique(TableID));");

                        // moveToLast takes the last row in the query's own order, not the largest
                        // TableID. For example, a last TableID of 7 with chkclick now at 2 gives
                        // tableId 9.
                        Cursor tableIdCursor = pickDatabase.rawQuery("Select TableID from ChatTables", null);
                        tableIdCursor.moveToLast();

                        int tableId;

                        // With an empty table the id follows the in-memory list instead: three
                        // entries in Constants.celebs give 4, and a null list gives 1.
                        if (tableIdCursor.getCount() > 0) {

                            tableId = tableIdCursor.getInt(0) + chkclick;

                        } else {
                            if (Constants.celebs == null) {
                                tableId = 1;

                            } else {
                                tableId = Constants.celebs.size() + 1;
                            }


                        }

                        // The new contact starts as active now, with chat colour c0, not a group,
                        // flagged as a celebrity and using the row's picture path.
                        CelebModel fakeModel = new CelebModel();
                        fakeModel.setCelebname(rowItem.getName());
                        fakeModel.setActiveago("Active now");
                        fakeModel.setChatcolor("c0");
                        fakeModel.setIsGroup(0);
                        fakeModel.setIsCeleb(1);

                        fakeModel.setPic(rowItem.getPath());
                        fakeModel.setTableid(tableId);

                        // The model is added only to the shared list here, and this listener
                        // writes nothing to ChatTables.
                        Constants.celebs.add(fakeModel);


                        tableIdCursor.close();
                        pickDatabase.close();

                    }
                }
            });
            }
        }

    /**
     * This listener is what the footer's load-more button calls.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public int getItemCount() {
        // Footer rows count too, since they are null entries in the same list.
        return rowItems.size();

    }


    /**
     * Swaps in a new list and the allLoaded flag together, then rebinds every row, which is when a
     * footer picks up the new flag.
     */
    public void refreshAdapter(boolean allloaded, ArrayList<RowItems> rowItems) {

        allLoaded = allloaded;
        this.rowItems = rowItems;
        notifyDataSetChanged();
    }

    // Returns the item type, or the load-more type for a null entry
    @Override
    public int getItemViewType(int position) {
        // The list index is the adapter position, as in onBindViewHolder.
        RowItems dataItem = rowItems.get(position);
        if (dataItem != null) {
            return itemViewType;
        } else {
            return loadMoreViewType;
        }
    }

    /**
     * Subtracts one for each full adInterval passed: with adInterval 5, position 12 gives 12 -
     * 12/5 = 10, and position 4 stays 4. The zero check avoids dividing by zero.
     */
    private int toDataPosition(int position) {
        if (adInterval == 0) {
            return position;
        } else {
            return position - (position / adInterval);
        }
    }

    /**
     * Holds one person cell, whose annotated fields ButterKnife.bind fills from the view by id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_title)
        TextView txtTitle;
        @BindView(R.id.Img_link)
        CircularImageView ImgLink;
        @BindView(R.id.chk_celeb)
        CheckBox chkCeleb;
        @BindView(R.id.layactor)
        LinearLayout layactor;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }


    // If load more data in recyclerView
    private boolean isLoading;
    /**
     * Read when a footer is bound: true hides its spinner and button.
     */
    boolean allLoaded;
    private OnLoadMoreListener loadMoreListener;

    /**
     * Holds the footer row, and also stores its view in the adapter's loadMoreView, so that field
     * holds the most recently created footer view.
     */
    public class ProgressBarViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.load_more_proBar)
        ProgressBar loadMoreProBar;
        @BindView(R.id.btn_load_more)
        Button btnLoadMore;

        public ProgressBarViewHolder(View itemView) {
            super(itemView);

            loadMoreView = itemView;
            ButterKnife.bind(this, loadMoreView);

        }
    }
}
