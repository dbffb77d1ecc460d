/*
 * Lets the user pick how to crop a shared image before it moves on to CutOutActivity. The image
 * moves only through static AppConfig fields: sourceBitmap is the input, croppedBitmap is a
 * ready-made auto result, and workingBitmap holds whatever the current mode produced. There are
 * three modes. Auto shows croppedBitmap. Shape clips sourceBitmap to a square, circle or rectangle
 * path. Manual hands drawing to DrawViewInitialCrop with undo and redo. Each mode click first goes
 * through checkAdCounter, and when an interstitial is shown the switch is deferred to its close
 * callback. A native ad is loaded in onCreate, bound to its views in onAdLoaded and released in
 * onDestroy.
 */
package com.torvoria.io.autobackgroundchnager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.CropRedoClickListener;
import app.ui.CropUndoClickListener;
import app.ui.config.AppConfig;
import app.ui.prefs.AdCounterPrefs;
import app.gallery.util.AppUtils;
import media.image.util.GraphicsUtils;
import com.google.android.gms.ads.AdListener;

import com.torvoria.io.autobackgroundchnager.helper.DrawViewInitialCrop;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;

/**
 * Registered as listener for both the interstitial and the native ad interfaces, but the
 * interstitial callbacks here are empty. Interstitials shown from the mode buttons are handled by
 * separate AdListener objects set on the instance held by Global.
 */
public class InitialCropActivity extends AppCompatActivity implements InterstitialAdListener, NativeAdListener {
    public static final String TAG = InitialCropActivity.class.getSimpleName();
    /**
     * Set to this in onCreate. checkAdCounter uses it to reach the stored counter, and the done
     * button uses it to build its Intent.
     */
    public Context context;
    /**
     * Created and loaded in onCreate. onAdLoaded and onMediaDownloaded compare callbacks against
     * it by identity, and onDestroy unregisters and destroys it.
     */
    public NativeAd nativeAd;
    public NativeAdLayout nativeAdContainer;
    public LinearLayout adChoicesContainer;
    public AdOptionsView adOptionsView;

    public LinearLayout shapesLayout;
    public DrawViewInitialCrop drawView;
    /**
     * Becomes true only in the manual-mode branch and false in the auto and shape branches. The
     * done button checks it to decide whether to read drawView's drawing cache. The reset button
     * and the shape branch check it to decide whether to reset the guide paint and clear the undo
     * stack.
     */
    public boolean isManualMode = false;
    public LinearLayout undoLayout, redoLayout, offsetSeekbarLayout, shapesContainer;
    public ImageView previewView, manualCropButton, shapeCropButton, autoCropButton;
    public ImageView resetButton, doneButton;
    public LinearLayout squareLayout, rectLayout, circleLayout;
    public Toolbar toolbar;

    /**
     * Static reference to the live screen, reachable from code that has no activity reference.
     */
    public static Activity instance;

