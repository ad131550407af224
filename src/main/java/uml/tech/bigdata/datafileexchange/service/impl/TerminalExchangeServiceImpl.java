/*
 * Imports terminal records from an Excel sheet and exports terminals back to Excel, uploading each
 * produced workbook to object storage. Both import steps read the same file through parseExcel. It
 * turns each data row into a TerminalDto and runs it through a validator chain that checks for
 * duplicates, both within the file and against terminals looked up through TerminalService, and
 * resolves the terminal model. The prepare step only counts rows and uploads a sheet of rejected
 * rows with their reasons. The confirm step saves the accepted rows in one batch and logs the
 * count. Export queries terminals for a user, labels their bind state, writes them with Chinese
 * column titles and returns the uploaded file's path.
 */
package uml.tech.bigdata.datafileexchange.service.impl;

import cn.hutool.poi.excel.ExcelReader;
import cn.hutool.poi.excel.ExcelUtil;
import cn.hutool.poi.excel.ExcelWriter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;
import org.springframework.web.util.UriUtils;

import uml.tech.bigdata.datafileexchange.config.BizException;
import uml.tech.bigdata.datafileexchange.config.BizExceptionEnum;
import uml.tech.bigdata.datafileexchange.pojo.param.ExportTerminalParam;
import uml.tech.bigdata.datafileexchange.pojo.request.ExportTerminalReq;
import uml.tech.bigdata.datafileexchange.pojo.request.TerminalModel;
import uml.tech.bigdata.datafileexchange.pojo.result.CheckImeiResult;
import uml.tech.bigdata.datafileexchange.pojo.result.CheckSimResult;
import uml.tech.bigdata.datafileexchange.pojo.result.ExportResult;
import uml.tech.bigdata.datafileexchange.pojo.result.ExportTerminalDto;
import uml.tech.bigdata.datafileexchange.pojo.result.GetImportTemplateResult;
import uml.tech.bigdata.datafileexchange.pojo.result.ImportConfirmResult;
import uml.tech.bigdata.datafileexchange.pojo.result.ImportPrepareResult;
import uml.tech.bigdata.datafileexchange.pojo.result.InvalidTerminalDto;
import uml.tech.bigdata.datafileexchange.pojo.result.OSSResult;
import uml.tech.bigdata.datafileexchange.pojo.result.TerminalDto;
import uml.tech.bigdata.datafileexchange.service.IDBService;
import uml.tech.bigdata.datafileexchange.service.ISysLogService;
import uml.tech.bigdata.datafileexchange.service.OSSService;
import uml.tech.bigdata.datafileexchange.service.TerminalExchangeService;
import uml.tech.bigdata.datafileexchange.service.TerminalModelService;
import uml.tech.bigdata.datafileexchange.service.TerminalService;
import uml.tech.bigdata.datafileexchange.util.FileUtil;
import uml.tech.bigdata.datafileexchange.validator.TerminalValidator;
import uml.tech.bigdata.datafileexchange.validator.ValidatorInterceptor;

/**
 * Spring service wired through the constructor. Each import builds fresh lists, maps and a new
 * validator in local variables, so no row data is kept in fields between calls.
 */
@Service
public class TerminalExchangeServiceImpl implements TerminalExchangeService {
    private final IDBService dbService;
    private final TerminalModelService terminalModelService;
    private final OSSService ossService;
    private final TerminalService terminalService;
    private final ISysLogService sysLogService;
    /**
     * Template address comes from configuration and is decoded only when it is handed out by
     * getImportTemplate.
     */
    @Value("${oss.excel.terminal.importTemplateUrl}")
    private String importTemplateUrl;

    public TerminalExchangeServiceImpl(IDBService dbService, TerminalModelService terminalModelService, OSSService ossService, TerminalService terminalService, ISysLogService sysLogService) {
        this.dbService = dbService;
        this.terminalModelService = terminalModelService;
        this.ossService = ossService;
        this.terminalService = terminalService;
        this.sysLogService = sysLogService;
    }

