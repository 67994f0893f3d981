package com.branetia.tuvi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.branetia.tuvi.R;

import app.melvaro.fragment.HomeFragment;

import com.google.android.gms.ads.AdListener;

/**
 * Screen with a toolbar whose content is a HomeFragment created with a fixed year argument.
 */
public class CateToobarActivity extends BaseActivity {

    private Toolbar toolbar;

    private HomeFragment yearFragment;

    // Phương thức static để bắt đầu CateToobarActivity
    public static void launch(final BaseActivity activity) {
        // Hiển thị quảng cáo xen kẽ trước khi mở Activity
        boolean adShown = activity.showInterstitialAd(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Intent intent = new Intent(activity, CateToobarActivity.class);
                activity.startActivity(intent);
            }
        });

        // Nếu quảng cáo không hiển thị, mở CateToobarActivity ngay lập tức
        if (!adShown) {
            Intent intent = new Intent(activity, CateToobarActivity.class);
            activity.startActivity(intent);
        }
    }

    public void showYearFragment() {
        if (yearFragment == null) {
            // Built once with the fixed string "2023" as the year and reused on later calls.
            yearFragment = HomeFragment.newInstance("2023");
        }
        // Thêm Fragment vào container
        replaceFragment(yearFragment, R.id.content, false, false);
    }

    // Phương thức khởi tạo Activity
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        // Must follow setContentView, otherwise R.id.toolbar is not found.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        showYearFragment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // Xử lý sự kiện khi nhấn nút Back
            onBackPressed();
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the interstitial on each resume, as CateActivity does.
        loadInterstitialAd();
    }
}
