/*
 * Three-page introduction shown in a view pager and advanced by a button. Each page change calls
 * addDotsIndicator, which rewrites the heading, rebuilds the dot indicator and sets toMain. The
 * button's click handler reads toMain to choose between moving to the next page and leaving for
 * MainActivity. The first page also shows a terms line whose linked part opens the privacy page.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.prisanex.mobilewallpaper.hdbackgrounds.Ads.Admob_Interstitial;
import com.prisanex.mobilewallpaper.hdbackgrounds.R;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.adapter.SliderAdapter;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.App;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.components.CustomViewPager;

public class OnboardingActivity extends AppCompatActivity {

    private CustomViewPager sliderViewPager;
    private LinearLayout dotLayout;

    private SliderAdapter sliderAdapter;

    private TextView[] dots;

    private Button next;

    /**
     * True only while the last page is showing; addDotsIndicator sets it.
     */
    private boolean toMain = false;

    TextView txtPrivacy;
    TextView textViewHeading;

    /**
     * Indexed by page position, so it needs one entry per page; its three entries match the three
     * dots.
     */
    public String[] slideHeadings;


    public static void start(Context context) {
        // The context is cast before use, so the caller must pass an Activity.
        new Admob_Interstitial((Activity) context).Show_With_Intent(new Intent(context, OnboardingActivity.class), false);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);

        // FLAG_LAYOUT_NO_LIMITS lets the window's content extend past the screen edges, under the
        // system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        next = findViewById(R.id.next);
        txtPrivacy = findViewById(R.id.txt_privacy);
        textViewHeading = findViewById(R.id.sliderHeading);
        sliderViewPager = findViewById(R.id.main_slideViewPager);
        // With paging turned off on the custom pager, this code moves between pages through
        // setCurrentItem from the button.
        sliderViewPager.setPagingEnabled(false);
        dotLayout = findViewById(R.id.dots);

        slideHeadings = new String[]{
                getString(R.string.onboard_1),
                getString(R.string.onboard_2),
                getString(R.string.onboard_3)
        };

        sliderAdapter = new SliderAdapter(this);
        sliderViewPager.setAdapter(sliderAdapter);

        // The page listener does not fire for the starting page, so page 0's heading, dots and
        // button state are set here by hand.
        addDotsIndicator(0);

        sliderViewPager.addOnPageChangeListener(viewListener);

        setSpanText();

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the last page, opens the section's main screen and closes the intro.
                if (toMain) {
                    new Admob_Interstitial(OnboardingActivity.this).Show_With_Intent(new Intent(OnboardingActivity.this, MainActivity.class), true);
                } else {
                    // Moves forward one page; onPageSelected then updates the dots and toMain.
                    sliderViewPager.setCurrentItem(sliderViewPager.getCurrentItem() + 1);
                }

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        App.setCurrentActivity(this);
    }


    private void setSpanText() {
        SpannableString spannableString = new SpannableString(getString(R.string.register_terms));

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                App.openPrivacy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The super call keeps the default link styling, such as the underline, and only
                // the colour is then overridden.
                super.updateDrawState(ds);
                int textColor = getResources().getColor(R.color.textColor);
                ds.setColor(textColor);
            }
        };

        // The clickable range covers characters 32 up to 46 of register_terms. That string must
        // have at least 46 characters or setSpan throws, and changing its wording can shift which
        // words are linked.
        spannableString.setSpan(clickableSpan, 32, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        txtPrivacy.setText(spannableString);
        // Without LinkMovementMethod, the TextView would not deliver taps to the ClickableSpan.
        txtPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    ViewPager.OnPageChangeListener viewListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            addDotsIndicator(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public void addDotsIndicator(int position) {
        textViewHeading.setText(Html.fromHtml(slideHeadings[position]));
        // Old dots are removed first, so each page change shows exactly three dots rather than a
        // growing row.
        dotLayout.removeAllViews();
        dots = new TextView[3];
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(40);
            dots[i].setTextColor(getResources().getColor(R.color.transparentBlue));
            dotLayout.addView(dots[i]);
        }
        // Page 1 does not set the button text and keeps whatever page 0 set. For example, after
        // moving from page 0 to page 1 the button still reads next, and toMain stays false until
        // position 2.
        if (position == 1) {
            txtPrivacy.setVisibility(View.INVISIBLE);
            toMain = false;
        } else if (position == 2) {
            next.setText(getString(R.string.start));
            txtPrivacy.setVisibility(View.INVISIBLE);
            toMain = true;
        } else {
            next.setText(getString(R.string.next));
            txtPrivacy.setVisibility(View.VISIBLE);
            toMain = false;
        }
        // position picks the dot to highlight, so it must be 0, 1 or 2 to stay inside the
        // three-element array and slideHeadings.
        if (dots.length > 0) {
            dots[position].setTextColor(getResources().getColor(R.color.Blue));
        }
    }


    @Override
    public void onBackPressed() {
    }
}
