/*
 * Shows a year and two choices for one PageParams, one labelled with the male reading and one with
 * the female, and opens the detail screen for the choice tapped. create inflates the row at full
 * width and casts the activity to BaseActivity. bind keeps the PageParams in a field. Each
 * choice's click handler writes the gender flag into that same object and then passes it to
 * CateActivity.launchDetail, so the object keeps the flag from the last tap.
 */
package ui.holders;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.branetia.tuvi.R;
import com.branetia.tuvi.activities.BaseActivity;
import com.branetia.tuvi.activities.CateActivity;
import com.branetia.tuvi.model.PageParams;

public class GenderHolder extends BaseViewHolder {
    private View root;
    private TextView maleText, femaleText, yearText;
    private View maleView;
    private View femaleView;

    public interface GenderListener {
    }


    private BaseActivity activity;
    private GenderListener listener;
    private PageParams model;

    public GenderHolder(BaseActivity activity, View view, GenderListener listener) {
        super(activity, view);
        this.activity = activity;
        this.listener = listener;
        initViews(getView());
    }

    private void initViews(View view) {
        maleText = view.findViewById(R.id.male);
        femaleText = view.findViewById(R.id.female);
        yearText = view.findViewById(R.id.year);
        maleView = view.findViewById(R.id.view_male);
        femaleView = view.findViewById(R.id.view_female);
        root = view;
        getView().setTag(this);

        femaleView.setOnClickListener(this::onFemaleClick);
        maleView.setOnClickListener(this::onMaleClick);

    }

    private static int getLayoutRes() {
        return R.layout.adapter_tuvi;
    }

    /**
     * Returns the male or female suffix from string resources. bindModel adds it after the title
     * with " - " between them, so a title "X" becomes "X - " followed by the suffix.
     */
    private String getGenderText(boolean isMale) {
        return isMale ? resources.getString(R.string.nam_mang) : resources.getString(R.string.nu_mang);
    }

    // "0" selects the female reading
    private void onFemaleClick(View v) {
        model.setMale("0");
        // The model is set only in bind, so bind must run before either choice can be handled.
        CateActivity.launchDetail(activity, model);
    }

    // "1" selects the male reading
    private void onMaleClick(View v) {
        model.setMale("1");
        CateActivity.launchDetail(activity, model);
    }

    /**
     * creator for view holder
     */
    public static GenderHolder create(AppCompatActivity activity, LayoutInflater inflater, GenderListener listener) {
        View view = inflater.inflate(getLayoutRes(), null);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new GenderHolder((BaseActivity) activity, view, listener);
    }

    private void bindModel(PageParams model) {
        this.model = model;
        this.yearText.setText(model.getYear());
        // Both labels share the same title and differ only in the suffix.
        this.maleText.setText(model.getTitle() + " - " + getGenderText(true));
        this.femaleText.setText(model.getTitle() + " - " + getGenderText(false));
    }

    public void bind(Object model) {
        bindModel((PageParams) model);
    }
}
