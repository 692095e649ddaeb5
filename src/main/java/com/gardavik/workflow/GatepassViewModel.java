/*
 * Loads paged lists of open and closed gatepasses, and the details of a single gatepass, keeping a
 * separate buffer and LiveData for each list. loadGatepasses builds a request through
 * buildListRequest and buildListJson and sends the returned rows to GatepassListParser. onParsed
 * then appends the parsed items to the matching buffer, and publishList posts that buffer. A
 * per-list generation counter, bumped when a load restarts at offset 0, lets pages from a
 * superseded load be dropped. loadDetails fetches one gatepass and posts it, or null, to
 * openDetails or closedDetails as openList selects.
 */
package com.gardavik.workflow;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;

import com.gardavik.attendance2.BaseViewModel;
import com.gardavik.model.FilterParams;
import com.gardavik.model.inventory.requisition.Gatepass;
import com.gardavik.model.inventory.requisition.GatepassItem;
import com.gardavik.network.RequestManager.JsonObjectCallback;
import com.gardavik.progress.PermissionUtils;
import com.gardavik.tasks.parsers.inventory.GatepassDetailsParser;
import com.gardavik.tasks.parsers.inventory.GatepassListParser;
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

public class GatepassViewModel extends BaseViewModel {

	private MutableLiveData<List<GatepassItem>> openGatepasses;
	private MutableLiveData<List<GatepassItem>> closedGatepasses;

	/**
	 * Pages collected so far for each list; publishList posts this same list object each time, so
	 * observers receive the growing buffer rather than one page.
	 */
	private List<GatepassItem> openItems;
	private List<GatepassItem> closedItems;

	/**
	 * Bumped when a list restarts at offset 0; each request captures the value so that pages from
	 * a superseded load can be recognised and ignored.
	 */
	private int openGeneration;
	private int closedGeneration;

	/**
	 * Hold the chosen gatepass for each list, or null after a failed details load.
	 */
	private MutableLiveData<Gatepass> openDetails;
	private MutableLiveData<Gatepass> closedDetails;

	public GatepassViewModel() {
		reset();
		openGatepasses = new MutableLiveData<>();
		closedGatepasses = new MutableLiveData<>();

		openItems = new ArrayList<>();
		closedItems = new ArrayList<>();

		openDetails = new MutableLiveData<>();
		closedDetails = new MutableLiveData<>();
	}

	/**
	 * List type 0 is sent as is_open 1 and every other type as 0; the page size is always 10,
	 * while the offset comes from the caller.
	 */
	private JSONObject buildListJson(int listType, int offset, List<Integer> depts, int siteId, String fromDate, String toDate, String searchKeyword, int status) {
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("REQUEST_TYPE_SENT", "GET_GATEPASS_LISTS");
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
	 * With an active filter, a department id above 0 sends only that department, and a site id or
	 * date above 0 replaces its default. Otherwise the request uses all permitted departments, the
	 * app setting site and empty dates. Example: department 7 with site 0 sends department_id [7]
	 * and site_id from AppHelper.getAppSetting(). Status is always 0.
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
			jsonParams.put("REQUEST_TYPE_SENT", "GET_GATEPASS_DETAILS");
			jsonParams.put("requisition_id", requisitionId);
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

	public void loadGatepasses(FilterParams filter) {

		// Offset 0 marks a fresh first page: emptying the buffer and bumping the generation keeps
		// late pages of the previous query from being appended.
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

			private void onParsed(FilterParams filter, boolean hasMoreData, ArrayList<GatepassItem> items) {

				// A null parse result posts an error and publishes nothing. A result whose
				// captured generation no longer matches is ignored, for example page 2 of an old
				// search that arrives after a new search restarted at offset 0.
				if (items == null) {
					postErrorText("No gatepasses found!");
				} else if (generation == (filter.getType() == 0 ? openGeneration : closedGeneration)) {
					(filter.getType() == 0 ? openItems : closedItems).addAll(items);
					publishList(filter);
				}
			}

			@Override
			public void onError(VolleyError ex) {
				// A network error does not republish the list, so observers keep their last value.
				postNetworkError(ex);
			}

			@Override
			public void onSuccess(JSONObject object) {
				postResponseStatus(object, true);
				if (object.has("result_data")) {
					JSONArray array = object.optJSONObject("result_data").optJSONArray("row");
					if (array != null && !DateUtils.isNullOrEmpty(array)) {
						new GatepassListParser(
								(hasMoreData, items) -> onParsed(filter, hasMoreData, items)
						)
								.execute(array.toString());
						return;
					}
				}
				// With no rows, the message is posted with the list type as its code and the
				// current buffer is republished, so a fresh search with no matches shows an empty
				// list.
				postErrorWithCode(filter.getType(), object.optString("message"));
				publishList(filter);
			}
		}, false);
	}

	public MutableLiveData<List<GatepassItem>> getClosedGatepasses() {
		return closedGatepasses;
	}

	public MutableLiveData<List<GatepassItem>> getOpenGatepasses() {
		return openGatepasses;
	}

	/**
	 * Type 0 posts the open buffer and type 1 the closed one. Any other type posts nothing,
	 * although loadGatepasses files such types under the closed buffer.
	 */
	public void publishList(FilterParams filter) {
		MutableLiveData<List<GatepassItem>> _out;
		List<GatepassItem> _in;
		if (filter.getType() == 0) {
			_out = openGatepasses;
			_in = openItems;
		} else if (filter.getType() == 1) {
			_out = closedGatepasses;
			_in = closedItems;
		} else {
			return;
		}
		_out.postValue(_in);
	}

	public void loadDetails(int requisitionId, boolean openList) {
		// Replaces the RequisitionWorkflow singleton before each fetch; the replacement cancels
		// the old instance's tagged requests and drops any device it held.
		RequisitionWorkflow.initialize(AppHelper.getContext(), false);
		getApiClient().postToServicesFromApp(buildDetailsRequest(requisitionId), new JsonObjectCallback() {

			private void handleDetails(boolean openList, boolean hasMoreData, Gatepass details) {
				if (details != null) {
					(openList ? openDetails : closedDetails).postValue(details);
				} else {
					clearDetails(openList);
					postStatus(openList, "Gatepass details not found!");
				}
			}

			@Override
			public void onError(VolleyError ex) {
				clearDetails(openList);
				postErrorFromException(openList, ex);
			}

			@Override
			public void onSuccess(JSONObject object) {
				// Only a reply containing gatepassDetails is parsed, and the whole reply is handed
				// to the parser; otherwise the details are cleared and error_desc is shown.
				if (object.has("gatepassDetails")) {
					new GatepassDetailsParser(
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

	/**
	 * A filter with offset 0 restarts the list; a higher offset appends the next page to the
	 * current buffer.
	 */
	public void reload(FilterParams filter) {
		loadGatepasses(filter);
	}

	public MutableLiveData<Gatepass> getClosedDetails() {
		return closedDetails;
	}

	public MutableLiveData<Gatepass> getOpenDetails() {
		return openDetails;
	}
}
