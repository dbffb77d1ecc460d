/*
 * Runs the main editor screen, which puts a picture handed in by an earlier screen into a
 * PhotoEditor and lets the user draw, add text, emoji, stickers and filters, swap the background,
 * and save. onCreate decodes two byte-array extras: one becomes the source image and the other is
 * kept in savedBitmap and laid on top on the first onStart and when OK is pressed. Tool, dialog
 * and filter callbacks all land here and are passed to the shared photoEditor. Each save stores
 * which method asked for storage permission in permissionRequest, so onPermissionResult can call
 * that method again once access is granted.
 */
package com.torvoria.io.autobackgroundchnager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.AddTextDialogFragment;
import app.ui.DismissDialogListener;
import app.ui.DisplayOptions;
import app.ui.EmojiDialogFragment;
import app.ui.FilterType;
import app.ui.FinishDialogListener;
import app.ui.ImageSaveCallback;
import app.ui.LockImageCallback;
import app.ui.MainActivityActionClickListener;
import app.ui.MainActivityClickListener;
import app.ui.PhotoEditor;
import app.ui.PropertiesDialogFragment;
import app.ui.ShowPanelsClickListener;
import app.ui.ShowToolsClickListener;
import app.ui.StickerEventListener;
import app.ui.StickerFragment;
import app.ui.StickerSheetFragment;
import app.ui.ToolType;
import app.base.BaseActivity;
import app.ui.filter.FilterAdapter;
import app.ui.filter.FilterListener;
import app.ui.text.TextStyleBuilder;
import app.ui.tools.ToolAction;
import app.ui.tools.ToolsAdapter;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;

import java.io.File;
import java.io.IOException;

