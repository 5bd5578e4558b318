/*
 * Stand-in for the game's server (a game's server is not rebuilt here): a small HTTP server on this
 * machine that answers the SDK's requests with real work. Games are known by appkey; accounts are
 * stored and their passwords checked; SMS codes are made, printed for the person at the keyboard
 * and checked; real names, bound phones, role reports and delivered orders (with their purchase, each
 * purchase token delivered once) are kept.
 * Every answer is {"code":200|4xx,"msg":"...","data":{...}}.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GameServer {
    /** appkey -> the game's config, as the init request answers it. */
    public final Map<String, JSONObject> games = new HashMap<>();
    /** user_name -> account {uid, user_name, password, mobile, real_name, id_number}. */
    public final Map<String, JSONObject> accounts = new HashMap<>();
    /** the server's log of every request, "action {body}", and the stored roles and orders. */
    public final List<String> requests = new ArrayList<>();
    public final Map<String, JSONObject> roles = new HashMap<>();
    public final List<JSONObject> orders = new ArrayList<>();
    /** "phone/type" -> the last SMS code sent. */
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** Answers every request of this action with a failure while set (a test's own call). */
    public String failing;
    public final HttpServer http;

    /**
     * Starts on 127.0.0.1 at the port (0 for any free one), with one known game.
     */
    public GameServer(int port, String appkey) throws IOException, JSONException {
        games.put(appkey, new JSONObject("{usesdk:100,usePlatformExit:0,user_identify:'false',bol_mobile_bind:'false',"
                + "all_setting:{k_xyyx_game_is_show_ysdk_login:'1',k_xyyx_game_is_show_ysdk:'1'},"
                + "adv_list:{banner:{action:'2',adv_data:{advert_id:'ca-app-pub-example/banner',advert_channel:1,advert_style:{width:320,height:50}}},"
                + "video:{action:'2',adv_data:{advert_id:'ca-app-pub-example/video',advert_channel:1,advert_style:{}}},"
                + "interstitial:{action:'2',adv_data:{advert_id:'ca-app-pub-example/interstitial',advert_channel:1,advert_style:{}}}}}"));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        String base = url();
        for (String page : new String[]{"user_agreement", "user_service", "kefu_center", "leisure_subject"}) {
            games.get(appkey).put(page, base + "page/" + page);
        }
        games.get(appkey).put("pay_referer", base);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String action = exchange.getRequestURI().getPath().substring(1);
        JSONObject answer;
        try {
            JSONObject body = new JSONObject(read(exchange.getRequestBody()));
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    String[] kv = pair.split("=", 2);
                    body.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8"));
                }
            }
            synchronized (this) {
                requests.add(action + " " + body);
                answer = action.equals(failing) ? fail(500, "server busy") : answer(action, body);
            }
        } catch (JSONException e) {
            answer = fail(400, e.getMessage());
        }
        byte[] out = (action.startsWith("page/") ? "<html><body>" + action + "</body></html>" : answer.toString())
                .getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private JSONObject answer(String action, JSONObject body) throws JSONException {
        switch (action) {
            case "init": {
                JSONObject game = games.get(body.optString("appkey"));
                return game == null ? fail(401, "appkey无效") : ok(game);
            }
            case "device_init":
                return ok(new JSONObject());
            case "sms_code": {
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(body.getString("phone") + "/" + body.getInt("type"), code);
                System.out.println("[game server] SMS code for " + body.getString("phone") + ": " + code);
                return ok(new JSONObject());
            }
            case "login": {
                JSONObject account = accounts.get(body.optString("user_name"));
                if (account == null || !account.getString("password").equals(body.optString("user_password"))) {
                    return fail(402, "账号或密码错误");
                }
                return loggedIn(account);
            }
            case "register":
                return register(body.optString("user_name"), body.optString("user_password"), "");
            case "phone_register":
                if (!checkCode(body.optString("user_name"), 1, body.optString("verify_code"))) {
                    return fail(403, "验证码错误");
                }
                return register(body.optString("user_name"), body.optString("user_password"), body.optString("user_name"));
            case "reset_password": {
                JSONObject account = accountOfPhone(body.optString("user_name"));
                if (!checkCode(body.optString("user_name"), 3, body.optString("verify_code")) || account == null) {
                    return fail(403, "验证码错误");
                }
                account.put("password", body.getString("new_user_password"));
                return loggedIn(account);
            }
            case "bind_phone": {
                JSONObject account = accountOf(body);
                // the code for the phone already bound was asked for without its number
                String phone = body.optString("phone");
                boolean bound = account != null && phone.equals(account.optString("mobile"));
                if (account == null || !checkCode(bound ? "" : phone, 2, body.optString("verify_code"))) {
                    return fail(403, "验证码错误");
                }
                account.put("mobile", body.getString("phone"));
                return ok(new JSONObject().put("mobile", body.getString("phone")));
            }
            case "real_name": {
                JSONObject account = accountOf(body);
                if (account == null || !body.optString("id_number").matches("\\d{17}[\\dXx]")) {
                    return fail(404, "身份信息有误");
                }
                account.put("real_name", body.getString("real_name")).put("id_number", body.getString("id_number"));
                return ok(new JSONObject().put("uid", account.getString("uid")).put("real_name", body.getString("real_name")));
            }
            case "role_report":
                roles.put(body.optString("roleId"), body);
                return ok(new JSONObject());
            case "pay_fafang":
                if (accountOf(body) == null) {
                    return fail(405, "订单无效");
                }
                for (JSONObject order : orders) {
                    if (order.optString("purchase_token").equals(body.optString("purchase_token"))) {
                        return fail(407, "订单已发放");
                    }
                }
                orders.add(body);
                return ok(new JSONObject().put("order_id", body.optString("order_id")));
            default:
                return fail(404, "unknown " + action);
        }
    }

    private JSONObject register(String name, String password, String mobile) throws JSONException {
        if (accounts.containsKey(name)) {
            return fail(406, "账号已存在");
        }
        JSONObject account = new JSONObject().put("uid", String.valueOf(10000 + accounts.size()))
                .put("user_name", name).put("password", password).put("mobile", mobile);
        accounts.put(name, account);
        return loggedIn(account);
    }

    /** The login answer: a new token and the account's uinfo as JSON text. */
    private JSONObject loggedIn(JSONObject account) throws JSONException {
        String token = UUID.randomUUID().toString();
        tokens.put(token, account.getString("user_name"));
        String mobile = account.optString("mobile");
        JSONObject uinfo = new JSONObject().put("uid", account.getString("uid")).put("uname", account.getString("user_name"))
                .put("bind_info", mobile.isEmpty() ? "[]" : new JSONObject().put("mobile", mobile));
        return ok(new JSONObject().put("access_token", token).put("uinfo", uinfo.toString()));
    }

    private JSONObject accountOf(JSONObject body) {
        String name = tokens.get(body.optString("access_token"));
        return name == null ? null : accounts.get(name);
    }

    private JSONObject accountOfPhone(String phone) {
        for (JSONObject account : accounts.values()) {
            if (phone.equals(account.optString("mobile")) || phone.equals(account.optString("user_name"))) {
                return account;
            }
        }
        return null;
    }

    private boolean checkCode(String phone, int type, String code) {
        return !code.isEmpty() && code.equals(smsCodes.remove(phone + "/" + type));
    }

    /** The code last sent to the phone for the type, as the person reads it off the phone. */
    public synchronized String smsCode(String phone, int type) {
        return smsCodes.get(phone + "/" + type);
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("code", 200).put("msg", "ok").put("data", data);
    }

    private static JSONObject fail(int code, String msg) {
        try {
            return new JSONObject().put("code", code).put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        String text = out.toString(StandardCharsets.UTF_8);
        return text.isEmpty() ? "{}" : text;
    }
}
