/*
 * Handles vehicle templates, imports and exports under /vehicle. Each endpoint forwards its bound
 * parameters to VehicleExchangeService and returns its result as JSON. Import runs as
 * importPrepare and then importConfirm on the same fileUrl, the second step also taking a userId.
 * The template is chosen per organization and vehicle model, and export is the only logged
 * operation, with orgId recorded in its message.
 */
package uml.tech.bigdata.datafileexchange.controller;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import uml.tech.bigdata.datafileexchange.config.OperationLogAnnotation;
import uml.tech.bigdata.datafileexchange.pojo.param.ExportVehicleParam;
import uml.tech.bigdata.datafileexchange.pojo.result.ExportResult;
import uml.tech.bigdata.datafileexchange.pojo.result.GetImportTemplateResult;
import uml.tech.bigdata.datafileexchange.pojo.result.ImportConfirmResult;
import uml.tech.bigdata.datafileexchange.pojo.result.ImportPrepareResult;
import uml.tech.bigdata.datafileexchange.pojo.result.VehicleDto;
import uml.tech.bigdata.datafileexchange.service.VehicleExchangeService;

@RestController
@RequestMapping("/vehicle")
public class VehicleController {

    private final VehicleExchangeService vehicleExchangeService;

    public VehicleController(VehicleExchangeService vehicleExchangeService) {
        // The service comes in through the constructor and is held in a final field.
        this.vehicleExchangeService = vehicleExchangeService;
    }

    /**
     * 按车型生成车辆导入模板
     */
    @GetMapping("/importTemplate")
    public GetImportTemplateResult importTemplate(@RequestParam Long orgId, @RequestParam Long vehicleModelId) {
        // Both parameters are required Longs, so a non-numeric value is rejected during binding
        // before the service runs.
        return vehicleExchangeService.getImportTemplate(orgId, vehicleModelId);
    }

    /**
     * 车辆导入校验
     */
    @PostMapping("/importPrepare")
    public ImportPrepareResult<VehicleDto> importPrepare(@RequestParam Long orgId, @RequestParam String fileUrl) {
        // The return type ties the generic result to VehicleDto, so invalid rows come back in that
        // shape.
        return vehicleExchangeService.importPrepare(orgId, fileUrl);
    }

    /**
     * 车辆导入确认
     */
    @PostMapping("/importConfirm")
    public ImportConfirmResult importConfirm(@RequestParam Long orgId, @RequestParam Long userId, @RequestParam String fileUrl) {
        // This takes the same fileUrl as importPrepare, plus the userId recorded for the import.
        return vehicleExchangeService.importConfirm(orgId, userId, fileUrl);
    }

    /**
     * 车辆导出
     */
    @PostMapping("/export")
    @OperationLogAnnotation(functionName = "车辆管理", type = "导出", fields = {"orgId"}, message = "导出车辆，组织id：%s")
    public ExportResult export(@RequestParam Long userId, @RequestBody ExportVehicleParam exportVehicleParam) {
        // userId comes from the query string and the export filter from the JSON body; the
        // annotation's orgId is read from that body object.
        return vehicleExchangeService.export(userId, exportVehicleParam);
    }
}