    /**
     * 导入校验，统计有效与无效数据，并导出无效数据文件
     *
     * @return ImportPrepareResult<TerminalDto>
     */
    @Override
    public ImportPrepareResult<TerminalDto> importPrepare(Long orgId, String fileUrl) {
        File file = FileUtil.createFile(fileUrl);
        List<TerminalDto> validList = new LinkedList<>();
        List<TerminalDto> invalidList = new LinkedList<>();
        checkOrg(orgId);
        // Org and user are passed as null because this pass only validates. Rows get an owner only
        // when the confirm step parses the same file again.
        parseExcel(null, null, file, validList, invalidList);
        // Null when every row is valid, so the result's invalid file path is null in that case.
        String invalidFilePath = exportInvalidData(invalidList);
        ImportPrepareResult<TerminalDto> importPrepareResult = new ImportPrepareResult<>();
        importPrepareResult.setInvalidsList(invalidList);
        importPrepareResult.setInvalidCount(invalidList.size());
        importPrepareResult.setValidCount(validList.size());
        // Total is the sum of the two lists, not a count read from the sheet; for example, 7 valid
        // and 3 invalid rows give 10.
        importPrepareResult.setTotalCount(importPrepareResult.getValidCount() + importPrepareResult.getInvalidCount());
        importPrepareResult.setInvalidFilePath(invalidFilePath);
        return importPrepareResult;
    }

    /**
     * 校验所属组织，当前未实现
     */
    private void checkOrg(Long orgId) {
    }

    /**
     * 导入确认
     *
     * @return ImportConfirmResult
     */
    @Override
    public ImportConfirmResult importConfirm(Long orgId, Long userId, String fileUrl) {
        File file = FileUtil.createFile(fileUrl);
        List<TerminalDto> validList = new LinkedList<>();
        List<TerminalDto> invalidList = new LinkedList<>();
        checkOrg(orgId);
        // The file is validated again rather than reusing prepare's outcome, so a row whose DID,
        // SIM, IMEI or chip ID has since been stored is rejected here. This pass also stamps orgId
        // and userId on every row.
        parseExcel(orgId, userId, file, validList, invalidList);
        // The database call is skipped for an empty batch. The log entry below is still written,
        // with size 0.
        if (!validList.isEmpty()) {
            dbService.batchAddTerminal(userId, validList);
        }
        ImportConfirmResult result = new ImportConfirmResult();
        result.setSize(validList.size());
        sysLogService.importTerminalLog(result);
        return result;
    }

    /**
     * 下载模板，返回解码后的配置模板地址
     *
     * @return GetImportTemplateResult
     */
    @Override
    public GetImportTemplateResult getImportTemplate(Long orgId) {
        GetImportTemplateResult getImportTemplateResult = new GetImportTemplateResult();
        // Percent escapes are decoded as UTF-8; for example, "a%20b" becomes "a b".
        getImportTemplateResult.setTemplateUrl(UriUtils.decode(importTemplateUrl, StandardCharsets.UTF_8));
        return getImportTemplateResult;
    }

    /**
     * 终端导出
     *
     * @return ExportResult
     */
    @Override
    public ExportResult export(Long userId, ExportTerminalParam exportTerminalParam) {
        ExportTerminalReq exportTerminalReq = new ExportTerminalReq();
        // Same-named filter properties are copied first. userId is set afterwards, so the caller's
        // id wins over any copied value.
        BeanUtils.copyProperties(exportTerminalParam, exportTerminalReq);
        exportTerminalReq.setUserId(userId);
        List<TerminalDto> terminalDtoList = dbService.exportTerminal(exportTerminalReq);
        // A null or empty query result stops the export with EXPORT_NO_DATA before any file is
        // created or uploaded.
        if (terminalDtoList == null || terminalDtoList.isEmpty()) {
            throw new BizException(BizExceptionEnum.EXPORT_NO_DATA);
        }
        fillDictionaryInfo(terminalDtoList);
        return exportTerminals(terminalDtoList);
    }

