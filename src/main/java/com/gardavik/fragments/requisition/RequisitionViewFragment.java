/*
 * Shows a read-only bottom sheet with the details of one requisition item, choosing the layout and
 * fields by department number. onCreate applies the bottom-sheet style and reads the module and
 * department numbers from the arguments. onCreateView then inflates one of six department layouts,
 * and the initViews, setupListeners and bindButtons hooks work on that view. bindButtons takes the
 * RequisitionItem parcelable from the arguments, casts its wrapped item to the department's model
 * class and writes each field with "N/A" as the default. The quantity row shows either the
 * requested or the approved quantity, and resolveQuantity relabels the row to match.
 */
package com.gardavik.fragments.requisition;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.gardavik.demohrm.R;
import com.gardavik.fragments.BaseBottomSheetFragment;
import com.gardavik.model.RequisitionItem;
import com.gardavik.model.requisition.department.CivilItem;
import com.gardavik.model.requisition.department.DieselItem;
import com.gardavik.model.requisition.department.EquipmentItem;
import com.gardavik.model.requisition.department.HeaItem;
import com.gardavik.model.requisition.department.LubricantItem;
import com.gardavik.model.requisition.department.MechanicalItem;
import com.gardavik.util.NumberUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;

public class RequisitionViewFragment extends BaseBottomSheetFragment {
    public static final String TAG = RequisitionViewFragment.class.getCanonicalName();

    /**
     * Argument keys are prefixed with the class name, and callers must put all three into the
     * arguments Bundle.
     */
    public static final String EXTRA_MODULE_ID = TAG + ".extra_module_id";
    public static final String EXTRA_DEPARTMENT_ID = TAG + ".extra_department_id";
    public static final String EXTRA_ITEM_MODEL = TAG + ".extra_item_model";

    /**
     * Both numbers are copied from the arguments in onCreate, before onCreateView and the binding
     * hooks read them.
     */
    private int moduleId;
    private int departmentId;

    /**
     * Has a side effect: it sets the quantity label before returning the number, so the label
     * always agrees with the value shown. If NumberUtils.isRequestedItem says the item is still a
     * request, the requested quantity is used; otherwise the approved one is.
     */
    private double resolveQuantity(RequisitionItem requisitionItem) {
        boolean isRequestedItem = NumberUtils.isRequestedItem(requisitionItem);
        setQuantityLabel(isRequestedItem);
        return isRequestedItem ? requisitionItem.getRequestedQuantity() : requisitionItem.getApprovedQuantity();
    }


    private void onCloseClicked(View view) {
        dismiss();
    }

    private void setQuantityLabel(boolean isRequestedItem) {
        // Looks the label up through getView(), so this only works once the inflated layout is
        // attached to the fragment; the label text is hardcoded rather than taken from string
        // resources.
        TextView textView = getView().findViewById(R.id.tv_quantity_label);
        textView.setText(isRequestedItem ? "Quantity Requested" : "Quantity Approved");
    }

    @Override
    public void initViews(View view) {
        View ll_issue_to_container = view.findViewById(R.id.ll_issue_to_container);
        View ll_chainage_container = view.findViewById(R.id.ll_chainage_container);
        // Only module 1 shows the issue-to and chainage rows; every other module hides both
        // containers.
        ViewUtils.setVisible(moduleId == 1, ll_issue_to_container, ll_chainage_container);
    }

    @Override
    public void setupListeners(View view) {
        View ibtn_close = view.findViewById(R.id.ibtn_close);
        // The close button only dismisses the sheet; nothing is reported back to a caller.
        ibtn_close.setOnClickListener(v -> onCloseClicked(v));
    }