public class MainActivity extends BaseActivity implements StickerEventListener, View.OnClickListener,
        PropertiesDialogFragment.PropertiesListener,
        EmojiDialogFragment.EmojiSelectListener,
        StickerFragment.ImageSelectListener,
        StickerSheetFragment.StickerSelectListener,
        ToolsAdapter.ToolListener,
        FilterListener {

    /**
     * Layer index passed to photoEditor.addImage for the overlay from the "image" extra;
     * onImageSelected passes 1 instead.
     */
    public static final int NO_INDEX = 0;
    public Button saveButton, doneButton, backButton, saveButtonDown, testButton;
    public RecyclerView filterRecycler;
    public ToolsAdapter toolsAdapter = new ToolsAdapter(this, this);
    public FilterAdapter filterAdapter = new FilterAdapter(this, this);
    public RecyclerView toolsRecycler;
    public PropertiesDialogFragment brushFragment;
    public EmojiDialogFragment emojiFragment;
    public PhotoEditorView photoEditorView;
    public LinearLayout galleryLayout, backgroundLayout, backgroundImgContainer, galleryImgContainer;
    public TextView backgroundText, galleryText;
    public ImageView undoView, redoView, saveView, closeView, okView;
    public PhotoEditor photoEditor;
    /**
     * True while the filter list replaces the tool list; onBackPressed reads it to undo that swap
     * before doing anything else.
     */
    public boolean filtersShown;
    /**
     * sourceBitmap comes from the "Bitmap" extra and is shown as the editor source; savedBitmap
     * comes from the "image" extra and is only added as an overlay. Either stays null when its
     * extra is missing.
     */
    public Bitmap savedBitmap, sourceBitmap;
    /**
     * Last font picked in a text dialog, seeded from f0.ttf in onCreate; it becomes the default
     * font when an existing text is reopened for editing.
     */
    public Typeface fontTypeface;
    public Context context;
    public RelativeLayout editorLayout;
    public AdView bannerAdView;
    public StickerFragment stickerFragment;

    public StickerSheetFragment backgroundFragment;

    /**
     * Counts handled starts so onStart adds the overlay once; it stops at 1.
     */
    public int startCount = 0;
    /** The save that asked for the storage permission last: 0 saveImage, 1 lockImage, 2 saveImageToFolder. */
    public int permissionRequest;

    /**
     * Static, and takes the activity as a parameter, so other classes can start it. When
     * checkOrRequestPermission returns false it stops, and onPermissionResult calls it again
     * through permissionRequest == 1.
     */
    public static void lockImage(MainActivity activity) {
        activity.permissionRequest = 1;
        if (activity.checkOrRequestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            activity.showProgress("Locking...");
            // Unlike the other two saves, it writes to the root of external storage rather than
            // the BackgroundChanger folder; the name is the current millisecond count, e.g.
            // 12345.png.
            File imageFile = new File(Environment.getExternalStorageDirectory() + File.separator + System.currentTimeMillis() + ".png");
            try {
                // The empty file is created first, so a failing path surfaces here as an
                // IOException that hides the progress and shows its message.
                imageFile.createNewFile();
                DisplayOptions.DisplayOptionsBuilder optionsBuilder = new DisplayOptions.DisplayOptionsBuilder();
                optionsBuilder.clearViewsEnabled = true;
                optionsBuilder.transparencyEnabled = true;
                DisplayOptions displayOptions = optionsBuilder.build();
                // Completion is handled by LockImageCallback, built with this activity, instead of
                // an inline callback.
                activity.photoEditor.saveAsFile(imageFile.getAbsolutePath(), displayOptions, new LockImageCallback(activity));
            } catch (IOException e) {
                e.printStackTrace();
                activity.dismissProgress();
                activity.showMessage(e.getMessage());
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Adds the passed-in image only on the first start
        if(startCount==0){
            if(savedBitmap != null){
                photoEditor.addImage(NO_INDEX, savedBitmap, false);
            }
            startCount++;
        }
    }

    /**
     * A grant resumes the method that asked for it (saveImage, lockImage or saveImageToFolder). A
     * denial does nothing.
     */
    @Override
    public void onPermissionResult(boolean granted, String permission) {
        // The last save to ask for permission wins, because each save overwrites permissionRequest
        // before its check. Any value other than 1 or 2, including the default 0, reruns
        // saveImage.
        if (granted) {
            if (permissionRequest == 1) {
                lockImage(this);
            } else if (permissionRequest == 2) {
                saveImageToFolder(this);
            } else {
                saveImage();
            }
        }
    }

    @Override
    public void onEmojiSelected(String emojiUnicode) {
        photoEditor.addEmoji(emojiUnicode);
    }

    @Override
    public void onStickerPressed(ToolType toolType) {
    }

    @Override
    public void onToolSelected(ToolAction toolAction) {
        switch (toolAction) {
            case BRUSH:
                // Drawing mode is turned on before the properties sheet opens, so brush, color and
                // opacity changes from that sheet apply to an active brush.
                photoEditor.setBrushDrawingMode(true);
                // Each sheet is one reused instance created in onCreate; the isAdded check keeps a
                // second tap from showing the same fragment again while it is still attached.
                if(!brushFragment.isAdded()){
                    brushFragment.show(getSupportFragmentManager(), brushFragment.getTag());
                }
                break;
            case TEXT:
                AddTextDialogFragment addTextDialogFragment = AddTextDialogFragment.show(this);
                // The listener is set after the dialog is shown; the chosen font is kept in
                // fontTypeface so later edits start from it.
                addTextDialogFragment.listener = new AddTextDialogFragment.AddTextListener() {
                    @Override
                    public void onTextAdded(String text, int colorCode, Typeface font) {
                        fontTypeface = font;
                        TextStyleBuilder textStyle = new TextStyleBuilder();
                        textStyle.attributes.put(TextStyleBuilder.TextAttribute.COLOR, colorCode);
                        textStyle.attributes.put(TextStyleBuilder.TextAttribute.FONT_FAMILY, font);
                        photoEditor.addText(text, textStyle);
                    }
                };
                break;
            case FILTER:
                // Swapping the lists rather than opening a dialog is why filtersShown exists: Back
                // restores the tool list instead of leaving the screen.
                toolsRecycler.setVisibility(View.GONE);
                filterRecycler.setVisibility(View.VISIBLE);
                filtersShown = true;
                break;
            case EMOJI:
                if(!emojiFragment.isAdded()){
                    emojiFragment.show(getSupportFragmentManager(), emojiFragment.getTag());
                }
                break;
            case STICKER:
                if(!stickerFragment.isAdded()){
                    stickerFragment.show(getSupportFragmentManager(), stickerFragment.getTag());
                }
                break;
        }
    }

    @Override
    public void onViewAction(final View view, String text, int colorCode) {
        // The dialog is prefilled with the tapped view's current text and color plus the last used
        // font; confirming restyles that same view through editText instead of adding a new one.
        AddTextDialogFragment addTextDialogFragment = AddTextDialogFragment.createAndShow(this,
                text,
                colorCode,
                fontTypeface);
        addTextDialogFragment.listener = new AddTextDialogFragment.AddTextListener() {
            @Override
            public void onTextAdded(String text, int colorCode, Typeface font) {
                fontTypeface = font;
                TextStyleBuilder textStyle = new TextStyleBuilder();
                textStyle.attributes.put(TextStyleBuilder.TextAttribute.COLOR, colorCode);
                textStyle.attributes.put(TextStyleBuilder.TextAttribute.FONT_FAMILY, font);
                photoEditor.editText(view, text, textStyle);
            }
        };
    }

    @Override
    public void onColorChanged(int colorCode) {
        // The brush view may not exist yet, so a color change before it is set up is ignored.
        if (photoEditor.brushDrawingView != null)
            photoEditor.brushDrawingView.setBrushColor(colorCode);
    }

    @Override
    public void onImageSelected(Bitmap bitmap) {
        photoEditor.addImage(1,bitmap,false);
    }

    @Override
    public void onStickerSelected(Bitmap bitmap) {
        // A sheet pick replaces the source image instead of adding a layer; FIT_XY stretches it to
        // the view's bounds without keeping its aspect ratio.
        photoEditorView.getSource().setScaleType(ImageView.ScaleType.FIT_XY);
        photoEditorView.getSource().setImageBitmap(bitmap);
    }

    @Override
    public void onStickerLongPressed(ToolType toolType, int position) {
    }

    @Override
    public void onStickerMoved(ToolType toolType, int position) {
    }

    @Override
    public void onOpacityChanged(int opacity) {
        photoEditor.setOpacity(opacity);
    }

    @Override
    public void onStickerReleased(ToolType toolType) {
    }

    @Override
    public void onPositionChanged(int position) {

    }

    @Override
    public void onSizeChanged(int brushSize) {
        photoEditor.setBrushSize(brushSize);
    }

    @Override
    public void onFilterSelected(FilterType filterType) {
        photoEditor.photoEditorView.setFilterEffect(filterType);
    }

    @Override
    public void onBackPressed() {
        // Back has three outcomes in order: close the filter list, ask for confirmation when the
        // editor's cache is not empty, otherwise leave normally.
        if (filtersShown) {
            filtersShown = false;
            toolsRecycler.setVisibility(View.VISIBLE);
            filterRecycler.setVisibility(View.GONE);
        } else if (!photoEditor.isCacheEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Do you want to exit without saving image ?");
            builder.setNegativeButton("No", new DismissDialogListener(this));
            builder.setPositiveButton("Yes", new FinishDialogListener(this));
            final AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint("MissingPermission")
    public final void saveImage() {
        File file = new File(Environment.getExternalStorageDirectory(), "BackgroundChanger");
        if (!file.exists()) {
            // A failed mkdirs is only logged; the save still goes ahead and any resulting failure
            // comes out of createNewFile below.
            if (!file.mkdirs()) {
                Log.d("App", "failed to create directory");
            }
        }
        // Set after the folder step, so a grant reruns the whole method, folder check included.
        permissionRequest = 0;
        if (checkOrRequestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showProgress("Saving...");
            File imageFile = new File(Environment.getExternalStorageDirectory() + "/BackgroundChanger" + File.separator + System.currentTimeMillis() + ".png");
            try {
                imageFile.createNewFile();
                DisplayOptions.DisplayOptionsBuilder optionsBuilder = new DisplayOptions.DisplayOptionsBuilder();
                optionsBuilder.clearViewsEnabled = true;
                optionsBuilder.transparencyEnabled = true;
                DisplayOptions displayOptions = optionsBuilder.build();
                photoEditor.saveAsFile(imageFile.getAbsolutePath(),displayOptions,  new PhotoEditor.ImageOperationCallback() {
                    @Override
                    public void onSuccess(String file) {
                        dismissProgress();
                        showMessage("Image Saved Successfully");
                        photoEditorView.getSource().setImageURI(Uri.fromFile(new File(file)));
                        // The media scan broadcast asks the system to index the new file so
                        // gallery apps can see it.
                        sendBroadcast(new Intent
                                (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new
                                        File(file))));
                        // Hides both lists, the undo and redo icons, the save controls and the
                        // background and gallery pickers, leaving only the saved result;
                        // filtersShown is cleared so Back no longer tries to restore the tool
                        // list.
                        toolsRecycler.setVisibility(View.GONE);
                        filterRecycler.setVisibility(View.GONE);
                        filtersShown = false;
                        saveView.setVisibility(View.INVISIBLE);
                        backgroundLayout.setVisibility(View.INVISIBLE);
                        backgroundText.setVisibility(View.INVISIBLE);
                        galleryLayout.setVisibility(View.INVISIBLE);
                        galleryText.setVisibility(View.INVISIBLE);
                        redoView.setVisibility(View.INVISIBLE);
                        undoView.setVisibility(View.INVISIBLE);
                        saveButton.setVisibility(View.INVISIBLE);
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

    /**
     * Differs from saveImage only in where completion goes: an ImageSaveCallback built with this
     * activity. Its permission marker is 2.
     */
    public static void saveImageToFolder(MainActivity activity) {
        activity.permissionRequest = 2;
        File file = new File(Environment.getExternalStorageDirectory(), "BackgroundChanger");
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Log.d("App", "failed to create directory");
            }
        }
        if (activity.checkOrRequestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            activity.showProgress("Saving...");
            File imageFile = new File(Environment.getExternalStorageDirectory() + "/BackgroundChanger" + File.separator + System.currentTimeMillis() + ".png");
            try {
                imageFile.createNewFile();
                DisplayOptions.DisplayOptionsBuilder optionsBuilder = new DisplayOptions.DisplayOptionsBuilder();
                optionsBuilder.clearViewsEnabled = true;
                optionsBuilder.transparencyEnabled = true;
                DisplayOptions displayOptions = optionsBuilder.build();
                activity.photoEditor.saveAsFile(imageFile.getAbsolutePath(), displayOptions, new ImageSaveCallback(activity));
            } catch (IOException e) {
                e.printStackTrace();
                activity.dismissProgress();
                activity.showMessage(e.getMessage());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // 53 is the request code used when the gallery chooser is started in onClick; a result
            // is used only when it is RESULT_OK and carries that code.
            if (requestCode == 53) {
                Uri selectedImageUri = data.getData();
                try {
                    // The picked image replaces the source bitmap directly, unlike sheet picks,
                    // and its scale type is left as it is.
                    Bitmap bm = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);
                    photoEditorView.getSource().setImageBitmap(bm);

                } catch (IOException e) {
                    e.printStackTrace();
                    showMessage(e.getMessage());
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Initial Crop Activity");
        ((Global) getApplication()).analytics.logEvent("view_item", bundle);

        // The ad SDK is initialized before the banner view is created and loaded into
        // banner_container.
        AudienceNetworkAds.initialize(context);
        bannerAdView = new AdView(context, getString(R.string.facebook_id), AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAdView);
        bannerAdView.loadAd();

        photoEditorView = findViewById(R.id.photoEditorView);
        toolsRecycler = findViewById(R.id.rvConstraintTools);
        filterRecycler = findViewById(R.id.rvFilterView);
        saveButton = findViewById(R.id.saveButton);
        doneButton = findViewById(R.id.doneButton);
        backButton = findViewById(R.id.backButton);
        saveButtonDown = findViewById(R.id.saveButtondowm);
        editorLayout = findViewById(R.id.llEditor);
        backgroundImgContainer = findViewById(R.id.background_img);
        galleryImgContainer = findViewById(R.id.gallery_img);

        testButton = findViewById(R.id.testbtn);

        saveButton = findViewById(R.id.saveButton);

        try {
            byte[] byteArray = getIntent().getByteArrayExtra("Bitmap");
            // getByteArrayExtra returns null when the extra is absent, so byteArray.length then
            // throws; the catch prints the message and sourceBitmap stays null.
            sourceBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            photoEditorView.getSource().setImageBitmap(sourceBitmap);
        } catch (Exception e) {
            System.out.println("Error " + e.getMessage());
        }

        try {
            byte[] byteArray = getIntent().getByteArrayExtra("image");
            savedBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        } catch (Exception e) {
            System.out.println("Error " + e.getMessage());
        }

        testButton.setOnClickListener(this);
        backgroundText = findViewById(R.id.backgroundtxt);
        galleryText = findViewById(R.id.gallerytxt);

        galleryLayout = findViewById(R.id.gallery_img);
        galleryLayout.setOnClickListener(this);
        backgroundLayout = findViewById(R.id.background_img);
        backgroundLayout.setOnClickListener(this);
        undoView = findViewById(R.id.imgUndo);
        undoView.setOnClickListener(this);
        redoView = findViewById(R.id.imgRedo);
        redoView.setOnClickListener(this);
        saveView = findViewById(R.id.imgSave);
        saveView.setOnClickListener(this);
        closeView = findViewById(R.id.imgClose);
        closeView.setOnClickListener(this);
        okView = findViewById(R.id.imgOk);
        okView.setOnClickListener(this);
        saveButton.setOnClickListener(new MainActivityClickListener(this));
        // Runs the testbtn branch of onClick right away, which hides the tool list and the test
        // button and shows undo and redo. That branch touches only views, so it works before
        // photoEditor is built further down.
        testButton.performClick();

        doneButton.setOnClickListener(new ShowPanelsClickListener(this));


        saveButtonDown.setOnClickListener(new MainActivityActionClickListener(this));
        backButton.setOnClickListener(new ShowToolsClickListener(this));


        brushFragment = new PropertiesDialogFragment();
        emojiFragment = new EmojiDialogFragment();
        stickerFragment = new StickerFragment();


        backgroundFragment = new StickerSheetFragment();
        // Every dialog fragment reports back to this activity, so its listener has to be set
        // before the fragment can be shown from onClick or onToolSelected.
        backgroundFragment.listener = this;


        stickerFragment.listener = this;
        emojiFragment.listener = this;
        brushFragment.listener = this;

        LinearLayoutManager llmTools = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        toolsRecycler.setLayoutManager(llmTools);
        toolsRecycler.setAdapter(toolsAdapter);

        LinearLayoutManager llmFilters = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        filterRecycler.setLayoutManager(llmFilters);
        filterRecycler.setAdapter(filterAdapter);

        // The same typeface is passed to the PhotoEditor builder as its text default and kept in
        // fontTypeface for later text dialogs.
        fontTypeface = Typeface.createFromAsset(context.getAssets(), "f0.ttf");

        PhotoEditor.Builder builder = new PhotoEditor.Builder(this, photoEditorView);
        // With the cache on, isCacheEmpty can report edits, which onBackPressed uses to decide
        // whether to ask before leaving.
        builder.cacheEnabled = true;
        builder.textTypeface = fontTypeface;

        photoEditor = builder.build();
        // photoEditor is built last, so clicks that reach it only work once onCreate has returned.
        photoEditor.listener = this;


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.testbtn: {
                toolsRecycler.setVisibility(View.GONE);
                testButton.setVisibility(View.INVISIBLE);

                redoView.setVisibility(View.VISIBLE);
                undoView.setVisibility(View.VISIBLE);
                break;
            }
            // gallery_img and background_img are the same views held in
            // galleryLayout/galleryImgContainer and backgroundLayout/backgroundImgContainer.
            case R.id.gallery_img: {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // 53 must match the check in onActivityResult, or the picked image is ignored.
                startActivityForResult(Intent.createChooser(intent, "Select Picture"),53);
                break;

            }
            case R.id.background_img: {
                Log.e("added_status",String.valueOf(backgroundFragment.isAdded()));
                if(!backgroundFragment.isAdded()){
                    backgroundFragment.show(getSupportFragmentManager(), backgroundFragment.getTag());
                }

                break;
            }
            case R.id.imgSave: {
                saveImage();
                break;
            }

            case R.id.imgClose: {
                onBackPressed();
                break;
            }
            case R.id.imgUndo: {
                photoEditor.undo();
                break;
            }
            case R.id.imgRedo: {
                photoEditor.redo();
                break;
            }
            // OK ends the picking stage: it hides the pickers, undo, redo, OK and the upper save
            // and done buttons, and shows back and the lower save button.
            case R.id.imgOk: {


                galleryImgContainer.setVisibility(View.GONE);
                backgroundImgContainer.setVisibility(View.GONE);

                backButton.setVisibility(View.VISIBLE);
                saveButtonDown.setVisibility(View.VISIBLE);


                redoView.setVisibility(View.GONE);
                undoView.setVisibility(View.GONE);
                okView.setVisibility(View.GONE);


                saveButton.setVisibility(View.GONE);
                doneButton.setVisibility(View.GONE);


            }
            // falls through
            default:
                // Every view that registers this listener has its own case, so this line runs only
                // when imgOk falls through, adding the overlay at NO_INDEX again.
                photoEditor.addImage(NO_INDEX, savedBitmap, false);
        }
    }

    @Override
    public void onDestroy() {
        if (bannerAdView != null) {
            // The banner is destroyed before super.onDestroy, and only when onCreate got far
            // enough to create it.
            bannerAdView.destroy();
        }
        super.onDestroy();
    }
}
