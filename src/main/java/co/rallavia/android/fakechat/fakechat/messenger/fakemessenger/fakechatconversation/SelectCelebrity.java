/*
 * Lists every stored person in a four-column grid so the user can tick celebrities, then moves on
 * to MainActivity. onCreate clears the shared Constants.celebs list before building the rows, so
 * both the adapter's fallback name check and the ticks made here start from an empty list. The Add
 * button and the back key both start MainActivity.
 */
package co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import awefun.videochat.livechat.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation.helper.Constants;
import co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation.helper.DatabaseAccess;
import co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation.helper.RowItems;
import co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation.pojo.Result;

import java.util.ArrayList;

public class SelectCelebrity extends AppCompatActivity {
    ArrayList<RowItems> rowItems;
    DatabaseAccess databaseAccess;
    ProgressDialog progressDialog;

    MovieAdapter adapter;

    @BindView(R.id.reccountry)
    RecyclerView reccountry;

    @BindView(R.id.btnsearch)
    ImageButton btnsearch;

    @BindView(R.id.bt_clear)
    ImageButton btClear;

    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.search_bar)
    CardView searchBar;

    @BindView(R.id.btnadd)
    Button btnadd;
    public int pageNo = 1;
    public int size;
    private 	boolean  firstLoad =true;
    boolean searching = false;
    ArrayList<Result> searchResults = new ArrayList<>();
    boolean loadingMore = false;
    ArrayList<Result> popularResults = new ArrayList<>();
    ArrayList<Result> filteredResults = new ArrayList<>();

    public static String from;
    public static int nplayers;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_celebrity);

        ButterKnife.bind(this);
        // Clearing must happen before the adapter binds any row, since an empty ChatTables makes
        // the adapter match names against this list.
        Constants.celebs.clear();
        databaseAccess = DatabaseAccess.getInstance(SelectCelebrity.this);
        rowItems = new ArrayList<RowItems>();
        // loadAll's rows are copied into a new list, which the adapter then holds by reference.
        for (RowItems rowItem : databaseAccess.loadAll()) {

            String log = " Name: " + rowItem.getName() + ",Image: "
                    + rowItem.getPath() + ",Number: " + rowItem.getNumber()+" ,Video: "  ;
            Log.e("dsdsdsdd","wwwwwwwwwwwwww"+log);
            Log.d("Result: ", log);

            rowItems.add(rowItem);
        }


        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait");
        progressDialog.setCancelable(false);

        // GridLayoutManager extends LinearLayoutManager, which satisfies the cast in
        // MovieAdapter's constructor.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 4);
        reccountry.setLayoutManager(mLayoutManager);
        reccountry.setHasFixedSize(true);
        // Keeps up to 20 offscreen cells bound, which saves rebinding, and so the database read
        // each bind does, while scrolling.
        reccountry.setItemViewCacheSize(20);
        reccountry.setDrawingCacheEnabled(true);
        reccountry.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        adapter = new MovieAdapter(rowItems,SelectCelebrity.this,reccountry);
        reccountry.setAdapter(adapter);

        if (rowItems.size() > 0) {

            adapter.notifyDataSetChanged();

        }

        btnadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectCelebrity.this,MainActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back starts MainActivity rather than finishing
        // this activity.
        Intent i = new Intent(this,MainActivity.class);
        startActivity(i);
    }


}
