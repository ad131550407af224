/*
 * Imports and exports vehicles as Excel sheets, uploading each generated workbook through the OSS
 * service and returning its path. An import runs twice over the same uploaded file: importPrepare
 * only parses and validates, reporting counts and an error workbook, while importConfirm validates
 * again and batch-inserts the rows that pass. Each parse builds one VehicleValidator whose checks
 * share lookup maps for the length of that file, so rows are checked against the database and
 * against earlier rows of the same sheet. Templates carry the vehicle model id in column 0, which
 * the parser takes from the first data row and applies to every row.
 */
package uml.tech.bigdata.datafileexchange.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.poi.excel.ExcelReader;
import cn.hutool.poi.excel.ExcelUtil;
import cn.hutool.poi.excel.ExcelWriter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

import uml.tech.bigdata.datafileexchange.config.BizException;
import uml.tech.bigdata.datafileexchange.config.BizExceptionEnum;
import uml.tech.bigdata.datafileexchange.pojo.param.ExportVehicleParam;
import uml.tech.bigdata.datafileexchange.pojo.request.ExportVehicleReq;
import uml.tech.bigdata.datafileexchange.pojo.request.Terminal;
import uml.tech.bigdata.datafileexchange.pojo.request.Vehicle;
import uml.tech.bigdata.datafileexchange.pojo.request.VehicleModel;
import uml.tech.bigdata.datafileexchange.pojo.result.DictionaryResult;
import uml.tech.bigdata.datafileexchange.pojo.result.ExportResult;
import uml.tech.bigdata.datafileexchange.pojo.result.ExportVehicleDto;
import uml.tech.bigdata.datafileexchange.pojo.result.GetImportTemplateResult;
import uml.tech.bigdata.datafileexchange.pojo.result.ImportConfirmResult;
import uml.tech.bigdata.datafileexchange.pojo.result.ImportPrepareResult;
import uml.tech.bigdata.datafileexchange.pojo.result.InvalidVehicleDto;
import uml.tech.bigdata.datafileexchange.pojo.result.OSSResult;
import uml.tech.bigdata.datafileexchange.pojo.result.VehicleDto;
import uml.tech.bigdata.datafileexchange.pojo.result.VehicleTemplateDto;
import uml.tech.bigdata.datafileexchange.service.DictionaryService;
import uml.tech.bigdata.datafileexchange.service.IDBService;
import uml.tech.bigdata.datafileexchange.service.ISysLogService;
import uml.tech.bigdata.datafileexchange.service.OSSService;
import uml.tech.bigdata.datafileexchange.service.TerminalService;
import uml.tech.bigdata.datafileexchange.service.VehicleExchangeService;
import uml.tech.bigdata.datafileexchange.service.VehicleModelService;
import uml.tech.bigdata.datafileexchange.service.VehicleService;
import uml.tech.bigdata.datafileexchange.util.FileUtil;
import uml.tech.bigdata.datafileexchange.validator.ValidatorInterceptor;
import uml.tech.bigdata.datafileexchange.validator.VehicleValidator;

/**
 * Spring service bean; it keeps no state between calls, since every map used during validation is
 * created per parse.
 */
@Service
public class VehicleExchangeServiceImpl implements VehicleExchangeService {

    private final IDBService dbService;

    private final VehicleModelService vehicleModelService;

    private final OSSService ossService;

    private final TerminalService terminalService;

    private final VehicleService vehicleService;

    private final DictionaryService dictionaryService;

    private final ISysLogService sysLogService;

    /**
     * Constructor injection; every collaborator is final and set once here.
     */
    public VehicleExchangeServiceImpl(IDBService dbService, VehicleModelService vehicleModelService, OSSService ossService,
                                      TerminalService terminalService, VehicleService vehicleService,
                                      DictionaryService dictionaryService, ISysLogService sysLogService) {
        this.dbService = dbService;
        this.vehicleModelService = vehicleModelService;
        this.ossService = ossService;
        this.terminalService = terminalService;
        this.vehicleService = vehicleService;
        this.dictionaryService = dictionaryService;
        this.sysLogService = sysLogService;
    }

