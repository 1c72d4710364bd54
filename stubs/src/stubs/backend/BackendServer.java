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
        // Port 0 makes the OS pick a free port at each start, and only local clients can connect,
        // so the app must be pointed at address() instead of its usual host.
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
                Response page = mePage(uri, p);
                return page != null ? page : file(uri);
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
            case "user/email/update":
                return updateEmail(p);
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
            case "subject/list":
                return subjects(p);
            case "course/list":
                return courseList(p);
            case "course/info":
                return courseInfo(p);
            case "course/kpoint/list":
                return kpointList(p);
            case "check/kpoint":
                return checkKpoint(p);
            case "course/playtime":
                return playtime(p);
            case "collection/add":
                return collect(p, true);
            case "collection/delete":
                return collect(p, false);
            case "course/assess/list":
                return assessList(p);
            case "course/assess/add":
                return assessAdd(p);
            case "teacher/info":
                return teacherInfo(p);
            case "course/teacher/list":
                return teacherCourses(p);

            // my courses
            case "user/fav/course/list":
                return chosenCourses(p);
            case "user/course/list":
                return jobCourses(p);
            case "course/takeCourse":
                return takenCourses(p);
            case "collection/list":
                return favourites(p);
            case "course/study":
                return studyRecords(p);
            case "library/subjectList":
                return librarySubjects(p);
            case "library/list":
                return library(p);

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
            case "user/exam/list":
                return examList(p);
            case "exam/record/list":
                return examRecordList(p);
            case "exam/info":
                return examInfo(p);
            case "exam/question/record/update":
                return examAnswer(p);
            case "exam/paper/record/submit":
                return examSubmit(p);
            case "exam/report":
                return examReport(p, false);
            case "exam/analysis":
                return examReport(p, true);
            case "testing/list":
                return testingList(p);
            case "testing/todo":
                return testingTodo(p);
            case "testing/question/record/update":
                return testingAnswer(p);
            case "testing/paper/record/update":
                return testingSubmit(p);
            case "testing/paper/record/report":
                return testingReport(p);

            // community
            case "sns/myGroup":
                return ok(page(p, myGroups(user(p)), 10, new JsonObject(), "myList"), "查询成功");
            case "sns/hotGroup":
                return hotGroups(p);
            case "sns/snsInfo":
                return groupInfo(p);
            case "group/getGroupTopic":
            case "topic/getTopicListByGroupId":
                return groupTopics(p);
            case "group/joinGroup":
                return joinGroup(p, true);
            case "group/exitGroup":
                return joinGroup(p, false);
            case "sns/indexTopic":
                return indexTopics(p);
            case "sns/selectTopicAndGroup":
                return searchCommunity(p);
            case "topic/topicInfo":
                return topicInfo(p);
            case "topic/insertTopicLike":
                return likeTopic(p);
            case "topic/addTopic":
                return addTopic(p);
            case "comment/topicCommentList":
                return topicComments(p);
            case "comment/createComment":
                return addTopicComment(p);
            case "question/list":
                return questions(p);
            case "question/info":
                return questionInfo(p);
            case "question/add":
                return addQuestion(p);
            case "question/reply/add":
            case "question/secondReply/second/add":
                return replyQuestion(p);
            case "question/praise":
                return praiseQuestion(p);
            case "article/subject":
                return ok(articleSubjects(user(p)), "查询成功");
            case "article/list":
                return articles(p);
            case "article/info":
                return article(p);

            // me
            case "addFreeBack":
                return feedback(p);
            case "user/letter":
                return letters(p);
            case "user/credit":
                return credits(p);
            case "intrecord":
                return ok(page(p, newestFirst(mine("integralRecords", user(p))), 10, new JsonObject(), "userIntegralRecordList"), "查询成功");
            case "ajax/getUserIntegralOrderList":
                return ok(ranked(user(p), "integralRecords", "totalScore"), "查询成功");
            case "mygift":
                return ok(page(p, newestFirst(mine("giftExchanges", user(p))), 10, new JsonObject(), "userIntegralGiftList"), "查询成功");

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
        // The code goes to standard output instead of to the phone; a tester reads it there or
        // through smsCode.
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

    /** Binds the e-mail address (an account too) to the token's user; the app sends it under "mobile". */
    private JsonObject updateEmail(Map<String, String> p) {
        JsonObject user = user(p);
        String email = need(p, "mobile");
        JsonObject owner = userBy("email", email);
        if (owner != null && owner != user) {
            throw new Refused("该邮箱已被其他账号绑定");
        }
        user.addProperty("email", email);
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

    /** The subjects under parentId (0: the top ones, each with its childSubjectList), as the entity list. */
    private JsonObject subjects(Map<String, String> p) {
        user(p);
        String parent = need(p, "parentId");
        for (JsonElement e : data.getAsJsonArray("subjects")) {
            if (parent.equals(str(e.getAsJsonObject(), "subjectId"))) {
                return ok(e.getAsJsonObject().get("childSubjectList"), "查询成功");
            }
        }
        if (!parent.equals("0")) {
            throw new Refused("科目不存在");
        }
        return ok(data.getAsJsonArray("subjects"), "查询成功");
    }

    /** The company's courses in subjectId (0: all; a top subject takes in its children), having a lesson of
     *  playType, named like queryCourse.name, in order (1: most learners, 2: newest, else as listed), 6 a page. */
    private JsonObject courseList(Map<String, String> p) {
        JsonObject user = user(p);
        int subject = Integer.parseInt(need(p, "subjectId"));
        String type = p.get("playType");
        String name = p.get("queryCourse.name");
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("courses")) {
            JsonObject course = e.getAsJsonObject();
            if (course.get("companyId").equals(user.get("companyId")) && inSubject(course, subject)
                    && (type == null || type.isEmpty() || hasLesson(course, type))
                    && (name == null || course.get("name").getAsString().contains(name.trim()))) {
                found.add(course);
            }
        }
        String order = need(p, "order");
        if (order.equals("1")) {
            found.sort((a, b) -> b.get("learnUserNumber").getAsInt() - a.get("learnUserNumber").getAsInt());
        } else if (order.equals("2")) {
            found.sort((a, b) -> b.get("addTime").getAsString().compareTo(a.get("addTime").getAsString()));
        }
        return ok(page(p, courseViews(found), 6, new JsonObject(), "courseList"), "查询成功");
    }

    /** A course with its teachers, its lessons as the token's user has them, the last one played, joined (fav) and played. */
    private JsonObject courseInfo(Map<String, String> p) {
        JsonObject user = user(p);
        JsonObject course = course(user, need(p, "courseId"));
        JsonObject view = course.deepCopy();
        view.remove("courseKpoints");
        JsonArray teachers = new JsonArray();
        for (JsonElement id : course.getAsJsonArray("teacherIds")) {
            teachers.add(byId("teachers", id.getAsString()));
        }
        view.add("teacherList", teachers);
        JsonObject entity = new JsonObject();
        entity.add("course", view);
        JsonArray kpoints = kpoints(user, course);
        entity.add("courseKpoints", kpoints);
        JsonObject last = null;
        for (JsonObject lesson : lessons(kpoints)) {
            JsonObject record = playRecord(user, lesson.get("id").getAsInt());
            last = last == null || record != null && record.get("seq").getAsLong() > lastSeq(user, last) ? lesson : last;
        }
        entity.add("lastKpoint", last);
        entity.addProperty("fav", joined(user, course));
        entity.addProperty("play", played(user, course));
        return ok(entity, "查询成功");
    }

    /** The course's lessons with the token's user's playProgress (a chapter: its lessons' mean), as entity.kpointList. */
    private JsonObject kpointList(Map<String, String> p) {
        JsonObject user = user(p);
        JsonObject entity = new JsonObject();
        entity.add("kpointList", kpoints(user, course(user, need(p, "courseId"))));
        return ok(entity, "查询成功");
    }

    /** What plays a lesson (fileType, videoType, videoUrl, the user's breakpoint): only for a joined or played course. */
    private JsonObject checkKpoint(Map<String, String> p) {
        JsonObject user = user(p);
        String id = need(p, "kpointId");
        for (JsonElement e : data.getAsJsonArray("courses")) {
            JsonObject course = e.getAsJsonObject();
            for (JsonObject lesson : lessons(course.getAsJsonArray("courseKpoints"))) {
                if (id.equals(str(lesson, "id")) && course.get("companyId").equals(user.get("companyId"))) {
                    if (!joined(user, course) && !played(user, course)) {
                        throw new Refused("请先加入学习");
                    }
                    JsonObject record = playRecord(user, lesson.get("id").getAsInt());
                    JsonObject entity = new JsonObject();
                    entity.add("kpointId", lesson.get("id"));
                    entity.add("fileType", lesson.get("courseType"));
                    entity.add("videoType", lesson.get("videoType"));
                    entity.add("videoUrl", lesson.get("videoUrl"));
                    entity.addProperty("breakpoint", record == null ? 0 : record.get("breakpoint").getAsInt());
                    return ok(entity, "查询成功");
                }
            }
        }
        throw new Refused("课时不存在");
    }

    /** Adds time seconds watched of a lesson of the course to the token's user's record, with the breakpoint reached;
     *  the user's study of it shows in their study records and courses. */
    private JsonObject playtime(Map<String, String> p) {
        JsonObject user = user(p);
        JsonObject course = course(user, need(p, "courseId"));
        int id = Integer.parseInt(need(p, "kpointId"));
        int time = Integer.parseInt(need(p, "time"));
        boolean inCourse = false;
        for (JsonObject lesson : lessons(course.getAsJsonArray("courseKpoints"))) {
            inCourse |= lesson.get("id").getAsInt() == id;
        }
        if (!inCourse || time < 0) {
            throw new Refused(inCourse ? "时长有误" : "课时不属于该课程");
        }
        JsonObject record = playRecord(user, id);
        if (record == null) {
            record = new JsonObject();
            record.add("userId", user.get("id"));
            record.add("courseId", course.get("id"));
            record.addProperty("kpointId", id);
            record.addProperty("time", 0);
            data.getAsJsonArray("playRecords").add(record);
        }
        record.addProperty("time", record.get("time").getAsInt() + time);
        record.addProperty("breakpoint", p.containsKey("breakpoint") ? Integer.parseInt(need(p, "breakpoint")) : 0);
        record.addProperty("seq", System.nanoTime());
        studied(user, course, id);
        return ok(null, "记录成功");
    }

    /** Joins (collects) or leaves a course of the token's user's company; a joined course is among the user's chosen
     *  courses (userCourses with a favTime), which is also the favourites list; a new one comes with its sell type. */
    private JsonObject collect(Map<String, String> p, boolean add) {
        JsonObject user = user(p);
        JsonObject course = course(user, need(p, "courseId"));
        if (add == joined(user, course)) {
            throw new Refused(add ? "已加入该课程" : "该课程不在收藏中");
        }
        JsonObject chosen = userCourse(user, course);
        if (add) {
            if (chosen == null) {
                chosen = new JsonObject();
                chosen.add("userId", user.get("id"));
                chosen.add("id", course.get("id"));
                chosen.add("sellType", course.get("sellType"));
                chosen.addProperty("progress", 0);
                data.getAsJsonArray("userCourses").add(chosen);
            }
            chosen.addProperty("favTime", now());
        } else {
            chosen.remove("favTime");
        }
        return ok(null, add ? "添加成功" : "已取消收藏");
    }

    /** The course's reviews, newest first, each with its author's nickname and avatar, 10 a page, as entity.assessList. */
    private JsonObject assessList(Map<String, String> p) {
        JsonObject user = user(p);
        signed(p);
        JsonObject course = course(user, need(p, "courseId"));
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("courseComments")) {
            if (e.getAsJsonObject().get("courseId").equals(course.get("id"))) {
                JsonObject view = e.getAsJsonObject().deepCopy();
                JsonObject author = byId("users", str(view, "userId"));
                view.add("nickname", author.get("nickname"));
                view.add("avatar", author.get("avatar"));
                list.add(view);
            }
        }
        JsonArray newest = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            newest.add(list.get(i));
        }
        return ok(page(p, newest, 10, new JsonObject(), "assessList"), "查询成功");
    }

    /** The token's user reviews a course they joined or played. */
    private JsonObject assessAdd(Map<String, String> p) {
        JsonObject user = user(p);
        signed(p);
        JsonObject course = course(user, need(p, "courseAssess.courseId"));
        String content = need(p, "courseAssess.content");
        if (!joined(user, course) && !played(user, course)) {
            throw new Refused("请先加入学习");
        }
        JsonArray comments = data.getAsJsonArray("courseComments");
        JsonObject comment = new JsonObject();
        comment.addProperty("id", comments.size() + 1);
        comment.add("courseId", course.get("id"));
        comment.add("userId", user.get("id"));
        comment.addProperty("content", content.trim());
        comment.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        comments.add(comment);
        return ok(null, "评论成功");
    }

    private JsonObject teacherInfo(Map<String, String> p) {
        user(p);
        JsonObject entity = new JsonObject();
        entity.add("teacher", byId("teachers", need(p, "teacherId")));
        return ok(entity, "查询成功");
    }

    /** The company's courses the teacher gives, 6 a page, as entity.courseList. */
    private JsonObject teacherCourses(Map<String, String> p) {
        JsonObject user = user(p);
        JsonElement teacher = byId("teachers", need(p, "teacherId")).get("id");
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("courses")) {
            JsonObject course = e.getAsJsonObject();
            if (course.get("companyId").equals(user.get("companyId")) && course.getAsJsonArray("teacherIds").contains(teacher)) {
                found.add(course);
            }
        }
        return ok(page(p, courseViews(found), 6, new JsonObject(), "courseList"), "查询成功");
    }

    /** The sign the review calls carry: MD5 of their timestamp and the shared secret. */
    private static void signed(Map<String, String> p) {
        if (!md5(need(p, "timestamp") + "YOUR_SIGN_SECRET").equalsIgnoreCase(need(p, "sign"))) {
            throw new Refused("签名错误");
        }
    }

    private JsonObject byId(String key, String id) {
        for (JsonElement e : data.getAsJsonArray(key)) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        throw new Refused("不存在: " + key + " " + id);
    }

    private JsonObject course(JsonObject user, String id) {
        JsonObject course = byId("courses", id);
        if (!course.get("companyId").equals(user.get("companyId"))) {
            throw new Refused("不存在: courses " + id);
        }
        return course;
    }

    private JsonArray courseViews(java.util.List<JsonObject> courses) {
        JsonArray views = new JsonArray();
        for (JsonObject course : courses) {
            JsonObject view = course.deepCopy();
            view.remove("courseKpoints");
            view.remove("context");
            views.add(view);
        }
        return views;
    }

    private boolean inSubject(JsonObject course, int subject) {
        int id = course.get("subjectId").getAsInt();
        if (subject == 0 || subject == id) {
            return true;
        }
        for (JsonElement e : data.getAsJsonArray("subjects")) {
            JsonObject top = e.getAsJsonObject();
            if (top.get("subjectId").getAsInt() == subject) {
                for (JsonElement child : top.getAsJsonArray("childSubjectList")) {
                    if (child.getAsJsonObject().get("subjectId").getAsInt() == id) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static boolean hasLesson(JsonObject course, String type) {
        for (JsonObject lesson : lessons(course.getAsJsonArray("courseKpoints"))) {
            if (type.equals(str(lesson, "courseType"))) {
                return true;
            }
        }
        return false;
    }

    /** The lessons of a chapter tree: chapters (type 1) give their childKpoints. */
    private static java.util.List<JsonObject> lessons(JsonArray kpoints) {
        java.util.List<JsonObject> lessons = new java.util.ArrayList<>();
        for (JsonElement e : kpoints) {
            JsonObject k = e.getAsJsonObject();
            if (k.get("type").getAsInt() == 1) {
                lessons.addAll(lessons(k.getAsJsonArray("childKpoints")));
            } else {
                lessons.add(k);
            }
        }
        return lessons;
    }

    /** The course's chapter tree as the user sees it: no play urls; their breakpoint, userPlayTime and playProgress. */
    private JsonArray kpoints(JsonObject user, JsonObject course) {
        JsonArray kpoints = course.getAsJsonArray("courseKpoints").deepCopy();
        for (JsonElement e : kpoints) {
            JsonObject k = e.getAsJsonObject();
            if (k.get("type").getAsInt() == 1) {
                int sum = 0;
                for (JsonObject lesson : lessons(k.getAsJsonArray("childKpoints"))) {
                    sum += progress(user, lesson);
                }
                k.addProperty("playProgress", sum / Math.max(1, k.getAsJsonArray("childKpoints").size()));
            } else {
                progress(user, k);
                k.add("childKpoints", new JsonArray());
            }
        }
        return kpoints;
    }

    /** Sets the lesson's per-user fields and drops its play url; answers its playProgress (0-100). */
    private int progress(JsonObject user, JsonObject lesson) {
        JsonObject record = playRecord(user, lesson.get("id").getAsInt());
        int length = lesson.get("courseMinutes").getAsInt() * 60 + lesson.get("courseSeconds").getAsInt();
        int progress = record == null ? 0 : length == 0 ? 100 : Math.min(100, record.get("time").getAsInt() * 100 / length);
        lesson.remove("videoUrl");
        lesson.remove("videoType");
        lesson.addProperty("breakpoint", record == null ? 0 : record.get("breakpoint").getAsInt());
        lesson.addProperty("userPlayTime", record == null ? 0 : record.get("time").getAsInt());
        lesson.addProperty("playProgress", progress);
        return progress;
    }

    private JsonObject playRecord(JsonObject user, int kpointId) {
        for (JsonElement e : data.getAsJsonArray("playRecords")) {
            JsonObject record = e.getAsJsonObject();
            if (record.get("userId").equals(user.get("id")) && record.get("kpointId").getAsInt() == kpointId) {
                return record;
            }
        }
        return null;
    }

    private long lastSeq(JsonObject user, JsonObject lesson) {
        JsonObject record = playRecord(user, lesson.get("id").getAsInt());
        return record == null ? -1 : record.get("seq").getAsLong();
    }

    private boolean played(JsonObject user, JsonObject course) {
        for (JsonElement e : data.getAsJsonArray("playRecords")) {
            if (e.getAsJsonObject().get("userId").equals(user.get("id")) && e.getAsJsonObject().get("courseId").equals(course.get("id"))) {
                return true;
            }
        }
        return false;
    }

    /** Whether the user has joined the course: it is among their chosen courses (userCourses with a favTime). */
    private boolean joined(JsonObject user, JsonObject course) {
        JsonObject chosen = userCourse(user, course);
        return chosen != null && chosen.has("favTime");
    }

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
            JsonObject chosen = e.getAsJsonObject();
            if (chosen.has("favTime")) {
                JsonObject course = byId("courses", str(chosen, "id"));
                JsonObject row = new JsonObject();
                row.add("courseId", course.get("id"));
                row.add("name", course.get("name"));
                row.add("logo", course.get("logo"));
                row.add("addTime", chosen.get("favTime"));
                rows.add(row);
            }
        }
        return ok(page(p, rows, 10, new JsonObject(), "favouriteCourses"), "查询成功");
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

    /** The user's courses as the lists read them (the course as the catalogue has it, with the user's own fields),
     *  those of the status only: 0 all, 1 unfinished, 2 finished. */
    private JsonArray courseViews(JsonArray courses, String status) {
        if (!status.matches("[012]")) {
            throw new Refused("状态有误: " + status);
        }
        JsonArray views = new JsonArray();
        for (JsonElement e : courses) {
            JsonObject mine = e.getAsJsonObject();
            int progress = mine.get("progress").getAsInt();
            if (status.equals("0") || status.equals("1") == (progress < 100)) {
                JsonObject course = byId("courses", str(mine, "id"));
                JsonObject view = courseViews(java.util.Collections.singletonList(course)).get(0).getAsJsonObject();
                java.util.List<JsonObject> lessons = lessons(course.getAsJsonArray("courseKpoints"));
                for (JsonElement s : data.getAsJsonArray("subjects")) {
                    JsonArray subjects = s.getAsJsonObject().getAsJsonArray("childSubjectList").deepCopy();
                    subjects.add(s);
                    for (JsonElement subject : subjects) {
                        if (subject.getAsJsonObject().get("subjectId").equals(course.get("subjectId"))) {
                            view.add("subjectName", subject.getAsJsonObject().get("subjectName"));
                        }
                    }
                }
                view.add("playType", lessons.get(0).get("courseType"));
                view.addProperty("lessionnum", lessons.size());
                view.add("viewcount", course.get("learnUserNumber"));
                for (Map.Entry<String, JsonElement> field : mine.entrySet()) {
                    view.add(field.getKey(), field.getValue());
                }
                view.addProperty("courseProgress", progress);
                views.add(view);
            }
        }
        return views;
    }

    /** The user's study records, latest first (of the same time, the later added). */
    private java.util.List<JsonObject> studies(JsonObject user) {
        java.util.List<JsonObject> records = new java.util.ArrayList<>();
        for (JsonElement e : mine("studyRecords", user)) {
            records.add(0, e.getAsJsonObject());
        }
        records.sort((a, b) -> str(b, "studyTime").compareTo(str(a, "studyTime")));
        return records;
    }

    /** The course of the record among courses, with the record's lesson; null when the course is not among them. */
    private JsonObject lesson(JsonArray courses, JsonObject record) {
        for (JsonElement e : courses) {
            if (e.getAsJsonObject().get("id").equals(record.get("courseId"))) {
                JsonObject lesson = e.getAsJsonObject().deepCopy();
                lesson.add("kpointId", record.get("kpointId"));
                for (JsonObject k : lessons(byId("courses", str(record, "courseId")).getAsJsonArray("courseKpoints"))) {
                    if (k.get("id").equals(record.get("kpointId"))) {
                        lesson.add("kpointName", k.get("name"));
                    }
                }
                return lesson;
            }
        }
        return null;
    }

    /** The last lesson the user studied in one of these courses; {} when none. */
    private JsonObject lastStudied(JsonObject user, JsonArray courses) {
        for (JsonObject record : studies(user)) {
            JsonObject lesson = lesson(courseViews(courses, "0"), record);
            if (lesson != null) {
                return lesson;
            }
        }
        return new JsonObject();
    }

    /** The user studied a lesson of the course (course/playtime): their latest study record is of it, now; the course
     *  among their courses has its lessons' mean playProgress (not below the progress it had). */
    private void studied(JsonObject user, JsonObject course, int kpointId) {
        java.util.List<JsonObject> studies = studies(user);
        JsonObject record = studies.isEmpty() || studies.get(0).get("kpointId").getAsInt() != kpointId ? null : studies.get(0);
        if (record == null) {
            record = new JsonObject();
            record.add("userId", user.get("id"));
            record.add("courseId", course.get("id"));
            record.addProperty("kpointId", kpointId);
            data.getAsJsonArray("studyRecords").add(record);
        }
        record.addProperty("studyTime", now());
        JsonObject mine = userCourse(user, course);
        if (mine != null) {
            mine.addProperty("progress", Math.max(mine.get("progress").getAsInt(), lessonsProgress(user, course)));
        }
    }

    /** The mean playProgress of the course's lessons for the user. */
    private int lessonsProgress(JsonObject user, JsonObject course) {
        java.util.List<JsonObject> lessons = lessons(kpoints(user, course));
        int sum = 0;
        for (JsonObject lesson : lessons) {
            sum += lesson.get("playProgress").getAsInt();
        }
        return sum / lessons.size();
    }

    /** The user's entry for the course among their courses (userCourses); null when none. */
    private JsonObject userCourse(JsonObject user, JsonObject course) {
        for (JsonElement e : mine("userCourses", user)) {
            if (e.getAsJsonObject().get("id").equals(course.get("id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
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

    /** The plan's items in order with the user's progress (homework: handed in, marked; course: as in the course), record and retakes left. */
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
            } else if (str(result, "type").equals("COURSE")) {
                result.addProperty("progress", courseProgress(user, result.get("id").getAsInt()));
                result.add("recordId", null);
                result.addProperty("examCount", 0);
            } else {
                record = planRecord(user, plan, str(result, "type"), result.get("id"));
                result.addProperty("progress", record == null ? 0 : record.get("progress").getAsInt());
                result.add("recordId", record == null ? null : record.get("recordId"));
                result.addProperty("examCount", examCount(result, record));
            }
            results.add(result);
        }
        return results;
    }

    /** The user's record of a plan's item (its progress, recordId, retakes), or null. */
    private JsonObject planRecord(JsonObject user, JsonObject plan, String type, JsonElement id) {
        JsonObject record = null;
        for (JsonElement r : mine("planProgress", user)) {
            JsonObject o = r.getAsJsonObject();
            if (o.get("planId").equals(plan.get("id")) && str(o, "type").equals(type) && o.get("id").equals(id)) {
                record = o;
            }
        }
        return record;
    }

    /** The user's progress in a course (0-100): as their userCourses entry keeps it, else their lessons' mean played. */
    private int courseProgress(JsonObject user, int courseId) {
        JsonObject course = byId("courses", String.valueOf(courseId));
        JsonObject mine = userCourse(user, course);
        return mine != null ? mine.get("progress").getAsInt() : lessonsProgress(user, course);
    }

    /** A handed-in exam record naming a plan of the user that has the paper as an item: that item is done with the record. */
    private void planExamDone(JsonObject user, JsonObject exam) {
        for (JsonElement e : data.getAsJsonArray("plans")) {
            JsonObject plan = e.getAsJsonObject();
            if (plan.get("id").equals(exam.get("planId")) && inPlan(user, plan)
                    && planItem(plan, "EXAM", exam.get("paperId").getAsInt()) != null) {
                JsonObject record = planRecord(user, plan, "EXAM", exam.get("paperId"));
                if (record == null) {
                    record = new JsonObject();
                    record.add("userId", user.get("id"));
                    record.add("planId", plan.get("id"));
                    record.addProperty("type", "EXAM");
                    record.add("id", exam.get("paperId"));
                    data.getAsJsonArray("planProgress").add(record);
                }
                record.addProperty("progress", 100);
                record.add("recordId", exam.get("id"));
            }
        }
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

    /** Ongoing exams: the papers of the user's company not yet past their end and not yet handed in by the user. */
    private JsonObject examList(Map<String, String> p) {
        JsonObject user = user(p);
        JsonArray papers = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("papers")) {
            JsonObject paper = e.getAsJsonObject();
            if (paper.get("companyId").equals(user.get("companyId")) && str(paper, "endTime").compareTo(now()) > 0
                    && record("examRecords", user, "paperId", paper.get("id").getAsInt(), 2) == null) {
                papers.add(summary(paper));
            }
        }
        return ok(page(p, papers, 10, new JsonObject(), "paperList"), "查询成功");
    }

    /** Finished exams: the user's handed-in records, newest first, with the score graded from their answers. */
    private JsonObject examRecordList(Map<String, String> p) {
        JsonArray records = new JsonArray();
        for (JsonElement e : mine("examRecords", user(p))) {
            JsonObject record = e.getAsJsonObject();
            if (record.get("status").getAsInt() == 2) {
                records.add(graded(record, new JsonArray()));
            }
        }
        JsonArray newest = new JsonArray();
        for (int i = records.size() - 1; i >= 0; i--) {
            newest.add(records.get(i));
        }
        return ok(page(p, newest, 10, new JsonObject(), "recordList"), "查询成功");
    }

    /** The paper's questions without their answers, and the user's open record for it (made on first opening), for the plan it is opened from. */
    private JsonObject examInfo(Map<String, String> p) {
        JsonObject user = user(p);
        JsonObject paper = paper(need(p, "paperId"), user);
        if (str(paper, "endTime").compareTo(now()) < 0) {
            throw new Refused("考试已结束");
        }
        JsonObject record = record("examRecords", user, "paperId", paper.get("id").getAsInt(), 1);
        if (record == null) {
            record = new JsonObject();
            record.addProperty("id", nextId("examRecords"));
            record.addProperty("userId", user.get("id").getAsInt());
            record.add("paperId", paper.get("id"));
            record.addProperty("status", 1);
            record.add("answers", new JsonObject());
            data.getAsJsonArray("examRecords").add(record);
        }
        record.addProperty("planId", Integer.parseInt(p.containsKey("oId") ? need(p, "oId") : "0"));
        JsonArray middles = new JsonArray();
        for (JsonElement m : paper.getAsJsonArray("paperMiddleList")) {
            JsonObject middle = m.getAsJsonObject().deepCopy();
            for (JsonElement q : middle.getAsJsonArray("qstMiddleList")) {
                q.getAsJsonObject().remove("isAsr");
                q.getAsJsonObject().remove("qstAnalyze");
                q.getAsJsonObject().add("paperMiddleId", middle.get("id"));
            }
            middles.add(middle);
        }
        JsonObject entity = new JsonObject();
        entity.add("recordId", record.get("id"));
        entity.add("paper", summary(paper));
        entity.add("paperMiddleList", middles);
        return ok(entity, "查询成功");
    }

    /** Keeps the user's answer to one question of the paper in the open record. */
    private JsonObject examAnswer(Map<String, String> p) {
        JsonObject record = openRecord("examRecords", p, "paperRecordId");
        String qstId = need(p, "qstId");
        if (question(paper(record.get("paperId").getAsString(), user(p)), qstId) == null) {
            throw new Refused("试卷中没有该题");
        }
        record.getAsJsonObject("answers").addProperty(qstId, need(p, "userAnswer"));
        return ok(null, "保存成功");
    }

    /** Hands in the open record: it is closed with its time and is graded from then on; a plan's exam item is done with it. */
    private JsonObject examSubmit(Map<String, String> p) {
        JsonObject record = openRecord("examRecords", p, "recordId");
        record.addProperty("testTime", Integer.parseInt(need(p, "testTime")));
        record.addProperty("addTime", now());
        record.addProperty("status", 2);
        planExamDone(user(p), record);
        return ok(null, "交卷成功");
    }

    /** A handed-in record's report (entity.paper summary, questionList with questionStatus) or its full analysis. */
    private JsonObject examReport(Map<String, String> p, boolean analysis) {
        JsonObject user = user(p);
        String id = need(p, "recordId");
        for (JsonElement e : mine("examRecords", user)) {
            JsonObject record = e.getAsJsonObject();
            if (record.get("id").getAsString().equals(id) && record.get("status").getAsInt() == 2) {
                String publish = str(paper(record.get("paperId").getAsString(), user), "publishTime");
                if (publish != null && publish.compareTo(now()) > 0) {
                    throw new Refused("该报告未到查看日期，请等待通知");
                }
                JsonArray questions = new JsonArray();
                JsonObject entity = new JsonObject();
                entity.add("paper", graded(record, questions));
                entity.add("questionList", questions);
                if (!analysis) {
                    for (JsonElement q : questions) {
                        q.getAsJsonObject().remove("isAsr");
                        q.getAsJsonObject().remove("qstAnalyze");
                    }
                }
                return ok(entity, "查询成功");
            }
        }
        throw new Refused("没有该考试记录");
    }

    /** The record's summary graded against the paper's answers; its questions, in paper order, go into questions. */
    private JsonObject graded(JsonObject record, JsonArray questions) {
        JsonObject paper = null;
        for (JsonElement e : data.getAsJsonArray("papers")) {
            if (e.getAsJsonObject().get("id").equals(record.get("paperId"))) {
                paper = e.getAsJsonObject();
            }
        }
        int score = 0;
        int userScore = 0;
        int correct = 0;
        for (JsonElement m : paper.getAsJsonArray("paperMiddleList")) {
            for (JsonElement q : m.getAsJsonObject().getAsJsonArray("qstMiddleList")) {
                JsonObject question = q.getAsJsonObject().deepCopy();
                String answer = str(record.getAsJsonObject("answers"), question.get("qstId").getAsString());
                boolean right = answer != null && correct(question.get("qstType").getAsInt(), str(question, "isAsr"), answer);
                score += question.get("score").getAsInt();
                userScore += right ? question.get("score").getAsInt() : 0;
                correct += right ? 1 : 0;
                question.addProperty("userAnswer", answer);
                question.addProperty("status", right ? 0 : 1);
                question.addProperty("questionStatus", right ? 0 : 1);
                questions.add(question);
            }
        }
        JsonObject summary = new JsonObject();
        summary.add("id", record.get("id"));
        summary.add("paperName", paper.get("name"));
        summary.add("publishTime", paper.get("publishTime"));
        summary.add("testTime", record.get("testTime"));
        summary.add("addTime", record.get("addTime"));
        summary.addProperty("score", score);
        summary.addProperty("userScore", userScore);
        summary.addProperty("qstCount", questions.size());
        summary.addProperty("correctNum", correct);
        return summary;
    }

    /** Single/judge: the same option; multiple: the same set; fill-in: each blank; short answer: every key word. */
    private static boolean correct(int type, String key, String answer) {
        if (type == 2 || type == 5) {
            char[] mine = answer.replace(",", "").toCharArray();
            char[] right = key.replace(",", "").toCharArray();
            java.util.Arrays.sort(mine);
            java.util.Arrays.sort(right);
            return java.util.Arrays.equals(mine, right);
        } else if (type == 7) {
            String[] mine = answer.split("&", -1);
            String[] right = key.split("&", -1);
            for (int i = 0; i < right.length; i++) {
                if (i >= mine.length || !mine[i].trim().equalsIgnoreCase(right[i])) {
                    return false;
                }
            }
            return true;
        } else if (type == 6) {
            for (String word : key.split("&")) {
                if (!answer.contains(word)) {
                    return false;
                }
            }
            return true;
        }
        return answer.equals(key);
    }

    /** The paper's summary as the lists and the start screen read it. */
    private static JsonObject summary(JsonObject paper) {
        JsonObject summary = new JsonObject();
        int count = 0;
        for (JsonElement m : paper.getAsJsonArray("paperMiddleList")) {
            count += m.getAsJsonObject().getAsJsonArray("qstMiddleList").size();
        }
        for (String key : new String[]{"id", "name", "replyTime", "endTime"}) {
            summary.add(key, paper.get(key));
        }
        summary.addProperty("qstCount", count);
        return summary;
    }

    /** A paper of the user's company by id. */
    private JsonObject paper(String id, JsonObject user) {
        for (JsonElement e : data.getAsJsonArray("papers")) {
            JsonObject paper = e.getAsJsonObject();
            if (paper.get("id").getAsString().equals(id) && paper.get("companyId").equals(user.get("companyId"))) {
                return paper;
            }
        }
        throw new Refused("试卷不存在");
    }

    private static JsonObject question(JsonObject paper, String qstId) {
        for (JsonElement m : paper.getAsJsonArray("paperMiddleList")) {
            for (JsonElement q : m.getAsJsonObject().getAsJsonArray("qstMiddleList")) {
                if (q.getAsJsonObject().get("qstId").getAsString().equals(qstId)) {
                    return q.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The user's record in data[key] for the paper with the given status, or null. */
    private JsonObject record(String key, JsonObject user, String paperKey, int paperId, int status) {
        for (JsonElement e : mine(key, user)) {
            JsonObject record = e.getAsJsonObject();
            if (record.get(paperKey).getAsInt() == paperId && record.get("status").getAsInt() == status) {
                return record;
            }
        }
        return null;
    }

    /** The token user's record named by the param, refused once handed in. */
    private JsonObject openRecord(String key, Map<String, String> p, String param) {
        String id = need(p, param);
        for (JsonElement e : mine(key, user(p))) {
            JsonObject record = e.getAsJsonObject();
            if (record.get("id").getAsString().equals(id)) {
                if (record.get("status").getAsInt() != 1) {
                    throw new Refused("已交卷，不能再作答");
                }
                return record;
            }
        }
        throw new Refused("没有该答题记录");
    }

    private int nextId(String key) {
        int id = 0;
        for (JsonElement e : data.getAsJsonArray(key)) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        }
        return id + 1;
    }

    /** The company's questionnaires the user has not handed in, and the user's handed-in ones, paged alike. */
    private JsonObject testingList(Map<String, String> p) {
        JsonObject user = user(p);
        JsonArray open = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("questionnaires")) {
            JsonObject paper = e.getAsJsonObject();
            if (paper.get("companyId").equals(user.get("companyId")) && str(paper, "endTime").compareTo(now()) > 0
                    && record("questionnaireRecords", user, "paperId", paper.get("id").getAsInt(), 2) == null) {
                JsonObject item = new JsonObject();
                for (String key : new String[]{"id", "name", "endTime"}) {
                    item.add(key, paper.get(key));
                }
                open.add(item);
            }
        }
        JsonArray done = new JsonArray();
        for (JsonElement e : mine("questionnaireRecords", user)) {
            if (e.getAsJsonObject().get("status").getAsInt() == 2) {
                done.add(e);
            }
        }
        JsonObject entity = page(p, done, 10, new JsonObject(), "testingFinishList");
        int pages = entity.getAsJsonObject("page").get("totalPageSize").getAsInt();
        page(p, open, 10, entity, "testingNotFinishList");
        if (pages > entity.getAsJsonObject("page").get("totalPageSize").getAsInt()) {
            entity.getAsJsonObject("page").addProperty("totalPageSize", pages);
        }
        return ok(entity, "查询成功");
    }

    /** A questionnaire's questions (without option scores) and the user's open record for it. */
    private JsonObject testingTodo(Map<String, String> p) {
        JsonObject user = user(p);
        JsonObject paper = questionnaire(need(p, "paperId"), user);
        JsonObject record = record("questionnaireRecords", user, "paperId", paper.get("id").getAsInt(), 1);
        if (record == null) {
            record = new JsonObject();
            record.addProperty("id", nextId("questionnaireRecords"));
            record.addProperty("userId", user.get("id").getAsInt());
            record.add("paperId", paper.get("id"));
            record.add("paperName", paper.get("name"));
            record.addProperty("status", 1);
            record.add("answers", new JsonObject());
            data.getAsJsonArray("questionnaireRecords").add(record);
        }
        JsonArray questions = paper.getAsJsonArray("questionList").deepCopy();
        for (JsonElement q : questions) {
            for (JsonElement o : q.getAsJsonObject().getAsJsonArray("options")) {
                o.getAsJsonObject().remove("score");
            }
        }
        JsonObject summary = new JsonObject();
        summary.add("id", paper.get("id"));
        summary.add("name", paper.get("name"));
        JsonObject entity = new JsonObject();
        entity.add("recordId", record.get("id"));
        entity.add("paper", summary);
        entity.add("questionList", questions);
        return ok(entity, "查询成功");
    }

    private JsonObject testingAnswer(Map<String, String> p) {
        JsonObject record = openRecord("questionnaireRecords", p, "paperRecordId");
        String qstId = need(p, "qstId");
        boolean found = false;
        for (JsonElement q : questionnaire(record.get("paperId").getAsString(), user(p)).getAsJsonArray("questionList")) {
            found |= q.getAsJsonObject().get("id").getAsString().equals(qstId);
        }
        if (!found) {
            throw new Refused("问卷中没有该题");
        }
        record.getAsJsonObject("answers").addProperty(qstId, need(p, "userAnswer"));
        return ok(null, "保存成功");
    }

    /** Hands in a questionnaire once every question is answered; its score is the sum of the chosen options' scores. */
    private JsonObject testingSubmit(Map<String, String> p) {
        JsonObject record = openRecord("questionnaireRecords", p, "paperRecordId");
        int score = 0;
        for (JsonElement q : questionnaire(record.get("paperId").getAsString(), user(p)).getAsJsonArray("questionList")) {
            String answer = str(record.getAsJsonObject("answers"), q.getAsJsonObject().get("id").getAsString());
            if (answer == null) {
                throw new Refused("请完成全部题目再提交");
            }
            for (JsonElement o : q.getAsJsonObject().getAsJsonArray("options")) {
                score += answer.contains(str(o.getAsJsonObject(), "optName")) ? o.getAsJsonObject().get("score").getAsInt() : 0;
            }
        }
        record.addProperty("score", score);
        record.addProperty("answerTime", Integer.parseInt(need(p, "answerTime")));
        record.addProperty("addTime", now());
        record.addProperty("status", 2);
        return ok(null, "提交成功");
    }

    private JsonObject testingReport(Map<String, String> p) {
        String id = need(p, "recordId");
        for (JsonElement e : mine("questionnaireRecords", user(p))) {
            JsonObject record = e.getAsJsonObject();
            if (record.get("id").getAsString().equals(id) && record.get("status").getAsInt() == 2) {
                JsonObject entity = new JsonObject();
                entity.add("score", record.get("score"));
                return ok(entity, "查询成功");
            }
        }
        throw new Refused("没有该问卷记录");
    }

    private JsonObject questionnaire(String id, JsonObject user) {
        for (JsonElement e : data.getAsJsonArray("questionnaires")) {
            JsonObject paper = e.getAsJsonObject();
            if (paper.get("id").getAsString().equals(id) && paper.get("companyId").equals(user.get("companyId"))) {
                return paper;
            }
        }
        throw new Refused("问卷不存在");
    }

    // ---- community ----

    /** The groups of the user's company, as the app reads them: member and topic counts, membership of the user. */
    private JsonArray companyGroups(JsonObject user) {
        JsonArray groups = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("groups")) {
            if (e.getAsJsonObject().get("companyId").equals(user.get("companyId"))) {
                groups.add(groupView(e.getAsJsonObject(), user));
            }
        }
        return groups;
    }

    private JsonObject groupView(JsonObject group, JsonObject user) {
        JsonObject view = group.deepCopy();
        int members = 0;
        boolean member = false;
        for (JsonElement e : data.getAsJsonArray("groupMembers")) {
            if (e.getAsJsonObject().get("groupId").equals(group.get("id"))) {
                members++;
                member |= e.getAsJsonObject().get("userId").equals(user.get("id"));
            }
        }
        view.addProperty("memberNum", members);
        view.addProperty("topicCounts", topics(user, group.get("id").getAsInt(), null, null).size());
        view.addProperty("whetherTheMembers", member ? 1 : 0);
        return view;
    }

    private JsonArray myGroups(JsonObject user) {
        JsonArray mine = new JsonArray();
        for (JsonElement e : companyGroups(user)) {
            if (e.getAsJsonObject().get("whetherTheMembers").getAsInt() == 1) {
                mine.add(e);
            }
        }
        return mine;
    }

    /** The company's groups, most members first, 10 a page. */
    private JsonObject hotGroups(Map<String, String> p) {
        java.util.List<JsonElement> groups = new java.util.ArrayList<>();
        companyGroups(user(p)).forEach(groups::add);
        groups.sort((a, b) -> b.getAsJsonObject().get("memberNum").getAsInt() - a.getAsJsonObject().get("memberNum").getAsInt());
        JsonArray sorted = new JsonArray();
        groups.forEach(sorted::add);
        return ok(page(p, sorted, 10, new JsonObject(), "hotList"), "查询成功");
    }

    /** A group of the user's company; refused for another company's or an unknown one. */
    private JsonObject group(Map<String, String> p, JsonObject user) {
        String id = need(p, "groupId");
        for (JsonElement e : companyGroups(user)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new Refused("小组不存在");
    }

    private JsonObject groupInfo(Map<String, String> p) {
        return ok(group(p, user(p)), "查询成功");
    }

    /** A group's topics, newest first, 10 a page; groupId 0 means every group of the company. */
    private JsonObject groupTopics(Map<String, String> p) {
        JsonObject user = user(p);
        int groupId = "0".equals(p.get("groupId")) ? 0 : group(p, user).get("id").getAsInt();
        return ok(page(p, topics(user, groupId, null, "time"), 10, new JsonObject(), "topicList"), "查询成功");
    }

    private JsonObject joinGroup(Map<String, String> p, boolean join) {
        JsonObject user = user(p);
        JsonObject group = group(p, user);
        if ((group.get("whetherTheMembers").getAsInt() == 1) == join) {
            throw new Refused(join ? "已经加入该小组" : "尚未加入该小组");
        }
        JsonArray members = data.getAsJsonArray("groupMembers");
        if (join) {
            JsonObject member = new JsonObject();
            member.add("groupId", group.get("id"));
            member.add("userId", user.get("id"));
            members.add(member);
        } else {
            for (int i = members.size() - 1; i >= 0; i--) {
                JsonObject m = members.get(i).getAsJsonObject();
                if (m.get("groupId").equals(group.get("id")) && m.get("userId").equals(user.get("id"))) {
                    members.remove(i);
                }
            }
        }
        return ok(null, join ? "加入成功" : "退出成功");
    }

    /** The company's topics (of one group, one author), newest ("time") or most liked ("hot") first, as the app reads them. */
    private JsonArray topics(JsonObject user, int groupId, String authorId, String order) {
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("topics")) {
            JsonObject topic = e.getAsJsonObject();
            JsonObject group = recordOf("groups", topic.get("groupId").getAsInt());
            if (group.get("companyId").equals(user.get("companyId")) && (groupId == 0 || groupId == group.get("id").getAsInt())
                    && (authorId == null || authorId.equals(topic.get("userId").getAsString()))) {
                found.add(topicView(topic, user));
            }
        }
        if ("hot".equals(order)) {
            found.sort((a, b) -> b.get("praiseCounts").getAsInt() - a.get("praiseCounts").getAsInt());
        } else if (order != null) {
            found.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        }
        JsonArray topics = new JsonArray();
        found.forEach(topics::add);
        return topics;
    }

    private JsonObject topicView(JsonObject topic, JsonObject user) {
        JsonObject view = topic.deepCopy();
        JsonObject author = recordOf("users", topic.get("userId").getAsInt());
        view.addProperty("nickName", str(author, "nickname"));
        view.add("avatar", author.get("avatar"));
        view.add("groupName", recordOf("groups", topic.get("groupId").getAsInt()).get("name"));
        int likes = 0;
        boolean liked = false;
        for (JsonElement e : data.getAsJsonArray("topicLikes")) {
            if (e.getAsJsonObject().get("topicId").equals(topic.get("id"))) {
                likes++;
                liked |= e.getAsJsonObject().get("userId").equals(user.get("id"));
            }
        }
        int comments = 0;
        for (JsonElement e : data.getAsJsonArray("topicComments")) {
            comments += e.getAsJsonObject().get("topicId").equals(topic.get("id")) ? 1 : 0;
        }
        view.addProperty("praiseCounts", likes);
        view.addProperty("isLike", liked ? 1 : 0);
        view.addProperty("commentCounts", comments);
        String content = str(topic, "content");
        view.addProperty("contentShort", content.replaceAll("<[^>]*>", ""));
        JsonArray images = new JsonArray();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<img[^>]*src=\"([^\"]*)\"").matcher(content);
        while (m.find()) {
            images.add(m.group(1).startsWith("/") ? address() + m.group(1) : m.group(1));
        }
        view.add("htmlImagesList", images);
        return view;
    }

    /** The community home's topics (the given user's only, when userId is sent), 10 a page. */
    private JsonObject indexTopics(Map<String, String> p) {
        String order = p.get("topic.orderStr");
        if (order != null && !order.matches("time|hot")) {
            throw new Refused("排序方式有误: " + order);
        }
        JsonArray topics = topics(user(p), 0, p.get("userId"), order == null ? "time" : order);
        return ok(page(p, topics, 10, new JsonObject(), "topicList"), "查询成功");
    }

    /** Groups (snsList) and topics whose name or title holds "name" (all without it), 10 of each a page. */
    private JsonObject searchCommunity(Map<String, String> p) {
        JsonObject user = user(p);
        String name = p.get("name") == null ? "" : p.get("name");
        JsonArray groups = new JsonArray();
        for (JsonElement e : companyGroups(user)) {
            if (str(e.getAsJsonObject(), "name").contains(name)) {
                groups.add(e);
            }
        }
        JsonArray topics = new JsonArray();
        for (JsonElement e : topics(user, 0, null, "time")) {
            if (str(e.getAsJsonObject(), "title").contains(name)) {
                topics.add(e);
            }
        }
        JsonObject entity = page(p, groups, 10, new JsonObject(), "snsList");
        JsonObject byTopics = page(p, topics, 10, new JsonObject(), "topicList");
        entity.add("topicList", byTopics.get("topicList"));
        if (topics.size() > groups.size()) {
            entity.add("page", byTopics.get("page"));
        }
        return ok(entity, "查询成功");
    }

    /** A topic of the user's company; refused for another's or an unknown one. */
    private JsonObject topic(Map<String, String> p, JsonObject user) {
        JsonObject topic = recordOf("topics", Integer.parseInt(need(p, "topicId")));
        if (topic == null || !recordOf("groups", topic.get("groupId").getAsInt()).get("companyId").equals(user.get("companyId"))) {
            throw new Refused("话题不存在");
        }
        return topic;
    }

    /** A topic's detail; each view counts as a browse. */
    private JsonObject topicInfo(Map<String, String> p) {
        JsonObject user = user(p);
        JsonObject topic = topic(p, user);
        topic.addProperty("browseCounts", topic.get("browseCounts").getAsInt() + 1);
        JsonObject entity = new JsonObject();
        entity.add("topic", topicView(topic, user));
        return ok(entity, "查询成功");
    }

    private JsonObject likeTopic(Map<String, String> p) {
        JsonObject user = user(p);
        JsonObject topic = topic(p, user);
        if (topicView(topic, user).get("isLike").getAsInt() == 1) {
            throw new Refused("已经点过赞了");
        }
        JsonObject like = new JsonObject();
        like.add("topicId", topic.get("id"));
        like.add("userId", user.get("id"));
        data.getAsJsonArray("topicLikes").add(like);
        return ok(null, "点赞成功");
    }

    /** A member of the group posts a topic with a title and HTML content. */
    private JsonObject addTopic(Map<String, String> p) {
        JsonObject user = user(p);
        JsonObject group = group(p, user);
        if (group.get("whetherTheMembers").getAsInt() == 0) {
            throw new Refused("请先加入该小组");
        }
        JsonObject topic = new JsonObject();
        topic.addProperty("id", data.getAsJsonArray("topics").size() + 1);
        topic.add("groupId", group.get("id"));
        topic.add("userId", user.get("id"));
        topic.addProperty("title", need(p, "title"));
        topic.addProperty("content", need(p, "content"));
        topic.addProperty("createTime", timestamp());
        topic.addProperty("browseCounts", 0);
        data.getAsJsonArray("topics").add(topic);
        return ok(null, "发表成功");
    }

    /** A topic's comments, oldest first, 10 a page, each with its replies as childCommentList. */
    private JsonObject topicComments(Map<String, String> p) {
        JsonObject topic = topic(p, user(p));
        JsonArray comments = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("topicComments")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("topicId").equals(topic.get("id")) && c.get("parentId") == null) {
                JsonObject view = commentView(c);
                JsonArray children = new JsonArray();
                for (JsonElement r : data.getAsJsonArray("topicComments")) {
                    if (c.get("id").equals(r.getAsJsonObject().get("parentId"))) {
                        children.add(commentView(r.getAsJsonObject()));
                    }
                }
                view.add("childCommentList", children);
                comments.add(view);
            }
        }
        return ok(page(p, comments, 10, new JsonObject(), "commentDtoList"), "查询成功");
    }

    private JsonObject commentView(JsonObject comment) {
        JsonObject view = comment.deepCopy();
        JsonObject author = recordOf("users", comment.get("userId").getAsInt());
        view.add("nickname", author.get("nickname"));
        view.add("avatar", author.get("avatar"));
        return view;
    }

    private JsonObject addTopicComment(Map<String, String> p) {
        JsonObject user = user(p);
        JsonObject topic = topic(p, user);
        JsonObject comment = new JsonObject();
        comment.addProperty("id", data.getAsJsonArray("topicComments").size() + 1);
        comment.add("topicId", topic.get("id"));
        comment.add("userId", user.get("id"));
        comment.addProperty("commentContent", need(p, "commentContent"));
        comment.addProperty("addTime", timestamp());
        data.getAsJsonArray("topicComments").add(comment);
        return ok(null, "评论成功");
    }

    /** A question as the lists and the detail read it: author, counts, latest answer, and isLike for the user. */
    private JsonObject questionView(JsonObject question, JsonObject user) {
        JsonObject view = question.deepCopy();
        JsonObject author = recordOf("users", question.get("userId").getAsInt());
        JsonObject customer = new JsonObject();
        customer.add("nickname", author.get("nickname"));
        customer.add("avatar", author.get("avatar"));
        view.add("queryCustomer", customer);
        view.add("showname", author.get("nickname"));
        view.add("nickname", author.get("nickname"));
        view.add("avatar", author.get("avatar"));
        view.addProperty("summary", str(question, "content").replaceAll("<[^>]*>", ""));
        view.add("updatetime", question.get("addtime"));
        int replies = 0;
        for (JsonElement e : data.getAsJsonArray("questionReplies")) {
            JsonObject reply = e.getAsJsonObject();
            if (reply.get("questionId").equals(question.get("id")) && reply.get("parentId") == null) {
                replies++;
                view.add("replyContent", reply.get("content"));
            }
        }
        int praises = 0;
        boolean liked = false;
        for (JsonElement e : data.getAsJsonArray("questionPraises")) {
            if (e.getAsJsonObject().get("questionId").equals(question.get("id"))) {
                praises++;
                liked |= e.getAsJsonObject().get("userId").equals(user.get("id"));
            }
        }
        view.addProperty("replycount", replies);
        view.addProperty("praiseNum", praises);
        view.addProperty("isLike", liked ? 1 : 0);
        return view;
    }

    /** With "title": the company's questions whose title holds it; without: the user's own. Newest first, 10 a page. */
    private JsonObject questions(Map<String, String> p) {
        JsonObject user = user(p);
        String title = p.get("title");
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            JsonObject author = recordOf("users", q.get("userId").getAsInt());
            if (title == null ? q.get("userId").equals(user.get("id"))
                    : author.get("companyId").equals(user.get("companyId")) && str(q, "title").contains(title)) {
                found.add(questionView(q, user));
            }
        }
        found.sort((a, b) -> str(b, "addtime").compareTo(str(a, "addtime")));
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        return ok(page(p, list, 10, new JsonObject(), "answerList"), "查询成功");
    }

    /** A question of the user's company; refused for another's or an unknown one. */
    private JsonObject question(String id, JsonObject user) {
        JsonObject question = recordOf("questions", Integer.parseInt(id));
        if (question == null || !recordOf("users", question.get("userId").getAsInt()).get("companyId").equals(user.get("companyId"))) {
            throw new Refused("问题不存在");
        }
        return question;
    }

    /** A question with its answers (each with its replies as secondReplyList, always sent) and isLike. */
    private JsonObject questionInfo(Map<String, String> p) {
        JsonObject user = user(p);
        JsonObject question = questionView(question(need(p, "id"), user), user);
        JsonArray replies = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("questionReplies")) {
            JsonObject reply = e.getAsJsonObject();
            if (reply.get("questionId").equals(question.get("id")) && reply.get("parentId") == null) {
                JsonObject view = replyView(reply);
                JsonArray second = new JsonArray();
                for (JsonElement r : data.getAsJsonArray("questionReplies")) {
                    if (reply.get("id").equals(r.getAsJsonObject().get("parentId"))) {
                        second.add(replyView(r.getAsJsonObject()));
                    }
                }
                view.add("secondReplyList", second);
                replies.add(view);
            }
        }
        JsonObject entity = new JsonObject();
        entity.add("question", question);
        entity.add("isLike", question.get("isLike"));
        entity.add("replyList", replies);
        return ok(entity, "查询成功");
    }

    private JsonObject replyView(JsonObject reply) {
        JsonObject view = reply.deepCopy();
        JsonObject author = recordOf("users", reply.get("userId").getAsInt());
        view.add("showname", author.get("nickname"));
        view.add("nickname", author.get("nickname"));
        view.add("avatar", author.get("avatar"));
        return view;
    }

    private JsonObject addQuestion(Map<String, String> p) {
        JsonObject user = user(p);
        JsonObject question = new JsonObject();
        question.addProperty("id", data.getAsJsonArray("questions").size() + 1);
        question.add("userId", user.get("id"));
        question.addProperty("title", need(p, "title"));
        question.addProperty("content", need(p, "content"));
        question.addProperty("addtime", timestamp());
        data.getAsJsonArray("questions").add(question);
        return ok(null, "提问成功");
    }

    /** An answer to question "id", or (with replyId) a reply to an answer. */
    private JsonObject replyQuestion(Map<String, String> p) {
        JsonObject user = user(p);
        JsonObject reply = new JsonObject();
        JsonObject parent = p.containsKey("replyId") ? recordOf("questionReplies", Integer.parseInt(need(p, "replyId"))) : null;
        if (p.containsKey("replyId") && (parent == null || parent.get("parentId") != null)) {
            throw new Refused("回答不存在");
        }
        JsonObject question = question(parent != null ? parent.get("questionId").getAsString() : need(p, "id"), user);
        reply.addProperty("id", data.getAsJsonArray("questionReplies").size() + 1);
        reply.add("questionId", question.get("id"));
        reply.add("userId", user.get("id"));
        if (parent != null) {
            reply.add("parentId", parent.get("id"));
        }
        reply.addProperty("content", need(p, "content"));
        reply.addProperty("addtime", timestamp());
        data.getAsJsonArray("questionReplies").add(reply);
        return ok(null, "回复成功");
    }

    /** flag 1 praises question "id", flag 0 takes the praise back. */
    private JsonObject praiseQuestion(Map<String, String> p) {
        JsonObject user = user(p);
        JsonObject question = question(need(p, "id"), user);
        boolean praise = "1".equals(need(p, "flag"));
        if ((questionView(question, user).get("isLike").getAsInt() == 1) == praise) {
            throw new Refused(praise ? "已经点过赞了" : "尚未点赞");
        }
        JsonArray praises = data.getAsJsonArray("questionPraises");
        if (praise) {
            JsonObject like = new JsonObject();
            like.add("questionId", question.get("id"));
            like.add("userId", user.get("id"));
            praises.add(like);
        } else {
            for (int i = praises.size() - 1; i >= 0; i--) {
                JsonObject like = praises.get(i).getAsJsonObject();
                if (like.get("questionId").equals(question.get("id")) && like.get("userId").equals(user.get("id"))) {
                    praises.remove(i);
                }
            }
        }
        return ok(null, praise ? "点赞成功" : "取消成功");
    }

    /** The news categories of the user's company, as entity.subjectList. */
    private JsonObject articleSubjects(JsonObject user) {
        JsonArray subjects = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("articleSubjects")) {
            if (e.getAsJsonObject().get("companyId").equals(user.get("companyId"))) {
                subjects.add(e);
            }
        }
        JsonObject entity = new JsonObject();
        entity.add("subjectList", subjects);
        return entity;
    }

    /** The articles of one of the company's categories (subjectId), newest first, 10 a page. */
    private JsonObject articles(Map<String, String> p) {
        JsonObject user = user(p);
        String subject = need(p, "subjectId");
        if (!articleSubjects(user).toString().contains("\"id\":" + subject + ",")) {
            throw new Refused("分类不存在");
        }
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("articles")) {
            if (e.getAsJsonObject().get("subjectId").getAsString().equals(subject)) {
                found.add(e.getAsJsonObject());
            }
        }
        found.sort((a, b) -> str(b, "updateTime").compareTo(str(a, "updateTime")));
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        return ok(page(p, list, 10, new JsonObject(), "articleList"), "查询成功");
    }

    /** An article of the company's categories with its content; each read counts as a click. */
    private JsonObject article(Map<String, String> p) {
        JsonObject user = user(p);
        JsonObject article = recordOf("articles", Integer.parseInt(need(p, "id")));
        if (article == null || !articleSubjects(user).toString().contains("\"id\":" + article.get("subjectId") + ",")) {
            throw new Refused("文章不存在");
        }
        article.addProperty("clickTimes", article.get("clickTimes").getAsInt() + 1);
        return ok(article, "查询成功");
    }

    /** The record of data[key] with this id, or null. */
    private JsonObject recordOf(String key, int id) {
        for (JsonElement e : data.getAsJsonArray(key)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String timestamp() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    // ---- me ----

    /** The token's user's opinion, kept under "feedback". */
    private JsonObject feedback(Map<String, String> p) {
        JsonObject opinion = new JsonObject();
        opinion.addProperty("userId", user(p).get("id").getAsInt());
        opinion.addProperty("content", need(p, "content"));
        opinion.addProperty("addTime", now());
        data.getAsJsonArray("feedback").add(opinion);
        return ok(null, "感谢您的反馈");
    }

    /** The token's user's letters, newest first, 10 a page; the letters listed become read. */
    private JsonObject letters(Map<String, String> p) {
        JsonObject entity = page(p, newestFirst(mine("letters", user(p))), 10, new JsonObject(), "letterList");
        for (JsonElement e : entity.getAsJsonArray("letterList")) {
            e.getAsJsonObject().addProperty("read", true);
        }
        return ok(entity, "查询成功");
    }

    /** The token's user's credits: totals (all, this year, this month), rank in the company, records 10 a page. */
    private JsonObject credits(Map<String, String> p) {
        JsonObject user = user(p);
        JsonArray records = newestFirst(mine("credits", user));
        JsonObject entity = page(p, records, 10, new JsonObject(), "creditList");
        String now = now();
        int total = 0, year = 0, month = 0;
        for (JsonElement e : records) {
            int score = e.getAsJsonObject().get("score").getAsInt();
            String time = str(e.getAsJsonObject(), "createTime");
            total += score;
            year += time.startsWith(now.substring(0, 4)) ? score : 0;
            month += time.startsWith(now.substring(0, 7)) ? score : 0;
        }
        JsonArray ranked = ranked(user, "credits", "userCredit");
        int above = 0, below = 0;
        for (JsonElement e : ranked) {
            int credit = e.getAsJsonObject().get("userCredit").getAsInt();
            above += credit > total ? 1 : 0;
            below += credit < total ? 1 : 0;
        }
        entity.addProperty("userCredit", total);
        entity.addProperty("yearCredit", year);
        entity.addProperty("monthCredit", month);
        entity.addProperty("ranking", above + 1);
        entity.addProperty("info", "超过了公司" + (below * 100 / Math.max(1, ranked.size() - 1)) + "%的学员");
        entity.addProperty("yearPassCredit", data.getAsJsonObject("creditSettings").get("yearPassCredit").getAsInt());
        entity.add("userExpandCreditList", ranked);
        return ok(entity, "查询成功");
    }

    /** The users of the user's company, each with the sum of the scores of their data[key] as field, highest first. */
    private JsonArray ranked(JsonObject user, String key, String field) {
        java.util.List<JsonObject> views = new java.util.ArrayList<>();
        for (JsonElement e : users()) {
            if (e.getAsJsonObject().get("companyId").equals(user.get("companyId"))) {
                JsonObject view = view(e.getAsJsonObject());
                view.addProperty(field, points(key, e.getAsJsonObject()));
                views.add(view);
            }
        }
        views.sort((a, b) -> b.get(field).getAsInt() - a.get(field).getAsInt());
        JsonArray ranked = new JsonArray();
        views.forEach(ranked::add);
        return ranked;
    }

    private int points(String key, JsonObject user) {
        int sum = 0;
        for (JsonElement e : mine(key, user)) {
            sum += e.getAsJsonObject().get("score").getAsInt();
        }
        return sum;
    }

    /** Records are kept in the order they came: the reverse puts the newest first. */
    private static JsonArray newestFirst(JsonArray records) {
        JsonArray newest = new JsonArray();
        for (int i = records.size() - 1; i >= 0; i--) {
            newest.add(records.get(i));
        }
        return newest;
    }

    /** The web pages: credit and points rules (files under rules/), the points shop, a gift, its exchange. */
    private Response mePage(String uri, Map<String, String> p) throws IOException {
        switch (uri) {
            case "/user/credit/roles":
                return file("/rules/credit.html");
            case "/integralroles":
                return file("/rules/integral.html");
            case "/app/integift":
                return html(shop(p));
            case "/app/giftInfo":
                JsonObject gift = gift(p);
                return html("<h3>" + str(gift, "name") + "</h3><img src=\"" + str(gift, "logo") + "\"><p>" + gift.get("score")
                        + "积分</p><a href=\"exchange?id=" + gift.get("id") + "&token=" + p.get("token") + "\">立即兑换</a>");
            case "/app/exchange":
                return html(exchange(p));
            default:
                return null;
        }
    }

    /** The gifts of the token's user's company, each a link to its page, with the user's points. */
    private String shop(Map<String, String> p) {
        JsonObject user = user(p);
        StringBuilder html = new StringBuilder("<p>我的积分：" + points("integralRecords", user) + "</p>");
        for (JsonElement e : data.getAsJsonArray("gifts")) {
            JsonObject gift = e.getAsJsonObject();
            if (gift.get("companyId").equals(user.get("companyId"))) {
                html.append("<p><a href=\"giftInfo?id=").append(gift.get("id")).append("&token=").append(p.get("token"))
                        .append("\">").append(str(gift, "name")).append(" ").append(gift.get("score")).append("积分</a></p>");
            }
        }
        return html.toString();
    }

    /** The token's user takes the gift for its points, if they have enough: a points record and an exchange record. */
    private String exchange(Map<String, String> p) {
        JsonObject user = user(p);
        JsonObject gift = gift(p);
        int score = gift.get("score").getAsInt();
        int left = points("integralRecords", user) - score;
        if (left < 0) {
            return "<p>积分不足，兑换失败</p>";
        }
        JsonObject record = new JsonObject();
        record.add("userId", user.get("id"));
        record.addProperty("score", -score);
        record.addProperty("description", "兑换礼品：" + str(gift, "name"));
        record.addProperty("createTime", now());
        data.getAsJsonArray("integralRecords").add(record);
        JsonObject exchange = new JsonObject();
        exchange.add("userId", user.get("id"));
        exchange.add("giftId", gift.get("id"));
        exchange.add("name", gift.get("name"));
        exchange.add("logo", gift.get("logo"));
        exchange.addProperty("score", score);
        exchange.addProperty("createTime", record.get("createTime").getAsString());
        data.getAsJsonArray("giftExchanges").add(exchange);
        return "<p>兑换成功：" + str(gift, "name") + "，剩余积分" + left + "</p>";
    }

    /** The gift with the id param, of the token's user's company. */
    private JsonObject gift(Map<String, String> p) {
        JsonObject user = user(p);
        String id = need(p, "id");
        for (JsonElement e : data.getAsJsonArray("gifts")) {
            JsonObject gift = e.getAsJsonObject();
            if (id.equals(str(gift, "id")) && gift.get("companyId").equals(user.get("companyId"))) {
                return gift;
            }
        }
        throw new Refused("没有这个礼品");
    }

    private static Response html(String body) {
        return newFixedLengthResponse(Response.Status.OK, "text/html; charset=utf-8", "<html><body>" + body + "</body></html>");
    }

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

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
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
