/*
 * Exercises three service paths against the shared platform double: the operation log written by a
 * terminal export, task progress kept through the cache service, and the last-location export of
 * one user's vehicles. The tests read the double's recorded logs directly. Every test class shares
 * that double, so log checks count from the size found at the start of the test.
 */
package uml.tech.bigdata.datafileexchange;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import uml.tech.bigdata.datafileexchange.pojo.request.ExportVehicleLastLocationReq;
import uml.tech.bigdata.datafileexchange.pojo.request.Vehicle;
import uml.tech.bigdata.datafileexchange.pojo.result.VehicleDistributionLocationDto;
import uml.tech.bigdata.datafileexchange.service.IDBService;
import uml.tech.bigdata.datafileexchange.service.RedisService;

class PlatformServicesTest extends PlatformTestBase {

    @Autowired
    private RedisService redisService;

    @Autowired
    private IDBService dbService;

    @Test
    void exportIsLoggedWithFunctionIpDeviceAndFormattedMessageOnlyWhenItSucceeds() throws Exception {
        importTerminal(51, "T-LOG-1");
        // The count is taken after the seeding import, which logs its own entry, so only the two
        // exports below are measured.
        int logged = STUB.getSysLogs().size();

        call(MockMvcRequestBuilders.post("/terminal/export").param("userId", "51").header("X-Op-Device", "pc-51")
                .contentType(MediaType.APPLICATION_JSON).content("{\"orgId\":1}"), 200);
        // User 59 owns no terminals, so this export answers 400. The size check below then shows
        // that a failed export adds no log entry.
        call(MockMvcRequestBuilders.post("/terminal/export").param("userId", "59")
                .contentType(MediaType.APPLICATION_JSON).content("{\"orgId\":1}"), 400);

        assertThat(STUB.getSysLogs()).hasSize(logged + 1);
        assertThat(STUB.getSysLogs().get(logged)).containsEntry("opFunction", "终端管理").containsEntry("opType", "导出")
                .containsEntry("opIp", "127.0.0.1").containsEntry("opDevice", "pc-51").containsEntry("remark", "导出终端，组织id：1");
        assertThat((String) STUB.getSysLogs().get(logged).get("opTime")).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}");
    }

    @Test
    void taskProgressIsReadBackFromTheCache() {
        Long taskId = redisService.generateTaskId();
        // Successive calls give consecutive ids, for example 5 and then 6.
        assertThat(redisService.generateTaskId()).isEqualTo(taskId + 1);

        redisService.updateProgress(taskId, 7);
        redisService.updateFileUrl(taskId, "http://127.0.0.1/dfx/excel/task.xlsx");
        // Before reportBizException is called the status is absent and reads as null; afterwards
        // it reads 1.
        assertThat(redisService.getBizStatus(taskId)).isNull();
        redisService.reportBizException(taskId);

        assertThat(redisService.getCurrentCount(taskId)).isEqualTo(7);
        assertThat(redisService.getFileUrl(taskId)).isEqualTo("http://127.0.0.1/dfx/excel/task.xlsx");
        assertThat(redisService.getBizStatus(taskId)).isEqualTo(1);
    }

    @Test
    void lastLocationsListTheUsersVehicles() {
        Vehicle vehicle = new Vehicle();
        vehicle.setVin("LLAST000000000001");
        vehicle.setLpn("粤L001");
        // User 61 appears in no other test, so exactly this one vehicle comes back.
        dbService.batchAddVehicle(61L, List.of(vehicle));
        ExportVehicleLastLocationReq req = new ExportVehicleLastLocationReq();
        req.setUserId(61L);

        List<VehicleDistributionLocationDto> locations = dbService.exportVehicleLastLocation(req);

        assertThat(locations).singleElement().satisfies(location -> {
            assertThat(location.getVin()).isEqualTo("LLAST000000000001");
            assertThat(location.getLpn()).isEqualTo("粤L001");
        });
    }
}