    /**
     * Fills the label shown in the 是否绑定 column. Returns early on null or empty input, although
     * export already rejects both.
     */
    private void fillDictionaryInfo(List<TerminalDto> terminalDtoList) {
        if (terminalDtoList == null || terminalDtoList.isEmpty()) {
            return;
        }
        for(TerminalDto terminalDto : terminalDtoList) {
            // A null or 0 bindFlag gives 未绑定 (unbound); any other value, for example 1, gives 已绑定
            // (bound).
            terminalDto.setIsBindLabel(terminalDto.getBindFlag() != null && terminalDto.getBindFlag() != 0 ? "已绑定" : "未绑定");
        }
    }

    /**
     * 终端导出，写入文件，上传至oss，返回ExportResult
     *
     * @return ExportResult
     */
    private ExportResult exportTerminals(List<TerminalDto> terminalDtoList) {
        // Copying into the export type limits the written columns to that type's properties and
        // keeps the query's row order.
        List<ExportTerminalDto> exportTerminalDtoList = convertToExportDto(terminalDtoList);
        File file = FileUtil.createExcelFile();
        ExcelWriter excelWriter = ExcelUtil.getWriter(true);
        excelWriter.setDestFile(file);
        // Aliases must be registered before write, so that header cells carry the Chinese titles
        // instead of property names.
        headerAlias(excelWriter);
        // true forces the header row to be written as the first row.
        excelWriter.write(exportTerminalDtoList, true);
        // flush writes the workbook to the destination file and close releases it. Both must
        // happen before the upload so that the uploaded file is complete.
        excelWriter.flush();
        excelWriter.close();
        OSSResult ossResult = ossService.uploadExcel(file);
        ExportResult exportResult = new ExportResult();
        exportResult.setFileUrl(ossResult.getFilePath());
        // The local file is removed after the upload and the result keeps only the storage path.
        // The boolean returned by delete is ignored.
        file.delete();
        return exportResult;
    }

    /**
     * 将终端数据库结果集转换为导出所需对象
     *
     * @return List<ExportTerminalDto>
     */
    @NotNull
    private List<ExportTerminalDto> convertToExportDto(List<TerminalDto> terminalDtoList) {
        List<ExportTerminalDto> exportTerminalDtoList = new ArrayList<>();
        for (TerminalDto terminalDto : terminalDtoList) {
            ExportTerminalDto exportTerminalDto = new ExportTerminalDto();
            BeanUtils.copyProperties(terminalDto, exportTerminalDto);
            exportTerminalDtoList.add(exportTerminalDto);
        }
        return exportTerminalDtoList;
    }

    /**
     * 为excel表头增加对应属性别名
     */
    private void headerAlias(ExcelWriter excelWriter) {
        excelWriter.addHeaderAlias("terminalModelName", "终端型号");
        excelWriter.addHeaderAlias("did", "终端编号");
        excelWriter.addHeaderAlias("orgName", "组织机构");
        excelWriter.addHeaderAlias("securityChipModelName", "安全芯片型号");
        excelWriter.addHeaderAlias("imei", "IMEI");
        excelWriter.addHeaderAlias("simCard", "SIM卡号");
        excelWriter.addHeaderAlias("isBindLabel", "是否绑定");
    }

    /**
     * Column titles of the import layout, in the same order in which convertTerminal reads cells:
     * model, terminal number, SIM, IMEI, chip ID.
     */
    private void templateHeaderAlias(ExcelWriter excelWriter) {
        excelWriter.addHeaderAlias("terminalModelName", "终端型号");
        excelWriter.addHeaderAlias("did", "终端编号");
        excelWriter.addHeaderAlias("simCard", "SIM卡号");
        excelWriter.addHeaderAlias("imei", "IMEI");
        excelWriter.addHeaderAlias("securityChipId", "安全芯片ID");
    }
    /**
     * A rejected-row sheet has the import columns plus the reason column, so users can correct
     * rows in the same layout.
     */
    private void templateInvalidHeaderAlias(ExcelWriter excelWriter) {
        templateHeaderAlias(excelWriter);
        excelWriter.addHeaderAlias("message", "异常信息");
    }

