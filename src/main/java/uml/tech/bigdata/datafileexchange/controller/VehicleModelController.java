/*
 * Handles vehicle-model imports and templates under /vehicleModel and forwards each call to
 * VehicleModelExchangeService. Unlike the terminal and vehicle controllers, importPrepare is keyed
 * by machineType instead of orgId, while importConfirm needs orgId, userId, machineType and the
 * fileUrl. There is no export endpoint, and no method here carries the operation-log annotation.
 */
package uml.tech.bigdata.datafileexchange.controller;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import uml.tech.bigdata.datafileexchange.pojo.result.GetImportTemplateResult;
import uml.tech.bigdata.datafileexchange.pojo.result.ImportConfirmResult;
import uml.tech.bigdata.datafileexchange.pojo.result.ImportPrepareResult;
import uml.tech.bigdata.datafileexchange.pojo.result.VehicleModelDto;
import uml.tech.bigdata.datafileexchange.service.VehicleModelExchangeService;

@RestController
@RequestMapping("/vehicleModel")
public class VehicleModelController {

    private final VehicleModelExchangeService vehicleModelExchangeService;

    public VehicleModelController(VehicleModelExchangeService vehicleModelExchangeService) {
        // The service is injected through the constructor and held in a final field.
        this.vehicleModelExchangeService = vehicleModelExchangeService;
    }

    /**
     * 车型导入校验
     */
    @PostMapping("/importPrepare")
    public ImportPrepareResult<VehicleModelDto> importPrepare(@RequestParam Integer machineType, @RequestParam String fileUrl) {
        // machineType is a required Integer, so a missing or non-numeric value is rejected before
        // the service call.
        return vehicleModelExchangeService.importPrepare(machineType, fileUrl);
    }

    /**
     * 车型导入确认
     */
    @PostMapping("/importConfirm")
    public ImportConfirmResult importConfirm(@RequestParam Long orgId, @RequestParam Long userId, @RequestParam Integer machineType, @RequestParam String fileUrl) {
        // Four required params; the prepare step passes machineType and fileUrl, and the confirm
        // step adds orgId and userId.
        return vehicleModelExchangeService.importConfirm(orgId, userId, machineType, fileUrl);
    }

    /**
     * 车型导入模板
     */
    @GetMapping("/importTemplate")
    public GetImportTemplateResult importTemplate(@RequestParam Long orgId, @RequestParam Integer machineType) {
        // The template is chosen by organization and machine type together.
        return vehicleModelExchangeService.getImportTemplate(orgId, machineType);
    }
}