    /**
     * Dry run of an import: orgId and userId are passed to parseExcel as null and nothing is
     * written to the database. totalCount is the sum of valid and invalid rows. The invalid-file
     * path is null when every row passes.
     */
    @Override
    public ImportPrepareResult<VehicleDto> importPrepare(Long orgId, String fileUrl) {
        File file = FileUtil.createFile(fileUrl);
        List<Vehicle> validList = new LinkedList<>();
        List<VehicleDto> invalidList = new LinkedList<>();
        checkOrg(orgId);
        parseExcel(null, null, file, validList, invalidList);
        String invalidFilePath = exportInvalidData(invalidList);
        ImportPrepareResult<VehicleDto> importPrepareResult = new ImportPrepareResult<>();
        importPrepareResult.setInvalidsList(invalidList);
        importPrepareResult.setInvalidCount(invalidList.size());
        importPrepareResult.setValidCount(validList.size());
        importPrepareResult.setTotalCount(importPrepareResult.getValidCount() + importPrepareResult.getInvalidCount());
        importPrepareResult.setInvalidFilePath(invalidFilePath);
        return importPrepareResult;
    }

    private void checkOrg(Long orgId) {
    }


    /**
     * Validates the file from scratch rather than reusing a prepare result, so database changes
     * since importPrepare are taken into account. Only rows that passed every check are inserted,
     * and the log records the inserted count, which is 0 when no row passed.
     */
    @Override
    public ImportConfirmResult importConfirm(Long orgId, Long userId, String fileUrl) {
        File file = FileUtil.createFile(fileUrl);
        List<Vehicle> validList = new LinkedList<>();
        List<VehicleDto> invalidList = new LinkedList<>();
        checkOrg(orgId);
        parseExcel(orgId, userId, file, validList, invalidList);
        // batchAddVehicle is skipped for an empty list, so a file with no valid rows still returns
        // a result of size 0.
        if (!validList.isEmpty()) {
            dbService.batchAddVehicle(userId, validList);
        }
        ImportConfirmResult result = new ImportConfirmResult();
        result.setSize(validList.size());
        sysLogService.importVehicleLog(result);
        return result;
    }

    /**
     * Throws VEHICLE_MODEL_INVALID when the id matches no model; otherwise returns the uploaded
     * template's path.
     */
    @Override
    public GetImportTemplateResult getImportTemplate(Long orgId, Long vehicleModelId) {
        VehicleModel vehicleModel = vehicleModelService.getById(vehicleModelId);
        if (vehicleModel == null) {
            throw new BizException(BizExceptionEnum.VEHICLE_MODEL_INVALID);
        }
        String templateUrl = exportTemplateWithVehicleModel(orgId, vehicleModel);
        GetImportTemplateResult getImportTemplateResult = new GetImportTemplateResult();
        getImportTemplateResult.setTemplateUrl(templateUrl);
        return getImportTemplateResult;
    }

    /**
     * userId is set after the bean copy, so it overrides any userId copied from the parameter
     * object. A null or empty query result raises EXPORT_NO_DATA instead of producing an empty
     * workbook.
     */
    @Override
    public ExportResult export(Long userId, ExportVehicleParam exportVehicleParam) {
        ExportVehicleReq exportVehicleReq = new ExportVehicleReq();
        BeanUtils.copyProperties(exportVehicleParam, exportVehicleReq);
        exportVehicleReq.setUserId(userId);
        List<VehicleDto> vehicles = dbService.exportVehicle(exportVehicleReq);
        if (vehicles == null || vehicles.isEmpty()) {
            throw new BizException(BizExceptionEnum.EXPORT_NO_DATA);
        }
        fillDictionaryInfo(vehicles);
        return exportVehicles(vehicles);
    }

    /**
     * Turns the numeric energy-type and emission-standard values into display labels. Dictionary
     * codes are parsed with Long.parseLong, so a non-numeric code throws NumberFormatException. A
     * vehicle whose value has no matching code gets a null label.
     */
    private void fillDictionaryInfo(List<VehicleDto> vehicles) {
        if (vehicles == null || vehicles.isEmpty()) {
            return;
        }
        List<DictionaryResult> energyTypeList = dictionaryService.listEnergyType();
        List<DictionaryResult> emissionTypeList = dictionaryService.listEmissionType();
        HashMap<Long, String> energyTypeMap = new HashMap<>();
        HashMap<Long, String> emissionTypeMap = new HashMap<>();
        for (DictionaryResult dictionaryResult : energyTypeList) {
            energyTypeMap.put(Long.parseLong(dictionaryResult.getCode()), dictionaryResult.getName());
        }
        for (DictionaryResult dictionaryResult : emissionTypeList) {
            emissionTypeMap.put(Long.parseLong(dictionaryResult.getCode()), dictionaryResult.getName());
        }
        // Example: a vehicle with emissionStandard 6 gets the name of the emission dictionary
        // entry whose code is "6".
        for (VehicleDto vehicle : vehicles) {
            vehicle.setEmissionTypeLabel(emissionTypeMap.get(vehicle.getEmissionStandard()));
            vehicle.setEnergyTypeLabel(energyTypeMap.get(vehicle.getEnergyType()));
        }
    }

