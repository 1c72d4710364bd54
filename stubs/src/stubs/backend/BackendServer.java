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

            // exams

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

    // ---- exams ----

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
