/*
 * Serves a fixed onboarding slider whose pages come from the slideImages drawables, in array
 * order. Each page inflates slide_layout and sets the drawable at its position, and getCount
 * follows the array length. Pages are added in instantiateItem, removed in destroyItem, and the
 * page view itself is the key object.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.prisanex.mobilewallpaper.hdbackgrounds.R;

public class SliderAdapter extends PagerAdapter {

    Context context;
    LayoutInflater layoutInflater;
    /**
     * Array order is page order, and getCount reads this array's length.
     */
    public int[] slideImages = {
            R.drawable.im_onbording_1,
            R.drawable.im_onbording_2,
            R.drawable.im_onbording_3
    };

    public SliderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return slideImages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The cast throws ClassCastException if the key is not a RelativeLayout, so slide_layout's
        // root must be one.
        return view == (RelativeLayout) o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The inflater is fetched again for each page and stored in the field.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.slide_layout, container, false);
        ImageView imageView = view.findViewById(R.id.sliderImage);
        imageView.setImageResource(slideImages[position]);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // This relies on the same RelativeLayout root as isViewFromObject.
        container.removeView((RelativeLayout) object);
    }
}
