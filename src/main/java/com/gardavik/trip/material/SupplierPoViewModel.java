/*
 * Drives a three-step selection: suppliers matching a search, then purchase orders for one
 * supplier, then items of one order. Each list is published through its own LiveData. The
 * suppliers and purchaseOrders fields hold the loaded data, and the index-based methods read them,
 * so any index must come from the lists currently shown. Loading a higher level first empties the
 * lower levels. Replies are parsed off the JSON array string by parse tasks whose results are
 * appended to the fields. selectItem passes the chosen order and item to
 * MaterialTripAdder.createInstance.
 */
package com.gardavik.trip.material;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;

import com.gardavik.attendance2.BaseViewModel;
import com.gardavik.model.FilterParams;
import com.gardavik.model.inventory.purchase.Item;
import com.gardavik.model.inventory.purchase.PurchaseOrder;
import com.gardavik.model.inventory.purchase.Supplier;
import com.gardavik.task.parser.material.PurchaseOrderParseTask;
import com.gardavik.task.parser.material.SupplierParseTask;
import com.gardavik.network.RequestManager.JsonObjectCallback;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SupplierPoViewModel extends BaseViewModel {

    /**
     * The same list objects are cleared, refilled and posted again, so observers keep receiving
     * one mutated reference.
     */
    private ArrayList<Supplier> suppliers;
    private ArrayList<PurchaseOrder> purchaseOrders;
    private MutableLiveData<ArrayList<Supplier>> suppliersLiveData;
    private MutableLiveData<ArrayList<PurchaseOrder>> purchaseOrdersLiveData;
    private MutableLiveData<ArrayList<Item>> itemsLiveData;

    public SupplierPoViewModel() {
        reset();
        suppliers = new ArrayList<>();
        purchaseOrders = new ArrayList<>();
        suppliersLiveData = new MutableLiveData<>();
        purchaseOrdersLiveData = new MutableLiveData<>();
        itemsLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<ArrayList<Item>> getItemsLiveData() {
        return itemsLiveData;
    }

    public MutableLiveData<ArrayList<Supplier>> getSuppliersLiveData() {
        return suppliersLiveData;
    }

    public MutableLiveData<ArrayList<PurchaseOrder>> getPurchaseOrdersLiveData() {
        return purchaseOrdersLiveData;
    }

    public void loadSuppliers(FilterParams filterParams) {
        // suppliersLiveData is not posted here; the emptied supplier list reaches observers only
        // when the reply arrives.
        suppliers.clear();
        purchaseOrders.clear();
        purchaseOrdersLiveData.postValue(purchaseOrders);
        itemsLiveData.postValue(new ArrayList<>());

        getApiClient().postToServicesFromApp(buildSupplierRequest(filterParams),
                new JsonObjectCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        postNetworkError(error);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        // The response status is posted for every reply, before the data array is
                        // checked.
                        postResponseStatus(response, true);

                        if (response.has("data")) {
                            final JSONArray jsonArray = response.optJSONArray("data");

                            // Only a present, non-empty data array is parsed; the return skips the
                            // error path below.
                            if (!DateUtils.isNullOrEmpty(jsonArray)) {
                                new SupplierParseTask((success, result) -> onSuppliersParsed(success, result))
                                        .execute(jsonArray.toString());
                                return;
                            }
                        }

                        // With no usable data, the server message is shown and the emptied
                        // supplier list is posted so the view clears.
                        postErrorText(response.optString("message"));
                        suppliersLiveData.postValue(suppliers);
                    }
                }, false);
    }

    private void onSuppliersParsed(boolean success, List result) {
        // The success flag is ignored. A null result shows an error and leaves suppliersLiveData
        // without a new post.
        if (result == null)
            postErrorText("No suppliers found!");
        else {
            // Appends to the list emptied in loadSuppliers.
            suppliers.addAll(result);
            suppliersLiveData.postValue(suppliers);
        }
    }

    /**
     * Both indexes refer to the current purchaseOrders list and that order's items; an
     * out-of-range index throws. This replaces any existing shared MaterialTripAdder.
     */
    public void selectItem(int purchaseOrderIndex, int itemIndex) {
        MaterialTripAdder.createInstance(purchaseOrders.get(purchaseOrderIndex),
                purchaseOrders.get(purchaseOrderIndex).getItems().get(itemIndex));
    }

    public void loadItems(int purchaseOrderIndex) {
        // Publishes the item list held by the order at that index in the current purchaseOrders.
        itemsLiveData.postValue(purchaseOrders.get(purchaseOrderIndex).getItems());
    }

    /**
     * supplierIndex refers to the current suppliers list. Purchase orders are cleared now, but
     * purchaseOrdersLiveData is posted only when the reply arrives.
     */
    public void loadPurchaseOrders(int supplierIndex) {
        purchaseOrders.clear();
        itemsLiveData.postValue(new ArrayList<>());

        // The request is built from the supplier at that index; an out-of-range index throws
        // before anything is sent.
        getApiClient().postToServicesFromApp(buildTripsRequest(suppliers.get(supplierIndex)),
                new JsonObjectCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        postNetworkError(error);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        postResponseStatus(response, true);

                        if (response.has("data")) {
                            final JSONArray jsonArray = response.optJSONArray("data");

                            if (!DateUtils.isNullOrEmpty(jsonArray)) {
                                new PurchaseOrderParseTask((success, result) -> onPurchaseOrdersParsed(success, result)).execute(
                                        jsonArray.toString());
                                return;
                            }
                        }

                        // With no usable data, the server message is shown and the emptied order
                        // list is posted.
                        postErrorText(response.optString("message"));
                        purchaseOrdersLiveData.postValue(purchaseOrders);
                    }
                }, false);
    }

    private void onPurchaseOrdersParsed(boolean success, List result) {
        // A null result shows an error and posts nothing new; success is not checked.
        if (result == null)
            postErrorText("No pos found!");
        else {
            // Appends to the list emptied in loadPurchaseOrders, then posts the same reference
            // again.
            purchaseOrders.addAll(result);
            purchaseOrdersLiveData.postValue(purchaseOrders);
        }
    }

    /**
     * The query from filterParams is sent as the search text; a failing put leaves the object
     * partly filled but still returned.
     */
    private JSONObject buildSupplierRequest(FilterParams filterParams) {
        final JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("REQUEST_TYPE_SENT", "GET_SUPPLIERS");
            jsonObject.put("site_id", AppHelper.getAppSetting());
            jsonObject.put("search", filterParams.getQuery());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }


    /**
     * Requests purchase orders by supplier_id under the GET_TRIPS_FOR_PO request type.
     */
    private JSONObject buildTripsRequest(Supplier supplier) {
        final JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("REQUEST_TYPE_SENT", "GET_TRIPS_FOR_PO");
            jsonObject.put("site_id", AppHelper.getAppSetting());
            jsonObject.put("supplier_id", supplier.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
}
