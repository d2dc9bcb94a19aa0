/*
 * Builds a home screen with two lists: a horizontal strip of categories that scrolls by itself,
 * and a grid of recent wallpapers that loads more pages as the user scrolls. Both lists are
 * fetched as JSON arrays through the shared Volley queue. Each fetch first empties its DB table
 * and refills it, so an offline start shows the cached copy instead. The grid asks for the next
 * page with lastId, taken from the "no" field of the last parsed item, and itShouldLoadMore keeps
 * two page requests from overlapping. Taps open a detail activity and advance one shared counter,
 * which shows an interstitial from the network that Config.AD_TYPE selects. Auto-scrolling starts
 * in onResume and stops in onPause.
 */
package com.prisanex.sam.tim997.waterfall.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;
import com.muddzdev.styleabletoast.StyleableToast;
import com.startapp.sdk.adsbase.StartAppAd;
import com.unity3d.ads.UnityAds;
import com.prisanex.sam.tim997.waterfall.R;
import com.prisanex.sam.tim997.waterfall.activities.ActivityCategory;
import com.prisanex.sam.tim997.waterfall.activities.ActivityCategoryDetail;
import com.prisanex.sam.tim997.waterfall.activities.ActivityImageSlider;
import com.prisanex.sam.tim997.waterfall.activities.ActivityVideo;
import com.prisanex.sam.tim997.waterfall.activities.MyApplication;
import com.prisanex.sam.tim997.waterfall.adapters.AdapterHome;
import com.prisanex.sam.tim997.waterfall.adapters.AdapterWallpaper;
import com.prisanex.sam.tim997.waterfall.models.Category;
import com.prisanex.sam.tim997.waterfall.models.Wallpaper;
import com.prisanex.sam.tim997.waterfall.nativeads.AdmobNativeAdAdapter;
import com.prisanex.sam.tim997.waterfall.nativeads.FBNativeAdAdapter;
import com.prisanex.sam.tim997.waterfall.nativeads.StartAppNativeAdapter;
import com.prisanex.sam.tim997.waterfall.utilities.Config;
import com.prisanex.sam.tim997.waterfall.utilities.Constant;
import com.prisanex.sam.tim997.waterfall.utilities.DBHelper;
import com.prisanex.sam.tim997.waterfall.utilities.ItemOffsetDecoration;
import com.prisanex.sam.tim997.waterfall.utilities.SharedPref;
import com.prisanex.sam.tim997.waterfall.utilities.Tools;

