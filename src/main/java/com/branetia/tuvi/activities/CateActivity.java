/*
 * Hosts many content screens in one activity. The int extra "TYPE" picks which fragment onCreate
 * places in R.id.content. Each static launch helper builds an intent with that code and its
 * payload under "KEY_DATA", "KEY_SUBJECT" or "KEY_ID". It first asks showInterstitialAd for an ad.
 * If that returns true, the ad's onAdClosed starts the activity. If it returns false, the helper
 * starts the activity at once. onResume loads the next interstitial, so an ad can be ready for the
 * next launch.
 */
package com.branetia.tuvi.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import app.melvaro.fragment.BirthdayLookupFragment;
import app.melvaro.fragment.BlogTuviFragment;
import app.melvaro.fragment.CateFragment;
import app.melvaro.fragment.CategoryFragment;
import app.melvaro.fragment.CategoryListFragment;
import app.melvaro.fragment.DailyWeekFragment;
import app.melvaro.fragment.DetailFragment;
import app.melvaro.fragment.MoleReadingFragment;
import app.melvaro.fragment.MonthlyFortuneFragment;
import app.melvaro.fragment.MoreGameFragment;
import app.melvaro.fragment.QuizFragment;
import app.melvaro.fragment.ReviewDetailsFragment;
import app.melvaro.fragment.TuviDailyFragment;
import app.melvaro.fragment.WeekFragment;

import com.branetia.tuvi.R;
import com.branetia.tuvi.model.Article;
import com.branetia.tuvi.model.PageParams;
import com.branetia.tuvi.model.Review;

import com.google.android.gms.ads.AdListener;

public class CateActivity extends BaseActivity {

    /**
     * These codes link the launch helpers to the branches in onCreate, so a helper and its branch
     * must use the same number. The monthly fortune screen uses the literal 15 in both places, and
     * 6 falls into the same branch as 3.
     */
    private static int TYPE_DETAIL = 1;
    private static int TYPE_ZODIAC = 2;
    private static int TYPE_MORE_GAME = 3;
    private static int TYPE_MOLE_READING = 4;
    private static int TYPE_BIRTHDAY_LOOKUP = 5;
    private static int TYPE_MORE_GAME_ALT = 6;
    private static int TYPE_TUVI_DAILY = 7;
    private static int TYPE_WEEK = 8;
    private static int TYPE_BLOG_TUVI = 9;
    private static int TYPE_CATEGORY_LIST = 10;
    private static int TYPE_REVIEW_DETAILS = 12;
    private static int TYPE_QUIZ = 13;
    private static int TYPE_CATEGORY = 14;
    private static int TYPE_DAILY_WEEK = 16;
    /**
     * Read once in onCreate. The default is 0, which matches no branch, so the content area stays
     * empty.
     */
    private int type;
    /**
     * Cached per activity instance. The show methods build each fragment only while the field is
     * still null and reuse it on later calls.
     */
    private CateFragment listFragment;
    private DetailFragment detailFragment;
    private MoreGameFragment moreGameFragment;
    private MoleReadingFragment moleReadingFragment;
    private BirthdayLookupFragment birthdayLookupFragment;

    private void showBlogTuviFragment() {
        replaceFragment(BlogTuviFragment.newInstance(), R.id.content, false, false);
    }

    private void showReviewDetailsFragment() {
        // For the review-details code, "KEY_DATA" carries an Article, as put by
        // launchReviewDetails.
        Article data = (Article) getIntent().getSerializableExtra("KEY_DATA");
        replaceFragment(ReviewDetailsFragment.newInstance(data), R.id.content, false, false);
    }

    private void showCategoryListFragment() {
        replaceFragment(CategoryListFragment.newInstance(), R.id.content, false, false);
    }

    private void showDailyWeekFragment(Intent intent) {
        // For the daily-week code, "KEY_DATA" carries a Review. A different type here would fail
        // the cast.
        Review review = (Review) intent.getSerializableExtra("KEY_DATA");
        replaceFragment(DailyWeekFragment.newInstance(review), R.id.content, false, false);
    }

    private void showCategoryFragment() {
        replaceFragment(CategoryFragment.newInstance(), R.id.content, false, false);
    }

    private void showQuizFragment() {
        replaceFragment(QuizFragment.newInstance(), R.id.content, false, false);
    }

    private void showMonthlyFortuneFragment() {
        replaceFragment(MonthlyFortuneFragment.newInstance(), R.id.content, false, false);
    }

