/*
 * Gives the controller and service tests one running platform double. The double is started once
 * when the class loads, and the service's invoke and OSS properties are pointed at it before the
 * Spring context is built. Helpers build xlsx workbooks in memory and upload them to the double's
 * object store. They call endpoints through MockMvc and assert the HTTP status, and they seed
 * vehicle models and terminals through the real import endpoints. Tests then check results either
 * in the returned JSON or by reading the double's stored lists directly.
 */
package uml.tech.bigdata.datafileexchange;

import static org.assertj.core.api.Assertions.assertThat;

import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpUtil;
import cn.hutool.poi.excel.ExcelUtil;
import cn.hutool.poi.excel.ExcelWriter;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import platform.PlatformStub;

/**
 * 以进程内启动的平台替身运行服务；各测试使用互不相同的用户、编号，共享同一替身与上下文
 */
@SpringBootTest
@AutoConfigureMockMvc
public abstract class PlatformTestBase {
    protected static final PlatformStub STUB = startStub();
    protected static final String BASE_URL = "http://127.0.0.1:" + STUB.getPort();
    protected static final List<String> TERMINAL_HEADER = List.of("终端型号", "终端编号", "SIM卡号", "IMEI", "安全芯片ID");
    protected static final List<String> VEHICLE_HEADER = List.of("车型ID(请勿修改)", "车辆型号", "车辆VIN", "终端编号", "车牌号", "备注");
    protected static final List<String> MODEL_HEADER = List.of("大类代码", "大类名称", "小类代码", "小类名称", "品目代码", "品目名称", "车辆名称", "车型名称", "能源类型", "排放标准");

    private static final ObjectMapper MAPPER = new ObjectMapper();
    /**
     * Starts at 1 and is shared by every test in the JVM, which is what keeps the numbers produced
     * by importTerminal distinct across tests.
     */
    private static final AtomicLong SERIAL = new AtomicLong(1);

    @Autowired
    protected MockMvc mockMvc;

