package com.gardavik.activities.pnm.state;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.gardavik.activities.pnm.PnmTabsActivity;
import com.gardavik.demohrm.R;
import com.gardavik.equipment.state.EquipmentListRepository;
import com.gardavik.fragments.pnm.MachineListFragment;
import com.gardavik.fragments.pnm.PlantListFragment;
import com.gardavik.ui.servicedetail.ServiceItemViewModel;

/**
 * Plant and machinery states (tile 14): the site's machines and plants in two tabs, searchable;
 * a row opens its details, where its state is changed.
 */
public class StatesActivity extends PnmTabsActivity {

    private final MachineListFragment machineList;
    private final PlantListFragment plantList;

    public StatesActivity() {
        this(new MachineListFragment(), new PlantListFragment());
    }

    private StatesActivity(MachineListFragment machineList, PlantListFragment plantList) {
        super(R.string.pnm_states_title, machineList, plantList);
        this.machineList = machineList;
        this.plantList = plantList;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, StatesActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lists' view model stands on the repository; a fresh one for each visit.
        EquipmentListRepository.clearInstance();
        ViewModelProviders.of(this, new ServiceItemViewModel.ServiceItemViewModelFactory(
                EquipmentListRepository.getInstance(this))).get(ServiceItemViewModel.class);
        setContentView(R.layout.activity_pnm_tabs);
    }

    @Override
    protected void search(int tab, String query) {
        if (tab == 0) {
            machineList.search(query);
        } else {
            plantList.search(query);
        }
    }
}
