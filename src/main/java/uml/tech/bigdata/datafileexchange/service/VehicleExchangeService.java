/*
 * Vehicle import and export keyed by organisation. importPrepare returns per-row VehicleDto
 * results for a file URL, and importConfirm takes the same URL plus the acting user. The import
 * template also depends on a chosen vehicle model id.
 */
package uml.tech.bigdata.datafileexchange.service;

import uml.tech.bigdata.datafileexchange.pojo.param.ExportVehicleParam;
import uml.tech.bigdata.datafileexchange.pojo.result.ExportResult;
import uml.tech.bigdata.datafileexchange.pojo.result.GetImportTemplateResult;
import uml.tech.bigdata.datafileexchange.pojo.result.ImportConfirmResult;
import uml.tech.bigdata.datafileexchange.pojo.result.ImportPrepareResult;
import uml.tech.bigdata.datafileexchange.pojo.result.VehicleDto;

public interface VehicleExchangeService {
    ImportPrepareResult<VehicleDto> importPrepare(Long orgId, String fileUrl);

    ImportConfirmResult importConfirm(Long orgId, Long userId, String fileUrl);

    /**
     * The template is built per vehicle model as well as per organisation.
     */
    GetImportTemplateResult getImportTemplate(Long orgId, Long vehicleModelId);

    ExportResult export(Long userId, ExportVehicleParam exportVehicleParam);
}
