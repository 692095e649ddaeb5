/*
 * Lets the user pick resources and quantities from a BoqDetail and hands the chosen list back
 * through the DprResourceHolder singleton. createIntent must launch it, because it sets the static
 * source and the edit or create mode that every instance reads. Two spinners work in order: the
 * type spinner fills the name list, and picking a name shows its unit and the floating buttons.
 * addResource copies the chosen resource with the typed quantity into addedResources, which the
 * RecyclerView shows, with removal and undo. Saving puts the list in the edit or create slot and
 * finishes with RESULT_OK.
 */
package com.gardavik.activities.planning.dpr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gardavik.activities.BaseErpActivity;
import com.gardavik.adapters.planning.dpr.ResourceAdapter;
import com.gardavik.demohrm.R;
import com.gardavik.model.site.boq.BoqDetail;
import com.gardavik.model.site.boq.BoqResource;
import com.gardavik.model.site.boq.DprResourceHolder;
import com.gardavik.model.site.boq.Equipment;
import com.gardavik.model.site.boq.Labour;
import com.gardavik.model.site.boq.Material;
import com.gardavik.model.site.boq.MixedDesign;
import com.gardavik.model.site.boq.PolMaster;
import com.gardavik.model.site.boq.SubContractor;
import com.gardavik.util.NumberUtils;
import com.gardavik.util.ViewUtils;

import java.util.ArrayList;

public class DprAddResourceActivity extends BaseErpActivity implements View.OnClickListener {


    FloatingActionButton saveButton;
    ResourceAdapter resourceAdapter;
    ArrayList<BoqResource> addedResources;
    // Skip the selection callback fired when a spinner is (re)populated
    private boolean ignoreTypeSelection = true;
    /**
     * Same guard for the name spinner; resetResourceNameSelection sets it again.
     */
    private boolean ignoreNameSelection = true;

    private LinearLayout resourcesLayout;
    private FloatingActionButton addButton;
    private TextView unitText;
    private EditText quantityInput;
    private Spinner resourceNameSpinner;
    private Spinner resourceTypeSpinner;

    private RecyclerView recyclerView;

    private ArrayList<String> typeList;
    private ArrayList<String> nameList;
    private ArrayAdapter<String> typeAdapter;
    private ArrayAdapter<String> nameAdapter;

    /**
     * -1 means no type chosen; populateResourceNames sets 0 to 5 from the selected label.
     */
    private int selectedTypeCode = -1;
    /**
     * Index into the resource list of the current type, which is the name spinner position minus
     * one for the prompt row; -1 means none.
     */
    private int selectedIndex = -1;


