/*
 * Generic result of the import check step. The controllers use T as TerminalDto, VehicleDto or
 * VehicleModelDto. It holds three counts, the invalid rows themselves, and the path of a file
 * listing them. Nothing here enforces that totalCount equals validCount plus invalidCount, or that
 * invalidsList has invalidCount entries, so whatever fills it must keep them consistent. For
 * example, ten rows with three rejected would give totalCount 10, validCount 7 and invalidCount 3.
 */
package uml.tech.bigdata.datafileexchange.pojo.result;

import java.util.List;

public class ImportPrepareResult<T> {

    /**
     * 总条数
     */
    private Integer totalCount;

    /**
     * 有效条数
     */
    private Integer validCount;

    /**
     * 无效条数
     */
    private Integer invalidCount;

    /**
     * 无效数据
     */
    private List<T> invalidsList;

    /**
     * 无效数据文件地址
     */
    private String invalidFilePath;

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public Integer getValidCount() {
        return validCount;
    }

    public void setValidCount(Integer validCount) {
        this.validCount = validCount;
    }

    public Integer getInvalidCount() {
        return invalidCount;
    }

    public void setInvalidCount(Integer invalidCount) {
        this.invalidCount = invalidCount;
    }

    /**
     * The list may be null or empty when there are no invalid rows; nothing here picks one
     * convention.
     */
    public List<T> getInvalidsList() {
        return invalidsList;
    }

    public void setInvalidsList(List<T> invalidsList) {
        this.invalidsList = invalidsList;
    }

    /**
     * invalidFilePath and invalidsList describe the same rows, one as a file and one inline.
     */
    public String getInvalidFilePath() {
        return invalidFilePath;
    }

    public void setInvalidFilePath(String invalidFilePath) {
        this.invalidFilePath = invalidFilePath;
    }
}
