/*
 * Lists drawer menu entries and turns a tap on one into navigation. Each DashboardItem gives a
 * title, an icon resource and a route string, and onBindViewHolder shows the first two. The
 * holder's click handler turns the route into an int, closes the HomeActivity drawer and, 500 ms
 * later, runs handleNavigation. That method maps the route number to a screen to open, a toast, a
 * choice dialog or a logout prompt. The context must be a HomeActivity, because the click path
 * casts it to one.
 */
package com.gardavik.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.activities.AddressBookActivity;
import com.gardavik.activities.HomeActivity;
import com.gardavik.activities.PasswordActivity;
import com.gardavik.activities.SitesActivity;
import com.gardavik.activities.hr.attendance.MarkAttendanceActivity;
import com.gardavik.activities.planning.dpr.DprsActivity;
import com.gardavik.activities.pnm.services.ServicesActivity;
import com.gardavik.activities.pnm.state.StatesActivity;
import com.gardavik.activities.store.diesel.DieselsActivity;
import com.gardavik.activities.store.indent.IndentsActivity;
import com.gardavik.activities.store.mrn.SuppliersActivity;
import com.gardavik.activities.store.po.PosActivity;
import com.gardavik.activities.store.requisition.RequisitionsActivity;
import com.gardavik.activities.store.transfer.GatePassesActivity;
import com.gardavik.activities.store.transfer.TransfersActivity;
import com.gardavik.demohrm.R;
import com.gardavik.models.MenuItem2;
import com.gardavik.models.dashboard.DashboardItem;
import com.gardavik.util.AppExecutors;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;

import java.util.ArrayList;

public class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.NavigationViewHolder> {
    /**
     * Held as given, not copied, and positions from RecyclerView index straight into it.
     */
    private ArrayList<DashboardItem> items;
    private Context context;

    public NavigationAdapter(Context context, ArrayList<DashboardItem> types) {
        this.context = context;
        this.items = types;
    }

    @Override
    public NavigationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.row_navigations, parent, false);
        return new NavigationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NavigationViewHolder holder, int position) {
        // A failure while binding is printed, and the row keeps whatever its views already showed.
        try {
            holder.titleText.setText(items.get(position).getTitle());
            // An icon value of -1 means no icon, so the holder shows the row's default icon.
            if (items.get(position).getIconRes() != -1)
                holder.icon.setImageResource(items.get(position).getIconRes());
            else
                holder.icon.setImageResource(R.drawable.ic_dashboard_tile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * This is an inner class rather than a static one so that click handling can read the
     * adapter's items and context.
     */
    class NavigationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView icon;
        private TextView titleText;

        NavigationViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_nav_icon);
            titleText = itemView.findViewById(R.id.tv_title);
            // The holder itself handles taps anywhere on the row.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so the item matches what the row shows now and
            // not what it showed when the holder was created.
            DashboardItem item = items.get(getAdapterPosition());
            // Routes arrive as strings, and StringUtils.toInt turns them into the numbers that the
            // switch in handleNavigation matches.
            int route = StringUtils.toInt(item.getRoute());
            ((HomeActivity) context).closeDrawer();
            // The drawer close is requested first, and navigation runs on AppExecutors 500 ms
            // later. The route is captured as an int for the delayed task.
            AppExecutors.getInstance().executeDelayed(() -> handleNavigation(route), 500);
        }

        /**
         * Cases that set intent and break share the one startActivity at the end. Cases that show
         * a toast, a dialog or the logout prompt, or that start their own activity, return early.
         * For example, route 3 builds the PosActivity intent and reaches the final startActivity,
         * while route 7 falls through with 6 and 8 to the Coming Soon toast. Any number without a
         * case, such as 10, 11 or 12, hits default and does nothing.
         */
        private void handleNavigation(int route) {
            Intent intent;
            switch (route) {
                case 1:
                    intent = RequisitionsActivity.createIntent(context);
                    break;
                case 2:
                    intent = IndentsActivity.createIntent(context);
                    break;
                case 3:
                    intent = PosActivity.createIntent(context);
                    break;
                case 4:
                    ViewUtils.showToast(context, "Coming Soon");
                    return;
                case 5:
                    intent = SuppliersActivity.createIntent(context);
                    break;
                case 6:
                case 7:
                case 8:
                    ViewUtils.showToast(context, "Coming Soon");
                    return;
                case 9:
                    intent = DieselsActivity.createIntent(context);
                    break;

                // Site Transfers
                case 13:
                    // Route 13 asks which of the two to open, TransfersActivity or
                    // GatePassesActivity, as the dashboard does.
                    ArrayList<MenuItem2> actions = new ArrayList<>();
                    // Each MenuItem2 pairs a label with a callback that starts that screen when it
                    // is picked in the dialog.
                    actions.add(new MenuItem2("Stock Transfers", () -> context.startActivity(TransfersActivity.createIntent(context))));
                    actions.add(new MenuItem2("Transfers Gatepass", () -> context.startActivity(GatePassesActivity.createIntent(context))));
                    DialogUtils.showActionsDialog(context, actions);
                    return;

                case 14:
                    intent = StatesActivity.createIntent(context);
                    break;

                // Services
                case 15:
                    intent = ServicesActivity.createIntent(context);
                    break;

                // Attendance
                case 501:
                    intent = MarkAttendanceActivity.createIntent(context);
                    break;

                // Daily progress report
                case 495:
                    intent = DprsActivity.createIntent(context);
                    break;
                // Sites
                case 497:
                    // Builds the intent directly and starts it here, with the same effect as the
                    // break cases.
                    intent = new Intent(context, SitesActivity.class);
                    context.startActivity(intent);
                    return;

                // Address book
                case 498:
                    intent = AddressBookActivity.createIntent(context);
                    break;

                // Change Password
                case 499:
                    intent = PasswordActivity.createIntent(context);
                    break;

                // Logout
                case 500:
                    ((HomeActivity) context).confirmLogout();
                    return;

                default:
                    return;
            }
            context.startActivity(intent);
        }
    }
}
