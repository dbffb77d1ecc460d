/*
 * Shows a ViewPager of three slides, one icon and one text each, with a Next button that moves
 * forward and on the last slide stores welcome_shown and opens the home grid. welcome_shown is
 * checked before any layout is set, so later starts go straight to the home grid. Leaving the
 * slides any other way leaves the flag false, and the slides come back on the next start.
 */
package com.torvoria.io.autobackgroundchnager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.WelcomePrefs;

/**
 * Intro slides, shown on the first start only; WelcomePrefs records that they were seen. Then, and
 * on every later start, ListGridViewScreen opens.
 */
public class WelcomeSlider extends AppCompatActivity {
    public static final String KEY_SHOWN = "welcome_shown";
    public int[] slideIcons = {R.drawable.ic_edits, R.drawable.ic_collages, R.drawable.ic_sketchs};
    public WelcomePrefs welcomePrefs;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        welcomePrefs = new WelcomePrefs(this);
        // Returning before setContentView means no slide view is ever inflated once the flag is
        // set.
        if (welcomePrefs.preferences.getBoolean(KEY_SHOWN, false)) {
            openHome();
            return;
        }
        setContentView(R.layout.activity_welcome_slider);
        final String[] slideTexts = getResources().getStringArray(R.array.welcome_slides);
        viewPager = findViewById(R.id.welcomePager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Three pages. The texts are indexed by the same position, so the welcome_slides
                // array needs at least three entries.
                return slideIcons.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the slide view itself as the page key, so a page matches
                // only its own view.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View slide = getLayoutInflater().inflate(R.layout.welcome_slide, container, false);
                ((ImageView) slide.findViewById(R.id.slideImage)).setImageResource(slideIcons[position]);
                ((TextView) slide.findViewById(R.id.slideText)).setText(slideTexts[position]);
                container.addView(slide);
                return slide;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        Button nextButton = findViewById(R.id.btnWelcomeNext);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With three slides, positions 0 and 1 move forward and position 2 finishes the
                // intro. The flag is committed before the home grid opens.
                if (viewPager.getCurrentItem() < slideIcons.length - 1) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                } else {
                    welcomePrefs.editor.putBoolean(KEY_SHOWN, true);
                    welcomePrefs.editor.commit();
                    openHome();
                }
            }
        });
    }

    public void openHome() {
        startActivity(new Intent(this, ListGridViewScreen.class));
        // finish removes this screen, so Back from the home grid does not return to the slides.
        finish();
    }
}
