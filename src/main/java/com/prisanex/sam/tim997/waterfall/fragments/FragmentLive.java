/*
 * Shows a paged grid of live wallpapers fetched as JSON arrays, keeps the first page in a local
 * table for offline use, and mixes in native and interstitial ads according to Config.
 * onCreateView builds the grid, ad loaders and listeners, then calls firstLoadData, which clears
 * tbl_live and requests the page after "0" when Tools reports a network, or otherwise reads the
 * stored rows. Scrolling down to the end calls loadMore, which asks for the page after lastId, and
 * itShouldLoadMore keeps a scroll from starting another page request while one is pending.
 * Pull-to-refresh and the offline snackbar's retry both go through refreshData. Item clicks open a
 * viewer with a shared copy of the list and count toward the interstitial interval held in
 * counter.
 */
package com.prisanex.sam.tim997.waterfall.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.prisanex.sam.tim997.waterfall.activities.ActivityImageSlider;
import com.prisanex.sam.tim997.waterfall.activities.ActivityVideo;
import com.prisanex.sam.tim997.waterfall.activities.MyApplication;
import com.prisanex.sam.tim997.waterfall.adapters.AdapterWallpaper;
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

/**
 * mAdapter holds the wallpapers, but the RecyclerView may instead be given a native ad adapter
 * that wraps it, so positions and counts read from the RecyclerView refer to whichever adapter is
 * currently set.
 */
public class FragmentLive extends Fragment {
    View view;
    RecyclerView recyclerView;
    private AdapterWallpaper mAdapter;
    private GridLayoutManager mLayoutManager;
    private ArrayList<Wallpaper> arrayList;
    /**
     * Holds the "no" field of the last parsed item, and loadMore appends it to URL_LIVE_WALLPAPER
     * to ask for the next page. It starts at "0", the same suffix firstLoadData always uses, and
     * is overwritten as each object is read.
     */
    private String lastId = "0";
    /**
     * False while a first-page or next-page request is in flight, so onScrolled does not queue
     * another loadMore; every success and error callback sets it back to true.
     */
    private boolean itShouldLoadMore = true;
    SharedPref sharedPref;
    Tools tools;
    RelativeLayout lyt_parent;
    View lyt_no_item;
    /**
     * Counts clicks toward the next interstitial and is shared by all four show helpers; it starts
     * at 1, advances only while the chosen ad is ready, and resets to 1 after a show.
     */
    int counter = 1;
    SwipeRefreshLayout swipeRefreshLayout = null;
    SpinKitView linearLayoutProgress;
    ImageView img_no_wallpaper;
    TextView no_item_message;
    /**
     * Grid position stride for full-width slots, set in onCreateView from the column count; the
     * native ad adapters are given one less than this as their item interval.
     */
    public int ITEMS_PER_AD;
    DBHelper dbHelper;

