/*
 * Opens one collage design, picked by the integer extra "imageposition", as a page of a ViewPager,
 * and loads a native ad into the layout's ad container. onCreate starts the native ad load, sets
 * up the toolbar, sets context and then calls setupViewPager. setupViewPager reads the position
 * and advances the stored ad counter through shouldShowAd. It then either adds the design page at
 * once or leaves it to the close callback of the interstitial shared through Global. onAdLoaded
 * binds the native ad into the container views and onDestroy releases it, both working through the
 * nativeAd field.
 */
package com.torvoria.io.autobackgroundchnager.collage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.collage.adapter.PagerAdapter;
import app.collage.design.Collage2Design1Fragment;
import app.collage.design.Collage4Design16Fragment;
import app.collage.design.Collage4Design17Fragment;
import app.collage.design.Collage4Design18Fragment;
import app.collage.design.Collage5Design19Fragment;
import app.collage.design.Design0Fragment;
import app.collage.design.Design10Fragment;
import app.collage.design.Design11Fragment;
import app.collage.design.Design12Fragment;
import app.collage.design.Design13Fragment;
import app.collage.design.Design14Fragment;
import app.collage.design.Design15Fragment;
import app.collage.design.Design20Fragment;
import app.collage.design.Design21Fragment;
import app.collage.design.Design22Fragment;
import app.collage.design.Design23Fragment;
import app.collage.design.Design24Fragment;
import app.collage.design.Design25Fragment;
import app.collage.design.Design26Fragment;
import app.collage.design.Design27Fragment;
import app.collage.design.Design8Fragment;
import app.collage.design.Design9Fragment;
import app.collage.design.DesignFiveFragment;
import app.collage.design.DesignFourFragment;
import app.collage.design.DesignSevenFragment;
import app.collage.design.DesignSixFragment;
import app.collage.design.DesignThreeFragment;
import app.collage.design.DesignTwoFragment;
import app.gallery.util.AppUtils;
import app.ui.prefs.AdCounterPrefs;

import com.google.android.gms.ads.AdListener;

import com.torvoria.io.autobackgroundchnager.Global;
import com.torvoria.io.autobackgroundchnager.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both native-ad SDK listener interfaces, but the only registration made with this
 * activity is nativeAd.setAdListener(this) in onCreate. The native ad callbacks at the end of the
 * class therefore do the work, and the two interstitial callbacks stay empty.
 */
public class CollageActivity extends AppCompatActivity implements InterstitialAdListener, NativeAdListener {

    /**
     * Stays null when the layout has no view with the toolbar id; onCreate then skips the whole
     * toolbar block, including the navigation button handler.
     */
    public Toolbar toolbar;
    /**
     * Created in onCreate and cleared only in onDestroy, after it has been unregistered and
     * destroyed. onAdLoaded and onMediaDownloaded compare the ad they are handed against this
     * field by reference.
     */
    public NativeAd nativeAd;
    /**
     * Layout the native ad views are looked up in and registered on. If the layout lacks its id it
     * stays null, and onAdLoaded stops before binding anything.
     */
    public NativeAdLayout nativeAdContainer;
    /**
     * Parent for the ad options view. When it is null, onAdLoaded still binds the rest of the ad,
     * just without the options view.
     */
    public LinearLayout adChoicesContainer;
    /**
     * Replaced by a new instance each time onAdLoaded reaches the options step, so it only ever
     * refers to the latest one.
     */
    public AdOptionsView adOptionsView;
    /**
     * Assigned in onCreate just before setupViewPager, which hands it to every
     * AdCounterPrefs.getInstance call, as does shouldShowAd. It is null until that assignment.
     */
    public Context context;
    /**
     * Values 0 to 27 each select exactly one design fragment in setupViewPager; any other value
     * selects none.
     */
    public int imagePosition;
    /**
     * Pager found under the id container; it receives its adapter as the last step of
     * setupViewPager.
     */
    public ViewPager viewPager;

    /**
     * Log tag for the native ad callbacks, equal to the simple class name.
     */
    public static final String TAG = CollageActivity.class.getSimpleName();

    /**
     * Releases the native ad before the superclass tears the activity down. The null check skips
     * the release when the ad has already been cleared.
     */
    @Override
    public void onDestroy() {
        if (nativeAd != null) {
            // Undoes the registerViewForInteraction call made in onAdLoaded while the ad object
            // still exists, so the container views are detached before destroy runs.
            nativeAd.unregisterView();
            nativeAd.destroy();
            // Dropping the reference is what makes the reference checks in the ad callbacks fail
            // from here on.
            nativeAd = null;
        }
        // The superclass call comes last, so the ad is released while the activity's views are
        // still in place.
        super.onDestroy();
    }