    /**
     * Static and set by createIntent before launch, so the instance reads what the caller chose,
     * and a later createIntent call replaces it for every instance.
     */
    private static BoqDetail resourceSource;
    private static boolean isEditing;
    /**
     * Holds only the latest removed resource, for the undo snackbar.
     */
    BoqResource removedResource;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dpr_add_resource);

    }


    @Override
    public void setupToolbar() {

    }

    @Override
    public void initViews() {
        resourcesLayout = findViewById(R.id.ll_resources_used);
        addButton = findViewById(R.id.fab_add_resource_used);
        saveButton = findViewById(R.id.fab_save_resource_used);
        unitText = findViewById(R.id.tv_unit);
        quantityInput = findViewById(R.id.et_quantity);
        resourceNameSpinner = findViewById(R.id.spinner_resource_name);
        resourceTypeSpinner = findViewById(R.id.spinner_resource_type);
        // The anchors are cleared before hiding; showFloatingButtons sets them again once a name
        // is picked.
        hideFloatingButtons();
    }

    @Override
    public void setupToolbarTitle() {
        TextView tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText("Add Resource");

        // Needs initViews to have run, since it uses the spinners found there, and needs
        // resourceSource to be set by createIntent.
        setupResourceSpinners();
    }

    private void setupResourceSpinners() {

        typeList = new ArrayList<>();
        nameList = new ArrayList<>();

        // The prompt row at index 0 shifts every real entry down by one position.
        typeList.add(0, "Select Resource Type");
        nameList.add(0, "Select Resource Name");

        typeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, typeList);
        nameAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, nameList);

        resourceTypeSpinner.setAdapter(typeAdapter);
        resourceNameSpinner.setAdapter(nameAdapter);

        resourceTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Skips the first callback after the adapter is set, and the one after addResource
                // resets the spinner.
                if (ignoreTypeSelection) {
                    ignoreTypeSelection = false;
                    return;
                }
                // At position 0 no label matches in populateResourceNames, so the name list
                // becomes just the prompt and selectedTypeCode keeps its old value; selectedIndex
                // becomes -1, which still blocks addResource.
                if (i == 0) {
                    ViewUtils.showToast(DprAddResourceActivity.this, "Please select Resource Type to continue!");
                    populateResourceNames();
                } else {
                    populateResourceNames();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        resourceNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (ignoreNameSelection) {
                    ignoreNameSelection = false;
                    return;
                }
                if (i == 0) {
                    selectedIndex = -1;
                    ViewUtils.showToast(DprAddResourceActivity.this, "Please select Resource to continue!");
                } else {
                    // Example: name position 3 gives selectedIndex 2, the third entry of the
                    // current type's list.
                    selectedIndex = i - 1;
                    updateUnitText();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Runs after both listeners are attached, so the type list is filled from resourceSource.
        populateResourceTypes();
    }

    private void hideFloatingButtons() {
        CoordinatorLayout.LayoutParams lp_add = (CoordinatorLayout.LayoutParams) addButton.getLayoutParams();
        lp_add.setAnchorId(View.NO_ID);
        addButton.setLayoutParams(lp_add);
        addButton.hide();

        CoordinatorLayout.LayoutParams lp_save = (CoordinatorLayout.LayoutParams) saveButton.getLayoutParams();
        lp_save.setAnchorId(View.NO_ID);
        saveButton.setLayoutParams(lp_save);
        saveButton.hide();
    }


    @Override
    public void setListeners() {
        findViewById(R.id.iv_toolbar_back_icon).setOnClickListener(this);
        addButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        quantityInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                hideKeyboard();
                // Any editor action on the quantity field adds the resource, and returning true
                // consumes the event.
                addResource();
                return true;
            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toolbar_back_icon:
                onBackPressed();
                break;

            case R.id.fab_add_resource_used:
                addResource();
                break;

            case R.id.fab_save_resource_used:
                // addedResources is created in initRecycler, so saving needs that to have run.
                if (addedResources.size() == 0) {
                    ViewUtils.showToast(this, "Please add resources!");
                    return;
                }
                // The slot is cleared before the new list is stored; the caller reads the list
                // from the holder, not from the result Intent.
                if (isEditing) {
                    DprResourceHolder.getInstance().clearEditSource();
                    DprResourceHolder.getInstance().setEditResources(addedResources);
                } else {
                    DprResourceHolder.getInstance().clearCreateSource();
                    DprResourceHolder.getInstance().setCreateResources(addedResources);
                }
                setResult(RESULT_OK);
                finish();
                break;

        }
    }

    /**
     * Must be the way this screen is opened: it stores the mode and picks the edit or create
     * source from the holder, before any instance reads them.
     */
    public static Intent createIntent(Context context, boolean editing) {
        isEditing = editing;
        if (editing) {
            resourceSource = DprResourceHolder.getInstance().getEditSource();
        } else {
            resourceSource = DprResourceHolder.getInstance().getCreateSource();
        }
        return new Intent(context, DprAddResourceActivity.class);
    }


    @Override
    public void initRecycler() {
        recyclerView = findViewById(R.id.recycler_add_resource);
        addedResources = new ArrayList<>();
        resourceAdapter = new ResourceAdapter(this, addedResources, new ResourceAdapter.ResourceActionListener() {
            @Override
            public void onResourceSelected(int position) {

            }

            @Override
            public void onResourceRemoved(int position) {
                // position comes from the adapter and indexes addedResources directly, since the
                // adapter shares the same list.
                removedResource = addedResources.get(position);
                addedResources.remove(position);
                resourceAdapter.notifyItemRemoved(position);
                updateResourcesVisibility();
                // Undo puts the removed resource back at its old position
                ViewUtils.showUndoSnackbar(saveButton, "Resource deleted!", "UNDO", new Runnable() {
                    @Override
                    public void run() {
                        // The undo runs on the UI thread, so the list change and the adapter
                        // notification happen together there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                addedResources.add(position, removedResource);
                                resourceAdapter.notifyItemInserted(position);
                                updateResourcesVisibility();
                            }
                        });

                    }
                });
            }

            @Override
            public void onQuantityChanged(int position, double qty) {

            }

        }, isEditing);
        recyclerView.setAdapter(resourceAdapter);
    }


    /**
     * Needs a type, a name and a non-empty quantity. A copy of the chosen resource from
     * resourceSource gets the parsed quantity and is added, then the form is reset.
     */
    private void addResource() {
        // Both a type and a name must be chosen; after a successful add, selectedTypeCode goes
        // back to -1, so a new type is needed first.
        if (selectedTypeCode == -1 || selectedIndex == -1) {
            ViewUtils.showToast(this, "Please select resource name!");
            return;
        }

        if (quantityInput.getText().toString().equals("")) {
            ViewUtils.showToast(this, "Please enter quantity!");
            return;
        }


        BoqResource boqResource = null;


        // selectedIndex indexes the list of the chosen type, in the same order
        // populateResourceNames used to fill the names.
        switch (selectedTypeCode) {
            case 0:
                boqResource = resourceSource.getLabourResources().get(selectedIndex);
                break;

            case 1:
                boqResource = resourceSource.getMaterialResources().get(selectedIndex);
                break;

            case 2:
                boqResource = resourceSource.getEquipmentResources().get(selectedIndex);
                break;

            case 3:
                boqResource = resourceSource.getSubContractorResources().get(selectedIndex);
                break;

            case 4:
                boqResource = resourceSource.getMixedDesignResources().get(selectedIndex);
                break;

            case 5:
                boqResource = resourceSource.getPolResources().get(selectedIndex);
                break;

            default:
                boqResource = new BoqResource();

        }

        // A copy, so that a resource added twice keeps each quantity and the source stays as it is.
        Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
        // Serialising to JSON and back gives a separate object; NaN or infinite doubles survive
        // because the builder allows them.
        boqResource = gson.fromJson(gson.toJson(boqResource), BoqResource.class);
        boqResource.setQuantity(NumberUtils.parseDouble(quantityInput.getText().toString()));

        addedResources.add(boqResource);
        updateResourcesVisibility();
        // The new item is the last one, so its index is size minus one.
        resourceAdapter.notifyItemInserted(addedResources.size() - 1);

        // The guard is set first, so the callback from setSelection is skipped and does not fill
        // the names again.
        ignoreTypeSelection = true;
        resourceTypeSpinner.setSelection(0, true);

        resetResourceNameSelection();

        unitText.setText("(Hac)");
        quantityInput.setText("");
        // selectedIndex is not reset here, but a selectedTypeCode of -1 makes addResource refuse.
        selectedTypeCode = -1;
    }

    // Type codes: 0 labour, 1 material, 2 equipment, 3 sub contractor, 4 mixed design, 5 pol
    private void populateResourceTypes() {
        typeList.clear();
        typeList.add(0, "Select Resource Type");

        // The spinner order differs from the type codes, for example Mixed Design first with code
        // 4; populateResourceNames maps by label, not by position, so this order can change
        // freely.
        if (resourceSource.hasResourceType(4)) {
            typeList.add("Mixed Design");
        }

        if (resourceSource.hasResourceType(0)) {
            typeList.add("Labour");
        }

        if (resourceSource.hasResourceType(1)) {
            typeList.add("Material");
        }

        if (resourceSource.hasResourceType(2)) {
            typeList.add("Equipment");
        }

        if (resourceSource.hasResourceType(3)) {
            typeList.add("Sub Contractor");
        }

        if (resourceSource.hasResourceType(5)) {
            typeList.add("Pol");
        }

        typeAdapter.notifyDataSetChanged();


    }


    /**
     * Maps the selected label to its type code and fills names in list order. Example: "Material"
     * sets code 1 and adds each material name, so name position n maps to getMaterialResources
     * index n-1. An unmatched label such as the prompt leaves only the prompt row.
     */
    private void populateResourceNames() {
        selectedIndex = -1;
        nameList.clear();
        nameList.add(0, "Select Resource Name");

        switch (resourceTypeSpinner.getSelectedItem().toString()) {
            case "Labour":
                selectedTypeCode = 0;
                for (int i = 0; i < resourceSource.getLabourResources().size(); i++) {
                    Labour labour = resourceSource.getLabourResources().get(i).getLabour();
                    nameList.add(labour.getName());
                }
                break;

            case "Material":
                selectedTypeCode = 1;
                for (int i = 0; i < resourceSource.getMaterialResources().size(); i++) {
                    Material material = resourceSource.getMaterialResources().get(i).getMaterial();
                    nameList.add(material.getName());
                }
                break;

            case "Equipment":
                selectedTypeCode = 2;
                for (int i = 0; i < resourceSource.getEquipmentResources().size(); i++) {
                    Equipment equipment = resourceSource.getEquipmentResources().get(i).getEquipment();
                    nameList.add(equipment.getName());
                }
                break;

            case "Sub Contractor":
                selectedTypeCode = 3;
                for (int i = 0; i < resourceSource.getSubContractorResources().size(); i++) {
                    SubContractor subContractor = resourceSource.getSubContractorResources().get(i).getSubContractor();
                    nameList.add(subContractor.getName());
                }
                break;

            case "Mixed Design":
                selectedTypeCode = 4;
                for (int i = 0; i < resourceSource.getMixedDesignResources().size(); i++) {
                    MixedDesign mixedDesign = resourceSource.getMixedDesignResources().get(i).getMixedDesign();
                    nameList.add(mixedDesign.getName());
                }
                break;

            case "Pol":
                selectedTypeCode = 5;
                for (int i = 0; i < resourceSource.getPolResources().size(); i++) {
                    PolMaster polMaster = resourceSource.getPolResources().get(i).getPolMaster();
                    nameList.add(polMaster.getName());
                }
                break;

        }

        nameAdapter.notifyDataSetChanged();
        // Returns the name spinner to its prompt row after the list changes.
        resourceNameSpinner.setSelection(0);

    }


    /**
     * The list section shows only while at least one resource is added.
     */
    final void updateResourcesVisibility() {
        resourcesLayout.setVisibility(addedResources.size() > 0
                ? View.VISIBLE
                : View.GONE);
    }

    /**
     * Sets the guard, so the next name callback is skipped while the list shrinks to the prompt.
     */
    private void resetResourceNameSelection() {
        ignoreNameSelection = true;
        nameList.clear();
        nameList.add("Select Resource Name");
        nameAdapter.notifyDataSetChanged();
    }

    /**
     * Called only for a real name, so selectedTypeCode and selectedIndex point at a valid entry;
     * it also shows the floating buttons.
     */
    private void updateUnitText() {
        showFloatingButtons();
        switch (selectedTypeCode) {
            case 0:
                unitText.setText(resourceSource.getLabourResources().get(selectedIndex).getLabour().getDisplayName());
                break;

            case 1:
                unitText.setText(resourceSource.getMaterialResources().get(selectedIndex).getMaterial().getDisplayName());
                break;

            case 2:
                unitText.setText(resourceSource.getEquipmentResources().get(selectedIndex).getEquipment().getDisplayName());
                break;

            case 3:
                unitText.setText(resourceSource.getSubContractorResources().get(selectedIndex).getSubContractor().getDisplayName());
                break;

            case 4:
                unitText.setText(resourceSource.getMixedDesignResources().get(selectedIndex).getMixedDesign().getDisplayName());
                break;

            case 5:
                unitText.setText(resourceSource.getPolResources().get(selectedIndex).getPolMaster().getDisplayName());
                break;

        }
    }

    /**
     * Anchors the add button to the input row and the save button to the scroll view, then shows
     * both.
     */
    private void showFloatingButtons() {
        CoordinatorLayout.LayoutParams lp_add = (CoordinatorLayout.LayoutParams) addButton.getLayoutParams();
        lp_add.setAnchorId(R.id.ll_et_cont);
        addButton.setLayoutParams(lp_add);
        addButton.show();

        CoordinatorLayout.LayoutParams lp_save = (CoordinatorLayout.LayoutParams) saveButton.getLayoutParams();
        lp_save.setAnchorId(R.id.nsv);
        saveButton.setLayoutParams(lp_save);
        saveButton.show();
    }
}
