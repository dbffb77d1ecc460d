/*
 * Edits a bitmap received through intent extras and saves the result as a PNG on external storage.
 * onCreate decodes the "Bitmap" extra as the base source image and the "image" extra into
 * originalBitmap, binds the views, dialog fragments and recycler adapters to this activity as
 * their listener, then builds the PhotoEditor, and onStart overlays originalBitmap once. Tool,
 * dialog and filter callbacks pass the user's choices on to the editor. Saving first goes through
 * a persisted counter that may defer the save until an interstitial ad closes. Both save paths go
 * through a storage-permission check, and lockRequested tells onPermissionResult which one to
 * resume.
 */
package com.torvoria.io.autobackgroundchnager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import app.base.BaseActivity;
import app.ui.AddTextDialogFragment;
import app.ui.prefs.AdCounterPrefs;
import app.ui.BrushDrawingView;
import app.ui.CollageActionListener;
import app.ui.CollageCloseListener;
import app.ui.CloseDialogClickListener;
import app.ui.DisplayOptions;
import app.ui.EmojiDialogFragment;
import app.ui.FilterType;
import app.ui.ImageLockCallback;
import app.ui.PhotoEditor;
import app.ui.PropertiesDialogFragment;
import app.ui.StickerEventListener;
import app.ui.StickerFragment;
import app.ui.StickerSheetFragment;
import app.ui.ToolType;
import app.ui.filter.FilterAdapter;
import app.ui.filter.FilterListener;
import app.ui.config.AppConfig;
import app.ui.tools.ToolAction;
import app.ui.tools.ToolsAdapter;
import app.ui.text.TextStyleBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.io.IOException;

/**
 * One instance serves as the listener for every dialog fragment, both adapters, the editor and the
 * interstitial ad, so all their callbacks land in the methods below and share these fields.
 */
