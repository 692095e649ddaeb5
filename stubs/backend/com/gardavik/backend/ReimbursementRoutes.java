package com.gardavik.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Part of the backend stand-in (not the real service): reimbursement claims. Seeded:
 * reimbursementTypes (bill types with their maximum), reimbursementConfig (voucher); stored:
 * reimbursements, each with its bills and its trail. A claim is applied, listed by month for its
 * applicant and by site for approvers, and decided once by an approver: approved with the ticked
 * bills' amounts (in part when less than claimed) or rejected with remarks. An on-duty (OD) expense
 * (applyReimbursementV3, changed by editReimbursement while undecided) is a claim stored with its
 * OD day's id (outDoorDutyId); expenseOfOd gives it in the form the OD day lists carry it. The
 * approver's photos of a bill sent with the decision are kept with the bill (approverFileDto).
 */
final class ReimbursementRoutes {

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'+0000'");
    private static final int APPROVER_ROLE = 2;

    private final Backend backend;

    ReimbursementRoutes(Backend backend) {
        this.backend = backend;
        if (!backend.data().has("reimbursements")) backend.data().add("reimbursements", new JsonArray());
    }

    void register() {
        backend.route("/api/payroll/getReimbursementType", call -> signedIn(call, this::types));
        backend.route("/api/payroll/getConfig", call -> signedIn(call, this::config));
        backend.route("/api/payroll/applyReimbursementV4", call -> signedIn(call, this::apply));
        backend.route("/api/payroll/applyReimbursementV3", call -> signedIn(call, this::applyForOd));
        backend.route("/api/payroll/editReimbursement", call -> signedIn(call, this::edit));
        backend.route("/api/payroll/getAllUserReimbursement", call -> signedIn(call, c -> list(c, false)));
        backend.route("/api/payroll/getAllReimbursementV2", call -> signedIn(call, c -> list(c, true)));
        backend.route("/api/payroll/getReimbursementByIdV3", call -> signedIn(call, this::details));
        backend.route("/api/payroll/getTrailForUser", call -> signedIn(call, this::trail));
        backend.route("/api/payroll/getTrailForAdmin", call -> signedIn(call, this::trail));
        backend.route("/api/payroll/approveReimbursementV2", call -> signedIn(call, c -> decide(c, true)));
        backend.route("/api/payroll/rejectReimbursement", call -> signedIn(call, c -> decide(c, false)));
    }

    private interface Handler {
        Backend.Reply handle(Backend.Call call);
    }

