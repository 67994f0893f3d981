/*
 * Shows one article: the title passed in appears at once, then a getArticle call by slug fills in
 * the title, HTML body and related list. Related items open another details screen through
 * CateActivity. Views are looked up in onCreateView and the request is made in onViewCreated, so
 * the callbacks always find them set.
 */
package app.melvaro.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branetia.tuvi.R;
import com.branetia.tuvi.activities.BaseActivity;
import com.branetia.tuvi.activities.CateActivity;
import com.branetia.tuvi.app.ApplicationApp;
import com.branetia.tuvi.model.Article;
import com.branetia.tuvi.model.ArticleDetail;

import java.util.ArrayList;

import adapter.ReviewAdapter;
import app.helpers.AppUtils;
import app.helpers.Toaster;
import app.managers.AdBanner;
import response.ArticleResult;
import tuvi.network.ApiCall;
import tuvi.network.ErrorResult;

/**
 * One article, loaded by its slug, with its related articles below it; those open the same way.
 */
public class ReviewDetailsFragment extends BaseFragment {
    private Article article;
    private TextView titleText, contentText;
    private View loadingView;
    /**
     * The same list object is handed to the adapter; showArticle refills it in place and then
     * calls refresh.
     */
    private ArrayList<Article> related = new ArrayList<>();
    private ReviewAdapter adapter;

    public static ReviewDetailsFragment newInstance(Article article) {
        ReviewDetailsFragment fragment = new ReviewDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable("KEY_DATA", article);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static helper that opens a link in the app's web view through AppUtils.
     */
    public static void openReviewLink(String url, BaseActivity activity) {
        AppUtils.openWebViewUrl(activity, url);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_review_details;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Requires creation through newInstance; without arguments getArguments returns null and
        // this line throws.
        article = (Article) getArguments().getSerializable("KEY_DATA");
        titleText = view.findViewById(R.id.title_text);
        // Shows the passed title right away; showArticle replaces it with the server's title.
        titleText.setText(article.getTitle());
        contentText = view.findViewById(R.id.content);
        loadingView = view.findViewById(R.id.loading);
        view.findViewById(R.id.back).setOnClickListener(v -> activity.onBackPressed());
        RecyclerView relatedList = view.findViewById(R.id.listMovieHits);
        relatedList.setLayoutManager(new LinearLayoutManager(activity));
        // A tapped related item starts a new details screen instead of reloading this fragment.
        adapter = new ReviewAdapter(activity, related, item -> CateActivity.launchReviewDetails(activity, item));
        relatedList.setAdapter(adapter);
        // Adds a banner of the R.string.banercate unit to this layout's ads container.
        new AdBanner(activity, view.findViewById(R.id.fr_ads), getString(R.string.banercate));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new ApiCall<ArticleResult>().execute(ApplicationApp.getInstance().getContentApi().getArticle(article.getSlug()),
                this::showArticle, this::showError);
    }

    /**
     * Hides the loader in every case. On a failed result it toasts and leaves the current content
     * as it was.
     */
    private void showArticle(ArticleResult result) {
        loadingView.setVisibility(View.GONE);
        if (!result.isSuccess()) {
            Toaster.show(activity, R.string.error_network2);
            return;
        }
        ArticleDetail detail = result.getData();
        titleText.setText(detail.getArticle().getTitle());
        contentText.setText(Html.fromHtml(detail.getArticle().getContent()));
        related.clear();
        // A null related list leaves the list empty rather than keeping the previous entries.
        if (detail.getArticleRelates() != null) {
            related.addAll(detail.getArticleRelates());
        }
        adapter.refresh();
    }

    /**
     * Any call failure hides the loader and shows the same network error as a failed result.
     */
    private void showError(ErrorResult error) {
        loadingView.setVisibility(View.GONE);
        Toaster.show(activity, R.string.error_network2);
    }
}