    /**
     * Only defers to the default back handling, which finishes this activity. Unlike the toolbar's
     * navigation button, it does not start CollageDesignsActivity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The order of steps matters. The native ad listener is set before loading, the views the ad
     * callback reads are found next, and context is set before setupViewPager, which needs it for
     * the ad counter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage);
        // The ad is built on the application context rather than on this activity; its placement
        // id is read from a string resource.
        nativeAd = new NativeAd(getApplicationContext(), getString(R.string.facebook_id));
        // The listener is attached before loadAd, so onAdLoaded, onError and the other callbacks
        // are in place before the load starts.
        nativeAd.setAdListener(this);
        // The load finishes asynchronously; the result is bound in onAdLoaded, which checks
        // nativeAdContainer for null before touching it.
        nativeAd.loadAd();
        RelativeLayout nativeRL = findViewById(R.id.nativeRL);
        // These two lookups fill the fields onAdLoaded reads; either may be null if the layout
        // lacks the id.
        nativeAdContainer = findViewById(R.id.native_ad_container);
        adChoicesContainer = findViewById(R.id.ad_choices_container);

        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            // After setSupportActionBar with a non-null toolbar, getSupportActionBar returns a bar
            // backed by that toolbar, so the next call does not hit null.
            setSupportActionBar(toolbar);
            // Clearing the action bar title first drops the label the bar would otherwise show;
            // the toolbar text is then set explicitly.
            getSupportActionBar().setTitle(null);
            toolbar.setTitle("Create Collage");
            toolbar.setNavigationIcon(R.drawable.ic_backs);
            // The navigation button goes to the designs screen instead of simply popping back like
            // the system back button.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent designs=new Intent(CollageActivity.this,CollageDesignsActivity.class);
                    startActivity(designs);
                    // finish() after startActivity removes this activity from the back stack, so
                    // back from the designs screen does not return here.
                    finish();
                }
            });
        }
        // Must stay ahead of setupViewPager, because every branch there and shouldShowAd pass
        // context to AdCounterPrefs.getInstance.
        context=this;
        AudienceNetworkAds.initialize(this);

        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager());

        // The pager is filled last, once context is ready; setupViewPager builds its own adapter
        // for it.
        viewPager = findViewById(R.id.container);
        setupViewPager(viewPager);

    }

    /**
     * Builds an adapter holding the design page for imagePosition and attaches it to the given
     * pager. Each branch for positions 0 to 27 first advances the stored ad counter through
     * shouldShowAd. If that returns false, or returns true while Global.showInterstitialAd()
     * returns false, the page is added at once; otherwise the interstitial's listener adds it
     * later. Example: with a stored count of 2 and showInterstitialAd() true, the pager is
     * attached empty and gets its page only in onAdClosed or onAdFailedToLoad.
     */
    public final void setupViewPager(ViewPager viewPager) {
        // This local adapter is the one every anonymous listener below captures and the one set on
        // the pager at the end, so pages appended in a callback reach the attached pager.
        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        // A missing extra yields the default 0, so an intent without "imageposition" opens
        // Design0. A null intent leaves imagePosition at its current value, which is 0 on a fresh
        // activity.
        Intent intent = getIntent();
        if (intent != null) {
            imagePosition = intent.getIntExtra("imageposition", 0);
        }
        try {

            // Position 0 selects Design0Fragment, titled Design0. Three outcomes follow: a counter
            // below 2 adds the page now; a counter at 2 with no interstitial shown also adds it
            // now; a counter at 2 with an interstitial shown defers it to the listener.
            if (imagePosition == 0) {

                // The counter is read inside each branch, so a position outside 0 to 27 neither
                // reads nor advances it.
                int count = AdCounterPrefs.getInstance(context).getInt("count", 0);

                // shouldShowAd stores the new count before returning, so the counter moves even if
                // no interstitial is shown afterwards. Example: a stored 2 gives true and stores
                // 0; if showInterstitialAd() then returns false, the page is added in the else
                // branch and the next true comes on the third call after this one.
                if (shouldShowAd(count)) {
                    // When an interstitial is shown, the page is not added here but in the
                    // callback below. The pager stays empty until that callback's onAdClosed() runs.
                    if (Global.getInstance().showInterstitialAd()) {
                        // Installed only after showInterstitialAd() returned true. It replaces any
                        // listener the shared interstitial had, and its callbacks run after
                        // setupViewPager has returned.
                        Global.getInstance().interstitialAd.setAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        // The listener is detached while the interstitial is still
                                        // reachable through Global, since the next line drops that
                                        // reference.
                                        Global.getInstance().interstitialAd.setAdListener(null);
                                        Global.getInstance().interstitialAd = null;
                                        Global.getInstance().adRequest = null;
                                        // A new interstitial is requested through Global before
                                        // the page is added, with the old ad and request already
                                        // cleared.
                                        Global.getInstance().loadInterstitialAd();
                                        // By the time onAdClosed() runs, setAdapter at the end of
                                        // setupViewPager has already run. The lists are appended
                                        // directly and notifyDataSetChanged is required, or the
                                        // attached pager would not pick up the new page.
                                        pagerAdapter.fragmentList.add(new Design0Fragment());
                                        // Fragment and title go in at matching positions of the
                                        // two lists, keeping one title per page.
                                        pagerAdapter.fragmentTitleList.add("Design0");
                                        pagerAdapter.notifyDataSetChanged();
                                    }

                                    // Opening the interstitial changes nothing; the page waits for
                                    // the close or failure callback.
                                    @Override
                                    public void onAdOpened() {

                                    }

                                    // A failed load follows the same path as a close: the
                                    // interstitial state is reset, a new load is requested and the
                                    // design page is still added.
                                    @Override
                                    public void onAdFailedToLoad(int i) {
                                        onAdClosed();
                                    }
                                }
                        );
                    }
                    else{
                        // No listener is set in this branch, so the page is added now, before
                        // setAdapter, and needs no change notice.
                        pagerAdapter.addFragment(new Design0Fragment(), "Design0");
                    }

                } else
                    {
                    // Counter below the threshold: the page is added directly, which is what
                    // happens on two calls out of every three.
                    pagerAdapter.addFragment(new Design0Fragment(), "Design0");
                }

            } else if (imagePosition == 1) {
                // Position 1 maps to Collage2Design1Fragment, titled Design1; the counter and
                // interstitial handling is the same as for position 0.
                int count = AdCounterPrefs.getInstance(context).getInt("count", 0);
                if (shouldShowAd(count)) {
                    if (Global.getInstance().showInterstitialAd()) {
                        Global.getInstance().interstitialAd.setAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        Global.getInstance().interstitialAd.setAdListener(null);
                                        Global.getInstance().interstitialAd = null;
                                        Global.getInstance().adRequest = null;
                                        Global.getInstance().loadInterstitialAd();
                                        pagerAdapter.fragmentList.add(new Collage2Design1Fragment());
                                        pagerAdapter.fragmentTitleList.add("Design1");
                                        pagerAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onAdOpened() {

                                    }

                                    @Override
                                    public void onAdFailedToLoad(int i) {
                                        onAdClosed();
                                    }
                                }
                        );
                    }
                    else
                    {
                        pagerAdapter.addFragment(new Collage2Design1Fragment(), "Design1");
                    }
                } else {
                    pagerAdapter.addFragment(new Collage2Design1Fragment(), "Design1");
                }
            } else if (imagePosition == 2) {

                // Position 2 maps to DesignTwoFragment, titled Design2. Positions 2 to 7 use
                // spelled-out numbers in the class name but digits in the title.
                int count = AdCounterPrefs.getInstance(context).getInt("count", 0);

                if (shouldShowAd(count)) {
                    if (Global.getInstance().showInterstitialAd()) {
                        Global.getInstance().interstitialAd.setAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        Global.getInstance().interstitialAd.setAdListener(null);
                                        Global.getInstance().interstitialAd = null;
                                        Global.getInstance().adRequest = null;
                                        Global.getInstance().loadInterstitialAd();
                                        pagerAdapter.fragmentList.add(new DesignTwoFragment());
                                        pagerAdapter.fragmentTitleList.add("Design2");
                                        pagerAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onAdOpened() {

                                    }

                                    @Override
                                    public void onAdFailedToLoad(int i) {
                                        onAdClosed();
                                    }
                                }
                        );
                    }
                    else
                    {
                        pagerAdapter.addFragment(new DesignTwoFragment(), "Design2");

                    }
                }
                else{
                    pagerAdapter.addFragment(new DesignTwoFragment(), "Design2");

                }

            } else if (imagePosition == 3) {

                // Position 3 maps to DesignThreeFragment, titled Design3. Example: a stored count
                // of 1 is stored as 2 and the page is added at once.
                int count = AdCounterPrefs.getInstance(context).getInt("count", 0);

                if (shouldShowAd(count)) {
                    if (Global.getInstance().showInterstitialAd()) {
                        Global.getInstance().interstitialAd.setAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        Global.getInstance().interstitialAd.setAdListener(null);
                                        Global.getInstance().interstitialAd = null;
                                        Global.getInstance().adRequest = null;
                                        Global.getInstance().loadInterstitialAd();
                                        pagerAdapter.fragmentList.add(new DesignThreeFragment());
                                        pagerAdapter.fragmentTitleList.add("Design3");
                                        pagerAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onAdOpened() {

                                    }

                                    @Override
                                    public void onAdFailedToLoad(int i) {
                                        onAdClosed();
                                    }
                                }
                        );
                    }
                    else
                    {
                        pagerAdapter.addFragment(new DesignThreeFragment(), "Design3");
                    }

                }
                else {
                    pagerAdapter.addFragment(new DesignThreeFragment(), "Design3");
                }

            } else if (imagePosition == 4) {

                // Position 4 maps to DesignFourFragment, titled Design4. Example: a stored count
                // of 2 resets to 0; if an interstitial is shown, the page waits for its close.
                int count = AdCounterPrefs.getInstance(context).getInt("count", 0);

                if (shouldShowAd(count)) {
                    if (Global.getInstance().showInterstitialAd()) {
                        Global.getInstance().interstitialAd.setAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        Global.getInstance().interstitialAd.setAdListener(null);
                                        Global.getInstance().interstitialAd = null;
                                        Global.getInstance().adRequest = null;
                                        Global.getInstance().loadInterstitialAd();
                                        pagerAdapter.fragmentList.add(new DesignFourFragment());
                                        pagerAdapter.fragmentTitleList.add("Design4");
                                        pagerAdapter.notifyDataSetChanged();

                                    }

                                    @Override
                                    public void onAdOpened() {

                                    }

                                    @Override
                                    public void onAdFailedToLoad(int i) {
                                        onAdClosed();
                                    }
                                }
                        );
                    }
                    else{
                        pagerAdapter.addFragment(new DesignFourFragment(), "Design4");

                    }

                }
                else{
                    pagerAdapter.addFragment(new DesignFourFragment(), "Design4");

                }

            } else if (imagePosition == 5) {

                // Position 5 maps to DesignFiveFragment, titled Design5, through the same three
                // outcomes as position 0.
                int count = AdCounterPrefs.getInstance(context).getInt("count", 0);

                if (shouldShowAd(count)) {
                    if (Global.getInstance().showInterstitialAd()) {
                        Global.getInstance().interstitialAd.setAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        Global.getInstance().interstitialAd.setAdListener(null);
                                        Global.getInstance().interstitialAd = null;
                                        Global.getInstance().adRequest = null;
                                        Global.getInstance().loadInterstitialAd();
                                        pagerAdapter.fragmentList.add(new DesignFiveFragment());
                                        pagerAdapter.fragmentTitleList.add("Design5");
                                        pagerAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onAdOpened() {

                                    }

                                    @Override
                                    public void onAdFailedToLoad(int i) {
                                        onAdClosed();
                                    }
                                }
                        );
                    }
                    else{
                        pagerAdapter.addFragment(new DesignFiveFragment(), "Design5");

                    }
                }
                else
                {
                    pagerAdapter.addFragment(new DesignFiveFragment(),"Design5");
                }

            } else if (imagePosition == 6) {

                // Position 6 maps to DesignSixFragment, titled Design6. Example: a stored count of
                // 0 becomes 1 and the page is added immediately.
                int count = AdCounterPrefs.getInstance(context).getInt("count", 0);

                if (shouldShowAd(count)) {
                    if (Global.getInstance().showInterstitialAd()) {
                        Global.getInstance().interstitialAd.setAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        Global.getInstance().interstitialAd.setAdListener(null);
                                        Global.getInstance().interstitialAd = null;
                                        Global.getInstance().adRequest = null;
                                        Global.getInstance().loadInterstitialAd();
                                        pagerAdapter.fragmentList.add(new DesignSixFragment());
                                        pagerAdapter.fragmentTitleList.add("Design6");
                                        pagerAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onAdOpened() {

                                    }

                                    @Override
                                    public void onAdFailedToLoad(int i) {
                                        onAdClosed();
                                    }
                                }
                        );
                    }
                    else{
                        pagerAdapter.addFragment(new DesignSixFragment(), "Design6");

                    }
                }
                else{
                    pagerAdapter.addFragment(new DesignSixFragment(), "Design6");

                }

            } else if (imagePosition == 7) {

                // Position 7 maps to DesignSevenFragment, titled Design7, the last of the
                // spelled-out class names.
                int count = AdCounterPrefs.getInstance(context).getInt("count", 0);

                if (shouldShowAd(count)) {
                    if (Global.getInstance().showInterstitialAd()) {
                        Global.getInstance().interstitialAd.setAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        Global.getInstance().interstitialAd.setAdListener(null);
                                        Global.getInstance().interstitialAd = null;
                                        Global.getInstance().adRequest = null;
                                        Global.getInstance().loadInterstitialAd();
                                        pagerAdapter.fragmentList.add(new DesignSevenFragment());
                                        pagerAdapter.fragmentTitleList.add("Design7");
                                        pagerAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onAdOpened() {

                                    }

                                    @Override
                                    public void onAdFailedToLoad(int i) {
                                        onAdClosed();
                                    }
                                }
                        );
                    }
                    else
                    {
                        pagerAdapter.addFragment(new DesignSevenFragment(), "Design7");

                    }
                }

                else{
                    pagerAdapter.addFragment(new DesignSevenFragment(), "Design7");

                }

            } else if (imagePosition == 8) {

                // Position 8 maps to Design8Fragment, titled Design8. From here through 15 the
                // class name carries the same digits as the title.
                int count = AdCounterPrefs.getInstance(context).getInt("count", 0);

                if (shouldShowAd(count)) {
                    if (Global.getInstance().showInterstitialAd()) {
                        Global.getInstance().interstitialAd.setAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        Global.getInstance().interstitialAd.setAdListener(null);
                                        Global.getInstance().interstitialAd = null;
                                        Global.getInstance().adRequest = null;
                                        Global.getInstance().loadInterstitialAd();
                                        pagerAdapter.fragmentList.add(new Design8Fragment());
                                        pagerAdapter.fragmentTitleList.add("Design8");
                                        pagerAdapter.notifyDataSetChanged();

                                    }

                                    @Override
                                    public void onAdOpened() {

                                    }

                                    @Override
                                    public void onAdFailedToLoad(int i) {
                                        onAdClosed();
                                    }
                                }
                        );
                    }
                    else {
                        pagerAdapter.addFragment(new Design8Fragment(), "Design8");

                    }
                }
                else
                {
                    pagerAdapter.addFragment(new Design8Fragment(), "Design8");

                }

            } else if (imagePosition == 9) {

                // Position 9 maps to Design9Fragment, titled Design9. Example: a stored count of 2
                // with showInterstitialAd() false stores 0 and adds the page now.
                int count = AdCounterPrefs.getInstance(context).getInt("count", 0);

                if (shouldShowAd(count)) {
                    if (Global.getInstance().showInterstitialAd()) {
                        Global.getInstance().interstitialAd.setAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        Global.getInstance().interstitialAd.setAdListener(null);
                                        Global.getInstance().interstitialAd = null;
                                        Global.getInstance().adRequest = null;
                                        Global.getInstance().loadInterstitialAd();
                                        pagerAdapter.fragmentList.add(new Design9Fragment());
                                        pagerAdapter.fragmentTitleList.add("Design9");
                                        pagerAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onAdOpened() {

                                    }

                                    @Override
                                    public void onAdFailedToLoad(int i) {
                                        onAdClosed();
                                    }
                                }
                        );
                    }
                    else
                    {
                        pagerAdapter.addFragment(new Design9Fragment(), "Design9");

                    }
                }
                else{
                    pagerAdapter.addFragment(new Design9Fragment(), "Design9");

                }

            }
            else if (imagePosition == 10) {

                // Position 10 maps to Design10Fragment, titled Design10, with the same counter
                // step as the other branches.
                int count = AdCounterPrefs.getInstance(context).getInt("count", 0);

                if (shouldShowAd(count)) {
                    if (Global.getInstance().showInterstitialAd()) {
                        Global.getInstance().interstitialAd.setAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        Global.getInstance().interstitialAd.setAdListener(null);
                                        Global.getInstance().interstitialAd = null;
                                        Global.getInstance().adRequest = null;
                                        Global.getInstance().loadInterstitialAd();
                                        pagerAdapter.fragmentList.add(new Design10Fragment());
                                        pagerAdapter.fragmentTitleList.add("Design10");
                                        pagerAdapter.notifyDataSetChanged();

                                    }

                                    @Override
                                    public void onAdOpened() {

                                    }

                                    @Override
                                    public void onAdFailedToLoad(int i) {
                                        onAdClosed();
                                    }
                                }
                        );
                    }
                    else {
                        pagerAdapter.addFragment(new Design10Fragment(), "Design10");

                    }
                }
                else
                {
                    pagerAdapter.addFragment(new Design10Fragment(), "Design10");

                }

            }
            else if (imagePosition == 11) {

                // Position 11 maps to Design11Fragment, titled Design11. A deferred page is
                // appended straight into fragmentList and fragmentTitleList by the listener.
                int count = AdCounterPrefs.getInstance(context).getInt("count", 0);

                if (shouldShowAd(count)) {
                    if (Global.getInstance().showInterstitialAd()) {
                        Global.getInstance().interstitialAd.setAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        Global.getInstance().interstitialAd.setAdListener(null);
                                        Global.getInstance().interstitialAd = null;
                                        Global.getInstance().adRequest = null;
                                        Global.getInstance().loadInterstitialAd();
                                        pagerAdapter.fragmentList.add(new Design11Fragment());
                                        pagerAdapter.fragmentTitleList.add("Design11");
                                        pagerAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onAdOpened() {

                                    }

                                    @Override
                                    public void onAdFailedToLoad(int i) {
                                        onAdClosed();
                                    }
                                }
                        );
                    }
                    else {
                        pagerAdapter.addFragment(new Design11Fragment(), "Design11");

                    }
                }
                else
                {
                    pagerAdapter.addFragment(new Design11Fragment(), "Design11");

                }

            }
            else if (imagePosition == 12) {

                // Position 12 maps to Design12Fragment, titled Design12. Example: a stored count
                // of 1 becomes 2, so the next opening of any design reaches the interstitial step.
                int count = AdCounterPrefs.getInstance(context).getInt("count", 0);

                if (shouldShowAd(count)) {
                    if (Global.getInstance().showInterstitialAd()) {
                        Global.getInstance().interstitialAd.setAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        Global.getInstance().interstitialAd.setAdListener(null);
                                        Global.getInstance().interstitialAd = null;
                                        Global.getInstance().adRequest = null;
                                        Global.getInstance().loadInterstitialAd();
                                        pagerAdapter.fragmentList.add(new Design12Fragment());
                                        pagerAdapter.fragmentTitleList.add("Design12");
                                        pagerAdapter.notifyDataSetChanged();

                                    }

                                    @Override
                                    public void onAdOpened() {

                                    }

                                    @Override
                                    public void onAdFailedToLoad(int i) {
                                        onAdClosed();
                                    }
                                }
                        );
                    }
                    else
                    {
                        pagerAdapter.addFragment(new Design12Fragment(), "Design12");

                    }
                }
                else
                {
                    pagerAdapter.addFragment(new Design12Fragment(), "Design12");

                }

            }
            else if (imagePosition == 13) {

                // Position 13 maps to Design13Fragment, titled Design13, using the same counter
                // read and shouldShowAd call as position 0.
                int count = AdCounterPrefs.getInstance(context).getInt("count", 0);

                if (shouldShowAd(count)) {
                    if (Global.getInstance().showInterstitialAd()) {
                        Global.getInstance().interstitialAd.setAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        Global.getInstance().interstitialAd.setAdListener(null);
                                        Global.getInstance().interstitialAd = null;
                                        Global.getInstance().adRequest = null;
                                        Global.getInstance().loadInterstitialAd();
                                        pagerAdapter.fragmentList.add(new Design13Fragment());
                                        pagerAdapter.fragmentTitleList.add("Design13");
                                        pagerAdapter.notifyDataSetChanged();

                                    }

                                    @Override
                                    public void onAdOpened() {

                                    }

                                    @Override
                                    public void onAdFailedToLoad(int i) {
                                        onAdClosed();
                                    }
                                }
                        );
                    }
                    else
                    {
                        pagerAdapter.addFragment(new Design13Fragment(), "Design13");

                    }
                }
                else
                {
                    pagerAdapter.addFragment(new Design13Fragment(), "Design13");

                }

            }
            else if (imagePosition == 14) {

                // Position 14 maps to Design14Fragment, titled Design14. A failed interstitial
                // load still adds the page through onAdFailedToLoad.
                int count = AdCounterPrefs.getInstance(context).getInt("count", 0);

                if (shouldShowAd(count)) {
                    if (Global.getInstance().showInterstitialAd()) {
                        Global.getInstance().interstitialAd.setAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        Global.getInstance().interstitialAd.setAdListener(null);
                                        Global.getInstance().interstitialAd = null;
                                        Global.getInstance().adRequest = null;
                                        Global.getInstance().loadInterstitialAd();
                                        pagerAdapter.fragmentList.add(new Design14Fragment());
                                        pagerAdapter.fragmentTitleList.add("Design14");
                                        pagerAdapter.notifyDataSetChanged();

                                    }

                                    @Override
                                    public void onAdOpened() {

                                    }

                                    @Override
                                    public void onAdFailedToLoad(int i) {
                                        onAdClosed();
                                    }
                                }
                        );
                    }
                    else
                    {
                        pagerAdapter.addFragment(new Design14Fragment(), "Design14");

                    }
                }
                else {
                    pagerAdapter.addFragment(new Design14Fragment(), "Design14");

                }

            }
            else if (imagePosition == 15) {

                // Position 15 maps to Design15Fragment, titled Design15, the last of the plain
                // numbered names before the Collage-prefixed classes.
                int count = AdCounterPrefs.getInstance(context).getInt("count", 0);

                if (shouldShowAd(count)) {
                    if (Global.getInstance().showInterstitialAd()) {
                        Global.getInstance().interstitialAd.setAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        Global.getInstance().interstitialAd.setAdListener(null);
                                        Global.getInstance().interstitialAd = null;
                                        Global.getInstance().adRequest = null;
                                        Global.getInstance().loadInterstitialAd();
                                        pagerAdapter.fragmentList.add(new Design15Fragment());
                                        pagerAdapter.fragmentTitleList.add("Design15");
                                        pagerAdapter.notifyDataSetChanged();

                                    }

                                    @Override
                                    public void onAdOpened() {

                                    }

                                    @Override
                                    public void onAdFailedToLoad(int i) {
                                        onAdClosed();
                                    }
                                }
                        );
                    }
                    else
                    {
                        pagerAdapter.addFragment(new Design15Fragment(), "Design15");

                    }
                }
                else
                {
                    pagerAdapter.addFragment(new Design15Fragment(), "Design15");

                }

            }
            else if (imagePosition == 16) {

                // Position 16 maps to Collage4Design16Fragment, titled Design16. Positions 16 to
                // 18 share the Collage4 prefix.
                int count = AdCounterPrefs.getInstance(context).getInt("count", 0);

                if (shouldShowAd(count)) {
                    if (Global.getInstance().showInterstitialAd()) {
                        Global.getInstance().interstitialAd.setAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        Global.getInstance().interstitialAd.setAdListener(null);
                                        Global.getInstance().interstitialAd = null;
                                        Global.getInstance().adRequest = null;
                                        Global.getInstance().loadInterstitialAd();
                                        pagerAdapter.fragmentList.add(new Collage4Design16Fragment());
                                        pagerAdapter.fragmentTitleList.add("Design16");
                                        pagerAdapter.notifyDataSetChanged();

                                    }

                                    @Override
                                    public void onAdOpened() {

                                    }

                                    @Override
                                    public void onAdFailedToLoad(int i) {
                                        onAdClosed();
                                    }
                                }
                        );
                    }
                    else
                    {
                        pagerAdapter.addFragment(new Collage4Design16Fragment(), "Design16");

                    }
                }
                else {
                    pagerAdapter.addFragment(new Collage4Design16Fragment(), "Design16");

                }

            }
            else if (imagePosition == 17) {

                // Position 17 maps to Collage4Design17Fragment, titled Design17, following the
                // same immediate-or-deferred rule.
                int count = AdCounterPrefs.getInstance(context).getInt("count", 0);

                if (shouldShowAd(count)) {
                    if (Global.getInstance().showInterstitialAd()) {
                        Global.getInstance().interstitialAd.setAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        Global.getInstance().interstitialAd.setAdListener(null);
                                        Global.getInstance().interstitialAd = null;
                                        Global.getInstance().adRequest = null;
                                        Global.getInstance().loadInterstitialAd();
                                        pagerAdapter.fragmentList.add(new Collage4Design17Fragment());
                                        pagerAdapter.fragmentTitleList.add("Design17");
                                        pagerAdapter.notifyDataSetChanged();

                                    }

                                    @Override
                                    public void onAdOpened() {

                                    }

                                    @Override
                                    public void onAdFailedToLoad(int i) {
                                        onAdClosed();
                                    }
                                }
                        );
                    }
                    else
                    {
                        pagerAdapter.addFragment(new Collage4Design17Fragment(), "Design17");

                    }
                }
                else {
                    pagerAdapter.addFragment(new Collage4Design17Fragment(), "Design17");

                }

            }
            else if (imagePosition == 18) {

                // Position 18 maps to Collage4Design18Fragment, titled Design18. Example: a stored
                // count of 0 becomes 1 and the page is added before setAdapter.
                int count = AdCounterPrefs.getInstance(context).getInt("count", 0);

                if (shouldShowAd(count)) {
                    if (Global.getInstance().showInterstitialAd()) {
                        Global.getInstance().interstitialAd.setAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        Global.getInstance().interstitialAd.setAdListener(null);
                                        Global.getInstance().interstitialAd = null;
                                        Global.getInstance().adRequest = null;
                                        Global.getInstance().loadInterstitialAd();
                                        pagerAdapter.fragmentList.add(new Collage4Design18Fragment());
                                        pagerAdapter.fragmentTitleList.add("Design18");
                                        pagerAdapter.notifyDataSetChanged();

                                    }

                                    @Override
                                    public void onAdOpened() {

                                    }

                                    @Override
                                    public void onAdFailedToLoad(int i) {
                                        onAdClosed();
                                    }
                                }
                        );
                    }
                    else
                    {
                        pagerAdapter.addFragment(new Collage4Design18Fragment(), "Design18");

                    }
                }
                else {
                    pagerAdapter.addFragment(new Collage4Design18Fragment(), "Design18");

                }

            }
            else if (imagePosition == 19) {

                // Position 19 maps to Collage5Design19Fragment, titled Design19, the only class
                // with the Collage5 prefix.
                int count = AdCounterPrefs.getInstance(context).getInt("count", 0);

                if (shouldShowAd(count)) {
                    if (Global.getInstance().showInterstitialAd()) {
                        Global.getInstance().interstitialAd.setAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        Global.getInstance().interstitialAd.setAdListener(null);
                                        Global.getInstance().interstitialAd = null;
                                        Global.getInstance().adRequest = null;
                                        Global.getInstance().loadInterstitialAd();
                                        pagerAdapter.fragmentList.add(new Collage5Design19Fragment());
                                        pagerAdapter.fragmentTitleList.add("Design19");
                                        pagerAdapter.notifyDataSetChanged();

                                    }

                                    @Override
                                    public void onAdOpened() {

                                    }

                                    @Override
                                    public void onAdFailedToLoad(int i) {
                                        onAdClosed();
                                    }
                                }
                        );
                    }
                    else
                    {
                        pagerAdapter.addFragment(new Collage5Design19Fragment(), "Design19");

                    }
                }
                else
                {
                    pagerAdapter.addFragment(new Collage5Design19Fragment(), "Design19");

                }

            }
            else  if(imagePosition == 20)
            {
                // Position 20 maps to Design20Fragment, titled Design20. Positions 20 to 27 go
                // back to class names that match their titles.
                int count = AdCounterPrefs.getInstance(context).getInt("count", 0);

                if (shouldShowAd(count)) {
                    if (Global.getInstance().showInterstitialAd()) {
                        Global.getInstance().interstitialAd.setAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        Global.getInstance().interstitialAd.setAdListener(null);
                                        Global.getInstance().interstitialAd = null;
                                        Global.getInstance().adRequest = null;
                                        Global.getInstance().loadInterstitialAd();
                                        pagerAdapter.fragmentList.add(new Design20Fragment());
                                        pagerAdapter.fragmentTitleList.add("Design20");
                                        pagerAdapter.notifyDataSetChanged();

                                    }

                                    @Override
                                    public void onAdOpened() {

                                    }

                                    @Override
                                    public void onAdFailedToLoad(int i) {
                                        onAdClosed();
                                    }
                                }
                        );
                    }
                    else
                    {
                        pagerAdapter.addFragment(new Design20Fragment(), "Design20");

                    }
                }
                else
                {
                    pagerAdapter.addFragment(new Design20Fragment(), "Design20");

                }


            }
            else  if(imagePosition == 21)
            {
                // Position 21 maps to Design21Fragment, titled Design21. Example: a stored count
                // of 2 with an interstitial shown leaves the pager empty until the close callback.
                int count = AdCounterPrefs.getInstance(context).getInt("count", 0);

                if (shouldShowAd(count)) {
                    if (Global.getInstance().showInterstitialAd()) {
                        Global.getInstance().interstitialAd.setAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        Global.getInstance().interstitialAd.setAdListener(null);
                                        Global.getInstance().interstitialAd = null;
                                        Global.getInstance().adRequest = null;
                                        Global.getInstance().loadInterstitialAd();
                                        pagerAdapter.fragmentList.add(new Design21Fragment());
                                        pagerAdapter.fragmentTitleList.add("Design21");
                                        pagerAdapter.notifyDataSetChanged();

                                    }

                                    @Override
                                    public void onAdOpened() {

                                    }

                                    @Override
                                    public void onAdFailedToLoad(int i) {
                                        onAdClosed();
                                    }
                                }
                        );
                    }
                    else
                    {
                        pagerAdapter.addFragment(new Design21Fragment(), "Design21");

                    }
                }
                else
                {
                    pagerAdapter.addFragment(new Design21Fragment(), "Design21");

                }


            }
            else  if(imagePosition == 22)
            {
                // Position 22 maps to Design22Fragment, titled Design22, with the same counter and
                // interstitial handling as position 0.
                int count = AdCounterPrefs.getInstance(context).getInt("count", 0);

                if (shouldShowAd(count)) {
                    if (Global.getInstance().showInterstitialAd()) {
                        Global.getInstance().interstitialAd.setAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        Global.getInstance().interstitialAd.setAdListener(null);
                                        Global.getInstance().interstitialAd = null;
                                        Global.getInstance().adRequest = null;
                                        Global.getInstance().loadInterstitialAd();
                                        pagerAdapter.fragmentList.add(new Design22Fragment());
                                        pagerAdapter.fragmentTitleList.add("Design22");
                                        pagerAdapter.notifyDataSetChanged();

                                    }

                                    @Override
                                    public void onAdOpened() {

                                    }

                                    @Override
                                    public void onAdFailedToLoad(int i) {
                                        onAdClosed();
                                    }
                                }
                        );
                    }
                    else
                    {
                        pagerAdapter.addFragment(new Design22Fragment(), "Design22");

                    }
                }
                else
                {
                    pagerAdapter.addFragment(new Design22Fragment(), "Design22");

                }


            }
            else  if(imagePosition == 23)
            {
                // Position 23 maps to Design23Fragment, titled Design23. The listener captures the
                // local adapter, so its append and notify reach the pager attached below.
                int count = AdCounterPrefs.getInstance(context).getInt("count", 0);

                if (shouldShowAd(count)) {
                    if (Global.getInstance().showInterstitialAd()) {
                        Global.getInstance().interstitialAd.setAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        Global.getInstance().interstitialAd.setAdListener(null);
                                        Global.getInstance().interstitialAd = null;
                                        Global.getInstance().adRequest = null;
                                        Global.getInstance().loadInterstitialAd();
                                        pagerAdapter.fragmentList.add(new Design23Fragment());
                                        pagerAdapter.fragmentTitleList.add("Design23");
                                        pagerAdapter.notifyDataSetChanged();

                                    }

                                    @Override
                                    public void onAdOpened() {

                                    }

                                    @Override
                                    public void onAdFailedToLoad(int i) {
                                        onAdClosed();
                                    }
                                }
                        );
                    }
                    else
                    {
                        pagerAdapter.addFragment(new Design23Fragment(), "Design23");

                    }
                }
                else
                {
                    pagerAdapter.addFragment(new Design23Fragment(), "Design23");

                }

            }


            else  if(imagePosition == 24)
            {
                // Position 24 maps to Design24Fragment, titled Design24. Example: a stored count
                // of 1 is stored as 2 and the page is added immediately.
                int count = AdCounterPrefs.getInstance(context).getInt("count", 0);

                if (shouldShowAd(count)) {
                    if (Global.getInstance().showInterstitialAd()) {
                        Global.getInstance().interstitialAd.setAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        Global.getInstance().interstitialAd.setAdListener(null);
                                        Global.getInstance().interstitialAd = null;
                                        Global.getInstance().adRequest = null;
                                        Global.getInstance().loadInterstitialAd();
                                        pagerAdapter.fragmentList.add(new Design24Fragment());
                                        pagerAdapter.fragmentTitleList.add("Design24");
                                        pagerAdapter.notifyDataSetChanged();

                                    }

                                    @Override
                                    public void onAdOpened() {

                                    }

                                    @Override
                                    public void onAdFailedToLoad(int i) {
                                        onAdClosed();
                                    }
                                }
                        );
                    }
                    else
                    {
                        pagerAdapter.addFragment(new Design24Fragment(), "Design24");

                    }
                }
                else
                {
                    pagerAdapter.addFragment(new Design24Fragment(), "Design24");

                }

            }


            else  if(imagePosition == 25)
            {
                // Position 25 maps to Design25Fragment, titled Design25, through the same three
                // outcomes as the earlier branches.
                int count = AdCounterPrefs.getInstance(context).getInt("count", 0);

                if (shouldShowAd(count)) {
                    if (Global.getInstance().showInterstitialAd()) {
                        Global.getInstance().interstitialAd.setAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        Global.getInstance().interstitialAd.setAdListener(null);
                                        Global.getInstance().interstitialAd = null;
                                        Global.getInstance().adRequest = null;
                                        Global.getInstance().loadInterstitialAd();
                                        pagerAdapter.fragmentList.add(new Design25Fragment());
                                        pagerAdapter.fragmentTitleList.add("Design25");
                                        pagerAdapter.notifyDataSetChanged();

                                    }

                                    @Override
                                    public void onAdOpened() {

                                    }

                                    @Override
                                    public void onAdFailedToLoad(int i) {
                                        onAdClosed();
                                    }
                                }
                        );
                    }
                    else
                    {
                        pagerAdapter.addFragment(new Design25Fragment(), "Design25");

                    }
                }
                else
                {
                    pagerAdapter.addFragment(new Design25Fragment(), "Design25");

                }

            }
            else  if(imagePosition == 26)
            {
                // Position 26 maps to Design26Fragment, titled Design26. Its listener resets
                // Global's interstitial the same way before adding the page.
                int count = AdCounterPrefs.getInstance(context).getInt("count", 0);

                if (shouldShowAd(count)) {
                    if (Global.getInstance().showInterstitialAd()) {
                        Global.getInstance().interstitialAd.setAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        Global.getInstance().interstitialAd.setAdListener(null);
                                        Global.getInstance().interstitialAd = null;
                                        Global.getInstance().adRequest = null;
                                        Global.getInstance().loadInterstitialAd();
                                        pagerAdapter.fragmentList.add(new Design26Fragment());
                                        pagerAdapter.fragmentTitleList.add("Design26");
                                        pagerAdapter.notifyDataSetChanged();

                                    }

                                    @Override
                                    public void onAdOpened() {

                                    }

                                    @Override
                                    public void onAdFailedToLoad(int i) {
                                        onAdClosed();
                                    }
                                }
                        );
                    }
                    else
                    {
                        pagerAdapter.addFragment(new Design26Fragment(), "Design26");

                    }
                }
                else
                {
                    pagerAdapter.addFragment(new Design26Fragment(), "Design26");

                }

            }
            else  if(imagePosition == 27)
            {
                // Position 27 is the highest value handled. A value of 28 or more, or a negative
                // one, matches no branch, so the adapter is attached with no pages and the counter
                // is left unchanged.
                int count = AdCounterPrefs.getInstance(context).getInt("count", 0);

                if (shouldShowAd(count)) {
                    if (Global.getInstance().showInterstitialAd()) {
                        Global.getInstance().interstitialAd.setAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        Global.getInstance().interstitialAd.setAdListener(null);
                                        Global.getInstance().interstitialAd = null;
                                        Global.getInstance().adRequest = null;
                                        Global.getInstance().loadInterstitialAd();
                                        pagerAdapter.fragmentList.add(new Design27Fragment());
                                        pagerAdapter.fragmentTitleList.add("Design27");
                                        pagerAdapter.notifyDataSetChanged();

                                    }

                                    @Override
                                    public void onAdOpened() {

                                    }

                                    @Override
                                    public void onAdFailedToLoad(int i) {
                                        onAdClosed();
                                    }
                                }
                        );
                    }
                    else
                    {
                        pagerAdapter.addFragment(new Design27Fragment(), "Design27");

                    }
                }
                else
                {
                    pagerAdapter.addFragment(new Design27Fragment(), "Design27");

                }

            }

        } catch (NullPointerException ex) {
            ex.getStackTrace();

        }
        // Runs after whichever branch was taken. When the page was deferred, the adapter is
        // attached empty and filled later by the listener's notifyDataSetChanged.
        viewPager.setAdapter(pagerAdapter);


    }

    // Returns true on every third call and resets the stored counter.
    public final boolean shouldShowAd(int count) {
        // Logs the count passed in at error level under the tag AdCount.
        Log.e("AdCount", "" + count);
        // Uses >= rather than ==, so a stored value above 2 also returns true and resets. Trace
        // from 0: three calls see 0, 1 and 2, store 1, 2 and 0, and return false, false and true.
        if (count >= 2) {
            // The count passed in by the caller decides the result; the stored value is not read
            // again here.
            AdCounterPrefs prefs = AdCounterPrefs.getInstance(context);
            // Resetting to 0 restarts the cycle, so the next true needs three more calls.
            prefs.editor.putInt("count", 0);
            prefs.editor.commit();
            return true;
        } else {
            AdCounterPrefs prefs = AdCounterPrefs.getInstance(context);
            // Any value below 2, including a negative one, is raised by one and stored. Example: a
            // count of -1 stores 0 and returns false.
            prefs.editor.putInt("count", count + 1);
            prefs.editor.commit();
            return false;
        }

    }

    /**
     * Required by InterstitialAdListener. The only registration made with this activity is on the
     * native ad, so this body and onInterstitialDismissed stay empty.
     */
    @Override
    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {

    }

    /**
     * Pass-through override; the native ad is neither reloaded nor rebound on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Pass-through override; all setup happens in onCreate.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * A failed native load is ignored: nothing is bound, the container keeps what its layout
     * shows, and no retry is made.
     */
    @Override
    public void onError(com.facebook.ads.Ad ad, AdError adError) {

    }

    /**
     * Binds the loaded native ad into the container: options view, text and button content, click
     * registration, component tags and a touch logger. The container must hold views with the ids
     * looked up here, because the label, icon and button are used without null checks.
     */
    @Override
    public void onAdLoaded(com.facebook.ads.Ad ad) {

        // Callbacks for any ad other than the one this activity currently holds are ignored,
        // and after onDestroy, which clears nativeAd, every callback is.
        if (nativeAd == null || nativeAd != ad) {
            return;
        }
        // Without the container there is nothing to look views up in, so binding stops right after
        // the ad check.
        if (nativeAdContainer == null) {
            return;
        }
        // Clears any earlier registration before the one made below, so a second load on the same
        // ad does not register the views twice.
        nativeAd.unregisterView();
        // The options view is optional: without its container the step is skipped and the rest of
        // the binding still runs.
        if (adChoicesContainer != null) {
            adOptionsView =
                    new AdOptionsView(getApplicationContext(), nativeAd, nativeAdContainer);
            // removeAllViews before adding keeps a single options view even if onAdLoaded runs
            // more than once; index 0 puts it first.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
        }


        // Every ad view is searched inside nativeAdContainer rather than the whole activity, so
        // each must be a child of that layout.
        MediaView nativeAdIcon = nativeAdContainer.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdContainer.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = nativeAdContainer.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdContainer.findViewById(R.id.native_ad_sponsored_label);
        TextView nativeAdSocialContext = nativeAdContainer.findViewById(R.id.native_ad_social_context);
        Button nativeAdCallToAction = nativeAdContainer.findViewById(R.id.native_ad_call_to_action);

        // bindAdAction reports whether the call-to-action has text, and that result decides the
        // button's visibility on the next call.
        boolean ctaHasText = AppUtils.bindAdAction(nativeAd,
                nativeAdSocialContext, nativeAdCallToAction);

        // INVISIBLE rather than GONE keeps the button's space in the layout, so the other views do
        // not shift. Example: ctaHasText false passes View.INVISIBLE; true passes View.VISIBLE.
        AppUtils.bindAdInfo(nativeAdCallToAction, ctaHasText ? View.VISIBLE : View.INVISIBLE, nativeAd, nativeAdTitle, nativeAdBody);
        // The sponsored label comes from a string resource, not from the ad.
        sponsoredLabel.setText(R.string.sponsored);

        // Only the icon and the call-to-action button are made clickable; the title, body, social
        // context and label are shown but do not take clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdCallToAction);
        // null is passed where a media view could go, so the icon is the only MediaView bound; the
        // container becomes the view registered for this ad.
        nativeAd.registerViewForInteraction(
                nativeAdContainer, null, nativeAdIcon, clickableViews);


        // Each view is tagged with the ad component it shows. The tags are applied after
        // registration and do not change which views are clickable.
        NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
        NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
        NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
        NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
        NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);

        // The touch listener only logs which part of the ad was pressed, identified by view id.
        nativeAd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Reacting only to ACTION_DOWN logs one line per press instead of one per move or
                // release event.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (view.getId() == R.id.native_ad_call_to_action) {
                       Log.d(TAG, "Call to action button clicked");
                    } else if (view.getId() == R.id.native_ad_media) {
                        Log.d(TAG, "Main image clicked");
                    } else {
                        Log.d(TAG, "Other ad component clicked");
                    }
                }
                // Returning false leaves the touch unconsumed, so normal click handling still runs
                // after the log.
                return false;
            }
        });
    }

    /**
     * Shows a short toast through the application context on each click, without checking which ad
     * sent it.
     */
    @Override
    public void onAdClicked(com.facebook.ads.Ad ad) {
        Toast.makeText(getApplicationContext(), "Ad Clicked", Toast.LENGTH_SHORT).show();
    }

    /**
     * Logs the impression callback only; no state changes here.
     */
    @Override
    public void onLoggingImpression(com.facebook.ads.Ad ad) {
        Log.d(TAG, "onLoggingImpression");
    }

    @Override
    public void onMediaDownloaded(com.facebook.ads.Ad ad) {
        // Compared by reference like onAdLoaded, so media reported for any ad other than the one
        // currently held is not logged.
        if (nativeAd == ad) {
            Log.d(TAG, "onMediaDownloaded");
        }
    }
}
