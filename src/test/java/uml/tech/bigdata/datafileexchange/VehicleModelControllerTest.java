/*
 * Tests the vehicle model endpoints against the platform double. importPrepare checks each row's
 * codes, names, energy type and emission standard. importConfirm stores the rows, clears the org's
 * cached category tree and writes a log entry. importTemplate picks its file by machine type.
 */
package uml.tech.bigdata.datafileexchange;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import uml.tech.bigdata.datafileexchange.pojo.constants.MachineType;

class VehicleModelControllerTest extends PlatformTestBase {

    @Test
    void importPrepareReportsInvalidRowsInAFile() throws Exception {
        // Row 1 is valid: new energy with no emission standard. Row 2 has the unknown code A09 and
        // no emission standard. Row 3 has the unknown codes B0109 and C010199 and repeats row 1's
        // model name. Row 4's vehicle name 推土机 is not under its category. Row 5 lacks the major
        // category name.
        String url = putExcel(MODEL_HEADER,
                List.of("A01", "挖掘机械", "B0101", "挖掘机", "C010102", "轮式挖掘机", "挖掘机", "VM-PREP-1", "新能源", ""),
                List.of("A09", "挖掘机械", "B0101", "挖掘机", "C010101", "履带式挖掘机", "挖掘机", "VM-PREP-2", "柴油", ""),
                List.of("A01", "挖掘机械", "B0109", "挖掘机", "C010199", "履带式挖掘机", "挖掘机", "VM-PREP-1", "柴油", "国四"),
                List.of("A01", "挖掘机械", "B0101", "挖掘机", "C010101", "履带式挖掘机", "推土机", "VM-PREP-3", "柴油", "国四"),
                Arrays.asList("A01", null, "B0101", "挖掘机", "C010101", "履带式挖掘机", "挖掘机", "VM-PREP-4", "柴油", "国四"));

        // No orgId or userId is sent, because prepare only validates.
        JsonNode result = post("/vehicleModel/importPrepare", "machineType", 1, "fileUrl", url);

        assertThat(result.get("totalCount").asInt()).isEqualTo(5);
        assertThat(result.get("validCount").asInt()).isEqualTo(1);
        assertThat(messages(result)).containsExactly(
                "非新能源车辆排放类型不能为空；未知的大类code",
                "未知的小类code；未知的品目code；车型名称在文档或系统中存在重复",
                "未知的车辆名称",
                "大类名称不能为空");
        assertThat(openExcelFiles()).isEmpty();
        List<List<Object>> rows = readExcel(result.get("invalidFilePath").asText());
        // The workbook holds the header and the four invalid rows; the valid row is left out.
        assertThat(rows).hasSize(5);
        assertThat(rows.get(0)).containsExactly("大类代码", "大类名称", "小类代码", "小类名称", "品目代码", "品目名称", "车辆名称", "车型名称", "能源类型", "排放标准", "异常信息");
        assertThat(rows.get(1)).containsExactly("A09", "挖掘机械", "B0101", "挖掘机", "C010101", "履带式挖掘机", "挖掘机", "VM-PREP-2", "柴油", "", "非新能源车辆排放类型不能为空；未知的大类code");
    }

    @Test
    void importConfirmStoresModelsClearsTreeCacheLogsAndLaterReportsDuplicates() throws Exception {
        // Seeds a cached tree for org 21 so the test can see confirm delete it.
        STUB.getRedis().put("vehicle_model_tree:21", "cached");
        String url = putExcel(MODEL_HEADER, List.of("A01", "挖掘机械", "B0101", "挖掘机", "C010101", "履带式挖掘机", "挖掘机", "VM-CONFIRM-1", "柴油", "国四"));
        // The single row passes here, so no error workbook is returned.
        assertThat(post("/vehicleModel/importPrepare", "machineType", 2, "fileUrl", url).get("invalidFilePath").isNull()).isTrue();

        JsonNode result = post("/vehicleModel/importConfirm", "orgId", 21, "userId", 22, "machineType", 2, "fileUrl", url);

        assertThat(result.get("size").asInt()).isEqualTo(1);
        assertThat(STUB.getRedis()).doesNotContainKey("vehicle_model_tree:21");
        Map<String, Object> stored = STUB.getVehicleModels().stream().filter(m -> "VM-CONFIRM-1".equals(m.get("vehicleModel"))).findFirst().orElseThrow();
        // The text from the file is stored as codes: 柴油 becomes energyType 1 and 国四 becomes
        // emissionStandard 2. orgId, userId and machineType come from the request.
        assertThat(stored).containsEntry("orgId", 21).containsEntry("userId", 22).containsEntry("machineType", 2)
                .containsEntry("energyType", 1).containsEntry("emissionStandard", 2);
        assertThat(STUB.getSysLogs().get(STUB.getSysLogs().size() - 1)).containsEntry("opType", "导入").containsEntry("remark", "导入车型1条");
        // The stored name now counts as a system duplicate for the same file.
        assertThat(messages(post("/vehicleModel/importPrepare", "machineType", 2, "fileUrl", url))).containsExactly("车型名称在文档或系统中存在重复");
    }

    @Test
    void importTemplateIsChosenByMachineTypeAndDownloads() throws Exception {
        // The engineering machine type selects the engineering template property, and machine type
        // 1 selects the general one.
        String engineering = call(get("/vehicleModel/importTemplate").param("orgId", "1").param("machineType", String.valueOf(MachineType.ENGINEERING.type)), 200).get("templateUrl").asText();
        String general = call(get("/vehicleModel/importTemplate").param("orgId", "1").param("machineType", "1"), 200).get("templateUrl").asText();

        assertThat(engineering).isEqualTo(BASE_URL + "/dfx/template/vehicle-model-engineering-import.xlsx");
        assertThat(general).isEqualTo(BASE_URL + "/dfx/template/vehicle-model-import.xlsx");
        assertThat(readExcel(engineering)).containsExactly(List.copyOf(MODEL_HEADER));
        assertThat(readExcel(general)).containsExactly(List.copyOf(MODEL_HEADER));
    }
}