import hk.ids.gws.android.sclick.SClick;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHome extends Fragment {
    public SharedPref sharedPref;
    /**
     * Spacing between native ad slots in the grid, chosen from the column count below. The span
     * lookup and each native wrapper's adItemInterval(ITEMS_PER_AD - 1) both use it.
     */
    public int ITEMS_PER_AD;
    RecyclerView recyclerView, recyclerView2;
    private AdapterWallpaper mAdapter;
    private AdapterHome mAdapter2;
    private ArrayList<Wallpaper> arrayList;
    private ArrayList<Category> arrayList2;
    private GridLayoutManager mLayoutManager;
    private SearchView searchView;

    SpinKitView linearLayoutProgress;
    RelativeLayout lyt_parent,relativeHome;
    View lyt_no_item;
    LinearLayoutManager layoutManager;

    Handler handler;
    Runnable runnable;

    Tools tools;
    DBHelper dbHelper;
    /**
     * Paging cursor appended to the recent-wallpaper URL. It starts at "0" and is overwritten by
     * every parsed item, so after a response it holds the "no" value of the last item.
     */
    private String lastId = "0";
    /**
     * Guards against overlapping page requests. It is false while the first page or a loadMore
     * request is in flight, and both the success and error paths set it back to true.
     */
    private boolean itShouldLoadMore = true;
    View view;
    TextView textCat,textSeeAll,textWallpaper;
    /**
     * Counts taps since the last interstitial. It is shared by all four show methods, so category
     * and wallpaper taps advance the same count.
     */
    int counter = 1;

    private InterstitialAd adMobInterstitialAd;
    private StartAppAd startAppAd;
    private com.facebook.ads.InterstitialAd facebookInterstitial;

    SwipeRefreshLayout swipeRefreshLayout = null;


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_wallpaper, container, false);
        relativeHome = view.findViewById(R.id.RelativeHome);
        textCat = view.findViewById(R.id.textCat);
        textSeeAll = view.findViewById(R.id.seeall);
        textWallpaper = view.findViewById(R.id.textWallpaper);
        sharedPref = new SharedPref(getActivity());

        // Example: with 2 columns ITEMS_PER_AD is 13, with 3 it is 22, and any other column count
        // gets 25.
        if (Config.NUM_OF_COLUMNS_Category_Detail == 2) {
            ITEMS_PER_AD = 13;
        } else if (Config.NUM_OF_COLUMNS_Category_Detail == 3) {
            ITEMS_PER_AD = 22;
        } else {
            ITEMS_PER_AD = 25;
        }

        mLayoutManager = new GridLayoutManager(getActivity(), Config.NUM_OF_COLUMNS_Category_Detail);
        // The full-width ad rows are only needed when a native ad wrapper is installed further
        // down. That block has no Unity case, so this condition leaves Unity out as well.
        if (Config.AD_STATUS.equals("on") && Config.NATIVE_ON_RECENT && !Config.AD_TYPE.equals("unity")) {
            mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Positions are 0-based, so one is added before the modulo. With ITEMS_PER_AD
                    // 13, positions 12, 25 and 38 span every column and all other positions take
                    // one cell.
                    int item_pos = position + 1;
                    if (item_pos % ITEMS_PER_AD == 0 && item_pos >= ITEMS_PER_AD) {
                        return Config.NUM_OF_COLUMNS_Category_Detail;
                    } else {
                        return 1;
                    }
                }
            });
        }
        // The theme flag stored in SharedPref picks the dark or light colours for the background,
        // the headers and the "see all" button.
        if (sharedPref.getIsDarkTheme()) {
            relativeHome.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorDarkPrimary));
            textCat.setTextColor(getResources().getColor(R.color.main_bg_color));
            textWallpaper.setTextColor(getResources().getColor(R.color.main_bg_color));
            textSeeAll.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.card_home_text_dark));
        } else {
            relativeHome.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.main_bg_color));
            textCat.setTextColor(getResources().getColor(R.color.header_text_color));
            textWallpaper.setTextColor(getResources().getColor(R.color.header_text_color));
            textSeeAll.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.card_home_text));
        }

        lyt_parent = view.findViewById(R.id.lyt_parent);
        lyt_no_item = view.findViewById(R.id.lyt_no_item);
        searchView = view.findViewById(R.id.searchfr);
        setHasOptionsMenu(true);

        // Interstitials are prepared only when both flags are set. AdMob and Facebook preload an
        // ad now, StartApp only gets its object created, and Unity loads nothing here because its
        // show method asks UnityAds whether it is ready.
        if (Config.INTERSTITIAL_ON_MAIN_PAGE && Config.AD_STATUS.equals("on")) {
            if (Config.AD_TYPE.equals("admob")) {
                loadInterstitialAd();
            } else if (Config.AD_TYPE.equals("fan")) {
                // The Audience Network SDK is initialized before the Facebook interstitial is
                // created and loaded.
                AudienceNetworkAds.initialize(getActivity());
                loadInterstitialAdFacebookAd();
            } else if (Config.AD_TYPE.equals("startapp")) {
                startAppAd = new StartAppAd(getActivity());
            }
        }

        dbHelper = new DBHelper(getActivity());
        tools = new Tools(getActivity());

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue, R.color.red);

        ///////////////Category

        recyclerView2 = view.findViewById(R.id.recyclerView2);
        int padding = getResources().getDimensionPixelOffset(R.dimen.grid_space_wallpaper);
        // The same grid spacing dimension is used for padding on all four sides of the strip and
        // for its item decoration.
        recyclerView2.setPadding(padding, padding, padding, padding);

        linearLayoutProgress = view.findViewById(R.id.lyt_progress);

        arrayList2 = new ArrayList<>();
        mAdapter2 = new AdapterHome(getActivity(), arrayList2);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView2.setLayoutManager(layoutManager);
        recyclerView2.addItemDecoration(new ItemOffsetDecoration(getActivity(), R.dimen.grid_space_wallpaper));
        recyclerView2.setAdapter(mAdapter2);
        recyclerView2.setAdapter(mAdapter2);

        // The category request runs asynchronously, so the listeners attached below are in place
        // before any response fills arrayList2.
        firstLoadData2();

        // jump back to the start once a full round of categories has scrolled by
        recyclerView2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Example: with 8 categories, the strip jumps back to position 0 when the first
                // visible position reaches 8 or 16. The check for position 0 keeps the jump from
                // firing at the start itself.
                int pos = layoutManager.findFirstVisibleItemPosition();
                if (pos != 0 && pos % arrayList2.size() == 0) {
                    recyclerView.getLayoutManager().scrollToPosition(0);
                }

            }
        });

        // A category tap opens that category's detail screen with its id and name, and then may
        // show an interstitial.
        mAdapter2.setOnItemClickListener(new AdapterHome.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final Category obj, int position) {
                // Drops the tap when SClick.check returns false, which throttles taps under a 1000
                // ms window. All three tap handlers use the same key, so they throttle one
                // another.
                if (!SClick.check("sclick:button-click", 1000)) {
                    return;
                }

                Intent intent = new Intent(getActivity(), ActivityCategoryDetail.class);
                intent.putExtra("category_id", obj.getCategory_id());
                intent.putExtra("category_name", obj.getCategory_name());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                // The interstitial step runs after the new activity has started. Any AD_TYPE other
                // than the three named values falls through to the Unity path.
                if (Config.AD_TYPE.equals("admob")) {
                    showInterstitialAd();
                } else if (Config.AD_TYPE.equals("fan")) {
                    showInterstitialAdFacebookAd();
                } else if (Config.AD_TYPE.equals("startapp")) {
                    showStartAppInterstitialAd();
                } else {
                    showUnityInterstitialAd();
                }

            }
        });

        //////////////Category

        //////////Search///////////////////
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // The search box filters only the category strip through the adapter's Filter. The
        // wallpaper grid is not affected.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                mAdapter2.getFilter().filter(query);
                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                mAdapter2.getFilter().filter(newText);
                return false;
            }
        });



        // init db
        dbHelper = new DBHelper(getActivity());

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue, R.color.red);

        // init wallpapers
        arrayList = new ArrayList<>();
        mAdapter = new AdapterWallpaper(getActivity(), arrayList);
        // init recyclerview
        recyclerView = view.findViewById(R.id.recyclerView);
        // The grid uses mLayoutManager, which may carry the ad span lookup set up earlier.
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new ItemOffsetDecoration(getActivity(), R.dimen.grid_space_wallpaper));
        recyclerView.setAdapter(mAdapter);

        // detect when scroll reach bottom
        firstLoadData();

        // Only downward scrolls (dy > 0) can start a page load, and only when no request is
        // pending and the last item is fully visible.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (dy > 0) {
                    if (itShouldLoadMore && isLastVisible()) {
                        loadMore();
                    }

                }
            }
        });
        // Swiping disables the layout so that repeated pulls cannot stack refreshes.
        // showRefresh(false) enables it again 200 ms after a response or an offline check.
        // Categories are reloaded only when the strip is empty.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setEnabled(false);
                linearLayoutProgress.setVisibility(View.VISIBLE);
                refreshData();
                if (arrayList2.size() == 0) {
                    refreshData2();
                }
            }
        });

        mAdapter.setOnItemClickListener(new AdapterWallpaper.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final Wallpaper obj, int position) {
                if (!SClick.check("sclick:button-click", 1000)) {
                    return;
                }

                // The choice between video and images is made only by the item's extension string.
                // Any value other than "video/mp4" opens the image slider.
                if (arrayList.get(position).getImage_extension().equals("video/mp4")) {
                    Intent intent = new Intent(getActivity(), ActivityVideo.class);
                    intent.putExtra("POSITION_ID", position);
                    // With NO_HISTORY, the video activity is not kept on the back stack once the
                    // user leaves it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    // The whole current list is copied into the static Constant.arrayList, and
                    // POSITION_ID is the index into that copy. The list must therefore be filled
                    // before the activity starts.
                    Constant.arrayList.clear();
                    Constant.arrayList.addAll(arrayList);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ActivityImageSlider.class);
                    intent.putExtra("POSITION_ID", position);
                    Constant.arrayList.clear();
                    Constant.arrayList.addAll(arrayList);
                    startActivity(intent);
                }

                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                if (Config.AD_TYPE.equals("admob")) {
                    showInterstitialAd();
                } else if (Config.AD_TYPE.equals("fan")) {
                    showInterstitialAdFacebookAd();
                } else if (Config.AD_TYPE.equals("startapp")) {
                    showStartAppInterstitialAd();
                } else {
                    showUnityInterstitialAd();
                }
            }
        });

        // add native ad
        if (Config.AD_STATUS.equals("on") && Config.NATIVE_ON_RECENT) {
            if (Config.AD_TYPE.equals("admob")) {
                AdmobNativeAdAdapter admobNativeAdAdapter = AdmobNativeAdAdapter.Builder.with(Config.ADMOB_NATIVE_UNIT_ID, mAdapter, "medium")
                        .adItemInterval(ITEMS_PER_AD - 1)
                        .build();
                recyclerView.setAdapter(admobNativeAdAdapter);
            } else if (Config.AD_TYPE.equals("fan")) {
                FBNativeAdAdapter fbNativeAdAdapter = FBNativeAdAdapter.Builder.with(Config.FAN_NATIVE_UNIT_ID, mAdapter)
                        .adItemInterval(ITEMS_PER_AD - 1)
                        .build();
                recyclerView.setAdapter(fbNativeAdAdapter);
            } else if (Config.AD_TYPE.equals("startapp")) {
                StartAppNativeAdapter startAppNativeAdapter = StartAppNativeAdapter.Builder.with("", mAdapter)
                        .adItemInterval(ITEMS_PER_AD - 1)
                        .build();
                recyclerView.setAdapter(startAppNativeAdapter);
            }
        }

        // "See all" opens the full category list behind the same shared tap throttle.
        textSeeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SClick.check("sclick:button-click", 1000)) {
                    return;
                }

                Intent intent = new Intent(getActivity(), ActivityCategory.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });


        return view;
    }

    /**
     * Returns true when the last fully visible position is at or past the final adapter index.
     * Example: with 40 items, a last fully visible position of 39 returns true. An empty adapter
     * gives -1 (NO_POSITION) against -1, which also returns true.
     */
    boolean isLastVisible() {
        GridLayoutManager layoutManager = ((GridLayoutManager) recyclerView.getLayoutManager());
        int pos = layoutManager.findLastCompletelyVisibleItemPosition();
        int numItems = recyclerView.getAdapter().getItemCount();
        return (pos >= numItems - 1);
    }


    //auto scrollable
    public void autoScroll3() {
        // A new Handler on the calling thread's looper is made on every call. The runnable scrolls
        // the strip 1 px and posts itself again with no delay, so it runs on every pass of the
        // message loop until its callbacks are removed.
        handler = new Handler();
        runnable = new Runnable() {
            public void run() {
                recyclerView2.scrollBy(1, 0);
                // Posting again with `this` keeps the same runnable instance queued. That lets
                // removeCallbacks(runnable) in onPause stop the loop.
                handler.postDelayed(this, 0);
            }
        };
        handler.postDelayed(runnable, 0);
    }

    //========================================================================
    // ======================  ALL WALLPAPER  ================================
    //=========================================================================

    private void firstLoadData() {
        // When the network is available, the first page is fetched. Otherwise the grid is rebuilt
        // from the tbl_recent cache.
        if (tools.isNetworkAvailable()) {
            linearLayoutProgress.setVisibility(View.VISIBLE);
            // Paging is blocked until the first page is handled, so a scroll cannot request the
            // next page before lastId is set.
            itShouldLoadMore = false;
            // The cache table is emptied before the request, and the loop below refills it with
            // the fresh first page.
            dbHelper.deleteData("tbl_recent");

            // The cursor "0" asks for the first page no matter what lastId currently holds.
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, Constant.URL_RECENT_WALLPAPER + "0", null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(final JSONArray response) {
                    // The response is processed 500 ms later on the main looper. Flags and
                    // progress are reset inside that delayed runnable.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showRefresh(false);
                            itShouldLoadMore = true;
                            linearLayoutProgress.setVisibility(View.GONE);
                            if (response.length() > 0) {
                                for (int i = 0; i < response.length(); i++) {
                                    try {
                                        JSONObject jsonObject = response.getJSONObject(i);

                                        // lastId is overwritten by every item, so after the loop
                                        // it holds the last item's "no". loadMore uses it as the
                                        // next cursor.
                                        lastId = jsonObject.getString("no");
                                        String image_id = jsonObject.getString("image_id");
                                        String image_upload = jsonObject.getString("image_upload");
                                        String image_url = jsonObject.getString("image_url");
                                        String type = jsonObject.getString("type");
                                        int view_count = jsonObject.getInt("view_count");
                                        int download_count = jsonObject.getInt("download_count");
                                        String featured = jsonObject.getString("featured");
                                        String tags = jsonObject.getString("tags");
                                        String title = jsonObject.getString("image_name");
                                        String img_resolution = jsonObject.getString("image_resolution");
                                        String img_size = jsonObject.getString("image_size");
                                        String img_extension = jsonObject.getString("image_extension");
                                        String category_id = jsonObject.getString("category_id");
                                        String category_name = jsonObject.getString("category_name");


                                        arrayList.add(new Wallpaper(image_id, image_upload, image_url, type, view_count, download_count, featured, tags, title, img_resolution, img_size, img_extension, category_id, category_name));

                                        // Each item is written to tbl_recent as soon as it is
                                        // added. Only this first page is cached, because loadMore
                                        // does not save to the table.
                                        dbHelper.saveWallpaper(arrayList.get(arrayList.size() - 1), "tbl_recent");
                                        mAdapter.notifyDataSetChanged();

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                            else {
                                // An empty first page shows the shared "no item" view.
                                lyt_no_item.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 500);
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The flags are reset before the isAdded check so paging is unblocked even if
                    // the fragment has detached. The check is needed because getResources needs an
                    // attached fragment.
                    itShouldLoadMore = true;
                    showRefresh(false);
                    if (!isAdded()) return;
                    if (sharedPref.getIsDarkTheme()) {
                        StyleableToast.makeText(getActivity(), getResources().getString(R.string.msg_network_error), Toast.LENGTH_SHORT, R.style.mytoastDark2).show();
                    } else {
                        StyleableToast.makeText(getActivity(), getResources().getString(R.string.msg_network_error), Toast.LENGTH_SHORT, R.style.mytoast2).show();
                    }
                }
            });
            MyApplication.getInstance().addToRequestQueue(jsonArrayRequest);
        } else {
            // The offline path replaces the list and the adapter with the cached copy from the DB.
            showRefresh(false);
            arrayList = dbHelper.getAllData("tbl_recent");
            mAdapter = new AdapterWallpaper(getActivity(), arrayList);
            recyclerView.setAdapter(mAdapter);
        }
    }

    private void loadMore() {
        itShouldLoadMore = false;
        linearLayoutProgress.setVisibility(View.VISIBLE);
        // The next page is requested with the lastId cursor left by the previous response.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, Constant.URL_RECENT_WALLPAPER + lastId, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(final JSONArray response) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showRefresh(false);
                        linearLayoutProgress.setVisibility(View.GONE);
                        itShouldLoadMore = true;
                        // An empty page appends nothing. itShouldLoadMore is already true again,
                        // so the next downward scroll at the bottom sends another request with the
                        // same cursor.
                        if (response.length() > 0) {
                            for (int i = 0; i < response.length(); i++) {
                                try {
                                    JSONObject jsonObject = response.getJSONObject(i);

                                    lastId = jsonObject.getString("no");
                                    String image_id = jsonObject.getString("image_id");
                                    String image_upload = jsonObject.getString("image_upload");
                                    String image_url = jsonObject.getString("image_url");
                                    String type = jsonObject.getString("type");
                                    int view_count = jsonObject.getInt("view_count");
                                    int download_count = jsonObject.getInt("download_count");
                                    String featured = jsonObject.getString("featured");
                                    String tags = jsonObject.getString("tags");
                                    String title = jsonObject.getString("image_name");
                                    String img_resolution = jsonObject.getString("image_resolution");
                                    String img_size = jsonObject.getString("image_size");
                                    String img_extension = jsonObject.getString("image_extension");
                                    String category_id = jsonObject.getString("category_id");
                                    String category_name = jsonObject.getString("category_name");

                                    arrayList.add(new Wallpaper(image_id, image_upload, image_url, type, view_count, download_count, featured, tags, title, img_resolution, img_size, img_extension, category_id, category_name));
                                    mAdapter.notifyDataSetChanged();

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }, 500);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                linearLayoutProgress.setVisibility(View.GONE);
                showRefresh(false);
                itShouldLoadMore = true;
                if (!isAdded()) return;
                // Shows the offline snackbar, whose retry action reloads the grid from the first
                // page.
                isOffline();
            }
        });

        MyApplication.getInstance().addToRequestQueue(jsonArrayRequest);
    }

    /**
     * Online, the list is cleared and the adapter notified right away so the grid empties, then
     * the first page is reloaded after 1000 ms. Offline, the current items are kept.
     */
    private void refreshData() {
        if (tools.isNetworkAvailable()) {
            lyt_no_item.setVisibility(View.GONE);
            arrayList.clear();
            mAdapter.notifyDataSetChanged();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    firstLoadData();
                }
            }, 1000);
        } else {
            showRefresh(false);
            isOffline();
        }
    }

    /**
     * Works like refreshData but for the category strip. It is called only when the strip is empty
     * at refresh time.
     */
    private void refreshData2() {
        if (tools.isNetworkAvailable()) {
            lyt_no_item.setVisibility(View.GONE);
            arrayList2.clear();
            mAdapter2.notifyDataSetChanged();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    firstLoadData2();
                }
            }, 1000);
        } else {
            showRefresh(false);
            isOffline();
        }
    }

    /**
     * Stops the auto-scroll loop from outside the fragment by removing the runnable posted by
     * autoScroll3.
     */
    public void removeHandler() {
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        autoScroll3();
        if (Config.NotifyAdapter) {
            mAdapter.notifyDataSetChanged();
            Config.NotifyAdapter = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the auto-scroll loop while the fragment is paused. onResume starts a new one.
        handler.removeCallbacks(runnable);
    }

    //========================================================================
    // ======================CATEGORY ================================
    //=========================================================================

    private void firstLoadData2() {
        // Unlike the wallpaper load, this has no progress view, no paging flag and no 500 ms
        // delay. The response is applied as soon as it arrives.
        if (tools.isNetworkAvailable()) {
            dbHelper.deleteData("tbl_category");

            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, Constant.URL_CATEGORY, null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    showRefresh(false);
                    if (response.length() > 0) {
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);

                                String category_id = jsonObject.getString("category_id");
                                String category_name = jsonObject.getString("category_name");
                                String category_image = jsonObject.getString("category_image");
                                String total_wallpaper = jsonObject.getString("total_wallpaper");

                                arrayList2.add(new Category(category_id, category_name, category_image, total_wallpaper));
                                // Each category is cached in tbl_category right after it is added,
                                // so the offline branch can rebuild the strip.
                                dbHelper.addtoCategory(arrayList2.get(arrayList2.size() - 1), "tbl_category");
                                mAdapter2.notifyDataSetChanged();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    } else {
                        // An empty category response uses the same "no item" view as the grid.
                        lyt_no_item.setVisibility(View.VISIBLE);
                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    showRefresh(false);
                    if (!isAdded()) return;
                    if (sharedPref.getIsDarkTheme()) {
                        StyleableToast.makeText(getActivity(), getResources().getString(R.string.msg_network_error), Toast.LENGTH_SHORT, R.style.mytoastDark2).show();
                    } else {
                        StyleableToast.makeText(getActivity(), getResources().getString(R.string.msg_network_error), Toast.LENGTH_SHORT, R.style.mytoast2).show();
                    }
                }
            });

            MyApplication.getInstance().addToRequestQueue(jsonArrayRequest);
        } else {
            showRefresh(false);
            // Offline, the strip gets a new adapter over the cached categories.
            arrayList2 = dbHelper.getAllDataCategory("tbl_category");
            mAdapter2 = new AdapterHome(getActivity(), arrayList2);
            recyclerView2.setAdapter(mAdapter2);
        }


    }

    private void isOffline() {
        // The snackbar is anchored to lyt_parent, and its retry action shows the refresh indicator
        // and reruns refreshData, which reloads only the wallpapers.
        Snackbar snackbar = Snackbar
                .make(lyt_parent, getResources().getString(R.string.msg_offline), Snackbar.LENGTH_LONG);
        snackbar.setBackgroundTint(getResources().getColor(R.color.colorDarkPrimaryDark));
        snackbar.setActionTextColor(getResources().getColor(R.color.main_bg_color));
        snackbar.setAction(getResources().getString(R.string.option_retry), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRefresh(true);
                refreshData();
            }
        });
        snackbar.show();
    }

    /**
     * true shows the spinner and the progress view at once. false waits 200 ms, then stops the
     * spinner and re-enables the swipe gesture that onRefresh disabled, while leaving the progress
     * view unchanged.
     */
    private void showRefresh(boolean status) {
        if (status) {
            swipeRefreshLayout.setRefreshing(true);
            linearLayoutProgress.setVisibility(View.VISIBLE);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setEnabled(true);
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, 200);
        }
    }

    //============================================================================================================
    //================================= INTERSTITIAL ADS =========================================================
    //===========================================================================================================

    // facebook ad
    private void loadInterstitialAdFacebookAd() {

        // A single Facebook interstitial object is kept. When an ad is dismissed, the next one is
        // loaded at once so it can be ready for a later tap.
        facebookInterstitial = new com.facebook.ads.InterstitialAd(getActivity(), Config.FAN_INTERSTITIAL_UNIT_ID);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                facebookInterstitial.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        // The listener is attached through the load config, and this is what makes
        // onInterstitialDismissed trigger the reload.
        facebookInterstitial.loadAd(
                facebookInterstitial.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    private void showInterstitialAdFacebookAd() {

        // The counter advances only while an ad is loaded. Example with INTERSTITIAL_AD_INTERVAL
        // 3: the counter goes 1→2, then 2→3, then at 3 the ad shows and it resets to 1, so every
        // third such tap shows an ad.
        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
            if (counter == Config.INTERSTITIAL_AD_INTERVAL) {
                facebookInterstitial.show();
                counter = 1;
            } else {
                counter++;
            }
        }
    }

    // admob ad
    private void loadInterstitialAd() {
        // Loads an AdMob interstitial into adMobInterstitialAd. It is also called again after each
        // dismissal so that one ad is usually waiting.
        InterstitialAd.load(getActivity(), Config.ADMOB_INTERSTITIAL_UNIT_ID, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                adMobInterstitialAd = interstitialAd;
                adMobInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        loadInterstitialAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        Log.d("Interstitial", "The ad failed to show.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // The reference is cleared once the ad has shown, so showInterstitialAd
                        // cannot reuse it. Until the reload after dismissal succeeds, taps do not
                        // advance the counter.
                        adMobInterstitialAd = null;
                        Log.d("Interstitial", "The ad was shown.");
                    }
                });
                Log.i("Interstitial", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i("Interstitial", loadAdError.getMessage());
                // A failed load leaves the field null, and nothing here retries, so AdMob taps
                // stop counting until another load succeeds.
                adMobInterstitialAd = null;
                Log.d("Interstitial", "Failed load AdMob Interstitial Ad");
            }
        });
    }

    private void showInterstitialAd() {
        // Uses the same counter rule as the Facebook path, but the only check is that an AdMob ad
        // is held.
        if (adMobInterstitialAd != null) {
            if (counter == Config.INTERSTITIAL_AD_INTERVAL) {
                adMobInterstitialAd.show(getActivity());
                counter = 1;
            } else {
                counter++;
            }
        }
    }

    // start app ad
    private void showStartAppInterstitialAd() {
        // Only checks that the StartApp object exists, not that an ad has loaded. The counter
        // advances whenever AD_TYPE chose "startapp" with interstitials enabled at creation.
        if (startAppAd != null) {
            if (counter == Config.INTERSTITIAL_AD_INTERVAL) {
                startAppAd.showAd();
                counter = 1;
            } else {
                counter++;
            }
        }
    }

    // unity ad
    private void showUnityInterstitialAd() {
        // The counter advances only when UnityAds reports the configured placement as ready.
        // Otherwise the tap is not counted.
        if (UnityAds.isReady(Config.UNITY_INTERSTITIAL_PLACEMENT_ID)) {
            if (counter == Config.INTERSTITIAL_AD_INTERVAL) {
                UnityAds.show(getActivity(), Config.UNITY_INTERSTITIAL_PLACEMENT_ID);
                counter = 1;
            } else {
                counter++;
            }
        }
    }
}
