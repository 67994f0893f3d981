/*
 * Lists the articles for one Review, fetched by the review's tag and shown in a RecyclerView. The
 * review arrives in the arguments from newInstance and is read back in onCreateView, which
 * inflates its own layout and sets the title from the review's name; onViewCreated then builds the
 * adapter and starts the network call. Both the success and error callbacks hide the loading view,
 * and a tapped article opens its details through CateActivity.
 */
package app.melvaro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branetia.tuvi.R;
import com.branetia.tuvi.activities.CateActivity;
import com.branetia.tuvi.app.ApplicationApp;
import com.branetia.tuvi.model.Article;
import com.branetia.tuvi.model.Review;

import adapter.ReviewAdapter;

import app.managers.AdBanner;

import response.ListResponse;

import tuvi.network.ApiCall;
import tuvi.network.ErrorResult;

import app.helpers.Toaster;

import java.util.ArrayList;

public class DailyWeekFragment extends BaseFragment {
    private ReviewAdapter adapter;
    protected LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private Review review;
    /**
     * This list object is handed to the adapter and later cleared and refilled in place by
     * showItems, so the field is never reassigned.
     */
    private ArrayList<Article> items = new ArrayList<>();
    private View loadingView;
    private TextView titleText;

    private void setupAdapter() {
        // The method reference routes each item tap to onItemClick, which opens that article's
        // review details.
        adapter = new ReviewAdapter(this.activity, this.items, this::onItemClick);
        recyclerView.setAdapter(adapter);
        adapter.refresh();
    }

    private void initViews(View view) {
        this.recyclerView = view.findViewById(R.id.listMovieHits);
        this.layoutManager = new LinearLayoutManager(this.activity);
        this.recyclerView.setLayoutManager(this.layoutManager);
        loadingView = view.findViewById(R.id.loading);
        titleText = view.findViewById(R.id.title_text);
        // review is used here before onViewCreated checks it for null, so a fragment built
        // without a review throws in this line.
        titleText.setText(this.review.getName());
        view.findViewById(R.id.back).setOnClickListener((View v) -> onBackClick(v));
    }

    private void onItemClick(Article article) {
        CateActivity.launchReviewDetails(this.activity, article);
    }

    private void onBackClick(View view) {
        this.activity.onBackPressed();
    }

    private void onArticlesLoaded(ListResponse response) {
        // An unsuccessful response and a failed call both end in the same network error toast; the
        // loading view is hidden on every path, and also by showItems on success.
        if (response.isSuccess()) {
            showItems(response.getData());
        } else {
            Toaster.show(this.activity, R.string.error_network2);
        }
        this.loadingView.setVisibility(View.GONE);
    }

    private void onArticlesError(ErrorResult error) {
        this.loadingView.setVisibility(View.GONE);
        Toaster.show(this.activity, R.string.error_network2);
    }

    private void loadArticles() {
        ApiCall<ListResponse> api = new ApiCall<>();
        // The tag from review.getTagReviews selects the articles; the result goes to
        // onArticlesLoaded and any failure to onArticlesError.
        api.execute(ApplicationApp.getInstance().getContentApi().getTagById(review.getTagReviews()), (ListResponse response) -> onArticlesLoaded(response), (ErrorResult error) -> onArticlesError(error));
    }

    private void showItems(ArrayList<Article> articles) {
        this.loadingView.setVisibility(View.GONE);
        // Clearing before adding replaces the old contents, so a second load does not append
        // duplicates to the list.
        this.items.clear();
        this.items.addAll(articles);
        adapter.refresh();
    }

    /**
     * review goes into the arguments, so a fragment recreated by the system keeps it.
     */
    public static DailyWeekFragment newInstance(Review review) {
        DailyWeekFragment fragment = new DailyWeekFragment();
        Bundle args = new Bundle();
        args.putSerializable("KEY_DATA", review);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This fragment inflates its layout itself rather than calling the base class's
        // onCreateView.
        View view = inflater.inflate(R.layout.fragment_tuvi_daily_week, container, false);
        // getArguments is read without a null check, so the fragment must be built through
        // newInstance; a missing key yields a null review.
        this.review = (Review) getArguments().getSerializable("KEY_DATA");
        initViews(view);
        // The banner is created for the fr_ads container and not kept in a field.
        new AdBanner(activity, view.findViewById(R.id.fr_ads), getString(R.string.banercate));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This null check comes after initViews has already read review.
        if (this.review == null) {
            this.activity.finish();
            return;
        }
        // The adapter must exist before loadArticles, because showItems calls adapter.refresh.
        setupAdapter();
        loadArticles();
    }
}
