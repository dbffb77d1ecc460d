/*
 * Runs the cut-out editor screen. It starts an external crop, lets the user clear parts of the
 * image in a draw view, and places the result over a chosen background that can be blurred or
 * faded. Text, emoji and shapes can be added, filters applied, and the composite saved as a PNG.
 * State is split between fields here and static AppConfig bitmaps (workingBitmap, croppedBitmap,
 * editedBitmap, exportBitmap) that other screens also read. onCreate wires every view, starts the
 * crop flow and, when a working bitmap already exists, loads it and replays the done button.
 * isEditing decides whether saving first flattens the layout into a snapshot, and a persisted
 * press counter decides when interstitials come between a tap and its action.
 */
package com.torvoria.io.autobackgroundchnager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.CutResult;
import app.ui.ResetViewsListener;
import app.ui.CutoutImageLoader;
import app.ui.DrawerToggleListener;
import app.ui.EmojiDialogFragment;
import app.ui.AddTextDialogFragment;
import app.ui.ToolType;
import app.ui.StickerSheetFragment;
import app.ui.StickerEventListener;
import app.ui.BitmapCallback;
import app.ui.FilterType;
import app.ui.CutOutSaveCallback;
import app.ui.CutOutCloseListener;
import app.ui.PropertiesDialogFragment;
import app.ui.DismissClickListener;
import app.ui.DisplayOptions;
import app.ui.ShapeController;
import app.ui.PhotoEditor;
import app.ui.BrushDrawingView;
import app.ui.AutoClearModeListener;
import app.ui.ManualModeListener;
import app.ui.UndoClickListener;
import app.ui.RedoClickListener;
import app.ui.ZoomModeClickListener;
import app.ui.adapter.BackgroundAdapter;
import app.ui.adapter.EffectAdapter;
import app.ui.config.AppConfig;
import app.ui.filter.FilterAdapter;
import app.ui.filter.FilterListener;
import app.ui.listener.BackgroundListener;
import app.ui.listener.EffectListener;
import app.ui.prefs.AdCounterPrefs;
import app.ui.text.TextStyleBuilder;
import app.gallery.util.AppUtils;
import com.alexvasilkov.gestures.views.interfaces.GestureView;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageOptions;

import com.torvoria.io.autobackgroundchnager.helper.DrawView;
import com.bosphere.fadingedgelayout.FadingEdgeLayout;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageView;
import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.EasyImageFiles;
import top.defaults.checkerboarddrawable.CheckerboardDrawable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import com.google.android.gms.ads.AdListener;

/**
 * One activity object serves as the listener for the editor, the dialogs, the drawer, the filter
 * and background lists, and both ad kinds, so the callbacks below all share these fields.
 */
