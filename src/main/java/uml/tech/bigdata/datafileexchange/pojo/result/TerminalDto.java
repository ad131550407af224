/*
 * Extends the terminal request type with a row number and an error message. It also adds fields
 * for the chip model, organisation name and binding state. TerminalServiceImpl builds these
 * objects from remote lookups, and IDBService takes and returns them in batches.
 */
package uml.tech.bigdata.datafileexchange.pojo.result;

import uml.tech.bigdata.datafileexchange.pojo.request.Terminal;

public class TerminalDto extends Terminal {

    /**
     * 行号
     */
    private Integer lineNumber;

    /**
     * 异常信息
     */
    private String message;

    /**
     * 安全芯片型号
     */
    private String chipModel;

    /**
     * 组织机构
     */
    private String orgName;

    /**
     * 是否绑定
     */
    private String isBindLabel;

    /**
     * Integer rather than int, so a row with no line number set reads as null.
     */
    public Integer getLineNumber() {
        return lineNumber;
    }

    public void setLineNumber(Integer lineNumber) {
        this.lineNumber = lineNumber;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getChipModel() {
        return chipModel;
    }

    public void setChipModel(String chipModel) {
        this.chipModel = chipModel;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    /**
     * Binding state is kept as a label string, not a boolean, so it carries whatever text the
     * caller puts in.
     */
    public String getIsBindLabel() {
        return isBindLabel;
    }

    public void setIsBindLabel(String isBindLabel) {
        this.isBindLabel = isBindLabel;
    }
}