    private static Backend.Reply signedIn(Backend.Call call, Handler handler) {
        return call.employee == null ? Backend.fail(401, "Please sign in.") : handler.handle(call);
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static double number(JsonObject object, String key) {
        String value = text(object, key);
        return value.isEmpty() || value.equals("null") ? 0 : Double.parseDouble(value);
    }

    private JsonObject claim(String id) {
        for (JsonElement element : backend.list("reimbursements")) {
            if (text(element.getAsJsonObject(), "id").equals(id)) return element.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject state(String name) {
        JsonObject state = new JsonObject();
        state.addProperty("name", name);
        state.addProperty("rgbCode", name.equals("Applied") ? "#F5A623" : name.equals("Rejected") ? "#E53935"
                : name.equals("Approved") ? "#43A047" : "#1E88E5");
        return state;
    }

    private static void addTrail(JsonObject claim, String status, String remarks) {
        JsonObject step = new JsonObject();
        step.add("status", state(status));
        step.addProperty("actionDate", LocalDateTime.now().format(STAMP));
        step.addProperty("remarks", remarks);
        claim.getAsJsonArray("trail").add(step);
    }

    /**
     * Bill types; those that belong to an on-duty visit only when the claim is for one. For an OD
     * day, a distance type's unit is the kilometres of the day's route (its points with a fix).
     */
    private Backend.Reply types(Backend.Call call) {
        boolean forVisit = call.query.containsKey("odId") && !call.query.get("odId").isEmpty();
        String km = forVisit ? routeKm(call.query.get("odId")) : "";
        JsonArray types = new JsonArray();
        for (JsonElement element : backend.list("reimbursementTypes")) {
            JsonObject type = element.getAsJsonObject();
            if (forVisit && text(type, "subtype").equals("Distance") && !km.isEmpty()) {
                type = type.deepCopy();
                type.addProperty("unit", km);
            }
            if (forVisit || !type.get("isLinkedWithOd").getAsBoolean()) types.add(type);
        }
        return Backend.ok("Reimbursement types", types);
    }

    /** The length of an OD day's route in km ("%.2f"), "" when it has no points. */
    private String routeKm(String odId) {
        List<JsonObject> points = new ArrayList<>();
        for (JsonElement element : backend.list("odLocationTracks")) {
            JsonObject point = element.getAsJsonObject();
            boolean fix = point.get("latitude").getAsDouble() != 0 || point.get("longitude").getAsDouble() != 0;
            if (text(point, "outdoorDutyId").equals(odId) && fix) points.add(point);
        }
        if (points.isEmpty()) return "";
        points.sort(Comparator.comparing(point -> text(point, "createdOn")));
        double metres = 0;
        for (int i = 1; i < points.size(); i++) metres += OdRoutes.metres(points.get(i - 1), points.get(i));
        return String.format(Locale.US, "%.2f", metres / 1000);
    }

    private Backend.Reply config(Backend.Call call) {
        return Backend.ok("Config", backend.data().getAsJsonObject("reimbursementConfig"));
    }

    private Backend.Reply apply(Backend.Call call) {
        JsonArray bills;
        try {
            bills = bills(call, false);
        } catch (Refused refused) {
            return refused.reply;
        }
        store(call, bills, "Applied");
        return Backend.ok("Reimbursement applied", null);
    }

    /** An OD day's expense: a claim kept with the OD day's id, one per OD day. */
    private Backend.Reply applyForOd(Backend.Call call) {
        String odId = text(call.body, "outDoorDutyId");
        if (odId.isEmpty() || odId.equals("null")) return Backend.fail(400, "outDoorDutyId is required.");
        if (expenseClaim(odId) != null) return Backend.fail(400, "This OD already has an expense.");
        JsonArray bills;
        try {
            bills = bills(call, true);
        } catch (Refused refused) {
            return refused.reply;
        }
        store(call, bills, "Pending").addProperty("outDoorDutyId", odId);
        return Backend.ok("Expense applied", null);
    }

    /** The applicant changes the bills of an OD expense not decided yet; bills keep their ids. */
    private Backend.Reply edit(Backend.Call call) {
        JsonObject claim = claim(text(call.body, "id"));
        if (claim == null) return Backend.fail(404, "No such claim.");
        if (!claim.get("employeeId").equals(call.employee.get("id"))) return Backend.fail(403, "Only the applicant can change a claim.");
        if (claim.get("isFinal").getAsBoolean()) return Backend.fail(400, "This claim is already " + text(claim, "state") + ".");
        JsonArray bills;
        try {
            bills = bills(call, true);
        } catch (Refused refused) {
            return refused.reply;
        }
        double total = 0;
        for (JsonElement bill : bills) total += bill.getAsJsonObject().get("amount").getAsDouble();
        claim.add("items", bills);
        claim.addProperty("appliedAmount", total);
        claim.addProperty("noOfBills", bills.size());
        addTrail(claim, "Pending", "Edited");
        return Backend.ok("Expense updated", null);
    }

    /** The stored claim of an OD day, or null. */
    private JsonObject expenseClaim(String odId) {
        for (JsonElement element : backend.list("reimbursements")) {
            if (text(element.getAsJsonObject(), "outDoorDutyId").equals(odId)) return element.getAsJsonObject();
        }
        return null;
    }

    /**
     * The expense of an OD day as the OD day lists carry it (expenseDTO: the claim's row with its
     * bills as itemDto), or null when the day has none.
     */
    JsonObject expenseOfOd(String odId) {
        JsonObject claim = expenseClaim(odId);
        if (claim == null) return null;
        JsonObject expense = row(claim);
        expense.add("itemDto", claim.get("items"));
        return expense;
    }

    /** A request refused while its bills are read. */
    private static final class Refused extends RuntimeException {
        final Backend.Reply reply;

        Refused(String message) {
            super(message);
            reply = Backend.fail(400, message);
        }
    }

    /**
     * The bills of a claim from its itemDto, checked against their types; Refused when one is out
     * of range. OD bills keep the id they were sent with, their OD link, and an
     * approved amount of null until decided (sent as the text "null": the stand-in's JSON writer
     * drops null members, and the app reads the two alike).
     */
    private JsonArray bills(Backend.Call call, boolean forOd) {
        JsonArray items = call.body.getAsJsonArray("itemDto");
        if (items == null || items.size() == 0) throw new Refused("Add at least one bill.");
        JsonArray bills = new JsonArray();
        int itemId = 0;
        for (JsonElement claim : backend.list("reimbursements")) {
            for (JsonElement bill : claim.getAsJsonObject().getAsJsonArray("items")) itemId = Math.max(itemId, bill.getAsJsonObject().get("id").getAsInt());
        }
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            JsonObject type = null;
            for (JsonElement t : backend.list("reimbursementTypes")) {
                if (text(t.getAsJsonObject(), "id").equals(text(item, "typeId"))) type = t.getAsJsonObject();
            }
            if (type == null) throw new Refused("Unknown bill type.");
            double amount = number(item, "amount");
            double max = type.get("maxAmount").getAsDouble();
            if (amount <= 0 || (max > 0 && amount > max)) throw new Refused("Bill amount of " + type.get("name").getAsString() + " is out of range.");
            JsonObject bill = new JsonObject();
            String sentId = text(item, "id");
            bill.addProperty("id", forOd && sentId.matches("\\d+") ? Integer.parseInt(sentId) : ++itemId);
            bill.add("typeId", type.get("id"));
            bill.add("typeName", type.get("name"));
            bill.addProperty("billId", text(item, "billId"));
            bill.addProperty("amount", amount);
            bill.add("maxAmount", type.get("maxAmount"));
            bill.addProperty("description", text(item, "description"));
            bill.add("rate", item.get("rate"));
            bill.add("unit", item.get("unit"));
            JsonArray files = new JsonArray();
            JsonArray sent = item.getAsJsonArray("fileDto");
            for (int i = 0; sent != null && i < sent.size(); i++) {
                JsonObject file = sent.get(i).getAsJsonObject();
                JsonObject stored = new JsonObject();
                stored.addProperty("fileId", text(file, "fileId"));
                stored.addProperty("fileName", text(file, "fileName"));
                for (JsonElement uploaded : backend.list("uploadedFiles")) {
                    if (text(uploaded.getAsJsonObject(), "id").equals(text(file, "fileId"))) stored.add("url", uploaded.getAsJsonObject().get("path"));
                }
                files.add(stored);
            }
            bill.add("fileDto", files);
            if (forOd) {
                bill.add("isLinkedWithOd", item.get("isLinkedWithOd"));
                bill.addProperty("approveAmount", "null");
            }
            bills.add(bill);
        }
        return bills;
    }

    private JsonObject store(Backend.Call call, JsonArray bills, String state) {
        double total = 0;
        for (JsonElement bill : bills) total += bill.getAsJsonObject().get("amount").getAsDouble();
        JsonArray all = backend.list("reimbursements");
        JsonObject claim = new JsonObject();
        claim.addProperty("id", String.valueOf(all.size() + 1));
        claim.addProperty("code", String.format(Locale.US, "RMB-%04d", all.size() + 1));
        claim.add("employeeId", call.employee.get("id"));
        claim.addProperty("siteId", text(call.body, "siteId"));
        claim.addProperty("appliedOn", text(call.body, "appliedOn") + "T" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss.SSS")) + "+0000");
        claim.addProperty("appliedFromDate", text(call.body, "appliedFromDate") + "T00:00:00.000+0000");
        claim.addProperty("appliedToDate", text(call.body, "appliedToDate") + "T00:00:00.000+0000");
        claim.addProperty("appliedAmount", total);
        claim.addProperty("approvedAmount", 0);
        claim.addProperty("noOfBills", bills.size());
        claim.add("voucher", call.body.get("voucher"));
        claim.addProperty("state", state);
        claim.addProperty("isFinal", false);
        claim.add("items", bills);
        claim.add("trail", new JsonArray());
        addTrail(claim, state, "");
        all.add(claim);
        return claim;
    }

    private JsonObject row(JsonObject claim) {
        JsonObject employee = backend.employeeById(claim.get("employeeId").getAsInt());
        JsonObject row = new JsonObject();
        for (String key : new String[]{"id", "code", "appliedOn", "appliedAmount", "approvedAmount", "noOfBills", "appliedFromDate", "appliedToDate", "isFinal"}) {
            row.add(key, claim.get(key));
        }
        row.add("appliedByName", employee.get("name"));
        row.add("appliedByCode", employee.get("employeeCode"));
        row.add("state", state(text(claim, "state")));
        return row;
    }

    /**
     * The applicant's claims of the month ("MMM-yyyy"), or for an approver the site's claims of
     * the month, or with getPending those of the site still waiting, whatever their month. A site
     * id that names no site means every site.
     */
    private Backend.Reply list(Backend.Call call, boolean approver) {
        String month = text(call.body, "monthYear");
        boolean pending = approver && call.body.has("getPending") && call.body.get("getPending").getAsBoolean();
        String siteId = text(call.body, "siteId");
        boolean knownSite = false;
        for (JsonElement site : backend.list("sites")) knownSite |= text(site.getAsJsonObject(), "siteId").equals(siteId);
        JsonArray rows = new JsonArray();
        for (JsonElement element : backend.list("reimbursements")) {
            JsonObject claim = element.getAsJsonObject();
            if (!approver && !claim.get("employeeId").equals(call.employee.get("id"))) continue;
            if (approver && knownSite && !text(claim, "siteId").equals(siteId)) continue;
            if (pending ? claim.get("isFinal").getAsBoolean() : !monthOf(claim).equalsIgnoreCase(month)) continue;
            rows.add(row(claim));
        }
        JsonObject data = new JsonObject();
        data.add("dtoObjectList", rows);
        return Backend.ok("Reimbursements", data);
    }

    private static String monthOf(JsonObject claim) {
        return LocalDateTime.parse(text(claim, "appliedOn").substring(0, 23)).format(DateTimeFormatter.ofPattern("MMM-yyyy", Locale.US));
    }

    private Backend.Reply details(Backend.Call call) {
        JsonObject claim = claim(text(call.body, "id"));
        if (claim == null) return Backend.fail(404, "No such claim.");
        JsonObject data = row(claim);
        data.add("voucher", claim.get("voucher"));
        data.add("itemDto", claim.get("items"));
        return Backend.ok("Reimbursement", data);
    }

    private Backend.Reply trail(Backend.Call call) {
        JsonObject claim = claim(text(call.body, "id"));
        if (claim == null) return Backend.fail(404, "No such claim.");
        return Backend.ok("Trail", claim.get("trail"));
    }

    /**
     * An approver's decision: approval keeps each ticked bill's amount (at most its bill amount)
     * and is partial when the total is less than claimed; rejection keeps nothing. Both are final.
     */
    private Backend.Reply decide(Backend.Call call, boolean approve) {
        boolean approverRole = false;
        for (JsonElement role : call.employee.getAsJsonArray("roles")) approverRole |= role.getAsJsonObject().get("roleId").getAsInt() == APPROVER_ROLE;
        if (!approverRole) return Backend.fail(403, "Only an approver can decide on a claim.");
        JsonObject claim = claim(text(call.body, "id"));
        if (claim == null) return Backend.fail(404, "No such claim.");
        if (claim.get("isFinal").getAsBoolean()) return Backend.fail(400, "This claim is already " + text(claim, "state") + ".");
        if (!approve && text(call.body, "remarks").trim().isEmpty()) return Backend.fail(400, "Remarks are required to reject.");
        JsonArray bills = claim.getAsJsonArray("items");
        double[] kept = new double[bills.size()];
        double total = 0;
        JsonArray decided = call.body.getAsJsonArray("itemApproveAmountDTO");
        for (int b = 0; b < bills.size(); b++) {
            JsonObject bill = bills.get(b).getAsJsonObject();
            for (int i = 0; approve && decided != null && i < decided.size(); i++) {
                JsonObject item = decided.get(i).getAsJsonObject();
                if (text(item, "itemId").equals(text(bill, "id")) && item.get("isApproved").getAsBoolean()) {
                    kept[b] = number(item, "approveAmount");
                    if (kept[b] < 0 || kept[b] > bill.get("amount").getAsDouble()) return Backend.fail(400, "Approved amount of a bill is out of range.");
                }
            }
            total += kept[b];
        }
        if (approve && total <= 0) return Backend.fail(400, "Approve at least one bill.");
        for (int b = 0; b < bills.size(); b++) bills.get(b).getAsJsonObject().addProperty("approveAmount", kept[b]);
        for (int i = 0; decided != null && i < decided.size(); i++) {
            // the approver's own photos of a bill (OD expenses), by their upload id
            JsonObject item = decided.get(i).getAsJsonObject();
            for (JsonElement bill : bills) {
                if (text(item, "itemId").equals(text(bill.getAsJsonObject(), "id")) && item.has("fileDto")) {
                    bill.getAsJsonObject().add("approverFileDto", item.getAsJsonArray("fileDto").deepCopy());
                }
            }
        }
        String status = !approve ? "Rejected" : total < claim.get("appliedAmount").getAsDouble() ? "Partially Approved" : "Approved";
        claim.addProperty("approvedAmount", total);
        claim.addProperty("state", status);
        claim.addProperty("isFinal", true);
        addTrail(claim, status, text(call.body, "remarks"));
        return Backend.ok(status, null);
    }
}
