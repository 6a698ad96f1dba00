package com.galvovex.stubserver;

import com.galvovex.stubserver.NewsServer.Reply;
import com.galvovex.stubserver.NewsServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * The endpoints: each answer is computed from the seed data and the state kept here. Unknown
 * paths get 404. The shapes follow what the app's callers read; where callers of one path read
 * different shapes, the parameters they send pick the shape.
 */
final class Routes {

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private final String base;
    private final JsonObject seed;
    private final Map<String, Handler> routes = new HashMap<>();

    // ---- seed views
    private final List<JsonObject> columns = new ArrayList<>();
    private final List<JsonObject> articles = new ArrayList<>();
    private final Map<String, JsonObject> articleById = new HashMap<>();

    // ---- state the app's requests change
    final List<String> log = Collections.synchronizedList(new ArrayList<>());
    final Map<String, JsonObject> paperGrants = new HashMap<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> phoneToUid = new HashMap<>();
    private final Map<String, String> thirdToUid = new HashMap<>();
    private final Map<String, JsonObject> binds = new HashMap<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final Map<String, Set<String>> praises = new HashMap<>();
    private final Map<String, Map<String, JsonObject>> favs = new HashMap<>();
    private final Map<String, Set<String>> follows = new HashMap<>();
    private final Map<String, Set<String>> subs = new HashMap<>();
    private final Map<String, Set<String>> signups = new HashMap<>();
    private final Map<String, Set<String>> liveUsers = new HashMap<>();
    private final Map<String, Integer> points = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<JsonObject> tipoffs = new ArrayList<>();
    private final List<JsonObject> questions = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<JsonObject> events = new ArrayList<>();
    private final List<JsonObject> mails = new ArrayList<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final List<JsonObject> inviteRecords = new ArrayList<>();
    private final Map<String, Integer> clicks = new HashMap<>();
    private int nextId = 900001;

    Routes(String base, String seedText) {
        this.base = base;
        this.seed = new JsonParser().parse(seedText.replace("{base}", base)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("columns")) {
            columns.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("articles")) {
            JsonObject a = prepare(e.getAsJsonObject());
            articles.add(a);
            articleById.put(str(a, "fileId"), a);
        }
        articles.sort((x, y) -> Long.compare(y.get("fileId").getAsLong(), x.get("fileId").getAsLong()));
        register();
    }

    Reply serve(Req r) throws Exception {
        log.add(r.method + " " + r.path + (r.query == null ? "" : "?" + r.query));
        Handler h = routes.get(r.path);
        if (h == null) {
            if (r.path.startsWith("files/") && uploads.containsKey(r.path.substring(6))) {
                return new Reply(200, "application/octet-stream", uploads.get(r.path.substring(6)));
            }
            if (r.path.startsWith("img/") && r.path.endsWith(".png")) {
                return new Reply(200, "image/png", png(r.path));
            }
            return new Reply(404, "application/json;charset=UTF-8",
                    fail(404, "no such endpoint: " + r.path).toString().getBytes(StandardCharsets.UTF_8));
        }
        if (r.badBody) {
            return Reply.json(fail(400, "请求格式错误"));
        }
        Object out;
        synchronized (this) {
            out = h.handle(r);
        }
        if (out instanceof Reply) {
            return (Reply) out;
        }
        if (out instanceof JsonElement) {
            return Reply.json((JsonElement) out);
        }
        return Reply.text(200, String.valueOf(out));
    }

    private void on(String path, Handler h) {
        routes.put(path, h);
    }

    // ================================================================ endpoints

