/*
 * Settings screen fragment that binds its views with ButterKnife and reads its state from
 * AppStorage: rate-button visibility, version text, purchase status and the seek bar's saved
 * range. For non-purchased users it asks MainActivity to load an ad into adContainer, passing
 * itself as the OnLoadListener so onLoaded and onFailLoading show or hide the container. A review
 * request starts when the view is created; a later Rate tap launches the review flow only if that
 * request has already returned a ReviewInfo. When the flow completes, the rating is recorded and
 * the button is hidden. The host activity must be a MainActivity, because it is cast to one.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.Task;
import com.prisanex.mobilewallpaper.hdbackgrounds.R;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.interfaces.OnLoadListener;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.activities.MainActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.App;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.AppStorage;

public class SettingsFragment extends Fragment implements OnLoadListener {

    @BindView(R.id.ad_container)
    CardView adContainer;

    @BindView(R.id.btn_privacy)
    TextView btnPrivacy;

    @BindView(R.id.btn_rate)
    TextView btnRate;

    @BindView(R.id.btn_share)
    TextView btnShare;
    /**
     * Created in initReviews and used only inside askForReview, which runs only after reviewInfo
     * has been filled by that same manager's request.
     */
    private ReviewManager manager;

    @BindView(R.id.seek_bar)
    SeekBar seekBar;

    @BindView(R.id.setting_box)
    LinearLayout settingBox;

    @BindView(R.id.txt_versionNum)
    TextView txtVersionNum;
    /**
     * Stays null until requestReviewFlow succeeds; while it is null, or if the request failed,
     * tapping Rate does nothing.
     */
    private ReviewInfo reviewInfo;

    @Override
    public void onFileLoaded() {
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, view);
        if (!AppStorage.getInstance(getActivity()).showRating()) {
            this.btnRate.setVisibility(View.GONE);
        }
        this.txtVersionNum.setText(AppStorage.getInstance(getActivity()).versionNum());
        // Purchased users never get an ad, so the container is hidden and MainActivity is not
        // involved.
        if (!AppStorage.getInstance(getActivity()).isPurchased()) {
            ((MainActivity) getActivity()).initAdView(this.adContainer, this);
        } else {
            this.adContainer.setVisibility(View.GONE);
        }
        // The stored range is restored before the listener is attached, so restoring it does not
        // trigger a write back to storage.
        this.seekBar.setProgress(AppStorage.getInstance(getActivity()).getRange());
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change is persisted at once, including programmatic ones, because
                // fromUser is not checked.
                AppStorage.getInstance(SettingsFragment.this.getActivity()).setRange(progress);
            }
        });
        // The request starts here so that a ReviewInfo is usually ready by the time the user taps
        // Rate.
        initReviews();
        return view;
    }

    @OnClick({R.id.btn_share, R.id.btn_rate, R.id.btn_privacy})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id: privacy opens the policy, rate starts the review
        // flow, share shares the app, and any other id returns without action.
        int id = view.getId();
        if (id != R.id.btn_privacy) {
            if (id != R.id.btn_rate) {
                if (id == R.id.btn_share) {
                    AppStorage.shareApp(getActivity());
                    return;
                }
                return;
            }
            askForReview();
            return;
        }
        App.openPrivacy();
    }

    @Override
    public void onLoaded() {
        this.adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailLoading() {
        this.adContainer.setVisibility(View.GONE);
    }

    private final void initReviews() {
        this.manager = ReviewManagerFactory.create(getActivity());
        this.manager.requestReviewFlow().addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override // com.google.android.play.core.tasks.OnCompleteListener
            public void onComplete(Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    SettingsFragment.this.reviewInfo = task.getResult();
                }
            }
        });
    }

    private final void askForReview() {
        ReviewInfo reviewInfo = this.reviewInfo;
        if (reviewInfo != null) {
            Task<Void> reviewFlow = this.manager.launchReviewFlow(getActivity(), reviewInfo).addOnFailureListener(new OnFailureListener() {
                @Override // com.google.android.play.core.tasks.OnFailureListener
                public void onFailure(Exception e) {
                    SettingsFragment.onReviewFailure(e);
                }
            });
            // Play Core calls completion listeners whether the flow succeeded or failed, so the
            // rating flag is saved in both cases.
            reviewFlow.addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override // com.google.android.play.core.tasks.OnCompleteListener
                public void onComplete(Task<Void> task) {
                    AppStorage.getInstance(SettingsFragment.this.getActivity()).setRating();
                    // The view change is posted to the UI thread because the completion callback
                    // is not relied on to run there.
                    SettingsFragment.this.getActivity().runOnUiThread(new Runnable() {
                        @Override // java.lang.Runnable
                        public final void run() {
                            SettingsFragment.this.hideRateButton();
                        }
                    });
                }
            });
        }
    }

    public void hideRateButton() {
        this.btnRate.setVisibility(View.GONE);
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        // Only non-purchased users had an ad created in onCreateView, so the same purchase check
        // guards its release here and in onDestroy.
        if (!AppStorage.getInstance(getActivity()).isPurchased()) {
            ((MainActivity) getActivity()).destroyAd();
        }
        super.onDestroyView();
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        if (!AppStorage.getInstance(getActivity()).isPurchased()) {
            ((MainActivity) getActivity()).destroyAd();
        }
        super.onDestroy();
    }

    // A failed review flow is ignored.
    static void onReviewFailure(Exception exc) {
    }
}
