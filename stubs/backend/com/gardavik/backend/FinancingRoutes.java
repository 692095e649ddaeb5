package com.gardavik.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the backend stand-in (not the real service): loans and advances under /api/financing
 * and the file upload at /api/hrm_master/files. A request is stored with its state; the states it
 * may move to come from the state it is in and who asks (seed "loanStates"); each move is kept
 * as its trail; approval makes the installments from the approved amount (with interest for
 * loans, flat or reducing, as the calculation gives them).
 * Seed keys: loanDocumentTypes, advancePaymentModes, advanceRepaymentTypes, advanceInterests,
 * loanStates; stored: loanRequests, uploadedFiles.
 */
final class FinancingRoutes {

    private static final String BASE = "/api/financing/";
    private static final String SERVER_DATE = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    private static final int APPROVER_ROLE = 2;

    private final Backend backend;

    FinancingRoutes(Backend backend) {
        this.backend = backend;
        for (String name : new String[]{"loanRequests", "uploadedFiles"}) {
            if (!backend.data().has(name)) backend.data().add(name, new JsonArray());
        }
    }

    void register() {
        backend.route(BASE + "loan_document_master/v1/getAll/*", call -> companyList(call, "loanDocumentTypes"));
        backend.route(BASE + "advance_payment_mode/v1/get/*", call -> companyList(call, "advancePaymentModes"));
        backend.route(BASE + "advance_repayment_type/v1/get/*", call -> companyList(call, "advanceRepaymentTypes"));
        backend.route(BASE + "advance_interest/v1/get/all/*", call -> companyList(call, "advanceInterests"));
        backend.route(BASE + "loan/initial_state", this::initialStates);
        backend.route(BASE + "loan/v1/get/all", this::list);
        backend.route(BASE + "loan/v2/getById", this::byId);
        backend.route(BASE + "loan/v1/add", call -> save(call, false));
        backend.route(BASE + "loan/v1/update", call -> save(call, true));
        backend.route(BASE + "loan/v1/document/deactivate", this::deactivate);
        backend.route(BASE + "loan/v1/getLoanStateTransition/*", this::trail);
        backend.route(BASE + "loan/v1/getRepaymentById/*", this::repayment);
        backend.route(BASE + "loan/v1/interest/calculateInterest", this::calculateInterest);
        backend.route("/api/hrm_master/files", this::upload);
    }

    // Masters

    private Backend.Reply companyList(Backend.Call call, String name) {
        if (call.employee == null) return Backend.fail(401, "Please sign in.");
        String companyId = lastSegment(call);
        JsonArray items = new JsonArray();
        for (JsonElement element : backend.list(name)) {
            if (element.getAsJsonObject().get("companyId").getAsString().equals(companyId)) items.add(element);
        }
        return Backend.ok("List", items);
    }

    private Backend.Reply initialStates(Backend.Call call) {
        if (call.employee == null) return Backend.fail(401, "Please sign in.");
        JsonArray states = new JsonArray();
        for (JsonElement element : backend.list("loanStates")) {
            if (element.getAsJsonObject().get("isInitial").getAsBoolean()) states.add(stateView(element.getAsJsonObject()));
        }
        return Backend.ok("Initial states", states);
    }

    // Requests