    private void register() {
        // ---------------- start-up
        on("getConfig", r -> {
            String appId = r.s("appID");
            if (!appId.equals(str(seed.getAsJsonObject("config"), "appID"))) {
                return fail(1, "appID错误");
            }
            return flat(seed.getAsJsonObject("config"));
        });
        on("getColumns", r -> {
            if (!r.has("parentColumnId")) {
                return fail(1, "缺少parentColumnId");
            }
            JsonArray cols = columnList(c -> str(c, "parentId").equals(r.s("parentColumnId")));
            JsonArray top = columnList(c -> str(c, "parentId").equals(r.s("parentColumnId")) && bool(c, "top"));
            JsonObject data = o("version", seed.get("columnsVersion"), "columns", cols, "topColumns", top);
            return flat(data);
        });
        on("getColumn", r -> {
            JsonObject c = column(r.s("columnId"));
            return c == null ? fail(1, "栏目不存在") : flat(columnView(c, true));
        });
        on("subscribeSubCols", r -> {
            JsonObject c = column(r.s("columnID", "columnId"));
            if (c == null) {
                return fail(1, "栏目不存在");
            }
            // the column page reads subColumns as text holding the JSON array of sub-columns, and the reader's
            // subscription and the subscriber count
            JsonObject v = columnView(c, true);
            v.addProperty("subColumns", v.get("subColumns").toString());
            v.addProperty("rssCount", intOf(c, "rssCount", 0) + subscribers("1", str(c, "columnId")));
            v.addProperty("isSubscribe", subsOf(r.s("userID"), "1").contains(str(c, "columnId")) ? 1 : 0);
            return flat(v);
        });
        on("amuc/api/column/getColsId", r -> {
            List<String> ids = new ArrayList<>();
            for (JsonObject c : columns) {
                if (bool(c, "memberOnly")) {
                    ids.add(str(c, "columnId"));
                }
            }
            return o("code", ids.isEmpty() ? "0000" : "0001", "ColumnId", String.join(",", ids));
        });
        on("amuc/api/event/scoreRuleList", r -> ok(o("list", seed.get("scoreRules"))));
        on("MobileApp", r -> {
            JsonObject v = seed.getAsJsonObject("appVersion");
            boolean update = compareVersion(str(v, "new_version"), r.s("versionCode")) > 0;
            JsonObject data = v.deepCopy();
            data.addProperty("update", update);
            return flat(data);
        });
        on("template/localClientTemplate.zip", r -> new Reply(200, "application/zip", templateZip()));
        on("share/index.html", this::sharePage);
        on("other/aboutus.html", r -> {
            JsonObject config = seed.getAsJsonObject("config");
            return html(str(config, "app_name"), "<p>" + str(config.getAsJsonObject("app_UIConf"), "about") + "</p>");
        });
        for (String policy : new String[]{"serviceTerms", "privacyPolicy", "deactivatePolicy"}) {
            on("other/" + policy + ".html", r -> {
                JsonObject p = seed.getAsJsonObject("config").getAsJsonObject("app_specialConf").getAsJsonObject(policy);
                return html(str(p, "title"), "<p>" + str(p, "content") + "</p>");
            });
        }

        // ---------------- articles
        on("getArticles", r -> {
            // a self-media account's feeds (typeScreen) name the account: its column is listed
            JsonObject xy = r.has("typeScreen") ? find(seed.getAsJsonArray("xys"), "xyID", r.s("columnId")) : null;
            JsonObject col = column(xy == null ? r.s("columnId") : str(xy, "columnId"));
            if (col == null) {
                return fail(1, "栏目不存在");
            }
            List<JsonObject> all = articlesOf(str(col, "columnId"));
            List<JsonObject> page = page(all, r, 20);
            JsonArray list = items(page);
            for (int i = 0; xy != null && i < page.size(); i++) {
                // the account's posts show their text
                list.get(i).getAsJsonObject().addProperty("content", str(page.get(i), "content").replaceAll("<[^>]*>", ""));
            }
            JsonObject data = o("version", 0, "list", list, "num", all.size(),
                    "hasMore", hasMore(all, page), "docList", new JsonArray(), "adv", new JsonArray(),
                    "modules", firstPage(r) ? modulesOf(str(col, "columnId"), r.s("userId")) : new JsonArray());
            return flat(data);
        });
        Handler recommend = r -> {
            List<JsonObject> page = page(articles, r, 20);
            // a recommend column (style -1) is named by its full name (cname); its first page carries its modules
            JsonArray modules = new JsonArray();
            for (JsonObject c : columns) {
                if (firstPage(r) && fullName(c).equals(r.s("cname"))) {
                    modules = modulesOf(str(c, "columnId"), r.s("uid"));
                }
            }
            return flat(o("version", 0, "list", items(page), "num", articles.size(), "hasMore", hasMore(articles, page),
                    "docList", new JsonArray(), "adv", new JsonArray(), "modules", modules));
        };
        on("recommendList", recommend);
        on("historyRecList", recommend);
        on("getArticleContent", r -> {
            JsonObject a = articleById.get(r.s("articleId", "fileId", "id"));
            if (a == null) {
                return fail(1, "文章已删除");
            }
            clicks.merge(str(a, "fileId"), 1, Integer::sum);
            return flat(detail(a));
        });
        on("searchAll", r -> {
            String key = r.s("key").toLowerCase(Locale.ROOT);
            if (key.isEmpty()) {
                return fail(1, "请输入关键字");
            }
            String col = r.s("columnId");
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject a : articles) {
                boolean inCol = col.isEmpty() || "0".equals(col) || str(a, "columnId").equals(col);
                String text = (str(a, "title") + " " + str(a, "attAbstract") + " " + str(a, "content") + " "
                        + str(a, "keywords")).toLowerCase(Locale.ROOT);
                if (inCol && text.contains(key)) {
                    hits.add(a);
                }
            }
            List<JsonObject> page = page(hits, r, 20);
            return flat(o("list", items(page), "totalCount", hits.size(), "hasMore", hasMore(hits, page)));
        });
        on("discussCount", r -> String.valueOf(commentsOf(r.s("id"), null).size()));
        on("counts", r -> {
            String id = r.s("id");
            return flat(o("countClick", clickCount(id), "countPraise", praiseCount("0", id),
                    "countDiscuss", commentsOf(id, null).size(), "countShare", 0));
        });
        on("moduleView", r -> {
            JsonObject m = find(seed.getAsJsonArray("modules"), "moduleID", r.s("id"));
            if (m == null) {
                return fail(1, "模块不存在");
            }
            JsonObject data = m.deepCopy();
            List<JsonObject> all = articlesOf(str(m, "columnId"));
            List<JsonObject> page = page(all, r, intOf(m, "count", 10));
            data.add("articles", items(page));
            // a column's articles (type 1) and a special's articles (type 2) name their column; other modules list its sub-columns
            boolean own = intOf(m, "type", 0) == 1 || intOf(m, "type", 0) == 2;
            JsonArray cols = columnList(c -> str(c, own ? "columnId" : "parentId").equals(str(m, "columnId")));
            for (JsonObject c : list(cols)) {
                c.addProperty("isSubscribe", subsOf(r.s("userID"), "1").contains(str(c, "columnId")) ? 1 : 0);
            }
            data.add("columns", cols);
            data.addProperty("hasMore", hasMore(all, page));
            return ok(data);
        });
        on("liveComing", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : articles) {
                if (intOf(a, "articleType", 0) == 6 && a.has("live")) {
                    JsonObject main = a.getAsJsonObject("live").getAsJsonObject("main");
                    if (intOf(main, "status", 0) == 0) {
                        list.add(o("fileId", a.get("linkID"), "title", a.get("title"),
                                "startTime", main.get("startTime"), "type", main.get("type")));
                    }
                }
            }
            return ok(o("list", list));
        });
        on("liveView", r -> {
            JsonObject a = findArticle(x -> x.has("live") && str(x, "linkID").equals(r.s("id")));
            if (a == null) {
                return fail(1, "直播不存在");
            }
            JsonObject live = a.getAsJsonObject("live");
            List<JsonObject> reports = new ArrayList<>();
            for (JsonElement e : live.getAsJsonArray("list")) {
                reports.add(e.getAsJsonObject());
            }
            reports.sort((x, y) -> Long.compare(y.get("fileId").getAsLong(), x.get("fileId").getAsLong()));
            if ("1".equals(r.s("asc")) || "true".equals(r.s("asc"))) {
                Collections.reverse(reports);
            }
            List<JsonObject> page = page(reports, r, 20);
            JsonObject out = ok(o("main", live.get("main"), "list", arr(page)));
            JsonObject status = new JsonObject();
            for (JsonElement v : live.getAsJsonObject("main").getAsJsonObject("config").getAsJsonArray("videos")) {
                status.addProperty(str(v.getAsJsonObject(), "streamId"), intOf(live.getAsJsonObject("main"), "status", 0));
            }
            out.add("currentStatus", status);
            return out;
        });
        on("live/user/add", r -> {
            liveUsers.computeIfAbsent(r.s("id"), k -> new LinkedHashSet<>()).add(r.s("userID", "userId", "device"));
            return o("status", 0, "success", true);
        });
        on("live/user/del", r -> {
            Set<String> s = liveUsers.get(r.s("id"));
            if (s != null) {
                s.remove(r.s("userID", "userId", "device"));
            }
            return o("status", 0, "success", true);
        });
        on("live/users", r -> {
            Set<String> s = liveUsers.get(r.s("id"));
            return ok(o("count", s == null ? 0 : s.size()));
        });
        // a live report's voice clip, at the address it names, as long as its audioDuration
        for (JsonObject a : articles) {
            if (a.has("live")) {
                for (JsonElement e : a.getAsJsonObject("live").getAsJsonArray("list")) {
                    JsonObject report = e.getAsJsonObject();
                    int seconds = intOf(report, "audioDuration", 0);
                    if (str(report, "audioUrl").startsWith(base + "/")) {
                        on(str(report, "audioUrl").substring(base.length() + 1), r -> new Reply(200, "audio/wav", wav(seconds)));
                    }
                }
            }
        }
        // an article's clip, at the address its videoUrl names: the seed gives no length, so ten seconds
        for (JsonObject a : articles) {
            if (str(a, "videoUrl").startsWith(base + "/files/")) {
                on(str(a, "videoUrl").substring(base.length() + 1), r -> new Reply(200, "video/mp4", mp4(10)));
            }
        }
        on("leaderView", r -> {
            List<JsonObject> all = list(seed.getAsJsonArray("leaders"));
            return arr(page(all, r, 20, "id"));
        });
        on("leader", r -> {
            JsonObject l = find(seed.getAsJsonArray("leaders"), "id", r.s("id"));
            if (l == null) {
                return fail(1, "领导不存在");
            }
            // the resume page shows "details"
            JsonObject out = l.deepCopy();
            out.add("details", l.get("description"));
            return out;
        });
        on("regionleaderView", r -> {
            List<JsonObject> local = new ArrayList<>();
            for (JsonObject l : list(seed.getAsJsonArray("leaders"))) {
                if (r.has("regionID") && str(l, "regionID").equals(r.s("regionID"))) {
                    local.add(l);
                }
            }
            return arr(local);
        });
        on("authorCount", r -> {
            String id = r.s("id");
            int fans = 0;
            for (Set<String> s : follows.values()) {
                fans += s.contains(id) ? 1 : 0;
            }
            return o("countArticle", authorArticles(id).size(), "countFan", fans);
        });
        on("authorArticles", r -> items(page(authorArticles(r.s("id")), r, 20)));
        on("subjectDetail", r -> {
            JsonObject s = find(seed.getAsJsonArray("subjects"), "fileId", r.s("fileID", "fileId"));
            return s == null ? fail(1, "话题不存在") : ok(s);
        });
        on("poll/info", r -> {
            JsonObject p = find(seed.getAsJsonArray("polls"), "shortID", r.s("shortID"));
            if (p == null) {
                return fail(1, "问卷不存在");
            }
            JsonObject d = p.deepCopy();
            d.addProperty("mScore", points.getOrDefault(r.s("userID"), 0));
            return ok(d);
        });
        on("qaDetail", r -> {
            JsonObject q = find(seed.getAsJsonObject("askGov").getAsJsonArray("items"), "fileId", r.s("fileId"));
            return q == null ? fail(1, "问政不存在") : flat(q);
        });
        on("assessQA", r -> {
            JsonObject q = find(seed.getAsJsonObject("askGov").getAsJsonArray("items"), "fileId", r.s("fileId"));
            if (q == null || !r.has("userID")) {
                return "false";
            }
            q.addProperty("evaluation", r.s("evaluation"));
            return "true";
        });
        on("expose", r -> {
            if (!r.has("rootID")) {
                return fail(1, "缺少rootID");
            }
            reports.add(copyParams(r));
            return ok(o("result", "true"));
        });

        // ---------------- e-paper
        on("getPapers", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject p : list(seed.getAsJsonArray("papers"))) {
                list.add(pick(p, "id", "code", "name", "iconSmall", "iconBig"));
            }
            return flat(o("version", 1, "papers", list));
        });
        on("getPaperDates", r -> {
            JsonObject p = find(seed.getAsJsonArray("papers"), "id", r.s("id"));
            if (p == null) {
                return fail(1, "报纸不存在");
            }
            JsonArray dates = new JsonArray();
            for (JsonElement l : p.getAsJsonArray("issues")) {
                dates.add(o("date", l.getAsJsonObject().get("date")));
            }
            return flat(o("version", 1, "dates", dates));
        });
        on("getPaperLayouts", r -> {
            JsonObject p = find(seed.getAsJsonArray("papers"), "id", r.s("id"));
            if (p == null) {
                return fail(1, "报纸不存在");
            }
            String date = r.s("date").replace("-", "");
            JsonObject issue = null;
            for (JsonElement e : p.getAsJsonArray("issues")) {
                String d = str(e.getAsJsonObject(), "date").replace("-", "");
                if (date.isEmpty() || d.equals(date)) {
                    issue = e.getAsJsonObject();
                    break;
                }
            }
            if (issue == null) {
                return fail(1, "无该期报纸");
            }
            JsonArray layouts = new JsonArray();
            for (JsonElement e : issue.getAsJsonArray("layouts")) {
                JsonObject l = e.getAsJsonObject();
                JsonObject out = pick(l, "id", "name", "pdfUrl", "width", "height", "picUrl");
                JsonArray list = new JsonArray();
                JsonArray mapping = new JsonArray();
                for (JsonElement m : l.getAsJsonArray("articles")) {
                    JsonObject pa = m.getAsJsonObject();
                    JsonObject a = articleById.get(str(pa, "fileId"));
                    list.add(o("fileId", pa.get("fileId"), "title", a.get("title"),
                            "contentUrl", base + "/app_if/getPaperArticle?id=" + str(pa, "fileId"),
                            "shareUrl", a.get("shareUrl"), "articleType", a.get("articleType"), "pic0", a.get("pic0")));
                    mapping.add(o("mapping", pa.get("mapping"), "articleID", pa.get("fileId")));
                }
                out.add("list", list);
                out.add("mapping", mapping);
                layouts.add(out);
            }
            return flat(o("date", str(issue, "date").replace("-", ""), "version", 1, "layouts", layouts));
        });
        on("getPaperArticle", r -> {
            JsonObject a = articleById.get(r.s("id"));
            if (a == null) {
                return "";
            }
            return detail(a);
        });
        on("amuc/api/read/getUserPermission", r -> {
            JsonObject g = paperGrants.get(r.s("uid"));
            if (g != null) {
                return g;
            }
            return o("isMember", false, "appAccess", false, "chargeable", new JsonArray(), "free", new JsonArray());
        });

        // ---------------- comments
        on("allDiscuss", r -> commentPage(r, commentsOf(r.s("id"), "0"), true));
        on("discussHot", r -> {
            List<JsonObject> all = commentsOf(r.s("id"), "0");
            all.sort((x, y) -> Integer.compare(praiseCount("1", str(y, "id")), praiseCount("1", str(x, "id"))));
            return commentPage(r, all, true);
        });
        on("discussView", r -> commentPage(r, commentsOf(r.s("id"), "0"), true));
        on("discussViewFlat", r -> commentPage(r, commentsOf(r.s("id"), null), false));
        on("discussReply", r -> {
            // the whole thread: replies of the comment asked and of its replies (a reply comes after its parent)
            Set<String> thread = new LinkedHashSet<>(Collections.singleton(r.s("id")));
            List<JsonObject> replies = new ArrayList<>();
            for (JsonObject c : comments) {
                if (thread.contains(str(c, "parentID"))) {
                    replies.add(c);
                    thread.add(str(c, "id"));
                }
            }
            return commentPage(r, replies, false);
        });
        on("discuss", r -> {
            String content = r.s("content");
            String rootID = r.s("rootID");
            if (content.isEmpty() || rootID.isEmpty()) {
                return fail(1, "评论内容不能为空");
            }
            JsonObject c = o("id", nextId++, "content", content, "userID", intOrZero(r.s("userID")),
                    "userName", r.s("userName"), "userIcon", userIcon(r.s("userID")), "created", now(),
                    "articleId", rootID, "articleID", intOrZero(rootID), "parentID", intOrZero(r.s("parentID")),
                    "sourceType", intOrZero(r.s("sourceType", "source")), "type", r.s("type"),
                    "longitude", r.s("longitude"), "latitude", r.s("latitude"), "location", r.s("location"),
                    "imgUrl", r.jsonArray("imgUrl"), "videoUrl", new JsonArray(), "countPraise", 0, "countDiscuss", 0);
            c.getAsJsonArray("imgUrl").addAll(storeFiles(r, "discuss_"));
            JsonArray attachments = new JsonArray();
            for (JsonElement url : c.getAsJsonArray("imgUrl")) {
                attachments.add(o("type", 0, "url", url));
            }
            c.add("attachments", attachments);
            JsonObject a = articleById.get(rootID);
            if (a != null) {
                c.add("articleTitle", a.get("title"));
                c.add("topic", a.get("title"));
                c.add("articleType", a.get("articleType"));
            }
            JsonObject parent = findComment(str(c, "parentID"));
            if (parent != null) {
                c.add("parentUserID", parent.get("userID"));
                c.add("parentUser", parent.get("userName"));
                c.add("parentContent", parent.get("content"));
                c.add("info", o("parentId", parent.get("id"), "parentUser", parent.get("userName"),
                        "parentContent", parent.get("content"), "parentTime", parent.get("created")));
            }
            comments.add(c);
            return ok(o("result", true, "id", c.get("id")));
        });
        on("delCommemtDiscuss", r -> {
            JsonArray ids = r.json != null && r.json.isJsonArray() ? r.json.getAsJsonArray() : r.jsonArray("ids");
            int removed = 0;
            for (JsonElement id : ids) {
                JsonObject c = findComment(id.getAsString());
                if (c != null) {
                    comments.remove(c);
                    removed++;
                }
            }
            return removed == 0 ? fail(1, "评论不存在") : o("status", 0, "success", true, "message", "success", "data", ids);
        });
        on("myDiscuss", r -> {
            List<JsonObject> mine = byUser(comments, r.s("userID"));
            Collections.reverse(mine);
            return flat(o("list", arr(pageByIndex(mine, r.i("page", 0), 20))));
        });
        on("myDiscussReply", r -> {
            List<JsonObject> replies = new ArrayList<>();
            for (JsonObject c : comments) {
                if (str(c, "parentUserID").equals(r.s("userID"))) {
                    replies.add(c);
                }
            }
            Collections.reverse(replies);
            return flat(o("list", arr(pageByIndex(replies, r.i("page", 0), 20))));
        });

        // ---------------- praise, events, points
        on("event", r -> {
            String id = r.s("id");
            String type = r.s("type");
            if (id.isEmpty() || type.isEmpty()) {
                return fail(1, "参数错误");
            }
            String who = r.has("userID") && !"0".equals(r.s("userID")) && !"-1".equals(r.s("userID"))
                    ? r.s("userID") : "device:" + r.s("userOtherID");
            // the campaign (4) and question answer (8) lists read a bare true/false
            boolean bare = "4".equals(type) || "8".equals(type);
            events.add(copyParams(r));
            if ("1".equals(r.s("eventType"))) {
                boolean added = praises.computeIfAbsent(type + ":" + id, k -> new LinkedHashSet<>()).add(who);
                if (!added) {
                    return bare ? "false" : o("success", false, "status", 1, "message", "已赞过", "data", o("result", "false"));
                }
                if ("1".equals(type)) {
                    JsonObject c = findComment(id);
                    if (c != null) {
                        c.addProperty("countPraise", praiseCount("1", id));
                    }
                }
            }
            return bare ? "true" : ok(o("result", "true", "count", praiseCount(type, id)));
        });
        on("goPraise", r -> {
            String id = r.s("fileId");
            if (articleById.get(id) == null) {
                return o("status", 1, "info", "文章不存在");
            }
            boolean added = praises.computeIfAbsent("0:" + id, k -> new LinkedHashSet<>()).add(r.s("userId"));
            return o("status", added ? 0 : 1, "info", added ? String.valueOf(praiseCount("0", id)) : "已赞过");
        });
        on("amuc/api/event/event", r -> {
            String expected = sha1("{info=" + r.s("info") + ", member=" + r.s("member") + ", time=" + r.s("time") + "}");
            if (!expected.equalsIgnoreCase(r.s("sign"))) {
                return fail(2, "签名错误");
            }
            JsonObject info = new JsonParser().parse(r.s("info")).getAsJsonObject();
            String ruleType = str(info, "eType");
            String day = now().substring(0, 10);
            int done = 0;
            for (JsonObject e : events) {
                done += str(e, "member").equals(r.s("member")) && str(e, "ruleType").equals(ruleType)
                        && str(e, "time").startsWith(day) ? intOf(e, "score", 0) : 0;
            }
            int score = 0;
            for (JsonObject rule : list(seed.getAsJsonArray("scoreRules"))) {
                // the rule's limit caps the points it gives a day
                if (str(rule, "ruleType").equals(ruleType) && done + intOf(rule, "score", 0) <= intOf(rule, "limit", Integer.MAX_VALUE)) {
                    score = intOf(rule, "score", 0);
                }
            }
            points.merge(r.s("member"), score, Integer::sum);
            events.add(o("member", r.s("member"), "ruleType", ruleType, "score", score, "time", now()));
            return ok(o("score", score));
        });
        on("amuc/api/member/score", r -> {
            if (!users.containsKey(r.s("id"))) {
                return fail(1, "用户不存在");
            }
            return flat(o("score", points.getOrDefault(r.s("id"), 0)));
        });
        on("amuc/api/member/scoreList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject e : events) {
                if (str(e, "member").equals(r.s("id")) && e.has("ruleType")) {
                    list.add(e);
                }
            }
            return flat(o("list", list, "score", points.getOrDefault(r.s("id"), 0)));
        });
        on("amuc/api/duiba/autologin", r -> {
            if (!users.containsKey(r.s("uid"))) {
                return fail(1, "请先登录");
            }
            return ok(o("url", base + "/mall/index.html?uid=" + r.s("uid")));
        });
        on("mall/index.html", r -> {
            JsonObject u = users.get(r.s("uid"));
            if (u == null) {
                return Reply.html("<html><body><p>请先登录</p></body></html>");
            }
            return Reply.html("<html><head><title>积分商城</title></head><body><h1>积分商城</h1><p class=\"user\">"
                    + str(u, "nickname") + "</p><p class=\"score\">" + points.getOrDefault(r.s("uid"), 0) + "</p></body></html>");
        });
        on("amucsite/invite/invite.html", r -> Reply.html("<html><head><title>输入邀请码</title></head><body>"
                + "<h1>输入邀请码</h1><input name=\"code\"/></body></html>"));
        // the e-paper's buy, activate and member pages (the pay prompt, the pay button): plain pages
        // naming the reader and the papers; they buy, activate and grant nothing
        for (String[] page : new String[][]{{"colfees/choiceOrderApp.html", "购买套餐"},
                {"colfees/activateApp.html", "激活报卡"}, {"ucmember/ucIndex.html", "会员中心"}}) {
            on(page[0], r -> {
                JsonObject u = users.get(r.s("uid"));
                if (u == null) {
                    return html(page[1], "<p>请先登录</p>");
                }
                StringBuilder papers = new StringBuilder();
                for (JsonObject p : list(seed.getAsJsonArray("papers"))) {
                    papers.append("<li>").append(str(p, "name")).append("</li>");
                }
                return html(page[1], "<p class=\"user\">" + str(u, "nickname") + "</p><ul>" + papers + "</ul>");
            });
        }
        // the member hub's invite page: a plain page naming the reader and their invite code
        on("invite/inviteIndex.html", r -> {
            JsonObject u = users.get(r.s("uid"));
            if (u == null) {
                return html("邀请好友", "<p>请先登录</p>");
            }
            return html("邀请好友", "<p class=\"user\">" + str(u, "nickname") + "</p><p class=\"code\">" + str(u, "inviteCode") + "</p>");
        });
        on("amuc/api/invitecode/codeImeiRecord", r -> {
            String expected = sha1("{code=" + r.s("code") + ", imei=" + r.s("imei") + ", time=" + r.s("time")
                    + ", uid=" + r.s("uid") + "}");
            if (!expected.equalsIgnoreCase(r.s("sign"))) {
                return fail(2, "签名错误");
            }
            for (JsonObject rec : inviteRecords) {
                if (str(rec, "imei").equals(r.s("imei"))) {
                    return fail(3, "该设备已激活");
                }
            }
            JsonObject inviter = null;
            for (JsonObject u : users.values()) {
                if (str(u, "inviteCode").equals(r.s("code"))) {
                    inviter = u;
                }
            }
            if (inviter == null) {
                return fail(4, "邀请码无效");
            }
            inviteRecords.add(copyParams(r));
            return ok(o("result", "true"));
        });
        on("redDot", r -> {
            String uid = r.s("userID");
            int replies = 0;
            for (JsonObject c : comments) {
                replies += !uid.isEmpty() && str(c, "parentUserID").equals(uid) ? 1 : 0;
            }
            return ok(o("reply", replies, "message", seed.getAsJsonArray("messages").size(),
                    "activity", uid.isEmpty() ? 0 : byUserSet(signups, uid).size()));
        });
        on("message", r -> flat(o("list", arr(pageByIndex(list(seed.getAsJsonArray("messages")), r.i("page", 0), 20)))));

        // ---------------- favourites and follows
        on("fav", r -> {
            String uid = r.s("userID");
            String id = r.s("articleID");
            if (!isUser(uid) || id.isEmpty()) {
                return fail(1, "请先登录");
            }
            JsonObject a = articleById.get(id);
            JsonObject entry = a == null ? o("fileId", intOrZero(id)) : item(a);
            entry.addProperty("favType", r.s("type"));
            entry.addProperty("imgUrl", r.s("imgUrl"));
            entry.addProperty("favTime", now());
            favs.computeIfAbsent(uid, k -> new LinkedHashMap<>()).put(r.s("type") + ":" + id, entry);
            return ok(o("result", "true"));
        });
        on("favCancel", r -> {
            Map<String, JsonObject> mine = favs.get(r.s("userID"));
            boolean removed = mine != null && mine.remove(r.s("type") + ":" + r.s("articleID")) != null;
            return removed ? ok(o("result", "true")) : fail(1, "未收藏");
        });
        on("favCancelAll", r -> {
            if (!isUser(r.s("userID"))) {
                return fail(1, "请先登录");
            }
            favs.remove(r.s("userID"));
            return ok(o("result", "true"));
        });
        on("hasFav", r -> {
            Map<String, JsonObject> mine = favs.get(r.s("userID"));
            boolean has = mine != null && mine.containsKey(r.s("type") + ":" + r.s("articleID"));
            return ok(o("result", String.valueOf(has)));
        });
        on("myFav", r -> {
            String uid = r.s("userID", "userId");
            if (r.has("type")) {
                // favourites of one kind (the ask-gov "my questions" tab sends type and groupId)
                List<JsonObject> list = new ArrayList<>();
                Map<String, JsonObject> mine = favs.getOrDefault(uid, Collections.emptyMap());
                for (JsonObject e : mine.values()) {
                    if (str(e, "favType").equals(r.s("type"))) {
                        list.add(e);
                    }
                }
                Collections.reverse(list);
                return arr(page(list, r, 20));
            }
            // my collections: every favourite, newest first, as MyCollection reads it
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject e : favs.getOrDefault(uid, Collections.emptyMap()).values()) {
                list.add(o("title", e.get("title"), "time", str(e, "publishtime"), "tag", str(e, "keywords"),
                        "column", str(e, "columnName"), "imgUrl", str(e, "imgUrl").isEmpty() ? str(e, "picSmall") : str(e, "imgUrl"),
                        "type", intOrZero(str(e, "favType")), "articleType", intOf(e, "articleType", 0),
                        "articleID", e.get("fileId"), "url", e.has("url") ? str(e, "url") : str(e, "picSmall"),
                        "contentUrl", str(e, "contentUrl"), "linkID", intOf(e, "linkID", 0)));
            }
            Collections.reverse(list);
            return ok(o("list", arr(pageByIndex(list, r.i("page", 0), 20))));
        });
        on("myAuthorView", r -> {
            // followed authors
            List<JsonObject> out = new ArrayList<>();
            for (String authorId : follows.getOrDefault(r.s("id", "userID"), Collections.emptySet())) {
                JsonObject author = find(seed.getAsJsonArray("authors"), "id", authorId);
                if (author != null) {
                    JsonObject view = author.deepCopy();
                    view.addProperty("isSubAuthor", true);
                    out.add(view);
                }
            }
            return arr(pageByIndex(out, r.i("page", 0), 20));
        });
        on("isAttention", r -> String.valueOf(follows.getOrDefault(r.s("userID"), Collections.emptySet()).contains(r.s("authorID"))));
        on("myAuthor", r -> {
            if (!isUser(r.s("userID")) || find(seed.getAsJsonArray("authors"), "id", r.s("authorID")) == null) {
                return "false";
            }
            follows.computeIfAbsent(r.s("userID"), k -> new LinkedHashSet<>()).add(r.s("authorID"));
            return "true";
        });
        on("myAuthorCancel", r -> {
            Set<String> s = follows.get(r.s("userID"));
            return String.valueOf(s != null && s.remove(r.s("authorID")));
        });

        // ---------------- subscriptions
        Handler topicSub = r -> subscribe(r, true);
        on("topicSub", topicSub);
        on("topicSubCancel", r -> subscribe(r, false));
        on("mySubscribe", r -> {
            String uid = r.s("userID");
            JsonArray data = new JsonArray();
            for (String id : subsOf(uid, "1")) {
                JsonObject c = column(id);
                if (c != null) {
                    List<JsonObject> latest = articlesOf(id);
                    data.add(o("column", columnView(c, false), "list", items(latest.subList(0, Math.min(2, latest.size()))),
                            "publishtime", latest.isEmpty() ? "" : str(latest.get(0), "publishtime")));
                }
            }
            return ok(data);
        });
        on("subscribeMore", r -> {
            JsonArray cols = subscribableUnder(r.s("columnID"), r.s("userID"));
            boolean byCat = false;
            for (JsonElement e : cols) {
                byCat |= e.getAsJsonObject().getAsJsonArray("subColumns").size() > 0;
            }
            return ok(o("hasSubscribeCatCol", byCat ? 1 : 0, "columns", cols));
        });
        on("subscribeSearch", r -> {
            String key = r.s("key");
            JsonArray out = new JsonArray();
            for (JsonObject c : columns) {
                if (intOf(c, "rssCount", 0) > 0 && !key.isEmpty() && str(c, "columnName").contains(key)) {
                    JsonObject v = columnView(c, false);
                    v.addProperty("isSubscribe", subsOf(r.s("userID"), "1").contains(str(c, "columnId")) ? 1 : 0);
                    out.add(v);
                }
            }
            return ok(out);
        });
        on("subscribeView", r -> {
            JsonArray list = new JsonArray();
            for (String id : subsOf(r.s("userID"), "1")) {
                JsonObject c = column(id);
                if (c != null) {
                    List<JsonObject> latest = articlesOf(id);
                    list.add(o("column", columnView(c, false), "list", items(latest.subList(0, Math.min(2, latest.size())))));
                }
            }
            return ok(o("list", list, "modules", new JsonArray()));
        });
        on("subcribeViewV51", r -> {
            String uid = r.s("userID");
            int count = r.i("count", 2);
            JsonArray list = new JsonArray();
            for (JsonObject c : columns) {
                JsonObject parent = column(str(c, "parentId"));
                boolean under = str(c, "parentId").equals(r.s("columnId")) || parent != null && str(parent, "parentId").equals(r.s("columnId"));
                if (under && (subsOf(uid, "1").contains(str(c, "columnId")) || bool(c, "isSubscribe"))) {
                    List<JsonObject> latest = articlesOf(str(c, "columnId"));
                    list.add(o("column", columnView(c, false), "list", items(latest.subList(0, Math.min(count, latest.size())))));
                }
            }
            return o("list", list, "modules", new JsonArray());
        });
        on("getSubcribeCols", r -> {
            String key = r.s("key");
            JsonArray out = new JsonArray();
            for (JsonObject c : columns) {
                JsonObject parent = column(str(c, "parentId"));
                boolean under = str(c, "parentId").equals(r.s("colID")) || parent != null && str(parent, "parentId").equals(r.s("colID"));
                if (intOf(c, "rssCount", 0) > 0 && under && (key.isEmpty() || str(c, "columnName").contains(key))) {
                    out.add(columnView(c, false));
                }
            }
            return out;
        });
        on("getCats", r -> {
            String code = r.s("code");
            switch (code) {
                case "XYACCOUNT":
                    return seed.get("xyCats");
                case "REGION":
                    return seed.getAsJsonObject("askGov").get("regions");
                case "QA":
                    return catsOf(seed.getAsJsonObject("askGov").getAsJsonArray("groups"), "groupId", "groupName");
                case "QADEP":
                    return catsOf(seed.getAsJsonObject("askGov").getAsJsonArray("departments"), "departmentId", "departmentName");
                case "DISCUSSTYPE":
                    return seed.get("subjectCats");
                default:
                    return fail(1, "未知分类: " + code);
            }
        });
        on("getCatXys", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject x : list(seed.getAsJsonArray("xys"))) {
                if (str(x, "catID").equals(r.s("id")) || str(x, "parentCatID").equals(r.s("id"))) {
                    all.add(xyView(x, r.s("userID")));
                }
            }
            return o("version", 1, "xys", arr(page(all, r, 20)));
        });
        on("getSubcribeXys", r -> {
            String key = r.s("key");
            JsonArray list = new JsonArray();
            for (JsonObject x : list(seed.getAsJsonArray("xys"))) {
                boolean hit = key.isEmpty() ? subsOf(r.s("userID"), "4").contains(str(x, "xyID")) : str(x, "topic").contains(key);
                if (hit) {
                    list.add(xyView(x, r.s("userID")));
                }
            }
            return o("list", list);
        });
        on("getXyInfo", r -> {
            JsonObject x = find(seed.getAsJsonArray("xys"), "xyID", r.s("id"));
            return x == null ? fail(1, "号不存在") : xyView(x, r.s("userID"));
        });

        // ---------------- TV
        on("mam/tv/channels", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : list(seed.getAsJsonArray("tvChannels"))) {
                if (!r.has("type") || str(c, "type").equals(r.s("type"))) {
                    list.add(pick(c, "id", "name", "icon"));
                }
            }
            return o("status", 0, "data", o("channels", list));
        });
        on("mam/tv/channels/detail", r -> {
            JsonObject c = find(seed.getAsJsonArray("tvChannels"), "id", r.s("channel"));
            return c == null ? o("status", 1, "message", "频道不存在") : o("status", 0, "data", c);
        });

        // ---------------- uploads, tip-offs, ask-gov
        on("upload", r -> {
            if (r.files.isEmpty()) {
                return fail(1, "没有上传文件");
            }
            JsonArray fileList = new JsonArray();
            JsonArray urls = storeFiles(r, "");
            int i = 0;
            for (String fileName : r.files.keySet()) {
                fileList.add(o("fileName", fileName, "url", urls.get(i++)));
            }
            return flat(o("fileList", fileList));
        });
        on("amuc/api/member/uploadPortrait", r -> {
            JsonObject u = users.get(r.s("id"));
            if (u == null || r.files.isEmpty()) {
                return fail(1, u == null ? "用户不存在" : "没有上传文件");
            }
            String name = "head_" + r.s("id") + "_" + UUID.randomUUID().toString().substring(0, 6) + ".png";
            uploads.put(name, r.files.values().iterator().next());
            u.addProperty("head", base + "/files/" + name);
            return ok(o("head", str(u, "head")));
        });
        on("mam/video/accessToken", r -> {
            if (r.s("userToken").isEmpty() && r.s("token").isEmpty()) {
                return fail(11000, "token无效");
            }
            String token = UUID.randomUUID().toString();
            uploads.put("token:" + token, new byte[0]);
            return flat(o("uploadToken", token, "uploadDomain", base + "/vod"));
        });
        on("api/video/v1/upload", r -> {
            if (!uploads.containsKey("token:" + r.s("uploadToken"))) {
                return fail(11000, "uploadToken无效");
            }
            if (r.files.isEmpty()) {
                return fail(1, "没有上传文件");
            }
            String name = "video_" + UUID.randomUUID().toString().substring(0, 8) + ".mp4";
            uploads.put(name, r.files.values().iterator().next());
            return flat(o("fileURL", base + "/files/" + name));
        });
        on("tipoff", r -> {
            if (r.s("content").isEmpty()) {
                return fail(1, "爆料内容不能为空");
            }
            JsonObject t = copyParams(r);
            t.addProperty("fileId", nextId++);
            t.addProperty("created", now());
            t.add("files", storeFiles(r, "tipoff_"));
            tipoffs.add(t);
            JsonObject out = ok(o("result", "true"));
            out.addProperty("success", "true");
            return out;
        });
        on("saveQa", r -> {
            if (r.s("content").isEmpty()) {
                return fail(1, "内容不能为空");
            }
            JsonObject q = copyParams(r);
            q.addProperty("fileId", nextId++);
            q.addProperty("publishtime", now());
            q.addProperty("isAnswered", 0);
            q.add("files", storeFiles(r, "qa_"));
            questions.add(q);
            JsonObject out = ok(o("result", "true"));
            out.addProperty("success", "true");
            return out;
        });
        on("qaList", r -> {
            JsonObject ag = seed.getAsJsonObject("askGov");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject q : list(ag.getAsJsonArray("items"))) {
                if (!r.has("groupId") || "0".equals(r.s("groupId")) || str(q, "groupId").equals(r.s("groupId"))) {
                    all.add(q);
                }
            }
            List<JsonObject> page = page(all, r, 20);
            if (r.has("start")) {
                return ok(arr(page));          // interaction lists: RB with the array as data
            }
            if (r.p.containsKey("count")) {
                return arr(page);              // older list: the bare array
            }
            return ok(o("qas", arr(page)));
        });
        on("myQa", r -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject q : byUser(questions, r.s("userID"))) {
                // the question bar's questions and the topic posts, kept in the same list, name their topic
                if (!q.has("subjectID")) {
                    mine.add(q);
                }
            }
            Collections.reverse(mine);
            return flat(o("list", arr(pageByIndex(mine, r.i("page", 0), 20))));
        });

        // ---------------- questions (topics)
        Handler subjects = r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject s : list(seed.getAsJsonArray("subjects"))) {
                if (!r.has("catID") || str(s, "catID").equals(r.s("catID"))) {
                    all.add(s);
                }
            }
            return o("list", arr(page(all, r, 20)), "subIDs", String.join(",", subsOf(r.s("userID"), "3")));
        };
        on("subjectList", subjects);
        on("subjectListWithCat", subjects);
        on("mySubject", r -> {
            if (!r.has("device")) {
                // "my topics" (no device): the reader's own posts under the topics
                List<JsonObject> posts = new ArrayList<>();
                for (JsonObject q : byUser(questions, r.s("userID"))) {
                    if (q.has("rootID")) {
                        posts.add(topicPost(q));
                    }
                }
                Collections.reverse(posts);
                return ok(o("list", arr(pageByIndex(posts, r.i("page", 0), 20))));
            }
            List<JsonObject> mine = new ArrayList<>();
            for (String id : subsOf(r.s("userID"), "3")) {
                JsonObject s = find(seed.getAsJsonArray("subjects"), "fileId", id);
                if (s != null) {
                    mine.add(s);
                }
            }
            JsonArray list = arr(pageByIndex(mine, r.i("page", 0), 20));
            JsonObject out = ok(o("list", list));
            out.add("list", list);
            out.addProperty("subIDs", String.join(",", subsOf(r.s("userID"), "3")));
            return out;
        });
        on("mySubjectSubscribe", r -> {
            List<JsonObject> mine = new ArrayList<>();
            for (String id : subsOf(r.s("userID"), "3")) {
                // "my topics" (it sends siteID) lists each topic's article as the news list reads it; the question
                // bar's follow list reads the topic records
                JsonObject s = r.has("siteID") ? findArticle(x -> intOf(x, "articleType", 0) == 10 && str(x, "linkID").equals(id))
                        : find(seed.getAsJsonArray("subjects"), "fileId", id);
                if (s != null) {
                    mine.add(r.has("siteID") ? item(s) : s);
                }
            }
            return flat(o("list", arr(pageByIndex(mine, r.i("page", 0), 20))));
        });
        Handler questionList = r -> {
            JsonObject s = find(seed.getAsJsonArray("subjects"), "fileId", r.s("subjectID"));
            if (s == null) {
                return fail(1, "话题不存在");
            }
            List<JsonObject> answers = new ArrayList<>();
            for (JsonObject q : questions) {
                if (str(q, "subjectID").equals(r.s("subjectID"))) {
                    JsonObject view = q.deepCopy();
                    // the answer list reads the id as filedId and the praise count as pariseCount
                    view.add("filedId", q.get("fileId"));
                    view.addProperty("pariseCount", praiseCount("8", str(q, "fileId")));
                    answers.add(view);
                }
            }
            if ("questionListHot".equals(r.path)) {
                answers.sort((x, y) -> Integer.compare(intOf(y, "pariseCount", 0), intOf(x, "pariseCount", 0)));
            } else {
                Collections.reverse(answers);
            }
            return o("countAnswer", answers.size(), "main", s, "list", arr(page(answers, r, 20)));
        };
        on("questionList", questionList);
        on("questionListHot", questionList);
        on("ask", r -> {
            if (r.s("question").isEmpty() || find(seed.getAsJsonArray("subjects"), "fileId", r.s("subjectID")) == null) {
                return "false";
            }
            JsonObject q = copyParams(r);
            q.addProperty("fileId", nextId++);
            q.addProperty("content", r.s("question"));
            q.addProperty("publishtime", now());
            questions.add(q);
            return "true";
        });
        on("myQuestion", r -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject q : byUser(questions, r.s("userID"))) {
                if (q.has("subjectID")) {
                    mine.add(q);
                }
            }
            Collections.reverse(mine);
            if (r.has("start")) {
                return arr(page(mine, r, 20));
            }
            return o("list", arr(pageByIndex(mine, r.i("page", 0), 20)));
        });
        on("saveSubjectQA", r -> {
            if (r.s("content").isEmpty() || find(seed.getAsJsonArray("subjects"), "fileId", r.s("fileID")) == null) {
                return fail(1, "提交失败");
            }
            JsonObject q = copyParams(r);
            for (JsonObject old : byUser(questions, r.s("userID"))) {
                if (r.has("id") && str(old, "fileId").equals(r.s("id"))) {
                    // an edit sends the post's id: the post takes the new text and media
                    for (Map.Entry<String, JsonElement> e : q.entrySet()) {
                        if (!"id".equals(e.getKey())) {
                            old.add(e.getKey(), e.getValue());
                        }
                    }
                    return ok(o("result", "提交成功！"));
                }
            }
            q.remove("id");
            q.addProperty("subjectID", r.s("fileID"));
            q.addProperty("rootID", r.s("fileID"));
            q.addProperty("fileId", nextId++);
            q.addProperty("publishtime", now());
            questions.add(q);
            return ok(o("result", "提交成功！"));
        });

        // ---------------- activities
        on("activityList", r -> {
            List<JsonObject> acts = new ArrayList<>();
            for (JsonObject a : articles) {
                if (intOf(a, "articleType", 0) == 7) {
                    acts.add(activityView(a));
                }
            }
            List<JsonObject> page = pageByIndex(acts, r.i("page", 0), 20);
            // docList names blocked documents; this server blocks none
            return o("list", arr(page), "docList", new JsonArray(), "hasMore", (r.i("page", 0) + 1) * 20 < acts.size());
        });
        on("activityDetail", r -> {
            String id = r.s("fileId", "fileID");
            JsonObject a = findArticle(x -> intOf(x, "articleType", 0) == 7 && (str(x, "fileId").equals(id) || str(x, "linkID").equals(id)));
            if (a == null) {
                return o("status", 1, "success", false, "message", "活动不存在");
            }
            JsonObject d = detail(a);
            d.addProperty("startTime", millis(str(a.getAsJsonObject("activity"), "startTime")));
            d.addProperty("endTime", millis(str(a.getAsJsonObject("activity"), "endTime")));
            d.addProperty("participatorNum", signups.getOrDefault(str(a, "fileId"), Collections.emptySet()).size());
            JsonObject out = flat(d);
            out.addProperty("status", 0);
            return out;
        });
        on("saveActivity", r -> {
            String id = r.s("fileId", "fileID", "articleID");
            JsonObject a = findArticle(x -> intOf(x, "articleType", 0) == 7 && (str(x, "fileId").equals(id) || str(x, "linkID").equals(id)));
            boolean json = r.json != null;
            if (a == null || !isUser(r.s("userID"))) {
                return json ? o("status", 1, "message", a == null ? "活动不存在" : "请先登录") : "false";
            }
            boolean added = signups.computeIfAbsent(str(a, "fileId"), k -> new LinkedHashSet<>()).add(r.s("userID"));
            if (json) {
                // the article page's form (no media lists) reads a repeat as status 20100; the entry screen reads data.result
                return added || r.has("pics") ? ok(o("result", String.valueOf(added))) : fail(20100, "您已成功提交过一次报名!");
            }
            return String.valueOf(added);
        });
        on("myActivityList", r -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject a : articles) {
                if (signups.getOrDefault(str(a, "fileId"), Collections.emptySet()).contains(r.s("userID"))) {
                    // the member list's row also names the campaign's picture, type, link and dates
                    JsonObject row = activityView(a);
                    for (String k : new String[]{"picSmall", "articleType", "linkID", "info"}) {
                        row.add(k, a.get(k));
                    }
                    mine.add(row);
                }
            }
            return o("status", 0, "success", true, "data", o("list", arr(pageByIndex(mine, r.i("page", 0), 20))));
        });

        // ---------------- feedback, warn mails
        on("feed", r -> {
            if (r.s("content").isEmpty()) {
                return "false";
            }
            JsonObject f = copyParams(r);
            f.add("files", storeFiles(r, "feed_"));
            feedback.add(f);
            return "true";
        });
        on("warnmail", r -> {
            if (r.s("msgCode").isEmpty()) {
                return fail(1, "缺少msgCode");
            }
            mails.add(copyParams(r));
            return ok(o("result", "true"));
        });

        // ---------------- member centre (signed)
        on("login", r -> signed(r, () -> {
            String uid = phoneToUid.get(r.s("phone"));
            if (uid == null || !passwords.get(uid).equals(r.s("password"))) {
                return fail(1, "手机号或密码错误");
            }
            return account(uid, true);
        }));
        on("register", r -> signed(r, () -> {
            if (r.s("phone").isEmpty() || r.s("password").isEmpty()) {
                return fail(1, "手机号和密码不能为空");
            }
            if (phoneToUid.containsKey(r.s("phone"))) {
                return fail(2, "该手机号已注册");
            }
            String uid = newUser(r.s("phone"), r.s("phone"), "");
            passwords.put(uid, r.s("password"));
            return account(uid, true);
        }));
        on("isRegister", r -> signed(r, () -> {
            String uid = phoneToUid.get(r.s("phone"));
            return uid == null ? fail(1, "该手机号未注册") : account(uid, false);
        }));
        on("loginByOther", r -> signed(r, () -> {
            if (r.s("provider").isEmpty() || r.s("oid").isEmpty()) {
                return fail(1, "参数错误");
            }
            String key = r.s("provider") + ":" + r.s("oid");
            String uid = thirdToUid.get(key);
            if (uid == null) {
                uid = newUser("", r.s("nickname"), r.s("head"));
                users.get(uid).addProperty("isOpen", 1);
                thirdToUid.put(key, uid);
                binds.computeIfAbsent(uid, k -> new JsonObject()).add(r.s("provider"), o("oid", r.s("oid"), "nickname", r.s("nickname")));
            }
            return account(uid, true);
        }));
        on("bindFromOther", r -> signed(r, () -> {
            JsonObject other = users.get(r.s("uid"));
            if (other == null || r.s("phone").isEmpty()) {
                return fail(1, "参数错误");
            }
            String uid = phoneToUid.get(r.s("phone"));
            // the bind screen verifies a registered phone by SMS and sends this password for it
            boolean smsVerified = "-ASDFG".equals(r.s("password"));
            if (uid != null && !smsVerified && !passwords.get(uid).equals(r.s("password"))) {
                return fail(2, "密码错误");
            }
            if (uid == null) {
                uid = r.s("uid");
                other.addProperty("phone", r.s("phone"));
                phoneToUid.put(r.s("phone"), uid);
                passwords.put(uid, r.s("password"));
            } else if (!uid.equals(r.s("uid"))) {
                // the third-party identities of the other account move to the phone account
                for (Map.Entry<String, String> e : thirdToUid.entrySet()) {
                    if (e.getValue().equals(r.s("uid"))) {
                        e.setValue(uid);
                    }
                }
                JsonObject moved = binds.remove(r.s("uid"));
                if (moved != null) {
                    for (Map.Entry<String, JsonElement> e : moved.entrySet()) {
                        binds.computeIfAbsent(uid, k -> new JsonObject()).add(e.getKey(), e.getValue());
                    }
                }
                users.remove(r.s("uid"));
                // the name and picture the reader chose to keep
                if (r.has("username")) {
                    users.get(uid).addProperty("nickname", r.s("username"));
                    users.get(uid).addProperty("username", r.s("username"));
                }
                if (r.has("head")) {
                    users.get(uid).addProperty("head", r.s("head"));
                }
            }
            return account(uid, true);
        }));
        on("forgetPassword", r -> signed(r, () -> {
            String uid = phoneToUid.get(r.s("phone"));
            if (uid == null) {
                return fail(1, "该手机号未注册");
            }
            passwords.put(uid, r.s("password"));
            return ok(o("result", "true"));
        }));
        on("updatePassword", r -> signed(r, () -> {
            String uid = r.s("uid");
            if (!users.containsKey(uid) || !passwords.getOrDefault(uid, "").equals(r.s("password"))) {
                return fail(1, "原密码错误");
            }
            passwords.put(uid, r.s("newPassword"));
            return ok(o("result", "true"));
        }));
        on("changePhone", r -> signed(r, () -> {
            JsonObject u = users.get(r.s("uid"));
            if (u == null) {
                return fail(1, "用户不存在");
            }
            if (phoneToUid.containsKey(r.s("newPhone"))) {
                return fail(2, "该手机号已被绑定");
            }
            phoneToUid.remove(str(u, "phone"));
            phoneToUid.put(r.s("newPhone"), r.s("uid"));
            u.addProperty("phone", r.s("newPhone"));
            return ok(o("result", "true"));
        }));
        on("delete", r -> signed(r, () -> {
            JsonObject u = users.remove(r.s("uid"));
            if (u == null) {
                return fail(1, "用户不存在");
            }
            phoneToUid.remove(str(u, "phone"));
            thirdToUid.values().removeIf(v -> v.equals(r.s("uid")));
            return ok(o("result", "true"));
        }));
        on("openAccounts", r -> signed(r, () -> users.containsKey(r.s("uid"))
                ? ok(binds.getOrDefault(r.s("uid"), new JsonObject())) : fail(1, "用户不存在")));
        on("bind", r -> signed(r, () -> {
            String key = r.s("provider") + ":" + r.s("oid");
            if (!users.containsKey(r.s("uid")) || r.s("oid").isEmpty()) {
                return fail(1, "参数错误");
            }
            String owner = thirdToUid.get(key);
            if (owner != null && !owner.equals(r.s("uid"))) {
                return fail(2, "该账号已绑定其他用户");
            }
            thirdToUid.put(key, r.s("uid"));
            binds.computeIfAbsent(r.s("uid"), k -> new JsonObject()).add(r.s("provider"), o("oid", r.s("oid"), "nickname", r.s("nickname")));
            return ok(binds.get(r.s("uid")));
        }));
        on("unbind", r -> signed(r, () -> {
            JsonObject b = binds.get(r.s("uid"));
            if (b == null || b.remove(r.s("provider")) == null) {
                return fail(1, "未绑定");
            }
            thirdToUid.remove(r.s("provider") + ":" + r.s("oid"));
            return ok(b);
        }));
        on("modify", r -> signed(r, () -> {
            JsonObject u = users.get(r.s("uid"));
            if (u == null) {
                return fail(1, "用户不存在");
            }
            for (String k : new String[]{"nickname", "sex", "birthday", "email"}) {
                if (r.has(k)) {
                    u.addProperty(k, r.s(k));
                }
            }
            return ok(u);
        }));
        on("logout", r -> signed(r, () -> {
            JsonObject u = users.get(r.s("uid"));
            if (u == null) {
                return fail(1, "用户不存在");
            }
            u.addProperty("token", "");
            return ok(o("result", "true"));
        }));
        on("userInfo", r -> signed(r, () -> {
            JsonObject u = users.get(r.s("uid"));
            if (u == null) {
                return fail(1, "用户不存在");
            }
            JsonObject view = u.deepCopy();
            view.addProperty("score", String.valueOf(points.getOrDefault(r.s("uid"), 0)));
            return flat(view);
        }));
    }

    /**
     * The page at the share template's address: its data parameter (Base64 JSON) names what to
     * show: a TV channel, the invite page, a post under a topic, a topic, an ask-gov question, a
     * column or an article.
     */
    private Reply sharePage(Req r) throws Exception {
        // the query's '+' arrives decoded as a space
        JsonObject d = new JsonParser().parse(new String(Base64.getDecoder().decode(r.s("data").replace(' ', '+')),
                StandardCharsets.UTF_8)).getAsJsonObject();
        String type = str(d, "articleType");
        JsonObject x;
        if (d.has("channel") && (x = find(seed.getAsJsonArray("tvChannels"), "id", str(d, "channel"))) != null) {
            return html(str(x, "name"), "<video src=\"" + str(x, "liveUrl") + "\" poster=\"" + str(x, "iconTop") + "\"></video>");
        }
        if (d.has("imei")) {
            JsonObject u = users.get(str(d, "uid"));
            if (u == null) {
                return html("邀请好友", "<a href=\"invite:///login\">登录后查看邀请码</a>");
            }
            String code = str(u, "inviteCode");
            return html("邀请好友", "<p class=\"code\">" + code + "</p><a href=\"share://wechat?code=" + code
                    + "\">微信</a><a href=\"share://wechatmoments?code=" + code + "\">朋友圈</a><a href=\"share://qzone?code="
                    + code + "\">QQ空间</a>");
        }
        if ("10".equals(type) && (x = find(arr(questions), "fileId", str(d, "subId"))) != null) {
            JsonObject post = topicPost(x);
            StringBuilder pics = new StringBuilder();
            for (JsonElement pic : post.getAsJsonArray("imgUrl")) {
                pics.append("<img src=\"").append(pic.getAsString()).append("\"/>");
            }
            return html(str(post, "topic"), "<p class=\"user\">" + str(post, "userName") + "</p><p>" + str(post, "content") + "</p>" + pics);
        }
        if (!str(d, "subId").isEmpty() && (x = find(seed.getAsJsonArray("subjects"), "fileId", str(d, "subId"))) != null) {
            return html(str(x, "title"), "<p>" + str(x, "content") + "</p>");
        }
        if ("101".equals(type) && (x = find(seed.getAsJsonObject("askGov").getAsJsonArray("items"), "fileId", str(d, "fileId"))) != null) {
            return html(str(x, "title"), "<p>" + str(x, "content") + "</p><p class=\"answer\">" + str(x, "answerContent") + "</p>");
        }
        if ("201".equals(type) && (x = column(str(d, "colId"))) != null) {
            StringBuilder list = new StringBuilder();
            for (JsonObject a : articlesOf(str(x, "columnId"))) {
                list.append("<li>").append(str(a, "title")).append("</li>");
            }
            return html(str(x, "columnName"), "<ul>" + list + "</ul>");
        }
        if ((x = articleById.get(str(d, "articleId"))) != null) {
            // an article of a self-media column links to that column's page, where it is subscribed
            JsonObject col = column(str(x, "columnId"));
            JsonObject home = col == null ? null : column(str(col, "parentId"));
            String subscribe = home == null || !"204".equals(str(home, "columnStyle")) ? "" : "<a href=\"gosubscribedetailpage:///"
                    + java.net.URLEncoder.encode(o("columnId", col.get("columnId"), "columnName", col.get("columnName")).toString(), "UTF-8")
                    + "\">订阅 " + str(col, "columnName") + "</a>";
            return html(str(x, "title"), "<p class=\"info\">" + str(x, "publishtime") + " " + str(x, "author") + " " + str(x, "source")
                    + "</p>" + subscribe + str(x, "content"));
        }
        return new Reply(404, "text/html;charset=UTF-8", "<html><body>not found</body></html>".getBytes(StandardCharsets.UTF_8));
    }

    private static Reply html(String title, String body) {
        return Reply.html("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1>" + body + "</body></html>");
    }

    /** Keeps the request's files; answers the URLs they are served at. */
    private JsonArray storeFiles(Req r, String prefix) {
        JsonArray urls = new JsonArray();
        for (Map.Entry<String, byte[]> e : r.files.entrySet()) {
            String name = prefix + UUID.randomUUID().toString().substring(0, 8) + "_" + e.getKey().replaceAll("[^A-Za-z0-9._-]", "_");
            uploads.put(name, e.getValue());
            urls.add(base + "/files/" + name);
        }
        return urls;
    }

    // ================================================================ member helpers

    interface Body {
        JsonElement get() throws Exception;
    }

    /**
     * Checks the member-centre signature: sign = md5("k=v&...&secret=" + md5("devid=..&random=..
     * &timestamp=..&token=..&version=..")), keys in the order of the comma-joined "key" value.
     */
    private JsonElement signed(Req r, Body body) throws Exception {
        String sign = r.s("sign");
        if (sign.isEmpty()) {
            return fail(-1, "缺少签名");
        }
        String secret = md5("devid=" + r.s("devid") + "&random=" + r.s("random") + "&timestamp=" + r.s("timestamp")
                + "&token=" + r.s("token") + "&version=" + r.s("version"));
        StringBuilder sb = new StringBuilder();
        for (String k : r.s("key").split(",")) {
            if (k.isEmpty()) {
                continue;
            }
            String v = r.p.get(k);
            if (v == null && "siteid".equalsIgnoreCase(k)) {
                // a signed site id the request leaves out is this server's own site
                v = str(seed.getAsJsonObject("config"), "app_siteID");
            }
            if (v == null) {
                return fail(-1, "参数错误: " + k);
            }
            sb.append(k).append('=').append(v).append('&');
        }
        sb.append("secret=").append(secret);
        if (!md5(sb.toString()).equalsIgnoreCase(sign)) {
            return fail(-1, "签名错误");
        }
        return body.get();
    }

    private String newUser(String phone, String nickname, String head) {
        String uid = String.valueOf(nextId++);
        JsonObject u = o("id", uid, "uid", uid, "userid", uid, "nickname", nickname, "username", nickname,
                "phone", phone, "token", "", "head", head, "email", "", "birthday", "", "sex", "0", "score", "0",
                "isOpen", 0, "inviteCode", "IV" + uid);
        users.put(uid, u);
        if (!phone.isEmpty()) {
            phoneToUid.put(phone, uid);
        }
        return uid;
    }

    private JsonObject account(String uid, boolean newToken) {
        JsonObject u = users.get(uid);
        if (newToken) {
            u.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        }
        JsonObject view = u.deepCopy();
        view.addProperty("score", String.valueOf(points.getOrDefault(uid, 0)));
        return ok(view);
    }

    private boolean isUser(String uid) {
        return users.containsKey(uid);
    }

    private String userIcon(String uid) {
        JsonObject u = users.get(uid);
        return u == null ? "" : str(u, "head");
    }

    // ================================================================ subscription helpers

    /**
     * type 1 column, 3 question topic, 4 self-media account. Callers that post JSON read the
     * result object; the form and query callers read a bare true/false.
     */
    private Object subscribe(Req r, boolean add) {
        String uid = r.s("userID");
        String type = r.s("type");
        String id = r.s("id");
        if (!isUser(uid) || id.isEmpty() || type.isEmpty()) {
            return r.json == null ? "false" : fail(1, isUser(uid) ? "参数错误" : "请先登录");
        }
        boolean known = "1".equals(type) ? column(id) != null
                : "4".equals(type) ? find(seed.getAsJsonArray("xys"), "xyID", id) != null
                : find(seed.getAsJsonArray("subjects"), "fileId", id) != null;
        if (!known) {
            return r.json == null ? "false" : fail(2, "订阅对象不存在");
        }
        Set<String> set = subs.computeIfAbsent(uid + ":" + type, k -> new LinkedHashSet<>());
        boolean changed = add ? set.add(id) : set.remove(id);
        if (r.json == null) {
            return String.valueOf(changed);
        }
        JsonObject out = ok(o("result", changed));
        out.addProperty("success", changed);
        return out;
    }

    private Set<String> subsOf(String uid, String type) {
        return subs.getOrDefault(uid + ":" + type, Collections.emptySet());
    }

    private JsonArray subscribableUnder(String parentId, String uid) {
        JsonArray out = new JsonArray();
        for (JsonObject c : columns) {
            if (str(c, "parentId").equals(parentId) && intOf(c, "rssCount", 0) > 0) {
                JsonObject v = columnView(c, true);
                v.addProperty("isSubscribe", subsOf(uid, "1").contains(str(c, "columnId")) ? 1 : 0);
                out.add(v);
            }
        }
        return out;
    }

    /** How many readers hold a subscription of this type to this id. */
    private int subscribers(String type, String id) {
        int n = 0;
        for (Map.Entry<String, Set<String>> e : subs.entrySet()) {
            n += e.getKey().endsWith(":" + type) && e.getValue().contains(id) ? 1 : 0;
        }
        return n;
    }

    private JsonObject xyView(JsonObject x, String uid) {
        JsonObject v = x.deepCopy();
        v.addProperty("rssCount", intOf(x, "rssCount", 0) + subscribers("4", str(x, "xyID")));
        v.addProperty("articleCount", articlesOf(str(x, "columnId")).size());
        v.addProperty("isSubscribed", subsOf(uid, "4").contains(str(x, "xyID")));
        return v;
    }

    /** A post under a topic as TopicInBean reads it; topics that audit (auditType 0) keep it waiting. */
    private JsonObject topicPost(JsonObject q) throws Exception {
        JsonObject s = find(seed.getAsJsonArray("subjects"), "fileId", str(q, "rootID"));
        int auditType = intOf(s, "auditType", 0);
        return o("fileId", q.get("fileId"), "rootID", intOf(q, "rootID", 0), "topic", str(s, "topic"),
                "content", q.get("content"), "imgUrl", q.has("imgUrl") ? q.get("imgUrl") : new JsonArray(),
                "videos", q.has("videos") ? q.get("videos") : new JsonArray(), "status", auditType == 0 ? 0 : 1,
                "auditType", auditType, "pubTime", String.valueOf(millis(str(q, "publishtime"))),
                "countDiscuss", commentsOf(str(q, "fileId"), null).size(), "countPraise", praiseCount("8", str(q, "fileId")),
                "userID", q.get("userID"), "userName", q.get("userName"));
    }

    // ================================================================ article helpers

    /** Fills the derived fields once: picture keys, content url, images and videos blocks. */
    private JsonObject prepare(JsonObject a) {
        String id = str(a, "fileId");
        JsonArray pics = a.has("pics") ? a.getAsJsonArray("pics") : new JsonArray();
        a.addProperty("colID", intOf(a, "columnId", 0));
        a.addProperty("picCount", pics.size());
        JsonArray imagearray = new JsonArray();
        for (int i = 0; i < pics.size(); i++) {
            a.add("pic" + i, pics.get(i));
            imagearray.add(o("imageUrl", pics.get(i), "summary", str(a, "title") + " " + (i + 1), "picType", 0));
        }
        if (pics.size() > 0) {
            a.add("picSmall", pics.get(0));
            a.add("picMiddle", pics.get(0));
            a.add("picBig", pics.get(0));
            a.add("sharePicUrl", pics.get(0));
        }
        JsonArray images = new JsonArray();
        images.add(o("imagearray", imagearray));
        a.add("images", images);
        JsonArray videos = new JsonArray();
        if (a.has("videoUrl")) {
            JsonArray va = new JsonArray();
            va.add(o("videoUrl", a.get("videoUrl"), "videoPicPath", pics.size() > 0 ? pics.get(0) : new JsonPrimitive("")));
            videos.add(o("videoarray", va));
        }
        a.add("videos", videos);
        a.addProperty("contentUrl", base + "/app_if/getArticleContent?articleId=" + id + "&colID=" + str(a, "columnId"));
        a.addProperty("shareUrl", base + "/app_if/getArticleContent?articleId=" + id);
        JsonObject info = o("urlShorter", base + "/app_if/getArticleContent?articleId=" + id);
        JsonObject act = a.getAsJsonObject("activity");
        if (act != null) {
            // a campaign's item carries its dates (ms), which the article screen reads from info
            info.addProperty("startDate", Timestamp.valueOf(str(act, "startTime")).getTime());
            info.addProperty("endDate", Timestamp.valueOf(str(act, "endTime")).getTime());
        }
        a.add("info", info);
        JsonObject col = column(str(a, "columnId"));
        if (col != null) {
            a.add("columnName", col.get("columnName"));
            a.add("thisParentColumnId", col.get("parentId"));
            JsonObject parent = column(str(col, "parentId"));
            a.addProperty("thisParentColumnName", parent == null ? "" : str(parent, "columnName"));
        }
        return a;
    }

    /** The list form: no body, live counts. */
    private JsonObject item(JsonObject a) {
        JsonObject it = a.deepCopy();
        for (String heavy : new String[]{"content", "live", "images", "videos", "related", "pics", "activity"}) {
            it.remove(heavy);
        }
        if (intOf(a, "articleType", 0) == 4 && a.has("linkUrl")) {
            it.add("url", a.get("linkUrl"));
        }
        counts(it, str(a, "fileId"));
        return it;
    }

    private JsonArray items(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject a : list) {
            out.add(item(a));
        }
        return out;
    }

    private void counts(JsonObject it, String id) {
        it.addProperty("countPraise", praiseCount("0", id));
        it.addProperty("countDiscuss", commentsOf(id, null).size());
        it.addProperty("countClick", clickCount(id));
    }

    private JsonObject detail(JsonObject a) {
        JsonObject d = a.deepCopy();
        d.remove("live");
        d.addProperty("columnID", intOf(a, "columnId", 0));
        if (!d.has("subtitle")) {
            d.addProperty("subtitle", "");
        }
        counts(d, str(a, "fileId"));
        JsonArray related = new JsonArray();
        JsonObject col = column(str(a, "columnId"));
        for (JsonObject x : articlesOf(str(a, "columnId"))) {
            if (related.size() < 3 && !str(x, "fileId").equals(str(a, "fileId"))) {
                related.add(o("fileId", x.get("fileId"), "colID", x.get("columnId"),
                        "colName", col == null ? "" : str(col, "columnName"), "articleType", x.get("articleType"),
                        "url", x.get("contentUrl"), "relUrl", x.get("contentUrl"), "relId", x.get("fileId"),
                        "title", x.get("title"), "linkID", x.has("linkID") ? x.get("linkID") : new JsonPrimitive(0),
                        "countPraise", praiseCount("0", str(x, "fileId")), "publishtime", x.get("publishtime"),
                        "attAbstract", x.get("attAbstract"), "multimediaLink", ""));
            }
        }
        d.add("related", related);
        return d;
    }

    private JsonObject activityView(JsonObject a) {
        JsonObject act = a.getAsJsonObject("activity");
        Set<String> joined = signups.getOrDefault(str(a, "fileId"), Collections.emptySet());
        String nowText = now();
        int status = nowText.compareTo(str(act, "startTime")) < 0 ? 0 : nowText.compareTo(str(act, "endTime")) > 0 ? 2 : 1;
        return o("fileId", a.get("fileId"), "title", a.get("title"), "imageUrl", a.get("picSmall"),
                "shareUrl", a.get("shareUrl"),
                "theContentUrl", base + "/app_if/activityDetail?fileId=" + str(a, "fileId"),
                "attachments", "", "statusIndex", status, "statusEntry", status == 1 ? 1 : 0,
                "entryType", intOf(act, "entryType", 1), "startTime", act.get("startTime"), "endTime", act.get("endTime"),
                "participatorNum", joined.size(), "countPraise", praiseCount("0", str(a, "fileId")) + praiseCount("4", str(a, "fileId")),
                "countDiscuss", commentsOf(str(a, "fileId"), null).size());
    }

    private List<JsonObject> articlesOf(String columnId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : articles) {
            if (str(a, "columnId").equals(columnId)) {
                out.add(a);
            }
        }
        return out;
    }

    /** Articles whose author (a plain name) is the seed author with that id. */
    private List<JsonObject> authorArticles(String authorId) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject author = find(seed.getAsJsonArray("authors"), "id", authorId);
        for (JsonObject a : articles) {
            if (author != null && str(a, "author").equals(str(author, "name"))) {
                out.add(a);
            }
        }
        return out;
    }

    private JsonObject findArticle(Predicate<JsonObject> p) {
        for (JsonObject a : articles) {
            if (p.test(a)) {
                return a;
            }
        }
        return null;
    }

    /** The modules inserted into a column; a strip of columns (data type 1) marks and names the reader's subscriptions, a strip of questions (type 2) names the reader's follows. */
    private JsonArray modulesOf(String columnId, String uid) {
        JsonArray out = new JsonArray();
        for (JsonObject m : list(seed.getAsJsonArray("modules"))) {
            if (str(m, "insertColumnId").equals(columnId)) {
                JsonObject v = m.deepCopy();
                JsonObject data = v.getAsJsonObject("data");
                if (intOf(data, "type", 0) == 1) {
                    JsonArray cols = new JsonParser().parse(str(data, "list")).getAsJsonArray();
                    for (JsonObject c : list(cols)) {
                        c.addProperty("isSubscribe", subsOf(uid, "1").contains(str(c, "columnId")) ? 1 : 0);
                    }
                    data.addProperty("list", cols.toString());
                    v.addProperty("subIDs", String.join(",", subsOf(uid, "1")));
                } else if (intOf(data, "type", 0) == 2) {
                    v.addProperty("subIDs", String.join(",", subsOf(uid, "3")));
                }
                out.add(v);
            }
        }
        return out;
    }

    private int praiseCount(String type, String id) {
        Set<String> s = praises.get(type + ":" + id);
        JsonObject a = "0".equals(type) ? articleById.get(id) : null;
        return (s == null ? 0 : s.size()) + (a == null ? 0 : intOf(a, "basePraise", 0));
    }

    private int clickCount(String id) {
        JsonObject a = articleById.get(id);
        return clicks.getOrDefault(id, 0) + (a == null ? 0 : intOf(a, "baseClick", 0));
    }

    // ================================================================ column helpers

    private JsonObject column(String id) {
        for (JsonObject c : columns) {
            if (str(c, "columnId").equals(id)) {
                return c;
            }
        }
        return null;
    }

    private JsonArray columnList(Predicate<JsonObject> p) {
        List<JsonObject> sel = new ArrayList<>();
        for (JsonObject c : columns) {
            if (p.test(c)) {
                sel.add(c);
            }
        }
        sel.sort((x, y) -> Integer.compare(intOf(x, "orderId", 0), intOf(y, "orderId", 0)));
        JsonArray out = new JsonArray();
        for (JsonObject c : sel) {
            out.add(columnView(c, false));
        }
        return out;
    }

    private JsonObject columnView(JsonObject c, boolean withSubs) {
        JsonObject v = c.deepCopy();
        v.addProperty("artCount", articlesOf(str(c, "columnId")).size());
        v.addProperty("fullNodeName", fullName(c));
        if (withSubs) {
            v.add("subColumns", columnList(x -> str(x, "parentId").equals(str(c, "columnId"))));
        }
        return v;
    }

    private String fullName(JsonObject c) {
        JsonObject parent = column(str(c, "parentId"));
        return parent == null ? str(c, "columnName") : fullName(parent) + "~" + str(c, "columnName");
    }

    // ================================================================ comment helpers

    /** Comments on an article; parent "0" keeps only top-level ones, null keeps all. */
    private List<JsonObject> commentsOf(String articleId, String parent) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            JsonObject c = comments.get(i);
            if (str(c, "articleId").equals(articleId) && (parent == null || str(c, "parentID").equals(parent))) {
                out.add(c);
            }
        }
        return out;
    }

    private JsonObject findComment(String id) {
        for (JsonObject c : comments) {
            if (str(c, "id").equals(id)) {
                return c;
            }
        }
        return null;
    }

    private JsonObject commentPage(Req r, List<JsonObject> all, boolean withReplies) {
        List<JsonObject> page = page(all, r, 20, "id");
        JsonArray list = new JsonArray();
        for (JsonObject c : page) {
            JsonObject v = c.deepCopy();
            v.addProperty("countPraise", praiseCount("1", str(c, "id")));
            if (withReplies) {
                JsonArray replies = new JsonArray();
                for (JsonObject x : comments) {
                    if (str(x, "parentID").equals(str(c, "id"))) {
                        replies.add(x);
                    }
                }
                v.addProperty("countDiscuss", replies.size());
                v.add("topDiscuss", o("list", replies));
            }
            list.add(v);
        }
        return flat(o("totalCount", all.size(), "hasMore", hasMore(all, page), "list", list));
    }

    // ================================================================ paging

    private boolean firstPage(Req r) {
        return r.l("lastFileId", 0) <= 0 && r.i("page", 0) <= 0 && r.i("start", 0) <= 0;
    }

    private List<JsonObject> page(List<JsonObject> all, Req r, int defCount) {
        return page(all, r, defCount, "fileId");
    }

    /**
     * lastFileId (the id of the last item the caller holds) wins; else start (an offset), else
     * page (0-based) times count. count defaults to defCount.
     */
    private List<JsonObject> page(List<JsonObject> all, Req r, int defCount, String idKey) {
        int count = r.i("count", defCount);
        if (count <= 0) {
            count = defCount;
        }
        int from;
        long last = r.l("lastFileId", 0);
        if (last > 0) {
            from = all.size();
            for (int i = 0; i < all.size(); i++) {
                if (str(all.get(i), idKey).equals(String.valueOf(last))) {
                    from = i + 1;
                    break;
                }
            }
        } else if (r.has("start")) {
            from = Math.max(0, r.i("start", 0));
        } else {
            from = Math.max(0, r.i("page", 0)) * count;
        }
        from = Math.min(from, all.size());
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + count)));
    }

    private List<JsonObject> pageByIndex(List<JsonObject> all, int page, int count) {
        int from = Math.min(all.size(), Math.max(0, page) * count);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + count)));
    }

    private boolean hasMore(List<JsonObject> all, List<JsonObject> page) {
        return !page.isEmpty() && all.indexOf(page.get(page.size() - 1)) < all.size() - 1;
    }

    // ================================================================ JSON helpers

    static JsonObject ok(JsonElement data) {
        return o("success", true, "status", 0, "message", "success", "msg", "success", "data", data);
    }

    /** The result wrapper with the data object's fields also copied to the top level. */
    static JsonObject flat(JsonObject data) {
        JsonObject out = data.deepCopy();
        for (Map.Entry<String, JsonElement> e : ok(data).entrySet()) {
            out.add(e.getKey(), e.getValue());
        }
        return out;
    }

    static JsonObject fail(int status, String message) {
        return o("success", false, "status", status, "message", message, "msg", message, "data", JsonNull.INSTANCE);
    }

    static JsonObject o(Object... kv) {
        JsonObject out = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) {
                out.add(k, JsonNull.INSTANCE);
            } else if (v instanceof JsonElement) {
                out.add(k, (JsonElement) v);
            } else if (v instanceof Number) {
                out.addProperty(k, (Number) v);
            } else if (v instanceof Boolean) {
                out.addProperty(k, (Boolean) v);
            } else {
                out.addProperty(k, v.toString());
            }
        }
        return out;
    }

    static JsonArray arr(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject x : list) {
            out.add(x);
        }
        return out;
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    static JsonObject find(JsonArray a, String key, String value) {
        for (JsonElement e : a) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject pick(JsonObject from, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            if (from.has(k)) {
                out.add(k, from.get(k));
            }
        }
        return out;
    }

    static JsonArray catsOf(JsonArray a, String idKey, String nameKey) {
        JsonArray out = new JsonArray();
        for (JsonObject x : list(a)) {
            out.add(o("catID", x.get(idKey), "catName", x.get(nameKey)));
        }
        return out;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean bool(JsonObject o, String key) {
        return "true".equals(str(o, key)) || "1".equals(str(o, key));
    }

    static int intOf(JsonObject o, String key, int def) {
        try {
            return Integer.parseInt(str(o, key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static int intOrZero(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JsonObject copyParams(Req r) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, String> e : r.p.entrySet()) {
            out.addProperty(e.getKey(), e.getValue());
        }
        if (r.json != null && r.json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : r.json.getAsJsonObject().entrySet()) {
                out.add(e.getKey(), e.getValue());
            }
        }
        return out;
    }

    private static List<JsonObject> byUser(List<JsonObject> from, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : from) {
            if (!uid.isEmpty() && str(x, "userID").equals(uid)) {
                out.add(x);
            }
        }
        return out;
    }

    private static Set<String> byUserSet(Map<String, Set<String>> map, String uid) {
        Set<String> out = new LinkedHashSet<>();
        for (Map.Entry<String, Set<String>> e : map.entrySet()) {
            if (e.getValue().contains(uid)) {
                out.add(e.getKey());
            }
        }
        return out;
    }

    static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? intOrZero(x[i].replaceAll("\\D", "")) : 0;
            int q = i < y.length ? intOrZero(y[i].replaceAll("\\D", "")) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    /** "yyyy-MM-dd HH:mm:ss" as epoch milliseconds. */
    static long millis(String time) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(time).getTime();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    static String md5(String s) throws Exception {
        return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
    }

    static String sha1(String s) throws Exception {
        return hex(MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8)));
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    // ================================================================ e-paper grants

    void grantPaper(String uid, String paperName, String... dates) {
        JsonObject g = paperGrants.computeIfAbsent(uid, k -> o("isMember", true, "appAccess", true,
                "chargeable", new JsonArray(), "free", new JsonArray()));
        JsonArray pd = new JsonArray();
        for (String d : dates) {
            pd.add(d);
        }
        g.getAsJsonArray("chargeable").add(o("paperName", paperName, "available_pd", pd));
    }

    // ================================================================ generated files

    /** Solid-colour picture, the colour taken from the path so different images differ. */
    private static byte[] png(String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Color c = new Color(Math.abs(path.hashCode()) % 0xffffff);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                img.setRGB(x, y, c.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A quiet 440 Hz tone of this many seconds: 8 kHz 16-bit mono WAV. */
    private static byte[] wav(int seconds) throws IOException {
        byte[] pcm = tone(seconds);
        AudioFormat format = new AudioFormat(8000, 16, 1, true, false);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), format, pcm.length / 2), AudioFileFormat.Type.WAVE, out);
        return out.toByteArray();
    }

    /** A quiet 440 Hz tone of this many seconds: 8 kHz 16-bit mono samples, low byte first. */
    private static byte[] tone(int seconds) {
        byte[] pcm = new byte[2 * 8000 * seconds];
        for (int i = 0; i < pcm.length / 2; i++) {
            short v = (short) (3000 * Math.sin(2 * Math.PI * 440 * i / 8000));
            pcm[2 * i] = (byte) v;
            pcm[2 * i + 1] = (byte) (v >> 8);
        }
        return pcm;
    }

    /** The same tone as an MP4 clip of this many seconds: one sound track of those samples ('sowt' PCM). */
    private static byte[] mp4(int seconds) throws IOException {
        byte[] pcm = tone(seconds);
        int samples = pcm.length / 2;
        int[] matrix = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};
        byte[] ftyp = box("ftyp", chars("isom"), ints(0x200), chars("isom"), chars("mp41"));
        byte[] moov = new byte[0];
        for (int pass = 0; pass < 2; pass++) { // the second pass knows where the samples start
            int offset = ftyp.length + moov.length + 8;
            moov = box("moov",
                    box("mvhd", ints(0, 0, 0, 1000, seconds * 1000, 0x10000), shorts(0x100, 0), ints(0, 0), ints(matrix), ints(0, 0, 0, 0, 0, 0, 2)),
                    box("trak",
                            box("tkhd", ints(3, 0, 0, 1, 0, seconds * 1000, 0, 0), shorts(0, 0, 0x100, 0), ints(matrix), ints(0, 0)),
                            box("mdia",
                                    box("mdhd", ints(0, 0, 0, 8000, samples), shorts(0x55c4, 0)),
                                    box("hdlr", ints(0, 0), chars("soun"), ints(0, 0, 0), chars("SoundHandler\0")),
                                    box("minf",
                                            box("smhd", ints(0, 0)),
                                            box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))),
                                            box("stbl",
                                                    box("stsd", ints(0, 1), box("sowt", shorts(0, 0, 0, 1), ints(0, 0), shorts(1, 16, 0, 0), ints(8000 << 16))),
                                                    box("stts", ints(0, 1, samples, 1)),
                                                    box("stsc", ints(0, 1, 1, samples, 1)),
                                                    box("stsz", ints(0, 2, samples)),
                                                    box("stco", ints(0, 1, offset)))))));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(ftyp);
        out.write(moov);
        out.write(box("mdat", pcm));
        return out.toByteArray();
    }

    /** An MP4 box: its size, its type, then the parts. */
    private static byte[] box(String type, byte[]... parts) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            body.write(p);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(ints(8 + body.size()));
        out.write(chars(type));
        body.writeTo(out);
        return out.toByteArray();
    }

    private static byte[] ints(int... values) {
        ByteBuffer b = ByteBuffer.allocate(4 * values.length);
        for (int v : values) {
            b.putInt(v);
        }
        return b.array();
    }

    private static byte[] shorts(int... values) {
        ByteBuffer b = ByteBuffer.allocate(2 * values.length);
        for (int v : values) {
            b.putShort((short) v);
        }
        return b.array();
    }

    private static byte[] chars(String s) {
        return s.getBytes(StandardCharsets.ISO_8859_1);
    }

    /**
     * The article templates the app unzips into the app's localClientTemplate folder: one page per
     * name the app opens, each loading the articleJson.js the app writes beside origin/.
     */
    private static byte[] templateZip() throws IOException {
        String page = NewsServer.readText(NewsServer.TEMPLATE_PATH);
        String[][] entries = {
                {"origin/content_template.html", "articleJson.js"},
                {"origin/food_template.html", "articleJson.js"},
                {"origin/content_template_gift.html", "articleJson.js"},
                {"origin/charityPage.html", "articleJson.js"},
                {"origin/qaPage.html", "articleJson.js"},
                {"origin/blog.html", "articleJson.js"},
                {"origin/bloke.html", "articleJson.js"},
                {"origin/detailDisclose.html", "articleJson.js"},
                {"vote/subjectVote.html", "../origin/articleJson.js"},
                {"content_template.html", "origin/articleJson.js"},
                {"food_template.html", "origin/articleJson.js"},
                {"content_template_gift.html", "origin/articleJson.js"},
                {"active.html", "origin/articleJson.js"},
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (String[] e : entries) {
                zip.putNextEntry(new ZipEntry(e[0]));
                zip.write(page.replace("{{script}}", e[1]).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }
}