public class MainAvtivityCollage extends BaseActivity implements View.OnClickListener,
        PropertiesDialogFragment.PropertiesListener, EmojiDialogFragment.EmojiSelectListener,
        StickerFragment.ImageSelectListener, StickerSheetFragment.StickerSelectListener, ToolsAdapter.ToolListener, FilterListener, StickerEventListener, InterstitialAdListener {
    public PhotoEditorView photoEditorView;
    public PhotoEditor editor;
    /**
     * intentBitmap comes from the "Bitmap" extra and becomes the base source image, while
     * originalBitmap comes from the "image" extra and is added on top of it. Either stays null
     * when its extra is absent, because the decode throws and the exception is caught.
     */
    public Bitmap originalBitmap, intentBitmap;
    public RecyclerView toolsRecycler, filterRecycler;
    public Typeface typeface;
    public RelativeLayout editorLayout;
    public LinearLayout bottomLayout;
    public PropertiesDialogFragment brushFragment;
    public EmojiDialogFragment emojiFragment;
    /**
     * Layer index that addImage gets for originalBitmap; images picked in the sticker fragment use
     * index 1 instead.
     */
    public static final int defaultIndex = 0;
    /**
     * True while the filter strip has replaced the tools strip; onBackPressed checks it and closes
     * the strip instead of leaving the screen.
     */
    public boolean filterVisible;
    public ImageView undoImage, redoImage, saveImage;
    /**
     * Both adapters are built at field initialisation with this activity as context and as
     * callback target, so they exist before onCreate attaches them to the recyclers.
     */
    public FilterAdapter filterAdapter = new FilterAdapter(this, this);

    public ToolsAdapter toolsAdapter = new ToolsAdapter(this, this);

    public StickerFragment stickerFragment;
    public StickerSheetFragment backgroundFragment;
    public Button testButton;
    public TextView backgroundText, galleryText;

    public LinearLayout backgroundLayout, galleryLayout;
    public Button saveButton;

    public Context context;
    /**
     * Counts onStart calls that added the overlay; it stops originalBitmap from being added again
     * each time the activity returns to the foreground.
     */
    public int startCount = 0;
    /** Whether lockImage, not saveImageFile, asked for the storage permission last. */
    public boolean lockRequested;

    // Saves the current edit to the root of external storage, reporting through ImageLockCallback.
    public static void lockImage(MainAvtivityCollage collage) {
        // Set before the permission check, so that a grant arriving later through
        // onPermissionResult re-enters lockImage and not saveImageFile.
        collage.lockRequested = true;
        // When this returns false nothing is written now, and a later grant re-enters through
        // onPermissionResult.
        if (collage.checkOrRequestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            collage.showProgress("Locking...");
            // The file goes straight under the external storage root and is named from the current
            // time in milliseconds plus ".png".
            File file = new File(Environment.getExternalStorageDirectory() + File.separator + System.currentTimeMillis()
                    + ".png");
            try {
                // The empty file is created before the editor writes to its path; an IOException
                // here closes the progress dialog and shows the exception message.
                file.createNewFile();
                // Same export options as saveImageFile, so locking and saving render the edit the
                // same way.
                DisplayOptions.DisplayOptionsBuilder optionsBuilder = new DisplayOptions.DisplayOptionsBuilder();
                optionsBuilder.clearViewsEnabled = true;
                optionsBuilder.transparencyEnabled = true;
                DisplayOptions options = optionsBuilder.build();
                // The result goes to ImageLockCallback rather than back here, so on success this
                // method never dismisses the progress dialog it opened.
                collage.editor.saveAsFile(file.getAbsolutePath(), options, new ImageLockCallback(collage));
            } catch (IOException e) {
                e.printStackTrace();
                collage.dismissProgress();
                collage.showMessage(e.getMessage());
            }
        }
    }

    // Counts saves; every fourth one resets the counter and allows an ad.
    public final boolean shouldShowAd(int adCount) {
        Log.e("AdCount", adCount + "");
        // Trace from a stored value of 0: calls write 1, 2 and 3 and return false; the next call
        // receives 3, writes 0 and returns true. Any value of 3 or more also resets to 0.
        if (adCount >= 3) {
            AdCounterPrefs adCounterPrefs = AdCounterPrefs.from(context);
            Boolean adsEnabled = AppConfig.enabled;
            // The "count" key written here is the one onClick reads before calling this method, so
            // reading and rewriting the counter form one step per save tap.
            adCounterPrefs.editor.putInt("count", 0);
            adCounterPrefs.editor.commit();
            return true;
        } else {
            AdCounterPrefs adCounterPrefs = AdCounterPrefs.from(context);
            Boolean adsEnabled = AppConfig.enabled;
            adCounterPrefs.editor.putInt("count", adCount + 1);
            adCounterPrefs.editor.commit();
            return false;
        }
    }


    /**
     * Setup order matters: the views are bound first, the extras are decoded into them, then the
     * fragments and adapters get their listeners, and only then is the editor built on top of
     * photoEditorView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = MainAvtivityCollage.this;
        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Collage Activity");
        ((Global) getApplication()).analytics.logEvent("view_item", bundle);
        photoEditorView = findViewById(R.id.photoEditorView);
        toolsRecycler = findViewById(R.id.rvConstraintTools);
        filterRecycler = findViewById(R.id.rvFilterView);
        editorLayout = findViewById(R.id.llEditor);
        bottomLayout = findViewById(R.id.llBottom);

        try {
            // A missing extra gives a null array, and bytes.length then throws inside the try, so
            // the source keeps whatever drawable the layout gave it.
            byte[] bytes = getIntent().getByteArrayExtra("Bitmap");
            intentBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            photoEditorView.getSource().setImageBitmap(intentBitmap);
        } catch (Exception e) {
            System.out.println("Error " + e.getMessage());
        }
        try {
            // Only decoded here; the bitmap is not added to the editor until onStart, after the
            // editor has been built.
            byte[] bytes = getIntent().getByteArrayExtra("image");
            originalBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception ex) {
            System.out.println("Error " + ex.getMessage());
        }
        backgroundText = findViewById(R.id.backgroundtxt);
        backgroundLayout = findViewById(R.id.background_img);

        galleryText = findViewById(R.id.gallerytxt);
        galleryLayout = findViewById(R.id.gallery_img);


        // Background and gallery pickers are hidden and get no click listener, so their cases in
        // onClick are never reached.
        backgroundText.setVisibility(View.INVISIBLE);
        backgroundLayout.setVisibility(View.INVISIBLE);
        galleryLayout.setVisibility(View.INVISIBLE);
        galleryText.setVisibility(View.INVISIBLE);
        undoImage = findViewById(R.id.imgUndo);
        undoImage.setOnClickListener(this);
        redoImage = findViewById(R.id.imgRedo);
        redoImage.setOnClickListener(this);
        saveImage = findViewById(R.id.imgSave);
        saveImage.setOnClickListener(this);
        ImageView closeImage = findViewById(R.id.imgClose);
        closeImage.setOnClickListener(this);

        testButton = findViewById(R.id.testbtn);
        saveButton = findViewById(R.id.saveButton);
        // The save button is handled by CollageActionListener and not by this activity's onClick.
        saveButton.setOnClickListener(new CollageActionListener(this));
        testButton.setOnClickListener(this);
        // Runs the testbtn case of onClick straight away, which shows the tools strip and the undo
        // and redo icons and hides the test button.
        testButton.performClick();
        brushFragment = new PropertiesDialogFragment();
        emojiFragment = new EmojiDialogFragment();
        stickerFragment = new StickerFragment();
        backgroundFragment = new StickerSheetFragment();
        // Listeners are assigned before any fragment is shown, so selections made in the dialogs
        // reach the callbacks below.
        backgroundFragment.listener = this;
        stickerFragment.listener = this;
        emojiFragment.listener = this;
        brushFragment.listener = this;

        LinearLayoutManager llmTools = new LinearLayoutManager(MainAvtivityCollage.this, LinearLayoutManager.HORIZONTAL, false);
        toolsRecycler.setLayoutManager(llmTools);
        toolsRecycler.setAdapter(toolsAdapter);

        LinearLayoutManager llmFilters = new LinearLayoutManager(MainAvtivityCollage.this, LinearLayoutManager.HORIZONTAL, false);
        filterRecycler.setLayoutManager(llmFilters);
        filterRecycler.setAdapter(filterAdapter);
        // Default text typeface loaded from assets; it is replaced by whatever font the text
        // dialog returns last, and onViewAction passes it back into the dialog.
        typeface = Typeface.createFromAsset(context.getAssets(), "f0.ttf");
        PhotoEditor.Builder editorBuilder = new PhotoEditor.Builder(MainAvtivityCollage.this, photoEditorView);
        editorBuilder.cacheEnabled = true;
        editorBuilder.textTypeface = typeface;
        // The editor is built with caching on; onBackPressed reads that cache through isCacheEmpty
        // to decide whether to confirm leaving.
        editor = editorBuilder.build();
        editor.listener = this;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart also runs after returning from other screens such as the picture chooser, and
        // the counter limits the overlay to the first start.
        if (startCount == 0) {
            if (originalBitmap != null) {
                editor.addImage(defaultIndex, originalBitmap, false);
            }
            startCount++;
        }
    }

    /**
     * The InterstitialAdListener callbacks in this group are required by the interface and do
     * nothing here.
     */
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

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onToolSelected(ToolAction toolType) {
        // Every tool except BRUSH turns brush drawing mode off, so strokes only go on the image
        // while the brush tool is the last one picked.
        switch (toolType) {
            case BRUSH:
                editor.setBrushDrawingMode(true);
                // Each dialog fragment is one reused instance; the isAdded check stops a second
                // show while it is already on screen, which the fragment manager would reject.
                if (brushFragment.isAdded())
                    return;
                brushFragment.show(
                        getSupportFragmentManager(), brushFragment.getTag());
                break;

            case TEXT:
                editor.setBrushDrawingMode(false);
                AddTextDialogFragment fragment = AddTextDialogFragment.show(MainAvtivityCollage.this);
                // The listener is attached after the dialog is shown. The typeface picked in the
                // dialog is stored in the field, so later text edits start from it.
                fragment.listener = new AddTextDialogFragment.AddTextListener() {
                    @Override
                    public void onTextAdded(String inputText, int colorCode, Typeface typeface1) {
                        typeface = typeface1;
                        TextStyleBuilder styleBuilder = new TextStyleBuilder();
                        styleBuilder.attributes.put(TextStyleBuilder.TextAttribute.COLOR, colorCode);
                        styleBuilder.attributes.put(TextStyleBuilder.TextAttribute.FONT_FAMILY, typeface);
                        editor.addText(inputText, styleBuilder);
                    }

                };
                break;

            case FILTER:
                editor.setBrushDrawingMode(false);
                // The filter strip takes the tools strip's place, and back press swaps them back.
                toolsRecycler.setVisibility(View.GONE);
                filterRecycler.setVisibility(View.VISIBLE);
                filterVisible = true;
                break;
            case EMOJI:
                editor.setBrushDrawingMode(false);
                if (emojiFragment.isAdded())
                    return;
                emojiFragment.show(
                        getSupportFragmentManager(), emojiFragment.getTag());
                break;

            case STICKER:
                editor.setBrushDrawingMode(false);
                if (stickerFragment.isAdded())
                    return;
                stickerFragment.show(
                        getSupportFragmentManager(), stickerFragment.getTag());
                break;

        }
    }

    @Override
    public void onViewAction(View view, String inputText, int colorCode) {
        // Reopens the text dialog filled with the tapped view's text, its colour and the last
        // typeface; the result changes that view in place through editText instead of adding a new
        // one.
        AddTextDialogFragment.createAndShow(MainAvtivityCollage.this, inputText, colorCode, typeface)
                .listener = new AddTextDialogFragment.AddTextListener() {
                    @Override
                    public void onTextAdded(String inputText, int colorCode, Typeface typeface1) {
                        typeface = typeface1;
                        TextStyleBuilder styleBuilder = new TextStyleBuilder();
                        styleBuilder.attributes.put(TextStyleBuilder.TextAttribute.COLOR, colorCode);
                        styleBuilder.attributes.put(TextStyleBuilder.TextAttribute.FONT_FAMILY, typeface);
                        editor.editText(view, inputText, styleBuilder);
                    }

                };
    }

    @Override
    public void onColorChanged(int color) {
        BrushDrawingView brushDrawingView = editor.brushDrawingView;
        // The editor's brush view can be null, and the colour is then dropped.
        if (brushDrawingView != null) {
            brushDrawingView.setBrushColor(color);
        }
    }

    @Override
    public void onFilterSelected(FilterType filterType) {
        // Shows PhotoEditorView's filter layer with the chosen preset applied to the current
        // source bitmap.
        editor.photoEditorView.setFilterEffect(filterType);
    }

    @Override
    public void onBackPressed() {

        // The first back press while filters are showing only restores the tools strip and stays
        // on the screen.
        if (filterVisible) {
            filterVisible = false;
            toolsRecycler.setVisibility(View.VISIBLE);
            filterRecycler.setVisibility(View.GONE);
        } else {
            // With unsaved editor content, a confirmation dialog is shown instead of leaving. Its
            // exit button goes to CollageCloseListener and its dismiss button to
            // CloseDialogClickListener; with an empty cache the normal back behaviour runs.
            if (!editor.isCacheEmpty()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                LayoutInflater inflater = this.getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.rate_us_dialog_cut, null);
                Button btnExit = dialogView.findViewById(R.id.btnExit);
                Button btnCloseDialog = dialogView.findViewById(R.id.btnCloseDialog);
                builder.setView(dialogView);
                AlertDialog ad = builder.create();
                ad.show();
                btnExit.setOnClickListener(new CollageCloseListener(this, ad));
                btnCloseDialog.setOnClickListener(new CloseDialogClickListener(this, ad));
            } else super.onBackPressed();

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.background_img:
                backgroundFragment.show(
                        getSupportFragmentManager(), backgroundFragment.getTag());
                break;
            case R.id.imgUndo:
                editor.undo();
                break;
            case R.id.imgRedo:
                editor.redo();
                break;
            case R.id.imgSave:
                try {
                    AdCounterPrefs adCounterPrefs = AdCounterPrefs.from(context);
                    Boolean adsEnabled = AppConfig.enabled;
                    // Reads the stored save counter; shouldShowAd rewrites it on every tap,
                    // whichever branch follows.
                    if (shouldShowAd(adCounterPrefs.prefs.getInt("count", 0))) {
                        // When an interstitial is shown, the save waits for the ad listener below;
                        // in every other branch it happens at once.
                        if (Global.getInstance().showInterstitialAd()) {
                            // Save only after the interstitial closes, then prepare the next one.
                            InterstitialAd interstitialAd = Global.getInstance().interstitialAd;
                            AdListener adListener = new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    Global.getInstance().interstitialAd.setAdListener(null);
                                    Global.getInstance().interstitialAd = null;
                                    Global.getInstance().adRequest = null;
                                    // Clears the shared ad references and starts loading the next
                                    // interstitial before saving, so the next ad turn has one
                                    // ready.
                                    Global.getInstance().loadInterstitialAd();
                                    saveImageFile();
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    // A failed load takes the same path as a close, so the save
                                    // still happens.
                                    onAdClosed();
                                }

                                @Override
                                public void onAdOpened() {}
                            };
                            interstitialAd.setAdListener(adListener);
                        } else {
                            saveImageFile();
                        }
                    } else {
                        saveImageFile();
                    }
                } catch (NullPointerException e) {
                    e.getStackTrace();
                }
                break;
            case R.id.gallery_img:
                Intent i = new Intent();
                i.setType("image/*");
                i.setAction(Intent.ACTION_GET_CONTENT);
                // Request code 53 is the one onActivityResult matches to take the picked picture.
                startActivityForResult(Intent.createChooser(i, "Select Picture"), 53);
                break;

            case R.id.imgClose:
                onBackPressed();
                break;
            case R.id.testbtn:
                toolsRecycler.setVisibility(View.VISIBLE);
                testButton.setVisibility(View.INVISIBLE);
                redoImage.setVisibility(View.VISIBLE);
                undoImage.setVisibility(View.VISIBLE);
                break;
            default:
                // Any other view routed here adds originalBitmap again at defaultIndex.
                editor.addImage(defaultIndex, originalBitmap, false);
        }
    }

    @SuppressLint("MissingPermission")
    public final void saveImageFile() {
        // Clearing the flag sends a later permission grant back to this method instead of
        // lockImage.
        lockRequested = false;
        if (checkOrRequestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            showProgress("Saving...");

            // A failed mkdirs is only logged; createNewFile below then throws, and the catch shows
            // the error.
            File file = new File(Environment.getExternalStorageDirectory(), "SuperPhotoEditor");

            if (!file.exists()) {
                if (!file.mkdirs()) {
                    Log.d("App", "failed to create directory");
                }
            }
            // Same directory as above, with the file named from the current time in milliseconds
            // plus ".png".
            File exportImage = new File(Environment.getExternalStorageDirectory() + "/SuperPhotoEditor" + File.separator +
                    "" + System.currentTimeMillis() + ".png");
            try {
                exportImage.createNewFile();
                DisplayOptions.DisplayOptionsBuilder optionsBuilder = new DisplayOptions.DisplayOptionsBuilder();
                optionsBuilder.clearViewsEnabled = true;
                optionsBuilder.transparencyEnabled = true;
                DisplayOptions options = optionsBuilder.build();
                editor.saveAsFile(exportImage.getAbsolutePath(), options, new PhotoEditor.ImageOperationCallback() {
                    @Override
                    public void onSuccess(String imagePath) {
                        dismissProgress();
                        showMessage("Image Saved Successfully");
                        editorLayout.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                        redoImage.setVisibility(View.GONE);
                        undoImage.setVisibility(View.GONE);
                        saveImage.setVisibility(View.GONE);

                        photoEditorView.getSource().setImageURI(Uri.fromFile(new File(imagePath)));
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imagePath))));
                        onBackPressed();
                    }

                    @Override
                    public void onError(Exception exception) {
                        dismissProgress();
                        showMessage("Failed to save Image");
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                dismissProgress();
                showMessage(e.getMessage());
            }
        }
    }

    @Override
    public void onSizeChanged(int size) {
        editor.setBrushSize(size);
    }

    @Override
    public void onEmojiSelected(String emoji) {
        editor.addEmoji(emoji);
    }

    @Override
    public void onOpacityChanged(int opacity) {
        editor.setOpacity(opacity);
    }

    /**
     * Picked images go to layer index 1, apart from originalBitmap at defaultIndex.
     */
    @Override
    public void onImageSelected(Bitmap bitmap) {
        editor.addImage(1, bitmap, false);
    }

    @Override
    public void onStickerSelected(Bitmap bitmap) {
        // A sheet selection replaces the base source image instead of adding a layer.
        photoEditorView.getSource().setImageBitmap(bitmap);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request 53 is handled; cancelling leaves the source
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == 53) {
            Uri uri = data.getData();
            try {
                // Decodes the picked content URI at full size and makes it the new source; a read
                // failure is only logged.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                photoEditorView.getSource().setImageBitmap(bitmap);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The sticker event callbacks in this group are required by StickerEventListener and do
     * nothing here.
     */
    @Override
    public void onStickerPressed(ToolType toolType) {

    }

    @Override
    public void onStickerReleased(ToolType toolType) {

    }

    @Override
    public void onStickerMoved(ToolType toolType, int id) {

    }

    @Override
    public void onStickerLongPressed(ToolType toolType, int id) {

    }

    @Override
    public void onPermissionResult(boolean isGranted, String permission) {
        // A grant resumes the call that asked for the permission.
        if (isGranted) {
            // A denial does nothing, so neither save runs until the user starts one again.
            if (lockRequested) {
                lockImage(this);
            } else {
                saveImageFile();
            }
        }
    }

    /**
     * Required by the interface and left empty.
     */
    @Override
    public void onPositionChanged(int position) {

    }

}
