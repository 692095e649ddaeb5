/*
 * Bottom sheet that searches one kind of record at a time and passes the user's pick to the
 * activity-scoped RequisitionViewModel2. The model's search-type LiveData sets searchType and
 * attaches the matching result list to the adapter. Keystrokes are debounced into searchByKeyword,
 * which calls the model's search for that type, and an empty-keyword search runs one second after
 * setup. Tapping a row casts the adapter's item to that type's selection class and hands it to the
 * matching select method. Loading lasts from a type change until the model reports any non-null
 * status, though the bar alone also hides once the adapter holds rows.
 */
package com.gardavik.fragments.requisition2;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.adapters.requisition.create.SearchResultAdapter;
import com.gardavik.demohrm.R;
import com.gardavik.fragments.BaseBottomSheetFragment;
import com.gardavik.listeners.SimpleTextWatcher;
import com.gardavik.model.ApiResponse2;
import com.gardavik.model.requisition.create.selection.AttachmentResult;
import com.gardavik.model.requisition.create.selection.BrandSelection;
import com.gardavik.model.requisition.create.selection.CategorySelection;
import com.gardavik.model.requisition.create.selection.DieselEquipment;
import com.gardavik.model.requisition.create.selection.EquipmentSelection;
import com.gardavik.model.requisition.create.selection.IssueSelection;
import com.gardavik.model.requisition.create.selection.ItemSelection;
import com.gardavik.model.requisition.create.selection.LubricantSelection;
import com.gardavik.model.requisition.create.selection.MaterialSelection;
import com.gardavik.model.requisition.create.selection.MaterialSelection2;
import com.gardavik.model.requisition.create.selection.ProjectSelection;
import com.gardavik.model.requisition.create.selection.SelectionItem;
import com.gardavik.util.AppExecutors;
import com.gardavik.util.ViewUtils;
import com.gardavik.viewmodel2.requisition.create.RequisitionViewModel2;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchMaterialFragment extends BaseBottomSheetFragment {

    /**
     * Activity-scoped, so it is the same instance the requisition form uses.
     */
    private RequisitionViewModel2 viewModel;
    private SearchResultAdapter resultAdapter;

    private ContentLoadingProgressBar loadingBar;
    private EditText searchInput;
    private ImageView doneButton;

    /**
     * Holds the pending debounce timer; it is replaced on each keystroke and cancelled in
     * onDestroyView.
     */
    private Timer searchTimer;
    /**
     * Set by clearSearch just before it empties the input, and consumed by the next
     * afterTextChanged so that edit schedules nothing.
     */
    private boolean skipNextSearch = false;
    /**
     * Last code from the model's search type. searchByKeyword and dispatchSelection both switch on
     * it, so searches and picks follow the most recent type.
     */
    private int searchType;

    public SearchMaterialFragment() {

    }

    @Override
    public void initViews(View v) {
        loadingBar = v.findViewById(R.id.pb_loadingContentHorizontal);

        searchInput = v.findViewById(R.id.et_search);

        doneButton = v.findViewById(R.id.iv_done);
        // Stays disabled until a row is picked; dispatchSelection is the only place that enables
        // it.
        doneButton.setEnabled(false);
    }

    @Override
    public void setupListeners(@NonNull View v) {
        View closeButton = v.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);

        doneButton.setOnClickListener(this);

        searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // A programmatic clear of the text must not start a new search
                if (skipNextSearch) {
                    skipNextSearch = false;
                } else {
                    if (searchTimer != null) {
                        // Cancelling drops the earlier pending search. For example, typing "a"
                        // then "ab" 200 ms apart leaves one search, run 500 ms after the second
                        // key.
                        searchTimer.cancel();
                    }

                    // Debounce typing: search only after 500 ms without changes
                    searchTimer = new Timer();
                    searchTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // TimerTask runs on the timer's own thread, so the search is posted to
                            // the UI thread before it touches views or the model. s is the live
                            // Editable, so the text read is whatever the input holds when the task
                            // fires.
                            getActivity().runOnUiThread(() -> runSearch(s));
                        }

                        private void runSearch(@NonNull Editable s) {
                            searchByKeyword(s.toString());
                        }
                    }, 500);
                }
            }
        });
    }

    @Override
    public void bindButtons(@NonNull View v) {

    }

    @Override
    public void onSetupOptional(@NonNull View v) {
        RecyclerView searchResultList = v.findViewById(R.id.rv_search);
        searchResultList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter calls back with a position and an index; only the index is used to fetch the
        // selection.
        resultAdapter = new SearchResultAdapter(getContext(), (pos, index) -> onItemSelected(pos, index));

        resultAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Only a full onChanged notification reaches here, and the bar hides only when
                // rows exist. An empty result leaves it showing until onStatusChanged.
                if (resultAdapter.getItemCount() != 0) {
                    loadingBar.hide();
                }
            }
        });

        searchResultList.setAdapter(resultAdapter);

        observeData();

        // This runs an empty-keyword search one second after setup. If no search type has arrived
        // by then, searchByKeyword only calls loadingBar.show().
        AppExecutors.getInstance().executeDelayed(this::searchAll, 1000);
    }

    private void searchByKeyword(String key) {
        loadingBar.show();
        // Unlisted codes, such as 4, only call loadingBar.show(). Type 10 searches through
        // searchCategories2, but its results are read from getCategories, which type 8 shares.
        switch (searchType) {
            case 1:
                viewModel.searchIssues(key);
                break;
            case 2:
                viewModel.searchChainages(key);
                break;
            case 3:
                viewModel.searchMaterials(key);
                break;
            case 5:
                viewModel.searchEquipments(key);
                break;
            case 6:
                viewModel.searchItems(key);
                break;
            case 7:
                viewModel.searchMaterials2(key);
                break;
            case 8:
                viewModel.searchCategories(key);
                break;
            case 10:
                viewModel.searchCategories2(key);
                break;
            case 9:
                viewModel.searchDieselEquipments(key);
                break;
            case 16:
                viewModel.searchLubricants(key);
                break;
            case 18:
                viewModel.searchProjects(key);
                break;
            case 19:
                viewModel.searchBrands(key);
                break;
        }
    }

    private void observeData() {
        viewModel.getStatus().observe(this, res -> onStatusChanged(res));
        viewModel.getSearchType().observe(this, type -> onTypeChanged(type));
    }

    private void onTypeChanged(Integer type) {
        // Stored before the switch, so even a code with no case here still changes what
        // searchByKeyword and dispatchSelection do.
        searchType = type;
        // Each case adds an observer owned by this fragment, and none is removed here, so lists
        // for earlier types keep feeding the adapter while the fragment lives. The result method
        // names don't follow the codes: 16 goes to submitTypeTenResults, 18 to
        // submitTypeNineteenResults and 19 to submitTypeFourResults, while 8 and 10 share the
        // category list.
        switch (type) {
            case 1:
                // setLoading(true) shows the bar and hides the error view before any search has
                // run.
                setLoading(true);

                viewModel.getIssues().observe(this, r -> submitTypeOneResults(r));
                break;
            case 2:
                setLoading(true);

                viewModel.getChainages().observe(this, r -> submitTypeTwoResults(r));
                break;
            case 3:
                setLoading(true);

                viewModel.getMaterials().observe(this, r -> submitTypeThreeResults(r));
                break;
            case 5:
                setLoading(true);

                viewModel.getEquipments().observe(this, r -> submitTypeFiveResults(r));
                break;
            case 6:
                setLoading(true);

                viewModel.getItems().observe(this, r -> submitTypeSixResults(r));
                break;
            case 7:
                setLoading(true);
                viewModel.getMaterials2().observe(this, r -> submitTypeSevenResults(r));
                break;
            case 8:
            case 10:
                setLoading(true);
                viewModel.getCategories().observe(this, r -> submitTypeEightResults(r));
                break;
            case 9:
                setLoading(true);
                viewModel.getDieselEquipments().observe(this, r -> submitTypeNineResults(r));
                break;
            case 16:
                setLoading(true);

                viewModel.getLubricants().observe(this, r -> submitTypeTenResults(r));
                break;
            case 18:
                setLoading(true);

                viewModel.getProjects().observe(this, r -> submitTypeNineteenResults(r));
                break;
            case 19:
                setLoading(true);

                viewModel.getBrands().observe(this, r -> submitTypeFourResults(r));
                break;
        }
    }

    private void submitTypeOneResults(List<IssueSelection> items) {
        resultAdapter.setIssues(items);
    }

    private void submitTypeTwoResults(List<AttachmentResult> items) {
        resultAdapter.setChainages(items);
    }

    private void submitTypeThreeResults(List<MaterialSelection> items) {
        resultAdapter.setMaterials(items);
    }

    private void submitTypeFourResults(List<BrandSelection> items) {
        resultAdapter.setBrands(items);
    }

    private void submitTypeFiveResults(List<EquipmentSelection> items) {
        resultAdapter.setEquipments(items);
    }

    private void submitTypeSixResults(List<ItemSelection> items) {
        resultAdapter.setItems(items);
    }

    private void submitTypeSevenResults(List<MaterialSelection2> items) {
        resultAdapter.setMaterials2(items);
    }

    private void submitTypeEightResults(List<CategorySelection> items) {
        resultAdapter.setCategories(items);
    }

    private void submitTypeNineResults(List<DieselEquipment> items) {
        resultAdapter.setDieselEquipments(items);
    }

    private void submitTypeTenResults(List<LubricantSelection> items) {
        resultAdapter.setLubricants(items);
    }

    private void submitTypeNineteenResults(List<ProjectSelection> items) {
        resultAdapter.setProjects(items);
    }

    private void onStatusChanged(ApiResponse2 response) {
        // Any non-null response ends loading, whatever its code; null is ignored.
        if (response != null) {
            setLoading(false);
        }
    }

    private void clearSearch() {
        skipNextSearch = true;

        // setText fires afterTextChanged synchronously, and that callback consumes the flag set
        // above.
        searchInput.setText("");

        hideKeyboard();
    }

    private void setLoading(boolean loading) {
        // ContentLoadingProgressBar applies its own short show delay and minimum display time, so
        // a fast search may never show the bar.
        if (loading) {
            loadingBar.show();
        } else {
            loadingBar.hide();
        }
        // The error view's visibility is the inverse of loading, so it is set visible whenever
        // loading ends.
        ViewUtils.setVisible(!loading, getView().findViewById(R.id.tv_error));
    }

    private void onItemSelected(int pos, int index) {
        SelectionItem req = resultAdapter.getSelection(index);

        dispatchSelection(req);
    }

    private void dispatchSelection(@NonNull SelectionItem req) {
        // Any pick enables done, even under a code the switch below doesn't handle. The sheet
        // stays open until done or close is tapped.
        doneButton.setEnabled(true);

        // Each cast assumes the adapter's item matches the current type; for example, type 19
        // expects BrandSelection.
        switch (searchType) {
            case 1:
                viewModel.selectIssue((IssueSelection) req);
                break;
            case 2:
                viewModel.selectChainage((AttachmentResult) req);
                break;
            case 3:
                viewModel.selectMaterial((MaterialSelection) req);
                break;
            case 5:
                viewModel.selectEquipment((EquipmentSelection) req);
                break;
            case 6:
                viewModel.selectItem((ItemSelection) req);
                break;
            case 7:
                viewModel.selectMaterial2((MaterialSelection2) req);
                break;
            case 8:
            case 10:
                viewModel.selectCategory((CategorySelection) req);
                break;
            case 9:
                viewModel.selectDieselEquipment((DieselEquipment) req);
                break;
            case 16:
                viewModel.selectLubricant((LubricantSelection) req);
                break;
            case 18:
                viewModel.selectProject((ProjectSelection) req);
                break;
            case 19:
                viewModel.selectBrand((BrandSelection) req);
                break;
        }
    }

    private void searchAll() {
        searchByKeyword("");
    }

    @Override
    public void onClick(View v) {
        // Clicks on other views fall through and are ignored.
        switch (v.getId()) {
            case R.id.iv_done:
            // Done and close both clear the query without starting a search, then call dismiss().
            case R.id.iv_close:
                clearSearch();

                dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same activity scope as RequisitionFormFragment, so both hold one RequisitionViewModel2
        // instance.
        viewModel = ViewModelProviders.of(getActivity()).get(RequisitionViewModel2.class);

        return inflater.inflate(R.layout.fragment_search_material, container, false);
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops a debounced search from firing after the view is gone.
        if (searchTimer != null) {
            searchTimer.cancel();
            searchTimer = null;
        }
        super.onDestroyView();
    }
}
