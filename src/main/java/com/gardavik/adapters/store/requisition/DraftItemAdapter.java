package com.gardavik.adapters.store.requisition;

import android.content.Context;

import com.gardavik.adapters.store.StoreRecordAdapter;
import com.gardavik.listeners.PairIntListener;
import com.gardavik.model.RequisitionItem;
import com.gardavik.model.requisition.create.CivilItem;
import com.gardavik.model.requisition.create.RequisitionDraft;
import com.gardavik.util.StringUtils;

/**
 * The items added to a new requisition: material (or the department), quantity, purpose.
 */
public class DraftItemAdapter extends StoreRecordAdapter<RequisitionItem> {

    private final String department;

    public DraftItemAdapter(Context context, String department, PairIntListener listener) {
        super(context, listener);
        this.department = department;
    }

    @Override
    protected String[] texts(RequisitionItem item) {
        RequisitionDraft draft = (RequisitionDraft) item.getItem();
        String title = draft instanceof CivilItem ? ((CivilItem) draft).getMaterialName() : department;
        return new String[]{title, "Quantity: " + StringUtils.formatQuantity(item.getQuantity()),
                StringUtils.nullToEmpty(draft.getPurpose()), ""};
    }
}