    /**
     * Exactly one of the two start paths runs. showInterstitialAd returns true only after it
     * registers a callback that calls onAdClosed when the ad is dismissed or fails to show. It
     * returns false during the 30-second cooldown or when no ad is loaded.
     */
    public static void launchBlogTuvi(final BaseActivity activity) {
        boolean adShown = activity.showInterstitialAd(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Intent intent = new Intent(activity, CateActivity.class);
                intent.putExtra("TYPE", TYPE_BLOG_TUVI);
                activity.startActivity(intent);
            }
        });

        // Nếu quảng cáo không hiển thị, mở CateActivity ngay lập tức
        if (!adShown) {
            // This branch must build the same intent as onAdClosed. Otherwise the screen would
            // differ depending on whether an ad appeared.
            Intent intent = new Intent(activity, CateActivity.class);
            intent.putExtra("TYPE", TYPE_BLOG_TUVI);
            activity.startActivity(intent);
        }
    }

    /**
     * cateName goes under "KEY_DATA", full under "KEY_SUBJECT" and luna under "KEY_ID".
     * showListFragment reads all three back for the zodiac code.
     */
    public static void launchZodiac(final BaseActivity activity, final String cateName,
                                     final boolean full, final String luna) {
        boolean adShown = activity.showInterstitialAd(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Intent intent = new Intent(activity, CateActivity.class);
                intent.putExtra("TYPE", TYPE_ZODIAC);
                intent.putExtra("KEY_DATA", cateName);
                intent.putExtra("KEY_SUBJECT", full);
                intent.putExtra("KEY_ID", luna);
                activity.startActivity(intent);
            }
        });

        // Nếu quảng cáo không hiển thị, mở CateActivity ngay lập tức
        if (!adShown) {
            Intent intent = new Intent(activity, CateActivity.class);
            intent.putExtra("TYPE", TYPE_ZODIAC);
            intent.putExtra("KEY_DATA", cateName);
            intent.putExtra("KEY_SUBJECT", full);
            intent.putExtra("KEY_ID", luna);
            activity.startActivity(intent);
        }
    }

    /**
     * showDetailFragment reads pageParams back with getSerializableExtra and casts it to
     * PageParams.
     */
    public static void launchDetail(final BaseActivity activity, final PageParams pageParams) {
        boolean adShown = activity.showInterstitialAd(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Intent intent = new Intent(activity, CateActivity.class);
                intent.putExtra("TYPE", TYPE_DETAIL);
                intent.putExtra("KEY_DATA", pageParams);
                activity.startActivity(intent);
            }
        });

        // Nếu quảng cáo không hiển thị, mở CateActivity ngay lập tức
        if (!adShown) {
            Intent intent = new Intent(activity, CateActivity.class);
            intent.putExtra("TYPE", TYPE_DETAIL);
            intent.putExtra("KEY_DATA", pageParams);
            activity.startActivity(intent);
        }
    }

    /**
     * The Article goes under "KEY_DATA" and is read back by showReviewDetailsFragment.
     */
    public static void launchReviewDetails(final BaseActivity activity, final Article article) {
        boolean adShown = activity.showInterstitialAd(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Intent intent = new Intent(activity, CateActivity.class);
                intent.putExtra("TYPE", TYPE_REVIEW_DETAILS);
                intent.putExtra("KEY_DATA", article);
                activity.startActivity(intent);
            }
        });

        // Nếu quảng cáo không hiển thị, mở CateActivity ngay lập tức
        if (!adShown) {
            Intent intent = new Intent(activity, CateActivity.class);
            intent.putExtra("TYPE", TYPE_REVIEW_DETAILS);
            intent.putExtra("KEY_DATA", article);
            activity.startActivity(intent);
        }
    }

    /**
     * The String parameter is carried under "KEY_DATA" and passed to
     * MoleReadingFragment.newInstance by showMoleReadingFragment.
     */
    public static void launchMoleReading(final BaseActivity activity, final String type) {
        boolean adShown = activity.showInterstitialAd(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Intent intent = new Intent(activity, CateActivity.class);
                intent.putExtra("TYPE", TYPE_MOLE_READING);
                intent.putExtra("KEY_DATA", type);
                activity.startActivity(intent);
            }
        });

        // Nếu quảng cáo không hiển thị, mở CateActivity ngay lập tức
        if (!adShown) {
            Intent intent = new Intent(activity, CateActivity.class);
            intent.putExtra("TYPE", TYPE_MOLE_READING);
            intent.putExtra("KEY_DATA", type);
            activity.startActivity(intent);
        }
    }

    /**
     * Unlike the other helpers, this one shows no ad and accepts any Context, so it also works
     * outside a BaseActivity.
     */
    public static void launchMoreGames(final Context mContext) {
        Intent intent = new Intent(mContext, CateActivity.class);
        intent.putExtra("TYPE", TYPE_MORE_GAME);
        mContext.startActivity(intent);
    }

    public static void launchCategoryList(final BaseActivity activity) {
        boolean adShown = activity.showInterstitialAd(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Intent intent = new Intent(activity, CateActivity.class);
                intent.putExtra("TYPE", TYPE_CATEGORY_LIST);
                activity.startActivity(intent);
            }
        });

        // Nếu quảng cáo không hiển thị, mở CateActivity ngay lập tức
        if (!adShown) {
            Intent intent = new Intent(activity, CateActivity.class);
            intent.putExtra("TYPE", TYPE_CATEGORY_LIST);
            activity.startActivity(intent);
        }
    }

    /**
     * The Review goes under "KEY_DATA" for the daily-week code, and onCreate passes the intent to
     * showDailyWeekFragment.
     */
    public static void launchDailyWeek(final BaseActivity activity, final Review data) {
        // Hiển thị quảng cáo xen kẽ trước khi mở Activity
        boolean adShown = activity.showInterstitialAd(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Intent intent = new Intent(activity, CateActivity.class);
                intent.putExtra("TYPE", TYPE_DAILY_WEEK);
                intent.putExtra("KEY_DATA", data);
                activity.startActivity(intent);
            }
        });

        // Nếu quảng cáo không hiển thị, mở CateActivity ngay lập tức
        if (!adShown) {
            Intent intent = new Intent(activity, CateActivity.class);
            intent.putExtra("TYPE", TYPE_DAILY_WEEK);
            intent.putExtra("KEY_DATA", data);
            activity.startActivity(intent);
        }
    }

    public static void launchTuviDaily(final BaseActivity activity) {
        boolean adShown = activity.showInterstitialAd(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Intent intent = new Intent(activity, CateActivity.class);
                intent.putExtra("TYPE", TYPE_TUVI_DAILY);
                activity.startActivity(intent);
            }
        });

        // Nếu quảng cáo không hiển thị, mở CateActivity ngay lập tức
        if (!adShown) {
            Intent intent = new Intent(activity, CateActivity.class);
            intent.putExtra("TYPE", TYPE_TUVI_DAILY);
            activity.startActivity(intent);
        }
    }

    public static void launchWeek(final BaseActivity activity) {
        boolean adShown = activity.showInterstitialAd(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Intent intent = new Intent(activity, CateActivity.class);
                intent.putExtra("TYPE", TYPE_WEEK);
                activity.startActivity(intent);
            }
        });

        // Nếu quảng cáo không hiển thị, mở CateActivity ngay lập tức
        if (!adShown) {
            Intent intent = new Intent(activity, CateActivity.class);
            intent.putExtra("TYPE", TYPE_WEEK);
            activity.startActivity(intent);
        }
    }

    public static void launchCategory(final BaseActivity activity) {
        boolean adShown = activity.showInterstitialAd(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Intent intent = new Intent(activity, CateActivity.class);
                intent.putExtra("TYPE", TYPE_CATEGORY);
                activity.startActivity(intent);
            }
        });

        // Nếu quảng cáo không hiển thị, mở CateActivity ngay lập tức
        if (!adShown) {
            Intent intent = new Intent(activity, CateActivity.class);
            intent.putExtra("TYPE", TYPE_CATEGORY);
            activity.startActivity(intent);
        }
    }

    public static void launchQuiz(final BaseActivity activity) {
        boolean adShown = activity.showInterstitialAd(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Intent intent = new Intent(activity, CateActivity.class);
                intent.putExtra("TYPE", TYPE_QUIZ);
                activity.startActivity(intent);
            }
        });

        // Nếu quảng cáo không hiển thị, mở CateActivity ngay lập tức
        if (!adShown) {
            Intent intent = new Intent(activity, CateActivity.class);
            intent.putExtra("TYPE", TYPE_QUIZ);
            activity.startActivity(intent);
        }
    }

    public static void launchBirthdayLookup(final BaseActivity activity) {
        boolean adShown = activity.showInterstitialAd(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Intent intent = new Intent(activity, CateActivity.class);
                intent.putExtra("TYPE", TYPE_BIRTHDAY_LOOKUP);
                activity.startActivity(intent);
            }
        });

        // Nếu quảng cáo không hiển thị, mở CateActivity ngay lập tức
        if (!adShown) {
            Intent intent = new Intent(activity, CateActivity.class);
            intent.putExtra("TYPE", TYPE_BIRTHDAY_LOOKUP);
            activity.startActivity(intent);
        }
    }

    /**
     * Uses the literal 15, which matches the "type == 15" branch in onCreate.
     */
    public static void launchMonthlyFortune(final BaseActivity activity) {
        boolean adShown = activity.showInterstitialAd(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Intent intent = new Intent(activity, CateActivity.class);
                intent.putExtra("TYPE", 15);
                activity.startActivity(intent);
            }
        });

        // Nếu quảng cáo không hiển thị, mở CateActivity ngay lập tức
        if (!adShown) {
            Intent intent = new Intent(activity, CateActivity.class);
            intent.putExtra("TYPE", 15);
            activity.startActivity(intent);
        }
    }

    public void showMoreGameFragment() {
        if (moreGameFragment == null) {
            moreGameFragment = MoreGameFragment.newInstance();
        }
        replaceFragment(moreGameFragment, R.id.content, false, false);
    }

    public void showMoleReadingFragment() {
        if (moleReadingFragment == null) {
            // Reads the mole-reading type String from "KEY_DATA", so it relies on
            // launchMoleReading having put a String there.
            moleReadingFragment = MoleReadingFragment.newInstance(getIntent().getStringExtra("KEY_DATA"));
        }
        replaceFragment(moleReadingFragment, R.id.content, false, false);
    }

    public void showBirthdayLookupFragment() {
        if (birthdayLookupFragment == null) {
            birthdayLookupFragment = BirthdayLookupFragment.newInstance();
        }
        replaceFragment(birthdayLookupFragment, R.id.content, false, false);
    }

    public void showWeekFragment() {
        replaceFragment(WeekFragment.newInstance(), R.id.content, false, false);
    }

    public void showTuviDailyFragment() {
        replaceFragment(TuviDailyFragment.newInstance(), R.id.content, false, false);
    }

    public void showListFragment() {
        if (listFragment == null) {
            // A missing "KEY_SUBJECT" reads as false, and missing String extras read as null.
            listFragment = CateFragment.newInstance(getIntent().getStringExtra("KEY_DATA"),
                    getIntent().getBooleanExtra("KEY_SUBJECT", false), getIntent().getStringExtra("KEY_ID"));
        }
        replaceFragment(listFragment, R.id.content, false, false);
    }

    public void showDetailFragment() {
        if (detailFragment == null) {
            // The cast needs "KEY_DATA" to hold a PageParams, as put by launchDetail.
            detailFragment = DetailFragment.newInstance((PageParams) getIntent().getSerializableExtra("KEY_DATA"));
        }
        replaceFragment(detailFragment, R.id.content, false, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any fragment is placed, because it provides the
        // R.id.content container.
        setContentView(R.layout.activity_fragment_no_homebar);

        type = getIntent().getIntExtra("TYPE", 0);
        if (type == TYPE_DETAIL) {
            showDetailFragment();
        } else if (type == TYPE_MOLE_READING) {
            showMoleReadingFragment();
        } else if (type == TYPE_ZODIAC) {
            showListFragment();
        } else if (type == TYPE_BIRTHDAY_LOOKUP) {
            showBirthdayLookupFragment();
        }else if (type == TYPE_MORE_GAME || type == TYPE_MORE_GAME_ALT) {
            showMoreGameFragment();
        } else if (type == TYPE_TUVI_DAILY) {
            showTuviDailyFragment();
        } else if (type == TYPE_WEEK) {
            showWeekFragment();
        } else if (type == TYPE_BLOG_TUVI) {
            showBlogTuviFragment();
        } else if (type == TYPE_CATEGORY_LIST) {
            showCategoryListFragment();
        } else if (type == TYPE_REVIEW_DETAILS) {
            showReviewDetailsFragment();
        } else if (type == TYPE_CATEGORY) {
            showCategoryFragment();
        } else if (type == TYPE_QUIZ) {
            showQuizFragment();
        } else if (type == 15) {
            showMonthlyFortuneFragment();
        } else if (type == TYPE_DAILY_WEEK) {
            showDailyWeekFragment(getIntent());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar up arrow acts like the back button. The item is still passed to super, and
        // its result is returned.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // BaseActivity.onResume runs first, then a new ad load starts, which replaces any ad
        // already held once it arrives.
        loadInterstitialAd();
    }
}
