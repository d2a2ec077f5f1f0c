/*
 * Stand-in for the petition back end (MyConstants.URL), which can't be had here: a small HTTP
 * server on 127.0.0.1 that keeps its state in memory and computes every reply from it.
 * Accounts, petitions, suggestions and ratings come from what the app sends; what only the
 * back office creates (the seeded account and petitions with their handling steps, attachments,
 * rating flags and earlier ratings, policy laws, the newest version and its apk) comes from
 * seed.json beside this file.
 *
 * Run alone: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=gzserver.PetitionServer -Dexec.args=8080
 */
package gzserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PetitionServer {

    private static final String[] ATTACHMENT_KINDS = { "attachment", "gaozhiStr", "fcStr", "fhStr",
            "fcGaozhiStr", "fhGaozhiStr", "yqgaozhiStr" };
    private static final String[] USER_INFO = { "username", "name", "address", "mobile", "prop1", "email",
            "zipcode", "gender" };
    private static final int PAGE_SIZE = 10;

    private final HttpServer http;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final List<JsonObject> petitions = new ArrayList<>();
    private final List<JsonObject> suggestions = new ArrayList<>();
    private final JsonArray laws;
    private final JsonObject files;
    private final JsonObject version;
    private long nextId;

    private PetitionServer(int port) throws IOException {
        JsonObject seed;
        try (InputStream in = PetitionServer.class.getResourceAsStream("seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement user : seed.getAsJsonArray("users")) {
            users.put(user.getAsJsonObject().get("username").getAsString(), user.getAsJsonObject());
        }
        for (JsonElement petition : seed.getAsJsonArray("petitions")) {
            petitions.add(petition.getAsJsonObject());
            nextId = Math.max(nextId, Long.parseLong(petition.getAsJsonObject().get("id").getAsString()) + 1);
        }
        laws = seed.getAsJsonArray("policyLaws");
        files = seed.getAsJsonObject("files");
        version = seed.getAsJsonObject("version");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/gzapp/", this::handle);
        http.start();
    }

    /** Starts a server with the seed data; port 0 picks a free port. */
    public static PetitionServer start(int port) throws IOException {
        return new PetitionServer(port);
    }

    /** The address the app's MyConstants.URL should hold. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/gzapp/";
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized List<JsonObject> suggestions() {
        return new ArrayList<>(suggestions);
    }

    public synchronized JsonObject petition(String id) {
        for (JsonObject p : petitions) {
            if (p.get("id").getAsString().equals(id)) {
                return p;
            }
        }
        return null;
    }

    public synchronized JsonObject user(String username) {
        return users.get(username);
    }

    /** The back office publishes a new version. */
    public synchronized void setVersion(String code) {
        version.addProperty("version", code);
    }

    public static void main(String[] args) throws IOException {
        PetitionServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Petition stand-in server at " + server.url()
                + " (start the app with -Dgzapp.url=" + server.url() + ")");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/gzapp/".length());
        Map<String, String> form = parse(exchange.getRequestURI().getRawQuery());
        form.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        Object reply;
        synchronized (this) {
            reply = answer(path, form);
        }
        byte[] body;
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        } else if (reply instanceof byte[]) {
            body = (byte[]) reply;
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        } else {
            body = reply.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type",
                    (path.endsWith(".xml") ? "text/xml" : "application/json") + ";charset=utf-8");
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> map = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return map;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static JsonObject msg(String msg, String result) {
        JsonObject o = new JsonObject();
        o.addProperty("msg", msg);
        if (result != null) {
            o.addProperty("result", result);
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private Object answer(String path, Map<String, String> form) {
        JsonObject user = users.get(form.getOrDefault("username", ""));
        switch (path) {
            case "GzAppController/appLogin.do":
                if (user == null) {
                    return msg("false", "用户名不存在");
                }
                if (!str(user, "password").equals(form.get("password"))) {
                    return msg("false", "密码错误");
                }
                JsonObject login = msg("true", null);
                login.add("appuser", info(user));
                return login;
            case "GzAppController/appUserName.do":
                return msg(users.containsKey(form.get("appUserName")) ? "error" : "success", null);
            case "GzAppController/appIdCard.do":
                for (JsonObject u : users.values()) {
                    if (str(u, "prop1").equals(form.get("appIdCard")) && !str(u, "name").equals(form.get("name"))) {
                        return msg("error", null);
                    }
                }
                return msg("success", null);
            case "GzAppController/appRegister.do": {
                JsonObject account = JsonParser.parseString(form.get("appRegister")).getAsJsonObject();
                if (users.containsKey(str(account, "username"))) {
                    return msg("false", null);
                }
                users.put(str(account, "username"), account);
                return msg("true", null);
            }
            case "GzAppController/appcheckName.do":
                if (user == null) {
                    return msg("error", null);
                }
                return msg("success", str(user, "pwquestion").isEmpty() ? "notexists" : str(user, "pwquestion"));
            case "GzAppController/appCheckQuestion.do":
                if (user == null) {
                    return msg("error", "用户不存在");
                }
                return str(user, "pwanswer").equals(form.get("pwAnswer")) ? msg("success", null) : msg("error", "安全问题答案错误");
            case "GzAppController/appUpdatePassword.do":
                if (user == null) {
                    return msg("error", "用户不存在");
                }
                user.addProperty("password", form.get("password"));
                return msg("success", null);
            case "GzAppController/grzxxgmm.do":
                if (user == null || !str(user, "password").equals(form.get("oldpassword"))) {
                    return msg("error", "原密码错误");
                }
                user.addProperty("password", form.get("newpassword"));
                return msg("success", null);
            case "GzAppController/grzxInfo.do":
                if (user == null) {
                    return msg("error", null);
                }
                JsonObject info = msg("success", null);
                info.add("appuser", info(user));
                return info;
            case "GzAppController/appWritermjy.do":
                suggestions.add(JsonParser.parseString(form.get("appRmyj")).getAsJsonObject());
                return msg("success", null);
            case "GzAppController/appWriteXf.do":
                return addPetition(JsonParser.parseString(form.get("appXf")).getAsJsonObject());
            case "GzAppController/appCheckXf.do":
                return query(form.get("visitorName"), form.get("xfjbh"));
            case "GzAppController/appAddMyd.do":
                return rate(JsonParser.parseString(form.get("appMydpj")).getAsJsonObject());
            case "GzAppController/myxf.do":
                return myPetitions(form.get("username"), form.getOrDefault("xfid", ""), form.getOrDefault("isend", ""));
            case "GzAppController/downloaddfyjs.do":
                return file(form.get("downloadUrl"));
            case "GzAppController/policyLawList.do": {
                JsonArray page = new JsonArray();
                int first = (Integer.parseInt(form.get("page")) - 1) * PAGE_SIZE;
                for (int i = Math.max(first, 0); i < laws.size() && i < first + PAGE_SIZE; i++) {
                    JsonObject law = laws.get(i).getAsJsonObject();
                    JsonObject row = new JsonObject();
                    row.add("id", law.get("id"));
                    row.add("title", law.get("title"));
                    page.add(row);
                }
                return page;
            }
            case "GzAppController/policyLawDetail.do":
                for (JsonElement law : laws) {
                    if (str(law.getAsJsonObject(), "id").equals(form.get("id"))) {
                        JsonObject detail = new JsonObject();
                        detail.add("Content", law.getAsJsonObject().get("Content"));
                        return detail;
                    }
                }
                return null;
            case "jsp/update/version.xml":
                return "<?xml version=\"1.0\" encoding=\"utf-8\"?><update><version>" + str(version, "version")
                        + "</version><name>" + str(version, "name") + "</name><url>" + url() + "jsp/update/"
                        + str(version, "name") + "</url></update>";
            default:
                return path.startsWith("jsp/update/") ? file(path.substring("jsp/update/".length())) : null;
        }
    }

    private static JsonObject info(JsonObject user) {
        JsonObject info = new JsonObject();
        for (String key : USER_INFO) {
            info.addProperty(key, str(user, key));
        }
        return info;
    }

    private byte[] file(String name) {
        return name != null && files.has(name) ? str(files, name).getBytes(StandardCharsets.UTF_8) : null;
    }

    private JsonObject addPetition(JsonObject form) {
        JsonObject p = form.deepCopy();
        String id = String.valueOf(nextId++);
        p.addProperty("id", id);
        for (JsonObject u : users.values()) {
            if (str(u, "prop1").equals(str(form, "idCard"))) {
                p.addProperty("username", str(u, "username"));
            }
        }
        p.addProperty("addOrgId", Integer.parseInt(str(form, "addOrgId")));
        p.addProperty("visitTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        p.addProperty("isEnd", 0);
        p.add("ispj", JsonNull.INSTANCE);
        p.addProperty("isxs1", "0");
        p.addProperty("isxs2", "0");
        petitions.add(p);
        return msg("success", id);
    }

    private JsonObject query(String visitorName, String id) {
        JsonObject p = petition(id);
        JsonObject reply = new JsonObject();
        if (p == null || !str(p, "visitorName").equals(visitorName)) {
            reply.addProperty("result", "0");
            return reply;
        }
        reply.addProperty("result", "1");
        JsonObject xfInfo = new JsonObject();
        xfInfo.addProperty("id", id);
        if (p.has("title")) {
            xfInfo.add("title", p.get("title"));
        }
        xfInfo.addProperty("visitorTime", str(p, "visitTime"));
        xfInfo.addProperty("content", str(p, "content"));
        xfInfo.add("isEnd", p.get("isEnd"));
        xfInfo.add("ispj", p.get("ispj"));
        reply.add("xfInfo", xfInfo);
        reply.add("xfProcesses", array(p, "xfProcesses"));
        for (String kind : ATTACHMENT_KINDS) {
            reply.add(kind, array(p, kind));
        }
        reply.add("xfSatisficing", array(p, "xfSatisficing"));
        reply.addProperty("isxs1", str(p, "isxs1"));
        reply.addProperty("isxs2", str(p, "isxs2"));
        return reply;
    }

    private static JsonArray array(JsonObject p, String key) {
        if (!p.has(key)) {
            p.add(key, new JsonArray());
        }
        return p.getAsJsonArray(key);
    }

    private JsonObject rate(JsonObject form) {
        JsonObject p = petition(str(form, "xfId"));
        if (p == null) {
            return msg("error", null);
        }
        String[][] sides = { { "1", "zrdwGrade", "zrdwContent" }, { "2", "xfbmGrade", "xfbmContent" } };
        for (String[] side : sides) {
            if (!str(form, side[1]).isEmpty()) {
                JsonObject rating = new JsonObject();
                rating.addProperty("type", side[0]);
                rating.addProperty("grade", str(form, side[1]));
                rating.addProperty("content", str(form, side[2]));
                array(p, "xfSatisficing").add(rating);
            }
        }
        return msg("success", null);
    }

    private JsonObject myPetitions(String username, String xfid, String isend) {
        JsonArray data = new JsonArray();
        for (JsonObject p : petitions) {
            if (!str(p, "username").equals(username) || (!xfid.isEmpty() && !str(p, "id").equals(xfid))
                    || ((isend.equals("0") || isend.equals("1")) && !str(p, "isEnd").equals(isend))) {
                continue;
            }
            JsonObject row = new JsonObject();
            for (String key : new String[] { "id", "visitorName", "visitTime", "idCard", "address", "mobilePhone",
                    "content", "isEnd", "addOrgId" }) {
                if (p.has(key)) {
                    row.add(key, p.get(key));
                }
            }
            data.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total", data.size());
        reply.add("data", data);
        return reply;
    }
}