    private Backend.Reply list(Backend.Call call) {
        if (call.employee == null) return Backend.fail(401, "Please sign in.");
        String userType = call.text("userType");
        String entity = call.text("engineEntityId");
        List<JsonObject> found = new ArrayList<>();
        JsonArray all = backend.list("loanRequests");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject loan = all.get(i).getAsJsonObject();
            if (!loan.get("engineEntityId").getAsString().equals(entity)) continue;
            if (!loan.get("companyId").equals(call.employee.get("companyId"))) continue;
            boolean mine = loan.get("requestedForId").equals(call.employee.get("id"));
            if ("APPROVER".equalsIgnoreCase(userType) ? !isApprover(call.employee) || mine || draft(loan) : !mine) continue;
            found.add(loan);
        }
        int pageNo = Math.max(1, call.body.get("pageNo").getAsInt());
        int pageSize = call.body.get("pageSize").getAsInt();
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(found.size(), pageNo * pageSize); i++) {
            JsonObject loan = found.get(i);
            JsonObject item = summary(loan);
            JsonArray next = new JsonArray();
            for (JsonObject state : nextStates(loan, call.employee)) next.add(stateView(state));
            item.add("nextStates", next);
            item.addProperty("isEditable", next.size() > 0);
            page.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("dataList", page);
        data.addProperty("totalCount", found.size());
        return Backend.ok("Requests", data);
    }

    private Backend.Reply byId(Backend.Call call) {
        if (call.employee == null) return Backend.fail(401, "Please sign in.");
        JsonObject loan = loan(call.text("loanId"));
        if (loan == null) return Backend.fail(404, "No such request.");
        JsonObject data = summary(loan);
        for (String key : new String[]{"installmentAmount", "principalAmount", "interestOnPrincipleAmount", "totalAmountRepaidByRequester"}) {
            if (loan.has(key)) data.add(key, loan.get(key));
        }
        data.get("state").getAsJsonObject().add("id", loan.get("stateId"));
        for (String key : new String[]{"interestType", "paymentMode", "repaymentType"}) {
            if (data.has(key)) data.get(key).getAsJsonObject().add("id", loan.get(key + "Id"));
        }
        if (data.has("loanInterestRate")) data.get("loanInterestRate").getAsJsonObject().add("id", loan.get("loanInterestRateId"));
        JsonArray files = new JsonArray();
        for (JsonElement element : loan.getAsJsonArray("files")) {
            JsonObject file = element.getAsJsonObject();
            if (!file.get("isActive").getAsBoolean()) continue;
            JsonObject item = new JsonObject();
            item.add("loanDocumentType", named(byId("loanDocumentTypes", file.get("loanDocumentTypeId"))));
            JsonObject stored = byId("uploadedFiles", file.get("fileId"));
            JsonObject info = new JsonObject();
            info.add("id", file.get("fileId"));
            if (stored != null) {
                info.add("name", stored.get("name"));
                info.add("path", stored.get("path"));
            }
            item.add("file", info);
            files.add(item);
        }
        data.add("files", files);
        List<JsonObject> next = nextStates(loan, call.employee);
        JsonArray nextStates = new JsonArray();
        for (JsonObject state : next) {
            JsonObject wrapper = new JsonObject();
            JsonObject view = stateView(state);
            view.addProperty("isButtonRequired", true);
            wrapper.add("nextState", view);
            nextStates.add(wrapper);
        }
        data.add("nextStates", nextStates);
        data.addProperty("isEditable", !next.isEmpty());
        boolean nextIsInitial = false;
        for (JsonObject state : next) nextIsInitial |= state.get("isInitial").getAsBoolean();
        data.addProperty("isNextStateIsInitial", nextIsInitial);
        JsonObject reply = Backend.ok("Request", data).json;
        reply.add("requestedFor", person(loan.get("requestedForId")));
        reply.add("createdBy", person(loan.get("createdBy")));
        reply.add("modifiedBy", person(loan.get("modifiedBy")));
        return new Backend.Reply(200, reply);
    }

    /**
     * Adds a request in an initial state, or moves one to a state its current state allows for the
     * caller, with the amounts and plan sent; approving makes its installments.
     */
    private Backend.Reply save(Backend.Call call, boolean update) {
        if (call.employee == null) return Backend.fail(401, "Please sign in.");
        JsonObject state = byId("loanStates", call.body.get("stateId"));
        if (state == null) return Backend.fail(400, "Unknown state.");
        JsonObject loan;
        if (update) {
            loan = loan(call.text("id"));
            if (loan == null) return Backend.fail(404, "No such request.");
            boolean allowed = false;
            for (JsonObject next : nextStates(loan, call.employee)) allowed |= next.get("id").equals(state.get("id"));
            if (!allowed) return Backend.fail(400, "This request can't be moved to " + state.get("name").getAsString() + ".");
        } else {
            if (!state.get("isInitial").getAsBoolean()) return Backend.fail(400, "A new request can't be " + state.get("name").getAsString() + ".");
            loan = new JsonObject();
            JsonArray all = backend.list("loanRequests");
            int id = all.size() + 1;
            loan.addProperty("id", id);
            String entity = call.text("engineEntityId");
            loan.addProperty("requestNumber", ("1".equals(entity) ? "LN-" : "ADV-") + String.format(Locale.US, "%04d", id));
            loan.addProperty("engineEntityId", entity);
            loan.add("companyId", call.employee.get("companyId"));
            loan.add("siteId", call.body.get("siteId"));
            loan.add("requestedForId", call.employee.get("id"));
            loan.add("createdBy", call.employee.get("id"));
            loan.addProperty("createdOn", now());
            loan.add("files", new JsonArray());
            loan.add("trail", new JsonArray());
            all.add(loan);
        }
        double requested = number(call.body.get("requestAmount"));
        if (call.body.has("approveAmount")) {
            double approved = number(call.body.get("approveAmount"));
            if (approved > requested) return Backend.fail(400, "Approved amount can't be greater than requested amount.");
            loan.addProperty("approveAmount", amount(approved));
        }
        if (!update || draft(loan)) loan.addProperty("requestAmount", amount(requested));
        loan.add("principalAmount", loan.has("approveAmount") ? loan.get("approveAmount") : loan.get("requestAmount"));
        if (!loan.has("interestOnPrincipleAmount")) loan.addProperty("interestOnPrincipleAmount", 0);
        if (!loan.has("totalAmountRepaidByRequester")) loan.addProperty("totalAmountRepaidByRequester", 0);
        for (String key : new String[]{"purpose", "noOfInstallment", "installmentAmount", "interestRate", "paymentModeId",
                "repaymentTypeId", "interestTypeId", "loanInterestRateId"}) {
            if (call.body.has(key) && !call.text(key).isEmpty() && !"null".equals(call.text(key))) loan.add(key, call.body.get(key));
        }
        for (String key : new String[]{"amountRequiredOn", "repaymentStartDate", "repaymentEndDate"}) {
            if (call.body.has(key) && !call.text(key).isEmpty()) loan.addProperty(key, serverDate(call.text(key)));
        }
        for (JsonElement element : call.body.getAsJsonArray("files")) {
            JsonObject sent = element.getAsJsonObject();
            JsonObject file = new JsonObject();
            file.add("fileId", sent.get("fileId"));
            file.add("loanDocumentTypeId", sent.get("loanDocumentTypeId"));
            file.addProperty("isActive", true);
            loan.getAsJsonArray("files").add(file);
        }
        loan.add("stateId", state.get("id"));
        loan.add("modifiedBy", call.employee.get("id"));
        JsonObject move = new JsonObject();
        move.add("loanRequestId", loan.get("id"));
        move.addProperty("id", loan.getAsJsonArray("trail").size() + 1);
        move.addProperty("createdOn", now());
        move.add("stateId", state.get("id"));
        move.add("createdBy", call.employee.get("id"));
        loan.getAsJsonArray("trail").add(move);
        if (state.get("alias").getAsString().equals("APPROVED")) makeInstallments(loan);
        return Backend.ok(state.get("name").getAsString() + " successfully", null);
    }

    private Backend.Reply deactivate(Backend.Call call) {
        if (call.employee == null) return Backend.fail(401, "Please sign in.");
        int removed = 0;
        for (JsonElement id : call.body.getAsJsonArray("id")) {
            for (JsonElement element : backend.list("loanRequests")) {
                for (JsonElement file : element.getAsJsonObject().getAsJsonArray("files")) {
                    if (file.getAsJsonObject().get("fileId").getAsString().equals(id.getAsString())) {
                        file.getAsJsonObject().addProperty("isActive", false);
                        removed++;
                    }
                }
            }
        }
        return removed == 0 ? Backend.fail(404, "No such document.") : Backend.ok("Document removed", null);
    }

    private Backend.Reply trail(Backend.Call call) {
        if (call.employee == null) return Backend.fail(401, "Please sign in.");
        JsonObject loan = loan(lastSegment(call));
        if (loan == null) return Backend.fail(404, "No such request.");
        JsonArray moves = new JsonArray();
        for (JsonElement element : loan.getAsJsonArray("trail")) {
            JsonObject move = element.getAsJsonObject().deepCopy();
            JsonObject state = byId("loanStates", move.get("stateId"));
            JsonObject stateView = new JsonObject();
            stateView.add("name", state.get("name"));
            stateView.add("rgbColorCode", state.get("rgbColorCode"));
            stateView.add("buttonText", state.get("buttonText"));
            move.add("stateId", stateView);
            JsonObject by = backend.employeeById(move.get("createdBy").getAsInt());
            JsonObject byView = new JsonObject();
            byView.add("name", by.get("name"));
            byView.add("code", by.get("employeeCode"));
            move.add("createdBy", byView);
            moves.add(move);
        }
        return Backend.ok("Trail", moves);
    }

    private Backend.Reply repayment(Backend.Call call) {
        if (call.employee == null) return Backend.fail(401, "Please sign in.");
        JsonObject loan = loan(lastSegment(call));
        if (loan == null) return Backend.fail(404, "No such request.");
        JsonObject data = new JsonObject();
        data.add("installments", loan.has("installments") ? loan.get("installments") : new JsonArray());
        return Backend.ok("Repayment", data);
    }

    private Backend.Reply calculateInterest(Backend.Call call) {
        if (call.employee == null) return Backend.fail(401, "Please sign in.");
        int months = call.body.get("noOfInstallments").getAsInt();
        if (months <= 0) return Backend.fail(400, "Installments must be more than 0.");
        JsonObject data = new JsonObject();
        data.add("installmentDetails", plan(number(call.body.get("amount")), months,
                number(call.body.get("rateOfInterest")), call.body.get("interestType").getAsInt()));
        return Backend.ok("Interest", data);
    }

    /**
     * The months of a repayment plan: flat interest (type 1) on the whole amount each month, else
     * reducing-balance EMIs; the last month takes what rounding left over.
     */
    static JsonArray plan(double amount, int months, double yearlyRate, int interestType) {
        JsonArray plan = new JsonArray();
        double monthlyRate = yearlyRate / 12 / 100;
        double emi;
        if (interestType == 1 || monthlyRate == 0) {
            emi = amount / months + amount * monthlyRate;
        } else {
            emi = amount * monthlyRate / (1 - Math.pow(1 + monthlyRate, -months));
        }
        emi = round(emi);
        double balance = amount;
        for (int month = 1; month <= months; month++) {
            double interest = round(interestType == 1 ? amount * monthlyRate : balance * monthlyRate);
            double principal = month == months ? balance : round(emi - interest);
            balance = round(balance - principal);
            JsonObject row = new JsonObject();
            row.addProperty("month", month);
            row.addProperty("interestRate", yearlyRate);
            row.addProperty("loanBalance", balance);
            row.addProperty("monthlyInstallment", round(principal + interest));
            row.addProperty("paidToInterest", interest);
            row.addProperty("paidToPrinciple", round(principal));
            plan.add(row);
        }
        return plan;
    }

    private void makeInstallments(JsonObject loan) {
        double approved = loan.has("approveAmount") ? number(loan.get("approveAmount")) : number(loan.get("requestAmount"));
        int months = Math.max(1, loan.has("noOfInstallment") ? loan.get("noOfInstallment").getAsInt() : 1);
        double rate = loan.has("interestRate") ? number(loan.get("interestRate")) : 0;
        int type = loan.has("interestTypeId") ? loan.get("interestTypeId").getAsInt() : 1;
        JsonArray rows = plan(approved, months, rate, type);
        Calendar due = Calendar.getInstance();
        try {
            due.setTime(new SimpleDateFormat(SERVER_DATE, Locale.US).parse(loan.get("repaymentStartDate").getAsString()));
        } catch (ParseException | NullPointerException e) {
            due.add(Calendar.MONTH, 1);
        }
        JsonArray installments = new JsonArray();
        double interestTotal = 0;
        for (int i = 0; i < rows.size(); i++) {
            JsonObject row = rows.get(i).getAsJsonObject();
            JsonObject installment = new JsonObject();
            installment.addProperty("id", i + 1);
            installment.add("approveLoanID", loan.get("id"));
            installment.addProperty("dueDate", new SimpleDateFormat(SERVER_DATE, Locale.US).format(due.getTime()));
            installment.add("dueAmount", row.get("paidToPrinciple"));
            installment.add("interestAmount", row.get("paidToInterest"));
            installment.addProperty("paidAmount", 0);
            installment.add("userID", loan.get("requestedForId"));
            installment.add("companyID", loan.get("companyId"));
            installment.add("siteID", loan.get("siteId"));
            installment.addProperty("isActive", true);
            installment.add("createdBy", loan.get("modifiedBy"));
            installment.addProperty("createdOn", now());
            installments.add(installment);
            interestTotal += row.get("paidToInterest").getAsDouble();
            due.add(Calendar.MONTH, 1);
        }
        loan.add("installments", installments);
        loan.addProperty("principalAmount", amount(approved));
        loan.addProperty("interestOnPrincipleAmount", amount(round(interestTotal)));
        loan.addProperty("totalAmountRepaidByRequester", 0);
        loan.add("installmentAmount", rows.get(0).getAsJsonObject().get("monthlyInstallment"));
    }

    // Files

    /** Multipart upload: keeps the file's name and form fields and answers its new id. */
    private Backend.Reply upload(Backend.Call call) {
        if (call.employee == null) return Backend.fail(401, "Please sign in.");
        String body = call.raw;
        JsonObject file = new JsonObject();
        JsonArray files = backend.list("uploadedFiles");
        int id = files.size() + 1;
        file.addProperty("id", id);
        Matcher field = Pattern.compile("name=\"(\\w+)\"(?:; filename=\"([^\"]*)\")?\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n").matcher(body);
        String fileName = null;
        while (field.find()) {
            if (field.group(2) != null) {
                fileName = field.group(2);
            } else {
                int end = body.indexOf("\r\n", field.end());
                file.addProperty(field.group(1), body.substring(field.end(), end));
            }
        }
        if (fileName == null) return Backend.fail(400, "No file sent.");
        file.addProperty("content", FaceRoutes.fileContent(call.bytes));
        if (!file.has("name") || file.get("name").getAsString().isEmpty()) file.addProperty("name", fileName);
        file.addProperty("path", "https://files.example:81/api/hrm_master/files/" + id + "/" + file.get("name").getAsString());
        files.add(file);
        JsonObject json = new JsonObject();
        json.addProperty("status", 200);
        json.addProperty("message", "File uploaded");
        json.addProperty("data", String.valueOf(id));
        return new Backend.Reply(200, json);
    }

    // Helpers

    private List<JsonObject> nextStates(JsonObject loan, JsonObject caller) {
        JsonObject state = byId("loanStates", loan.get("stateId"));
        boolean requester = loan.get("requestedForId").equals(caller.get("id"));
        String role = requester ? "USER" : isApprover(caller) ? "APPROVER" : "";
        List<JsonObject> next = new ArrayList<>();
        JsonObject moves = state.getAsJsonObject("next");
        if (moves != null && moves.has(role)) {
            for (JsonElement id : moves.getAsJsonArray(role)) next.add(byId("loanStates", id));
        }
        return next;
    }

    private boolean draft(JsonObject loan) {
        return byId("loanStates", loan.get("stateId")).get("alias").getAsString().equals("DRAFT");
    }

    private static boolean isApprover(JsonObject employee) {
        for (JsonElement role : employee.getAsJsonArray("roles")) {
            if (role.getAsJsonObject().get("roleId").getAsInt() == APPROVER_ROLE) return true;
        }
        return false;
    }

    private JsonObject summary(JsonObject loan) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"id", "requestNumber", "amountRequiredOn", "requestAmount", "approveAmount",
                "interestRate", "purpose", "repaymentStartDate", "repaymentEndDate", "noOfInstallment", "createdOn"}) {
            if (loan.has(key)) item.add(key, loan.get(key));
        }
        item.add("state", stateView(byId("loanStates", loan.get("stateId"))));
        if (loan.has("interestTypeId")) {
            JsonObject slab = byId("advanceInterests", loan.get("loanInterestRateId"));
            JsonObject type = new JsonObject();
            type.add("name", slab == null ? null : slab.get("typeName"));
            item.add("interestType", type);
            JsonObject rate = new JsonObject();
            rate.add("typeName", slab == null ? null : slab.get("typeName"));
            item.add("loanInterestRate", rate);
        }
        if (loan.has("paymentModeId")) item.add("paymentMode", named(byId("advancePaymentModes", loan.get("paymentModeId"))));
        if (loan.has("repaymentTypeId")) item.add("repaymentType", named(byId("advanceRepaymentTypes", loan.get("repaymentTypeId"))));
        return item;
    }

    private static JsonObject stateView(JsonObject state) {
        JsonObject view = new JsonObject();
        for (String key : new String[]{"id", "name", "rgbColorCode", "buttonText", "alias"}) view.add(key, state.get(key));
        view.addProperty("isActive", true);
        return view;
    }

    private static JsonObject named(JsonObject record) {
        JsonObject view = new JsonObject();
        if (record != null) view.add("name", record.get("name"));
        return view;
    }

    private JsonObject person(JsonElement id) {
        JsonObject employee = id == null ? null : backend.employeeById(id.getAsInt());
        JsonObject view = new JsonObject();
        if (employee == null) return view;
        view.add("id", employee.get("id"));
        view.add("name", employee.get("name"));
        view.add("code", employee.get("employeeCode"));
        JsonObject designation = new JsonObject();
        designation.add("name", employee.get("designation"));
        view.add("designation", designation);
        JsonObject department = new JsonObject();
        department.add("name", employee.get("department"));
        view.add("department", department);
        return view;
    }

    private JsonObject loan(String id) {
        return byId("loanRequests", new JsonPrimitive(id == null ? "" : id));
    }

    private JsonObject byId(String list, JsonElement id) {
        if (id == null || id.isJsonNull()) return null;
        for (JsonElement element : backend.list(list)) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id.getAsString())) return element.getAsJsonObject();
        }
        return null;
    }

    private static String lastSegment(Backend.Call call) {
        return call.path.substring(call.path.lastIndexOf('/') + 1);
    }

    private static double number(JsonElement value) {
        try {
            return value == null || value.isJsonNull() ? 0 : Double.parseDouble(value.getAsString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double round(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static String amount(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat(SERVER_DATE, Locale.US).format(new Date());
    }

    /**
     * The app sends its local time marked "Z" ("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"); kept with this
     * machine's offset, as the app reads it back.
     */
    private static String serverDate(String sent) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).parse(sent);
            return new SimpleDateFormat(SERVER_DATE, Locale.US).format(date);
        } catch (ParseException e) {
            return sent;
        }
    }
}
