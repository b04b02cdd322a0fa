/*
 * Shows the main-menu sections as a two-column grid of checkboxes and stores the picked sections
 * in shared preferences under "category". The stored value is a comma-separated list of dimension
 * strings. onCreate copies the app's menu list and marks entries whose dimension is in the saved
 * list. It then drops the Favorite, Home and notificationhub entries and hands the rest to the
 * inner adapter. Each checkbox toggle rewrites the categoryName field and saves it at once, so the
 * field and the stored string stay in step.
 */
package com.brilavik;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilavik.entity.MainMenuSectionEntity;
import com.brilavik.util.AnalyticsTrack;

import java.util.ArrayList;
import java.util.Arrays;

public class PersonalizeCategory extends BaseActivity {
    RecyclerView recyclerView;
    PersonalizeAdapter personalizeAdapter;
    SharedPreferences sharedPreferences;
    /**
     * Holds the saved list. The listener below writes each entry followed by a comma, as in
     * "Sports,Tech,".
     */
    String categoryName = "";
    private AppData appState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // A fresh bundle is made when there is no saved state, so the navigationDrawer flag
            // can always be put in before BaseActivity gets it.
            savedInstanceState = new Bundle();
        }
        savedInstanceState.putBoolean("navigationDrawer", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_personalize_category_layout);
        recyclerView = (RecyclerView) findViewById(R.id.category_recycler_view);
        appState = ((AppData) getApplicationContext());
        AnalyticsTrack.analyticsSetPageView(this, getResources().getString(R.string.GA_PersonalizeView), "");
        sharedPreferences = getSharedPreferences("category_value", Context.MODE_PRIVATE);
        categoryName = sharedPreferences.getString("category", "");
        // Copying into a new list lets the removals below leave appState's list intact. The
        // entities are the same objects, though, so setSelected marks them in the app-wide list
        // too.
        ArrayList<MainMenuSectionEntity> list = new ArrayList<>();
        list.addAll(appState.getMainMenuList());
        int listLen = list.size();
        if (categoryName != null && !categoryName.equalsIgnoreCase("")) {
            // split drops trailing empty strings, so "Sports,Tech," gives two names. Matching
            // ignores case, and entries that are not named keep whatever selected flag they
            // already had.
            String[] selectedCat = categoryName.split(",");
            for (int i = 0; i < listLen; i++) {
                MainMenuSectionEntity entity = list.get(i);
                for (int k = 0; k < selectedCat.length; k++) {
                    if (selectedCat[k].equalsIgnoreCase(entity.getDimension())) {
                        entity.setSelected(true);
                    }
                }
            }
        }

        if (listLen > 0) {
            for (int i = 0; i < list.size(); i++) {
                try {
                    MainMenuSectionEntity entity = list.get(i);
                    if (entity.getDimension().equalsIgnoreCase("Favorite")) {
                        // Stepping i back makes the next pass look at the element that slid into
                        // slot i; without it, two excluded entries in a row would leave the second
                        // one in place.
                        list.remove(i--);
                    } else if (entity.getDimension().equalsIgnoreCase("Home")) {
                        list.remove(i--);
                    } else if (entity.getDimension().equalsIgnoreCase("notificationhub"))
                        list.remove(i--);

                } catch (Exception e) {
                    // An entry that throws here, for example through a null dimension, is kept,
                    // and the loop goes on with the next one.
                    e.printStackTrace();
                }
            }
        }
        personalizeAdapter = new PersonalizeAdapter(list);
        // Two columns laid out in vertical rows.
        GridLayoutManager manager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(personalizeAdapter);
        AppData.isPersonalized = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTrack.resumeComscore();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTrack.pauseComscore();
    }

    class PersonalizeAdapter extends RecyclerView.Adapter<PersonalizeAdapter.CheckBoxHolder> {
        private final ArrayList<MainMenuSectionEntity> dataList;

        PersonalizeAdapter(ArrayList<MainMenuSectionEntity> dataList) {
            this.dataList = dataList;
        }

        @Override
        public CheckBoxHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_personalize_category_item, parent, false);
            return new CheckBoxHolder(v);
        }

        @Override
        public void onBindViewHolder(final CheckBoxHolder holder, int position) {
            final MainMenuSectionEntity entity = dataList.get(position);
            if (holder == null)
                return;
            holder.category_checkbox.setText(entity.getName());
            // When a recycled box's state differs, setChecked runs the change listener attached in
            // CheckBoxHolder, which compares against categoryName before saving anything.
            holder.category_checkbox.setChecked(entity.isSelected());
        }

        @Override
        public int getItemCount() {
            // A null or empty list gives zero rows.
            if (dataList != null && dataList.size() > 0) {
                return dataList.size();
            } else {
                return 0;
            }
        }

        class CheckBoxHolder extends RecyclerView.ViewHolder {
            CheckBox category_checkbox;
            LinearLayout checkbox_layout;

            CheckBoxHolder(View itemView) {
                super(itemView);
                category_checkbox = (CheckBox) itemView.findViewById(R.id.category_checkbox);
                checkbox_layout = (LinearLayout) itemView.findViewById(R.id.checkbox_layout);
                category_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // A toggle that arrives while the holder has no adapter position is
                        // ignored.
                        int adapterPosition = getAdapterPosition();
                        if (adapterPosition != RecyclerView.NO_POSITION) {
                            final MainMenuSectionEntity entity = dataList.get(adapterPosition);
                            String dimension = entity.getDimension();
                            String cat_name = "";
                            // Unlike the match in onCreate, contains here is case-sensitive. An
                            // empty categoryName splits to a single empty string, which matches no
                            // dimension.
                            ArrayList<String> categoryArray = new ArrayList<String>(Arrays.asList(categoryName.split(",")));
                            if (isChecked) {
                                if (!categoryArray.contains(dimension)) {
                                    // Appends the dimension with its trailing comma, so "Sports,"
                                    // plus Tech becomes "Sports,Tech,". apply saves it in the
                                    // background.
                                    categoryName = categoryName + dimension + ",";
                                    sharedPreferences.edit().putString("category", categoryName).apply();
                                    entity.setSelected(true);
                                }
                            } else {
                                if (categoryArray.contains(dimension)) {
                                    categoryArray.remove(dimension);
                                    // Rebuilds the list from the remaining names: unchecking
                                    // Sports in "Sports,Tech," leaves "Tech,", and removing the
                                    // last name leaves an empty string.
                                    for (int i = 0; i < categoryArray.size(); i++) {
                                        cat_name = cat_name + categoryArray.get(i) + ",";
                                    }
                                    categoryName = cat_name;
                                    sharedPreferences.edit().putString("category", categoryName).apply();
                                    entity.setSelected(false);
                                }
                            }
                        }

                    }
                });
            }
        }
    }
}
