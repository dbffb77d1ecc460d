/*
 * Turns each drawable in DESIGNS into a CollageDesign, in array order, and hands the list to a
 * CollageAdapter shown in a three-column grid. The list position of a thumbnail equals its index
 * in DESIGNS. That index is the value used as "imageposition" for the design.
 */
package com.torvoria.io.autobackgroundchnager.collage;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.collage.adapter.CollageAdapter;
import app.collage.model.CollageDesign;

import com.torvoria.io.autobackgroundchnager.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the collage designs. The index of each thumbnail is the "imageposition" CollageActivity
 * maps to its design.
 */
public class CollageDesignsActivity extends AppCompatActivity {

    /**
     * 28 entries, from index 0 to 27. Reordering or inserting entries changes which design an
     * existing position selects.
     */
    public static final int[] DESIGNS = {
            R.drawable.collage_design0, R.drawable.collage_design1, R.drawable.collage_design2,
            R.drawable.collage_design3, R.drawable.collage_design4, R.drawable.collage_design5,
            R.drawable.collage_design6, R.drawable.collage_design7, R.drawable.collage_design8,
            R.drawable.collage_design9, R.drawable.collage_design10, R.drawable.collage_design11,
            R.drawable.collage_design12, R.drawable.collage_design13, R.drawable.collage_design14,
            R.drawable.collage_design15, R.drawable.collage_design16, R.drawable.collage_design17,
            R.drawable.collage_design18, R.drawable.collage_design19, R.drawable.collage_design20,
            R.drawable.collage_design21, R.drawable.collage_design22, R.drawable.collage_design23,
            R.drawable.collage_design24, R.drawable.collage_design25, R.drawable.collage_design26,
            R.drawable.collage_design27};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage_designs);
        List<CollageDesign> designs = new ArrayList<>();
        for (int imageResId : DESIGNS) {
            designs.add(new CollageDesign(imageResId));
        }
        RecyclerView recyclerView = findViewById(R.id.collageDesignsRecycler);
        // With three columns, the 28 thumbnails fill nine full rows and one more row holding a
        // single item.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The activity is passed twice: once as a context and once as a second argument of the
        // adapter.
        recyclerView.setAdapter(new CollageAdapter(this, this, designs));
    }
}