    /**
     * Writes an .xlsx file with a header row, uploads it, and deletes the local file only after
     * the upload has returned its path.
     */
    private ExportResult exportVehicles(List<VehicleDto> vehicles) {
        List<ExportVehicleDto> exportVehicleDtoList = convertToExportDto(vehicles);
        File file = FileUtil.createExcelFile();
        ExcelWriter excelWriter = ExcelUtil.getWriter(true);
        excelWriter.setDestFile(file);
        //设置别名
        headerAlias(excelWriter);
        excelWriter.write(exportVehicleDtoList, true);
        // The workbook is flushed and closed before uploading, so the uploaded file is complete.
        excelWriter.flush();
        excelWriter.close();
        OSSResult ossResult = ossService.uploadExcel(file);
        ExportResult exportResult = new ExportResult();
        exportResult.setFileUrl(ossResult.getFilePath());
        file.delete();
        return exportResult;
    }

    /**
     * Copies properties by matching name, so any ExportVehicleDto field with no same-named
     * VehicleDto property stays at its default.
     */
    @NotNull
    private List<ExportVehicleDto> convertToExportDto(List<VehicleDto> vehicles) {
        List<ExportVehicleDto> exportVehicleDtoList = new ArrayList<>();
        for (VehicleDto vehicle : vehicles) {
            ExportVehicleDto exportVehicleDto = new ExportVehicleDto();
            BeanUtils.copyProperties(vehicle, exportVehicleDto);
            exportVehicleDtoList.add(exportVehicleDto);
        }
        return exportVehicleDtoList;
    }

    /**
     * Maps bean property names to the Chinese column headings shown in the exported sheet.
     */
    private void headerAlias(ExcelWriter excelWriter) {
        excelWriter.addHeaderAlias("vin", "VIN");
        excelWriter.addHeaderAlias("mein", "环保代码");
        excelWriter.addHeaderAlias("vehicleName", "车辆名称");
        excelWriter.addHeaderAlias("vehicleModelName", "车辆型号");
        excelWriter.addHeaderAlias("did", "终端编号");
        excelWriter.addHeaderAlias("orgName", "组织机构");
        excelWriter.addHeaderAlias("emissionTypeLabel", "排放阶段");
        excelWriter.addHeaderAlias("lpn", "车牌号");
        excelWriter.addHeaderAlias("remark", "备注");
    }

    /**
     * Fills validList and invalidList, which the caller owns, with one entry per data row. The
     * sheet is read fully into memory and the reader closed before any validation runs.
     */
    private void parseExcel(Long orgId, Long userId, File file, List<Vehicle> validList,
                            List<VehicleDto> invalidList) {
        //跳过表头，行号按excel从1开始计数
        ExcelReader reader = ExcelUtil.getReader(file);
        // Row index 1 is the first row after the header, which is Excel row 2, matching the
        // starting value of i.
        List<List<Object>> rows = reader.read(1, reader.getRowCount());
        reader.close();
        Iterator<List<Object>> iterator = rows.iterator();
        VehicleValidator vehicleValidator = generateVehicleValidator();
        int i = 2;
        // Holds the model id from the first data row whose column 0 is non-null; after that,
        // convertVehicle ignores column 0 for every later row.
        String vehicleModelId = null;
        while (iterator.hasNext()) {
            // Clears the previous row's message so that an invalid row reports only its own
            // failure.
            vehicleValidator.setMessage(null);
            List<Object> itemList = iterator.next();
            VehicleDto vehicleDto = convertVehicle(itemList, i, vehicleModelId);
            if (vehicleModelId == null) {
                vehicleModelId = vehicleDto.getVehicleModelId();
            }
            // In importPrepare these are both null; in importConfirm they tag each row for
            // insertion.
            vehicleDto.setOrgId(orgId);
            vehicleDto.setUserId(userId);
            boolean validate = vehicleValidator.validate(vehicleDto);
            if (validate) {
                validList.add(vehicleDto);
            } else {
                vehicleDto.setMessage(vehicleValidator.getMessage());
                invalidList.add(vehicleDto);
            }
            i++;
        }
    }

