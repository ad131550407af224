/*
 * Terminal import and export keyed by organisation. importPrepare returns typed per-row
 * TerminalDto results for a file URL. importConfirm takes the same URL plus the acting user and
 * returns the confirm result that ISysLogService records. getImportTemplate needs only the
 * organisation, and export needs the user and a parameter object.
 */
package uml.tech.bigdata.datafileexchange.service;

import uml.tech.bigdata.datafileexchange.pojo.param.ExportTerminalParam;
import uml.tech.bigdata.datafileexchange.pojo.result.ExportResult;
import uml.tech.bigdata.datafileexchange.pojo.result.GetImportTemplateResult;
import uml.tech.bigdata.datafileexchange.pojo.result.ImportConfirmResult;
import uml.tech.bigdata.datafileexchange.pojo.result.ImportPrepareResult;
import uml.tech.bigdata.datafileexchange.pojo.result.TerminalDto;

public interface TerminalExchangeService {
    ImportPrepareResult<TerminalDto> importPrepare(Long orgId, String fileUrl);

    /**
     * Takes userId in addition to orgId, which importPrepare does not.
     */
    ImportConfirmResult importConfirm(Long orgId, Long userId, String fileUrl);

    GetImportTemplateResult getImportTemplate(Long orgId);

    ExportResult export(Long userId, ExportTerminalParam exportTerminalParam);
}
