/*
 * Extends the vehicle model request type with readable energy and emission standard names, a row
 * number and an error message. The readable names sit beside whatever code fields the parent
 * already holds.
 */
package uml.tech.bigdata.datafileexchange.pojo.result;

import uml.tech.bigdata.datafileexchange.pojo.request.VehicleModel;

public class VehicleModelDto extends VehicleModel {

    /**
     * 能源类型名称
     */
    private String energyName;

    /**
     * 排放标准名称
     */
    private String emissionStandardName;

    /**
     * 行号
     */
    private Integer lineNumber;

    /**
     * 异常信息
     */
    private String message;

    public String getEnergyName() {
        return energyName;
    }

    public void setEnergyName(String energyName) {
        this.energyName = energyName;
    }

    public String getEmissionStandardName() {
        return emissionStandardName;
    }

    public void setEmissionStandardName(String emissionStandardName) {
        this.emissionStandardName = emissionStandardName;
    }

    /**
     * Integer, so an unset row number is null rather than zero.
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
}