    /**
     * One validator per parse: its maps live for one file, so duplicates within that file are
     * caught through them. The terminal existence check is added before the bound check because
     * the bound check only sees terminals that the existence check has put into the shared
     * terminal map.
     */
    @NotNull
    private VehicleValidator generateVehicleValidator() {
        VehicleValidator vehicleValidator = new VehicleValidator();
        HashMap<String, Terminal> terminalMap = new HashMap<>();
        HashMap<String, Integer> vehicleMap = new HashMap<>();
        HashMap<String, VehicleModel> vehicleModelMap = new HashMap<>();
        HashMap<String, Integer> lpnMap = new HashMap<>();
        ValidatorInterceptor<VehicleDto> terminalExistValidator = createTerminalExistValidator(terminalMap);
        vehicleValidator.addInterceptor(terminalExistValidator);
        ValidatorInterceptor<VehicleDto> terminalHadBoundValidator = createTerminalHadBoundValidator(terminalMap);
        vehicleValidator.addInterceptor(terminalHadBoundValidator);
        ValidatorInterceptor<VehicleDto> vinExistValidator = createVinExistValidator(vehicleMap);
        vehicleValidator.addInterceptor(vinExistValidator);
        ValidatorInterceptor<VehicleDto> lpnExistValidator = createLpnExistValidator(lpnMap);
        vehicleValidator.addInterceptor(lpnExistValidator);
        ValidatorInterceptor<VehicleDto> vehicleModelValidator = createVehicleModelValidator(vehicleModelMap);
        vehicleValidator.addInterceptor(vehicleModelValidator);
        return vehicleValidator;
    }

    /**
     * A blank plate passes. The first time a plate is seen, the database count decides the result,
     * and the map then stores 1. Any later row in the same file with that plate finds 1 and fails.
     * Example: two rows with an unused plate give a count of 0, so the first passes and the second
     * fails.
     */
    private ValidatorInterceptor<VehicleDto> createLpnExistValidator(HashMap<String, Integer> lpnMap) {
        ValidatorInterceptor<VehicleDto> lpnExistValidator = new ValidatorInterceptor<>();
        lpnExistValidator.setValidateProvider((context) -> {
            if (!StringUtils.hasText(context.getLpn())) {
                return true;
            }
            Integer lpnExist = lpnMap.get(context.getLpn());
            if (lpnExist == null) {
                lpnExist = vehicleService.checkLpn(context.getLpn());
                lpnMap.put(context.getLpn(), 1);
            }
            return lpnExist == null || lpnExist < 1;
        });
        lpnExistValidator.setMessageProvider(() -> VehicleValidator.InvalidMessage.LPN_EXISTS.message);
        return lpnExistValidator;
    }

    /**
     * A null model id passes. Only models that are found are cached, so an unknown id is queried
     * again for each row carrying it. A non-numeric id makes Long.parseLong throw inside the
     * check.
     */
    @NotNull
    private ValidatorInterceptor<VehicleDto> createVehicleModelValidator(
            HashMap<String, VehicleModel> vehicleModelMap) {
        ValidatorInterceptor<VehicleDto> vehicleModelValidator = new ValidatorInterceptor<>();
        vehicleModelValidator.setValidateProvider((context) -> {
            if (context.getVehicleModelId() == null) {
                return true;
            }
            VehicleModel vehicleModelExist = vehicleModelMap.get(context.getVehicleModelId());
            if (vehicleModelExist == null) {
                vehicleModelExist = vehicleModelService.getById(Long.parseLong(context.getVehicleModelId()));
                if (vehicleModelExist != null) {
                    vehicleModelMap.put(context.getVehicleModelId(), vehicleModelExist);
                }
            }
            return vehicleModelExist != null;
        });
        vehicleModelValidator.setMessageProvider(() -> VehicleValidator.InvalidMessage.VEHICLE_MODEL_NOT_EXIST.message);
        return vehicleModelValidator;
    }