    /**
     * Reads every data row of the sheet, validates the rows in file order, and appends each one to
     * validList or invalidList; the lists are supplied and owned by the caller. Because the
     * duplicate checks remember earlier rows, the first occurrence of a value in the file is
     * judged against stored data, and later rows with the same value are rejected.
     */
    private void parseExcel(Long orgId, Long userId, File file, List<TerminalDto> validList, List<TerminalDto> invalidList) {
        ExcelReader reader = ExcelUtil.getReader(file);
        // Reading starts at row index 1, so the header row at index 0 is skipped.
        List<List<Object>> rows = reader.read(1, reader.getRowCount());
        // The reader is closed before validation, since all rows are already held in memory.
        reader.close();
        Iterator<List<Object>> iterator = rows.iterator();
        // One validator is built per file, so its duplicate maps cover the whole file but are not
        // shared between calls.
        TerminalValidator terminalValidator = generateTerminalValidator();
        // Row number as the user sees it in the sheet: the header is row 1 and data starts at row
        // 2, so the third data row gets 4.
        int i = 2;
        while (iterator.hasNext()) {
            // Clears the message before each row, so the reason read for a rejected row is not one
            // left over from an earlier row.
            terminalValidator.setMessage(null);
            List<Object> itemList = iterator.next();
            TerminalDto terminalDto = convertTerminal(itemList, i);
            terminalDto.setOrgId(orgId);
            terminalDto.setUserId(userId);
            boolean validate = terminalValidator.validate(terminalDto);
            if (validate) {
                validList.add(terminalDto);
            }
            else {
                // The validator's reason is kept on the row and later written to the 异常信息 column
                // of the rejected-row sheet.
                terminalDto.setMessage(terminalValidator.getMessage());
                invalidList.add(terminalDto);
            }
            i++;
        }
    }

    @NotNull
    private TerminalValidator generateTerminalValidator() {
        // Interceptors are added in the order DID, chip ID, SIM, IMEI, model. Each has its own
        // map, and those caches live only as long as this validator.
        TerminalValidator terminalValidator = new TerminalValidator();
        Map<String, TerminalDto> didTerminalMap = new HashMap<>();
        Map<String, TerminalDto> chipIdTerminalMap = new HashMap<>();
        Map<String, TerminalDto> simTerminalMap = new HashMap<>();
        Map<String, TerminalDto> imeiTerminalMap = new HashMap<>();
        Map<String, TerminalModel> terminalModelMap = new HashMap<>();
        ValidatorInterceptor<TerminalDto> duplicateValidator = createDuplicateDidValidator(didTerminalMap);
        terminalValidator.addInterceptor(duplicateValidator);
        ValidatorInterceptor<TerminalDto> duplicateChipIdValidator = createDuplicateChipIdValidator(chipIdTerminalMap);
        terminalValidator.addInterceptor(duplicateChipIdValidator);
        ValidatorInterceptor<TerminalDto> duplicateSimValidator = createDuplicateSimValidator(simTerminalMap);
        terminalValidator.addInterceptor(duplicateSimValidator);
        ValidatorInterceptor<TerminalDto> duplicateImeiValidator = createDuplicateImeiValidator(imeiTerminalMap);
        terminalValidator.addInterceptor(duplicateImeiValidator);
        ValidatorInterceptor<TerminalDto> terminalModelValidator = createTerminalModelValidator(terminalModelMap);
        terminalValidator.addInterceptor(terminalModelValidator);
        return terminalValidator;
    }

    @NotNull
    private ValidatorInterceptor<TerminalDto> createTerminalModelValidator(Map<String, TerminalModel> terminalModelMap) {
        // A blank model name passes. A known name also sets the model id and chip model on the row
        // as a side effect. Only models that are found are cached, so an unknown name is looked up
        // in the service again on every row where it appears.
        ValidatorInterceptor<TerminalDto> terminalModelValidator = new ValidatorInterceptor<>();
        terminalModelValidator.setValidateProvider(terminalDto -> {
            if (StringUtils.hasText(terminalDto.getTerminalModelName())) {
                TerminalModel terminalModel = terminalModelMap.get(terminalDto.getTerminalModelName());
                if (terminalModel == null) {
                    terminalModel = terminalModelService.getByModel(terminalDto.getTerminalModelName());
                    if (terminalModel != null) {
                        terminalModelMap.put(terminalDto.getTerminalModelName(), terminalModel);
                    }
                }
                if (terminalModel != null) {
                    terminalDto.setTerminalModelId(terminalModel.getId());
                    terminalDto.setChipModel(terminalModel.getSecurityChipModel());
                }
                // Validity is simply whether a model was resolved, from the cache or the service.
                return terminalModel != null;
            }
            else {
                return true;
            }
        });
        terminalModelValidator.setMessageProvider(() -> TerminalValidator.InvalidMessage.TERMINAL_MODEL_NOT_EXIST.message);
        return terminalModelValidator;
    }

