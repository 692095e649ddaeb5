/*
 * Shows dashboard tiles with a title and an icon, and turns a tap on a tile into navigation. The
 * tile's action id is converted to an int, and a switch picks which screen to open, which chooser
 * dialog to show or which HomeActivity action to run. The stored Context is cast to HomeActivity
 * on every tap, and to Activity for the face check-in tile, so the adapter must be built with a
 * HomeActivity. Marking attendance also reads a saved offline-pending flag and, when it is set,
 * calls the OnSyncPendingListener instead of opening the screen.
 */
package com.gardavik.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.activities.AddressBookActivity;
import com.gardavik.activities.HolidayListMainActivity;
import com.gardavik.activities.HomeActivity;
import com.gardavik.activities.PasswordActivity;
import com.gardavik.activities.SitesActivity;
import com.gardavik.activities.hr.PaySlipActivity;
import com.gardavik.activities.hr.attendance.AttendanceMainActivity;
import com.gardavik.activities.hr.attendance.MarkAttendanceActivity;
import com.gardavik.activities.hr.attendance.ViewAttendanceListActivity;
import com.gardavik.activities.hr.leave.HRNotificationActivity;
import com.gardavik.activities.hr.leave.HRRequestMainActivity;
import com.gardavik.activities.loan.LoanSelectionMainActivity;
import com.gardavik.activities.mess.MessAdminActivity;
import com.gardavik.activities.mess.MessUserActivity;
import com.gardavik.activities.odexpense.UserODSelectionActivity;
import com.gardavik.activities.planning.dpr.DprsActivity;
import com.gardavik.activities.pnm.services.ServicesActivity;
import com.gardavik.activities.pnm.state.StatesActivity;
import com.gardavik.activities.recruitment.CandidateTrackerActivity;
import com.gardavik.activities.reimbrusement.UserReimbursementActivity;
import com.gardavik.activities.store.diesel.DieselsActivity;
import com.gardavik.activities.store.indent.IndentsActivity;
import com.gardavik.activities.store.mrn.SuppliersActivity;
import com.gardavik.activities.store.po.PosActivity;
import com.gardavik.activities.store.requisition.RequisitionsActivity;
import com.gardavik.activities.store.transfer.GatePassesActivity;
import com.gardavik.activities.store.transfer.TransfersActivity;
import com.gardavik.activities.store.trip.AddQRTripActivity;
import com.gardavik.activities.taskmanagement.TaskManagementMainActivity;
import com.gardavik.demohrm.R;
import com.gardavik.facerecognition.AdvancedAttendanceFaceRecognitionActivity;
import com.gardavik.models.MenuItem2;
import com.gardavik.models.dashboard.DashboardItem;
import com.gardavik.model.mess.RoleItem;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.util.PrefUtils;
import com.gardavik.util.ViewUtils;

import java.util.ArrayList;

public class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.DashboardViewHolder> {
    private Context context;
    private ArrayList<DashboardItem> items;
    /**
     * When true, every bound icon gets the primary dark color as a color filter; when false, this
     * adapter sets no filter.
     */
    private boolean tintIcons;
    /**
     * For action 501, chooses the attendance overview over direct marking, and is passed on to
     * that overview screen.
     */
    private boolean isManager;
    /**
     * Called on a 501 tap when a non-manager with a network connection still has offline
     * attendance waiting to sync.
     */
    private OnSyncPendingListener syncListener;

    public DashboardAdapter(Context context, ArrayList<DashboardItem> items,
                            boolean tintIcons, ArrayList<RoleItem> userPermissions, boolean isManager,
                            OnSyncPendingListener syncListener) {
        this.context = context;
        this.items = items;
        this.tintIcons = tintIcons;
        this.isManager = isManager;
        this.syncListener = syncListener;
    }