    /**
     * Same scheme as the plate check, keyed by VIN. A VIN already counted in the database fails,
     * and so does any repeat of a VIN within the file after its first row.
     */
    @NotNull
    private ValidatorInterceptor<VehicleDto> createVinExistValidator(HashMap<String, Integer> vehicleMap) {
        ValidatorInterceptor<VehicleDto> vinExistValidator = new ValidatorInterceptor<>();
        vinExistValidator.setValidateProvider((context) -> {
            if (!StringUtils.hasText(context.getVin())) {
                return true;
            }
            Integer vehicleExist = vehicleMap.get(context.getVin());
            if (vehicleExist == null) {
                vehicleExist = vehicleService.checkVin(context.getVin());
                vehicleMap.put(context.getVin(), 1);
            }
            return vehicleExist == null || vehicleExist < 1;
        });
        vinExistValidator.setMessageProvider(() -> VehicleValidator.InvalidMessage.VIN_EXISTS.message);
        return vinExistValidator;
    }

    /**
     * Reads only the terminal map; a blank terminal number or one missing from the map passes
     * here. The first row using an unbound terminal marks the cached Terminal as bound, so a later
     * row with the same terminal number fails. A terminal already bound in the database fails on
     * its first row.
     */
    @NotNull
    private ValidatorInterceptor<VehicleDto> createTerminalHadBoundValidator(
            HashMap<String, Terminal> terminalMap) {
        ValidatorInterceptor<VehicleDto> terminalHadBoundValidator = new ValidatorInterceptor<>();
        terminalHadBoundValidator.setValidateProvider((context) -> {
            if (!StringUtils.hasText(context.getDid())) {
                return true;
            }
            Terminal terminal = terminalMap.get(context.getDid());
            if (terminal == null) {
                return true;
            }
            boolean hadBound = true;
            if (terminal.getIsBindVehicle() == null || !terminal.getIsBindVehicle()) {
                hadBound = false;
                terminal.setIsBindVehicle(true);
            }
            return !hadBound;
        });
        terminalHadBoundValidator.setMessageProvider(() -> VehicleValidator.InvalidMessage.TERMINAL_HAN_BOUND.message);
        return terminalHadBoundValidator;
    }

    /**
     * Looks the terminal up by number, caches it under its own did, and copies its terminalId onto
     * the row so it is carried into the insert. A blank number passes, and a number with no
     * terminal fails.
     */
    @NotNull
    private ValidatorInterceptor<VehicleDto> createTerminalExistValidator(
            HashMap<String, Terminal> terminalMap) {
        ValidatorInterceptor<VehicleDto> terminalExistValidator = new ValidatorInterceptor<>();
        terminalExistValidator.setValidateProvider((context) -> {
            if (!StringUtils.hasText(context.getDid())) {
                return true;
            }
            Terminal terminal = terminalMap.get(context.getDid());
            if (terminal == null) {
                terminal = terminalService.getByTerminalNo(context.getDid());
                if (terminal != null) {
                    terminalMap.put(terminal.getDid(), terminal);
                }
            }
            if (terminal != null) {
                context.setTerminalId(terminal.getTerminalId());
            }
            return terminal != null;
        });
        terminalExistValidator.setMessageProvider(() -> VehicleValidator.InvalidMessage.TERMINAL_INVALID.message);
        return terminalExistValidator;
    }