    @NotNull
    private ValidatorInterceptor<TerminalDto> createDuplicateImeiValidator(Map<String, TerminalDto> imeiTerminalMap) {
        // On the first sight of an IMEI, the row is valid only if checkImei returns null or a
        // false flag. The IMEI is then recorded whatever the answer was, so any later row with the
        // same IMEI is rejected from the map without a query. For example, if rows 2 and 5 share
        // an IMEI the store does not know, row 2 passes and row 5 fails.
        ValidatorInterceptor<TerminalDto> duplicateValidator = new ValidatorInterceptor<>();
        duplicateValidator.setValidateProvider(terminalDto -> {
            if (StringUtils.hasText(terminalDto.getImei())) {
                TerminalDto existTerminal = imeiTerminalMap.get(terminalDto.getImei());
                boolean valid = existTerminal == null;
                if (existTerminal == null) {
                    CheckImeiResult checkImeiResult = terminalService.checkImei(terminalDto.getImei());
                    valid = checkImeiResult == null || !checkImeiResult.getFlag();
                    imeiTerminalMap.put(terminalDto.getImei(), terminalDto);
                }
                return valid;
            }
            else {
                return true;
            }
        });
        duplicateValidator.setMessageProvider(() -> TerminalValidator.InvalidMessage.IMEI_DUPLICATE.message);
        return duplicateValidator;
    }

    @NotNull
    private ValidatorInterceptor<TerminalDto> createDuplicateSimValidator(Map<String, TerminalDto> simTerminalMap) {
        // Same pattern as the IMEI check, using checkSim: first sight asks the service, and every
        // later repeat in the file is rejected.
        ValidatorInterceptor<TerminalDto> duplicateValidator = new ValidatorInterceptor<>();
        duplicateValidator.setValidateProvider(terminalDto -> {
            if (StringUtils.hasText(terminalDto.getSimCard())) {
                TerminalDto existTerminal = simTerminalMap.get(terminalDto.getSimCard());
                boolean valid = existTerminal == null;
                if (existTerminal == null) {
                    CheckSimResult checkSim = terminalService.checkSim(terminalDto.getSimCard());
                    valid = checkSim == null || !checkSim.getFlag();
                    simTerminalMap.put(terminalDto.getSimCard(), terminalDto);
                }
                return valid;
            }
            else {
                return true;
            }
        });
        duplicateValidator.setMessageProvider(() -> TerminalValidator.InvalidMessage.SIM_DUPLICATE.message);
        return duplicateValidator;
    }

    @NotNull
    private ValidatorInterceptor<TerminalDto> createDuplicateDidValidator(Map<String, TerminalDto> didTerminalMap) {
        // On a cache miss, the DID is looked up through getByTerminalNo. The map stores the stored
        // terminal if one is found, or else this row, so every later row with the same DID is
        // rejected. The row passes only when neither the map nor the service knows the DID.
        ValidatorInterceptor<TerminalDto> duplicateValidator = new ValidatorInterceptor<>();
        duplicateValidator.setValidateProvider(terminalDto -> {
            if (StringUtils.hasText(terminalDto.getDid())) {
                TerminalDto existTerminal = didTerminalMap.get(terminalDto.getDid());
                if (existTerminal == null) {
                    existTerminal = terminalService.getByTerminalNo(terminalDto.getDid());
                    if (existTerminal != null) {
                        didTerminalMap.put(terminalDto.getDid(), existTerminal);
                    }
                    else {
                        didTerminalMap.put(terminalDto.getDid(), terminalDto);
                    }
                }
                return existTerminal == null;
            }
            else {
                return true;
            }
        });
        duplicateValidator.setMessageProvider(() -> TerminalValidator.InvalidMessage.DID_DUPLICATE.message);
        return duplicateValidator;
    }