    @Override
    public void onBindViewHolder(@NonNull DashboardViewHolder holder, int position) {
        // Binding errors are printed and leave the tile as it was, rather than stopping the list.
        try {
            holder.title.setText(items.get(position).getTitle());
            // An icon id of -1 means the item has no icon. The image view then shows the row's
            // default tile icon.
            if (items.get(position).getIconRes() != -1) {
                holder.icon.setImageResource(items.get(position).getIconRes());
            } else {
                holder.icon.setImageResource(R.drawable.ic_dashboard_tile);
            }
            // The filter is only set here and never cleared; because the flag is fixed for the
            // adapter, every holder is treated the same way.
            if (tintIcons) {
                holder.icon.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimaryDark));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public DashboardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DashboardViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.row_dashboard, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class DashboardViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        private ImageView icon;
        private TextView title;

        DashboardViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_nav_icon);
            title = itemView.findViewById(R.id.tv_title);
            TextView count = itemView.findViewById(R.id.tv_count);

            // The holder handles taps on the whole tile through its own onClick.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reads the tapped tile's action id and converts it with StringUtils.toInt; an id with
            // no matching case below does nothing.
            int actionId = StringUtils.toInt(items.get(getAdapterPosition()).getActionId());

            ((HomeActivity) context).runOnUiThread(() -> {
                // The switch runs inside runOnUiThread on the HomeActivity; a click already
                // arrives on the main thread, so Activity.runOnUiThread runs the block at once.
                switch (actionId) {
                    case 1:
                        context.startActivity(RequisitionsActivity.createIntent(context));
                        break;

                    case 2:
                        context.startActivity(IndentsActivity.createIntent(context));
                        break;

                    case 3:
                        context.startActivity(PosActivity.createIntent(context));
                        break;

                    // Ids 13 and 5 open a chooser dialog instead of a screen: 13 offers stock
                    // transfers or transfer gate passes, and 5 offers adding a trip, which starts
                    // from the suppliers screen, or scanning a trip QR code.
                    case 13:
                        ArrayList<MenuItem2> actions = new ArrayList<>();
                        actions.add(new MenuItem2("Stock Transfers", () -> openStockTransfers()));
                        actions.add(new MenuItem2("Transfers Gatepass", () -> openTransferGatepass()));

                        DialogUtils.showActionsDialog(context, actions);

                        break;

                    case 5:
                        ArrayList<MenuItem2> actions2 = new ArrayList<>();
                        actions2.add(new MenuItem2("Add Trip", () -> openSuppliers()));
                        actions2.add(new MenuItem2("Scan Trip QR", () -> openAddQrTrip()));

                        DialogUtils.showActionsDialog(context, actions2);

                        break;

                    case 15:
                        context.startActivity(ServicesActivity.createIntent(context));
                        break;

                    case 14:
                        context.startActivity(StatesActivity.createIntent(context));
                        break;

                    case 9:
                        context.startActivity(DieselsActivity.createIntent(context));
                        break;
                    // 500 asks the HomeActivity to confirm logout before anything else happens.
                    case 500:
                        ((HomeActivity) context).confirmLogout();
                        break;

                    // 497 opens the sites screen with the SHOULD_SHOW_LOGOUT extra set to false.
                    case 497:
                        Intent intent = new Intent(context, SitesActivity.class);
                        intent.putExtra("SHOULD_SHOW_LOGOUT", false);
                        context.startActivity(intent);
                        break;

                    case 501:

                        // Managers go straight to the attendance overview. Other users need a
                        // connection, or else the no-network dialog appears. With a connection,
                        // the marking screen opens only when the is_offline_attendance_pending
                        // preference is false; otherwise the sync listener is told and a wait
                        // message is shown.
                        if (isManager)
                            context.startActivity(AttendanceMainActivity.Companion.createIntent(context, isManager));
                        else {
                            if (DialogUtils.isNetworkConnected(context)) {
                                if (!PrefUtils.getBoolean(context, "is_offline_attendance_pending")) {
                                    context.startActivity(MarkAttendanceActivity.createIntent(context));
                                } else {
                                    syncListener.onSyncPending();
                                    DialogUtils.showMessage(context, "Your last attendance still pending, please " +
                                            "wait for sync.");
                                }
                            } else {
                                DialogUtils.showNoNetworkDialog(context);
                            }
                        }
                        break;

                    // 503 and 504 open the same HR request screen, with 0 and 1 as its second
                    // argument.
                    case 503:
                        context.startActivity(HRRequestMainActivity.createIntent(context, 0));
                        break;

                    case 504:
                        context.startActivity(HRRequestMainActivity.createIntent(context, 1));
                        break;

                    case 505:
                        context.startActivity(ViewAttendanceListActivity.createIntent(context));
                        break;

                    case 506:
                        context.startActivity(PaySlipActivity.createIntent(context));
                        break;

                    case 502:
                        context.startActivity(HRNotificationActivity.createIntent(context));
                        break;

                    case 498:
                        context.startActivity(AddressBookActivity.createIntent(context));
                        break;

                    case 507:
                        context.startActivity(HolidayListMainActivity.LAUNCHER.createIntent(context));
                        break;

                    // Ids 4, 6, 7 and 8 only show a Coming Soon toast.
                    case 4:
                    case 6:
                    case 7:
                    case 8:
                        ViewUtils.showToast(context, "Coming Soon");
                        break;

                    case 499:
                        context.startActivity(PasswordActivity.createIntent(context));
                        break;

                    case 508:
                        // Face check-in needs an SDK level above Android 9 (API 28), so API 29 or
                        // newer. There it opens only when AppHelper.hasAllPermissions returns true
                        // for the activity; otherwise nothing opens. Older devices get a
                        // not-supported message.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                            if (AppHelper.hasAllPermissions((Activity) context, true))
                                context.startActivity(AdvancedAttendanceFaceRecognitionActivity.createIntent(context));

                        } else {
                            DialogUtils.showMessage(context, "Biometric Check-In Check-Out not supported in your device");
                        }

                        break;

                    // 509 and 578 open the loan selection screen, with 1 and 2 as its second
                    // argument.
                    case 509:
                        context.startActivity(LoanSelectionMainActivity.Companion.createIntent(context, 1));
                        break;

                    case 578:
                        context.startActivity(LoanSelectionMainActivity.Companion.createIntent(context, 2));
                        break;

                    case 515:
                        context.startActivity(UserReimbursementActivity.Companion.createIntent(context));

                        break;

                    case 516:
                        context.startActivity(new Intent(context, UserODSelectionActivity.class));

                        break;


                    case 510:
                        context.startActivity(MessAdminActivity.getStartIntent(context));
                        break;

                    case 511:
                        context.startActivity(MessUserActivity.createIntent(context));
                        break;

                    case 512:
                        context.startActivity(CandidateTrackerActivity.createIntent(context));
                        break;

                    case 495:
                        context.startActivity(DprsActivity.createIntent(context));
                        break;

                    case 513:
                        context.startActivity(TaskManagementMainActivity.createIntent(context));
                        break;
                }
            });
        }

        /**
         * These four helpers are the actions behind the two chooser dialogs for ids 13 and 5; each
         * starts its screen from the adapter's context.
         */
        private void openSuppliers() {
            context.startActivity(SuppliersActivity.createIntent(context));
        }

        private void openAddQrTrip() {
            context.startActivity(AddQRTripActivity.createIntent(context));
        }

        private void openStockTransfers() {
            context.startActivity(TransfersActivity.createIntent(context));
        }

        private void openTransferGatepass() {
            context.startActivity(GatePassesActivity.createIntent(context));
        }
    }

    /**
     * Implemented by the adapter's owner to react when attendance is still waiting for an offline
     * sync.
     */
    public interface OnSyncPendingListener {
        void onSyncPending();
    }
}
