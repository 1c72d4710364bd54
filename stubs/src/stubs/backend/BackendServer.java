// Stand-in for the app's backend (Address.HOST), which cannot be had here: a NanoHTTPD server on 127.0.0.1 that
// answers the form POSTs at /app/<path> with the envelope {success, message, entity}, takes uploads at /upload/file
// and serves the files that IMAGE_NET paths name from stubs/backend/files. Its data lives in memory, seeded from
// stubs/backend/data.json (users keep their password as MD5 hex); what the app changes holds for the run.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BackendServer extends NanoHTTPD {

    private final File dir;
    private final JsonObject data;
    private final Map<String, String> codes = new HashMap<>();        // mobile -> SMS code issued
    private final Map<String, JsonObject> sessions = new HashMap<>(); // token -> user
    private final Map<String, byte[]> uploads = new HashMap<>();      // path -> uploaded file
    private final SecureRandom random = new SecureRandom();

    /** Starts the server on a free port, seeded from dir/data.json. */
    public BackendServer(File dir) throws IOException {
        super("127.0.0.1", 0);
        this.dir = dir;
        byte[] json = Files.readAllBytes(new File(dir, "data.json").toPath());
        data = JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
        start(SOCKET_READ_TIMEOUT, true);
    }

    public String address() {
        return "http://127.0.0.1:" + getListeningPort();
    }

    /** The SMS code last issued for this mobile: what its owner would read on the phone. */
    public synchronized String smsCode(String mobile) {
        return codes.get(mobile);
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer(new File(args.length > 0 ? args[0] : "stubs/backend"));
        System.out.println("backend at " + server.address());
        Thread.currentThread().join();
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        try {
            Map<String, String> files = new HashMap<>();
            if (session.getMethod() == Method.POST) {
                session.parseBody(files);
            }
            Map<String, String> p = session.getParms();
            synchronized (this) {
                if (uri.equals("/upload/file")) {
                    return newFixedLengthResponse(Response.Status.OK, MIME_PLAINTEXT, upload(p, files));
                }
                if (uri.startsWith("/app/") && session.getMethod() == Method.POST) {
                    return json(answer(uri.substring("/app/".length()), p));
                }
                if (uri.equals("/app/website/register/protocol")) {
                    JsonElement page = data.getAsJsonObject("pages").get(String.valueOf(p.get("type")));
                    if (page != null) {
                        return newFixedLengthResponse(Response.Status.OK, "text/html; charset=utf-8", page.getAsString());
                    }
                }
                return file(uri);
            }
        } catch (Refused e) {
            JsonObject answer = new JsonObject();
            answer.addProperty("success", false);
            answer.addProperty("message", e.getMessage());
            return json(answer);
        } catch (IOException | ResponseException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, e.getMessage());
        }
    }

    private JsonObject answer(String path, Map<String, String> p) {
        switch (path) {
            case "login":
                return login(p);
            case "sendMobileMessage":
                return sendMobileMessage(p);
            case "register":
                return register(p);
            case "user/info":
                return userInfo(p);
            case "user/resetPwd":
                return resetPwd(p);
            case "user/update/pwd":
                return updatePwd(p);
            case "user/mobile/update":
                return updateMobile(p);
            case "user/update/info":
                return updateInfo(p);
            case "user/update/avatar":
                return updateAvatar(p);
            case "user/cert":
                return certificates(p);
            case "letter/unread":
                return unread(p);
            case "index/3_1_1":
                return banners(p);
            // courses

            // my courses

            // training
            case "user/plan/list":
                return planList(p);
            case "user/planInfo":
                return planInfo(p);
            case "plan/sequence/check":
                return sequenceCheck(p);
            case "ajax/appRetake":
                return retake(p);
            case "plan/showHomeworkDetail":
                return homeworkDetail(p);
            case "plan/addPlanHomework":
                return submitHomework(p);
            case "plan/homework/report":
                return homeworkReport(p);
            case "user/plan/apply/list":
                return enrolList(p);
            case "plan/planInfoDetails":
            case "plan/getPlanEnrolmentListList":
                return enrolDetail(p);
            case "plan/addPlanEnrolment":
                return enrolForm(p);
            case "user/plan/apply/info":
                return applyInfo(p);
            case "user/plan/apply/insert":
                return enrol(user(p), enrolPlan(p), null);
            case "ajax/plan/deleteByPrimaryKeyPlanIdNUserId":
                return cancelEnrol(p);

            // exams

            // community

            // me

            default:
                throw new Refused("没有这个接口: " + path);
        }
    }

    // ---- endpoints ----

    private JsonObject login(Map<String, String> p) {
        String account = need(p, "account");
        String password = need(p, "userPassword");
        for (JsonElement e : users()) {
            JsonObject user = e.getAsJsonObject();
            if ((account.equals(str(user, "mobile")) || account.equals(str(user, "email")) || account.equals(str(user, "nickname")))
                    && password.equalsIgnoreCase(str(user, "password"))) {
                String token = new BigInteger(128, random).toString(16);
                sessions.put(token, user);
                JsonObject view = view(user);
                view.addProperty("token", token);
                JsonObject entity = new JsonObject();
                entity.addProperty("id", user.get("id").getAsInt());
                entity.add("user", view);
                return ok(entity, "登录成功");
            }
        }
        throw new Refused("账号或密码错误");
    }

    private JsonObject sendMobileMessage(Map<String, String> p) {
        String mobile = mobile(p);
        String type = need(p, "sendType");
        JsonObject owner = userBy("mobile", mobile);
        if (type.equals("0") && owner != null) {
            throw new Refused("该手机号已注册");
        } else if (type.equals("1") && owner == null) {
            throw new Refused("该手机号未注册");
        } else if (type.equals("BINDING")) {
            JsonObject me = user(p);
            if (owner != null && owner != me) {
                throw new Refused("该手机号已被其他账号绑定");
            }
        } else if (!type.equals("0") && !type.equals("1")) {
            throw new Refused("sendType 有误: " + type);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("SMS code for " + mobile + ": " + code);
        return ok(null, "验证码已发送");
    }

    private JsonObject register(Map<String, String> p) {
        if (!"mobile".equals(need(p, "regType"))) {
            throw new Refused("不支持的注册方式");
        }
        String mobile = mobile(p);
        checkCode(mobile, need(p, "checkCode"));
        String password = need(p, "userPassword");
        if (!password.matches("[0-9A-Za-z]{6,16}")) {
            throw new Refused("密码须为6-16位字母或数字");
        } else if (!password.equals(need(p, "confirmPwd"))) {
            throw new Refused("两次密码不一致");
        } else if (userBy("mobile", mobile) != null) {
            throw new Refused("该手机号已注册");
        }
        int id = 0;
        for (JsonElement e : users()) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", id + 1);
        user.addProperty("companyId", data.getAsJsonObject("company").get("id").getAsInt());
        user.addProperty("mobile", mobile);
        user.addProperty("password", md5(password));
        users().add(user);
        codes.remove(mobile);
        JsonObject entity = new JsonObject();
        entity.addProperty("id", id + 1);
        return ok(entity, "注册成功");
    }

    private JsonObject userInfo(Map<String, String> p) {
        JsonObject user = user(p);
        if (!need(p, "userId").equals(user.get("id").getAsString())) {
            throw new Refused("无权查看该用户");
        }
        JsonObject view = view(user);
        int points = 0;
        for (JsonElement e : mine("integralRecords", user)) {
            points += e.getAsJsonObject().get("score").getAsInt();
        }
        view.addProperty("totalScore", points);
        JsonObject entity = new JsonObject();
        entity.add("user", view);
        return ok(entity, "查询成功");
    }

    /** Forgotten password: the SMS code sent to the account's mobile allows a new password (MD5, as the app sends). */
    private JsonObject resetPwd(Map<String, String> p) {
        if (!"mobile".equals(need(p, "resetType"))) {
            throw new Refused("不支持的找回方式");
        }
        String mobile = need(p, "mobileOrEmail");
        JsonObject user = userBy("mobile", mobile);
        if (user == null) {
            throw new Refused("该手机号未注册");
        }
        checkCode(mobile, need(p, "code"));
        String password = md5Param(p, "newPwd");
        if (!password.equalsIgnoreCase(need(p, "confirmPwd"))) {
            throw new Refused("两次密码不一致");
        }
        user.addProperty("password", password);
        codes.remove(mobile);
        return ok(null, "密码已重置");
    }

    /** The token's user changes the password: old and new come as MD5. */
    private JsonObject updatePwd(Map<String, String> p) {
        JsonObject user = user(p);
        if (!need(p, "oldpwd").equalsIgnoreCase(str(user, "password"))) {
            throw new Refused("原密码错误");
        }
        user.addProperty("password", md5Param(p, "newpwd"));
        return ok(null, "密码修改成功");
    }

    /** Binds the mobile to the token's user with the SMS code sent to that mobile. */
    private JsonObject updateMobile(Map<String, String> p) {
        JsonObject user = user(p);
        String mobile = mobile(p);
        JsonObject owner = userBy("mobile", mobile);
        if (owner != null && owner != user) {
            throw new Refused("该手机号已被其他账号绑定");
        }
        checkCode(mobile, need(p, "code"));
        user.addProperty("mobile", mobile);
        codes.remove(mobile);
        return ok(null, "绑定成功");
    }

    /** user.id (the token's user) changes its nickname (unique: it is also an account), real name or gender. */
    private JsonObject updateInfo(Map<String, String> p) {
        JsonObject user = user(p);
        if (!need(p, "user.id").equals(user.get("id").getAsString())) {
            throw new Refused("无权修改该用户");
        }
        String nickname = p.containsKey("user.nickname") ? need(p, "user.nickname") : null;
        String realname = p.containsKey("user.realname") ? need(p, "user.realname") : null;
        String gender = p.get("user.gender");
        JsonObject owner = nickname == null ? null : userBy("nickname", nickname);
        if (owner != null && owner != user) {
            throw new Refused("该昵称已被使用");
        } else if (gender != null && !gender.matches("[01]")) {
            throw new Refused("性别有误: " + gender);
        } else if (nickname == null && realname == null && gender == null) {
            throw new Refused("缺少参数: user");
        }
        if (nickname != null) {
            user.addProperty("nickname", nickname);
        }
        if (realname != null) {
            user.addProperty("realname", realname);
        }
        if (gender != null) {
            user.addProperty("gender", Integer.parseInt(gender));
        }
        return ok(null, "修改成功");
    }

    /** The token's user takes a file that /upload/file answered (or a served one) as avatar. */
    private JsonObject updateAvatar(Map<String, String> p) {
        JsonObject user = user(p);
        String avatar = need(p, "avatar");
        if (!uploads.containsKey(avatar) && (avatar.contains("..") || !new File(dir, "files" + avatar).isFile())) {
            throw new Refused("头像文件不存在");
        }
        user.addProperty("avatar", avatar);
        return ok(null, "头像修改成功");
    }

    /** The token's user's certificates, 10 a page, under entity.certList. */
    private JsonObject certificates(Map<String, String> p) {
        return ok(page(p, mine("certificates", user(p)), 10, new JsonObject(), "certList"), "查询成功");
    }

    /** The number of the token's user's letters not yet read, as the entity. */
    private JsonObject unread(Map<String, String> p) {
        int count = 0;
        for (JsonElement e : mine("letters", user(p))) {
            count += e.getAsJsonObject().get("read").getAsBoolean() ? 0 : 1;
        }
        JsonObject answer = ok(null, "查询成功");
        answer.addProperty("entity", count);
        return answer;
    }

    /** The home page's banners of the token's user's company, as the entity list. */
    private JsonObject banners(Map<String, String> p) {
        JsonObject user = user(p);
        JsonArray banners = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("banners")) {
            if (e.getAsJsonObject().get("companyId").equals(user.get("companyId"))) {
                banners.add(e);
            }
        }
        return ok(banners, "查询成功");
    }

    // ---- courses ----

    // ---- my courses ----

    // ---- training ----

    /** The token's user's plans (assigned, or signed up and accepted) that are pending (0), done (1) or overdue (2), of a type (0 all), 10 a page. */
    private JsonObject planList(Map<String, String> p) {
        JsonObject user = user(p);
        int status = Integer.parseInt(need(p, "status"));
        int type = p.get("type") == null ? 0 : Integer.parseInt(p.get("type"));
        if (p.get("userId") != null && !p.get("userId").equals(user.get("id").getAsString())) {
            throw new Refused("无权查看该用户的任务");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("plans")) {
            JsonObject plan = e.getAsJsonObject();
            if (!inPlan(user, plan) || (type != 0 && plan.get("type").getAsInt() != type)) {
                continue;
            }
            int progress = planProgress(user, plan);
            if ((progress == 100 ? 1 : ended(plan) ? 2 : 0) == status) {
                JsonObject task = new JsonObject();
                for (String key : new String[]{"id", "type", "name", "beginTime", "endTime"}) {
                    task.add(key, plan.get(key));
                }
                task.addProperty("progress", progress);
                task.addProperty("overDays", (time(str(plan, "endTime")) - System.currentTimeMillis()) / 86400000L);
                list.add(task);
            }
        }
        return ok(page(p, list, 10, new JsonObject(), "planList"), "查询成功");
    }

    /** A plan of the token's user: the plan with its progress, its materials and its items with the user's results. */
    private JsonObject planInfo(Map<String, String> p) {
        JsonObject user = user(p);
        JsonObject plan = myPlan(user, p);
        JsonObject view = new JsonObject();
        for (String key : new String[]{"id", "name", "endTime", "description"}) {
            view.add(key, plan.get(key));
        }
        view.addProperty("progress", String.valueOf(planProgress(user, plan)));
        JsonObject entity = new JsonObject();
        entity.add("plan", view);
        entity.add("libList", plan.get("libList"));
        entity.add("resultList", results(user, plan));
        return ok(entity, "查询成功");
    }

    /** In a plan learnt in order, an item opens only when all before it are done (the reason goes in entity.msg). */
    private JsonObject sequenceCheck(Map<String, String> p) {
        JsonObject user = user(p);
        JsonObject plan = myPlan(user, p);
        String type = need(p, "type");
        int dataId = Integer.parseInt(need(p, "dataId"));
        JsonArray results = results(user, plan);
        for (JsonElement e : results) {
            JsonObject item = e.getAsJsonObject();
            if (str(item, "type").equals(type) && item.get("id").getAsInt() == dataId) {
                return ok(null, "可以学习");
            } else if (plan.has("sequence") && item.get("progress").getAsInt() < 100) {
                JsonObject entity = new JsonObject();
                entity.addProperty("msg", "请先完成前面的任务：" + str(item, "name"));
                JsonObject answer = ok(entity, "请按顺序学习");
                answer.addProperty("success", false);
                return answer;
            }
        }
        throw new Refused("该计划没有这项任务");
    }

    /** A finished exam of a plan taken again while retakes are left: its result is cleared. */
    private JsonObject retake(Map<String, String> p) {
        JsonObject user = user(p);
        JsonObject plan = myPlan(user, p);
        String recordId = need(p, "id");
        for (JsonElement e : mine("planProgress", user)) {
            JsonObject record = e.getAsJsonObject();
            if (recordId.equals(str(record, "recordId")) && record.get("planId").equals(plan.get("id"))) {
                if (examCount(planItem(plan, "EXAM", record.get("id").getAsInt()), record) <= 0) {
                    throw new Refused("没有重考机会了");
                }
                record.addProperty("progress", 0);
                record.remove("recordId");
                record.addProperty("retakes", record.has("retakes") ? record.get("retakes").getAsInt() + 1 : 1);
                return ok(null, "可以重新考试了");
            }
        }
        throw new Refused("考试记录不存在");
    }

    private JsonObject homeworkDetail(Map<String, String> p) {
        JsonObject homework = homework(p);
        JsonObject entity = new JsonObject();
        for (String key : new String[]{"id", "name", "endTime", "description"}) {
            entity.add(key, homework.get(key));
        }
        return ok(entity, "查询成功");
    }

    /** The token's user hands in a homework of one of their plans, once. */
    private JsonObject submitHomework(Map<String, String> p) {
        JsonObject user = user(p);
        JsonObject homework = homework(p);
        String content = need(p, "content");
        String url = p.get("url") == null ? "" : p.get("url");
        if (!url.isEmpty() && !uploads.containsKey(url)) {
            throw new Refused("附件不存在");
        } else if (homeworkRecord(user, homework.get("id").getAsInt()) != null) {
            throw new Refused("作业已提交");
        }
        int id = 6000;
        for (JsonElement e : data.getAsJsonArray("homeworkRecords")) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject record = new JsonObject();
        record.addProperty("id", id + 1);
        record.add("userId", user.get("id"));
        record.add("homeworkId", homework.get("id"));
        record.add("planId", homework.get("planId"));
        record.addProperty("content", content);
        record.addProperty("url", url);
        data.getAsJsonArray("homeworkRecords").add(record);
        return ok(null, "作业提交成功");
    }

    /** The score and remark of the token's user's homework, once it has been marked. */
    private JsonObject homeworkReport(Map<String, String> p) {
        String recordId = need(p, "recordId");
        for (JsonElement e : mine("homeworkRecords", user(p))) {
            JsonObject record = e.getAsJsonObject();
            if (recordId.equals(str(record, "id"))) {
                if (!record.has("comment")) {
                    throw new Refused("作业尚未批阅");
                }
                JsonObject entity = new JsonObject();
                entity.add("score", record.get("score"));
                entity.add("comment", record.get("comment"));
                return ok(entity, "查询成功");
            }
        }
        throw new Refused("作业记录不存在");
    }

    /** Plans of the user's company open for sign-up: running (status 0), ended (1) or those the user signed up for (2). */
    private JsonObject enrolList(Map<String, String> p) {
        JsonObject user = user(p);
        String status = need(p, "status");
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("plans")) {
            JsonObject plan = e.getAsJsonObject();
            if (plan.has("enrol") && plan.get("companyId").equals(user.get("companyId"))
                    && (status.equals("2") ? signUp(user, plan) != null : ended(plan) == status.equals("1"))) {
                JsonObject task = new JsonObject();
                for (String key : new String[]{"id", "name", "endTime", "logo"}) {
                    task.add(key, plan.get(key));
                }
                task.addProperty("status", enrolStatus(user, plan));
                task.addProperty("userCount", enrolled(plan));
                task.add("limitUserCount", plan.get("limitApplyPeople"));
                list.add(task);
            }
        }
        return ok(page(p, list, 10, new JsonObject(), "planList"), "查询成功");
    }

    /** A sign-up plan as planDto (with the user's sign-up status) and the fields its form asks for. */
    private JsonObject enrolDetail(Map<String, String> p) {
        JsonObject user = user(p);
        JsonObject plan = enrolPlan(p);
        JsonObject dto = new JsonObject();
        for (String key : new String[]{"id", "name", "beginTime", "endTime", "description", "limitApplyPeople"}) {
            dto.add(key, plan.get(key));
        }
        dto.add("planUrl", plan.get("logo"));
        dto.addProperty("enrlmtCount", enrolled(plan));
        dto.addProperty("status", enrolStatus(user, plan));
        JsonArray fields = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("signUpFields")) {
            if (e.getAsJsonObject().get("planId").equals(plan.get("id"))) {
                fields.add(e);
            }
        }
        JsonObject entity = new JsonObject();
        entity.add("planDto", dto);
        entity.add("planEnrolmentList", fields);
        return ok(entity, "查询成功");
    }

    /** The sign-up form: planJson {"list":[{id, answer}]} answers every required field of the plan. */
    private JsonObject enrolForm(Map<String, String> p) {
        JsonObject user = user(p);
        JsonObject plan = enrolPlan(p);
        Map<String, String> answers = new HashMap<>();
        for (JsonElement e : JsonParser.parseString(need(p, "planJson")).getAsJsonObject().getAsJsonArray("list")) {
            answers.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject().get("answer").getAsString().trim());
        }
        for (JsonElement e : data.getAsJsonArray("signUpFields")) {
            JsonObject field = e.getAsJsonObject();
            if (field.get("planId").equals(plan.get("id")) && field.get("status").getAsInt() == 0
                    && (answers.get(str(field, "id")) == null || answers.get(str(field, "id")).isEmpty())) {
                throw new Refused("请填写" + str(field, "name"));
            }
        }
        return enrol(user, plan, new com.google.gson.Gson().toJsonTree(answers));
    }

    /** An online sign-up plan: its state for the user, its items, materials and description. */
    private JsonObject applyInfo(Map<String, String> p) {
        JsonObject user = user(p);
        JsonObject plan = enrolPlan(p);
        JsonObject view = new JsonObject();
        for (String key : new String[]{"id", "name", "logo", "endTime", "description", "limitApplyPeople"}) {
            view.add(key, plan.get(key));
        }
        view.addProperty("status", enrolStatus(user, plan));
        view.addProperty("userCount", enrolled(plan));
        JsonArray results = results(user, plan);
        for (String type : new String[]{"COURSE", "EXAM", "TESTING"}) {
            int total = 0;
            for (JsonElement e : results) {
                total += str(e.getAsJsonObject(), "type").equals(type) ? 1 : 0;
            }
            view.addProperty(type.toLowerCase() + "Total", total);
        }
        JsonObject entity = new JsonObject();
        entity.add("plan", view);
        entity.add("resultList", results);
        entity.add("libList", plan.get("libList"));
        return ok(entity, "查询成功");
    }

    /** Withdraws the token's user's sign-up while it waits for approval. */
    private JsonObject cancelEnrol(Map<String, String> p) {
        JsonObject user = user(p);
        JsonObject signUp = signUp(user, enrolPlan(p));
        if (signUp == null || signUp.get("status").getAsInt() != 3) {
            throw new Refused("只能取消审核中的报名");
        }
        data.getAsJsonArray("signUps").remove(signUp);
        return ok(null, "已取消报名");
    }

    /** Signs the user up when the plan is open to them; plans needing approval wait in status 3. */
    private JsonObject enrol(JsonObject user, JsonObject plan, JsonElement answers) {
        int status = enrolStatus(user, plan);
        if (status != 0) {
            throw new Refused(new String[]{"", "报名已结束", "您已报名", "报名审核中", "报名人数已满"}[status]);
        }
        JsonObject signUp = new JsonObject();
        signUp.add("userId", user.get("id"));
        signUp.add("planId", plan.get("id"));
        signUp.addProperty("status", plan.has("audit") ? 3 : 2);
        signUp.add("answers", answers);
        data.getAsJsonArray("signUps").add(signUp);
        return ok(null, plan.has("audit") ? "报名成功，请等待审核" : "报名成功");
    }

    private JsonObject enrolPlan(Map<String, String> p) {
        String planId = need(p, "planId");
        for (JsonElement e : data.getAsJsonArray("plans")) {
            if (planId.equals(str(e.getAsJsonObject(), "id")) && e.getAsJsonObject().has("enrol")) {
                return e.getAsJsonObject();
            }
        }
        throw new Refused("报名计划不存在");
    }

    private JsonObject signUp(JsonObject user, JsonObject plan) {
        for (JsonElement e : mine("signUps", user)) {
            if (e.getAsJsonObject().get("planId").equals(plan.get("id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** 0 open, 1 ended, 2 signed up, 3 waiting for approval, 4 full. */
    private int enrolStatus(JsonObject user, JsonObject plan) {
        JsonObject signUp = signUp(user, plan);
        return signUp != null ? signUp.get("status").getAsInt() : ended(plan) ? 1
                : enrolled(plan) >= plan.get("limitApplyPeople").getAsInt() ? 4 : 0;
    }

    private int enrolled(JsonObject plan) {
        int count = 0;
        for (JsonElement e : data.getAsJsonArray("signUps")) {
            count += e.getAsJsonObject().get("planId").equals(plan.get("id")) ? 1 : 0;
        }
        return count;
    }

    /** Assigned to the plan, or signed up and accepted. */
    private boolean inPlan(JsonObject user, JsonObject plan) {
        JsonObject signUp = signUp(user, plan);
        return plan.getAsJsonArray("userIds").contains(user.get("id"))
                || signUp != null && signUp.get("status").getAsInt() == 2;
    }

    private JsonObject myPlan(JsonObject user, Map<String, String> p) {
        String planId = need(p, "planId");
        for (JsonElement e : data.getAsJsonArray("plans")) {
            if (planId.equals(str(e.getAsJsonObject(), "id"))) {
                if (!inPlan(user, e.getAsJsonObject())) {
                    throw new Refused("您不在该培训计划中");
                }
                return e.getAsJsonObject();
            }
        }
        throw new Refused("培训计划不存在");
    }

    private JsonObject planItem(JsonObject plan, String type, int id) {
        for (JsonElement e : data.getAsJsonArray("planItems")) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("planId").equals(plan.get("id")) && str(item, "type").equals(type) && item.get("id").getAsInt() == id) {
                return item;
            }
        }
        return null;
    }

    /** The plan's items in order with the user's progress (homework: handed in, marked), record and retakes left. */
    private JsonArray results(JsonObject user, JsonObject plan) {
        JsonArray results = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("planItems")) {
            JsonObject result = e.getAsJsonObject().deepCopy();
            if (!result.get("planId").equals(plan.get("id"))) {
                continue;
            }
            JsonObject record = null;
            if (str(result, "type").equals("HOMEWORK")) {
                JsonObject homework = homeworkRecord(user, result.get("id").getAsInt());
                result.addProperty("applyStatus", homework == null ? 0 : 1);
                result.addProperty("isFinish", homework != null && homework.has("comment") ? 1 : 0);
                result.addProperty("progress", homework == null ? 0 : 100);
                result.add("recordId", homework == null ? null : homework.get("id"));
            } else {
                for (JsonElement r : mine("planProgress", user)) {
                    JsonObject o = r.getAsJsonObject();
                    if (o.get("planId").equals(plan.get("id")) && o.get("type").equals(result.get("type")) && o.get("id").equals(result.get("id"))) {
                        record = o;
                    }
                }
                result.addProperty("progress", record == null ? 0 : record.get("progress").getAsInt());
                result.add("recordId", record == null ? null : record.get("recordId"));
                result.addProperty("examCount", examCount(result, record));
            }
            results.add(result);
        }
        return results;
    }

    private static int examCount(JsonObject item, JsonObject record) {
        int count = item.has("examCount") ? item.get("examCount").getAsInt() : 0;
        return record != null && record.has("retakes") ? count - record.get("retakes").getAsInt() : count;
    }

    private int planProgress(JsonObject user, JsonObject plan) {
        JsonArray results = results(user, plan);
        int sum = 0;
        for (JsonElement e : results) {
            sum += e.getAsJsonObject().get("progress").getAsInt();
        }
        return results.size() == 0 ? 0 : sum / results.size();
    }

    private JsonObject homework(Map<String, String> p) {
        JsonObject plan = myPlan(user(p), p);
        String id = need(p, "id");
        for (JsonElement e : data.getAsJsonArray("homework")) {
            if (id.equals(str(e.getAsJsonObject(), "id")) && e.getAsJsonObject().get("planId").equals(plan.get("id"))) {
                return e.getAsJsonObject();
            }
        }
        throw new Refused("作业不存在");
    }

    private JsonObject homeworkRecord(JsonObject user, int homeworkId) {
        for (JsonElement e : mine("homeworkRecords", user)) {
            if (e.getAsJsonObject().get("homeworkId").getAsInt() == homeworkId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean ended(JsonObject plan) {
        return time(str(plan, "endTime")) < System.currentTimeMillis();
    }

    private static long time(String date) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- exams ----

    // ---- community ----

    // ---- me ----

    /** /upload/file: keeps the multipart "fileupload" and answers with its path, which IMAGE_NET + path serves. */
    private String upload(Map<String, String> p, Map<String, String> files) throws IOException {
        user(p);
        String name = need(p, "fileupload");
        if (files.get("fileupload") == null) {
            throw new Refused("缺少上传文件");
        }
        String path = "/images/upload/" + need(p, "base") + "/" + need(p, "param") + "/" + UUID.randomUUID()
                + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        uploads.put(path, Files.readAllBytes(new File(files.get("fileupload")).toPath()));
        return path;
    }

    private Response file(String uri) throws IOException {
        String mime = getMimeTypeForFile(uri);
        byte[] upload = uploads.get(uri);
        if (upload != null) {
            return newFixedLengthResponse(Response.Status.OK, mime, new java.io.ByteArrayInputStream(upload), upload.length);
        }
        File file = new File(dir, "files" + uri);
        if (uri.contains("..") || !file.isFile()) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found: " + uri);
        }
        return newFixedLengthResponse(Response.Status.OK, mime, new FileInputStream(file), file.length());
    }

    // ---- shared helpers ----

    /** One page of items under key in entity, with entity.page; page.currentPage comes in, pageSize items a page. */
    JsonObject page(Map<String, String> p, JsonArray items, int pageSize, JsonObject entity, String key) {
        String asked = p.get("page.currentPage");
        int current = asked == null || asked.isEmpty() ? 1 : Math.max(1, Integer.parseInt(asked));
        JsonArray slice = new JsonArray();
        for (int i = (current - 1) * pageSize; i < Math.min(items.size(), current * pageSize); i++) {
            slice.add(items.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("currentPage", current);
        page.addProperty("totalPageSize", (items.size() + pageSize - 1) / pageSize);
        page.addProperty("totalResultSize", items.size());
        entity.add("page", page);
        entity.add(key, slice);
        return entity;
    }

    private JsonArray users() {
        return data.getAsJsonArray("users");
    }

    /** The items of data[key] that belong to the user (their userId is the user's id). */
    private JsonArray mine(String key, JsonObject user) {
        JsonArray mine = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(key)) {
            if (e.getAsJsonObject().get("userId").equals(user.get("id"))) {
                mine.add(e);
            }
        }
        return mine;
    }

    private JsonObject userBy(String key, String value) {
        for (JsonElement e : users()) {
            if (value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user behind the token that SignUtil adds to every request. */
    private JsonObject user(Map<String, String> p) {
        JsonObject user = sessions.get(p.get("token"));
        if (user == null) {
            throw new Refused("请先登录");
        }
        return user;
    }

    /** A user as the app reads it: all but the password. */
    private static JsonObject view(JsonObject user) {
        JsonObject view = user.deepCopy();
        view.remove("password");
        return view;
    }

    private String mobile(Map<String, String> p) {
        String mobile = need(p, "mobile");
        if (!mobile.matches("1[0-9]{10}")) {
            throw new Refused("手机号格式不正确");
        }
        return mobile;
    }

    private void checkCode(String mobile, String code) {
        if (!code.equals(codes.get(mobile))) {
            throw new Refused("验证码错误");
        }
    }

    /** A password param as the app sends it: MD5 hex, kept lower-case. */
    private static String md5Param(Map<String, String> p, String name) {
        String value = need(p, name);
        if (!value.matches("[0-9A-Fa-f]{32}")) {
            throw new Refused("密码格式有误");
        }
        return value.toLowerCase();
    }

    private static String need(Map<String, String> p, String name) {
        String value = p.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new Refused("缺少参数: " + name);
        }
        return value;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject ok(JsonElement entity, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("message", message);
        answer.add("entity", entity);
        return answer;
    }

    private static Response json(JsonObject answer) {
        return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", answer.toString());
    }

    /** A refusal: answered as {success:false, message}. */
    private static class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }
}
