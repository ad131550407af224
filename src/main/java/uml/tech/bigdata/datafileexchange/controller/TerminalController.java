/*
 * Handles terminal import and export under /terminal. Each endpoint binds its request parameters
 * and passes them unchanged to TerminalExchangeService, whose result goes back as JSON. Import
 * takes two calls on the same fileUrl: importPrepare returns counts and invalid rows, and
 * importConfirm adds a userId and returns a size. Export takes its filter as a JSON body and is
 * the only endpoint here with an operation-log annotation.
 */
package uml.tech.bigdata.datafileexchange.controller;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import uml.tech.bigdata.datafileexchange.config.OperationLogAnnotation;
import uml.tech.bigdata.datafileexchange.pojo.param.ExportTerminalParam;
import uml.tech.bigdata.datafileexchange.pojo.result.ExportResult;
import uml.tech.bigdata.datafileexchange.pojo.result.GetImportTemplateResult;
import uml.tech.bigdata.datafileexchange.pojo.result.ImportConfirmResult;
import uml.tech.bigdata.datafileexchange.pojo.result.ImportPrepareResult;
import uml.tech.bigdata.datafileexchange.pojo.result.TerminalDto;
import uml.tech.bigdata.datafileexchange.service.TerminalExchangeService;

@RestController
@RequestMapping("/terminal")
public class TerminalController {

    private final TerminalExchangeService terminalExchangeService;

    /**
     * The service is injected through the constructor, so the field is set once and never
     * reassigned.
     */
    public TerminalController(TerminalExchangeService terminalExchangeService) {
        this.terminalExchangeService = terminalExchangeService;
    }

    /**
     * 终端导入校验
     */
    @PostMapping("/importPrepare")
    public ImportPrepareResult<TerminalDto> importPrepare(@RequestParam Long orgId, @RequestParam String fileUrl) {
        // orgId and fileUrl are required params, so Spring rejects a request that lacks either one
        // before the service is called.
        return terminalExchangeService.importPrepare(orgId, fileUrl);
    }

    /**
     * 终端导入确认
     */
    @PostMapping("/importConfirm")
    public ImportConfirmResult importConfirm(@RequestParam Long orgId, @RequestParam Long userId, @RequestParam String fileUrl) {
        // This step needs userId on top of the orgId and fileUrl used in the prepare step.
        return terminalExchangeService.importConfirm(orgId, userId, fileUrl);
    }

    /**
     * 终端导入模板
     */
    @GetMapping("/importTemplate")
    public GetImportTemplateResult importTemplate(@RequestParam Long orgId) {
        // The template depends only on orgId; unlike the vehicle endpoint, there is no model
        // parameter.
        return terminalExchangeService.getImportTemplate(orgId);
    }

    /**
     * 终端导出
     */
    @PostMapping("/export")
    @OperationLogAnnotation(functionName = "终端管理", type = "导出", fields = {"orgId"}, message = "导出终端，组织id：%s")
    public ExportResult export(@RequestParam Long userId, @RequestBody ExportTerminalParam exportTerminalParam) {
        // userId comes from the query string and orgId from the body; the log annotation's "orgId"
        // field matches ExportTerminalParam.getOrgId, which fills the %s in its message.
        return terminalExchangeService.export(userId, exportTerminalParam);
    }
}