    @NotNull
    private ValidatorInterceptor<TerminalDto> createDuplicateChipIdValidator(Map<String, TerminalDto> chipIdTerminalMap) {
        // Same pattern as the DID check, using getByChipId. The first row with an unknown chip ID
        // passes; stored chip IDs and later repeats fail with CHIP_ID_EXIST.
        ValidatorInterceptor<TerminalDto> duplicateChipIdValidator = new ValidatorInterceptor<>();
        duplicateChipIdValidator.setValidateProvider(terminalDto -> {
            if (StringUtils.hasText(terminalDto.getSecurityChipId())) {
                TerminalDto existTerminal = chipIdTerminalMap.get(terminalDto.getSecurityChipId());
                if (existTerminal == null) {
                    existTerminal = terminalService.getByChipId(terminalDto.getSecurityChipId());
                    if (existTerminal != null) {
                        chipIdTerminalMap.put(terminalDto.getSecurityChipId(), existTerminal);
                    }
                    else {
                        chipIdTerminalMap.put(terminalDto.getSecurityChipId(), terminalDto);
                    }
                }
                return existTerminal == null;
            }
            else {
                return true;
            }
        });
        duplicateChipIdValidator.setMessageProvider(() -> TerminalValidator.InvalidMessage.CHIP_ID_EXIST.message);
        return duplicateChipIdValidator;
    }

    @NotNull
    private TerminalDto convertTerminal(List<Object> fieldValues, Integer lineNumber) {
        // Cells are read by position: 0 model, 1 DID, 2 SIM, 3 IMEI, 4 chip ID. Extra columns are
        // ignored, and a short row leaves its missing fields null. A null cell stays null rather
        // than becoming the text "null".
        try {
            TerminalDto terminalDto = new TerminalDto();
            int size = fieldValues.size();
            if (size > 0) {
                String terminalModel = Objects.toString(fieldValues.get(0), null);
                terminalDto.setTerminalModelName(terminalModel);
            }
            if (size > 1) {
                String did = Objects.toString(fieldValues.get(1), null);
                terminalDto.setDid(did);
            }
            if (size > 2) {
                String sim = Objects.toString(fieldValues.get(2), null);
                terminalDto.setSimCard(sim);
            }
            if (size > 3) {
                String imei = Objects.toString(fieldValues.get(3), null);
                terminalDto.setImei(imei);
            }
            if (size > 4) {
                String chipId = Objects.toString(fieldValues.get(4), null);
                terminalDto.setSecurityChipId(chipId);
            }
            // The line number is set on every row, so a rejected row can be traced back to the
            // sheet.
            terminalDto.setLineNumber(lineNumber);
            return terminalDto;
        }
        catch (Exception e) {
            // Any failure while converting becomes FILE_FORMATTER_ERROR, which aborts the whole
            // parse instead of rejecting one row.
            e.printStackTrace();
            throw new BizException(BizExceptionEnum.FILE_FORMATTER_ERROR);
        }
    }

    private String exportInvalidData(List<TerminalDto> invalidList) {
        // Returns null when there is nothing to report, so no empty file is created or uploaded.
        if (invalidList == null || invalidList.isEmpty()) {
            return null;
        }
        File file = FileUtil.createExcelFile();
        ExcelWriter writer = ExcelUtil.getWriter(true);
        writer.setDestFile(file);
        templateInvalidHeaderAlias(writer);
        List<InvalidTerminalDto> rows = new ArrayList<>();
        for (TerminalDto terminalDto : invalidList) {
            InvalidTerminalDto invalidTerminalDto = new InvalidTerminalDto();
            // Copies the matching properties, including the validator message, into the bean
            // written to the rejected-row sheet.
            BeanUtils.copyProperties(terminalDto, invalidTerminalDto);
            rows.add(invalidTerminalDto);
        }
        writer.write(rows);
        writer.flush();
        writer.close();
        // The file is uploaded before the local copy is deleted, and only the storage path
        // returned by the upload goes back to importPrepare.
        OSSResult ossResult = ossService.uploadExcel(file);
        file.delete();
        return ossResult.getFilePath();
    }
}
