/*
 * Shows the image passed as a URI string in the "img_uri" extra next to a filtered copy, lets the
 * user pick one of five sketch filters from tabs and tune its level with a seek bar, and saves the
 * frame layout's rendered contents as a PNG. onCreate decodes the bitmap once, builds a single
 * SketchImage from it, and wires the tab and seek-bar listeners. Both listeners read the shared
 * selectedTab field and pass it with a level to getImageAs. Tab changes and the save action each
 * read and rewrite a counter stored under "count" in AdCounterPrefs. When Global's
 * showInterstitialAd() returns true, they defer their work to that ad's close callback. After a
 * successful write, saveImage asks the media scanner to index the file and opens
 * ListGridViewScreen.
 */
package com.torvoria.io.autobackgroundchnager;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.ui.prefs.AdCounterPrefs;

import androidx.appcompat.app.AppCompatActivity;

import com.devs.sketchimage.SketchImage;
import com.google.android.gms.ads.AdListener;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Implements the Facebook native and interstitial listener interfaces through the callbacks at the
 * end of the class. None of those callbacks touch the filter, counter or save state.
 */
public class SketchActivity extends AppCompatActivity implements NativeAdListener, InterstitialAdListener
{
    /**
     * Loaded straight from imageUri, so it shows the picture even when decoding it into bitmap
     * fails.
     */
    public ImageView actualImage;
    /**
     * Container whose drawing cache saveImage captures as the output image; onCreate enables
     * caching on it.
     */
    public FrameLayout frameLayout;
    /**
     * Decoded from imageUri in onCreate and handed to the SketchImage builder as the filter
     * source.
     */
    public Bitmap bitmap;
    /**
     * Receives every getImageAs result, from the first render, from tab changes and from seek-bar
     * releases.
     */
    public ImageView targetImage;
    public Uri imageUri;

    /**
     * Starts at 2, the position of the SKETCH tab in the order tabs are added below, so the first
     * render in onCreate uses that filter at level 100 before any tab is chosen.
     */
    public int selectedTab=2;

    public static final String TAG = SketchActivity.class.getSimpleName();

