/*
 * Converts JSON responses from the server's API into the app's model objects for attendance,
 * expenses, visits, mess, companies, employees and site BOQ work. Every method is static. Only
 * parseRowsAndNotify writes shared state: it appends into the BoqHolder singleton and then calls
 * its listener. Fields are read with org.json opt* getters, so a missing key gives 0, NaN, false
 * or an empty string rather than an exception. BOQ parsing fans out: parseBoqDetail calls
 * parseBoqResources, which calls one master parser per resource type, and parseSiteChainageBoqs,
 * which can call parseSiteBoqDprs, which in turn calls parseBoqResources again.
 */
package com.gardavik.util;

import android.util.Log;

import com.gardavik.model.Address;
import com.gardavik.model.ApiResponse;
import com.gardavik.model.Attachment;
import com.gardavik.model.BoqHolder;
import com.gardavik.model.DocumentItem;
import com.gardavik.model.FileItem;
import com.gardavik.model.attendance.ApproverInfo;
import com.gardavik.model.attendance.Geofence;
import com.gardavik.model.attendance.OdRequestModel;
import com.gardavik.model.catalog.BoqItem;
import com.gardavik.model.employee.Employee;
import com.gardavik.model.BillModel;
import com.gardavik.model.Reimbursement;
import com.gardavik.model.mess.MealPlate;
import com.gardavik.model.mess.MessItem;
import com.gardavik.model.organization.AttendanceState;
import com.gardavik.model.organization.Company;
import com.gardavik.model.site.boq.Boq;
import com.gardavik.model.site.boq.BoqDetail;
import com.gardavik.model.site.boq.BoqResource;
import com.gardavik.model.site.boq.Equipment;
import com.gardavik.model.site.boq.Labour;
import com.gardavik.model.site.boq.Material;
import com.gardavik.model.site.boq.MixedComposite;
import com.gardavik.model.site.boq.MixedDesign;
import com.gardavik.model.site.boq.PolMaster;
import com.gardavik.model.site.boq.Project;
import com.gardavik.model.task.DependencyModel;
import com.gardavik.model.site.boq.SiteBoq;
import com.gardavik.model.site.boq.SiteBoqDpr;
import com.gardavik.model.site.boq.SiteChainage;
import com.gardavik.model.site.boq.SiteChainageBoq;
import com.gardavik.model.site.boq.SubContractor;
import com.gardavik.listeners.BoolResultListener;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ApiJsonParser {

    /**
     * Returns only the states whose companyId equals AppHelper.getUserId(), or every parsed state
     * when none match. A null array gives an empty list. Example: companyIds 5, 7, 5 with
     * getUserId() returning 5 yield the two states with 5, while with 9 they yield all three.
     */
    public static ArrayList<AttendanceState> parseStates(JSONArray jsonDataList) {
        ArrayList<AttendanceState> attendanceStateList = new ArrayList<>();
        ArrayList<AttendanceState> allStates = new ArrayList<>();
        JSONObject jsonData;
        AttendanceState attendanceState;

        if(jsonDataList == null)
            return attendanceStateList;
        // Each element must be a JSON object, because optJSONObject returns null for anything else
        // and the field reads below would then throw.
        for (int i = 0; i < jsonDataList.length(); i++) {
            jsonData = jsonDataList.optJSONObject(i);
            attendanceState = new AttendanceState();
            attendanceState.setStateId(jsonData.optString("stateId"));
            attendanceState.setStateName(jsonData.optString("stateName"));
            // optInt gives 0 when companyId is missing, so such a state matches only when
            // getUserId() is also 0.
            attendanceState.setCompanyId(jsonData.optInt("companyId"));
            attendanceStateList.add(attendanceState);
            if(attendanceState.getCompanyId() == AppHelper.getUserId())
                allStates.add(attendanceState);
        }
        // Falling back to the full list means a non-empty input never produces an empty result.
        if(allStates.size()>0)
            return allStates;
        return attendanceStateList;
    }

    /**
     * Builds the DPR entries of one chainage BOQ. This is private and is called only from
     * parseSiteChainageBoqs when shouldParseDprs is true, so each chainage item then needs a
     * non-null "siteBoqDprs" array.
     */
    private static ArrayList<SiteBoqDpr> parseSiteBoqDprs(JSONArray jsonArray) {
        ArrayList<SiteBoqDpr> siteBoqDprs = new ArrayList<>();
        JSONObject jsonData;
        SiteBoqDpr siteBoqDpr;
        for (int i = 0; i < jsonArray.length(); i++) {
            jsonData = jsonArray.optJSONObject(i);
            siteBoqDpr = new SiteBoqDpr();
            siteBoqDpr.setId(jsonData.optInt("id"));
            siteBoqDpr.setSiteId(jsonData.optInt("siteId"));
            siteBoqDpr.setBoqId(jsonData.optInt("boqId"));
            // The unit text comes from "unit_1". The master parsers in this class read "unit" as
            // the unit id and "unit_1" as its text.
            siteBoqDpr.setUnit(jsonData.optString("unit_1"));
            siteBoqDpr.setChainageId(jsonData.optInt("chainageId"));
            siteBoqDpr.setChainageName(jsonData.optString("chainageName"));
            siteBoqDpr.setSiteChainageBoqId(jsonData.optInt("siteChainageBoqId"));
            // A missing decimal reads as NaN through optDouble, not 0, so any arithmetic on these
            // totals has to handle that case.
            siteBoqDpr.setQuantity(jsonData.optDouble("quantity"));
            siteBoqDpr.setTotalWorkDone(jsonData.optDouble("totalWorkDone"));
            siteBoqDpr.setTotalWorkApproved(jsonData.optDouble("totalWorkApproved"));
            // optBoolean accepts a JSON boolean or the text "true" or "false". An integer flag
            // such as 1 reads as false.
            siteBoqDpr.setApproved(jsonData.optBoolean("isApproved"));
            siteBoqDpr.setDprFilingDate(jsonData.optLong("dprFilingDate"));
            siteBoqDpr.setDescription(jsonData.optString("description"));
            siteBoqDpr.setCreatedAt(jsonData.optLong("created_at"));
            siteBoqDpr.setUpdatedAt(jsonData.optLong("updatedAt"));
            siteBoqDpr.setStatus(jsonData.optInt("status"));
            // DPR resources are parsed in non-site mode, so their type comes from "resourceType"
            // and their approval and timestamps are read. A DPR without "siteBoqDprResources"
            // makes parseBoqResources throw on the null array.
            siteBoqDpr.setResources(parseBoqResources(jsonData.optJSONArray("siteBoqDprResources"), false));
            siteBoqDpr.setUserLoginId(jsonData.optInt("userLoginId"));
            siteBoqDprs.add(siteBoqDpr);
        }
        return siteBoqDprs;
    }

    /**
     * Turns a resource array into BoqResource items, each carrying one nested master object chosen
     * by its type number. The flag selects between two server shapes: site BOQ resources (true,
     * from parseBoqDetail) and DPR resources (false, from parseSiteBoqDprs). The array must be
     * non-null.
     */
    private static ArrayList<BoqResource> parseBoqResources(JSONArray jsonArray, boolean isSiteBoqResources) {
        ArrayList<BoqResource> boqResources = new ArrayList<>();
        JSONObject jsonData;
        BoqResource boqResource;
        String paramsResourceType;
        for (int i = 0; i < jsonArray.length(); i++) {
            jsonData = jsonArray.optJSONObject(i);
            boqResource = new BoqResource();
            boqResource.setId(jsonData.optInt("id"));
            boqResource.setQuantity(jsonData.optDouble("quantity"));
            boqResource.setStatus(jsonData.optString("status"));
            boqResource.setResourceId(jsonData.optInt("resourceId"));
            // In site mode the switch below picks the nested master by the value of "resourceId".
            // Otherwise it picks by "resourceType". Either value is stored as the resource type.
            if (isSiteBoqResources) {
                // Site mode keeps the site and BOQ ids and the raw "resources" text, none of which
                // is read in DPR mode.
                boqResource.setSiteId(jsonData.optInt("siteId"));
                boqResource.setBoqId(jsonData.optInt("boqId"));
                boqResource.setResources(jsonData.optString("resources"));
                paramsResourceType = "resourceId";
            } else {
                // In DPR mode approval arrives as an integer and is converted by
                // NumberUtils.toBoolean. In site mode approval is not read.
                boqResource.setApproved(NumberUtils.toBoolean(jsonData.optInt("isApproved")));
                boqResource.setCreatedAt(jsonData.optLong("created_at"));
                boqResource.setUpdatedAt(jsonData.optLong("updatedAt"));
                paramsResourceType = "resourceType";
            }
            // The switch below reads the same key again, so the stored type and the filled master
            // always agree.
            boqResource.setResourceType(jsonData.optInt(paramsResourceType));
            // Resource types: 0 labour, 1 material, 2 equipment, 3 subcontractor, 4 mixed design, 5 POL
            switch (jsonData.optInt(paramsResourceType)) {
                case 3:
                    // Each master parser dereferences the object it receives, so the nested key
                    // for the chosen type must be present. For example, type 3 without
                    // "subContractors" throws.
                    boqResource.setSubContractor(parseSubContractor(jsonData.optJSONObject("subContractors")));
                    break;
                case 2:
                    boqResource.setEquipment(parseEquipment(jsonData.optJSONObject("equipmentsMaster")));
                    break;
                case 1:
                    boqResource.setMaterial(parseMaterial(jsonData.optJSONObject("materialMaster")));
                    break;
                case 4:
                    boqResource.setMixedDesign(parseMixedDesign(jsonData.optJSONObject("mixedDesign")));
                    break;
                case 0:
                    boqResource.setLabour(parseLabour(jsonData.optJSONObject("labourMaster")));
                    break;
                case 5:
                    boqResource.setPolMaster(parsePolMaster(jsonData.optJSONObject("polMaster")));
                    break;
                // Any other type value leaves every master null, but the resource is still added
                // with only its scalar fields.
                default:
                    break;
            }

            // The selection, edit and expansion flags start false for every parsed resource,
            // whatever the JSON holds.
            boqResource.setSelected(false);
            boqResource.setEdited(false);
            boqResource.setExpanded(false);
            boqResources.add(boqResource);
        }
        return boqResources;
    }

    /**
     * Parses chainage-level BOQ rows with decimal work totals. DPRs are attached only when
     * shouldParseDprs is true; otherwise setSiteBoqDprs is never called. The array must be
     * non-null.
     */
    public static ArrayList<SiteChainageBoq> parseSiteChainageBoqs(JSONArray jsonArray, boolean shouldParseDprs) {
        ArrayList<SiteChainageBoq> siteChainageBoqs = new ArrayList<>();
        SiteChainageBoq siteChainageBoq;
        JSONObject jsonData;
        for (int i = 0; i < jsonArray.length(); i++) {
            jsonData = jsonArray.optJSONObject(i);
            siteChainageBoq = new SiteChainageBoq();
            siteChainageBoq.setId(jsonData.optInt("id"));
            siteChainageBoq.setSiteId(jsonData.optInt("siteId"));
            siteChainageBoq.setBoqId(jsonData.optInt("boqId"));
            siteChainageBoq.setBoqName(jsonData.optString("boqName"));
            siteChainageBoq.setSiteChainageId(jsonData.optInt("siteChainageId"));
            siteChainageBoq.setChainageName(jsonData.optString("chainageName"));
            siteChainageBoq.setChainageLength(jsonData.optDouble("chainageLength"));
            // Length and its percent are doubles here, so for example 1250.5 and 37.5 are kept
            // exactly.
            siteChainageBoq.setChainageLengthPercent(jsonData.optDouble("chainageLengthPercent"));
            siteChainageBoq.setUpdatedAt(jsonData.optLong("updatedAt"));
            siteChainageBoq.setCreatedAt(jsonData.optLong("created_at"));
            siteChainageBoq.setStatus(jsonData.optInt("status"));
            siteChainageBoq.setTotalWorkDone(jsonData.optDouble("totalWorkDone"));
            siteChainageBoq.setTotalWorkApproved(jsonData.optDouble("totalWorkApproved"));
            siteChainageBoq.setApproved(jsonData.optBoolean("isApproved"));
            if (shouldParseDprs) {
                siteChainageBoq.setSiteBoqDprs(parseSiteBoqDprs(jsonData.optJSONArray("siteBoqDprs")));
            }
            siteChainageBoqs.add(siteChainageBoq);
        }
        return siteChainageBoqs;
    }

    /**
     * Reads the array at data.siteChainages of a full response, so both "data" and that array must
     * exist. Length and status are kept as text, unlike the numeric fields in the BOQ chainage
     * parsers.
     */
    public static ArrayList<SiteChainage> parseSiteChainages(JSONObject jsonObject) {
        ArrayList<SiteChainage> siteChainages = new ArrayList<>();
        JSONArray jsonArray = jsonObject.optJSONObject("data").optJSONArray("siteChainages");
        for (int i = 0; i < jsonArray.length(); i++) {
            SiteChainage siteChainage = new SiteChainage();
            // Each optJSONObject(i) call below fetches the same element again. A non-object
            // element throws at the first of them.
            siteChainage.setId(jsonArray.optJSONObject(i).optInt("id"));
            siteChainage.setChainageName(jsonArray.optJSONObject(i).optString("chainageName"));
            siteChainage.setChainageLength(jsonArray.optJSONObject(i).optString("chainageLength"));
            siteChainage.setUpdatedAt(jsonArray.optJSONObject(i).optLong("updatedAt"));
            siteChainage.setCreatedAt(jsonArray.optJSONObject(i).optLong("created_at"));
            siteChainage.setStatus(jsonArray.optJSONObject(i).optString("status"));
            siteChainages.add(siteChainage);
        }
        return siteChainages;
    }

    /**
     * Reads the "subContractors" object of a type 3 resource, which must be present. "unit" is
     * stored as the unit id and "unit_1" as the unit text.
     */
    private static SubContractor parseSubContractor(JSONObject jsonData) {
        SubContractor subContractor = new SubContractor();
        subContractor.setId(jsonData.optInt("id"));
        subContractor.setSiteSubcontractorId(jsonData.optInt("siteSubcontractorId"));
        subContractor.setQuantity(jsonData.optDouble("quantity"));
        subContractor.setUnitId(jsonData.optString("unit"));
        subContractor.setUnit(jsonData.optString("unit_1"));
        subContractor.setName(jsonData.optString("name"));
        subContractor.setSubcontractRate(jsonData.optDouble("subcontractRate"));
        subContractor.setCreatedAt(jsonData.optLong("created_at"));
        subContractor.setUpdatedAt(jsonData.optLong("updatedAt"));
        subContractor.setStatus(jsonData.optString("status"));
        return subContractor;
    }

    /**
     * Applies the same rule as parseStates. It returns the states matching AppHelper.getUserId()
     * when any exist, otherwise all states, and an empty list for null input.
     */
    public static ArrayList<AttendanceState> parseStatesForCompany(JSONArray jsonDataList) {
        ArrayList<AttendanceState> attendanceStateList = new ArrayList<>();
        ArrayList<AttendanceState> attendanceStateListWithID = new ArrayList<>();
        JSONObject jsonData;
        AttendanceState attendanceState;

        if(jsonDataList == null)
            return attendanceStateList;
        for (int i = 0; i < jsonDataList.length(); i++) {
            jsonData = jsonDataList.optJSONObject(i);
            attendanceState = new AttendanceState();
            attendanceState.setStateId(jsonData.optString("stateId"));
            attendanceState.setStateName(jsonData.optString("stateName"));
            attendanceState.setCompanyId(jsonData.optInt("companyId"));
            attendanceStateList.add(attendanceState);
            if(attendanceState.getCompanyId() == AppHelper.getUserId())
                attendanceStateListWithID.add(attendanceState);
        }
        if(attendanceStateListWithID.size()>0)
            return attendanceStateListWithID;
        return attendanceStateList;
    }

    /**
     * Keeps only the id and name of each BOQ. The array must be non-null and every element must be
     * an object.
     */
    public static ArrayList<BoqItem> parseBoqs(JSONArray jsonDataList) {
        ArrayList<BoqItem> boqList = new ArrayList<>();
        JSONObject jsonData;
        BoqItem boqItem;
        for (int i = 0; i < jsonDataList.length(); i++) {
            jsonData = jsonDataList.optJSONObject(i);
            boqItem = new BoqItem();
            boqItem.setId(jsonData.optInt("id"));
            boqItem.setName(jsonData.optString("name"));
            boqList.add(boqItem);
        }
        return boqList;
    }

    /**
     * Reads the "address_list" array of the given object, which must be present. Missing fields
     * within an entry become 0 or empty strings.
     */
    public static ArrayList<Address> parseAddressList(JSONObject jsonObject) {
        ArrayList<Address> dataList = new ArrayList<>();
        JSONObject jsonData1;
        JSONArray jsonDataList;
        Address address;
        jsonDataList = jsonObject.optJSONArray("address_list");
        for (int i = 0; i < jsonDataList.length(); i++) {
            jsonData1 = jsonDataList.optJSONObject(i);
            address = new Address();
            address.setId(jsonData1.optInt("id"));
            address.setEmployeeName(jsonData1.optString("employee_name"));
            address.setEmailId(jsonData1.optString("email_id"));
            address.setPhoneNo(jsonData1.optInt("phone_no"));
            address.setDepartmentName(jsonData1.optString("department_name"));
            address.setName(jsonData1.optString("name"));
            address.setSiteName(jsonData1.optString("site_name"));
            dataList.add(address);
        }
        return dataList;
    }

    public static ArrayList<MealPlate> parseVehicleEntries(JSONArray jsonDataList){
        ArrayList<MealPlate> entriesList = new ArrayList<>();
        JSONObject jsonData;
        MealPlate entry ;
        if(jsonDataList == null)
            return entriesList;
        for(int i=0; i< jsonDataList.length(); i++){
            jsonData = jsonDataList.optJSONObject(i);
            entry = new MealPlate();
            // Name and the start and end times come from a nested "entity" object and are left
            // unset when it is absent. The plate count is read from the entry itself, and null
            // input gives an empty list.
            JSONObject entity = jsonData.optJSONObject("entity");
            if(entity != null) {
                entry.setName(entity.optString("name"));
                entry.setStartTime(entity.optString("startTime"));
                entry.setEndTime(entity.optString("endTime"));
            }
            entry.setTotalPlates(jsonData.optString("totalPlates"));
            entriesList.add(entry);
        }
        return entriesList;
    }

    /**
     * Every field, id and count included, is kept as a string, so a numeric id 42 becomes "42".
     */
    private static FileItem parseFileItem(JSONObject jsonData) {
        FileItem fileItem = new FileItem();
        fileItem.setCount(jsonData.optString("count"));
        fileItem.setId(jsonData.optString("id"));
        fileItem.setName(jsonData.optString("name"));
        fileItem.setFileName(jsonData.optString("file_name"));
        fileItem.setFileRealName(jsonData.optString("file_real_name"));
        return fileItem;
    }

    /**
     * Appends each "rows" item to the shared BoqHolder instance, stores "total", then reports to
     * the listener on the calling thread. It does not clear the holder, so each call adds to the
     * items already held. The listener always receives TRUE, and a missing "rows" array throws
     * before the listener is reached.
     */
    public static void parseRowsAndNotify(JSONObject jsonObject, final BoolResultListener boolResultListener) {
        JSONArray jsonData;
        BoqHolder boqHolder;
        boqHolder = BoqHolder.getInstance();
        jsonData = jsonObject.optJSONArray("rows");
        for (int i = 0; i < jsonData.length(); i++) {
            boqHolder.addFileItem(parseFileItem(jsonData.optJSONObject(i)));
        }
        // Total is set after the rows and before the callback, so a listener reading the holder
        // sees both updated.
        boqHolder.setTotal(jsonObject.optString("total"));
        boolResultListener.onBoolResult(Boolean.TRUE);
    }

    /**
     * Accepts both snake_case and camelCase status keys. The code comes from "response_code", else
     * "responseCode". The message comes from "response_msg", else "response_description", else
     * "responseDescription". Example: {"responseCode":200,"responseDescription":"ok"} gives 200
     * and "ok". With none of the keys present, the ApiResponse keeps whatever values it was
     * created with.
     */
    public static ApiResponse parseResponseStatus(JSONObject jsonObject) {
        ApiResponse apiResponse = new ApiResponse();
        try {
            if (jsonObject.has("response_code")) {
                apiResponse.setResponseCode(jsonObject.optInt("response_code"));
            } else if (jsonObject.has("responseCode")) {
                apiResponse.setResponseCode(jsonObject.optInt("responseCode"));
            }
            if (jsonObject.has("response_msg")) {
                apiResponse.setResponseMessage(jsonObject.optString("response_msg"));
            } else if (jsonObject.has("response_description")) {
                apiResponse.setResponseMessage(jsonObject.optString("response_description"));
            } else if (jsonObject.has("responseDescription")) {
                apiResponse.setResponseMessage(jsonObject.optString("responseDescription"));
            } else {
                // Returning here gives the same result as the final return, and a code already
                // read stays set.
                return apiResponse;
            }
        } catch (Exception e) {
            // If anything in the block throws, the stack trace is printed and the partly filled
            // response is still returned rather than null.
            e.printStackTrace();
        }
        return apiResponse;
    }

    /**
     * Builds one BOQ with its resources sorted by type and its chainage rows. "data" must be
     * present and must hold both the "siteBoqResources" and the "siteChainageBoqs" arrays.
     */
    public static BoqDetail parseBoqDetail(JSONObject jsonObject, boolean fetchDPR) {
        JSONObject jsonData = jsonObject.optJSONObject("data");
        BoqDetail boqDetail = new BoqDetail();
        boqDetail.setId(jsonData.optInt("id"));
        boqDetail.setName(jsonData.optString("name"));
        boqDetail.setShortCode(jsonData.optString("shortCode"));
        boqDetail.setUnit(jsonData.optString("unit_1"));
        boqDetail.setQuantity(jsonData.optDouble("quantity"));
        boqDetail.setSalePrice(jsonData.optDouble("salePrice"));
        boqDetail.setTotalQuantity(jsonData.optDouble("totalQuantity"));
        boqDetail.setTotalWorkDone(jsonData.optDouble("totalWorkDone"));
        boqDetail.setTotalWorkApproved(jsonData.optDouble("totalWorkApproved"));

        // "siteBoqResources" is parsed in site mode. Site id, BOQ id and the "resources" text are
        // kept, the type comes from "resourceId", while approval and timestamps are not read.
        ArrayList<BoqResource> boqResources = parseBoqResources(jsonData.optJSONArray("siteBoqResources"), true);
        // Resources go into one list per type, in array order. The type numbers match the ones
        // parseBoqResources switches on, and a type outside 0 to 5 is left out of the detail.
        for (int i = 0; i < boqResources.size(); i++) {
            switch (boqResources.get(i).getResourceType()) {
                case 3:
                    boqDetail.addSubContractor(boqResources.get(i));
                    break;
                case 2:
                    boqDetail.addEquipment(boqResources.get(i));
                    break;
                case 1:
                    boqDetail.addMaterial(boqResources.get(i));
                    break;
                case 4:
                    boqDetail.addMixedDesign(boqResources.get(i));
                    break;
                case 0:
                    boqDetail.addLabour(boqResources.get(i));
                    break;
                case 5:
                    boqDetail.addPolMaster(boqResources.get(i));
                    break;
                default:
                    break;
            }
        }
        // The flag is passed as is, so chainage DPRs are parsed only when fetchDPR is true.
        boqDetail.setSiteChainageBoqs(parseSiteChainageBoqs(jsonData.optJSONArray("siteChainageBoqs"), fetchDPR));
        return boqDetail;
    }

    /**
     * Reads the top-level "data" array of a response. Quantity is read with optInt, so a value of
     * 12.7 is stored as 12. Chainage rows come from parseChainageBoqs, so each BOQ must carry a
     * "siteChainageBoqs" array.
     */
    public static ArrayList<Boq> parseBoqList(JSONObject jsonObject) {
        ArrayList<Boq> boqList = new ArrayList<>();
        JSONObject jsonData;
        Boq boq;
        JSONArray jsonDataList = jsonObject.optJSONArray("data");
        for (int i = 0; i < jsonDataList.length(); i++) {
            jsonData = jsonDataList.optJSONObject(i);
            boq = new Boq();
            boq.setId(jsonData.optInt("id"));
            boq.setName(jsonData.optString("name"));
            boq.setShortCode(jsonData.optString("shortCode"));
            boq.setUnit(jsonData.optString("unit_1"));
            boq.setQuantity(jsonData.optInt("quantity"));
            boq.setStatus(jsonData.optString("status"));
            boq.setSiteChainageBoqs(parseChainageBoqs (jsonData.optJSONArray("siteChainageBoqs")));
            boqList.add(boq);
        }
        return boqList;
    }

    /**
     * Reads the same fields as parseSiteChainageBoqs except the BOQ name, and never attaches DPRs.
     * The array must be non-null.
     */
    public static ArrayList<SiteChainageBoq> parseChainageBoqs (JSONArray jsonArray){
        ArrayList<SiteChainageBoq> chainageBoqArrayList = new ArrayList<>();

        for (int i=0; i<jsonArray.length();i++){
            SiteChainageBoq chainageBoq = new SiteChainageBoq();
            chainageBoq.setId(jsonArray.optJSONObject(i).optInt("id"));
            chainageBoq.setSiteId(jsonArray.optJSONObject(i).optInt("siteId"));
            chainageBoq.setBoqId(jsonArray.optJSONObject(i).optInt("boqId"));
            chainageBoq.setSiteChainageId(jsonArray.optJSONObject(i).optInt("siteChainageId"));
            chainageBoq.setChainageName(jsonArray.optJSONObject(i).optString("chainageName"));
            chainageBoq.setChainageLength(jsonArray.optJSONObject(i).optDouble("chainageLength"));
            chainageBoq.setChainageLengthPercent(jsonArray.optJSONObject(i).optDouble("chainageLengthPercent"));
            chainageBoq.setUpdatedAt(jsonArray.optJSONObject(i).optLong("updatedAt"));
            chainageBoq.setCreatedAt(jsonArray.optJSONObject(i).optLong("created_at"));
            chainageBoq.setStatus(jsonArray.optJSONObject(i).optInt("status"));
            // Work totals are read with optInt here, so 3.5 done and 2.9 approved become 3 and 2.
            chainageBoq.setTotalWorkDone(jsonArray.optJSONObject(i).optInt("totalWorkDone"));
            chainageBoq.setTotalWorkApproved(jsonArray.optJSONObject(i).optInt("totalWorkApproved"));
            chainageBoq.setApproved(jsonArray.optJSONObject(i).optBoolean("isApproved"));

            chainageBoqArrayList.add(chainageBoq);
        }
        return chainageBoqArrayList;
    }

    /**
     * Null input gives an empty list, and each element must be an object. Fields are passed to the
     * Company constructor in the order id, name, description, companyId.
     */
    public static ArrayList<Company> parseCompanies(JSONArray jsonDataList) {
        ArrayList<Company> companyList = new ArrayList<>();
        JSONObject jsonData;
        Company company;
        if(jsonDataList == null)
            return companyList;
        for (int i = 0; i < jsonDataList.length(); i++) {
            jsonData = jsonDataList.optJSONObject(i);
            int id = jsonData.optInt("id");
            String name = jsonData.optString("name");
            String description = jsonData.optString("description");
            int companyId = jsonData.optInt("companyId");
            company = new Company(id, name, description, companyId);
            companyList.add(company);
        }
        return companyList;
    }

    /**
     * Reads DPR rows like parseSiteBoqDprs but keeps every field except id as text through
     * optString. So 12.5 becomes "12.5", true becomes "true" and a missing key becomes an empty
     * string. No resources are read, and the array must be non-null.
     */
    public static ArrayList<SiteBoq> parseSiteBoqDprStrings(JSONArray jsonArray) {
        ArrayList<SiteBoq> siteBoqs = new ArrayList<>();
        SiteBoq siteBoq;
        for (int i = 0; i < jsonArray.length(); i++) {
            siteBoq = new SiteBoq();
            siteBoq.setId(jsonArray.optJSONObject(i).optInt("id"));
            siteBoq.setSiteId(jsonArray.optJSONObject(i).optString("siteId"));
            siteBoq.setBoqId(jsonArray.optJSONObject(i).optString("boqId"));
            siteBoq.setBoqName(jsonArray.optJSONObject(i).optString("boqName"));
            siteBoq.setUnit(jsonArray.optJSONObject(i).optString("unit_1"));
            siteBoq.setChainageId(jsonArray.optJSONObject(i).optString("chainageId"));
            siteBoq.setChainageName(jsonArray.optJSONObject(i).optString("chainageName"));
            siteBoq.setSiteChainageBoqId(jsonArray.optJSONObject(i).optString("siteChainageBoqId"));
            siteBoq.setQuantity(jsonArray.optJSONObject(i).optString("quantity"));
            siteBoq.setTotalWorkDone(jsonArray.optJSONObject(i).optString("totalWorkDone"));
            siteBoq.setTotalWorkApproved(jsonArray.optJSONObject(i).optString("totalWorkApproved"));
            siteBoq.setApproved(jsonArray.optJSONObject(i).optString("isApproved"));
            siteBoq.setCreatedAt(jsonArray.optJSONObject(i).optString("created_at"));
            siteBoq.setUpdatedAt(jsonArray.optJSONObject(i).optString("updatedAt"));
            siteBoq.setDprFilingDate(jsonArray.optJSONObject(i).optString("dprFilingDate"));
            siteBoq.setDescription(jsonArray.optJSONObject(i).optString("description"));
            siteBoq.setStatus(jsonArray.optJSONObject(i).optString("status"));
            siteBoq.setUserLoginId(jsonArray.optJSONObject(i).optString("userLoginId"));
            siteBoqs.add(siteBoq);
        }
        return siteBoqs;
    }

    /**
     * Every field except id is kept as text, including dates, chainages and project length. The
     * array must be non-null.
     */
    public static ArrayList<Project> parseProjects(JSONArray jsonArray) {
        ArrayList<Project> projects = new ArrayList<>();
        Project project;
        for (int i = 0; i < jsonArray.length(); i++) {
            project = new Project();
            project.setId(jsonArray.optJSONObject(i).optInt("id"));
            project.setName(jsonArray.optJSONObject(i).optString("name"));
            project.setCode(jsonArray.optJSONObject(i).optString("code"));
            project.setOrgName(jsonArray.optJSONObject(i).optString("orgName"));
            project.setBidNo(jsonArray.optJSONObject(i).optString("bidNo"));
            project.setStartChainage(jsonArray.optJSONObject(i).optString("startChainage"));
            project.setEndChainage(jsonArray.optJSONObject(i).optString("endChainage"));
            project.setContractNo(jsonArray.optJSONObject(i).optString("contractNo"));
            project.setBidDate(jsonArray.optJSONObject(i).optString("bidDate"));
            project.setCreatedAt(jsonArray.optJSONObject(i).optString("created_at"));
            project.setUpdatedAt(jsonArray.optJSONObject(i).optString("updatedAt"));
            project.setProjectLength(jsonArray.optJSONObject(i).optString("projectLength"));
            projects.add(project);
        }
        return projects;
    }

    /**
     * Reads the "equipmentsMaster" object of a type 2 resource, which must be present. Site
     * equipment quantity is an integer, while quantity, capacity, rental charge, operator wages
     * and rate are doubles, and fuel use per hour is text.
     */
    private static Equipment parseEquipment(JSONObject jsonData) {
        Equipment equipment = new Equipment();
        equipment.setId(jsonData.optInt("id"));
        equipment.setSiteEquipmentId(jsonData.optInt("siteEquipmentId"));
        equipment.setSiteEquipmentQuantity(jsonData.optInt("siteEquipmentQuantity"));
        equipment.setUnitId(jsonData.optString("unit"));
        equipment.setName(jsonData.optString("name"));
        equipment.setShortCode(jsonData.optString("shortCode"));
        equipment.setCapacity(jsonData.optDouble("capacity"));
        equipment.setUnit(jsonData.optString("unit_1"));
        equipment.setFuelConsumptionPerHr(jsonData.optString("fuelConsumptionPerHr"));
        equipment.setRentalCharge(jsonData.optDouble("rentalCharge"));
        equipment.setOperatorWages(jsonData.optDouble("operatorWages"));
        equipment.setModeOfDeployment(jsonData.optInt("modeOfDeployment"));
        equipment.setCreatedAt(jsonData.optLong("created_at"));
        equipment.setUpdatedAt(jsonData.optLong("updatedAt"));
        equipment.setRate(jsonData.optDouble("rate"));
        equipment.setStatus(jsonData.optString("status"));
        equipment.setQuantity(jsonData.optDouble("quantity"));
        return equipment;
    }

    /**
     * Builds a reimbursement with its bills and their photos. Null input returns null, so
     * parseAttendances can pass an absent "expenseDTO". An expense that is present must contain a
     * "state" object, or requireNonNull throws NullPointerException.
     */
    public static Reimbursement parseExpense(JSONObject jsonObject){
        if(jsonObject == null)
            return null;
        Reimbursement reimbursement=new Reimbursement();
        reimbursement.setId(jsonObject.optString("id"));
        reimbursement.setCode(jsonObject.optString("code"));
        reimbursement.setAppliedOn(jsonObject.optString("appliedOn"));
        reimbursement.setAppliedAmount(jsonObject.optDouble("appliedAmount"));
        reimbursement.setApprovedAmount(jsonObject.optDouble("approvedAmount"));
        reimbursement.setStateName(Objects.requireNonNull(jsonObject.optJSONObject("state")).optString("name"));
        reimbursement.setColour(Objects.requireNonNull(jsonObject.optJSONObject("state")).optString("rgbCode"));
        reimbursement.setAppliedByName(jsonObject.optString("appliedByName"));
        reimbursement.setAppliedByCode(jsonObject.optString("appliedByCode"));
        reimbursement.setNoOfBills(jsonObject.optInt("noOfBills"));
        reimbursement.setFinal(jsonObject.optBoolean("isFinal"));

        ArrayList<BillModel> billModelList = new ArrayList<>();
        JSONArray jsonArray = jsonObject.optJSONArray("itemDto");

        // Without "itemDto" the reimbursement still gets an empty bill list, never null.
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject itemJsonObject = jsonArray.optJSONObject(i);
                BillModel billModel = new BillModel();
                billModel.setRemarks(itemJsonObject.optString("id"));
                billModel.setBillTypeName(itemJsonObject.optString("typeName"));
                billModel.setMaxAmount(itemJsonObject.optDouble("maxAmount"));
                billModel.setRate(itemJsonObject.optDouble("rate"));
                billModel.setDistance(itemJsonObject.optDouble("unit"));
                itemJsonObject.optBoolean("isLinkedWithOd");
                billModel.setLinkedWithOd(itemJsonObject.optBoolean("isLinkedWithOd"));
                billModel.setBillNum(itemJsonObject.optString("billId"));
                billModel.setBillAmount(itemJsonObject.optDouble("amount"));
                // The raw approveAmount text is kept as given, including the text "null" when the
                // JSON value is null.
                billModel.setOdExpenseApproveAmount(itemJsonObject.optString("approveAmount"));
                // Writes a debug log entry with the expense id and the raw approveAmount text,
                // once per bill.
                Log.d("Approve Amount", reimbursement.getId()+" "+itemJsonObject.optString("approveAmount"));
                // An explicit JSON null reads as the text "null", and then the bill's own amount
                // is used as the approved amount; otherwise the numeric value is taken. Example:
                // approveAmount null with amount 250 gives 250, and approveAmount 200 gives 200.
                // This line reads getBillAmount, so it must stay after setBillAmount.
                billModel.setApproveAmount(itemJsonObject.optString("approveAmount")!=null && !itemJsonObject.optString("approveAmount").equalsIgnoreCase("null")?Double.valueOf(itemJsonObject.optDouble("approveAmount")):billModel.getBillAmount());
                billModel.setDescription(itemJsonObject.optString("description"));

                ArrayList<Attachment> attachments=new ArrayList<>();
                JSONArray jsonArray1=itemJsonObject.optJSONArray("fileDto");
                // Bills without "fileDto" get an empty photo list rather than null.
                if (jsonArray1!=null){
                    for (int j=0;j<jsonArray1.length();j++){
                        JSONObject imageitemJsonObject=jsonArray1.optJSONObject(j);
                        Attachment attachment=new Attachment();
                        attachment.setFileId(imageitemJsonObject.optString("fileId"));
                        attachment.setFileName(imageitemJsonObject.optString("fileName"));
                        attachment.setUrl(imageitemJsonObject.optString("url"));
                        attachments.add(attachment);
                    }
                }
                billModel.setBillPhotos(attachments);
                billModelList.add(billModel);
            }
        }
        reimbursement.setBills(billModelList);
        return reimbursement;
    }

    /**
     * Null input gives an empty list. Every field, empId included, is kept as text.
     */
    public static ArrayList<Employee> parseEmployees(JSONArray jsonDataList) {
        ArrayList<Employee> empList = new ArrayList<>();
        JSONObject jsonData;
        Employee employee;
        if(jsonDataList == null)
            return empList;
        for (int i = 0; i < jsonDataList.length(); i++) {
            jsonData = jsonDataList.optJSONObject(i);
            employee = new Employee();
            employee.setEmpId(jsonData.optString("empId"));
            employee.setEmpName(jsonData.optString("empName"));
            employee.setEmpCode(jsonData.optString("empCode"));
            employee.setPhoneNumber(jsonData.optString("phoneNumber"));
            empList.add(employee);
        }
        return empList;
    }

    /**
     * Reads the "labourMaster" object of a type 0 resource, which must be present. Site labour
     * quantity is an integer, while quantity and rate are doubles.
     */
    private static Labour parseLabour(JSONObject jsonData) {
        Labour labour = new Labour();
        labour.setId(jsonData.optInt("id"));
        labour.setSiteLabourId(jsonData.optInt("siteLabourId"));
        labour.setSiteLabourQuantity(jsonData.optInt("siteLabourQuantity"));
        labour.setName(jsonData.optString("name"));
        labour.setShortCode(jsonData.optString("shortCode"));
        labour.setUnit(jsonData.optString("unit_1"));
        labour.setType(jsonData.optString("type"));
        labour.setCreatedAt(jsonData.optLong("created_at"));
        labour.setUpdatedAt(jsonData.optLong("updatedAt"));
        labour.setRate(jsonData.optDouble("rate"));
        labour.setStatus(jsonData.optString("status"));
        labour.setQuantity(jsonData.optDouble("quantity"));
        return labour;
    }

    /**
     * Null input gives an empty list. getJSONObject throws on a non-object element; the catch then
     * prints the trace and returns the points parsed before it. Example: elements [object, 5,
     * object] give one location.
     */
    public static ArrayList<DocumentItem> parseLocations(JSONArray jsonArray) {
        ArrayList<DocumentItem> locations = new ArrayList<>();
        DocumentItem location;
        if (jsonArray != null) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject data = jsonArray.getJSONObject(i);
                    location = new DocumentItem();
                    location.setId(data.optInt("id"));
                    location.setLatitude(data.optDouble("latitude"));
                    location.setLongitude(data.optDouble("longitude"));
                    location.setCreatedOn(data.optString("createdOn"));
                    location.setDistance(data.optDouble("distance"));
                    location.setTotalDistance(data.optDouble("totalDistance"));
                    locations.add(location);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return locations;
    }

    /**
     * Skips non-object elements instead of throwing, so [object, null, object] yields two
     * geofences. Range is read as an integer, and missing coordinates become NaN.
     */
    public static ArrayList<Geofence> parseGeofences(JSONArray jsonArray) {
        ArrayList<Geofence> geofences = new ArrayList<>();
        Geofence geofence;
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject data = jsonArray.optJSONObject(i);
                if (data != null) {
                    geofence = new Geofence();
                    geofence.setId(data.optString("id"));
                    geofence.setName(data.optString("name"));
                    geofence.setAddress(data.optString("address"));
                    geofence.setLatitude(data.optDouble("latitude"));
                    geofence.setLongitude(data.optDouble("longitude"));
                    geofence.setRange(data.optInt("range"));
                    geofences.add(geofence);
                }
            }
        }
        return geofences;
    }

    /**
     * Reads material fields from whatever object it is given. That is either the "materialMaster"
     * object of a type 1 resource or a mixed-design composite object itself.
     * "materialDisplayUnitDTO" is kept as its JSON text when it is an object.
     */
    private static Material parseMaterial(JSONObject jsonData) {
        Material material = new Material();
        material.setId(jsonData.optInt("id"));
        material.setSiteMaterialId(jsonData.optInt("siteMaterialId"));
        material.setSiteMaterialQuantity(jsonData.optInt("siteMaterialQuantity"));
        material.setName(jsonData.optString("name"));
        material.setShortCode(jsonData.optString("shortCode"));
        material.setUnit(jsonData.optString("unit_1"));
        material.setUnitId(jsonData.optString("unit"));
        material.setWastage(jsonData.optString("wastage"));
        material.setMaterialType(jsonData.optString("materialType"));
        material.setDepartmentName(jsonData.optString("departmentName"));
        material.setDepartment(jsonData.optString("department"));
        material.setGroup(jsonData.optString("group"));
        material.setGroupName(jsonData.optString("groupName"));
        material.setCreatedAt(jsonData.optLong("created_at"));
        material.setUpdatedAt(jsonData.optLong("updatedAt"));
        material.setRate(jsonData.optDouble("rate"));
        material.setStatus(jsonData.optString("status"));
        material.setQuantity(jsonData.optDouble("quantity"));
        material.setMaterialDisplayUnit(jsonData.optString("materialDisplayUnitDTO"));
        return material;
    }

    /**
     * Null input gives an empty list. Name and plate count are read directly from each element,
     * with no nested object.
     */
    public static ArrayList<MealPlate> parsePlates(JSONArray jsonDataList) {
        ArrayList<MealPlate> messList = new ArrayList<>();
        JSONObject jsonData;
        MealPlate plate;
        if(jsonDataList == null)
            return messList;
        for(int i=0; i< jsonDataList.length(); i++){
            jsonData = jsonDataList.optJSONObject(i);
            plate = new MealPlate();
            plate.setName(jsonData.optString("name"));
            plate.setTotalPlates(jsonData.optString("totalPlates"));
            messList.add(plate);
        }
        return messList;
    }

    /**
     * Keeps the id and mess name as text. The array must be non-null and every element must be an
     * object.
     */
    public static ArrayList<MessItem> parseMessMembers(JSONArray jsonDataList) {
        ArrayList<MessItem> messList = new ArrayList<>();
        JSONObject jsonData;
        MessItem mess;
        for(int i=0; i< jsonDataList.length(); i++){
            jsonData = jsonDataList.optJSONObject(i);
            mess = new MessItem();
            mess.setId(jsonData.optString("id"));
            mess.setMessName(jsonData.optString("messName"));
            messList.add(mess);
        }
        return messList;
    }

    /**
     * The length is read once before the loop, and the array must be non-null.
     */
    private static ArrayList<MixedComposite> parseMixedComposites(JSONArray jsonArray) {
        ArrayList<MixedComposite> mixedComposites = new ArrayList<>();
        MixedComposite mixedComposite;
        int compositesCount = jsonArray.length();
        JSONObject jsonCompositeObject;
        for (int i = 0; i < compositesCount; i++) {
            jsonCompositeObject = jsonArray.optJSONObject(i);
            mixedComposite = new MixedComposite();
            mixedComposite.setId(jsonCompositeObject.optInt("id"));
            mixedComposite.setQuantity(jsonCompositeObject.optDouble("quantity"));
            mixedComposite.setCreatedAt(jsonCompositeObject.optLong("created_at"));
            mixedComposite.setUpdatedAt(jsonCompositeObject.optLong("updatedAt"));
            mixedComposite.setUnit(jsonCompositeObject.optString("unit_1"));
            mixedComposite.setResources(jsonCompositeObject.optString("resources"));
            mixedComposite.setMaterialId(jsonCompositeObject.optString("materialId"));
            // The composite object is passed whole to parseMaterial, so the material reads the
            // same keys as the composite, such as "id", "quantity" and "unit_1".
            mixedComposite.setMaterial(parseMaterial(jsonCompositeObject));
            mixedComposite.setSiteMixedDesignsCompositesId(jsonCompositeObject.optString("siteMixedDesignsCompositesId"));
            mixedComposite.setFakedMaterial(jsonCompositeObject.optString("isFakedMaterial"));
            mixedComposite.setType(jsonCompositeObject.optString("type"));
            mixedComposites.add(mixedComposite);
        }
        return mixedComposites;
    }

    /**
     * Reads the "mixedDesign" object of a type 4 resource and adds its composites one at a time
     * through addComposite. "mixedDesignComposites" must be present.
     */
    private static MixedDesign parseMixedDesign(JSONObject jsonData) {
        MixedDesign mixedDesign = new MixedDesign();
        mixedDesign.setId(jsonData.optInt("id"));
        mixedDesign.setQuantity(jsonData.optDouble("quantity"));
        mixedDesign.setName(jsonData.optString("name"));
        mixedDesign.setShortCode(jsonData.optString("shortCode"));
        mixedDesign.setUnit(jsonData.optString("unit_1"));
        mixedDesign.setCreatedAt(jsonData.optLong("created_at"));
        mixedDesign.setUpdatedAt(jsonData.optLong("updatedAt"));
        mixedDesign.setStatus(jsonData.optString("status"));
        ArrayList<MixedComposite> mixedComposites =
                parseMixedComposites(jsonData.optJSONArray("mixedDesignComposites"));
        for (MixedComposite mixedComposite : mixedComposites) {
            mixedDesign.addComposite(mixedComposite);
        }
        return mixedDesign;
    }

    /**
     * Null input returns null, so parseAttendances can pass an absent "details". The summary comes
     * from the "disOfSumm" key and the ordered amount is read as a long. The "visitingFiles" and
     * "requiredFiles" arrays are read the same way, and each becomes an empty list when absent.
     */
    public static ApproverInfo parseVisit(JSONObject jsonObject){
        if(jsonObject == null)
            return null;
        ApproverInfo visit = new ApproverInfo();
        visit.setId(jsonObject.optString("id"));
        visit.setOdId(jsonObject.optString("odId"));
        visit.setModeOfComm(jsonObject.optString("modeOfComm"));
        visit.setContactPerson(jsonObject.optString("contactPerson"));
        visit.setContactNo(jsonObject.optString("contactNo"));
        visit.setPlaceOfVisit(jsonObject.optString("placeOfVisit"));
        visit.setVisitTimestamp(jsonObject.optString("visitTimestamp"));
        visit.setReasonOfVisit(jsonObject.optString("reasonOfVisit"));
        visit.setRemarks(jsonObject.optString("remarks"));
        visit.setDiscussionSummary(jsonObject.optString("disOfSumm"));
        visit.setClientName(jsonObject.optString("clientName"));
        visit.setOrderedAmount(jsonObject.optLong("orderedAmount"));
        ArrayList<Attachment> attachments=new ArrayList<>();
        JSONArray jsonArray=jsonObject.optJSONArray("visitingFiles");
        Attachment attachment;
        if (jsonArray!=null){
            for (int i=0;i<jsonArray.length();i++){
                JSONObject imageitemJsonObject=jsonArray.optJSONObject(i);
                attachment= new Attachment();
                attachment.setFileId(imageitemJsonObject.optString("fileId"));
                attachment.setFileName(imageitemJsonObject.optString("fileName"));
                attachment.setUrl(imageitemJsonObject.optString("url"));
                attachments.add(attachment);
            }
        }
        visit.setVisitingFiles(attachments);

        ArrayList<Attachment> attachmentArrayList=new ArrayList<>();
        JSONArray jsonArray2=jsonObject.optJSONArray("requiredFiles");
        Attachment attachment2;
        if (jsonArray2!=null){
            for (int i=0;i<jsonArray2.length();i++){
                JSONObject imageitemJsonObject=jsonArray2.optJSONObject(i);
                attachment2= new Attachment();
                attachment2.setFileId(imageitemJsonObject.optString("fileId"));
                attachment2.setFileName(imageitemJsonObject.optString("fileName"));
                attachment2.setUrl(imageitemJsonObject.optString("url"));
                attachmentArrayList.add(attachment2);
            }
        }
        visit.setRequiredFiles(attachmentArrayList);
        return visit;
    }

    /**
     * Flattens employees into attendance records. Each employee object can hold several
     * "userAttendance" entries, and each entry becomes one OdRequestModel carrying a copy of that
     * employee's name, code, image and designation. Example: two employees with 3 and 0 entries
     * give three models. Null arrays and non-object elements are skipped at both levels.
     */
    public static ArrayList<OdRequestModel> parseAttendances(JSONArray jsonArray) {
        ArrayList<OdRequestModel> requestModelArrayList = new ArrayList<>();
        OdRequestModel requestModel;
        JSONObject jsonObject;
        if(jsonArray!=null){
            for (int i=0;i<jsonArray.length();i++){
                jsonObject=jsonArray.optJSONObject(i);
                if (jsonObject != null) {
                    // Defaults are empty strings, so the entries of an employee without an
                    // "employee" object get blank identity fields.
                    String employeeName="", employeeImage="", employeeCode="", designation="";
                    JSONObject jsonObject1 = jsonObject.optJSONObject("employee");
                    if (jsonObject1 != null) {
                        employeeName = jsonObject1.optString("employeeName");
                        employeeCode = jsonObject1.optString("employeeCode");
                        employeeImage = jsonObject1.optString("employeeImage");
                        designation = jsonObject1.optString("designation");
                    }
                    JSONArray jsonArray1 = jsonObject.optJSONArray("userAttendance");
                    if(jsonArray1 != null) {
                        for (int j = 0; j < jsonArray1.length(); j++) {
                            JSONObject itemJsonObject = jsonArray1.optJSONObject(j);
                            if (itemJsonObject != null) {
                                requestModel = new OdRequestModel();
                                requestModel.setId(itemJsonObject.optString("id"));
                                requestModel.setEmployeeName(employeeName);
                                requestModel.setEmployeeImage(employeeImage);
                                requestModel.setDesignation(designation);
                                requestModel.setEmployeeCode(employeeCode);
                                requestModel.setAuthorizeStatus(itemJsonObject.optString("authorizeStatus"));
                                requestModel.setAttendanceDate(itemJsonObject.optString("attendanceDate"));
                                requestModel.setCheckInTime(itemJsonObject.optString("checkInTime"));
                                requestModel.setCheckOutTime(itemJsonObject.optString("checkOutTime"));
                                requestModel.setDuration(itemJsonObject.optString("duration"));
                                requestModel.setApprovedDuration(itemJsonObject.optString("approvedDuration"));
                                // Distance is read with optInt, so 12.8 becomes 12 and a missing
                                // value becomes 0.
                                requestModel.setDistance(itemJsonObject.optInt("distance"));
                                // String.valueOf of a boolean is always "true" or "false", so this
                                // check passes and the flag is set on every entry. A missing key
                                // gives false.
                                if(!StringUtils.nullToEmpty(String.valueOf(itemJsonObject.optBoolean("interruptedTrip"))).equals(""))
                                requestModel.setInterruptedTrip(itemJsonObject.optBoolean("interruptedTrip"));
                                // Check-in and check-out details are optional. When either is
                                // absent, its fields are simply not set on the model.
                                JSONObject checkIn = itemJsonObject.optJSONObject("checkInDetails");
                                if(checkIn != null) {
                                    requestModel.setCheckInLatitude(checkIn.optDouble("latitude"));
                                    requestModel.setCheckInLongitude(checkIn.optDouble("longitude"));
                                    requestModel.setCheckInAddress(checkIn.optString("address"));
                                    requestModel.setCheckInRemarks(checkIn.optString("remarks"));
                                    requestModel.setCheckInPath(checkIn.optString("path"));
                                }
                                JSONObject checkOut = itemJsonObject.optJSONObject("checkOutDetails");
                                if(checkOut != null) {
                                    requestModel.setCheckOutLatitude(checkOut.optDouble("latitude"));
                                    requestModel.setCheckOutLongitude(checkOut.optDouble("longitude"));
                                    requestModel.setCheckOutAddress(checkOut.optString("address"));
                                    requestModel.setCheckOutRemarks(checkOut.optString("remarks"));
                                    requestModel.setCheckOutPath(checkOut.optString("path"));
                                }

                                // Both helpers return null for an absent object, so details and
                                // expense may be null on the model.
                                requestModel.setDetails(parseVisit(itemJsonObject.optJSONObject("details")));
                                requestModel.setExpense(parseExpense(itemJsonObject.optJSONObject("expenseDTO")));

                                requestModelArrayList.add(requestModel);
                            }
                        }
                    }
                }
            }
        }
        return requestModelArrayList;
    }

    /**
     * Reads the "polMaster" object of a type 5 resource, which must be present. Compared with
     * parseMaterial, it also reads "departmentMaster" but has no site quantity or display unit
     * field.
     */
    private static PolMaster parsePolMaster(JSONObject jsonData) {
        PolMaster PolMaster = new PolMaster();
        PolMaster.setId(jsonData.optInt("id"));
        PolMaster.setSitePolId(jsonData.optInt("sitePolId"));
        PolMaster.setQuantity(jsonData.optDouble("quantity"));
        PolMaster.setGroup(jsonData.optString("group"));//group
        PolMaster.setDepartmentMaster(jsonData.optString("departmentMaster"));//departmentMaster
        PolMaster.setUnitId(jsonData.optString("unit"));
        PolMaster.setName(jsonData.optString("name"));
        PolMaster.setShortCode(jsonData.optString("shortCode"));
        PolMaster.setUnit(jsonData.optString("unit_1"));
        PolMaster.setWastage(jsonData.optString("wastage"));
        PolMaster.setMaterialType(jsonData.optString("materialType"));
        PolMaster.setDepartmentName(jsonData.optString("departmentName"));
        PolMaster.setGroupName(jsonData.optString("groupName"));
        PolMaster.setCreatedAt(jsonData.optLong("created_at"));//created_at
        PolMaster.setRate(jsonData.optDouble("rate"));//rate
        PolMaster.setUpdatedAt(jsonData.optLong("updatedAt"));//updatedAt
        PolMaster.setStatus(jsonData.optString("status"));//status
        return PolMaster;
    }

    /**
     * Reuses AttendanceState for generic id, name and description items: "id" goes to the state id
     * and "name" to the state name. The array must be non-null.
     */
    public static ArrayList<AttendanceState> parseItemsWithDescription(JSONArray jsonDataList) {
        ArrayList<AttendanceState> todoList = new ArrayList<>();
        JSONObject jsonData;
        AttendanceState todo;
        for(int i=0; i< jsonDataList.length(); i++){
            jsonData = jsonDataList.optJSONObject(i);
            todo = new AttendanceState();
            todo.setStateId(jsonData.optString("id"));
            todo.setStateName(jsonData.optString("name"));
            todo.setDescription(jsonData.optString("description"));
            todoList.add(todo);
        }
        return todoList;
    }


    /**
     * Null input returns an empty list. Each item's "id" and "name".
     */
    public static ArrayList<DependencyModel> parseDependencies(JSONArray jsonDataList) {
        ArrayList<DependencyModel> dependencies = new ArrayList<>();
        if (jsonDataList == null) return dependencies;
        for (int i = 0; i < jsonDataList.length(); i++) {
            JSONObject jsonData = jsonDataList.optJSONObject(i);
            // Each element must be an object. A missing id becomes 0 and a missing name an empty
            // string.
            dependencies.add(new DependencyModel(jsonData.optInt("id"), jsonData.optString("name")));
        }
        return dependencies;
    }
}
