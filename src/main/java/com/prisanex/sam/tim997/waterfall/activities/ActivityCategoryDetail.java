/*
 * Shows one category's wallpapers in a grid that loads further pages as the user scrolls to the
 * end. Each request asks the server for items after lastId, appends them to the list the
 * AdapterWallpaper reads, and moves lastId to the last item's "no" value. itShouldLoadMore is
 * cleared while a request is in flight, so scrolling cannot start a second one for the same
 * offset. A tap copies the whole list into the shared Constant.arrayList and passes the tapped
 * index, which ActivityVideo or ActivityImageSlider use to find the item.
 */
package com.prisanex.sam.tim997.waterfall.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.prisanex.sam.tim997.waterfall.R;
import com.prisanex.sam.tim997.waterfall.adapters.AdapterWallpaper;
import com.prisanex.sam.tim997.waterfall.models.Wallpaper;
import com.prisanex.sam.tim997.waterfall.utilities.Config;
import com.prisanex.sam.tim997.waterfall.utilities.Constant;
import com.prisanex.sam.tim997.waterfall.utilities.ItemOffsetDecoration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

// the wallpapers of one category, paged like the tabs
public class ActivityCategoryDetail extends AppCompatActivity {

    private final ArrayList<Wallpaper> arrayList = new ArrayList<>();
    private AdapterWallpaper mAdapter;
    private GridLayoutManager mLayoutManager;
    private String category_id;
    /**
     * Offset sent with the next request; "0" for the first page.
     */
    private String lastId = "0";
    private boolean itShouldLoadMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        // Set from the extra ActivityCategory puts; every request URL is built from it.
        category_id = getIntent().getStringExtra("category_id");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("category_name"));

        mAdapter = new AdapterWallpaper(this, arrayList);
        mLayoutManager = new GridLayoutManager(this, Config.NUM_OF_COLUMNS_Category_Detail);
        final RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new ItemOffsetDecoration(this, R.dimen.grid_space_wallpaper));
        recyclerView.setAdapter(mAdapter);
        loadData();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy > 0 limits loading to downward scrolls. With 20 items the last index is 19,
                // so once item 19 is fully visible the next page is fetched; the flag stops repeat
                // calls until the response arrives.
                if (dy > 0 && itShouldLoadMore && mLayoutManager.findLastCompletelyVisibleItemPosition() >= mAdapter.getItemCount() - 1) {
                    loadData();
                }
            }
        });

        mAdapter.setOnItemClickListener(new AdapterWallpaper.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Wallpaper obj, int position) {
                // The extension string picks the screen: only "video/mp4" goes to the video
                // player, and anything else goes to the image slider.
                boolean video = obj.getImage_extension().equals("video/mp4");
                Intent intent = new Intent(ActivityCategoryDetail.this, video ? ActivityVideo.class : ActivityImageSlider.class);
                intent.putExtra("POSITION_ID", position);
                // Cleared first so the shared list holds only this category's items, in adapter
                // order, which makes position a valid index into it.
                Constant.arrayList.clear();
                Constant.arrayList.addAll(arrayList);
                startActivity(intent);
            }
        });
    }

    // the next page after lastId
    private void loadData() {
        itShouldLoadMore = false;
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET,
                Constant.URL_CATEGORY_DETAIL + category_id + "?offset=" + lastId, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                itShouldLoadMore = true;
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject obj = response.getJSONObject(i);
                        // Read before the other fields, so even an item that then fails to parse
                        // still moves the offset past it.
                        lastId = obj.getString("no");
                        arrayList.add(new Wallpaper(obj.getString("image_id"), obj.getString("image_upload"), obj.getString("image_url"),
                                obj.getString("type"), obj.getInt("view_count"), obj.getInt("download_count"), obj.getString("featured"),
                                obj.getString("tags"), obj.getString("image_name"), obj.getString("image_resolution"),
                                obj.getString("image_size"), obj.getString("image_extension"), obj.getString("category_id"),
                                obj.getString("category_name")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Re-enabled on error so the next scroll to the end retries the same offset.
                itShouldLoadMore = true;
            }
        });
        MyApplication.getInstance().addToRequestQueue(jsonArrayRequest);
    }
}