    /**
     * Set to true in saveImage only after the PNG was written; it gates the jump to
     * ListGridViewScreen.
     */
    public Boolean saved=false;
    public Toolbar toolbar;
    public LinearLayout adChoicesContainer;
    public NativeAdLayout nativeAdContainer;
    public SketchImage sketchImage;
    /**
     * Assigned in onCreate before any listener is registered; the prefs lookups, toasts and the
     * intent in saveImage all use it.
     */
    public Context context;
    public FirebaseAnalytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sketch);
        this.context = this;
        analytics = FirebaseAnalytics.getInstance(this);
        // One "Activity_Name" analytics event, carrying this screen's name as a parameter, is
        // logged each time onCreate runs.
        Bundle params = new Bundle();
        params.putString("Activity_Name", "Sketch Activity");
        analytics.logEvent("Activity_Name", params);
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The action bar title is cleared first, and the toolbar text is then set directly on
            // the toolbar.
            getSupportActionBar().setTitle(null);

            toolbar.setTitle("SKETCH FILTERS");
            toolbar.setNavigationIcon(R.drawable.ic_backs);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The toolbar's navigation icon acts the same as the system back button.
                    SketchActivity.this.onBackPressed();

                }
            });
        }
        nativeAdContainer = findViewById(R.id.native_ad_container);
        adChoicesContainer = findViewById(R.id.ad_choices_container);

        // The caller must put the image URI as a string under "img_uri"; the local copy is only
        // used to fill the field on the next line.
        Uri imageUri = Uri.parse(getIntent().getStringExtra("img_uri"));
        this.imageUri = imageUri;
        this.actualImage = findViewById(R.id.actual_image);
        this.targetImage = findViewById(R.id.iv_target);
        this.frameLayout = findViewById(R.id.frame_layout);
        // Without this, getDrawingCache in saveImage would have no cache to return for the layout.
        this.frameLayout.setDrawingCacheEnabled(true);
        this.actualImage.setImageURI(this.imageUri);
        try
        {
            // If this throws IOException, the error is shown, bitmap stays null and the steps below
            // still run with it.
            this.bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), this.imageUri);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        this.targetImage = findViewById(R.id.iv_target);
        this.targetImage.setImageBitmap(this.bitmap);

        // The filter is built once from the loaded bitmap. Every later getImageAs(tab, level) call uses
        // this same instance.
        this.sketchImage = new SketchImage.Builder(this, this.bitmap).build();


        // The seek bar's range is 0 to 100 and it starts full. In the format, "%%" prints a
        // literal percent sign, so 100 shows as "100 %".
        final SeekBar seekBar = findViewById(R.id.simpleSeekBar);
        final ProgressBar progressBar = findViewById(R.id.pb);
        final TextView percentText = findViewById(R.id.tv_pb);
        percentText.setText(String.format("%d %%", 100));
        seekBar.setMax(100);
        seekBar.setProgress(100);


        // The initial preview is getImageAs(2, 100), taken from the selectedTab default rather
        // than from any tab event.
        this.targetImage.setImageBitmap(this.sketchImage.getImageAs(this.selectedTab, 100));

        final TabLayout tabLayout = findViewById(R.id.tabLayout);
        // Tabs are added in a fixed order, so their positions double as filter indexes for
        // getImageAs: SIMPLE 0, SOFT 1, SKETCH 2, SOFT COLOR 3, COLOR 4.
        TabLayout.Tab simpleTab = tabLayout.newTab();
        simpleTab.setText("SIMPLE");
        tabLayout.addTab(simpleTab);

        TabLayout.Tab softTab = tabLayout.newTab();
        softTab.setText("SOFT");
        tabLayout.addTab(softTab);

        TabLayout.Tab sketchTab = tabLayout.newTab();
        sketchTab.setText("SKETCH");
        tabLayout.addTab(sketchTab);

        TabLayout.Tab softColorTab = tabLayout.newTab();
        softColorTab.setText("SOFT COLOR");
        tabLayout.addTab(softColorTab);

        TabLayout.Tab colorTab = tabLayout.newTab();
        colorTab.setText("COLOR");
        tabLayout.addTab(colorTab);

        // A single-colour ColorStateList gives every tab white text in all states; only the icons
        // show which tab is chosen.
        tabLayout.setTabTextColors(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        // These are the unselected icons. The listener swaps in the "_c" variant for the chosen
        // tab, except tab 4, whose chosen icon is ic_five against its default ic_fice.
        tabLayout.getTabAt(0).setIcon(R.drawable.ic_one);
        tabLayout.getTabAt(1).setIcon(R.drawable.ic_two);
        tabLayout.getTabAt(2).setIcon(R.drawable.ic_three);
        tabLayout.getTabAt(3).setIcon(R.drawable.ic_four);
        tabLayout.getTabAt(4).setIcon(R.drawable.ic_fice);
        // Reselecting the current tab does nothing; only a change of tab updates the icons, seek
        // bar and preview.
        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            public void onTabReselected(TabLayout.Tab tab) {
            }

            public void onTabSelected(TabLayout.Tab tab) {
                // Stored before any branch because the filter calls, including the deferred one in
                // onAdClosed(), read this field rather than the tab argument.
                SketchActivity.this.selectedTab = tabLayout.getSelectedTabPosition();
                try {
                    // shouldShowAd advances the shared counter on every selection. From a stored
                    // 0, the first selection writes 1, the second writes 2, and the third resets
                    // it to 0 and takes the ad branch. So every third tab change asks Global for
                    // an interstitial.
                    if (shouldShowAd(SketchActivity.this, AdCounterPrefs.getInstance(context).prefs.getInt("count", 0))) {
                        // If no interstitial is shown, control goes to the else branch below,
                        // which applies the new tab at once.
                        if (Global.getInstance().showInterstitialAd()) {
                            // When this path is taken, the tab icons, seek bar and filter are not
                            // updated here. They change only when onAdClosed() runs. Both the position and
                            // selectedTab are read at that later time, not at selection time.
                            Global.getInstance().interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdOpened() {

                                }

                                @Override
                                public void onAdFailedToLoad(int reason) {
                                    // A failed load runs the same completion path, so the tab
                                    // change still takes effect without an ad.
                                    onAdClosed();
                                }

                                @Override
                                public void onAdClosed() {
                                    // The listener is detached before the reference is dropped,
                                    // because after nulling there is no object left to call it on.
                                    // The request is also cleared and a new load starts, so Global
                                    // can offer a fresh ad next time.
                                    Global.getInstance().interstitialAd.setAdListener(null);
                                    Global.getInstance().interstitialAd = null;
                                    Global.getInstance().adRequest = null;
                                    Global.getInstance().loadInterstitialAd();

                                    // Each branch highlights the chosen tab, sets a per-filter
                                    // default level and re-renders. The levels are SIMPLE 100,
                                    // SOFT 90, SKETCH 95, SOFT COLOR 95 and COLOR 98. A
                                    // programmatic setProgress updates the percent text but fires
                                    // no stop-tracking event, so the explicit getImageAs call is
                                    // needed. For SOFT this becomes getImageAs(1, 90).
                                    if (tabLayout.getSelectedTabPosition() == 0) {
                                        tabLayout.getTabAt(0).setIcon(R.drawable.ic_one_c);
                                        tabLayout.getTabAt(1).setIcon(R.drawable.ic_two);
                                        tabLayout.getTabAt(2).setIcon(R.drawable.ic_three);
                                        tabLayout.getTabAt(3).setIcon(R.drawable.ic_four);
                                        tabLayout.getTabAt(4).setIcon(R.drawable.ic_fice);
                                        seekBar.setProgress(100);

                                        targetImage.setImageBitmap(sketchImage.getImageAs(selectedTab, 100));


                                    } else if (tabLayout.getSelectedTabPosition() == 1) {
                                        tabLayout.getTabAt(0).setIcon(R.drawable.ic_one);
                                        tabLayout.getTabAt(1).setIcon(R.drawable.ic_two_c);
                                        tabLayout.getTabAt(2).setIcon(R.drawable.ic_three);
                                        tabLayout.getTabAt(3).setIcon(R.drawable.ic_four);
                                        tabLayout.getTabAt(4).setIcon(R.drawable.ic_fice);
                                        seekBar.setProgress(90);
                                        targetImage.setImageBitmap(sketchImage.getImageAs(selectedTab, 90));

                                    } else if (tabLayout.getSelectedTabPosition() == 2) {
                                        tabLayout.getTabAt(0).setIcon(R.drawable.ic_one);
                                        tabLayout.getTabAt(1).setIcon(R.drawable.ic_two);
                                        tabLayout.getTabAt(2).setIcon(R.drawable.ic_three_c);
                                        tabLayout.getTabAt(3).setIcon(R.drawable.ic_four);
                                        tabLayout.getTabAt(4).setIcon(R.drawable.ic_fice);
                                        seekBar.setProgress(95);
                                        targetImage.setImageBitmap(sketchImage.getImageAs(selectedTab, 95));

                                    } else if (tabLayout.getSelectedTabPosition() == 3) {
                                        tabLayout.getTabAt(0).setIcon(R.drawable.ic_one);
                                        tabLayout.getTabAt(1).setIcon(R.drawable.ic_two);
                                        tabLayout.getTabAt(2).setIcon(R.drawable.ic_three);
                                        tabLayout.getTabAt(3).setIcon(R.drawable.ic_four_c);
                                        tabLayout.getTabAt(4).setIcon(R.drawable.ic_fice);
                                        seekBar.setProgress(95);
                                        targetImage.setImageBitmap(sketchImage.getImageAs(selectedTab, 95));


                                    } else if (tabLayout.getSelectedTabPosition() == 4) {
                                        tabLayout.getTabAt(0).setIcon(R.drawable.ic_one);
                                        tabLayout.getTabAt(1).setIcon(R.drawable.ic_two);
                                        tabLayout.getTabAt(2).setIcon(R.drawable.ic_three);
                                        tabLayout.getTabAt(3).setIcon(R.drawable.ic_four);
                                        tabLayout.getTabAt(4).setIcon(R.drawable.ic_five);
                                        seekBar.setProgress(98);
                                        targetImage.setImageBitmap(sketchImage.getImageAs(selectedTab, 98));

                                    }
                                }
                            });

                        }
                        else {
                            // Same icon, level and render table as the ad-close path, applied
                            // immediately when Global shows no interstitial.
                            if (tabLayout.getSelectedTabPosition() == 0) {
                                tabLayout.getTabAt(0).setIcon(R.drawable.ic_one_c);
                                tabLayout.getTabAt(1).setIcon(R.drawable.ic_two);
                                tabLayout.getTabAt(2).setIcon(R.drawable.ic_three);
                                tabLayout.getTabAt(3).setIcon(R.drawable.ic_four);
                                tabLayout.getTabAt(4).setIcon(R.drawable.ic_fice);
                                seekBar.setProgress(100);
                                targetImage.setImageBitmap(sketchImage.getImageAs(selectedTab, 100));

                            } else if (tabLayout.getSelectedTabPosition() == 1) {
                                tabLayout.getTabAt(0).setIcon(R.drawable.ic_one);
                                tabLayout.getTabAt(1).setIcon(R.drawable.ic_two_c);
                                tabLayout.getTabAt(2).setIcon(R.drawable.ic_three);
                                tabLayout.getTabAt(3).setIcon(R.drawable.ic_four);
                                tabLayout.getTabAt(4).setIcon(R.drawable.ic_fice);
                                seekBar.setProgress(90);
                                targetImage.setImageBitmap(sketchImage.getImageAs(selectedTab, 90));

                            } else if (tabLayout.getSelectedTabPosition() == 2) {
                                tabLayout.getTabAt(0).setIcon(R.drawable.ic_one);
                                tabLayout.getTabAt(1).setIcon(R.drawable.ic_two);
                                tabLayout.getTabAt(2).setIcon(R.drawable.ic_three_c);
                                tabLayout.getTabAt(3).setIcon(R.drawable.ic_four);
                                tabLayout.getTabAt(4).setIcon(R.drawable.ic_fice);
                                seekBar.setProgress(95);
                                targetImage.setImageBitmap(sketchImage.getImageAs(selectedTab, 95));

                            } else if (tabLayout.getSelectedTabPosition() == 3) {
                                tabLayout.getTabAt(0).setIcon(R.drawable.ic_one);
                                tabLayout.getTabAt(1).setIcon(R.drawable.ic_two);
                                tabLayout.getTabAt(2).setIcon(R.drawable.ic_three);
                                tabLayout.getTabAt(3).setIcon(R.drawable.ic_four_c);
                                tabLayout.getTabAt(4).setIcon(R.drawable.ic_fice);
                                seekBar.setProgress(95);
                                targetImage.setImageBitmap(sketchImage.getImageAs(selectedTab, 95));

                            } else if (tabLayout.getSelectedTabPosition() == 4) {
                                tabLayout.getTabAt(0).setIcon(R.drawable.ic_one);
                                tabLayout.getTabAt(1).setIcon(R.drawable.ic_two);
                                tabLayout.getTabAt(2).setIcon(R.drawable.ic_three);
                                tabLayout.getTabAt(3).setIcon(R.drawable.ic_four);
                                tabLayout.getTabAt(4).setIcon(R.drawable.ic_five);
                                seekBar.setProgress(98);
                                targetImage.setImageBitmap(sketchImage.getImageAs(selectedTab, 98));

                            }

                        }
                    }
                    else {
                        // Same table again, used when the counter says no ad is due yet.
                        if (tabLayout.getSelectedTabPosition() == 0) {
                            tabLayout.getTabAt(0).setIcon(R.drawable.ic_one_c);
                            tabLayout.getTabAt(1).setIcon(R.drawable.ic_two);
                            tabLayout.getTabAt(2).setIcon(R.drawable.ic_three);
                            tabLayout.getTabAt(3).setIcon(R.drawable.ic_four);
                            tabLayout.getTabAt(4).setIcon(R.drawable.ic_fice);
                            seekBar.setProgress(100);
                            targetImage.setImageBitmap(sketchImage.getImageAs(selectedTab, 100));

                        } else if (tabLayout.getSelectedTabPosition() == 1) {
                            tabLayout.getTabAt(0).setIcon(R.drawable.ic_one);
                            tabLayout.getTabAt(1).setIcon(R.drawable.ic_two_c);
                            tabLayout.getTabAt(2).setIcon(R.drawable.ic_three);
                            tabLayout.getTabAt(3).setIcon(R.drawable.ic_four);
                            tabLayout.getTabAt(4).setIcon(R.drawable.ic_fice);
                            seekBar.setProgress(90);
                            targetImage.setImageBitmap(sketchImage.getImageAs(selectedTab, 90));

                        } else if (tabLayout.getSelectedTabPosition() == 2) {
                            tabLayout.getTabAt(0).setIcon(R.drawable.ic_one);
                            tabLayout.getTabAt(1).setIcon(R.drawable.ic_two);
                            tabLayout.getTabAt(2).setIcon(R.drawable.ic_three_c);
                            tabLayout.getTabAt(3).setIcon(R.drawable.ic_four);
                            tabLayout.getTabAt(4).setIcon(R.drawable.ic_fice);
                            seekBar.setProgress(95);
                            targetImage.setImageBitmap(sketchImage.getImageAs(selectedTab, 95));

                        } else if (tabLayout.getSelectedTabPosition() == 3) {
                            tabLayout.getTabAt(0).setIcon(R.drawable.ic_one);
                            tabLayout.getTabAt(1).setIcon(R.drawable.ic_two);
                            tabLayout.getTabAt(2).setIcon(R.drawable.ic_three);
                            tabLayout.getTabAt(3).setIcon(R.drawable.ic_four_c);
                            tabLayout.getTabAt(4).setIcon(R.drawable.ic_fice);
                            seekBar.setProgress(95);
                            targetImage.setImageBitmap(sketchImage.getImageAs(selectedTab, 95));

                        } else if (tabLayout.getSelectedTabPosition() == 4) {
                            tabLayout.getTabAt(0).setIcon(R.drawable.ic_one);
                            tabLayout.getTabAt(1).setIcon(R.drawable.ic_two);
                            tabLayout.getTabAt(2).setIcon(R.drawable.ic_three);
                            tabLayout.getTabAt(3).setIcon(R.drawable.ic_four);
                            tabLayout.getTabAt(4).setIcon(R.drawable.ic_five);
                            seekBar.setProgress(98);
                            targetImage.setImageBitmap(sketchImage.getImageAs(selectedTab, 98));

                        }
                    }

                } catch (NullPointerException e) {
                    // A NullPointerException raised anywhere in the selection handling is caught
                    // here and does not propagate out of the listener; the remaining updates for
                    // that selection are skipped.
                    e.getStackTrace();
                }
            }
        };
        // addOnTabSelectedListener keeps the listener from being registered twice on the same TabLayout.
        tabLayout.addOnTabSelectedListener(tabListener);
        // The percent label tracks the thumb continuously, but the costly filter call waits until
        // the drag ends.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This also runs for the setProgress calls made by the tab listener, so the label
                // matches each tab's default level.
                percentText.setText(String.format("%d %%", seekBar.getProgress()));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                // The bar shows only while the thumb is being dragged.
                progressBar.setVisibility(View.VISIBLE);
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                // INVISIBLE, not GONE, so the bar keeps its layout space.
                progressBar.setVisibility(View.INVISIBLE);
                // The preview is rebuilt with the current selectedTab and the released position.
                // Dragging to 60 on the SOFT tab gives getImageAs(1, 60).
                SketchActivity.this.targetImage.setImageBitmap(SketchActivity.this.sketchImage.getImageAs(SketchActivity.this.selectedTab, seekBar.getProgress()));


            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The save action comes from the savemenu resource; group dividers are enabled on the
        // inflated menu.
        getMenuInflater().inflate(R.menu.savemenu, menu);
        androidx.core.view.MenuCompat.setGroupDividerEnabled(menu, true);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only action_save does anything; every item, handled or not, is reported as consumed by
        // the return at the end.
        if (item.getItemId() == R.id.action_save) {
            try {
                // For a stored count of 0, 1 or 2, updateAdCounter writes 0 and returns true, so
                // each save asks Global for an interstitial. This also restarts the three-step
                // cycle that tab changes use.
                if (updateAdCounter(AdCounterPrefs.getInstance(context).prefs.getInt("count", 0))) {
                    // With an interstitial, the save waits until onAdClosed() runs. Without one, it happens
                    // at once.
                    if (Global.getInstance().showInterstitialAd()) {
                        Global.getInstance().interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdOpened() {

                            }

                            @Override
                            public void onAdFailedToLoad(int reason) {
                                onAdClosed();
                            }

                            @Override
                            public void onAdClosed() {
                                // Same cleanup and reload as the tab path, after which the
                                // deferred save runs. A failed ad load reaches it through
                                // onAdFailedToLoad.
                                Global.getInstance().interstitialAd.setAdListener(null);
                                Global.getInstance().interstitialAd = null;
                                Global.getInstance().adRequest = null;
                                Global.getInstance().loadInterstitialAd();
                                saveImage();
                            }
                        });
                    }
                    else
                        saveImage();
                } else {
                    saveImage();
                }
            }catch (NullPointerException e){
                e.getStackTrace();
            }

            Toast.makeText(context, "Image Saved Successfully", Toast.LENGTH_SHORT);

        }
        return true;


    }
    public void saveImage() {

        // The folder sits under the external storage root, and mkdirs also creates any missing
        // parent directories.
        File sdCard = new File(Environment.getExternalStorageDirectory() + "/BackgroundChanger");
        if (!sdCard.exists()) {
            sdCard.mkdirs();
        }
        // The file is named after the current time in milliseconds. The existence check below
        // removes any file already under that name before createNewFile runs.
        File imageFile = new File(sdCard, System.currentTimeMillis() + ".png");

        Toast.makeText(context, "Image Saved Successfully", Toast.LENGTH_SHORT);


        if (imageFile.exists())
            imageFile.delete();
        try {
            imageFile.createNewFile();
            // What gets saved is the layout as currently drawn on screen, not the bitmap returned
            // by SketchImage, so anything else inside the frame appears in the file too.
            this.frameLayout.buildDrawingCache();
            Bitmap newBitmap = this.frameLayout.getDrawingCache();
            // Try-with-resources closes the stream even if compress throws. PNG is lossless, so
            // the quality argument of 100 has no effect on the output.
            try (FileOutputStream fileOutputStream = new FileOutputStream(imageFile)) {
                newBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                Toast.makeText(context, "Image Saved Successfully", Toast.LENGTH_SHORT).show();
                fileOutputStream.flush();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Failed to save Image", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only when the file was written: the scan broadcast and the jump to
        // ListGridViewScreen follow.
        saved = true;

        String path = imageFile.getAbsolutePath();
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(path);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);


        if (saved) {
            // ListGridViewScreen is started on top of this activity, which is not finished here.
            Intent intent = new Intent(context, ListGridViewScreen.class);
            startActivity(intent);
        }

    }
    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Resets the stored counter and returns true for any non-negative count; otherwise increments it.
    public final boolean updateAdCounter(int count) {
        Log.e("AdCount", count + "");
        // The count comes from prefs with a default of 0. A count of 1 stores 0 and returns true,
        // while a count of -1 stores 0 (that is, -1 + 1) and returns false.
        if (count >= 0) {
            AdCounterPrefs prefs = AdCounterPrefs.getInstance(context);
            prefs.editor.putInt("count", 0);
            prefs.editor.commit();
            return true;
        } else {
            AdCounterPrefs prefs = AdCounterPrefs.getInstance(context);
            prefs.editor.putInt("count", count + 1);
            prefs.editor.commit();
            return false;
        }
    }

    // Resets the stored counter once it reaches 2 and returns true; otherwise increments it.
    public static boolean shouldShowAd(SketchActivity activity, int count) {
        Log.e("AdCount", count + "");
        boolean show = false;
        // The method is static, so it reaches the prefs through the activity's context field,
        // which must already be set by onCreate.
        AdCounterPrefs prefs = AdCounterPrefs.getInstance(activity.context);
        // Any value of 2 or more resets the counter, including values above 2. A count of 1 stores
        // 2 and returns false; a count of 2 stores 0 and returns true.
        if (count >= 2) {
            prefs.editor.putInt("count", 0);
            prefs.editor.commit();
            show = true;
        } else {
            prefs.editor.putInt("count", count + 1);
            prefs.editor.commit();
        }
        return show;
    }

    // region Facebook Ads Overrides
    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    /**
     * This callback and onInterstitialDisplayed, onError and onAdLoaded have empty bodies, so
     * those Facebook events have no effect on this screen.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {
        // Uses the application context, so the toast does not depend on this activity's window.
        Toast.makeText(getApplicationContext(), "Ad Clicked", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression
        Log.d(TAG, "onLoggingImpression");
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        // The log line is written only when the callback receives a null ad; for a non-null ad
        // nothing happens.
        if (ad == null) {
            Log.d(TAG, "onMediaDownloaded");
        }
    }
    // endregion

}
