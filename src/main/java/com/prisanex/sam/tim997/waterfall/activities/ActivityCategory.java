/*
 * Shows the category list as a grid and opens a category's wallpapers on tap. With a network
 * connection it fetches the list as a JSON array through the shared Volley queue in MyApplication;
 * without one it reads rows from DBHelper instead. Both paths append into the one list the
 * AdapterHome holds and then notify it, so the grid starts empty and fills when data arrives. A
 * tap passes the category's id and name as extras, which ActivityCategoryDetail reads back by the
 * same keys.
 */
package com.prisanex.sam.tim997.waterfall.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.prisanex.sam.tim997.waterfall.R;
import com.prisanex.sam.tim997.waterfall.adapters.AdapterHome;
import com.prisanex.sam.tim997.waterfall.models.Category;
import com.prisanex.sam.tim997.waterfall.utilities.Config;
import com.prisanex.sam.tim997.waterfall.utilities.Constant;
import com.prisanex.sam.tim997.waterfall.utilities.DBHelper;
import com.prisanex.sam.tim997.waterfall.utilities.ItemOffsetDecoration;
import com.prisanex.sam.tim997.waterfall.utilities.Tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

// every category once, in a grid
public class ActivityCategory extends AppCompatActivity {

    /**
     * The adapter keeps a reference to this list, so adding here and then calling
     * notifyDataSetChanged is how the grid is updated.
     */
    private final ArrayList<Category> arrayList = new ArrayList<>();
    private AdapterHome mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_categories);

        // false turns off AdapterHome's endless mode: the count is the list size, and cells keep
        // their layout width instead of the fixed card width.
        mAdapter = new AdapterHome(this, arrayList, false);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, Config.NUM_OF_COLUMNS_Category_Detail));
        recyclerView.addItemDecoration(new ItemOffsetDecoration(this, R.dimen.grid_space_wallpaper));
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new AdapterHome.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Category obj, int position) {
                Intent intent = new Intent(ActivityCategory.this, ActivityCategoryDetail.class);
                intent.putExtra("category_id", obj.getCategory_id());
                intent.putExtra("category_name", obj.getCategory_name());
                startActivity(intent);
            }
        });

        if (new Tools(this).isNetworkAvailable()) {
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, Constant.URL_CATEGORY, null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    for (int i = 0; i < response.length(); i++) {
                        // The try sits inside the loop, so an element with a missing or mistyped
                        // key is logged and skipped while the rest are still added.
                        try {
                            JSONObject jsonObject = response.getJSONObject(i);
                            arrayList.add(new Category(jsonObject.getString("category_id"), jsonObject.getString("category_name"),
                                    jsonObject.getString("category_image"), jsonObject.getString("total_wallpaper")));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs once after the whole array is read, not once per element.
                    mAdapter.notifyDataSetChanged();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Only logs the error; the grid stays as it was, which is empty on a first
                    // load.
                    error.printStackTrace();
                }
            });
            MyApplication.getInstance().addToRequestQueue(jsonArrayRequest);
        } else {
            arrayList.addAll(new DBHelper(this).getAllDataCategory("tbl_category"));
            mAdapter.notifyDataSetChanged();
        }
    }
}
