package uml.tech.bigdata.datafileexchange.util;

import cn.hutool.poi.excel.ExcelReader;
import cn.hutool.poi.excel.ExcelUtil;

import java.io.File;

public class HuToolExcelUtil {

    /**
     * 读取excel文件的第一个sheet
     */
    public static ExcelReader getReader(File file) {
        return ExcelUtil.getReader(file);
    }
}
