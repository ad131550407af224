/*
 * Drives the terminal endpoints end to end through MockMvc and the platform double. It covers
 * per-row validation in importPrepare and its error workbook, storing and logging in
 * importConfirm, the template URL, and export to a workbook. Each test uses its own org, user or
 * terminal numbers, so data left in the shared double by other tests does not change its counts.
 */
package uml.tech.bigdata.datafileexchange;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

class TerminalControllerTest extends PlatformTestBase {

    @Test
    void importPrepareReportsFormatModelAndDuplicateErrors() throws Exception {
        // Row 1 is valid. Row 2 fails its formats, reuses row 1's did and names an unknown model.
        // Row 3 repeats row 1's SIM, IMEI and chip id. Row 4 leaves the SIM blank yet still
        // passes, which gives validCount 2.
        String url = putExcel(TERMINAL_HEADER,
                List.of("TBOX-100", "T-PREP-1", "13900000001", "861000000000001", "PREP000000000001"),
                List.of("TBOX-999", "T-PREP-1", "139", "86", "PREP-1"),
                List.of("TBOX-200", "T-PREP-3", "13900000001", "861000000000001", "PREP000000000001"),
                Arrays.asList("TBOX-200", "T-PREP-4", null, "861000000000004", "PREP000000000004"));

        JsonNode result = post("/terminal/importPrepare", "orgId", 1, "fileUrl", url);

        assertThat(result.get("validCount").asInt()).isEqualTo(2);
        assertThat(openExcelFiles()).isEmpty();
        // Messages come in row order. Within a row, the parts are joined in the service's fixed
        // check order, and the exact match depends on that order.
        assertThat(messages(result)).containsExactly(
                "安全芯片ID有误；安全芯片ID包含非法字符；SIM卡号有误；IMEI号有误；终端编号在文档或系统中存在重复；车型不存在",
                "安全芯片ID在文档或系统中存在重复；sim卡号在文档或系统中存在重复；IMEI号在文档或系统中存在重复");
        // The error workbook repeats the header with a message column added. rows.get(2) is the
        // second invalid row, which is input row 3.
        List<List<Object>> rows = readExcel(result.get("invalidFilePath").asText());
        assertThat(rows.get(0)).containsExactly("终端型号", "终端编号", "SIM卡号", "IMEI", "安全芯片ID", "异常信息");
        assertThat(rows.get(2)).containsExactly("TBOX-200", "T-PREP-3", "13900000001", "861000000000001", "PREP000000000001",
                "安全芯片ID在文档或系统中存在重复；sim卡号在文档或系统中存在重复；IMEI号在文档或系统中存在重复");
    }

    @Test
    void importConfirmStoresTerminalsWithTheirModelAndLaterReportsDuplicates() throws Exception {
        String url = putExcel(TERMINAL_HEADER, List.of("TBOX-200", "T-CONFIRM-1", "13900000031", "861000000000031", "CONF000000000031"));

        JsonNode result = post("/terminal/importConfirm", "orgId", 3, "userId", 31, "fileUrl", url);

        assertThat(result.get("size").asInt()).isEqualTo(1);
        // terminalModelId 2 is the id that the double's model data holds for TBOX-200. userId and
        // orgId are taken from the request parameters.
        assertThat(storedTerminal("T-CONFIRM-1")).containsEntry("terminalModelId", 2).containsEntry("userId", 31).containsEntry("orgId", 3);
        assertThat(STUB.getSysLogs().get(STUB.getSysLogs().size() - 1)).containsEntry("remark", "导入终端1条");
        // Preparing the same file again now reports all four fields as taken, because the
        // confirmed row is stored in the system.
        assertThat(messages(post("/terminal/importPrepare", "orgId", 3, "fileUrl", url))).containsExactly(
                "终端编号在文档或系统中存在重复；安全芯片ID在文档或系统中存在重复；sim卡号在文档或系统中存在重复；IMEI号在文档或系统中存在重复");
    }

    @Test
    void importTemplateDownloads() throws Exception {
        String url = call(get("/terminal/importTemplate").param("orgId", "1"), 200).get("templateUrl").asText();

        assertThat(url).isEqualTo(BASE_URL + "/dfx/template/terminal-import.xlsx");
        assertThat(readExcel(url)).containsExactly(List.copyOf(TERMINAL_HEADER));
    }

    @Test
    void exportListsTheUsersTerminalsOrAnswersNoData() throws Exception {
        // User 32 appears only here, so the export holds exactly this one terminal.
        importTerminal(32, "T-EXP-1");

        String url = call(MockMvcRequestBuilders.post("/terminal/export").param("userId", "32")
                .contentType(MediaType.APPLICATION_JSON).content("{\"orgId\":1}"), 200).get("fileUrl").asText();

        List<List<Object>> rows = readExcel(url);
        assertThat(rows).hasSize(2);
        assertThat(rows.get(0)).containsExactly("终端型号", "终端编号", "组织机构", "安全芯片型号", "IMEI", "SIM卡号", "是否绑定");
        assertThat(rows.get(1)).containsExactly("TBOX-100", "T-EXP-1", "", "SC-01", storedTerminal("T-EXP-1").get("imei"), storedTerminal("T-EXP-1").get("simCard"), "未绑定");
        // User 39 owns nothing and the body carries no orgId, so the export answers 400 with code
        // 1002.
        JsonNode noData = call(MockMvcRequestBuilders.post("/terminal/export").param("userId", "39")
                .contentType(MediaType.APPLICATION_JSON).content("{}"), 400);
        assertThat(noData.get("code").asInt()).isEqualTo(1002);
        assertThat(noData.get("message").asText()).isEqualTo("没有可导出的数据");
    }
}
