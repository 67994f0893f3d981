/*
 * Takes a birth date typed as dd/MM/yyyy, converts it to a lunar date, and finds a matching
 * profile by lunar year among profiles loaded from the JSON asset data.txt. The text watcher
 * inserts the slashes as each part is finished and flags bad parts. On every change it calls
 * updateResult, which shows the lunar date. updateResult enables the two detail buttons only when
 * a profile matched. Each button writes the gender choice onto the matched profile and opens the
 * detail screen. onCreateView must run first, to find the views and make the parser strict;
 * onActivityCreated then attaches the listeners and loads the profiles.
 */
package app.melvaro.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.branetia.tuvi.R;
import com.branetia.tuvi.activities.CateActivity;
import com.branetia.tuvi.model.PageParams;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.helpers.AppUtils;
import app.helpers.LunarCalendar;
import app.helpers.Logger;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BirthdayLookupFragment extends BaseFragment {

    private EditText birthdayInput;
    private RadioButton maleRadio;
    private TextView resultText;
    /**
     * The pattern matches the "dd/MM/yyyy" text that the watcher builds, slashes included. It is
     * made strict in onCreateView, so a day that the month lacks, such as 31/04, does not parse.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * The profile matched by the latest updateResult, or null; both detail buttons do nothing
     * while it is null.
     */
    private PageParams selectedProfile;
    private View tuvi2018Button, tuviAllButton;
    private View backButton;
    /**
     * Filled by loadProfiles and searched by findProfileByYear; it belongs to the fragment
     * instance, so it survives the view being rebuilt.
     */
    private ArrayList<PageParams> profiles = new ArrayList<>();
    /**
     * Only onTextChanged does work: it checks the text at the lengths where a part is complete,
     * appends the next slash, sets or clears the field's error and then always refreshes the
     * result.
     */
    private TextWatcher birthdayWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String input = s.toString();
            Logger.log(tag, "Working leng " + input.length() + "/ " + before);
            boolean validate = true;
            try {

                // before == 0 means characters were only added, so deleting back to two characters
                // does not append a slash again. Example: typing 1 then 2 gives "12", which is
                // within 1..31, so the text becomes "12/" with the cursor at the end.
                if (input.length() == 2 && before == 0) {
                    if (Integer.parseInt(input) < 1 || Integer.parseInt(input) > 31) {
                        validate = false;
                    } else {
                        String dateTimeEdit = input + "/";
                        // setText runs this watcher again with before equal to the old length, so
                        // the nested pass sees three characters and sets the error; this outer
                        // pass then calls setError with its own result, which is the one that
                        // stays.
                        birthdayInput.setText(dateTimeEdit);
                        birthdayInput.setSelection(dateTimeEdit.length());
                    }

                } else if (input.length() == 5 && before == 0) {
                    // The characters from index 3 are the month: "12/05" gives "05", which is 5
                    // and in range, so the text becomes "12/05/" and goes through the same
                    // re-entry as the day.
                    String monthText = input.substring(3);
                    if (Integer.parseInt(monthText) < 1
                            || Integer.parseInt(monthText) > 12) {
                        validate = false;
                    } else {
                        String dateTimeEdit = input + "/";
                        birthdayInput.setText(dateTimeEdit);
                        birthdayInput.setSelection(dateTimeEdit.length());
                    }
                } else if (input.length() == 10 && before == 0) {
                    // Splits by position: "12/05/1990" gives day "12", month "05" and year "1990".
                    String yearText = input.substring(6);
                    String dayText = input.substring(0, 2);
                    String monthText = input.substring(3, 5);
                    int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                    // A year after the current one is rejected. February is then capped at 29 days
                    // when the year divides by 4 and at 28 days otherwise.
                    if (Integer.parseInt(yearText) > currentYear) {
                        validate = false;
                    } else if (Integer.parseInt(monthText) == 2
                            && ((Integer.parseInt(yearText) % 4 == 0 && Integer.parseInt(dayText) > 29)
                            || (Integer.parseInt(yearText) % 4 != 0 && Integer.parseInt(dayText) > 28))) {
                        validate = false;
                    } else {
                        // A date that passes the checks above still meets the strict parse.
                        // 29/02/1900 gets through the February check because 1900 % 4 == 0, but
                        // the parse throws and the catch marks it invalid.
                        dateFormat.parse(input);
                    }
                } else if (input.length() != 10) {
                    // Any other length counts as unfinished and shows the error, as does a length
                    // of 2 or 5 reached by deleting. A ten-character text that arrives by
                    // replacement (before > 0) matches no branch and keeps validate true, which
                    // leaves the decision to the parse in updateResult.
                    validate = false;
                }
            } catch (Exception e) {
                // letter put !
                validate = false;
                // Integer.parseInt on letters throws NumberFormatException and a bad date throws
                // ParseException; both end here as invalid.
                e.printStackTrace();
            }
            birthdayInput.setError(validate ? null : getString(R.string.message_error_validate));
            // Runs even when the text is invalid, so the result and the buttons always follow the
            // current text.
            updateResult();
        }

    };

    /**
     * Parses the whole field, converts it to a lunar date and shows it as day/month/year, followed
     * by " - " and the matched profile's title. Example: a lunar date of 5, 4, 1990 shows
     * "5/4/1990", with the title added if a profile has the year "1990".
     */
    private void updateResult() {
        // Cleared first, so a failed parse leaves no profile and the block at the end disables the
        // buttons.
        selectedProfile = null;
        try {
            Date birthday = dateFormat.parse(birthdayInput.getText().toString());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(birthday);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH counts from 0: May gives 4, and the +1 makes it 5.
            int month = calendar.get(Calendar.MONTH) + 1;
            int year = calendar.get(Calendar.YEAR);
            Logger.log(tag, "Birt " + day + "/ " + month + "/ " + year);
            final int[] lunarDate = LunarCalendar.solarToLunar(day, month, year, 7.0);

            int lunarDay = 0, lunarMonth = 0, lunarYear = 0;

            // Copies elements 0, 1 and 2 into lunarDay, lunarMonth and lunarYear and ignores any
            // later ones; if the array is shorter, the missing values stay 0.
            for (int i = 0; i < lunarDate.length; i++) {
                if (i < 3) {
                    if (i == 0) {
                        lunarDay = lunarDate[i];
                    } else if (i == 1) {
                        lunarMonth = lunarDate[i];
                    } else {
                        lunarYear = lunarDate[i];
                    }
                    Logger.log(tag, "Conver " + lunarDate[i]);
                } else {
                    break;
                }
            }

            String result = lunarDay + "/" + lunarMonth + "/" + lunarYear;
            // The lookup runs only for a four-digit lunar year. Otherwise, or if parsing fails,
            // no profile is selected.
            if (String.valueOf(lunarYear).length() == 4) {
                // The year is matched as text: 1990 becomes "1990".
                selectedProfile = findProfileByYear(lunarYear + "");

            }
            if (selectedProfile != null) {
                result = result + " - " + selectedProfile.getTitle();
            }
            resultText.setText(result);

        } catch (ParseException e) {
            // On a ParseException the result text keeps its previous value, and the button block
            // below still runs with no profile.
            e.printStackTrace();
        }

        // With a match, both buttons are active at full opacity; otherwise both are dimmed to half
        // and disabled.
        if (selectedProfile != null) {
            tuvi2018Button.setEnabled(true);
            tuviAllButton.setEnabled(true);
            tuvi2018Button.setAlpha(1);
            tuviAllButton.setAlpha(1);
        } else {
            tuvi2018Button.setAlpha((float) 0.5);
            tuviAllButton.setAlpha((float) 0.5);
            tuvi2018Button.setEnabled(false);
            tuviAllButton.setEnabled(false);
        }
    }

    /**
     * Returns the first profile whose year equals year, ignoring case, or null if none matches.
     */
    private PageParams findProfileByYear(String year) {
        for (PageParams profile : profiles) {
            if (profile.getYear().equalsIgnoreCase(year)) {
                return profile;
            }
        }
        return null;
    }

    public static BirthdayLookupFragment newInstance() {
        return new BirthdayLookupFragment();
    }

    /**
     * Called from onActivityCreated, after onCreateView has found every view these listeners
     * touch.
     */
    private void setupListeners() {
        birthdayInput.addTextChangedListener(birthdayWatcher);
        tuvi2018Button.setOnClickListener(v -> onTuvi2018Clicked(v));
        tuviAllButton.setOnClickListener(v -> onTuviAllClicked(v));
    }

    /**
     * Writes luna "2024" and the gender flag ("1" when the male radio is checked, "0" otherwise)
     * straight onto selectedProfile before launching the detail screen.
     */
    private void onTuvi2018Clicked(View v) {
        if (selectedProfile != null) {
            selectedProfile.setLuna("2024");
            String male = maleRadio.isChecked() ? "1" : "0";
            selectedProfile.setMale(male);
            CateActivity.launchDetail(activity, selectedProfile);
        }

    }

    /**
     * Sets the gender flag on selectedProfile. full is then set on a new PageParams built from it,
     * not on selectedProfile itself.
     */
    private void onTuviAllClicked(View v) {
        if (selectedProfile != null) {
            String male = maleRadio.isChecked() ? "1" : "0";
            selectedProfile.setMale(male);
            PageParams pageParams = new PageParams(selectedProfile);
            pageParams.setFull(true);
            CateActivity.launchDetail(activity, pageParams);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tracuu;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        birthdayInput = view.findViewById(R.id.input_birthday);
        dateFormat.setLenient(false);
        maleRadio = view.findViewById(R.id.radioMale);
        resultText = view.findViewById(R.id.ns_am);

        tuvi2018Button = view.findViewById(R.id.tuvi2018);
        tuviAllButton = view.findViewById(R.id.tuviall);

        backButton = view.findViewById(R.id.back);
        backButton.setOnClickListener((v) -> onBackClicked(v));

        return view;
    }

    private void onBackClicked(View v) {
        activity.onBackPressed();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupListeners();
        loadProfiles();
    }

    /**
     * Returns at once if profiles already has entries, so a second onActivityCreated on the same
     * instance does not read the asset again.
     */
    private void loadProfiles() {
        if (profiles.size() > 0) {
            return;
        }
        final String txt = AppUtils.readAssetFile(activity, "data.txt");
        try {
            Type listType = new TypeToken<List<PageParams>>() {
            }.getType();
            Gson gson = new Gson();
            // A null or empty asset text makes fromJson return null; the loop then throws, and the
            // catch leaves profiles empty, so no year ever matches and the buttons stay disabled.
            List<PageParams> data = gson.fromJson(txt, listType);
            profiles.clear();
            for (PageParams pageParams : data) {
                profiles.add(pageParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