    @Override
    public void bindButtons(View view) {
        // Each case must match onCreateView's layout choice, because the text views looked up
        // below exist only in that department's layout. It also relies on the wrapped item being
        // that department's model class, or the cast throws ClassCastException. An unknown
        // department binds nothing.
        switch (departmentId) {
            case 1: {
                // The item is read fresh from the arguments in each case rather than stored in a
                // field.
                RequisitionItem item = getArguments().getParcelable(EXTRA_ITEM_MODEL);
                CivilItem civilItem = (CivilItem) item.getItem();
                TextView tv_title = view.findViewById(R.id.tv_title);
                StringUtils.setTextOrDefault(tv_title, civilItem.getTitle(), "N/A");

                TextView tv_product_code = view.findViewById(R.id.tv_product_code);
                StringUtils.setTextOrDefault(tv_product_code, civilItem.getProductCode(), "N/A");

                TextView tv_specifications = view.findViewById(R.id.tv_specifications);
                StringUtils.setTextOrDefault(tv_specifications, civilItem.getSpecifications(), "N/A");

                TextView tv_quantity = view.findViewById(R.id.tv_quantity);
                // Formats the number from resolveQuantity, which also sets the label to "Quantity
                // Requested" or "Quantity Approved".
                StringUtils.setTextOrDefault(tv_quantity, StringUtils.formatQuantity(resolveQuantity(item)), "N/A");

                TextView tv_remark = view.findViewById(R.id.tv_remark);
                StringUtils.setTextOrDefault(tv_remark, civilItem.getRemark(), "N/A");

                TextView tv_purpose = view.findViewById(R.id.tv_purpose);
                StringUtils.setTextOrDefault(tv_purpose, civilItem.getPurpose(), "N/A");

                TextView tv_issuer = view.findViewById(R.id.tv_issuer);
                StringUtils.setTextOrDefault(tv_issuer, civilItem.getIssuer(), "N/A");

                TextView tv_chainage = view.findViewById(R.id.tv_chainage);
                StringUtils.setTextOrDefault(tv_chainage, civilItem.getChainage(), "N/A");
            }
            break;
            case 2: {
                RequisitionItem item = getArguments().getParcelable(EXTRA_ITEM_MODEL);
                // Mechanical items show category, asset code and descriptions, where civil items
                // show a product code.
                MechanicalItem mechanicalItem = (MechanicalItem) item.getItem();
                TextView tv_title = view.findViewById(R.id.tv_title);
                StringUtils.setTextOrDefault(tv_title, mechanicalItem.getTitle(), "N/A");

                TextView tv_category = view.findViewById(R.id.tv_category);
                StringUtils.setTextOrDefault(tv_category, mechanicalItem.getCategory(), "N/A");

                TextView tv_pnm_asset_code = view.findViewById(R.id.tv_pnm_asset_code);
                StringUtils.setTextOrDefault(tv_pnm_asset_code, mechanicalItem.getPnmAssetCode(), "N/A");

                TextView tv_specifications = view.findViewById(R.id.tv_specifications);
                StringUtils.setTextOrDefault(tv_specifications, mechanicalItem.getSpecifications(), "N/A");

                TextView tv_descriptions = view.findViewById(R.id.tv_descriptions);
                StringUtils.setTextOrDefault(tv_descriptions, mechanicalItem.getDescriptions(), "N/A");

                TextView tv_quantity = view.findViewById(R.id.tv_quantity);
                StringUtils.setTextOrDefault(tv_quantity, StringUtils.formatQuantity(resolveQuantity(item)), "N/A");

                TextView tv_remark = view.findViewById(R.id.tv_remark);
                StringUtils.setTextOrDefault(tv_remark, mechanicalItem.getRemark(), "N/A");

                TextView tv_purpose = view.findViewById(R.id.tv_purpose);
                StringUtils.setTextOrDefault(tv_purpose, mechanicalItem.getPurpose(), "N/A");

                TextView tv_issuer = view.findViewById(R.id.tv_issuer);
                StringUtils.setTextOrDefault(tv_issuer, mechanicalItem.getIssuer(), "N/A");

                TextView tv_chainage = view.findViewById(R.id.tv_chainage);
                StringUtils.setTextOrDefault(tv_chainage, mechanicalItem.getChainage(), "N/A");
            }
            break;
            case 3: {
                RequisitionItem item = getArguments().getParcelable(EXTRA_ITEM_MODEL);
                // Uses the same fields as the civil case, read from HeaItem.
                HeaItem heaItem = (HeaItem) item.getItem();
                TextView tv_title = view.findViewById(R.id.tv_title);
                StringUtils.setTextOrDefault(tv_title, heaItem.getTitle(), "N/A");

                TextView tv_product_code = view.findViewById(R.id.tv_product_code);
                StringUtils.setTextOrDefault(tv_product_code, heaItem.getProductCode(), "N/A");

                TextView tv_specifications = view.findViewById(R.id.tv_specifications);
                StringUtils.setTextOrDefault(tv_specifications, heaItem.getSpecifications(), "N/A");

                TextView tv_quantity = view.findViewById(R.id.tv_quantity);
                StringUtils.setTextOrDefault(tv_quantity, StringUtils.formatQuantity(resolveQuantity(item)), "N/A");

                TextView tv_remark = view.findViewById(R.id.tv_remark);
                StringUtils.setTextOrDefault(tv_remark, heaItem.getRemark(), "N/A");

                TextView tv_purpose = view.findViewById(R.id.tv_purpose);
                StringUtils.setTextOrDefault(tv_purpose, heaItem.getPurpose(), "N/A");

                TextView tv_issuer = view.findViewById(R.id.tv_issuer);
                StringUtils.setTextOrDefault(tv_issuer, heaItem.getIssuer(), "N/A");

                TextView tv_chainage = view.findViewById(R.id.tv_chainage);
                StringUtils.setTextOrDefault(tv_chainage, heaItem.getChainage(), "N/A");
            }
            break;
            case 4: {
                RequisitionItem item = getArguments().getParcelable(EXTRA_ITEM_MODEL);
                DieselItem dieselItem = (DieselItem) item.getItem();

                TextView tv_title = view.findViewById(R.id.tv_title);
                // The title falls back in order: primary name, then registration number, then
                // equipment number, then the default title. For example, an item with no primary
                // name but a registration number shows that registration number as its title, and
                // the same number also fills the reg-no row below.
                String name = dieselItem.hasPrimaryName() ? dieselItem.getPrimaryName() : dieselItem.hasRegNo() ? dieselItem.getRegNo() : dieselItem.hasEquipmentNo() ? dieselItem.getEquipmentNo() : dieselItem.getDefaultTitle();
                StringUtils.setTextOrDefault(tv_title, name, "N/A");

                TextView tv_reg_no = view.findViewById(R.id.tv_reg_no);
                StringUtils.setTextOrDefault(tv_reg_no, dieselItem.getRegNo(), "N/A");

                TextView tv_last_reading = view.findViewById(R.id.tv_last_reading);
                // The last reading is formatted with the same quantity formatter as the quantity
                // row.
                StringUtils.setTextOrDefault(tv_last_reading, StringUtils.formatQuantity(dieselItem.getLastReading()), "N/A");

                TextView tv_quantity = view.findViewById(R.id.tv_quantity);
                StringUtils.setTextOrDefault(tv_quantity, StringUtils.formatQuantity(resolveQuantity(item)), "N/A");

                TextView tv_remark = view.findViewById(R.id.tv_remark);
                StringUtils.setTextOrDefault(tv_remark, dieselItem.getRemark(), "N/A");

                TextView tv_purpose = view.findViewById(R.id.tv_purpose);
                StringUtils.setTextOrDefault(tv_purpose, dieselItem.getPurpose(), "N/A");

                TextView tv_issuer = view.findViewById(R.id.tv_issuer);
                StringUtils.setTextOrDefault(tv_issuer, dieselItem.getIssuer(), "N/A");

                TextView tv_chainage = view.findViewById(R.id.tv_chainage);
                StringUtils.setTextOrDefault(tv_chainage, dieselItem.getChainage(), "N/A");
            }
            break;
            case 5: {
                RequisitionItem item = getArguments().getParcelable(EXTRA_ITEM_MODEL);
                // Equipment items have no code, category or specification rows, only title,
                // quantity and the shared remark, purpose, issuer and chainage fields.
                EquipmentItem equipmentItem = (EquipmentItem) item.getItem();
                TextView tv_title = view.findViewById(R.id.tv_title);
                StringUtils.setTextOrDefault(tv_title, equipmentItem.getTitle(), "N/A");

                TextView tv_quantity = view.findViewById(R.id.tv_quantity);
                StringUtils.setTextOrDefault(tv_quantity, StringUtils.formatQuantity(resolveQuantity(item)), "N/A");

                TextView tv_remark = view.findViewById(R.id.tv_remark);
                StringUtils.setTextOrDefault(tv_remark, equipmentItem.getRemark(), "N/A");

                TextView tv_purpose = view.findViewById(R.id.tv_purpose);
                StringUtils.setTextOrDefault(tv_purpose, equipmentItem.getPurpose(), "N/A");

                TextView tv_issuer = view.findViewById(R.id.tv_issuer);
                StringUtils.setTextOrDefault(tv_issuer, equipmentItem.getIssuer(), "N/A");

                TextView tv_chainage = view.findViewById(R.id.tv_chainage);
                StringUtils.setTextOrDefault(tv_chainage, equipmentItem.getChainage(), "N/A");
            }
            break;
            case 6: {
                RequisitionItem item = getArguments().getParcelable(EXTRA_ITEM_MODEL);
                // Lubricant items add a part row on top of the mechanical-style category and asset
                // code.
                LubricantItem lubricantItem = (LubricantItem) item.getItem();
                TextView tv_title = view.findViewById(R.id.tv_title);
                StringUtils.setTextOrDefault(tv_title, lubricantItem.getTitle(), "N/A");

                TextView tv_category = view.findViewById(R.id.tv_category);
                StringUtils.setTextOrDefault(tv_category, lubricantItem.getCategory(), "N/A");

                TextView tv_pnm_asset_code = view.findViewById(R.id.tv_pnm_asset_code);
                StringUtils.setTextOrDefault(tv_pnm_asset_code, lubricantItem.getPnmAssetCode(), "N/A");

                TextView tv_part = view.findViewById(R.id.tv_part);
                StringUtils.setTextOrDefault(tv_part, lubricantItem.getPart(), "N/A");

                TextView tv_quantity = view.findViewById(R.id.tv_quantity);
                StringUtils.setTextOrDefault(tv_quantity, StringUtils.formatQuantity(resolveQuantity(item)), "N/A");

                TextView tv_remark = view.findViewById(R.id.tv_remark);
                StringUtils.setTextOrDefault(tv_remark, lubricantItem.getRemark(), "N/A");

                TextView tv_purpose = view.findViewById(R.id.tv_purpose);
                StringUtils.setTextOrDefault(tv_purpose, lubricantItem.getPurpose(), "N/A");

                TextView tv_issuer = view.findViewById(R.id.tv_issuer);
                StringUtils.setTextOrDefault(tv_issuer, lubricantItem.getIssuer(), "N/A");

                TextView tv_chainage = view.findViewById(R.id.tv_chainage);
                StringUtils.setTextOrDefault(tv_chainage, lubricantItem.getChainage(), "N/A");
            }
            break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so it is in place before the dialog and its view are
        // created.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppBottomSheetTheme);

        // Assumes the arguments Bundle exists; a missing key reads as 0, which matches no
        // department case, so onCreateView returns null and bindButtons binds nothing.
        moduleId = getArguments().getInt(EXTRA_MODULE_ID);
        departmentId = getArguments().getInt(EXTRA_DEPARTMENT_ID);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 0 marks that no layout was chosen, since valid layout resource ids are non-zero.
        int layout = 0;

        // Department numbers map to layouts as follows: 1 civil, 2 mechanical, 3 HEA, 4 diesel, 5
        // equipment, 6 lubricant. This mapping must stay in step with the cases in bindButtons.
        switch (departmentId) {
            case 1: {
                layout = R.layout.layout_requisition_view_civil;
            }
            break;
            case 2: {
                layout = R.layout.layout_requisition_view_mechanical;
            }
            break;
            case 3: {
                layout = R.layout.layout_requisition_view_hea;
            }
            break;
            case 4: {
                layout = R.layout.layout_requisition_view_diesel;
            }
            break;
            case 5: {
                layout = R.layout.layout_requisition_view_equipment;
            }
            break;
            case 6: {
                layout = R.layout.layout_requisition_view_lubricant;
            }
            break;
        }

        // For an unrecognised department the fragment gets no view instead of an inflation error.
        if (layout == 0) return null;

        return inflater.inflate(layout, container, false);
    }
}
