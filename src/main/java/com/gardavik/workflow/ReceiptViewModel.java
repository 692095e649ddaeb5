/*
 * Fetches paged open and closed receipt lists as Order items, and the details of a single receipt
 * as a Device, exposing each through its own LiveData. loadReceipts sends the request, passes the
 * returned rows to ReceiptListParser, and appends the parsed orders to the open or closed buffer
 * before publishList posts that buffer. A generation counter per list discards pages from a load
 * that has since restarted at offset 0. loadDetails recreates the RequisitionWorkflow singleton,
 * requests the receipt, and posts the parsed Device, or null on failure, for the list chosen by
 * openList.
 */
package com.gardavik.workflow;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;

import com.gardavik.attendance2.BaseViewModel;
import com.gardavik.model.FilterParams;
import com.gardavik.model.inventory.requisition.Device;
import com.gardavik.model.inventory.requisition.Order;
import com.gardavik.network.RequestManager.JsonObjectCallback;
import com.gardavik.progress.PermissionUtils;
import com.gardavik.tasks.parsers.inventory.ReceiptDetailsParser;
import com.gardavik.tasks.parsers.inventory.ReceiptListParser;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils;
import com.gardavik.util.DateUtils2;
import com.gardavik.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiptViewModel extends BaseViewModel {

	private MutableLiveData<List<Order>> openReceipts;
	private MutableLiveData<List<Order>> closedReceipts;

	/**
	 * Growing buffers of loaded orders, one per list; every publish posts the same object, not a
	 * snapshot of it.
	 */
	private List<Order> openItems;
	private List<Order> closedItems;

	/**
	 * Per-list load counters; a parsed page is applied only while the counter still equals the
	 * value captured when its request was sent.
	 */
	private int openGeneration;
	private int closedGeneration;

	private MutableLiveData<Device> openDetails;
	private MutableLiveData<Device> closedDetails;

	public ReceiptViewModel() {
		reset();
		openReceipts = new MutableLiveData<>();
		closedReceipts = new MutableLiveData<>();

		openItems = new ArrayList<>();
		closedItems = new ArrayList<>();

		openDetails = new MutableLiveData<>();
		closedDetails = new MutableLiveData<>();
	}

	/**
	 * is_open is 1 only for list type 0; limit is fixed at 10 whatever the offset.
	 */
	private JSONObject buildListJson(int listType, int offset, List<Integer> depts, int siteId, String fromDate, String toDate, String searchKeyword, int status) {
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("REQUEST_TYPE_SENT", "GET_RECEIPTS_LISTS");
			jsonParams.put("emp_id", AppHelper.getSiteId());
			jsonParams.put("site_id", siteId);

			JSONArray array = new JSONArray();
			for (Integer dept : depts) {
				array.put(dept);
			}
			jsonParams.put("department_id", array);

			jsonParams.put("offset", offset);
			jsonParams.put("limit", 10);
			jsonParams.put("is_open", listType == 0 ? 1 : 0);
			jsonParams.put("search_keyword", StringUtils.isEmpty(searchKeyword) ? "" : searchKeyword);
			jsonParams.put("from_date", fromDate);
			jsonParams.put("to_date", toDate);
			jsonParams.put("status", status);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return jsonParams;
	}
	
	/**
	 * An active filter narrows the request to one department, or to a chosen site and date range,
	 * when those values are positive. Values of zero or below, and an inactive filter, fall back
	 * to all permitted departments and the app setting site with empty dates.
	 */
	private JSONObject buildListRequest(FilterParams filter) {
		if (filter.hasActiveFilter()) {
			return buildListJson(filter.getType(), filter.getOffset(),
					filter.getDepartmentId() > 0 ? Collections.singletonList(Integer.valueOf(filter.getDepartmentId())) : PermissionUtils.getAllDepartmentIds(),
					filter.getFilterSiteId() > 0 ? filter.getFilterSiteId() : AppHelper.getAppSetting(),
					filter.getFromDate() > 0 ? DateUtils2.formatDate(true, filter.getFromDate()) : "",
					filter.getToDate() > 0 ? DateUtils2.formatDate(true, filter.getToDate()) : "",
					filter.getQuery(),
					0);
		} else {
			return buildListJson(filter.getType(), filter.getOffset(),
					PermissionUtils.getAllDepartmentIds(),
					AppHelper.getAppSetting(), "", "",
					filter.getQuery(),
					0);
		}
	}

	private JSONObject buildDetailsRequest(int requisitionId) {
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("REQUEST_TYPE_SENT", "GET_RECEIPTS_DETAILS");
			// The id goes under the key reciept_id, spelled as written, and loadDetails checks the
			// reply for recieptDetails with the same spelling.
			jsonParams.put("reciept_id", requisitionId);
			jsonParams.put("site_id", AppHelper.getAppSetting());
			jsonParams.put("emp_id", AppHelper.getSiteId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonParams;
	}

	private void clearDetails(boolean openList) {
		(openList ? openDetails : closedDetails).postValue(null);
	}

	public void loadReceipts(FilterParams filter) {

		// Starting at offset 0 clears the buffer and advances the generation, so pages from an
		// earlier load that are still in flight are discarded.
		if (filter.getOffset() == 0) {
			(filter.getType() == 0 ? openItems : closedItems).clear();
			if (filter.getType() == 0) {
				openGeneration++;
			} else {
				closedGeneration++;
			}
		}
		final int generation = filter.getType() == 0 ? openGeneration : closedGeneration;
		getApiClient().postToServicesFromApp(buildListRequest(filter), new JsonObjectCallback() {
			private void onParsed(FilterParams filter, boolean hasMoreData, ArrayList<Order> items) {

				// Example: a load at offset 0 moves the open generation from 3 to 4, so a page
				// captured under generation 3 that arrives later fails the check and is not
				// appended.
				if (items == null) {
					postErrorText("No transfer requests found!");
				} else if (generation == (filter.getType() == 0 ? openGeneration : closedGeneration)) {
					(filter.getType() == 0 ? openItems : closedItems).addAll(items);
					publishList(filter);
				}
			}

			@Override
			public void onError(VolleyError ex) {
				postNetworkError(ex);
			}

			@Override
			public void onSuccess(JSONObject object) {
				postResponseStatus(object, true);
				if (object.has("result_data")) {
					JSONArray array = object.optJSONObject("result_data").optJSONArray("row");
					// Rows are parsed only when DateUtils.isNullOrEmpty reports the array as
					// non-empty; otherwise control falls through to the message and republish
					// below.
					if (!DateUtils.isNullOrEmpty(array)) {
						new ReceiptListParser(
								(hasMoreData, items) -> onParsed(filter, hasMoreData, items)
						)
								.execute(array.toString());
						return;
					}
				}
				// After a clear at offset 0, republishing lets observers see an empty list when
				// the server returns no rows.
				postErrorWithCode(filter.getType(), object.optString("message"));
				publishList(filter);
			}
		}, false);
	}

	public MutableLiveData<List<Order>> getClosedReceipts() {
		return closedReceipts;
	}

	public MutableLiveData<List<Order>> getOpenReceipts() {
		return openReceipts;
	}

	/**
	 * Only types 0 and 1 map to a LiveData; other types return without posting.
	 */
	public void publishList(FilterParams filter) {
		MutableLiveData<List<Order>> _out;
		List<Order> _in;
		if (filter.getType() == 0) {
			_out = openReceipts;
			_in = openItems;
		} else if (filter.getType() == 1) {
			_out = closedReceipts;
			_in = closedItems;
		} else {
			return;
		}
		_out.postValue(_in);
	}

	public void loadDetails(int requisitionId, boolean openList) {
		// A fresh RequisitionWorkflow is created for every details load, so a device set on the
		// previous instance is lost.
		RequisitionWorkflow.initialize(AppHelper.getContext(), false);
		getApiClient().postToServicesFromApp(buildDetailsRequest(requisitionId), new JsonObjectCallback() {
			private void handleDetails(boolean openList, boolean hasMoreData, Device details) {
				if (details != null) {
					(openList ? openDetails : closedDetails).postValue(details);
				} else {
					clearDetails(openList);
					postStatus(openList, "Transfer details not found!");
				}
			}

			@Override
			public void onError(VolleyError ex) {
				// Null is posted before the error so that observers stop showing the previously
				// loaded receipt.
				clearDetails(openList);
				postErrorFromException(openList, ex);
			}

			@Override
			public void onSuccess(JSONObject object) {
				// Without recieptDetails the selected details reset to null and error_desc is
				// shown.
				if (object.has("recieptDetails")) {
					new ReceiptDetailsParser(
							(hasMoreData, items) -> handleDetails(openList, hasMoreData, items)
					)
							.execute(object.toString());
				} else {
					clearDetails(openList);
					postStatus(openList, object.optString("error_desc"));
				}
			}
		}, false);
	}

	public void reload(FilterParams filter) {
		loadReceipts(filter);
	}

	public MutableLiveData<Device> getClosedDetails() {
		return closedDetails;
	}

	public MutableLiveData<Device> getOpenDetails() {
		return openDetails;
	}
}