    /**
     * Columns are read by position: 0 model id, 1 model name, 2 VIN, 3 terminal number, 4 plate, 5
     * remark. Missing trailing cells and empty cells leave the field null. Any exception is
     * rethrown as FILE_FORMATTER_ERROR, which aborts the whole parse instead of marking one row
     * invalid.
     */
    @NotNull
    private VehicleDto convertVehicle(List<Object> fieldValues, Integer lineNumber, String vehicleModelId) {
        try {
            VehicleDto vehicleDto = new VehicleDto();
            int size = fieldValues.size();
            try {
                // Column 0 is read only while no model id has been found yet. Example: if row 2
                // holds "15" and row 3 holds "20", both rows get model id "15".
                if (vehicleModelId == null && size > 0) {
                    vehicleModelId = Objects.toString(fieldValues.get(0), null);
                }
                vehicleDto.setVehicleModelId(vehicleModelId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (size > 1) {
                String vehicleModel = Objects.toString(fieldValues.get(1), null);
                vehicleDto.setVehicleModelName(vehicleModel);
            }
            if (size > 2) {
                String vin = Objects.toString(fieldValues.get(2), null);
                vehicleDto.setVin(vin);
            }
            if (size > 3) {
                String did = Objects.toString(fieldValues.get(3), null);
                vehicleDto.setDid(did);
            }
            if (size > 4) {
                String lpn = Objects.toString(fieldValues.get(4), null);
                vehicleDto.setLpn(lpn);
            }
            if (size > 5) {
                String remark = Objects.toString(fieldValues.get(5), null);
                vehicleDto.setRemark(remark);
            }
            vehicleDto.setLineNumber(lineNumber);
            return vehicleDto;
        } catch (Exception e) {
            e.printStackTrace();
            throw new BizException(BizExceptionEnum.FILE_FORMATTER_ERROR);
        }
    }

    /**
     * The local file is named after the model name and uploaded under that name. The sheet holds
     * one row with the model id and name filled in and the other columns empty. The id is written
     * as a string, which parseExcel later reads back from column 0.
     */
    private String exportTemplateWithVehicleModel(Long orgId, VehicleModel vehicleModel) {
        File file = FileUtil.createNewFile("template/vehicle/", vehicleModel.getVehicleModel() + ".xlsx");
        ExcelWriter writer = ExcelUtil.getWriter(true);
        writer.setDestFile(file);
        //设置别名
        templateHeaderAlias(writer);
        VehicleTemplateDto vehicleTemplateDto = new VehicleTemplateDto();
        vehicleTemplateDto.setVehicleModelId(String.valueOf(vehicleModel.getId()));
        vehicleTemplateDto.setVehicleModelName(vehicleModel.getVehicleModel());
        vehicleTemplateDto.setLpn("");
        vehicleTemplateDto.setDid("");
        vehicleTemplateDto.setVin("");
        vehicleTemplateDto.setRemark("");
        List<VehicleTemplateDto> row = CollUtil.newArrayList();
        row.add(vehicleTemplateDto);
        writer.write(row, true);
        writer.flush();
        writer.close();
        OSSResult ossResult = ossService.uploadExcelKeepOriginalName(file);
        file.delete();
        return ossResult.getFilePath();
    }

    /**
     * Headings for the import template; the invalid-row export reuses them so that its columns
     * match the template.
     */
    private void templateHeaderAlias(ExcelWriter excelWriter) {
        excelWriter.addHeaderAlias("vehicleModelId", "车型ID(请勿修改)");
        excelWriter.addHeaderAlias("vehicleModelName", "车辆型号");
        excelWriter.addHeaderAlias("vin", "车辆VIN");
        excelWriter.addHeaderAlias("did", "终端编号");
        excelWriter.addHeaderAlias("lpn", "车牌号");
        excelWriter.addHeaderAlias("remark", "备注");
    }

    /**
     * Returns null when there are no invalid rows, which importPrepare passes through as the
     * invalid-file path. Otherwise it writes the template columns plus an extra heading for each
     * row's validation message.
     */
    public String exportInvalidData(List<VehicleDto> invalidList) {
        if (invalidList == null || invalidList.isEmpty()) {
            return null;
        }
        File file = FileUtil.createExcelFile();
        ExcelWriter writer = ExcelUtil.getWriter(true);
        writer.setDestFile(file);
        //设置别名
        templateHeaderAlias(writer);
        writer.addHeaderAlias("message", "异常信息");
        List<InvalidVehicleDto> rows = new ArrayList<>();
        for (VehicleDto vehicleDto : invalidList) {
            InvalidVehicleDto invalidVehicleDto = new InvalidVehicleDto();
            // Copies each row's fields, including the message set during parsing, into the export
            // row type by matching property names.
            BeanUtils.copyProperties(vehicleDto, invalidVehicleDto);
            rows.add(invalidVehicleDto);
        }
        writer.write(rows, true);
        writer.flush();
        writer.close();
        // The local file is deleted only after the upload has returned its path.
        OSSResult ossResult = ossService.uploadExcel(file);
        file.delete();
        return ossResult.getFilePath();
    }
}
