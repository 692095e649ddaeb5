package com.gardavik.activities.pnm.services;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.gardavik.activities.pnm.PnmTabsActivity;
import com.gardavik.demohrm.R;
import com.gardavik.fragments.jobservices.ActiveJobServicesFragment;
import com.gardavik.fragments.jobservices.JobServicesFragment;
import com.gardavik.service.schedule.ServiceScheduleRepository;
import com.gardavik.ui.servicestatus.ServiceListViewModel;

/**
 * Job services (tile 15): the site's scheduled services of machines and of plants in two tabs,
 * searchable; a row opens the service, where its job card can be cancelled.
 */
public class ServicesActivity extends PnmTabsActivity {

    private final JobServicesFragment machineServices;
    private final ActiveJobServicesFragment plantServices;

    public ServicesActivity() {
        this(new JobServicesFragment(), new ActiveJobServicesFragment());
    }

    private ServicesActivity(JobServicesFragment machineServices, ActiveJobServicesFragment plantServices) {
        super(R.string.pnm_services_title, machineServices, plantServices);
        this.machineServices = machineServices;
        this.plantServices = plantServices;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, ServicesActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lists' view model stands on the repository; a fresh one for each visit.
        ServiceScheduleRepository.clearInstance();
        ViewModelProviders.of(this, new ServiceListViewModel.ServiceListViewModelFactory(
                ServiceScheduleRepository.getInstance(this))).get(ServiceListViewModel.class);
        setContentView(R.layout.activity_pnm_tabs);
    }

    @Override
    protected void search(int tab, String query) {
        if (tab == 0) {
            machineServices.searchJobServices(query);
        } else {
            plantServices.searchJobServices(query);
        }
    }
}