public class CutOutActivity extends AppCompatActivity
        implements StickerEventListener, PropertiesDialogFragment.PropertiesListener, EmojiDialogFragment.EmojiSelectListener, ShapeController.ShapeSelectListener, StickerSheetFragment.StickerSelectListener, BackgroundListener, EffectListener, NavigationView.OnNavigationItemSelectedListener, FilterListener, BitmapCallback, InterstitialAdListener, NativeAdListener {
    /**
     * Log tag used by the native-ad touch, impression and media callbacks.
     */
    public static final String TAG = CutOutActivity.class.getSimpleName();
    public Button finalSaveButton;
    public Button coverButton;
    public ImageView resetButton;
    public Typeface typeface;
    public FadingEdgeLayout fadingEdgeLayout;
    public GridLayoutManager gridLayoutManager;
    public PhotoEditor photoEditor;
    public GestureView gestureView;
    public LinearLayout rectLayout;
    public LinearLayout circleLayout;
    public LinearLayout squareLayout;
    public Context context;
    public PhotoEditorView photoEditorView;
    public EmojiDialogFragment emojiDialog;
    public ShapeController shapeController;
    public StickerSheetFragment stickerController;
    public FloatingActionButton fab;
    public RecyclerView filterRecyclerView;
    public RecyclerView backgroundRecyclerView;
    public RelativeLayout finalLayout;
    public LinearLayout adChoicesContainer;
    public NativeAdLayout adContainer;
    public NativeAd nativeAd;
    public DrawView drawView;
    public AdOptionsView adOptionsView;
    public LinearLayout cursorOffsetLayout;
    public LinearLayout fadeEdgesLayout;
    public LinearLayout zoomLayout;
    public LinearLayout offsetSeekbarLayout;
    public LinearLayout shapesLayout;
    public ImageView goBackButton;
    public FrameLayout loadingModal;
    public EffectAdapter effectAdapter;
    public FrameLayout drawViewLayout;
    public Toolbar toolbar;
    public DrawerLayout drawerLayout;
    public RelativeLayout gestureViewLayout;
    public ImageView doneButton;
    /**
     * Last bitmap passed to setBackgroundImage. The square, circle and rectangle buttons clip this
     * bitmap, so it must be set before a shape is tapped; a null value fails at getWidth in
     * createShapeBitmap.
     */
    public Bitmap currentBitmap;
    /**
     * Unblurred background picked by the user, set only in applyBackgroundImage. The opacity bar
     * always blurs from this copy, never from what is on screen, so repeated moves do not compound
     * the blur.
     */
    public Bitmap backgroundBitmap;
    public SeekBar opacitySeekBar;
    public LinearLayout seekbarLayout;
    public TextView saveTextView;
    public final FilterAdapter filterAdapter = new FilterAdapter(this, this);
    /**
     * toolIcons and toolNames are parallel arrays: entry i of each describes the same tool. Keep
     * them the same length and order.
     */
    public int[] toolIcons = {R.drawable.ic_eraser, R.drawable.ic_background, R.drawable.ic_etext, R.drawable.ic_emoji, R.drawable.ic_stickerss, R.drawable.blureffect, R.drawable.ic_blur};
    public String[] toolNames = {"Eraser", "Background", "Text", "Emoji", "Stickers", "Blur Background", "Fade Edges"};
    /**
     * Set by onFilterSelected and cleared by showFilterView and showCutoutPanel;
     * showTextFontPicker replays the done button only while this is false.
     */
    public boolean isFilterMode = true;
    public Boolean hasBackground;
    /**
     * Both Boolean fields start as FALSE here, because the chained assignment also initialises
     * hasBackground.
     */
    public Boolean hasChanges = hasBackground = Boolean.FALSE;
    /**
     * Current state of the four edge switches; onClickedSwitch passes all four to the fading
     * layout each time, so each flag must hold the last switch value.
     */
    public boolean fadeTop = false, fadeLeft = false, fadeBottom = false, fadeRight = false;
    /**
     * While true, saving and the save-text panel switch skip the snapshot that flattens
     * finalLayout into the source image.
     */
    public boolean isEditing = false;

    /**
     * Shape 1 selects the square path string, 2 the circle, and any other value the rectangle (the
     * rect button passes 3). The path is scaled to the bitmap size by fitPathToRect before
     * clipToPath applies it.
     */
    public static Bitmap createShapeBitmap(CutOutActivity cutOutActivity, Bitmap bitmap, int shape) {
        Path path;
        if (shape == 1) {
            path = androidx.core.graphics.PathParser.createPathFromPathData(cutOutActivity.getString(R.string.square));
        } else {
            if (shape == 2) {
                path = androidx.core.graphics.PathParser.createPathFromPathData(cutOutActivity.getString(R.string.circle));
            } else {
                path = androidx.core.graphics.PathParser.createPathFromPathData(cutOutActivity.getString(R.string.rectangle));
            }
        }
        return media.image.util.GraphicsUtils.clipToPath(bitmap, fitPathToRect(path, bitmap.getWidth(), bitmap.getHeight()));
    }

    /**
     * Counts presses in shared preferences and reports true on every third one. Trace: stored 0
     * gives false and stores 1, 1 gives false and stores 2, 2 gives true and resets to 0. Each
     * branch commits synchronously, so the next press reads the new count.
     */
    public final boolean checkAdInterval(int count) {
        Log.e("AdCount", "" + count);
        if (count >= 2) {
            AdCounterPrefs adCounterPrefs = AdCounterPrefs.from(this.context);
            Boolean enabledFlag = AppConfig.enabled;
            adCounterPrefs.editor.putInt("count", 0);
            adCounterPrefs.editor.commit();
            return true;
        } else {
            AdCounterPrefs adCounterPrefs = AdCounterPrefs.from(this.context);
            Boolean enabledFlag = AppConfig.enabled;
            adCounterPrefs.editor.putInt("count", count + 1);
            adCounterPrefs.editor.commit();
            return false;
        }
    }

    /**
     * Same shape as checkAdInterval, but the test is count >= 0, so any non-negative stored count
     * returns true and resets the count to 0. Only a negative count takes the increment branch.
     */
    public boolean checkAdIntervalZero(int count) {
        Log.e("AdCount", "" + count);
        if (count >= 0) {
            AdCounterPrefs adCounterPrefs = AdCounterPrefs.from(this.context);
            Boolean enabledFlag = AppConfig.enabled;
            adCounterPrefs.editor.putInt("count", 0);
            adCounterPrefs.editor.commit();
            return true;
        } else {
            AdCounterPrefs adCounterPrefs = AdCounterPrefs.from(this.context);
            Boolean enabledFlag = AppConfig.enabled;
            adCounterPrefs.editor.putInt("count", count + 1);
            adCounterPrefs.editor.commit();
            return false;
        }
    }

    /**
     * Without write-storage permission this only requests it with code 1;
     * onRequestPermissionsResult then calls back into this method when the first result is
     * granted. With permission, a crop is launched only when the intent carries CUTOUT_EXTRA_CROP
     * set to true; otherwise nothing happens.
     */
    public final void startCropFlow() {
        CropImage.ActivityBuilder cropBuilder;
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            // Source image comes from the CUTOUT_EXTRA_SOURCE extra; when absent the builder is
            // made with no source.
            Uri uri = getIntent().hasExtra("CUTOUT_EXTRA_SOURCE") ? (Uri) getIntent().getParcelableExtra("CUTOUT_EXTRA_SOURCE") : null;
            if (getIntent().getBooleanExtra("CUTOUT_EXTRA_CROP", false)) {
                if (uri != null) {
                    cropBuilder = CropImage.activity(uri);
                } else {
                    if (uri == null) {
                        cropBuilder = CropImage.activity();
                    } else {
                        if (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                            androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 3);
                            return;
                        } else {
                            cropBuilder = CropImage.activity();
                        }
                    }
                }
                // Guidelines are turned on and the options validated before they are packed, so
                // CropImageActivity receives a checked option set.
                CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON;
                CropImageOptions cropOptions = cropBuilder.mOptions;
                cropOptions.guidelines = guidelines;
                cropOptions.validate();
                cropBuilder.mOptions.validate();
                // The intent is built by hand with the bundle keys the cropper reads, and started
                // with CROP_IMAGE_ACTIVITY_REQUEST_CODE so the result lands in the first branch of
                // onActivityResult.
                Intent intent = new Intent();
                intent.setClass(this, CropImageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", cropBuilder.mSource);
                bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropBuilder.mOptions);
                intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
                startActivityForResult(intent, CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
            }
        } else {
            androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        }
    }

    @Override
    public void onViewAction(final View view, final String text, final int colorCode) {
        AddTextDialogFragment.createAndShow(this, text, colorCode, this.typeface).listener = new AddTextDialogFragment.AddTextListener() {
            @Override
            public void onTextAdded(String inputText, int color, Typeface typeface) {
                CutOutActivity.this.typeface = typeface;
                TextStyleBuilder styleBuilder = new TextStyleBuilder();
                styleBuilder.attributes.put(TextStyleBuilder.TextAttribute.COLOR, color);
                styleBuilder.attributes.put(TextStyleBuilder.TextAttribute.FONT_FAMILY, typeface);
                CutOutActivity.this.photoEditor.editText(view, inputText, styleBuilder);
            }
        };
    }

    @Override
    public void onColorChanged(int color) {
        BrushDrawingView brushDrawingView = this.photoEditor.brushDrawingView;
        if (brushDrawingView != null) {
            brushDrawingView.setBrushColor(color);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Uri uri;
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // A null intent gives a null cropResult; the OK and error branches then read from it,
            // so they rely on the cropper always returning its result extra.
            CropImage.ActivityResult cropResult = intent == null ? null : (CropImage.ActivityResult) intent.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
            if (resultCode == RESULT_OK) {
                Uri resultUri = cropResult.getUri();
                try {
                    // The full-size crop goes to AppConfig.sourceBitmap; a read failure is only
                    // printed, and the cut-out loader still runs on the URI.
                    AppConfig.sourceBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // loadInBackground is called directly here, so the loading runs on this thread
                // before the screen changes.
                List<CutResult> cutResults = new CutoutImageLoader(this, resultUri).loadInBackground();
                if (cutResults != null) {
                    for (int index = 0; index < cutResults.size(); index++) {
                        // Each pass overwrites AppConfig.croppedBitmap, so after the loop it holds
                        // the last result's bitmap; an empty list leaves it unchanged.
                        AppConfig.croppedBitmap = cutResults.get(index).bitmap;
                    }
                }
                this.drawView.setVisibility(View.VISIBLE);
                this.photoEditorView.setVisibility(View.VISIBLE);
                // InitialCropActivity gets the cropped URI as its data. finish() below runs after
                // this, so this screen closes once the next one is queued.
                startActivity(new Intent(this, InitialCropActivity.class).setData(resultUri));

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // The cropper's error goes back to the caller, as the cut-out's own error result.
                setResult(3680, new Intent().putExtra("CUTOUT_EXTRA_RESULT", cropResult.getError()));
            } else {
                setResult(RESULT_CANCELED);
            }
            // Every crop outcome (success, error, cancel) ends here, closing this activity.
            finish();
        } else {
            if (requestCode == 4) {
                // Marks the intro as shown in this activity's private preferences before the crop
                // flow restarts, so the flag is stored even if the crop is cancelled.
                SharedPreferences.Editor edit = getPreferences(MODE_PRIVATE).edit();
                edit.putBoolean("INTRO_SHOWN", true);
                edit.apply();
                startCropFlow();
                return;
            }
            if (requestCode == 368) {
                if (resultCode == RESULT_OK) {
                    if (intent == null) {
                        uri = null;
                    } else {
                        uri = (Uri) intent.getParcelableExtra("CUTOUT_EXTRA_RESULT");
                    }
                    Log.d("", "onActivityResult: " + uri);
                    try {
                        // The returned URI is decoded and then forced to 512 x 512 without
                        // filtering, so aspect ratio is not kept: a 1024 x 768 image becomes 512 x
                        // 512.
                        AppConfig.croppedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                        AppConfig.croppedBitmap = Bitmap.createScaledBitmap(AppConfig.croppedBitmap, 512, 512, false);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (resultCode == 3680) {
                    if (intent == null) {
                        return;
                    }
                    // The error result carries the exception under the same CUTOUT_EXTRA_RESULT
                    // key used for the URI on success.
                    Exception exc = (Exception) intent.getSerializableExtra("CUTOUT_EXTRA_RESULT");
                    return;
                }
                return;
            }
            // Deletes the last camera photo when picking was cancelled
            class PickerCallback extends DefaultCallback {
                /**
                 * Only a cancelled camera pick deletes a file: the path stored under the picker's
                 * last-photo key is removed if it still exists. Gallery and documents cancels
                 * leave files alone.
                 */
                public void onCanceled(EasyImage.ImageSource source, int type) {
                    if (source == EasyImage.ImageSource.CAMERA) {
                        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(CutOutActivity.this);
                        File file = null;
                        String string = defaultSharedPreferences.getString("pl.aprilapps.easyphotopicker.last_photo", null);
                        if (string != null) {
                            File lastPhoto = new File(string);
                            if (lastPhoto.exists()) {
                                file = lastPhoto;
                            }
                        }
                        if (file != null) {
                            file.delete();
                        }
                    }
                }
            }
            PickerCallback pickerCallback = new PickerCallback();
            EasyImage.ImageSource cameraSource = EasyImage.ImageSource.CAMERA;
            EasyImage.ImageSource documentsSource = EasyImage.ImageSource.DOCUMENTS;
            // These four codes belong to the image picker. resultCode -1 is RESULT_OK; anything
            // else is treated as a cancel.
            if (requestCode == 7460 || requestCode == 7458 || requestCode == 7459 || requestCode == 7457) {
                if (resultCode != -1) {
                    // Cancel source mapping: 7457 is documents, 7458 gallery, 7459 camera, and
                    // 7460 camera when there is no returned data, documents otherwise.
                    if (requestCode == 7457) {
                        pickerCallback.onCanceled(documentsSource, EasyImage.restoreType(this));
                        return;
                    } else if (requestCode == 7458) {
                        pickerCallback.onCanceled(EasyImage.ImageSource.GALLERY, EasyImage.restoreType(this));
                        return;
                    } else if (requestCode == 7459 || intent == null || intent.getData() == null) {
                        pickerCallback.onCanceled(cameraSource, EasyImage.restoreType(this));
                        return;
                    } else {
                        pickerCallback.onCanceled(documentsSource, EasyImage.restoreType(this));
                        return;
                    }
                }
                // Success follows the same mapping: documents for 7457, the picked gallery file
                // for 7458, the camera path for 7459 or data-less 7460, documents for 7460 with
                // data.
                if (requestCode == 7457) {
                    EasyImage.onPictureReturnedFromDocuments(intent, this, pickerCallback);
                } else if (requestCode == 7458) {
                    try {
                        EasyImageFiles.pickedExistingPicture(this, intent.getData());
                        EasyImage.restoreType(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                        EasyImage.restoreType(this);
                        new Intent().putExtra("CUTOUT_EXTRA_RESULT", e);
                    }
                } else if (requestCode == 7459 || intent == null || intent.getData() == null) {
                    EasyImage.onPictureReturnedFromCamera(this, pickerCallback);
                } else {
                    EasyImage.onPictureReturnedFromDocuments(intent, this, pickerCallback);
                }
            }
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (this.nativeAd != null && !(this.nativeAd != ad || this.adContainer == null)) {
            // Any earlier registration is dropped before the views are registered again, so a
            // second load does not leave two sets of bound views.
            this.nativeAd.unregisterView();
            if (this.adChoicesContainer != null) {
                // The ad-options view is rebuilt for the current ad, and the container is emptied
                // first so only one copy sits at index 0.
                this.adOptionsView = new AdOptionsView(getApplicationContext(), this.nativeAd, this.adContainer);
                this.adChoicesContainer.removeAllViews();
                this.adChoicesContainer.addView(this.adOptionsView, 0);
            }
            NativeAd nativeAd2 = this.nativeAd;
            View view = this.adContainer;
            MediaView mediaView = (MediaView) view.findViewById(R.id.native_ad_icon);
            TextView textView = (TextView) view.findViewById(R.id.native_ad_title);
            TextView textView2 = (TextView) view.findViewById(R.id.native_ad_body);
            TextView textView3 = (TextView) view.findViewById(R.id.native_ad_sponsored_label);
            TextView textView4 = (TextView) view.findViewById(R.id.native_ad_social_context);
            Button button = (Button) view.findViewById(R.id.native_ad_call_to_action);
            // bindAdAction's result chooses the call-to-action visibility, VISIBLE when it returns
            // true and INVISIBLE otherwise, and bindAdInfo then fills the title and body.
            AppUtils.bindAdInfo(button, !AppUtils.bindAdAction(nativeAd2, textView4, button) ? View.INVISIBLE : View.VISIBLE, nativeAd2, textView, textView2);
            textView3.setText(R.string.sponsored);
            ArrayList<View> arrayList = new ArrayList<>();
            arrayList.add(mediaView);
            arrayList.add(button);
            // Only the icon media view and the call-to-action button are clickable; the title,
            // body and labels are tagged below but not registered as click targets.
            nativeAd2.registerViewForInteraction(this.adContainer, null, mediaView, arrayList);
            NativeAdBase.NativeComponentTag.tagView(mediaView, NativeAdBase.NativeComponentTag.AD_ICON);
            NativeAdBase.NativeComponentTag.tagView(textView, NativeAdBase.NativeComponentTag.AD_TITLE);
            NativeAdBase.NativeComponentTag.tagView(textView2, NativeAdBase.NativeComponentTag.AD_BODY);
            NativeAdBase.NativeComponentTag.tagView(textView4, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
            NativeAdBase.NativeComponentTag.tagView(button, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
            this.nativeAd.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        int id = view.getId();
                        if (id == R.id.native_ad_call_to_action) {
                            Log.d(CutOutActivity.TAG, "Call to action button clicked");
                        } else if (id == R.id.native_ad_media) {
                            Log.d(CutOutActivity.TAG, "Main image clicked");
                        } else {
                            Log.d(CutOutActivity.TAG, "Other ad component clicked");
                        }
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        View inflate = getLayoutInflater().inflate(R.layout.rate_us_dialog_cut, null);
        Button button = (Button) inflate.findViewById(R.id.btnExit);
        Button button2 = (Button) inflate.findViewById(R.id.btnCloseDialog);
        dialogBuilder.setView(inflate);
        androidx.appcompat.app.AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        button.setOnClickListener(new CutOutCloseListener(this, dialog));
        button2.setOnClickListener(new DismissClickListener(this, dialog));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_photo_edit);
        this.context = this;
        FirebaseAnalytics.getInstance(this);
        Bundle bundle2 = new Bundle();
        bundle2.putString("item_name", "Editing Activity");
        ((Global) getApplication()).analytics.logEvent("view_item", bundle2);
        this.opacitySeekBar = (SeekBar) findViewById(R.id.seekbarOpacity);
        this.opacitySeekBar.setProgress(0);
        // The native ad starts loading immediately with this activity as listener, so onAdLoaded
        // may run as soon as the views below are found.
        this.nativeAd = new NativeAd(getApplicationContext(), getString(R.string.facebook_id));
        this.nativeAd.setAdListener(this);
        this.nativeAd.loadAd();
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.nativeRL);
        this.adContainer = (NativeAdLayout) findViewById(R.id.native_ad_container);
        this.adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
        this.fab = (FloatingActionButton) findViewById(R.id.btn_fab);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.photoEditorView = (PhotoEditorView) findViewById(R.id.photoEditorView);
        // The default text typeface comes from the bundled asset f0.ttf; createFromAsset throws if
        // the asset is missing.
        this.typeface = Typeface.createFromAsset(this.context.getAssets(), "f0.ttf");
        PhotoEditor.Builder builder = new PhotoEditor.Builder(this, this.photoEditorView);
        builder.isTextPinchZoomable = true;
        builder.textTypeface = typeface;
        // photoEditor must be built before setBackgroundImage or any overlay call; its listener is
        // this activity, which receives the onViewAction and sticker callbacks.
        this.photoEditor = builder.build();
        this.photoEditor.listener = this;
        this.finalSaveButton = (Button) findViewById(R.id.btfinalSave);
        if (this.toolbar != null) {
            setSupportActionBar(this.toolbar);
            getSupportActionBar().setTitle(null);
            this.toolbar.setTitle("Mirror Effect");
            this.toolbar.setNavigationIcon(R.drawable.ic_back);
            this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CutOutActivity.this.onBackPressed();
                }
            });
        }
        this.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        this.drawerLayout.isDrawerOpen(android.view.Gravity.RIGHT);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        RecyclerView recyclerView = (RecyclerView) navigationView.findViewById(R.id.rvDrawer);
        // The tool drawer shows toolIcons and toolNames in a two-column grid, so both arrays are
        // read in parallel by EffectAdapter.
        this.gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(this.gridLayoutManager);
        this.effectAdapter = new EffectAdapter(this, this, this.toolIcons, this.toolNames);
        recyclerView.setAdapter(this.effectAdapter);
        this.fab.setOnClickListener(new DrawerToggleListener(this));
        this.backgroundRecyclerView = (RecyclerView) findViewById(R.id.rvBackgrounds);
        this.finalLayout = (RelativeLayout) findViewById(R.id.rlFinal);
        this.squareLayout = (LinearLayout) findViewById(R.id.llSquare);
        this.circleLayout = (LinearLayout) findViewById(R.id.llCircle);
        this.rectLayout = (LinearLayout) findViewById(R.id.llRect);
        this.coverButton = (Button) findViewById(R.id.btCover);
        this.seekbarLayout = (LinearLayout) findViewById(R.id.ll_seekbarView);
        // Each shape button marks the screen as editing and swaps the source image for
        // currentBitmap clipped to that shape; the three handlers differ only in the shape number.
        this.squareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CutOutActivity.this.isEditing = true;
                ImageView source = CutOutActivity.this.photoEditorView.getSource();
                CutOutActivity cutOutActivity = CutOutActivity.this;
                source.setImageBitmap(CutOutActivity.createShapeBitmap(cutOutActivity, cutOutActivity.currentBitmap, 1));
            }
        });
        this.circleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CutOutActivity.this.isEditing = true;
                ImageView source = CutOutActivity.this.photoEditorView.getSource();
                CutOutActivity cutOutActivity = CutOutActivity.this;
                source.setImageBitmap(CutOutActivity.createShapeBitmap(cutOutActivity, cutOutActivity.currentBitmap, 2));
            }
        });
        this.rectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CutOutActivity.this.isEditing = true;
                ImageView source = CutOutActivity.this.photoEditorView.getSource();
                CutOutActivity cutOutActivity = CutOutActivity.this;
                source.setImageBitmap(CutOutActivity.createShapeBitmap(cutOutActivity, cutOutActivity.currentBitmap, 3));
            }
        });
        this.backgroundRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.backgroundRecyclerView.setAdapter(new BackgroundAdapter(this.context, this));
        this.filterRecyclerView = (RecyclerView) findViewById(R.id.rvFilterView);
        this.filterRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.filterRecyclerView.setAdapter(this.filterAdapter);
        this.shapesLayout = (LinearLayout) findViewById(R.id.llShapes);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        if (this.toolbar != null) {
            setSupportActionBar(this.toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setElevation(0.0f);
        }
        this.fadingEdgeLayout = (FadingEdgeLayout) findViewById(R.id.fading_edge_layout);
        SeekBar fadeSizeBar = (SeekBar) findViewById(R.id.sb_size);
        this.cursorOffsetLayout = (LinearLayout) findViewById(R.id.llcursorOffset);
        this.fadeEdgesLayout = (LinearLayout) findViewById(R.id.llfadeEdges);
        this.zoomLayout = (LinearLayout) findViewById(R.id.llzoomFunc);
        this.offsetSeekbarLayout = (LinearLayout) findViewById(R.id.ll_offsetSeekbar);
        final Button button = (Button) findViewById(R.id.autoCropButton);
        new PropertiesDialogFragment();
        this.emojiDialog = new EmojiDialogFragment();
        this.shapeController = new ShapeController();
        this.stickerController = new StickerSheetFragment();
        this.stickerController.listener = this;
        this.shapeController.listener = this;
        this.emojiDialog.listener = this;
        this.goBackButton = (ImageView) findViewById(R.id.goBackbtn);
        this.gestureViewLayout = (RelativeLayout) findViewById(R.id.rlGestureView);
        this.drawViewLayout = (FrameLayout) findViewById(R.id.drawViewLayout);
        this.drawViewLayout.setBackgroundColor(Color.TRANSPARENT);
        SeekBar strokeBar = (SeekBar) findViewById(R.id.strokeBar);
        // Stroke bar runs 0 to 150 and starts at 50; the draw view receives the width only on
        // release, and once here at start.
        strokeBar.setMax(150);
        strokeBar.setProgress(50);
        final SeekBar offsetBar = (SeekBar) findViewById(R.id.offsetBar);
        // Offset bar runs 0 to 300 and starts at 50. AppConfig.touchOffset is written only on
        // release, so the initial 50 is not stored until the user lets go of the bar.
        offsetBar.setMax(300);
        offsetBar.setProgress(50);
        this.gestureView = (GestureView) findViewById(R.id.gestureView);
        this.drawView = (DrawView) findViewById(R.id.drawView);
        // The draw view and its frame both get a drawing cache and a hardware layer.
        this.drawView.setDrawingCacheEnabled(true);
        this.drawView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        this.drawView.setStrokeWidth(strokeBar.getProgress());
        this.drawViewLayout.setDrawingCacheEnabled(true);
        this.drawViewLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        fadeSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress to a fade size in dp: f = progress / 100, size = f * 400 dp,
                // converted to pixels. Progress 50 gives 200 dp, which is 400 px on a display with
                // density 2.
                float f = ((float) progress) / 100.0f;
                FadingEdgeLayout fadingEdgeLayout = CutOutActivity.this.fadingEdgeLayout;
                int applyDimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) ((int) (f * 400.0f)), CutOutActivity.this.getResources().getDisplayMetrics());
                // Each edge is updated and flagged dirty only when its size changes; the layout is
                // invalidated when any dirty bit is set.
                if (fadingEdgeLayout.gradientSizeTop != applyDimension) {
                    fadingEdgeLayout.gradientSizeTop = applyDimension;
                    fadingEdgeLayout.gradientDirtyFlags |= FadingEdgeLayout.DIRTY_FLAG_TOP;
                }
                if (fadingEdgeLayout.gradientSizeLeft != applyDimension) {
                    fadingEdgeLayout.gradientSizeLeft = applyDimension;
                    fadingEdgeLayout.gradientDirtyFlags |= FadingEdgeLayout.DIRTY_FLAG_LEFT;
                }
                if (fadingEdgeLayout.gradientSizeBottom != applyDimension) {
                    fadingEdgeLayout.gradientSizeBottom = applyDimension;
                    fadingEdgeLayout.gradientDirtyFlags |= FadingEdgeLayout.DIRTY_FLAG_BOTTOM;
                }
                if (fadingEdgeLayout.gradientSizeRight != applyDimension) {
                    fadingEdgeLayout.gradientSizeRight = applyDimension;
                    fadingEdgeLayout.gradientDirtyFlags |= FadingEdgeLayout.DIRTY_FLAG_RIGHT;
                }
                if (fadingEdgeLayout.gradientDirtyFlags != 0) {
                    fadingEdgeLayout.invalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // setProgress calls the listener only if the value changes, so this pushes a size of 0 to
        // all edges only when the bar did not already read 0.
        fadeSizeBar.setProgress(0);
        strokeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                CutOutActivity.this.drawView.setStrokeWidth(seekBar.getProgress());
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
                AppConfig.touchOffset = offsetBar.getProgress();
            }
        });
        this.loadingModal = (FrameLayout) findViewById(R.id.loadingModal);
        this.loadingModal.setVisibility(View.INVISIBLE);
        // The draw view receives the loading overlay, which starts invisible here.
        this.drawView.setLoadingModal(this.loadingModal);
        this.goBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CutOutActivity.this.onBackPressed();
            }
        });
        // Undo and redo start disabled and are handed to the draw view, which holds the references
        // that can re-enable them.
        ImageView undoButton = (ImageView) findViewById(R.id.undo);
        undoButton.setEnabled(false);
        undoButton.setOnClickListener(new UndoClickListener(this));
        ImageView redoButton = (ImageView) findViewById(R.id.redo);
        redoButton.setEnabled(false);
        redoButton.setOnClickListener(new RedoClickListener(this));
        this.drawView.undoButton = undoButton;
        this.drawView.redoButton = redoButton;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        this.doneButton = (ImageView) findViewById(R.id.done);
        this.saveTextView = (TextView) findViewById(R.id.tvSave);
        this.doneButton.setVisibility(View.GONE);
        this.doneButton.setOnClickListener(new ResetViewsListener(this));
        // startCropFlow may launch the cropper. setupClearModes then puts the draw view in
        // manual-clear mode, and setAction(null) right after leaves it with no action until a mode
        // button is pressed.
        Boolean enabledFlag = AppConfig.enabled;
        startCropFlow();
        setupClearModes();
        this.drawView.setAction(null);
        this.opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                BitmapDrawable bitmapDrawable;
                // Blur radius is progress / 15. Trace: 0 to 14 gives 0 and restores the unblurred
                // background, 15 gives 1, 30 gives 2, and 375 to 389 give 25. From 390 up the
                // radius exceeds 25, which ScriptIntrinsicBlur does not accept, so it is only
                // logged.
                int actualRadius = progress / 15;
                // Without a background there is nothing to blur; the toast returns early, and
                // hasChanges and the draw view are left untouched.
                if (CutOutActivity.this.backgroundBitmap == null) {
                    Toast.makeText(CutOutActivity.this.context, "Add Background", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (actualRadius >= 1 && actualRadius <= 25) {
                    // The blur runs on a copy scaled to 10% in each dimension, e.g. 1000 x 800
                    // becomes 100 x 80. The FIT_XY scale type set in applyBackgroundImage
                    // stretches it back to the view, so each radius step looks ten times wider.
                    Bitmap createScaledBitmap = Bitmap.createScaledBitmap(CutOutActivity.this.backgroundBitmap, Math.round(CutOutActivity.this.backgroundBitmap.getWidth() * 0.1f), Math.round(CutOutActivity.this.backgroundBitmap.getHeight() * 0.1f), false);
                    Bitmap createBitmap = Bitmap.createBitmap(createScaledBitmap);
                    RenderScript renderScript = RenderScript.create(CutOutActivity.this.context);
                    ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
                    Allocation inputAllocation = Allocation.createFromBitmap(renderScript, createScaledBitmap);
                    Allocation outputAllocation = Allocation.createFromBitmap(renderScript, createBitmap);
                    blurScript.setRadius((float) actualRadius);
                    blurScript.setInput(inputAllocation);
                    blurScript.forEach(outputAllocation);
                    outputAllocation.copyTo(createBitmap);
                    // Destroying the context releases the script and allocations made from it.
                    renderScript.destroy();
                    ImageView source2 = CutOutActivity.this.photoEditorView.getSource();
                    bitmapDrawable = new BitmapDrawable(CutOutActivity.this.getResources(), createBitmap);
                    source2.setImageDrawable(bitmapDrawable);
                } else if (actualRadius != 0) {
                    Log.e("BLUR", "actualRadius invalid: " + actualRadius);
                } else {
                    ImageView source = CutOutActivity.this.photoEditorView.getSource();
                    bitmapDrawable = new BitmapDrawable(CutOutActivity.this.getResources(), CutOutActivity.this.backgroundBitmap);
                    source.setImageDrawable(bitmapDrawable);
                }
                // Any accepted bar change, including an out-of-range radius, marks the picture as
                // changed and resets the draw view.
                CutOutActivity.this.hasChanges = Boolean.TRUE;
                CutOutActivity.this.drawView.reset();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.saveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    AdCounterPrefs adCounterPrefs = AdCounterPrefs.from(CutOutActivity.this.context);
                    Boolean enabledFlag = AppConfig.enabled;
                    // On a qualifying press with an interstitial shown, the panel switch is
                    // deferred into the callback's onAdClosed(). Otherwise the same steps run right away.
                    // The three copies must stay identical.
                    if (CutOutActivity.this.checkAdInterval(adCounterPrefs.prefs.getInt("count", 0))) {
                        if (Global.getInstance().showInterstitialAd()) {
                            Global.getInstance().interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    // The listener is cleared and the ad and request dropped
                                    // before a new interstitial is loaded, so this callback cannot
                                    // run again for the next ad.
                                    Global.getInstance().interstitialAd.setAdListener(null);
                                    Global.getInstance().interstitialAd = null;
                                    Global.getInstance().adRequest = null;
                                    Global.getInstance().loadInterstitialAd();
                                    CutOutActivity.this.drawView.setAction(null);
                                    CutOutActivity.this.photoEditorView.setVisibility(View.VISIBLE);
                                    CutOutActivity.this.offsetSeekbarLayout.setVisibility(View.GONE);
                                    CutOutActivity.this.zoomLayout.setVisibility(View.GONE);
                                    CutOutActivity.this.fadeEdgesLayout.setVisibility(View.GONE);
                                    CutOutActivity.this.backgroundRecyclerView.setVisibility(View.GONE);
                                    if (!CutOutActivity.this.isEditing) {
                                        CutOutActivity.this.photoEditor.clearHelperBox();
                                        // clearHelperBox runs before the snapshot, so what it
                                        // removes is absent from the image. The snapshot then
                                        // replaces the overlays, because clearAllViews runs only
                                        // when the capture succeeded.
                                        AppConfig.editedBitmap = CutOutActivity.this.getBitmapFromView(finalLayout);
                                        if (AppConfig.editedBitmap != null) {
                                            CutOutActivity.this.photoEditor.clearAllViews();
                                            CutOutActivity.this.photoEditorView.getSource().setImageBitmap(AppConfig.editedBitmap);
                                        }
                                    }
                                    // Always ends on the filter list with the final save button
                                    // shown, whether or not the snapshot step ran.
                                    CutOutActivity.this.showFilterView(true);
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    // A failed load takes the same path as a closed ad, so the
                                    // panel switch still happens when no ad appears.
                                    onAdClosed();
                                }

                                @Override
                                public void onAdOpened() {

                                }
                            });
                            return;
                        } else {
                            CutOutActivity.this.drawView.setAction(null);
                            CutOutActivity.this.photoEditorView.setVisibility(View.VISIBLE);
                            CutOutActivity.this.offsetSeekbarLayout.setVisibility(View.GONE);
                            CutOutActivity.this.zoomLayout.setVisibility(View.GONE);
                            CutOutActivity.this.fadeEdgesLayout.setVisibility(View.GONE);
                            CutOutActivity.this.backgroundRecyclerView.setVisibility(View.GONE);
                            if (!CutOutActivity.this.isEditing) {
                                CutOutActivity.this.photoEditor.clearHelperBox();
                                AppConfig.editedBitmap = CutOutActivity.this.getBitmapFromView(finalLayout);
                                if (AppConfig.editedBitmap != null) {
                                    CutOutActivity.this.photoEditor.clearAllViews();
                                    CutOutActivity.this.photoEditorView.getSource().setImageBitmap(AppConfig.editedBitmap);
                                }
                            }
                            CutOutActivity.this.showFilterView(true);
                        }
                    } else {
                        CutOutActivity.this.drawView.setAction(null);
                        CutOutActivity.this.photoEditorView.setVisibility(View.VISIBLE);
                        CutOutActivity.this.offsetSeekbarLayout.setVisibility(View.GONE);
                        CutOutActivity.this.zoomLayout.setVisibility(View.GONE);
                        CutOutActivity.this.fadeEdgesLayout.setVisibility(View.GONE);
                        CutOutActivity.this.backgroundRecyclerView.setVisibility(View.GONE);
                        if (!CutOutActivity.this.isEditing) {
                            CutOutActivity.this.photoEditor.clearHelperBox();
                            AppConfig.editedBitmap = CutOutActivity.this.getBitmapFromView(finalLayout);
                            if (AppConfig.editedBitmap != null) {
                                CutOutActivity.this.photoEditor.clearAllViews();
                                CutOutActivity.this.photoEditorView.getSource().setImageBitmap(AppConfig.editedBitmap);
                            }
                        }
                        CutOutActivity.this.showFilterView(true);
                    }
                } catch (NullPointerException e) {
                    e.getStackTrace();
                }
            }
        });
        this.finalSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    AdCounterPrefs adCounterPrefs = AdCounterPrefs.from(CutOutActivity.this.context);
                    Boolean enabledFlag = AppConfig.enabled;
                    // Stored counts are never negative here, so this normally tries an
                    // interstitial on every final save. The save then runs from the callback's onAdClosed()
                    // or, with no ad shown, immediately.
                    if (!CutOutActivity.this.checkAdIntervalZero(adCounterPrefs.prefs.getInt("count", 0))) {
                        CutOutActivity.this.saveImageToStorage();
                    } else if (Global.getInstance().showInterstitialAd()) {
                        // While the interstitial is showing, nothing is saved; the save starts
                        // only when the ad is closed or fails to load.
                        Global.getInstance().interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                Global.getInstance().interstitialAd.setAdListener(null);
                                Global.getInstance().interstitialAd = null;
                                Global.getInstance().adRequest = null;
                                Global.getInstance().loadInterstitialAd();
                                CutOutActivity.this.saveImageToStorage();
                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                onAdClosed();
                            }

                            @Override
                            public void onAdOpened() {

                            }
                        });
                    } else {
                        CutOutActivity.this.saveImageToStorage();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    // A NullPointerException raised while checking the counter, showing the ad or
                    // saving ends in this toast.
                    Toast.makeText(CutOutActivity.this.context, "Failed to save Image", Toast.LENGTH_SHORT).show();
                }
            }
        });
        this.resetButton = (ImageView) findViewById(R.id.ivReset);
        this.resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset restores AppConfig.workingBitmap as the overlay without reloading the draw
                // view. It then replays the done button so its listener runs again.
                CutOutActivity.this.drawView.reset();
                CutOutActivity cutOutActivity = CutOutActivity.this;
                cutOutActivity.setBackgroundImage(AppConfig.workingBitmap, false);
                CutOutActivity.this.doneButton.performClick();
            }
        });
        if (AppConfig.workingBitmap != null) {
            this.isEditing = true;
            this.photoEditorView.getSource().setBackground(CheckerboardDrawable.create());
            setBackgroundImage(AppConfig.workingBitmap, true);
            this.doneButton.performClick();
        }
    }

    /**
     * With showSave the drawer is locked closed, the floating button hidden, and the final save
     * button replaces the save text. In every case the editing flags are cleared, brush drawing
     * ends, tool panels are hidden, and only the filter list is shown.
     */
    public void showFilterView(boolean showSave) {
        if (showSave) {
            this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            this.fab.hide();
            this.finalSaveButton.setVisibility(View.VISIBLE);
            this.seekbarLayout.setVisibility(View.GONE);
            this.saveTextView.setVisibility(View.GONE);
        }
        this.isEditing = false;
        this.isFilterMode = false;
        this.photoEditor.setBrushDrawingMode(false);
        this.cursorOffsetLayout.setVisibility(View.GONE);
        this.fadeEdgesLayout.setVisibility(View.GONE);
        this.zoomLayout.setVisibility(View.GONE);
        this.offsetSeekbarLayout.setVisibility(View.GONE);
        this.shapesLayout.setVisibility(View.GONE);
        this.filterRecyclerView.setVisibility(View.VISIBLE);
        this.backgroundRecyclerView.setVisibility(View.GONE);
    }

    /**
     * When not in filter mode, the done button is replayed first so its listener settles the
     * panels. The overlays are then rebuilt with AppConfig.workingBitmap as layer 0 before the
     * text dialog opens; confirming adds a new text view in the chosen colour and typeface.
     */
    public void showTextFontPicker() {
        if (!this.isFilterMode) {
            this.doneButton.performClick();
        }
        this.photoEditor.resetViews();
        this.photoEditor.addImage(0, AppConfig.workingBitmap, true);
        this.isEditing = false;
        this.offsetSeekbarLayout.setVisibility(View.GONE);
        this.filterRecyclerView.setVisibility(View.GONE);
        this.shapesLayout.setVisibility(View.GONE);
        this.backgroundRecyclerView.setVisibility(View.GONE);
        AddTextDialogFragment.show(this).listener = new AddTextDialogFragment.AddTextListener() {
            @Override
            public void onTextAdded(String text, int color, Typeface typeface) {
                CutOutActivity.this.typeface = typeface;
                TextStyleBuilder styleBuilder = new TextStyleBuilder();
                styleBuilder.attributes.put(TextStyleBuilder.TextAttribute.COLOR, color);
                styleBuilder.attributes.put(TextStyleBuilder.TextAttribute.FONT_FAMILY, typeface);
                CutOutActivity.this.photoEditor.addText(text, styleBuilder);
            }
        };
    }

    public final void disableTouchGestures() {
        // Turns off pan, zoom and double-tap on the gesture view; setupClearModes calls this each
        // time it resets the mode buttons.
        this.gestureView.getController().getSettings().setPanEnabled(false).setZoomEnabled(false).setDoubleTapEnabled(false);
    }

    /**
     * If isEditing is false, finalLayout is first flattened into editedBitmap and shown as the
     * source. After that come launching the preview, capturing exportBitmap, logging and closing
     * the crop screen, then writing a PNG through photoEditor.
     */
    public void saveImageToStorage() {
        if (!this.isEditing) {
            try {
                AppConfig.editedBitmap = getBitmapFromView(this.finalLayout);
                if (AppConfig.editedBitmap != null) {
                    this.photoEditorView.getSource().setImageBitmap(AppConfig.editedBitmap);
                }
            } catch (NullPointerException e) {
                e.getMessage();
            }
        }
        // startActivity only queues the launch. PreviewActivity is created after this method
        // returns to the main loop, so exportBitmap is already set when it starts. This holds only
        // while the assignment stays on the main thread inside this method.
        startActivity(new Intent(this.context, PreviewActivity.class));
        AppConfig.exportBitmap = getBitmapFromView(this.finalLayout);
        Bundle bundle = new Bundle();
        bundle.putString("item_name", "On Save Image");
        ((Global) getApplication()).analytics.logEvent("view_item", bundle);
        // The crop screen is finished when it is still there; a destroyed one has cleared instance.
        if (InitialCropActivity.instance != null) {
            InitialCropActivity.instance.finish();
        }
        // The SuperPhotoEditor folder in external storage is created when missing; a failure is
        // only logged, and the file step below then fails into the catch.
        File file = new File(Environment.getExternalStorageDirectory(), "SuperPhotoEditor");
        if (!file.exists() && !file.mkdirs()) {
            Log.d("App", "failed to create directory");
        }
        // Name is the current time in milliseconds plus .png, so two saves in the same millisecond
        // would share a name.
        File file2 = new File(Environment.getExternalStorageDirectory() + "/SuperPhotoEditor" + File.separator + System.currentTimeMillis() + ".png");
        try {
            file2.createNewFile();
            // Saving clears overlay helper views and keeps transparency; CutOutSaveCallback
            // receives the target file and handles the outcome.
            DisplayOptions.DisplayOptionsBuilder displayOptionsBuilder = new DisplayOptions.DisplayOptionsBuilder();
            displayOptionsBuilder.clearViewsEnabled = true;
            displayOptionsBuilder.transparencyEnabled = true;
            DisplayOptions displayOptions = displayOptionsBuilder.build();
            this.photoEditor.saveAsFile(file2.getAbsolutePath(), displayOptions, new CutOutSaveCallback(this, file2));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this.context, "Failed to save Image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Scales a copy of the path so its bounds fit the width by height box, centred with aspect
     * ratio kept. Trace: a 24 x 24 path into 200 x 100 scales by 100/24 and spans x 50 to 150, y 0
     * to 100. The input path is not changed.
     */
    public static Path fitPathToRect(Path path, float width, float height) {
        RectF rectF2 = new RectF(0, 0, width, height);
        Path path2 = new Path(path);
        RectF rectF = new RectF();
        path2.computeBounds(rectF, true);
        Matrix matrix = new Matrix();
        matrix.setRectToRect(rectF, rectF2, Matrix.ScaleToFit.CENTER);
        path2.transform(matrix);
        return path2;
    }

    @Override
    public void onPositionChanged(int position) {
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        setBackgroundImage(bitmap, false);
    }

    @Override
    public void onEmojiSelected(String emoji) {
        this.photoEditor.addEmoji(emoji);
    }

    @Override
    public void onStickerPressed(ToolType toolType) {
    }

    @Override
    public void onSizeChanged(int size) {
        this.photoEditor.setBrushSize(size);
    }

    @Override
    public void onStickerSelected(Bitmap bitmap) {
    }

    @Override
    public void onStickerReleased(ToolType toolType) {
    }

    @Override
    public void onStickerMoved(ToolType toolType, int count) {
    }

    @Override
    public void onBlurBackgroundSelected(Bitmap bitmap) {
        // Passes 1 as the first argument, where setBackgroundImage passes 0, and false as the
        // last.
        this.photoEditor.addImage(1, bitmap, false);
    }

    @Override
    public void onStickerLongPressed(ToolType toolType, int count) {
    }

    @Override
    public void onOpacityChanged(int opacity) {
        this.photoEditor.setOpacity(opacity);
    }

    @Override
    public void onFilterSelected(FilterType filterType) {
        Bundle bundle = new Bundle();
        bundle.putString("item_name", "On Filter Click");
        ((Global) getApplication()).analytics.logEvent("view_item", bundle);
        this.photoEditorView.setFilterEffect(filterType);
        this.isEditing = true;
        this.isFilterMode = true;
    }

    @Override
    public void onAdClicked(Ad ad) {
        Toast.makeText(getApplicationContext(), "Ad Clicked", Toast.LENGTH_SHORT).show();
    }

    /**
     * Wired as the click handler of the four edge switches. Each case updates one flag and passes
     * all four to the fading layout; any other view id does nothing.
     */
    public void onClickedSwitch(View view) {
        CompoundButton compoundButton = (SwitchCompat) view;
        switch (compoundButton.getId()) {
            case R.id.sw_bottom:
                this.fadeBottom = compoundButton.isChecked();
                this.fadingEdgeLayout.setFadeEdges(this.fadeTop, this.fadeLeft, this.fadeBottom, this.fadeRight);
                return;
            case R.id.sw_left:
                this.fadeLeft = compoundButton.isChecked();
                this.fadingEdgeLayout.setFadeEdges(this.fadeTop, this.fadeLeft, this.fadeBottom, this.fadeRight);
                return;
            case R.id.sw_right:
                this.fadeRight = compoundButton.isChecked();
                this.fadingEdgeLayout.setFadeEdges(this.fadeTop, this.fadeLeft, this.fadeBottom, this.fadeRight);
                return;
            case R.id.sw_top:
                this.fadeTop = compoundButton.isChecked();
                this.fadingEdgeLayout.setFadeEdges(this.fadeTop, this.fadeLeft, this.fadeBottom, this.fadeRight);
                return;
            default:
                return;
        }
    }

    @Override
    public void onDestroy() {
        NativeAd nativeAd2 = this.nativeAd;
        if (nativeAd2 != null) {
            nativeAd2.unregisterView();
            this.nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d(TAG, "onLoggingImpression");
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        // Media events for any ad other than the one loaded by this screen are ignored.
        if (this.nativeAd == ad) {
            Log.d(TAG, "onMediaDownloaded");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home item is consumed without action; the toolbar's navigation click handles back
        // instead.
        if (menuItem.getItemId() == android.R.id.home) {
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCropFlow();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * currentBitmap always follows the argument. With initial set, the draw view gets
     * AppConfig.workingBitmap rather than the argument, and the source shows the cb drawable.
     * Overlays are reset before the bitmap is added as layer 0.
     */
    public final void setBackgroundImage(Bitmap bitmap, boolean initial) {
        // The overlays are reset before the new layer 0 is added, so any earlier text, emoji or
        // sticker is removed.
        this.currentBitmap = bitmap;
        if (initial) {
            this.drawView.setBitmap(AppConfig.workingBitmap);
            this.photoEditorView.getSource().setImageDrawable(getResources().getDrawable(R.drawable.cb));
        }
        this.photoEditor.resetViews();
        this.photoEditor.addImage(0, bitmap, true);
    }

    public Bitmap getBitmapFromView(View view) {
        // The bitmap matches the view's current size; before layout, a width or height of 0 makes
        // createBitmap throw IllegalArgumentException.
        Bitmap createBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(createBitmap));
        return createBitmap;
    }

    public final void setupClearModes() {
        final ImageView autoClearButton = (ImageView) findViewById(R.id.auto_clear_button);
        final ImageView manualClearButton = (ImageView) findViewById(R.id.manual_clear_button);
        final ImageView zoomButton = (ImageView) findViewById(R.id.zoom_button);
        // Resets all three mode buttons, then activates manual clear and sets the draw view to
        // MANUAL_CLEAR, so every call leaves manual mode active with gestures off. Each listener
        // gets the other two buttons so it can switch their activated state.
        manualClearButton.setActivated(false);
        autoClearButton.setActivated(false);
        autoClearButton.setOnClickListener(new AutoClearModeListener(this, autoClearButton, manualClearButton, zoomButton));
        manualClearButton.setActivated(true);
        this.drawView.setAction(DrawView.ActionMode.MANUAL_CLEAR);
        manualClearButton.setOnClickListener(new ManualModeListener(this, manualClearButton, autoClearButton, zoomButton));
        zoomButton.setActivated(false);
        disableTouchGestures();
        zoomButton.setOnClickListener(new ZoomModeClickListener(this, zoomButton, manualClearButton, autoClearButton));
    }

    public void showCutoutPanel() {
        // Switches to the cut-out tools: the draw view and gesture area are shown while the editor
        // view is hidden. Clear modes are reset to manual, and the offset controls replace the
        // opacity bar.
        this.isEditing = false;
        this.gestureViewLayout.setVisibility(View.VISIBLE);
        this.isFilterMode = false;
        setupClearModes();
        this.drawView.setVisibility(View.VISIBLE);
        this.photoEditorView.setVisibility(View.GONE);
        this.cursorOffsetLayout.setVisibility(View.VISIBLE);
        this.fadeEdgesLayout.setVisibility(View.GONE);
        this.zoomLayout.setVisibility(View.GONE);
        this.offsetSeekbarLayout.setVisibility(View.VISIBLE);
        this.seekbarLayout.setVisibility(View.GONE);
    }

    /**
     * A non-null bitmap becomes the unblurred background, is stretched with FIT_XY and resets the
     * draw view. A null bitmap only makes the draw frame transparent and keeps the earlier
     * background and hasBackground value.
     */
    public void applyBackgroundImage(Bitmap bitmap) {
        if (bitmap != null) {
            this.backgroundBitmap = bitmap;
            this.photoEditorView.getSource().setScaleType(ImageView.ScaleType.FIT_XY);
            this.hasBackground = Boolean.TRUE;
            this.drawView.reset();
            this.photoEditorView.getSource().setImageDrawable(new BitmapDrawable(this.backgroundBitmap));
            return;
        }
        this.drawViewLayout.setBackgroundColor(Color.TRANSPARENT);
    }
}
