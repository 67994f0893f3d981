/*
 * Shows a three-column grid of other apps and either launches the tapped one or opens its store
 * page. The list comes from a JSON string kept in settings under KEY_MORE_GAME, with a built-in
 * array as the fallback. The entry whose id equals this app's package name is dropped.
 * onCreateView binds the grid, then onActivityCreated creates the adapter over items before
 * loadMoreGames fills the list and notifies it.
 */
package app.melvaro.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.branetia.tuvi.R;
import com.branetia.tuvi.model.Category;

import adapter.GameListAdapter;

import app.helpers.AppUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MoreGameFragment extends BaseFragment {
    /**
     * This list is shared with the adapter; loadMoreGames clears and refills it in place.
     */
    private ArrayList<Category> items = new ArrayList<>();
    private GameListAdapter adapter;

    private RecyclerView listView;
    private GridLayoutManager layoutManager;

    private void setupAdapter() {
        adapter = new GameListAdapter(activity, items, category -> onItemClicked(category));
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void bindViews(View v) {
        listView = v.findViewById(R.id.listMovieHits);
        layoutManager = new GridLayoutManager(activity, 3);
        listView.setLayoutManager(layoutManager);
        v.findViewById(R.id.back).setOnClickListener(view -> onBackClicked(view));
    }

    private void onItemClicked(Category category) {
        // The id is used as a package name. An installed package is opened directly; otherwise the
        // store listing for that id is opened.
        if (AppUtils.isAppInstalled(activity, category.getId())) {
            AppUtils.openApp(activity, category.getId());
        } else {
            AppUtils.openStore(activity, category.getId());
        }
    }

    private void onBackClicked(View view) {
        activity.onBackPressed();
    }

    private void loadMoreGames() {
        try {
            // The list is cleared before parsing, so if parsing throws it ends up empty rather
            // than holding the previous entries.
            items.clear();
            String gamesJson = settings.getString("KEY_MORE_GAME", "");
            // built-in list when none is stored
            if (TextUtils.isEmpty(gamesJson)) {
                // This fallback is a JSON array of objects with name, id and image fields, and the
                // id is what onItemClicked treats as a package.
                gamesJson = "[{\"name\":\"Horoscope - Tử vi 12 chòm sao\",\"id\":\"com.branetia.horoscope\",\"image\":\"https://lh3.googleusercontent.com/v0IfRL4zj8Tq2cbKrs-SagXWGhPaGckD9hcLiyoGbWvEbCUx5uyEn4IoaOKXd7-w_Q=w300-rw\"},{\"name\":\"Lịch Vạn Niên - Xem ngày 2019\",\"id\":\"com.branetia.lichvannien\",\"image\":\"https://lh3.googleusercontent.com/MFXjdAJDlcYtncAkXpw4kHcziVwun9IaSsGzPT3bVPDGDBvUc1TFixuZyYqh_e6LzuIX=w300-rw\"},{\"name\":\"Tử vi 2018 - Trọn đời - Chuyên sâu\",\"id\":\"com.branetia.tuvi\",\"image\":\"https://lh3.googleusercontent.com/ke9PyKwGs8GiEfEpQ0EnqMTCdf_7A93NhQnVebbf619UVOBcKvk9dFODjcRCVz58gTeL=w300-rw\"},{\"name\":\"Văn Khấn - Văn Cúng Lễ\",\"id\":\"com.branetia.vankhan\",\"image\":\"https://lh3.googleusercontent.com/SIntujye8LHXGxg5qyBtM8ei9NIMk3LcZQwh0AQnQCojuITHNRbuq0eIZY7LIPmkaByc=s360-rw\"},{\"name\":\"Xông đất - Xuất hành 2019\",\"id\":\"com.branetia.xongdat\",\"image\":\"https://lh3.googleusercontent.com/BPJ8Ohd2dEg4k69kt7qEHWdUA9N6vQmV5FkeMCWshf_ddZk4nS3nse-nsFIdVJVHkAfh=s360-rw\"},{\"name\":\"Học Phát Âm Tiếng Anh chuẩn\",\"id\":\"com.learnenglish.pronounce\",\"image\":\"https://lh3.googleusercontent.com/XV6xPcXKUnjtWeNpfLHVoCahKBqMGH_y-IYk7JyYeCNacb-h_m57CndN7jKrpFc5daw=s360-rw\"}]";
            }

            Type listType = new TypeToken<List<Category>>() {
            }.getType();
            List<Category> list = new Gson().fromJson(gamesJson, listType);

            String packageName = AppUtils.getAppPackageName(activity);// remove self app
            for (Category category : list) {
                // The match ignores case and compares the package name against each entry's id.
                if (packageName.equalsIgnoreCase(category.getId())) {
                    // Breaking right after the remove matters, because continuing the for-each
                    // over the changed list could make its iterator throw
                    // ConcurrentModificationException. As a result, only the first matching entry
                    // is removed.
                    list.remove(category);
                    break;
                }
            }
            items.addAll(list);
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            // Errors are only printed, and the grid is left showing whatever items holds.
            ex.printStackTrace();

        }


    }

    public static MoreGameFragment newInstance() {
        return new MoreGameFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupAdapter();
        loadMoreGames();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more_game, container, false);
        bindViews(view);
        return view;
    }
}
