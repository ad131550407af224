/*
 * Runs the vehicle endpoints through MockMvc against the platform double, first seeding a vehicle
 * model and a terminal through the shared import helpers. It checks the import template prefilled
 * with the chosen model and the row checks in importPrepare for VIN format, terminal existence and
 * binding, and duplicates. It also covers confirming an import that binds its terminal, and
 * exporting a user's vehicles with model names and emission stage.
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

class VehicleControllerTest extends PlatformTestBase {

    @Test
    void importTemplateNamesTheModelOrRejectsAnUnknownOne() throws Exception {
        long modelId = importVehicleModel("VH-TPL-1");

        String url = call(get("/vehicle/importTemplate").param("orgId", "1").param("vehicleModelId", String.valueOf(modelId)), 200).get("templateUrl").asText();

        List<List<Object>> rows = readExcel(url);
        assertThat(rows.get(0)).containsExactlyElementsOf(VEHICLE_HEADER);
        // The template holds one prefilled row with the model id and name, and the other four
        // columns are left blank.
        assertThat(rows.get(1)).containsExactly(String.valueOf(modelId), "VH-TPL-1", "", "", "", "");
        // An id that no model has fails with 400 and code 1001 instead of returning a template.
        JsonNode unknown = call(get("/vehicle/importTemplate").param("orgId", "1").param("vehicleModelId", "999999"), 400);
        assertThat(unknown.get("code").asInt()).isEqualTo(1001);
        assertThat(unknown.get("message").asText()).isEqualTo("车型不存在");
    }

    @Test
    void importPrepareChecksVinTerminalAndDuplicatesInTheDocument() throws Exception {
        long modelId = importVehicleModel("VH-PREP-1");
        importTerminal(41, "T-VP-1");
        String url = putExcel(VEHICLE_HEADER,
                List.of(String.valueOf(modelId), "VH-PREP-1", "LVPREP00000000001", "T-VP-1", "沪VP001", ""),
                List.of(String.valueOf(modelId), "VH-PREP-1", "LVPREP0000000000I", "T-VP-1", "沪VP002", ""),
                List.of(String.valueOf(modelId), "VH-PREP-1", "LVPREP00000000001", "T-VP-404", "沪VP001", ""),
                Arrays.asList(String.valueOf(modelId), "VH-PREP-1", "LVPREP00000000004", null, "沪VP004", ""));

        JsonNode result = post("/vehicle/importPrepare", "orgId", 1, "fileUrl", url);

        assertThat(result.get("validCount").asInt()).isEqualTo(2);
        assertThat(openExcelFiles()).isEmpty();
        assertThat(messages(result)).containsExactly(
                "VIN包含非法字符；终端已经被绑定或在文档中存在重复",
                "终端不存在；VIN在文档或系统中存在重复；车牌号在文档或系统中存在重复");
        // rows.get(1) is the first invalid row, input row 2, with the message column appended.
        List<List<Object>> rows = readExcel(result.get("invalidFilePath").asText());
        assertThat(rows.get(0)).containsExactly("车型ID(请勿修改)", "车辆型号", "车辆VIN", "终端编号", "车牌号", "备注", "异常信息");
        assertThat(rows.get(1)).containsExactly(String.valueOf(modelId), "VH-PREP-1", "LVPREP0000000000I", "T-VP-1", "沪VP002", "", "VIN包含非法字符；终端已经被绑定或在文档中存在重复");
    }

    @Test
    void importConfirmStoresVehiclesBindsTerminalsAndLaterReportsDuplicates() throws Exception {
        long modelId = importVehicleModel("VH-CONFIRM-1");
        importTerminal(42, "T-VC-1");
        String url = putExcel(VEHICLE_HEADER, List.of(String.valueOf(modelId), "VH-CONFIRM-1", "LVCNF000000000001", "T-VC-1", "沪VC001", ""));

        JsonNode result = post("/vehicle/importConfirm", "orgId", 1, "userId", 42, "fileUrl", url);

        assertThat(result.get("size").asInt()).isEqualTo(1);
        // Storing the vehicle marks its terminal as bound in the double, and a later prepare sees
        // that binding.
        assertThat(storedTerminal("T-VC-1")).containsEntry("bindFlag", 1).containsEntry("isBindVehicle", true);
        assertThat(STUB.getSysLogs().get(STUB.getSysLogs().size() - 1)).containsEntry("remark", "导入车辆1条");
        // Preparing the same file again fails on the now-bound terminal and on the VIN and plate
        // already stored.
        assertThat(messages(post("/vehicle/importPrepare", "orgId", 1, "fileUrl", url))).containsExactly(
                "终端已经被绑定或在文档中存在重复；VIN在文档或系统中存在重复；车牌号在文档或系统中存在重复");
    }

    @Test
    void exportLabelsTheEmissionStandardOrAnswersNoData() throws Exception {
        long modelId = importVehicleModel("VH-EXP-1");
        importTerminal(43, "T-VE-1");
        String url = putExcel(VEHICLE_HEADER, List.of(String.valueOf(modelId), "VH-EXP-1", "LVEXP000000000001", "T-VE-1", "沪VE001", "备注一"));
        post("/vehicle/importConfirm", "orgId", 1, "userId", 43, "fileUrl", url);

        String fileUrl = call(MockMvcRequestBuilders.post("/vehicle/export").param("userId", "43")
                .contentType(MediaType.APPLICATION_JSON).content("{\"orgId\":1}"), 200).get("fileUrl").asText();

        List<List<Object>> rows = readExcel(fileUrl);
        assertThat(rows.get(0)).containsExactly("VIN", "环保代码", "车辆名称", "车辆型号", "终端编号", "组织机构", "排放阶段", "车牌号", "备注");
        // 挖掘机 and 国四 come from the model created by importVehicleModel. The environmental code and
        // organization columns are blank in this setup.
        assertThat(rows.get(1)).containsExactly("LVEXP000000000001", "", "挖掘机", "VH-EXP-1", "T-VE-1", "", "国四", "沪VE001", "备注一");
        // User 49 has no vehicles, so the export answers 400 with code 1002.
        JsonNode noData = call(MockMvcRequestBuilders.post("/vehicle/export").param("userId", "49")
                .contentType(MediaType.APPLICATION_JSON).content("{}"), 400);
        assertThat(noData.get("code").asInt()).isEqualTo(1002);
    }
}
