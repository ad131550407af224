/*
 * 平台替身（stand-in）：本服务所调用的平台服务app（mysql、redis、syslog、vehicle、terminal、terminalModel、
 * vehicleModel、dictionary）与阿里云OSS在此处无法获得，本类在内存中扮演它们，不属于本服务。
 * - POST /invoke/{appId}/{method}：请求与返回均为JSON，每个方法在内存存储上完成实际工作；
 * - PUT/GET /{bucket}/{key}：OSS对象的上传与下载，启动时载入 stubs/oss/ 下的文件（如导入模板）；
 * - 字典、品类树（大类、小类、品目与车辆名称）、终端型号等参考数据载入自 stubs/data/。
 * 启动：mvn -q test-compile exec:java [-Dexec.args="端口 数据目录"]，默认 9090 与 stubs。
 */
package platform;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class PlatformStub {
    private static final String INVOKE_PATH = "/invoke/";

    private final ObjectMapper mapper = new ObjectMapper();
    private final HttpServer server;
    private final String categoryTreeJson;
    private final List<Map<String, Object>> terminalModels;
    private final Map<String, List<Map<String, Object>>> dictionary;

    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, Object> redis = new ConcurrentHashMap<>();
    private final Map<String, Long> redisExpireAt = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> vehicleModels = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> terminals = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> vehicles = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> sysLogs = new CopyOnWriteArrayList<>();
    private long nextId = 1;

    public PlatformStub(int port, Path dir) throws IOException {
        categoryTreeJson = Files.readString(dir.resolve("data/category-tree.json"));
        terminalModels = mapper.readValue(dir.resolve("data/terminal-models.json").toFile(), new TypeReference<>() {
        });
        dictionary = mapper.readValue(dir.resolve("data/dictionary.json").toFile(), new TypeReference<>() {
        });
        Path ossDir = dir.resolve("oss");
        try (Stream<Path> files = Files.walk(ossDir)) {
            for (Path file : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                objects.put("/" + ossDir.relativize(file).toString().replace('\\', '/'), Files.readAllBytes(file));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9090;
        Path dir = Paths.get(args.length > 1 ? args[1] : "stubs");
        new PlatformStub(port, dir);
        System.out.println("platform stand-in listening on http://127.0.0.1:" + port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public List<Map<String, Object>> getSysLogs() {
        return sysLogs;
    }

    public Map<String, Object> getRedis() {
        return redis;
    }

    public List<Map<String, Object>> getVehicleModels() {
        return vehicleModels;
    }

    public List<Map<String, Object>> getTerminals() {
        return terminals;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (path.startsWith(INVOKE_PATH)) {
                String[] parts = path.substring(INVOKE_PATH.length()).split("/");
                Map<String, Object> req = body.length == 0 ? null : mapper.readValue(body, new TypeReference<>() {
                });
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                reply(exchange, 200, mapper.writeValueAsBytes(invoke(parts[0], parts[1], req == null ? new HashMap<>() : req)));
            } else if ("PUT".equals(exchange.getRequestMethod())) {
                objects.put(path, body);
                exchange.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
                reply(exchange, 200, new byte[0]);
            } else {
                // Any method other than PUT on a path outside /invoke/ reads the object here, so a
                // DELETE never removes anything in this stub, unlike OSS, which deletes the
                // object.
                byte[] object = objects.get(path);
                if (object == null) {
                    // A missing key gives 404 with the plain text NoSuchKey in this stub, unlike
                    // OSS, which answers with an XML error document.
                    reply(exchange, 404, "NoSuchKey".getBytes());
                } else {
                    // The xlsx content type is sent for every object in this stub, whatever was
                    // uploaded, unlike OSS, which returns the content type stored at upload.
                    exchange.getResponseHeaders().set("Content-Type", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
                    reply(exchange, 200, object);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(exchange, 500, String.valueOf(e.getMessage()).getBytes());
        }
    }

    private void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @SuppressWarnings("unchecked")
    private synchronized Object invoke(String app, String method, Map<String, Object> req) throws IOException {
        switch (app + "." + method) {
            case "mysql.batchAddVehicleModel":
                for (Map<String, Object> model : (List<Map<String, Object>>) req.get("vehicleModelInsertParamList")) {
                    model.put("id", nextId++);
                    vehicleModels.add(model);
                }
                return null;
            case "mysql.batchAddTerminal":
                List<Map<String, Object>> addedTerminals = (List<Map<String, Object>>) req.get("terminals");
                for (Map<String, Object> terminal : addedTerminals) {
                    terminal.put("terminalId", nextId++);
                    terminal.put("bindFlag", 0);
                    terminal.put("isBindVehicle", false);
                    terminals.add(terminal);
                }
                return addedTerminals.size();
            case "mysql.batchAddVehicle":
                List<Map<String, Object>> added = (List<Map<String, Object>>) req.get("vehicles");
                for (Map<String, Object> vehicle : added) {
                    vehicle.put("id", nextId++);
                    vehicle.put("userId", req.get("userId"));
                    Map<String, Object> terminal = find(terminals, "terminalId", vehicle.get("terminalId"));
                    if (terminal != null) {
                        terminal.put("bindFlag", 1);
                        terminal.put("isBindVehicle", true);
                    }
                    vehicles.add(vehicle);
                }
                return added.size();
            case "mysql.exportVehicle":
                List<Map<String, Object>> vehicleRows = new ArrayList<>();
                for (Map<String, Object> vehicle : ofUser(vehicles, req)) {
                    Map<String, Object> row = new LinkedHashMap<>(vehicle);
                    Map<String, Object> model = find(vehicleModels, "id", vehicle.get("vehicleModelId"));
                    if (model != null) {
                        row.put("vehicleModelName", model.get("vehicleModel"));
                        row.put("vehicleName", model.get("vehicleName"));
                        row.put("energyType", model.get("energyType"));
                        row.put("emissionStandard", model.get("emissionStandard"));
                    }
                    vehicleRows.add(row);
                }
                return vehicleRows;
            case "mysql.exportTerminal":
                List<Map<String, Object>> terminalRows = new ArrayList<>();
                for (Map<String, Object> terminal : ofUser(terminals, req)) {
                    Map<String, Object> row = new LinkedHashMap<>(terminal);
                    Map<String, Object> model = find(terminalModels, "id", terminal.get("terminalModelId"));
                    if (model != null) {
                        row.put("terminalModelName", model.get("model"));
                        row.put("securityChipModelName", model.get("securityChipModel"));
                    }
                    terminalRows.add(row);
                }
                return terminalRows;
            case "mysql.exportVehicleLastLocation":
                return ofUser(vehicles, req).stream().map(v -> {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("vin", v.get("vin"));
                    row.put("lpn", v.get("lpn"));
                    return row;
                }).collect(Collectors.toList());
            case "redis.incr":
                long value = Long.parseLong(String.valueOf(redisValue((String) req.get("key"), "0"))) + ((Number) req.get("increment")).longValue();
                redis.put((String) req.get("key"), String.valueOf(value));
                return value;
            case "redis.hset":
                ((Map<String, Object>) redisValue((String) req.get("key"), new ConcurrentHashMap<>())).put((String) req.get("field"), req.get("value"));
                return 1;
            case "redis.hget":
                Object hash = redisValue((String) req.get("key"), null);
                return hash == null ? null : ((Map<String, Object>) hash).get(req.get("field"));
            case "redis.expire":
                redisExpireAt.put((String) req.get("key"), System.currentTimeMillis() + ((Number) req.get("timeout")).longValue() * 1000);
                return 1;
            case "redis.del":
                for (String key : (List<String>) req.get("keys")) {
                    redis.remove(key);
                    redisExpireAt.remove(key);
                }
                return null;
            case "syslog.add":
                sysLogs.add(req);
                System.out.println("syslog add: " + mapper.writeValueAsString(req));
                return null;
            case "vehicle.checkVin":
                return count(vehicles, "vin", req.get("vin"));
            case "vehicle.checkLpn":
                return count(vehicles, "lpn", req.get("lpn"));
            case "terminal.getByTerminalNo":
                return find(terminals, "did", req.get("did"));
            case "terminal.getByChipId":
                return find(terminals, "securityChipId", req.get("securityChipId"));
            case "terminal.checkSim":
                return Map.of("flag", find(terminals, "simCard", req.get("simCard")) != null);
            case "terminal.checkImei":
                return Map.of("flag", find(terminals, "imei", req.get("imei")) != null);
            case "terminalModel.getByModel":
                return find(terminalModels, "model", req.get("model"));
            case "vehicleModel.getById":
                return find(vehicleModels, "id", req.get("id"));
            case "vehicleModel.listCategoryTree":
                return categoryTree();
            case "dictionary.listEnergyType":
                return dictionary.get("energyType");
            case "dictionary.listEmissionType":
                return dictionary.get("emissionType");
            default:
                throw new IllegalArgumentException("unknown method " + app + "." + method);
        }
    }

    /**
     * 品类树：载入的大类、小类、品目与车辆名称四级，车辆名称下挂已存储的车型（code = 名称）
     */
    private List<Map<String, Object>> categoryTree() throws IOException {
        List<Map<String, Object>> tree = mapper.readValue(categoryTreeJson, new TypeReference<>() {
        });
        for (Map<String, Object> model : vehicleModels) {
            Map<String, Object> vehicleName = child(child(child(child(tree, model.get("categoryACode")), model.get("categoryBCode")), model.get("categoryCCode")), model.get("vehicleName"));
            if (vehicleName == null) {
                continue;
            }
            children(vehicleName).add(node(model.get("vehicleModel")));
        }
        return tree;
    }

    private Map<String, Object> child(Object parent, Object code) {
        if (parent == null) {
            return null;
        }
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> nodes = parent instanceof List ? (List<Map<String, Object>>) parent : children((Map<String, Object>) parent);
        return find(nodes, "code", code);
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> children(Map<String, Object> node) {
        return (List<Map<String, Object>>) node.computeIfAbsent("children", k -> new ArrayList<>());
    }

    private Map<String, Object> node(Object name) {
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("code", name);
        node.put("name", name);
        return node;
    }

    private Object redisValue(String key, Object absent) {
        Long expireAt = redisExpireAt.get(key);
        if (expireAt != null && expireAt < System.currentTimeMillis()) {
            redis.remove(key);
            redisExpireAt.remove(key);
        }
        return absent == null ? redis.get(key) : redis.computeIfAbsent(key, k -> absent);
    }

    private List<Map<String, Object>> ofUser(List<Map<String, Object>> records, Map<String, Object> req) {
        return records.stream()
                .filter(r -> same(r.get("userId"), req.get("userId")))
                .filter(r -> req.get("orgId") == null || same(r.get("orgId"), req.get("orgId")))
                .collect(Collectors.toList());
    }

    private Map<String, Object> find(List<Map<String, Object>> records, String field, Object value) {
        return value == null ? null : records.stream().filter(r -> same(r.get(field), value)).findFirst().orElse(null);
    }

    private long count(List<Map<String, Object>> records, String field, Object value) {
        return records.stream().filter(r -> value != null && same(r.get(field), value)).count();
    }

    private boolean same(Object a, Object b) {
        return Objects.equals(String.valueOf(a), String.valueOf(b));
    }

    private String md5(byte[] body) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(body)) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
