/*
 * Drives MainActivity through the Ui helper and compares the titles shown by each CateActivity it
 * opens with fixed expected text. The tests cover each list button on tab 0, an article and its
 * related article, recreation keeping the title, the stored blog and weekly lists until they
 * expire, and the affiliate entries, which open either a tag list or an external page.
 */
package com.branetia.tuvi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.branetia.tuvi.activities.CateActivity;
import com.branetia.tuvi.activities.MainActivity;
import com.branetia.tuvi.app.ApplicationApp;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import app.helpers.Preferences;
import app.managers.PurchaseStore;
import response.ListResponse;

/**
 * The article lists behind MoreFragment's buttons (tab 0), and the article screen they open.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleListsTest {

    /**
     * Collects the R.id.title text of each row in the screen's view, in row order.
     */
    private static List<String> titles(CateActivity screen) {
        return Ui.rowTexts(Ui.view(screen), R.id.title);
    }

    @Test
    public void eachButtonOpensItsListOfTheServersArticles() throws Exception {
        MainActivity main = Ui.main();
        // Each row is a button id followed by the only two titles its list may show, in order.
        Object[][] lists = {
                {R.id.blog_tv, "Cách đọc lá số tử vi", "Mười hai cung trong lá số"},
                {R.id.tuvi_week, "Tử vi tuần này của 12 con giáp", "Tuần mới: tuổi nào gặp may"},
                {R.id.tuvi_daily, "Tử vi hôm nay của 12 con giáp", "Giờ tốt trong ngày"},
                {R.id.tuvihangthang, "Tử vi tháng này của 12 con giáp", "Tháng mới: công việc và tài lộc"},
                {R.id.tracnghiemvui, "Bạn hợp với nghề nào", "Tính cách qua màu sắc yêu thích"},
                {R.id.thansohoc, "Con số chủ đạo của bạn", "Ý nghĩa các con số từ 1 đến 9"},
        };
        for (Object[] list : lists) {
            // All buttons are clicked from the same MainActivity, so the six lists are checked
            // without restarting it.
            CateActivity screen = Ui.click(main, Ui.tab(main, 0).findViewById((Integer) list[0]));
            assertEquals(Arrays.asList(list[1], list[2]), titles(screen));
        }
    }

    @Test
    public void articleShowsItsContentAndRelatedArticlesWhichOpenTheSameWay() throws Exception {
        MainActivity main = Ui.main();
        CateActivity blog = Ui.click(main, Ui.tab(main, 0).findViewById(R.id.blog_tv));
        // The result is discarded. The call comes before getChildAt(0), which returns null while
        // the list has no child views.
        titles(blog);
        CateActivity article = Ui.click(blog, ((RecyclerView) blog.findViewById(R.id.listMovieHits)).getChildAt(0));
        // The article's related list holds only the other blog article, and each article's content
        // ends with its category sentence.
        assertEquals(Arrays.asList("Mười hai cung trong lá số"), titles(article));
        assertEquals("Cách đọc lá số tử vi", Ui.text(Ui.view(article), R.id.title_text));
        assertEquals("Cách đọc lá số tử vi.\n\nBài viết thuộc chuyên mục Blog tử vi.", Ui.text(Ui.view(article), R.id.content).trim());

        CateActivity related = Ui.click(article, ((RecyclerView) article.findViewById(R.id.listMovieHits)).getChildAt(0));
        assertEquals(Arrays.asList("Cách đọc lá số tử vi"), titles(related));
        assertEquals("Mười hai cung trong lá số.\n\nBài viết thuộc chuyên mục Blog tử vi.", Ui.text(Ui.view(related), R.id.content).trim());
        // Recreating the screen with the same intent must keep the article's title, as after a
        // rotation.
        CateActivity rotated = Ui.recreated(CateActivity.class, related.getIntent());
        assertEquals("Mười hai cung trong lá số", Ui.text(Ui.view(rotated), R.id.title_text));
    }

    @Test
    public void blogAndWeeklyShowTheStoredListUntilItIsOlderThanItsLifetime() throws Exception {
        MainActivity main = Ui.main();
        // Gson's fromJson accepts the unquoted keys and single quotes here; the stored list has
        // one article.
        ListResponse stored = new Gson().fromJson("{success: true, data: {articles: {data: [{title: 'Bài đã lưu'}]}}}", ListResponse.class);
        PurchaseStore.saveBlog(stored);
        PurchaseStore.cacheWeek(stored);
        Preferences preferences = ApplicationApp.getInstance().getPreferences();
        // Each row holds the button, the preference key that stores its save time, and the first
        // title expected once the stored list has expired.
        Object[][] lists = {{R.id.blog_tv, "KEY_BLOG_TIME", "Cách đọc lá số tử vi"}, {R.id.tuvi_week, "KEY_WEEK_TIME", "Tử vi tuần này của 12 con giáp"}};
        for (Object[] list : lists) {
            View button = Ui.tab(main, 0).findViewById((Integer) list[0]);
            assertEquals(Arrays.asList("Bài đã lưu"), titles(Ui.click(main, button)));
            // Backdating the save time by CACHE_LIFETIME makes the stored list's age slightly more
            // than its lifetime by the time of the click, so the stored list is no longer used.
            preferences.putLong((String) list[1], System.currentTimeMillis() - PurchaseStore.CACHE_LIFETIME);
            assertEquals(list[2], titles(Ui.click(main, button)).get(0));
        }
    }

    @Test
    public void affiliateEntryOpensItsTagListOrItsUrl() throws Exception {
        // The affiliate entries come from this preference and are set before Ui.main(), so the
        // main screen reads them when it is built. An entry with is_review 1 opens a tag list, and
        // one with 0 opens a URL.
        ApplicationApp.getInstance().getPreferences().putString("REVIEW_EXTEND", "[{name: 'Trí tuệ cổ nhân', is_review: 1, tag_reviews: 'tri-tue-co-nhan'},"
                + " {name: 'Trang khác', is_review: 0, url: 'https://links.example/trang'}]");
        MainActivity main = Ui.main();
        RecyclerView entries = main.findViewById(R.id.reclye_affiltate);
        CateActivity tag = Ui.click(main, entries.getChildAt(0));
        assertEquals("Trí tuệ cổ nhân", Ui.text(Ui.view(tag), R.id.title_text));
        assertEquals(Arrays.asList("Lời dạy của người xưa", "Câu chuyện về sự nhẫn nại"), titles(tag));
        CateActivity rotated = Ui.recreated(CateActivity.class, tag.getIntent());
        assertEquals("Trí tuệ cổ nhân", Ui.text(Ui.view(rotated), R.id.title_text));

        // The second entry starts a view intent for its URL instead of a CateActivity.
        entries.getChildAt(1).performClick();
        Intent url = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, url.getAction());
        assertEquals("https://links.example/trang", url.getDataString());
    }
}