    private static PlatformStub startStub() {
        try {
            // Wraps the checked exception so that the static field initializer can call this
            // method.
            return new PlatformStub(0, Paths.get("stubs"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @DynamicPropertySource
    static void platformProperties(DynamicPropertyRegistry registry) {
        // These values are registered before the context starts, so the service's platform calls
        // and template URLs resolve to the double on its chosen port.
        registry.add("service.invoke.url", () -> BASE_URL + "/invoke");
        registry.add("oss.endpoint", () -> BASE_URL);
        registry.add("oss.excel.vehiclemodel.importTemplateUrl", () -> BASE_URL + "/dfx/template/vehicle-model-import.xlsx");
        registry.add("oss.excel.vehiclemodel.importEngineeringTemplateUrl", () -> BASE_URL + "/dfx/template/vehicle-model-engineering-import.xlsx");
        registry.add("oss.excel.terminal.importTemplateUrl", () -> BASE_URL + "/dfx/template/terminal-import.xlsx");
    }

    /**
     * 写出xlsx并放入替身OSS，返回其下载地址；值为null的单元格不写出，如同在Excel中留空
     */
    protected static String putExcel(List<?>... rows) {
        ExcelWriter writer = ExcelUtil.getWriter(true);
        writer.write(List.of(rows));
        // write puts argument row r at sheet row r starting from row 0. This loop relies on that
        // mapping to find the cell at row r, column c.
        for (int r = 0; r < rows.length; r++) {
            for (int c = 0; c < rows[r].size(); c++) {
                if (rows[r].get(c) == null) {
                    writer.getSheet().getRow(r).removeCell(writer.getSheet().getRow(r).getCell(c));
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Passing true closes the output stream after writing. The workbook bytes remain readable
        // from the ByteArrayOutputStream.
        writer.flush(out, true);
        writer.close();
        // A random key per call keeps uploads from different tests from overwriting each other in
        // the shared double.
        String url = BASE_URL + "/dfx/in/" + UUID.randomUUID() + ".xlsx";
        assertThat(HttpRequest.put(url).body(out.toByteArray()).execute().getStatus()).isEqualTo(200);
        return url;
    }

    /**
     * 本进程仍打开着的服务临时excel文件
     */
    protected static List<String> openExcelFiles() {
        List<String> files = new ArrayList<>();
        // Lists this process's descriptors through the Linux /proc file system, so this check
        // needs a Linux host.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                String target = Files.readSymbolicLink(fd.toPath()).toString();
                if (target.contains("data-file-exchange/excel/")) {
                    files.add(target);
                }
            } catch (IOException e) {
                // 列目录所用的描述符已关闭
            }
        }
        return files;
    }

    protected static List<List<Object>> readExcel(String url) {
        return ExcelUtil.getReader(new ByteArrayInputStream(HttpUtil.downloadBytes(url))).read();
    }

    protected JsonNode call(MockHttpServletRequestBuilder request, int status) throws Exception {
        MvcResult result = mockMvc.perform(request).andReturn();
        // The status is asserted before parsing, so a wrong status fails with a clear status
        // mismatch. The body is then always parsed as JSON.
        assertThat(result.getResponse().getStatus()).isEqualTo(status);
        return MAPPER.readTree(result.getResponse().getContentAsByteArray());
    }

    protected JsonNode post(String path, Object... params) throws Exception {
        MockHttpServletRequestBuilder request = MockMvcRequestBuilders.post(path);
        // params alternate name and value. For example, post(p, "orgId", 1, "fileUrl", u) sends
        // orgId=1 and fileUrl=u, and an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) {
            request.param((String) params[i], String.valueOf(params[i + 1]));
        }
        return call(request, 200);
    }

    protected static List<String> messages(JsonNode importPrepareResult) {
        // Collects every message field under invalidsList in document order, so tests can compare
        // the messages row by row.
        return importPrepareResult.get("invalidsList").findValuesAsText("message");
    }

    /**
     * 导入一个车型，返回替身分配的id
     */
    protected long importVehicleModel(String modelName) throws Exception {
        String url = putExcel(MODEL_HEADER, List.of("A01", "挖掘机械", "B0101", "挖掘机", "C010101", "履带式挖掘机", "挖掘机", modelName, "柴油", "国四"));
        assertThat(post("/vehicleModel/importConfirm", "orgId", 1, "userId", 1, "machineType", 1, "fileUrl", url).get("size").asInt()).isEqualTo(1);
        // The id is found by model name with findFirst, so the name must be unique across the
        // whole test run. Otherwise an earlier model's id would be returned.
        return STUB.getVehicleModels().stream().filter(m -> modelName.equals(m.get("vehicleModel")))
                .map(m -> ((Number) m.get("id")).longValue()).findFirst().orElseThrow();
    }

    /**
     * 为用户导入一个TBOX-100型号的终端，SIM卡号、IMEI、安全芯片ID各不相同
     */
    protected void importTerminal(long userId, String did) throws Exception {
        long serial = SERIAL.getAndIncrement();
        // With serial 5 this writes SIM 13700000005, IMEI 860000000000005 and chip id
        // CHIP000000000005. These are 11, 15 and 16 characters, lengths that TerminalValidator
        // accepts.
        String url = putExcel(TERMINAL_HEADER, List.of("TBOX-100", did, String.format("137%08d", serial), String.format("86%013d", serial), String.format("CHIP%012d", serial)));
        assertThat(post("/terminal/importConfirm", "orgId", 1, "userId", userId, "fileUrl", url).get("size").asInt()).isEqualTo(1);
    }

    protected Map<String, Object> storedTerminal(String did) {
        // Throws NoSuchElementException when no stored terminal has that did.
        return STUB.getTerminals().stream().filter(t -> did.equals(t.get("did"))).findFirst().orElseThrow();
    }
}
