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
            case "user/fav/course/list":
                return chosenCourses(p);
            case "user/course/list":
                return jobCourses(p);
            case "course/takeCourse":
                return takenCourses(p);
            case "collection/list":
                return favourites(p);
            case "collection/delete":
                return deleteFavourite(p);
            case "course/study":
                return studyRecords(p);
            case "library/subjectList":
                return librarySubjects(p);
            case "library/list":
                return library(p);

            // training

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

    /** The token's user's chosen courses (userCourses with a favTime) of the status, and the last one studied. */
    private JsonObject chosenCourses(Map<String, String> p) {
        JsonObject user = user(p);
        JsonArray chosen = new JsonArray();
        for (JsonElement e : mine("userCourses", user)) {
            if (e.getAsJsonObject().has("favTime")) {
                chosen.add(e);
            }
        }
        JsonObject entity = new JsonObject();
        entity.add("lastStudyCourse", lastStudied(user, chosen));
        return ok(page(p, courseViews(chosen, need(p, "status")), 10, entity, "courseList"), "查询成功");
    }

    /** The courses the token's user's job assigns (assignmentType COMPULSORY or ELECTIVE), with their counts. */
    private JsonObject jobCourses(Map<String, String> p) {
        JsonObject user = user(p);
        String type = p.get("assignmentType");
        if (type != null && !type.matches("COMPULSORY|ELECTIVE")) {
            throw new Refused("assignmentType 有误: " + type);
        }
        JsonArray assigned = new JsonArray();
        JsonArray listed = new JsonArray();
        int[] counts = new int[4]; // compulsory: total, finished; elective: total, finished
        for (JsonElement e : mine("userCourses", user)) {
            String kind = str(e.getAsJsonObject(), "assignmentType");
            if (kind != null) {
                int i = kind.equals("COMPULSORY") ? 0 : 2;
                counts[i]++;
                counts[i + 1] += e.getAsJsonObject().get("progress").getAsInt() == 100 ? 1 : 0;
                assigned.add(e);
                if (type == null || type.equals(kind)) {
                    listed.add(e);
                }
            }
        }
        JsonObject countMap = new JsonObject();
        countMap.addProperty("total", assigned.size());
        countMap.addProperty("comTotalCount", counts[0]);
        countMap.addProperty("comFinishCount", counts[1]);
        countMap.addProperty("eleTotalCount", counts[2]);
        countMap.addProperty("eleFinishCount", counts[3]);
        JsonObject entity = new JsonObject();
        entity.add("courseCountMap", countMap);
        entity.addProperty("jobNames", str(user, "jobsName"));
        entity.add("lastStudyCourse", lastStudied(user, assigned));
        return ok(page(p, courseViews(listed, need(p, "status")), 10, entity, "courseList"), "查询成功");
    }

    /** The token's user's courses of its own company sold as companySellType (INNER, OUTTER), of the state. */
    private JsonObject takenCourses(Map<String, String> p) {
        JsonObject user = user(p);
        if (!need(p, "companyId").equals(user.get("companyId").getAsString())) {
            throw new Refused("无权查看该公司的课程");
        }
        String sellType = need(p, "companySellType");
        JsonArray taken = new JsonArray();
        for (JsonElement e : mine("userCourses", user)) {
            if (sellType.equals(str(e.getAsJsonObject(), "sellType"))) {
                taken.add(e);
            }
        }
        return ok(page(p, courseViews(taken, need(p, "state")), 10, new JsonObject(), "courseList"), "查询成功");
    }

    /** The token's user's favourites (the chosen courses) as rows: courseId, name, logo and addTime. */
    private JsonObject favourites(Map<String, String> p) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : mine("userCourses", user(p))) {
            JsonObject course = e.getAsJsonObject();
            if (course.has("favTime")) {
                JsonObject row = new JsonObject();
                row.add("courseId", course.get("id"));
                row.add("name", course.get("name"));
                row.add("logo", course.get("logo"));
                row.add("addTime", course.get("favTime"));
                rows.add(row);
            }
        }
        return ok(page(p, rows, 10, new JsonObject(), "favouriteCourses"), "查询成功");
    }

    /** Takes courseId out of the token's user's favourites (and so out of the chosen courses). */
    private JsonObject deleteFavourite(Map<String, String> p) {
        String courseId = need(p, "courseId");
        for (JsonElement e : mine("userCourses", user(p))) {
            JsonObject course = e.getAsJsonObject();
            if (course.get("id").getAsString().equals(courseId) && course.remove("favTime") != null) {
                return ok(null, "已取消收藏");
            }
        }
        throw new Refused("该课程不在收藏中");
    }

    /** The token's user's study records, latest first: the course with the lesson studied. */
    private JsonObject studyRecords(Map<String, String> p) {
        JsonObject user = user(p);
        JsonArray courses = courseViews(mine("userCourses", user), "0");
        JsonArray records = new JsonArray();
        for (JsonObject record : studies(user)) {
            records.add(lesson(courses, record));
        }
        return ok(page(p, records, 10, new JsonObject(), "courseList"), "查询成功");
    }

    /** The library's subjects under subjectId (0: the first level), each with its childSubjectList. */
    private JsonObject librarySubjects(Map<String, String> p) {
        user(p);
        JsonArray subjects = subjectsUnder(need(p, "subjectId"));
        for (JsonElement e : subjects) {
            e.getAsJsonObject().add("childSubjectList", subjectsUnder(e.getAsJsonObject().get("subjectId").getAsString()));
        }
        return ok(subjects, "查询成功");
    }

    /** The documents of the token's user's company in subjectId or its children (0: all), by orderNum: 0 as filed, 1 newest, 2 most viewed. */
    private JsonObject library(Map<String, String> p) {
        JsonObject user = user(p);
        String subjectId = need(p, "subjectId");
        String order = need(p, "orderNum");
        if (!order.matches("[012]")) {
            throw new Refused("orderNum 有误: " + order);
        }
        java.util.List<JsonObject> docs = new java.util.ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("library")) {
            JsonObject doc = e.getAsJsonObject().deepCopy();
            JsonObject subject = null;
            for (JsonElement s : data.getAsJsonArray("librarySubjects")) {
                subject = s.getAsJsonObject().get("subjectId").equals(doc.get("subjectId")) ? s.getAsJsonObject() : subject;
            }
            if (doc.get("companyId").equals(user.get("companyId")) && (subjectId.equals("0")
                    || subjectId.equals(str(subject, "subjectId")) || subjectId.equals(str(subject, "parentId")))) {
                doc.add("subjectName", subject.get("subjectName"));
                docs.add(doc);
            }
        }
        if (order.equals("1")) {
            docs.sort((a, b) -> str(b, "addTime").compareTo(str(a, "addTime")));
        } else if (order.equals("2")) {
            docs.sort((a, b) -> b.get("viewCount").getAsInt() - a.get("viewCount").getAsInt());
        }
        JsonArray list = new JsonArray();
        docs.forEach(list::add);
        return ok(page(p, list, 10, new JsonObject(), "libraryList"), "查询成功");
    }

    /** Copies of the user's courses as the lists read them, those of the status only: 0 all, 1 unfinished, 2 finished. */
    private JsonArray courseViews(JsonArray courses, String status) {
        if (!status.matches("[012]")) {
            throw new Refused("状态有误: " + status);
        }
        JsonArray views = new JsonArray();
        for (JsonElement e : courses) {
            JsonObject view = e.getAsJsonObject().deepCopy();
            int progress = view.get("progress").getAsInt();
            if (status.equals("0") || status.equals("1") == (progress < 100)) {
                int learners = 0;
                for (JsonElement other : data.getAsJsonArray("userCourses")) {
                    learners += other.getAsJsonObject().get("id").equals(view.get("id")) ? 1 : 0;
                }
                view.addProperty("learnUserNumber", learners);
                view.addProperty("courseProgress", progress);
                views.add(view);
            }
        }
        return views;
    }

    /** The user's study records, latest first. */
    private java.util.List<JsonObject> studies(JsonObject user) {
        java.util.List<JsonObject> records = new java.util.ArrayList<>();
        for (JsonElement e : mine("studyRecords", user)) {
            records.add(e.getAsJsonObject());
        }
        records.sort((a, b) -> str(b, "studyTime").compareTo(str(a, "studyTime")));
        return records;
    }

    /** The course of the record among courses, with the record's lesson; null when the course is not among them. */
    private static JsonObject lesson(JsonArray courses, JsonObject record) {
        for (JsonElement e : courses) {
            if (e.getAsJsonObject().get("id").equals(record.get("courseId"))) {
                JsonObject lesson = e.getAsJsonObject().deepCopy();
                lesson.add("kpointId", record.get("kpointId"));
                lesson.add("kpointName", record.get("kpointName"));
                return lesson;
            }
        }
        return null;
    }

    /** The last lesson the user studied in one of these courses; {} when none. */
    private JsonObject lastStudied(JsonObject user, JsonArray courses) {
        for (JsonObject record : studies(user)) {
            JsonObject lesson = lesson(courses, record);
            if (lesson != null) {
                return lesson;
            }
        }
        return new JsonObject();
    }

    /** The library subjects whose parentId is this one. */
    private JsonArray subjectsUnder(String parentId) {
        JsonArray under = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("librarySubjects")) {
            if (e.getAsJsonObject().get("parentId").getAsString().equals(parentId)) {
                under.add(e.getAsJsonObject().deepCopy());
            }
        }
        return under;
    }

    // ---- training ----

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
