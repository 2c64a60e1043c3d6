/*
 * Runs a five-page onboarding pager of the skip drawables, with two text buttons whose labels
 * decide what a tap does. onPageSelected sets Next and Skip on pages 0 to 3 and Finish and Back on
 * the last page. The click handlers read those labels back: Finish and Skip both show an
 * interstitial that leads to HomeActivity, while Next and Back move one page. The system back key
 * does nothing here.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prisanex.mobilewallpaper.hdbackgrounds.Ads.Admob_Interstitial;
import com.prisanex.mobilewallpaper.hdbackgrounds.R;

public class SkipActivity extends AppCompatActivity {
   /**
    * Pages in order. getCount follows this array's length, but onPageSelected hard-codes 4 as the
    * last index, so that number has to change along with the array.
    */
   public int[] skip = {R.drawable.skip1, R.drawable.skip2, R.drawable.skip3, R.drawable.skip4, R.drawable.skip5};
    TextView next,back;
    ViewPager viewPager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skip);

        back=findViewById(R.id.back);
        next=findViewById(R.id.next);
        viewPager=findViewById(R.id.pager);
        viewPager.setAdapter(new CustomPagerAdapter());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Not called for the first page shown, so page 0 starts with whatever labels the
                // layout gives.
                if(position==4)
                {
                    next.setText("Finish");
                }
                if(position==4)
                {
                    back.setText("Back");
                }
                if(position<4){
                    next.setText("Next");
                }
                if(position<4){
                    back.setText("Skip");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        next.setOnClickListener(v -> {
            // matches treats its argument as a whole-string regex; "Finish" has no special
            // characters, so this is an exact comparison.
            if(next.getText().toString().matches("Finish")){
                Admob_Interstitial admob_interstitial=new Admob_Interstitial(this);
                admob_interstitial.Show_With_Intent(new Intent(SkipActivity.this,HomeActivity.class),false);
            }
            else {
                viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
            }
        });
        back.setOnClickListener(v -> {
            // On the last page the label is "Back" and this steps to page 3; on earlier pages it
            // reads "Skip" and leaves for HomeActivity.
            if(back.getText().toString().matches("Back")) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem()-1);
            }
            else{
                Admob_Interstitial admob_interstitial=new Admob_Interstitial(this);
                admob_interstitial.Show_With_Intent(new Intent(SkipActivity.this,HomeActivity.class),false);
            }
        });
    }

    @Override
    public void onBackPressed() {

    }

    public class CustomPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            LayoutInflater inflater = LayoutInflater.from(SkipActivity.this);
            // Inflated without attaching and then added by hand; the returned layout is the page
            // key that isViewFromObject and destroyItem compare against.
            ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.item_splash, collection, false);
            ImageView img=layout.findViewById(R.id.img);
            img.setImageResource(skip[position]);
            collection.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            container.removeView((View) view);
        }

        @Override
        public int getCount() {
            return skip.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }
}