    // Advances the stored click counter; returns true on every third call, when an interstitial is due.
    public static boolean checkAdCounter(InitialCropActivity initialCropActivity, int adCount) {
        Log.e("AdCount", "" + adCount);
        boolean adDue = false;
        AdCounterPrefs prefs = AdCounterPrefs.from(initialCropActivity.context);
        // Worked example with the stored count starting at 0. The first click stores 1 and returns
        // false, the second stores 2 and returns false, and the third sees 2, stores 0 and returns
        // true. Any stored value above 2 also resets to 0 and returns true.
        if (adCount >= 2) {
            prefs.editor.putInt("count", 0);
            prefs.editor.commit();
            adDue = true;
        } else {
            prefs.editor.putInt("count", adCount + 1);
            prefs.editor.commit();
            adDue = false;
        }
        return adDue;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, or they would all return
        // null.
        setContentView(R.layout.initial_crop_activity);

        context = this;
        // Static handle to the screen, overwritten by every new instance's onCreate and cleared when
        // this one is destroyed.
        instance = this;

        // Loading starts before nativeAdContainer and adChoicesContainer are looked up. onAdLoaded
        // returns early if the container is still null, and it skips the choices view if that
        // container is missing.
        nativeAd = new NativeAd(getApplicationContext(), getString(R.string.facebook_id));
        nativeAd.setAdListener(this);
        nativeAd.loadAd();

        RelativeLayout nativeRL = (RelativeLayout) findViewById(R.id.nativeRL);

        nativeAdContainer = findViewById(R.id.native_ad_container);
        adChoicesContainer = findViewById(R.id.ad_choices_container);

        Bundle params = new Bundle();
        params.putString("item_name", "Initial Crop Activity");
        ((Global) getApplication()).analytics.logEvent("view_item", params);
        toolbar = findViewById(R.id.toolbar);
        // The toolbar is optional in the layout. When present, its navigation icon goes through
        // onBackPressed, which simply finishes the activity.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(null);
            toolbar.setTitle("Crop Image");
            toolbar.setNavigationIcon(R.drawable.ic_backs);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        autoCropButton = (ImageView) findViewById(R.id.btAutoCrop);
        shapeCropButton = (ImageView) findViewById(R.id.btShapeCrop);
        previewView = (ImageView) findViewById(R.id.ivPreview);
        squareLayout = (LinearLayout) findViewById(R.id.llSquare);
        circleLayout = (LinearLayout) findViewById(R.id.llCircle);
        rectLayout = (LinearLayout) findViewById(R.id.llRect);
        doneButton = (ImageView) findViewById(R.id.btDone);
        resetButton = (ImageView) findViewById(R.id.ivReset);
        offsetSeekbarLayout = (LinearLayout) findViewById(R.id.ll_offsetSeekbar);
        undoLayout = (LinearLayout) findViewById(R.id.llUndo);
        redoLayout = (LinearLayout) findViewById(R.id.llRedo);
        manualCropButton = (ImageView) findViewById(R.id.btManualCrop);
        shapesContainer = (LinearLayout) findViewById(R.id.shapesContainer);


        final SeekBar strokeBar = (SeekBar) findViewById(R.id.strokeBar);
        // Stroke width ranges over 0..150, and 50 is only the bar's starting position. drawView
        // receives a width only when the user releases the bar.
        strokeBar.setMax(150);
        strokeBar.setProgress(50);
        final SeekBar offsetBar = (SeekBar) findViewById(R.id.offsetBar);
        // Offset ranges over 0..300 and starts at 50, but AppConfig.touchOffset only changes
        // when the user releases the bar.
        offsetBar.setMax(300);
        offsetBar.setProgress(50);

        strokeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int width = seekBar.getProgress();
                // drawView is assigned further down in onCreate, but this callback fires only on a
                // user release, which comes after onCreate has finished.
                drawView.setStrokeWidth(width);
            }
        });

        offsetBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // touchOffset is static in AppConfig, so a value set here stays in effect for
                // later uses, including other instances of this screen.
                AppConfig.touchOffset = offsetBar.getProgress();
            }
        });

        drawView = (DrawViewInitialCrop) findViewById(R.id.drawView);
        // The drawing cache is what the done button reads as the manual result, so it must be
        // enabled before the user starts drawing.
        drawView.setDrawingCacheEnabled(true);
        drawView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Without a source bitmap, the preview and draw view stay empty and workingBitmap keeps
        // its previous value. onResume repeats this same setup.
        if (AppConfig.sourceBitmap != null) {
            AppConfig.workingBitmap = AppConfig.sourceBitmap;
            previewView.setImageBitmap(AppConfig.sourceBitmap);
            drawView.setBitmap(AppConfig.sourceBitmap);
        }

        autoCropButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // The stored count is read here and passed to checkAdCounter, which writes the
                    // incremented or reset value back. Each mode click therefore advances the
                    // counter by one, whether or not an ad ends up showing.
                    if (checkAdCounter(InitialCropActivity.this, AdCounterPrefs.from(context).preferences.getInt("count", 0))) {
                        // When no interstitial is shown, the mode switch runs at once. When one is
                        // shown, the switch waits until the callback's onAdClosed() runs, and nothing
                        // changes before that.
                        if (Global.getInstance().showInterstitialAd()) {
                            // The listener is attached only after showInterstitialAd reported
                            // true. onAdClosed detaches it, drops the interstitial and its
                            // request, and starts loading the next one before switching the mode.
                            Global.getInstance().interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    Global.getInstance().interstitialAd.setAdListener(null);
                                    Global.getInstance().interstitialAd = null;
                                    Global.getInstance().adRequest = null;
                                    Global.getInstance().loadInterstitialAd();
                                    showAutoCrop();
                                }

                                @Override
                                public void onAdOpened() {

                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    // A load failure is routed through onAdClosed, so the reload
                                    // and the mode switch still happen.
                                    onAdClosed();
                                }
                            });
                        } else {
                            showAutoCrop();
                        }
                    } else {
                        showAutoCrop();
                    }


                } catch (NullPointerException e) {
                    e.getStackTrace();
                }
            }
        });

        shapeCropButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    if (checkAdCounter(InitialCropActivity.this, AdCounterPrefs.from(context).preferences.getInt("count", 0))) {
                        if (Global.getInstance().showInterstitialAd()) {
                            Global.getInstance().interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    Global.getInstance().interstitialAd.setAdListener(null);
                                    Global.getInstance().interstitialAd = null;
                                    Global.getInstance().adRequest = null;
                                    Global.getInstance().loadInterstitialAd();
                                    // Shape mode starts from the unclipped image. workingBitmap
                                    // and both views go back to sourceBitmap, and the shape row is
                                    // shown in place of the drawing surface and its controls.
                                    shapesLayout.setVisibility(View.VISIBLE);
                                    AppConfig.workingBitmap = AppConfig.sourceBitmap;
                                    // Guide paint and undo history are reset only when leaving
                                    // manual mode, so switching between auto and shape never
                                    // touches drawView's state.
                                    if (isManualMode) {
                                        drawView.setupGuidePaint();
                                        drawView.undoStack.clear();
                                    }
                                    isManualMode = false;
                                    previewView.setImageBitmap(AppConfig.sourceBitmap);
                                    drawView.setBitmap(AppConfig.sourceBitmap);
                                    shapesContainer.setVisibility(View.VISIBLE);
                                    previewView.setVisibility(View.VISIBLE);
                                    drawView.setVisibility(View.GONE);
                                    offsetSeekbarLayout.setVisibility(View.GONE);
                                    undoLayout.setVisibility(View.GONE);
                                    redoLayout.setVisibility(View.GONE);
                                    autoCropButton.setImageResource(R.drawable.ic_autos_w);
                                    manualCropButton.setImageResource(R.drawable.ic_manuals);
                                    shapeCropButton.setImageResource(R.drawable.ic_shape_c);

                                }

                                @Override
                                public void onAdOpened() {

                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    onAdClosed();
                                }
                            });
                        } else {
                            // Same steps as the onAdClosed body above, run at once because no
                            // interstitial was shown.
                            shapesLayout.setVisibility(View.VISIBLE);
                            AppConfig.workingBitmap = AppConfig.sourceBitmap;
                            if (isManualMode) {
                                drawView.setupGuidePaint();
                                drawView.undoStack.clear();
                            }
                            isManualMode = false;
                            previewView.setImageBitmap(AppConfig.sourceBitmap);
                            drawView.setBitmap(AppConfig.sourceBitmap);
                            shapesContainer.setVisibility(View.VISIBLE);
                            previewView.setVisibility(View.VISIBLE);
                            drawView.setVisibility(View.GONE);
                            offsetSeekbarLayout.setVisibility(View.GONE);
                            undoLayout.setVisibility(View.GONE);
                            redoLayout.setVisibility(View.GONE);
                            autoCropButton.setImageResource(R.drawable.ic_autos_w);
                            manualCropButton.setImageResource(R.drawable.ic_manuals);
                            shapeCropButton.setImageResource(R.drawable.ic_shape_c);
                        }
                    } else {

                        // Same steps again, taken when the counter did not reach an ad.
                        shapesLayout.setVisibility(View.VISIBLE);
                        AppConfig.workingBitmap = AppConfig.sourceBitmap;
                        if (isManualMode) {
                            drawView.setupGuidePaint();
                            drawView.undoStack.clear();
                        }
                        isManualMode = false;
                        previewView.setImageBitmap(AppConfig.sourceBitmap);
                        drawView.setBitmap(AppConfig.sourceBitmap);
                        shapesContainer.setVisibility(View.VISIBLE);
                        previewView.setVisibility(View.VISIBLE);
                        drawView.setVisibility(View.GONE);
                        offsetSeekbarLayout.setVisibility(View.GONE);
                        undoLayout.setVisibility(View.GONE);
                        redoLayout.setVisibility(View.GONE);
                        autoCropButton.setImageResource(R.drawable.ic_autos_w);
                        manualCropButton.setImageResource(R.drawable.ic_manuals);
                        shapeCropButton.setImageResource(R.drawable.ic_shape_c);
                    }



                } catch (NullPointerException e) {
                    e.getStackTrace();
                }
            }
        });

        manualCropButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    if (checkAdCounter(InitialCropActivity.this, AdCounterPrefs.from(context).preferences.getInt("count", 0))) {
                        if (Global.getInstance().showInterstitialAd()) {
                            Global.getInstance().interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    Global.getInstance().interstitialAd.setAdListener(null);
                                    Global.getInstance().interstitialAd = null;
                                    Global.getInstance().adRequest = null;
                                    Global.getInstance().loadInterstitialAd();
                                    // The flag is set before setupManualControls, so a done click
                                    // from this point reads the drawing cache. shapesLayout
                                    // becomes visible while shapesContainer is hidden, which hides
                                    // the shape choices but keeps the outer row.
                                    isManualMode = true;
                                    shapesLayout.setVisibility(View.VISIBLE);
                                    shapesContainer.setVisibility(View.GONE);
                                    previewView.setVisibility(View.GONE);
                                    drawView.setVisibility(View.VISIBLE);
                                    offsetSeekbarLayout.setVisibility(View.VISIBLE);
                                    undoLayout.setVisibility(View.VISIBLE);
                                    redoLayout.setVisibility(View.VISIBLE);
                                    autoCropButton.setImageResource(R.drawable.ic_autos_w);
                                    manualCropButton.setImageResource(R.drawable.ic_free_c);
                                    shapeCropButton.setImageResource(R.drawable.ic_frees);
                                    // setupManualControls sets the visibility of drawView,
                                    // previewView and the offset bar again, then wires undo and
                                    // redo and puts drawView into its clearing action.
                                    setupManualControls();
                                }

                                @Override
                                public void onAdOpened() {

                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    onAdClosed();
                                }
                            });
                        } else {
                            // Same steps as the onAdClosed body above, run at once because no
                            // interstitial was shown.
                            isManualMode = true;
                            shapesLayout.setVisibility(View.VISIBLE);
                            shapesContainer.setVisibility(View.GONE);
                            previewView.setVisibility(View.GONE);
                            drawView.setVisibility(View.VISIBLE);
                            offsetSeekbarLayout.setVisibility(View.VISIBLE);
                            undoLayout.setVisibility(View.VISIBLE);
                            redoLayout.setVisibility(View.VISIBLE);
                            autoCropButton.setImageResource(R.drawable.ic_autos_w);
                            manualCropButton.setImageResource(R.drawable.ic_free_c);
                            shapeCropButton.setImageResource(R.drawable.ic_frees);
                            setupManualControls();
                        }
                    } else {
                        isManualMode = true;
                        shapesLayout.setVisibility(View.VISIBLE);
                        shapesContainer.setVisibility(View.GONE);
                        previewView.setVisibility(View.GONE);
                        drawView.setVisibility(View.VISIBLE);
                        offsetSeekbarLayout.setVisibility(View.VISIBLE);
                        undoLayout.setVisibility(View.VISIBLE);
                        redoLayout.setVisibility(View.VISIBLE);
                        autoCropButton.setImageResource(R.drawable.ic_autos_w);
                        manualCropButton.setImageResource(R.drawable.ic_free_c);
                        shapeCropButton.setImageResource(R.drawable.ic_frees);
                        setupManualControls();
                    }

                } catch (NullPointerException e) {
                    e.getStackTrace();
                }
            }
        });

        // Looked up after the mode listeners are registered. Those listeners read it only when
        // clicked, and by then onCreate has assigned it.
        shapesLayout = (LinearLayout) findViewById(R.id.llShapes);
        squareLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each shape click clips the original sourceBitmap again rather than the previous
                // result, so picking circle after square gives a plain circle crop. With no source
                // bitmap the click does nothing.
                if (AppConfig.sourceBitmap != null) {
                    Bitmap finalBitmap = createShapeBitmap(InitialCropActivity.this, AppConfig.sourceBitmap, 1);
                    // The clipped bitmap becomes the working result, which the done button leaves
                    // in AppConfig for the next screen.
                    AppConfig.workingBitmap = finalBitmap;
                    previewView.setImageBitmap(finalBitmap);
                }
            }
        });

        circleLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (AppConfig.sourceBitmap != null) {
                    // Code 2 selects the circle path in createShapeBitmap.
                    Bitmap finalBitmap = createShapeBitmap(InitialCropActivity.this, AppConfig.sourceBitmap, 2);
                    AppConfig.workingBitmap = finalBitmap;
                    previewView.setImageBitmap(finalBitmap);
                }
            }
        });

        rectLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (AppConfig.sourceBitmap != null) {
                    // Code 3 falls to createShapeBitmap's else branch, the rectangle path.
                    Bitmap finalBitmap = createShapeBitmap(InitialCropActivity.this, AppConfig.sourceBitmap, 3);
                    AppConfig.workingBitmap = finalBitmap;
                    previewView.setImageBitmap(finalBitmap);
                }
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // In auto and shape modes, workingBitmap was already set by the mode or shape
                // click. In manual mode, drawView's action is cleared first and its drawing cache
                // becomes the result.
                if (isManualMode) {
                    drawView.setAction(null);
                    AppConfig.workingBitmap = drawView.getDrawingCache();
                }

                // The intent carries no extras, so the chosen image is left only in AppConfig's
                // static fields.
                Intent intent = new Intent(InitialCropActivity.this.context, CutOutActivity.class);
                startActivity(intent);
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Reset restores sourceBitmap in the working slot and in both views without
                // changing the mode or the button icons. In auto mode the preview therefore shows
                // the uncropped source afterwards.
                AppConfig.workingBitmap = AppConfig.sourceBitmap;
                if (isManualMode) {
                    drawView.setupGuidePaint();
                    drawView.undoStack.clear();
                }
                previewView.setImageBitmap(AppConfig.sourceBitmap);
                drawView.setBitmap(AppConfig.sourceBitmap);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs after onCreate and on every return to this screen, such as coming back from
        // CutOutActivity. Each time it replaces workingBitmap and the views with sourceBitmap,
        // whatever mode is selected.
        if (AppConfig.sourceBitmap != null) {
            AppConfig.workingBitmap = AppConfig.sourceBitmap;
            drawView.setBitmap(AppConfig.sourceBitmap);
            previewView.setImageBitmap(AppConfig.sourceBitmap);
        }
    }

    @Override
    public void onBackPressed() {
        // Finishing directly means going back always closes this screen, and the toolbar's
        // navigation icon uses this same path.
        finish();
    }

    /**
     * This shows and stores AppConfig.croppedBitmap, not the source bitmap, and hides the
     * shape and manual controls.
     */
    public void showAutoCrop() {
        isManualMode = false;
        // Auto mode hides the whole shapes row, whereas the shape and manual branches keep it
        // visible.
        shapesLayout.setVisibility(View.GONE);
        previewView.setVisibility(View.VISIBLE);
        drawView.setVisibility(View.GONE);
        offsetSeekbarLayout.setVisibility(View.GONE);
        undoLayout.setVisibility(View.GONE);
        redoLayout.setVisibility(View.GONE);
        autoCropButton.setImageResource(R.drawable.ic_auto_c);
        manualCropButton.setImageResource(R.drawable.ic_manuals);
        shapeCropButton.setImageResource(R.drawable.ic_frees);
        // The preview and the working result both take AppConfig.croppedBitmap, computed
        // elsewhere. This method itself does no cropping.
        previewView.setImageBitmap(AppConfig.croppedBitmap);
        AppConfig.workingBitmap = AppConfig.croppedBitmap;
    }

    public void setupManualControls() {
        // Called on each switch into manual mode, so new undo and redo listeners, each holding
        // this activity, replace the previous ones every time.
        ImageView undoButton = findViewById(R.id.undo);
        undoButton.setEnabled(true);
        undoButton.setOnClickListener(new CropUndoClickListener(this));
        ImageView redoButton = findViewById(R.id.redo);
        redoButton.setEnabled(true);
        redoButton.setOnClickListener(new CropRedoClickListener(this));
        // drawView keeps references to both buttons as well, so drawView and the click listeners
        // share the same two views.
        this.drawView.undoButton = undoButton;
        this.drawView.redoButton = redoButton;
        // Puts drawView into its manual clearing action. The done button sets the action back to
        // null before reading the cache.
        this.drawView.setAction(DrawViewInitialCrop.ActionMode.MANUAL_CLEAR);
        this.drawView.setVisibility(View.VISIBLE);
        this.previewView.setVisibility(View.GONE);
        this.offsetSeekbarLayout.setVisibility(View.VISIBLE);
    }

    /**
     * shapeType 1 selects the square, 2 the circle, and any other value the rectangle.
     * sourceBitmap must be non-null, because its size is read before anything else. Each shape's
     * Path comes from a string resource via PathParser.createPathFromPathData, is fitted to the bitmap, and is then applied by
     * GraphicsUtils.clipToPath.
     */
    public static Bitmap createShapeBitmap(InitialCropActivity ctx, Bitmap sourceBitmap, int shapeType) {
        Path shapePath;
        if (shapeType == 1) {
            // The path data comes from a string resource and is parsed, then fitted to the
            // bitmap's full width and height by scalePathToSize before clipping.
            shapePath = scalePathToSize(androidx.core.graphics.PathParser.createPathFromPathData(ctx.getString(R.string.square)), (float) sourceBitmap.getWidth(), (float) sourceBitmap.getHeight());
        } else if (shapeType == 2) {
            shapePath = scalePathToSize(androidx.core.graphics.PathParser.createPathFromPathData(ctx.getString(R.string.circle)), (float) sourceBitmap.getWidth(), (float) sourceBitmap.getHeight());
        } else {
            shapePath = scalePathToSize(androidx.core.graphics.PathParser.createPathFromPathData(ctx.getString(R.string.rectangle)), (float) sourceBitmap.getWidth(), (float) sourceBitmap.getHeight());
        }
        // The clip itself happens in GraphicsUtils.clipToPath, which receives the untouched source
        // and the fitted path.
        return GraphicsUtils.clipToPath(sourceBitmap, shapePath);
    }

    /**
     * Fits a path into a target size while keeping its aspect ratio. Example: a path with bounds
     * 0,0..24,24 fitted to 1000x500 uses scale min(1000/24, 500/24) ≈ 20.83, giving a 500x500
     * shape. CENTER then shifts it to x 250..750 and y 0..500.
     */
    public static Path scalePathToSize(Path path, float targetWidth, float targetHeight) {
        RectF targetRect = new RectF(0, 0, targetWidth, targetHeight);
        // Transforms a copy, so the Path passed in keeps its original coordinates.
        Path scaledPath = new Path(path);

        RectF originalBounds = new RectF();
        scaledPath.computeBounds(originalBounds, true);
        Matrix matrix = new Matrix();
        // CENTER uses one uniform scale and centres the result, so a square path stays square on a
        // non-square bitmap.
        matrix.setRectToRect(originalBounds, targetRect, Matrix.ScaleToFit.CENTER);
        scaledPath.transform(matrix);

        return scaledPath;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Ignores callbacks for any ad object other than the current nativeAd, for example one
        // replaced or cleared earlier.
        if (nativeAd == null || nativeAd != ad) {
            return;
        }

        if (nativeAdContainer == null) {
            return;
        }
        // Drops any earlier view registration before the views are bound and registered again
        // below.
        nativeAd.unregisterView();

        if (adChoicesContainer != null) {
            // The container is emptied before the options view is added, so repeated loads leave a
            // single options view at index 0.
            adOptionsView = new AdOptionsView(getApplicationContext(), nativeAd, nativeAdContainer);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
        }
        NativeAd ad2 = nativeAd;
        View view = nativeAdContainer;
        MediaView nativeAdIcon = view.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = view.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = view.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = view.findViewById(R.id.native_ad_sponsored_label);
        TextView nativeAdSocialContext = view.findViewById(R.id.native_ad_social_context);
        Button nativeAdCallToAction = view.findViewById(R.id.native_ad_call_to_action);
        // 4 is View.INVISIBLE and 0 is View.VISIBLE. The value is INVISIBLE when bindAdAction
        // returns false, and it is passed to bindAdInfo together with the call-to-action button.
        int visibility = !AppUtils.bindAdAction(ad2, nativeAdSocialContext, nativeAdCallToAction) ? 4 : 0;
        AppUtils.bindAdInfo(nativeAdCallToAction, visibility, ad2, nativeAdTitle, nativeAdBody);
        sponsoredLabel.setText(R.string.sponsored);
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdCallToAction);
        // Only the icon and the call-to-action button are registered as clickable, and no separate
        // media view is given.
        ad2.registerViewForInteraction(nativeAdContainer, null, nativeAdIcon, clickableViews);

        // Tags each bound view with its ad component role. The social context and call-to-action
        // are tagged even when bound as invisible.
        NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
        NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
        NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
        NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
        NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);

        // Logs which part of the ad was pressed on ACTION_DOWN, then returns false so the touch
        // still reaches the ad's own views.
        nativeAd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The events in the parent can be filtered using the event and its coordinates
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (v.getId() == R.id.native_ad_call_to_action) {
                        Log.d(TAG, "Call to action button clicked");
                    } else if (v.getId() == R.id.native_ad_media) {
                        Log.d(TAG, "Main image clicked");
                    } else {
                        Log.d(TAG, "Other ad component clicked");
                    }
                }

                // Returning false to send the event to the children views
                // Returning true to stop event propagation to children views
                return false;
            }
        });
    }

    @Override
    public void onAdClicked(Ad ad) {
        Toast.makeText(getApplicationContext(),
                "Ad Clicked", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d(TAG, "onLoggingImpression");
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        // Only the current nativeAd's media downloads are logged.
        if (nativeAd != ad) {
            return;
        }
        Log.d(TAG, "onMediaDownloaded");
    }

    @Override
    public void onDestroy() {
        // Unregisters the ad's views and destroys it before the activity goes away.
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
        // Cleared only when it still points at this instance, so destroying an older screen does
        // not erase the handle set by a newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