    private com.facebook.ads.InterstitialAd facebookInterstitial;
    private InterstitialAd adMobInterstitialAd;
    private StartAppAd startAppAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_wallpaper2, container, false);
        sharedPref = new SharedPref(getContext());
        tools = new Tools(getActivity());
        lyt_parent = view.findViewById(R.id.lyt_parent);
        img_no_wallpaper = view.findViewById(R.id.img_no_wallpaper);
        no_item_message = view.findViewById(R.id.no_item_message);

        // The stride lets the single-span items before each full-width slot fill whole rows: with
        // 2 columns, 12 items make 6 rows before position 12, and with 3 columns, 21 items make 7
        // rows. The fallback 25 leaves 24 items, which fill whole rows for 4 columns.
        if (Config.NUM_OF_COLUMNS_Category_Detail == 2) {
            ITEMS_PER_AD = 13;
        } else if (Config.NUM_OF_COLUMNS_Category_Detail == 3) {
            ITEMS_PER_AD = 22;
        } else {
            ITEMS_PER_AD = 25;
        }

        mLayoutManager = new GridLayoutManager(getActivity(), Config.NUM_OF_COLUMNS_Category_Detail);
        // Span sizes change only when native ads are on and the type is not unity, which gets no
        // native adapter below.
        if (Config.AD_STATUS.equals("on") && Config.NATIVE_ON_LIVE) {
            if (!Config.AD_TYPE.equals("unity")) {
                mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Converts to a 1-based count: with ITEMS_PER_AD 13, positions 0 to 11 get
                        // span 1, position 12 (count 13) and position 25 (count 26) get the full
                        // column count, and all others get 1.
                        int item_pos = position + 1;
                        int remainder = item_pos % ITEMS_PER_AD;
                        if (item_pos < ITEMS_PER_AD) return 1;
                        else if (remainder == 0) return Config.NUM_OF_COLUMNS_Category_Detail;
                        else return 1;
                    }
                });
            }
        }

        // The dark theme pairs the dark background with the light text color, and the light theme
        // does the reverse, so the empty-state message stays readable.
        if (sharedPref.getIsDarkTheme()) {
            lyt_parent.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorDarkPrimary));
            img_no_wallpaper.setImageResource(R.drawable.ic_search_wallpaper_dark);
            no_item_message.setTextColor(getResources().getColor(R.color.main_bg_color));
        } else {
            lyt_parent.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.main_bg_color));
            img_no_wallpaper.setImageResource(R.drawable.ic_search_wallpaper);
            no_item_message.setTextColor(getResources().getColor(R.color.colorDarkPrimary));
        }
        lyt_no_item = view.findViewById(R.id.lyt_no_item);

        // Interstitials are preloaded only when both flags allow; otherwise the admob, fan and
        // startapp fields stay null and their show helpers, still called on every click, do
        // nothing.
        if (Config.INTERSTITIAL_ON_LIVE && Config.AD_STATUS.equals("on")) {
            if (Config.AD_TYPE.equals("admob")) {
                loadInterstitialAd();
            } else if (Config.AD_TYPE.equals("fan")) {
                AudienceNetworkAds.initialize(getActivity());
                loadInterstitialAdFacebookAd();
            } else if (Config.AD_TYPE.equals("startapp")) {
                // Only created here, and showStartAppInterstitialAd treats a null instance as not
                // ready.
                startAppAd = new StartAppAd(getActivity());
            }
        }

        dbHelper = new DBHelper(getActivity());
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // swipe refresh
        swipeRefreshLayout.setColorSchemeResources(
                R.color.orange, R.color.green,
                R.color.blue, R.color.red
        );
        linearLayoutProgress = view.findViewById(R.id.lyt_progress);
        // The same arrayList instance is handed to the adapter, so the network callbacks add to it
        // and then only need to notify mAdapter.
        arrayList = new ArrayList<>();
        mAdapter = new AdapterWallpaper(getActivity(), arrayList);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(mLayoutManager);
        // add span space
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getActivity(), R.dimen.grid_space_wallpaper);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(mAdapter);
        // first load: from network if connected, otherwise from db
        firstLoadData();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls count, and only while no page request is pending;
                // isLastVisible then checks that the final row is fully on screen.
                if (dy > 0 && itShouldLoadMore) {
                    if (isLastVisible()) {
                        loadMore();
                    }
                }
            }
        });

        // A pull disables the layout so no second pull can start; showRefresh(false) re-enables it
        // 200 ms after the reload ends, or after refreshData finds no network.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // its refresh Layout when online
                swipeRefreshLayout.setEnabled(false);
                linearLayoutProgress.setVisibility(View.VISIBLE);
                refreshData();
            }
        });

        mAdapter.setOnItemClickListener(new AdapterWallpaper.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Wallpaper obj, int position) {
                // Clicks are throttled through SClick with a 1000 ms window under one fixed tag; a
                // rejected click opens nothing and does not advance counter.
                if (!SClick.check("sclick:button-click", 1000)) {
                    return;
                }
                // The item's image_extension decides the viewer: "video/mp4" opens ActivityVideo,
                // and anything else opens the image slider. Either way the static
                // Constant.arrayList is refilled with the current items and the clicked index is
                // sent as POSITION_ID.
                if (arrayList.get(position).getImage_extension().equals("video/mp4")) {
                    Intent intent = new Intent(getActivity(), ActivityVideo.class);
                    intent.putExtra("POSITION_ID", position);
                    // NO_HISTORY keeps the video screen out of the back stack once the user leaves
                    // it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    Constant.arrayList.clear();
                    Constant.arrayList.addAll(arrayList);
                    startActivity(intent);
                } else {
                    Intent intent1 = new Intent(getActivity(), ActivityImageSlider.class);
                    intent1.putExtra("POSITION_ID", position);
                    Constant.arrayList.clear();
                    Constant.arrayList.addAll(arrayList);
                    startActivity(intent1);
                }
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                // The interstitial is picked by AD_TYPE alone, and any unlisted type goes to the
                // unity helper; each helper checks its own readiness and the shared counter.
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

        /*
         * Native ads; the native ad ids come from the Config file
         * */

        if (Config.AD_STATUS.equals("on") && Config.NATIVE_ON_LIVE) {
            // For using native ads
            if (Config.AD_TYPE.equals("admob")) {
                // Each native adapter wraps mAdapter, replaces it on the RecyclerView and takes
                // ITEMS_PER_AD - 1 as its interval.
                final AdmobNativeAdAdapter admobNativeAdAdapter = AdmobNativeAdAdapter.Builder.with(Config.ADMOB_NATIVE_UNIT_ID, mAdapter, "medium").adItemInterval(ITEMS_PER_AD - 1).build();
                // Set the AdmobNativeAdAdapter on the recycler view.
                recyclerView.setAdapter(admobNativeAdAdapter);
            } else if (Config.AD_TYPE.equals("fan")) {
                final FBNativeAdAdapter fbNativeAdAdapter = FBNativeAdAdapter.Builder.with(Config.FAN_NATIVE_UNIT_ID, mAdapter).adItemInterval(ITEMS_PER_AD - 1).build();
                // Set the FBNativeAdAdapter on the recycler view.
                recyclerView.setAdapter(fbNativeAdAdapter);
            } else if (Config.AD_TYPE.equals("startapp")) {
                final StartAppNativeAdapter startAppNativeAdapter = StartAppNativeAdapter.Builder.with("", mAdapter).adItemInterval(ITEMS_PER_AD - 1).build();
                recyclerView.setAdapter(startAppNativeAdapter);
            }
        }
        return view;
    }


    /**
     * GridLayoutManager is a LinearLayoutManager, so the cast holds for the grid set in
     * onCreateView. The count comes from the adapter currently on the RecyclerView, which may be a
     * native ad wrapper rather than mAdapter. With 30 items the result is true once position 29 is
     * completely visible; with an empty adapter the position is -1 and the count 0, so -1 >= -1
     * also gives true.
     */
    boolean isLastVisible() {
        LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
        int pos = layoutManager.findLastCompletelyVisibleItemPosition();
        int numItems = recyclerView.getAdapter().getItemCount();
        return (pos >= numItems - 1);
    }


    /**
     * When online it clears itShouldLoadMore, wipes tbl_live, and always requests the page after
     * "0" whatever lastId holds. Each parsed item is appended to arrayList and written to
     * tbl_live, so the table holds only the latest first page. When offline it swaps in a new list
     * and adapter built from tbl_live.
     */
    private void firstLoadData() {
         if (tools.isNetworkAvailable()) {
             itShouldLoadMore = false;
             // delete old data
             dbHelper.deleteData("tbl_live");
             // tbl_live was cleared just above, before this request is sent, so if the request
             // fails the table stays empty until a later first load succeeds.
             JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, Constant.URL_LIVE_WALLPAPER + "0", null, new Response.Listener<JSONArray>() {
                 @Override
                 public void onResponse(JSONArray response) {
                     // The refresh indicator is hidden on every response, and scroll loading is
                     // re-enabled even when the page is empty.
                     showRefresh(false);
                     itShouldLoadMore = true;
                     if (response.length() > 0) {
                         for (int i = 0; i < response.length(); i++) {
                             try {
                                 JSONObject jsonObject = response.getJSONObject(i);
                                 // lastId is taken first, so an object whose later fields fail to
                                 // parse still moves the next-page cursor, although the catch
                                 // below skips the item itself.
                                 lastId = jsonObject.getString("no");
                                 String image_id = jsonObject.getString("image_id");
                                 String image_upload = jsonObject.getString("image_upload");
                                 String image_url = jsonObject.getString("image_url");
                                 String imageType = jsonObject.getString("type");
                                 int view_count = jsonObject.getInt("view_count");
                                 int download_count = jsonObject.getInt("download_count");
                                 String featured = jsonObject.getString("featured");
                                 String tags = jsonObject.getString("tags");
                                 String image_name = jsonObject.getString("image_name");
                                 String image_resolution = jsonObject.getString("image_resolution");
                                 String image_size = jsonObject.getString("image_size");
                                 String image_extension = jsonObject.getString("image_extension");
                                 String category_id = jsonObject.getString("category_id");
                                 String category_name = jsonObject.getString("category_name");

                                 arrayList.add(new Wallpaper(image_id, image_upload, image_url, imageType, view_count, download_count, featured, tags, image_name, image_resolution, image_size, image_extension, category_id, category_name));
                                 // SAVE DATA TO DATABASE
                                 dbHelper.saveWallpaper(arrayList.get(arrayList.size() - 1), "tbl_live");
                                 mAdapter.notifyDataSetChanged();
                             } catch (JSONException e) {
                                 e.printStackTrace();
                             }
                         }
                     } else {
                         // An empty first page shows the no-item view; refreshData hides it again
                         // before the next reload.
                         lyt_no_item.setVisibility(View.VISIBLE);
                     }
                 }
             }, new Response.ErrorListener() {
                 @Override
                 public void onErrorResponse(VolleyError error) {
                     itShouldLoadMore = true;
                     showRefresh(false);
                     // The flag and spinner are reset before this check so they recover even when
                     // the toast is skipped; getResources and getActivity below need the fragment
                     // attached.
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
            // load from db
            showRefresh(false);
            // This branch replaces arrayList and mAdapter with new objects, so later code that
            // reads these fields works on the stored rows, and the RecyclerView is given the plain
            // adapter.
            arrayList = dbHelper.getLive("tbl_live");
            mAdapter = new AdapterWallpaper(getActivity(), arrayList);
            recyclerView.setAdapter(mAdapter);
        }

    }

    /**
     * Shows the bottom spinner and keeps itShouldLoadMore false until the response or error comes
     * back. Items parsed here are only appended to arrayList, never saved to tbl_live.
     */
    private void loadMore() {
        itShouldLoadMore = false;
        linearLayoutProgress.setVisibility(View.VISIBLE);
        // The cursor is a string suffix on the URL: after a page whose last object has "no" equal
        // to "40", this asks for URL_LIVE_WALLPAPER + "40".
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, Constant.URL_LIVE_WALLPAPER + lastId, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(final JSONArray response) {
                // Items are added 500 ms after the response arrives, through a Handler on the
                // thread that delivered it, and the spinner stays up and scroll loading stays
                // blocked for that time. An empty page adds nothing but still re-enables loading,
                // so a later downward scroll at the end sends the same request again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showRefresh(false);
                        linearLayoutProgress.setVisibility(View.GONE);
                        itShouldLoadMore = true;
                        if (response.length() > 0) {
                            for (int i = 0; i < response.length(); i++) {
                                try {
                                    JSONObject jsonObject = response.getJSONObject(i);
                                    lastId = jsonObject.getString("no");
                                    String image_id = jsonObject.getString("image_id");
                                    String image_upload = jsonObject.getString("image_upload");
                                    String image_url = jsonObject.getString("image_url");
                                    String imageType = jsonObject.getString("type");
                                    int view_count = jsonObject.getInt("view_count");
                                    int download_count = jsonObject.getInt("download_count");
                                    String featured = jsonObject.getString("featured");
                                    String tags = jsonObject.getString("tags");
                                    String image_name = jsonObject.getString("image_name");
                                    String image_resolution = jsonObject.getString("image_resolution");
                                    String image_size = jsonObject.getString("image_size");
                                    String image_extension = jsonObject.getString("image_extension");
                                    String category_id = jsonObject.getString("category_id");
                                    String category_name = jsonObject.getString("category_name");

                                    arrayList.add(new Wallpaper(image_id, image_upload, image_url, imageType, view_count, download_count, featured, tags, image_name, image_resolution, image_size, image_extension, category_id, category_name));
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
                // The flags and spinner are reset before the isAdded check; isOffline reads
                // resources, which requires an attached fragment, so it is skipped otherwise.
                if (!isAdded()) return;
                isOffline();
            }
        });
        MyApplication.getInstance().addToRequestQueue(jsonArrayRequest);
    }

    /**
     * When online it empties the list and notifies the adapter at once so old items disappear,
     * then calls firstLoadData after 1000 ms, which wipes tbl_live and fetches the first page
     * again. When offline the list is left as it is and the retry snackbar is shown.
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
     * Shows a long snackbar on lyt_parent. Its retry action shows both indicators before calling
     * refreshData, which either reloads or shows this snackbar again if the device is still
     * offline.
     */
    private void isOffline() {
        Snackbar snackbar = Snackbar.make(lyt_parent, getResources().getString(R.string.msg_offline), Snackbar.LENGTH_LONG);
        snackbar.setBackgroundTint(getResources().getColor(R.color.colorDarkPrimaryDark));
        snackbar.setActionTextColor(getResources().getColor(R.color.main_bg_color));
        snackbar.setAction(getResources().getString(R.string.option_retry), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRefresh(true);
                refreshData();
            }
        });
        snackbar.show();
    }


    /**
     * true shows both indicators at once; false hides them 200 ms later and also re-enables the
     * swipe layout that onRefresh disabled.
     */
    private void showRefresh(boolean refresh) {
        if (refresh) {
            swipeRefreshLayout.setRefreshing(true);
            linearLayoutProgress.setVisibility(View.VISIBLE);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setEnabled(true);
                    swipeRefreshLayout.setRefreshing(false);
                    linearLayoutProgress.setVisibility(View.GONE);
                }
            }, 200);
        }
    }

    // check on resume when coming back to this fragment
    @Override
    public void onResume() {
        super.onResume();
        // Config.NotifyAdapter is a static flag; when it is set, the grid is redrawn once on
        // return and the flag is cleared so later resumes skip the redraw.
        if (Config.NotifyAdapter) {
            mAdapter.notifyDataSetChanged();
            Config.NotifyAdapter = false;
        }
    }

    /**
     * Creates the interstitial with Config.FAN_INTERSTITIAL_UNIT_ID and starts loading it with a
     * listener that only acts on dismissal, by loading another ad. onError does nothing, so
     * isAdLoaded stays false and showInterstitialAdFacebookAd skips until a load succeeds.
     */
    private void loadInterstitialAdFacebookAd() {
        facebookInterstitial = new com.facebook.ads.InterstitialAd(getActivity(), Config.FAN_INTERSTITIAL_UNIT_ID);
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // load the next ad once this one is dismissed
                facebookInterstitial.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // load the ad
        facebookInterstitial.loadAd(
                facebookInterstitial.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    /**
     * Shows only when an ad has loaded and counter has reached INTERSTITIAL_AD_INTERVAL: with an
     * interval of 3, the first two ready clicks raise counter to 2 and 3, and the third shows the
     * ad and sets counter back to 1. Clicks while no ad is loaded leave counter unchanged.
     */
    private void showInterstitialAdFacebookAd() {
        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
            if (counter == Config.INTERSTITIAL_AD_INTERVAL) {
                facebookInterstitial.show();
                counter = 1;
            } else {
                counter++;
            }
        }
    }

    /**
     * Loads asynchronously; the field is set only in onAdLoaded, and each dismissal starts the
     * next load, so the field holds at most one ad. A failed load leaves the field null until a
     * later load succeeds.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(getActivity(), Config.ADMOB_INTERSTITIAL_UNIT_ID, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The adMobInterstitialAd reference will be null until
                        // an ad is loaded.
                        adMobInterstitialAd = interstitialAd;
                        adMobInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Reloading on dismissal readies an ad for the next interval; the
                                // shown one was already cleared in onAdShowedFullScreenContent.
                                loadInterstitialAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                // Called when ad fails to show.
                                Log.d("Interstitial", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown; drop the reference so it is not shown a second time.
                                adMobInterstitialAd = null;
                                Log.d("Interstitial", "The ad was shown.");
                            }
                        });
                        Log.i("Interstitial", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.i("Interstitial", loadAdError.getMessage());
                        // A null field makes showInterstitialAd skip, so clicks stop advancing
                        // counter until an ad loads.
                        adMobInterstitialAd = null;
                        Log.d("Interstitial", "Failed load AdMob Interstitial Ad");
                    }
                });
    }

    /**
     * Uses the same counting rule as the other show helpers; because the shown ad is cleared on
     * display, counter advances again only after the reload started on dismissal has completed.
     */
    private void showInterstitialAd() {
        // Show the ad if it's ready.
        if (adMobInterstitialAd != null) {
            if (counter == Config.INTERSTITIAL_AD_INTERVAL) {
                adMobInterstitialAd.show(getActivity());
                counter = 1;
            } else {
                counter++;
            }
        }
    }

    /**
     * startAppAd is non-null only when onCreateView created it, and then counter advances on every
     * accepted click, with showAd called on every INTERSTITIAL_AD_INTERVAL-th one.
     */
    private void showStartAppInterstitialAd() {
        if (startAppAd != null) {
            if (counter == Config.INTERSTITIAL_AD_INTERVAL) {
                startAppAd.showAd();
                counter = 1;
            } else {
                counter++;
            }
        }
    }

    /**
     * Readiness comes from the placement id rather than a field; this helper is reached for any
     * AD_TYPE other than admob, fan and startapp, and counter advances only while that placement
     * reports ready.
     */
    private void showUnityInterstitialAd() {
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
