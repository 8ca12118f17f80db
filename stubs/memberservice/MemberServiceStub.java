package memberservice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * Stand-in for the member service, which can't be had here: not the real service.
 * It answers the two calls the SDK makes, POST /member/user_info and POST /member/split_info,
 * checks each request's sign with the key that stubs/member-service.json holds for its sys_type,
 * and answers the member or split record of that file as JSON. A bad sign or an unknown
 * member or record answers {"is_success":false,"msg":"..."}. Like a web server in front of the
 * service, it gzips the reply where the request's Accept-Encoding allows it.
 * Run: java memberservice.MemberServiceStub (from the project's folder)
 */
public class MemberServiceStub {

    public static final int PORT = 18089;

    private final JSONObject data;

    private MemberServiceStub(JSONObject data) {
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("member-service stand-in on http://localhost:" + PORT + "/member/");
    }

    public static HttpServer start() throws IOException {
        File file = new File("stubs/member-service.json");
        MemberServiceStub stub = new MemberServiceStub(JSON.parseObject(FileUtils.readFileToString(file, StandardCharsets.UTF_8)));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/member/user_info", exchange -> stub.reply(exchange, stub.userInfo(exchange)));
        server.createContext("/member/split_info", exchange -> stub.reply(exchange, stub.splitInfo(exchange)));
        server.start();
        return server;
    }

    private JSONObject userInfo(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(IOUtils.toString(exchange.getRequestBody(), StandardCharsets.UTF_8));
        String sign = form.remove("sign");
        List<String> pairs = new ArrayList<>();
        for (Map.Entry<String, String> each : form.entrySet()) {
            pairs.add(each.getKey() + "=" + each.getValue());
        }
        Collections.sort(pairs);
        if (!signOk(form.get("sys_type"), String.join("&", pairs), sign)) {
            return failure("签名错误");
        }
        String field = form.containsKey("s_id") ? "id" : "loginName";
        String value = form.containsKey("s_id") ? form.get("s_id") : form.get("s_loginName");
        for (Object member : data.getJSONArray("members")) {
            if (String.valueOf(((JSONObject) member).get(field)).equals(value)) {
                return (JSONObject) member;
            }
        }
        return failure("会员不存在: " + value);
    }

    private JSONObject splitInfo(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        String param = parseForm(IOUtils.toString(exchange.getRequestBody(), StandardCharsets.UTF_8)).get("param");
        String sysType = query.get("sys_type");
        if (param == null || !signOk(sysType, "param=" + param + "&sys_type=" + sysType, query.get("sign"))) {
            return failure("签名错误");
        }
        JSONObject request = JSON.parseObject(param);
        JSONArray splits = data.getJSONArray("splits");
        for (Object split : splits) {
            JSONObject record = (JSONObject) split;
            boolean same = true;
            for (String key : new String[] {"comId", "saleId", "loginName", "supplyId", "goodsId"}) {
                same &= String.valueOf(record.getOrDefault(key, "")).equals(String.valueOf(request.getOrDefault(key, "")));
            }
            if (same) {
                return record;
            }
        }
        return failure("没有拆分信息: " + param);
    }

    private boolean signOk(String sysType, String signed, String sign) {
        String key = data.getJSONObject("systems").getString(String.valueOf(sysType));
        return key != null && md5(signed + "&" + key).equalsIgnoreCase(String.valueOf(sign));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseForm(String text) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return form;
        }
        for (String pair : text.split("&")) {
            int index = pair.indexOf('=');
            if (index > 0) {
                form.put(URLDecoder.decode(pair.substring(0, index), "UTF-8"), URLDecoder.decode(pair.substring(index + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static JSONObject failure(String msg) {
        JSONObject result = new JSONObject();
        result.put("is_success", false);
        result.put("msg", msg);
        return result;
    }

    private void reply(HttpExchange exchange, JSONObject result) throws IOException {
        byte[] body = result.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        if (String.valueOf(exchange.getRequestHeaders().getFirst("Accept-Encoding")).contains("gzip")) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
                out.write(body);
            }
            body = zipped.toByteArray();
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
