/*
 * Vehicle model import, with every method scoped by a machineType value. importPrepare takes no
 * organisation, while importConfirm and getImportTemplate do.
 */
package uml.tech.bigdata.datafileexchange.service;

import uml.tech.bigdata.datafileexchange.pojo.result.GetImportTemplateResult;
import uml.tech.bigdata.datafileexchange.pojo.result.ImportConfirmResult;
import uml.tech.bigdata.datafileexchange.pojo.result.ImportPrepareResult;
import uml.tech.bigdata.datafileexchange.pojo.result.VehicleModelDto;

public interface VehicleModelExchangeService {
    ImportPrepareResult<VehicleModelDto> importPrepare(Integer machineType, String fileUrl);

    ImportConfirmResult importConfirm(Long orgId, Long userId, Integer machineType, String fileUrl);

    GetImportTemplateResult getImportTemplate(Long orgId, Integer machineType);
}
