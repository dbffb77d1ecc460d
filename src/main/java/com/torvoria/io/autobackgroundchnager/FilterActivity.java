/*
 * Loads the picture named by the img_uri extra into two image views under a LIGHT EFFECTS toolbar:
 * the original goes into actual_image and a decoded bitmap into iv_target. The native
 * NativeImageProcessor library is loaded when the class initializes, before onCreate runs. The
 * frame's drawing cache is enabled the same way as in CartoonActivity.
 */
package com.torvoria.io.autobackgroundchnager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import app.base.BaseActivity;

import java.io.IOException;

public class FilterActivity extends BaseActivity{
    public Button firstButton;

    public Toolbar toolbar;
    public ImageView actualImage;
    public ImageView targetImage;
    public Uri imageUri;
    public Bitmap bitmap;
    public FrameLayout frameLayout;
    static {
        System.loadLibrary("NativeImageProcessor");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light_effetcs);

        toolbar = findViewById(R.id.toolbar);

        if (toolbar != null) {

            this.setSupportActionBar(toolbar);
            this.getSupportActionBar().setTitle(null);
            this.toolbar.setTitle("LIGHT EFFECTS");
            this.toolbar.setNavigationIcon(R.drawable.ic_back);

            this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        firstButton = findViewById(R.id.btn1);
        Button secondButton = findViewById(R.id.btn2);
        Button thirdButton = findViewById(R.id.btn3);

        Intent i = getIntent();
        // Requires an img_uri string extra holding the picture's URI.
        imageUri = Uri.parse(i.getStringExtra("img_uri"));

        actualImage = findViewById(R.id.actual_image);
        frameLayout = findViewById(R.id.frame_layout);
        frameLayout.setDrawingCacheEnabled(true);
        actualImage.setImageURI(imageUri);

        // On IOException only the stack trace is printed; bitmap stays null, and
        // setImageBitmap(null) leaves targetImage empty.
        try {
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        targetImage = findViewById(R.id.iv_target);
        targetImage.setImageBitmap(bitmap);


        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }
}
