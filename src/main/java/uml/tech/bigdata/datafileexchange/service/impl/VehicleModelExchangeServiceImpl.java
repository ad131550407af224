/*
 * Runs a two-step spreadsheet import of vehicle models. importPrepare parses an uploaded file and
 * reports valid and invalid rows without saving anything, while importConfirm parses it the same
 * way and batch-inserts the valid rows. Both go through parseExcel, which reads every row after
 * the header and maps it to a VehicleModelDto by column position with convertVehicleModel. Each
 * row is then checked by a VehicleModelValidator that generateValidator assembles from the current
 * category tree, and energy and emission names are decoded with dictionary lookups built once per
 * parse. Invalid rows from the prepare step are written to a new spreadsheet with a message column
 * and uploaded to OSS, and getImportTemplate returns one of two configured template URLs.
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

import org.jetbrains.annotations.NotNull;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;
import org.springframework.web.util.UriUtils;

import uml.tech.bigdata.datafileexchange.config.BizException;
import uml.tech.bigdata.datafileexchange.config.BizExceptionEnum;
import uml.tech.bigdata.datafileexchange.pojo.constants.MachineType;
import uml.tech.bigdata.datafileexchange.pojo.request.VehicleModel;
import uml.tech.bigdata.datafileexchange.pojo.result.CategoryTree;
import uml.tech.bigdata.datafileexchange.pojo.result.DictionaryResult;
import uml.tech.bigdata.datafileexchange.pojo.result.GetImportTemplateResult;
import uml.tech.bigdata.datafileexchange.pojo.result.ImportConfirmResult;
import uml.tech.bigdata.datafileexchange.pojo.result.ImportPrepareResult;
import uml.tech.bigdata.datafileexchange.pojo.result.InvalidVehicleModelDto;
import uml.tech.bigdata.datafileexchange.pojo.result.OSSResult;
import uml.tech.bigdata.datafileexchange.pojo.result.VehicleModelDto;
import uml.tech.bigdata.datafileexchange.service.DictionaryService;
import uml.tech.bigdata.datafileexchange.service.IDBService;
import uml.tech.bigdata.datafileexchange.service.ISysLogService;
import uml.tech.bigdata.datafileexchange.service.OSSService;
import uml.tech.bigdata.datafileexchange.service.RedisService;
import uml.tech.bigdata.datafileexchange.service.VehicleModelExchangeService;
import uml.tech.bigdata.datafileexchange.service.VehicleModelService;
import uml.tech.bigdata.datafileexchange.util.FileUtil;
import uml.tech.bigdata.datafileexchange.validator.ValidatorInterceptor;
import uml.tech.bigdata.datafileexchange.validator.VehicleModelValidator;

@Service
public class VehicleModelExchangeServiceImpl implements VehicleModelExchangeService {

    private final IDBService dbService;
    private final DictionaryService dictionaryService;
    private final OSSService ossService;
    private final VehicleModelService vehicleModelService;
    private final RedisService redisService;
    private final ISysLogService sysLogService;
    /**
     * Percent-encoded URL of the general import template; getImportTemplate decodes it as UTF-8
     * before returning it.
     */
    @Value("${oss.excel.vehiclemodel.importTemplateUrl}")
    private String importTemplateUrl;
    /**
     * Returned instead of importTemplateUrl when the machine type matches MachineType.ENGINEERING.
     */
    @Value("${oss.excel.vehiclemodel.importEngineeringTemplateUrl}")
    private String importEngineeringTemplateUrl;

    public VehicleModelExchangeServiceImpl(IDBService dbService, DictionaryService dictionaryService, OSSService ossService, VehicleModelService vehicleModelService, ISysLogService sysLogService, RedisService redisService) {
        this.dbService = dbService;
        this.dictionaryService = dictionaryService;
        this.ossService = ossService;
        this.vehicleModelService = vehicleModelService;
        this.sysLogService = sysLogService;
        this.redisService = redisService;
    }


    /**
     * Dry run: orgId and userId are passed as null because nothing is stored. The caller gets
     * counts, the invalid rows with their messages, and a link to a spreadsheet of those rows,
     * which is null when no row is invalid. A format error in any row throws BizException instead
     * of producing a partial result.
     */
    @Override
    public ImportPrepareResult<VehicleModelDto> importPrepare(Integer machineType, String fileUrl) {
        File file = FileUtil.createFile(fileUrl);
        List<VehicleModel> validList = new LinkedList<>();
        List<VehicleModelDto> invalidList = new LinkedList<>();

        parseExcel(null, null, machineType, file, validList, invalidList);
        // 无效数据转为excel
        final String invalidFilePath = exportInvalidData(invalidList);
        ImportPrepareResult<VehicleModelDto> importPrepareResult = new ImportPrepareResult<>();
        importPrepareResult.setInvalidsList(invalidList);
        importPrepareResult.setInvalidCount(invalidList.size());
        importPrepareResult.setValidCount(validList.size());
        // The total is derived from the two lists, so a file with 10 data rows of which 3 fail
        // gives valid 7, invalid 3, total 10.
        importPrepareResult.setTotalCount(importPrepareResult.getValidCount() + importPrepareResult.getInvalidCount());
        importPrepareResult.setInvalidFilePath(invalidFilePath);

        return importPrepareResult;
    }

    /**
     * Reparses the file instead of reusing the prepare result, so rows are validated again against
     * the category tree as it stands now. Only rows that pass are inserted, and invalid ones are
     * dropped without being reported.
     */
    @Override
    public ImportConfirmResult importConfirm(Long orgId, Long userId, Integer machineType, String fileUrl) {
        File file = FileUtil.createFile(fileUrl);
        List<VehicleModel> validList = new LinkedList<>();
        List<VehicleModelDto> invalidList = new LinkedList<>();

        parseExcel(orgId, userId, machineType, file, validList, invalidList);

        if (!validList.isEmpty()) {
            // 批量插入
            dbService.batchAddVehicleModel(validList);
            // The organisation's cached category tree is cleared after the insert because the new
            // models change that tree; this is skipped when nothing was inserted.
            redisService.clearCategoryTree(orgId);
        }

        ImportConfirmResult result = new ImportConfirmResult();
        // Size is the number of inserted rows, and the log entry is written even when it is zero.
        result.setSize(validList.size());
        // 添加操作记录
        sysLogService.importVehicleModelLog(result);

        return result;
    }

    /**
     * The engineering machine type selects the engineering template, and every other value gets
     * the general one.
     */
    @Override
    public GetImportTemplateResult getImportTemplate(Long orgId, Integer machineType) {
        GetImportTemplateResult getImportTemplateResult = new GetImportTemplateResult();
        // 使用预定义的模板
        if (machineType == MachineType.ENGINEERING.type) {
            getImportTemplateResult.setTemplateUrl(UriUtils.decode(importEngineeringTemplateUrl, StandardCharsets.UTF_8));
        } else {
            getImportTemplateResult.setTemplateUrl(UriUtils.decode(importTemplateUrl, StandardCharsets.UTF_8));
        }
        return getImportTemplateResult;
    }

    /**
     * Fills the two caller-supplied lists in sheet order, putting each parsed row into exactly one
     * of them. orgId, userId and machineType are copied onto each row unchanged.
     */
    private void parseExcel(Long orgId, Long userId, Integer machineType, File file, List<VehicleModel> validList, List<VehicleModelDto> invalidList) {
        // 字段解码器 排放标准解码器
        HashMap<String, String> emissionDecodeMap = prepareEmissionDecodeMap();
        // 能源类型解码器
        HashMap<String, String> energyDecodeMap = prepareEnergyDecodeMap();

        ExcelReader reader = ExcelUtil.getReader(file);
        // Row index 0 is the header and is skipped. All rows are read into memory here, which is
        // why the reader can be closed before they are iterated.
        List<List<Object>> rows = reader.read(1, reader.getRowCount());
        reader.close();

        Iterator<List<Object>> iterator = rows.iterator();
        // One validator serves the whole file, so state it keeps between rows, such as the vehicle
        // model map that the uniqueness check extends, lets it catch the same model appearing
        // twice in one file.
        VehicleModelValidator vehicleModelValidator = generateValidator();
        // 行号从标题总行数 + 1 开始
        int i = 2;
        while (iterator.hasNext()) {
            // 每行数据读取时重置错误提示消息
            vehicleModelValidator.setMessage(null);
            List<Object> itemList = iterator.next();

            VehicleModelDto vehicleModel = convertVehicleModel(energyDecodeMap, emissionDecodeMap, itemList, i);
            vehicleModel.setOrgId(orgId);
            vehicleModel.setUserId(userId);
            vehicleModel.setMachineType(machineType);

            boolean validate = vehicleModelValidator.validate(vehicleModel);
            if (validate) {
                validList.add(vehicleModel);
            } else {
                // Copied from the validator right after validate, before the next row resets it.
                vehicleModel.setMessage(vehicleModelValidator.getMessage());
                invalidList.add(vehicleModel);
            }
            i++;
        }
    }

    /**
     * Loads the category tree once and flattens it into one lookup map per level. It then
     * registers five interceptors in this order: major category code, minor category code, item
     * code, vehicle name, and vehicle model uniqueness.
     */
    @NotNull
    private VehicleModelValidator generateValidator() {
        VehicleModelValidator vehicleModelValidator = new VehicleModelValidator();
        // 构建验证器
        // 查询现有品类
        List<CategoryTree> categoryTrees = vehicleModelService.listCategoryTree();

        HashMap<String, CategoryTree> categoryAMap = new HashMap<>();
        HashMap<String, CategoryTree> categoryBMap = new HashMap<>();
        HashMap<String, CategoryTree> categoryCMap = new HashMap<>();
        HashMap<String, CategoryTree> vehicleNameMap = new HashMap<>();
        HashMap<String, CategoryTree> vehicleModelMap = new HashMap<>();
        // 将品类数据预先按组装为map
        prepareCategoryMap(categoryTrees, categoryAMap, categoryBMap, categoryCMap, vehicleNameMap, vehicleModelMap);

        // 预定义大类编码校验
        ValidatorInterceptor<VehicleModel> categoryAValidator = createCategoryAValidator(categoryAMap);
        vehicleModelValidator.addInterceptor(categoryAValidator);
        // 预定义小类编码校验
        ValidatorInterceptor<VehicleModel> categoryBValidator = createCategoryBValidator(categoryBMap);
        vehicleModelValidator.addInterceptor(categoryBValidator);
        // 预定义品目编码校验
        ValidatorInterceptor<VehicleModel> categoryCValidator = createCategoryCValidator(categoryCMap);
        vehicleModelValidator.addInterceptor(categoryCValidator);
        // 预定义车辆名称校验
        ValidatorInterceptor<VehicleModel> vehicleNameValidator = createVehicleNameValidator(vehicleNameMap);
        vehicleModelValidator.addInterceptor(vehicleNameValidator);

        // 车辆型号唯一性校验
        ValidatorInterceptor<VehicleModel> duplicateValidator = createVehicleModelValidator(vehicleModelMap);

        vehicleModelValidator.addInterceptor(duplicateValidator);
        return vehicleModelValidator;
    }

    /**
     * Fails a row whose model is already a key in the map, whether it came from the existing tree
     * or from an earlier row of the same file. On a first sighting it records the model. For
     * example, if two rows both carry model X1 and X1 is not in the tree, the first passes and the
     * second fails with CATEGORY_MODEL_EXISTS. Blank models pass and are not recorded.
     */
    @NotNull
    private ValidatorInterceptor<VehicleModel> createVehicleModelValidator(HashMap<String, CategoryTree> vehicleModelMap) {
        ValidatorInterceptor<VehicleModel> duplicateValidator = new ValidatorInterceptor<>();
        duplicateValidator.setValidateProvider(v -> {
            // 车辆型号名称为空时不进行校验
            if (!StringUtils.hasText(v.getVehicleModel())) {
                return true;
            }
            CategoryTree categoryTree = vehicleModelMap.get(v.getVehicleModel());
            // 不存在时添加进map
            if (categoryTree == null) {
                CategoryTree vehicleModelCategory = new CategoryTree();
                vehicleModelCategory.setCode(v.getVehicleModel());
                vehicleModelCategory.setName(v.getVehicleModel());
                vehicleModelMap.put(v.getVehicleModel(), vehicleModelCategory);
            }
            return categoryTree == null;
        });

        duplicateValidator.setMessageProvider(() -> VehicleModelValidator.InvalidMessage.CATEGORY_MODEL_EXISTS.message);
        return duplicateValidator;
    }

    /**
     * Blank names pass; otherwise the name must be a key of vehicleNameMap, which
     * prepareCategoryMap fills with the codes of the fourth tree level.
     */
    @NotNull
    private ValidatorInterceptor<VehicleModel> createVehicleNameValidator(HashMap<String, CategoryTree> vehicleNameMap) {
        ValidatorInterceptor<VehicleModel> vehicleNameValidator = new ValidatorInterceptor<>();
        vehicleNameValidator.setValidateProvider(v -> {
            // 车辆名称为空时不进行校验
            if (!StringUtils.hasText(v.getVehicleName())) {
                return true;
            }

            CategoryTree categoryTree = vehicleNameMap.get(v.getVehicleName());
            return categoryTree != null;
        });
        vehicleNameValidator.setMessageProvider(() -> VehicleModelValidator.InvalidMessage.VEHICLE_NAME_INVALID.message);
        return vehicleNameValidator;
    }

    /**
     * A blank item code passes; otherwise the code must exist among the third-level nodes. Like
     * the other category checks, it looks at its own level only. A code found anywhere on that
     * level passes even if it sits under a different parent than the row's other codes.
     */
    @NotNull
    private ValidatorInterceptor<VehicleModel> createCategoryCValidator(HashMap<String, CategoryTree> categoryCMap) {
        ValidatorInterceptor<VehicleModel> categoryCValidator = new ValidatorInterceptor<>();
        categoryCValidator.setValidateProvider(v -> {
            // 品目编码为空时不进行校验
            if (!StringUtils.hasText(v.getCategoryCCode())) {
                return true;
            }
            CategoryTree categoryTree = categoryCMap.get(v.getCategoryCCode());
            return categoryTree != null;
        });
        categoryCValidator.setMessageProvider(() -> VehicleModelValidator.InvalidMessage.CATEGORY_C_CODE_INVALID.message);
        return categoryCValidator;
    }

    /**
     * Same rule for the second level: a blank value passes, otherwise the minor category code must
     * be a key of categoryBMap.
     */
    @NotNull
    private ValidatorInterceptor<VehicleModel> createCategoryBValidator(HashMap<String, CategoryTree> categoryBMap) {
        ValidatorInterceptor<VehicleModel> categoryBValidator = new ValidatorInterceptor<>();
        categoryBValidator.setValidateProvider(v -> {
            // 小类编码为空时不进行校验
            if (!StringUtils.hasText(v.getCategoryBCode())) {
                return true;
            }
            CategoryTree categoryTree = categoryBMap.get(v.getCategoryBCode());
            return categoryTree != null;
        });
        categoryBValidator.setMessageProvider(() -> VehicleModelValidator.InvalidMessage.CATEGORY_B_CODE_INVALID.message);
        return categoryBValidator;
    }

    /**
     * Same rule for the top level: a blank value passes, otherwise the major category code must
     * match one of the root nodes' codes.
     */
    @NotNull
    private ValidatorInterceptor<VehicleModel> createCategoryAValidator(HashMap<String, CategoryTree> categoryAMap) {
        ValidatorInterceptor<VehicleModel> categoryAValidator = new ValidatorInterceptor<>();
        categoryAValidator.setValidateProvider(v -> {
            // 大类编码为空时不进行校验
            if (!StringUtils.hasText(v.getCategoryACode())) {
                return true;
            }
            CategoryTree categoryTree = categoryAMap.get(v.getCategoryACode());
            return categoryTree != null;
        });
        categoryAValidator.setMessageProvider(() -> VehicleModelValidator.InvalidMessage.CATEGORY_A_CODE_INVALID.message);
        return categoryAValidator;
    }

    /**
     * Walks the five-level tree (major category, minor category, item, vehicle name, vehicle
     * model) and indexes each node by its code in the map for its level. A null or empty tree
     * leaves every map empty, so any non-blank category code or vehicle name then fails
     * validation. A node with null children ends the descent on that branch, and a code repeated
     * on one level keeps the last node seen.
     */
    private void prepareCategoryMap(List<CategoryTree> categoryTrees, HashMap<String, CategoryTree> categoryAMap, HashMap<String, CategoryTree> categoryBMap, HashMap<String, CategoryTree> categoryCMap, HashMap<String, CategoryTree> vehicleNameMap, HashMap<String, CategoryTree> vehicleModelMap) {
        // 将品类数据预先按组装为map
        if (categoryTrees == null || categoryTrees.isEmpty()) {
            return;
        }
        // 黏贴到map中
        for (CategoryTree categoryA : categoryTrees) {
            categoryAMap.put(categoryA.getCode(), categoryA);

            if (categoryA.getChildren() == null) {
                continue;
            }

            for (CategoryTree categoryB : categoryA.getChildren()) {
                categoryBMap.put(categoryB.getCode(), categoryB);

                if (categoryB.getChildren() == null) {
                    continue;
                }

                for (CategoryTree categoryC : categoryB.getChildren()) {
                    categoryCMap.put(categoryC.getCode(), categoryC);

                    if (categoryC.getChildren() == null) {
                        continue;
                    }

                    for (CategoryTree vehicleName : categoryC.getChildren()) {
                        vehicleNameMap.put(vehicleName.getCode(), vehicleName);

                        if (vehicleName.getChildren() == null) {
                            continue;
                        }

                        for (CategoryTree vehicleModel : vehicleName.getChildren()) {
                            vehicleModelMap.put(vehicleModel.getCode(), vehicleModel);
                        }
                    }
                }
            }
        }

    }

    /**
     * Maps cells by fixed position. Cells 0 to 7 are the category codes and names, the vehicle
     * name and the vehicle model; cell 8 is the energy type name and cell 9 the emission standard
     * name. A short row leaves the trailing fields null: a row of 7 cells sets everything up to
     * the vehicle name. Objects.toString keeps empty cells as null and turns other cell values
     * into their string form.
     */
    @NotNull
    private VehicleModelDto convertVehicleModel(HashMap<String, String> energyDecodeMap, HashMap<String, String> emissionDecodeMap, List<Object> fieldValues, Integer lineNumber) {
        try {
            VehicleModelDto vehicleModelDto = new VehicleModelDto();
            int size = fieldValues.size();
            if (size > 0) {
                String categoryACode = Objects.toString(fieldValues.get(0), null);
                vehicleModelDto.setCategoryACode(categoryACode);
            }
            if (size > 1) {
                String categoryAName = Objects.toString(fieldValues.get(1), null);
                vehicleModelDto.setCategoryAName(categoryAName);
            }
            if (size > 2) {
                String categoryBCode = Objects.toString(fieldValues.get(2), null);
                vehicleModelDto.setCategoryBCode(categoryBCode);
            }
            if (size > 3) {
                String categoryBName = Objects.toString(fieldValues.get(3), null);
                vehicleModelDto.setCategoryBName(categoryBName);
            }
            if (size > 4) {
                String categoryCCode = Objects.toString(fieldValues.get(4), null);
                vehicleModelDto.setCategoryCCode(categoryCCode);
            }
            if (size > 5) {
                String categoryCName = Objects.toString(fieldValues.get(5), null);
                vehicleModelDto.setCategoryCName(categoryCName);
            }
            if (size > 6) {
                String vehicleName = Objects.toString(fieldValues.get(6), null);
                vehicleModelDto.setVehicleName(vehicleName);
            }
            if (size > 7) {
                String vehicleModel = Objects.toString(fieldValues.get(7), null);
                vehicleModelDto.setVehicleModel(vehicleModel);
            }
            if (size > 8) {
                String energyName = Objects.toString(fieldValues.get(8), null);
                vehicleModelDto.setEnergyName(energyName);
                // 查解码器
                if (energyName != null) {
                    // An unknown energy name keeps the name but leaves energyType unset. A
                    // dictionary code that is not an integer makes parseInt throw, and the catch
                    // below turns that into a format error; the emission column below follows the
                    // same rules.
                    String code = energyDecodeMap.get(energyName);
                    if (code != null) {
                        vehicleModelDto.setEnergyType(Integer.parseInt(code));
                    }
                }
            }
            if (size > 9) {
                String emissionStandardName = Objects.toString(fieldValues.get(9), null);
                vehicleModelDto.setEmissionStandardName(emissionStandardName);
                // 查解码器
                if (emissionStandardName != null) {
                    String code = emissionDecodeMap.get(emissionStandardName);
                    if (code != null) {
                        vehicleModelDto.setEmissionStandard(Integer.parseInt(code));
                    }
                }
            }
            // 行号
            vehicleModelDto.setLineNumber(lineNumber);

            return vehicleModelDto;
        } catch (Exception e) {
            // A failure in any one row aborts the whole parse with FILE_FORMATTER_ERROR instead of
            // marking only that row invalid.
            e.printStackTrace();
            throw new BizException(BizExceptionEnum.FILE_FORMATTER_ERROR);
        }
    }

    /**
     * Maps bean property names to the Chinese column headers. They are listed in the same order as
     * the columns convertVehicleModel reads, so the invalid-row file follows the import layout.
     */
    private void templateHeaderAlias(ExcelWriter excelWriter) {
        excelWriter.addHeaderAlias("categoryACode", "大类代码");
        excelWriter.addHeaderAlias("categoryAName", "大类名称");
        excelWriter.addHeaderAlias("categoryBCode", "小类代码");
        excelWriter.addHeaderAlias("categoryBName", "小类名称");
        excelWriter.addHeaderAlias("categoryCCode", "品目代码");
        excelWriter.addHeaderAlias("categoryCName", "品目名称");
        excelWriter.addHeaderAlias("vehicleName", "车辆名称");
        excelWriter.addHeaderAlias("vehicleModel", "车型名称");
        excelWriter.addHeaderAlias("energyName", "能源类型");
        excelWriter.addHeaderAlias("emissionStandardName", "排放标准");
    }

    /**
     * Adds the validation message column to the ten data headers.
     */
    private void templateInvalidHeaderAlias(ExcelWriter excelWriter) {
        templateHeaderAlias(excelWriter);
        excelWriter.addHeaderAlias("message", "异常信息");
    }

    /**
     * Returns null when there is nothing to export. Otherwise it writes the rows to a temporary
     * xlsx file, uploads it, and returns the stored file path.
     */
    private String exportInvalidData(List<VehicleModelDto> invalidList) {
        if (invalidList == null || invalidList.isEmpty()) {
            return null;
        }

        File file = FileUtil.createExcelFile();
        ExcelWriter writer = ExcelUtil.getWriter(true);
        writer.setDestFile(file);
        templateInvalidHeaderAlias(writer);

        // Rows keep the order of invalidList and are written in one call, preceded by a header row
        // built from the aliases.
        List<InvalidVehicleModelDto> rows = new ArrayList<>();
        for (VehicleModelDto vehicleModelDto : invalidList) {
            InvalidVehicleModelDto invalidVehicleModelDto = new InvalidVehicleModelDto();
            // Copies properties with matching names into InvalidVehicleModelDto, the bean type
            // that is written to the sheet.
            BeanUtils.copyProperties(vehicleModelDto, invalidVehicleModelDto);
            rows.add(invalidVehicleModelDto);
        }

        // 直接写入所有数据
        writer.write(rows, true);
        // 关闭
        writer.flush();
        // Closed before the upload so that the workbook is complete on disk when OSS reads it.
        writer.close();

        OSSResult ossResult = ossService.uploadExcel(file);
        // The local temp file is needed only for the upload and is removed afterwards.
        file.delete();
        return ossResult.getFilePath();
    }


    /**
     * Builds a name-to-code lookup for emission standards. A null dictionary list yields an empty
     * map, so no emission name decodes and emissionStandard stays unset. If two entries share a
     * name, the later one wins.
     */
    @NotNull
    private HashMap<String, String> prepareEmissionDecodeMap() {
        List<DictionaryResult> emissionList = dictionaryService.listEmissionType();
        HashMap<String, String> emissionDecodeMap = new HashMap<>();
        if (emissionList != null) {
            for (DictionaryResult dictionaryResult : emissionList) {
                emissionDecodeMap.put(dictionaryResult.getName(), dictionaryResult.getCode());
            }
        }
        return emissionDecodeMap;
    }

    /**
     * Energy-type counterpart of prepareEmissionDecodeMap, with the same handling of a null list
     * and duplicate names.
     */
    @NotNull
    private HashMap<String, String> prepareEnergyDecodeMap() {
        List<DictionaryResult> energyList = dictionaryService.listEnergyType();
        HashMap<String, String> energyDecodeMap = new HashMap<>();
        if (energyList != null) {
            for (DictionaryResult dictionaryResult : energyList) {
                energyDecodeMap.put(dictionaryResult.getName(), dictionaryResult.getCode());
            }
        }
        return energyDecodeMap;
    }
}
