package com.gardavik.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend stand-in: recruitment. Openings, candidates, interview types and candidate
 * states come from seed.json; scheduling an interview adds it to the candidate's track and moves
 * the candidate to the "Interview scheduled" state. The app's code names no candidate URL: the
 * candidate screens and this stand-in agree on /api/recruitment/candidates and
 * /api/recruitment/candidate_details. The candidates are those of the site asked for, or of every
 * site of the company when the site id names none of its sites.
 */
final class RecruitmentRoutes {

    private static final String SCHEDULED_STATE = "3";

    private final Backend backend;

    RecruitmentRoutes(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.route("/api/recruitment/candidates", this::candidates);
        backend.route("/api/recruitment/candidate_details", this::candidateDetails);
        backend.route("/api/recruitment/saveCandidateTrack", this::saveCandidateTrack);
        backend.route("/api/hrm_master/v1/activeInterviewTypes", this::interviewTypes);
    }

    private JsonObject find(String list, String id) {
        for (JsonElement element : backend.list(list)) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) return element.getAsJsonObject();
        }
        return null;
    }

    private JsonObject summary(JsonObject candidate) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"id", "name", "openingId", "statusId", "trackId"}) {
            item.add(key, candidate.get(key));
        }
        item.add("opening", find("openings", candidate.get("openingId").getAsString()).get("title"));
        item.add("status", find("candidateStates", candidate.get("statusId").getAsString()).get("name"));
        return item;
    }

    private Backend.Reply candidates(Backend.Call call) {
        if (call.employee == null) return Backend.fail(401, "Please sign in.");
        List<String> sites = new ArrayList<>();
        for (JsonElement element : backend.list("sites")) {
            JsonObject site = element.getAsJsonObject();
            if (site.get("companyId").equals(call.employee.get("companyId"))) sites.add(site.get("siteId").getAsString());
        }
        if (sites.contains(call.query.get("siteId"))) sites = List.of(call.query.get("siteId"));
        JsonArray candidates = new JsonArray();
        for (JsonElement element : backend.list("candidates")) {
            JsonObject candidate = element.getAsJsonObject();
            if (sites.contains(candidate.get("siteId").getAsString())) candidates.add(summary(candidate));
        }
        return Backend.ok("Candidates", candidates);
    }

    private Backend.Reply candidateDetails(Backend.Call call) {
        if (call.employee == null) return Backend.fail(401, "Please sign in.");
        JsonObject candidate = find("candidates", call.query.getOrDefault("candidateId", ""));
        if (candidate == null) return Backend.fail(404, "Candidate not found");
        JsonObject details = summary(candidate);
        details.add("interviewTrack", candidate.get("interviewTrack"));
        return Backend.ok("Candidate", details);
    }

    private Backend.Reply interviewTypes(Backend.Call call) {
        if (call.employee == null) return Backend.fail(401, "Unauthorized");
        return MessRoutes.reply(200, "Interview types", backend.list("interviewTypes"));
    }

    private Backend.Reply saveCandidateTrack(Backend.Call call) {
        if (call.employee == null) return Backend.fail(401, "Unauthorized");
        JsonObject candidate = find("candidates", String.valueOf(call.text("candidateId")));
        if (candidate == null) return MessRoutes.reply(404, "Candidate not found", null);
        JsonArray tracks = call.body.has("interviewTrack") ? call.body.getAsJsonArray("interviewTrack") : new JsonArray();
        if (tracks.size() == 0) return MessRoutes.reply(400, "No interview to schedule", null);
        for (JsonElement element : tracks) {
            JsonObject track = element.getAsJsonObject();
            JsonObject type = find("interviewTypes", track.getAsJsonObject("interviewType").get("id").getAsString());
            JsonObject interviewer = null;
            try {
                interviewer = backend.employeeById(track.getAsJsonObject("interviewer").get("id").getAsInt());
            } catch (RuntimeException e) {
                // not a number: no such interviewer
            }
            if (type == null) return MessRoutes.reply(400, "Unknown interview type", null);
            if (interviewer == null) return MessRoutes.reply(400, "Unknown interviewer", null);
            if (!track.has("interviewDate") || track.get("interviewDate").isJsonNull()) {
                return MessRoutes.reply(400, "Interview date is required", null);
            }
            JsonObject saved = new JsonObject();
            saved.addProperty("id", candidate.getAsJsonArray("interviewTrack").size() + 1);
            saved.addProperty("serialNo", candidate.getAsJsonArray("interviewTrack").size() + 1);
            saved.add("interviewDate", track.get("interviewDate"));
            saved.add("interviewType", type);
            JsonObject who = new JsonObject();
            who.add("id", interviewer.get("id"));
            who.add("name", interviewer.get("name"));
            saved.add("interviewer", who);
            saved.add("remark", track.get("remark"));
            saved.addProperty("isCleared", false);
            candidate.getAsJsonArray("interviewTrack").add(saved);
        }
        candidate.addProperty("statusId", SCHEDULED_STATE);
        return MessRoutes.reply(200, "Interview scheduled", null);
    }
}
