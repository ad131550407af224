/*
 * Extends the vehicle request type with model and vehicle names, an environmental code and an
 * organisation name. It adds energy type and emission standard both as Long codes and as label
 * strings, plus a row number and an error message. The codes and their labels are separate fields
 * that nothing here keeps in step.
 */
package uml.tech.bigdata.datafileexchange.pojo.result;

import uml.tech.bigdata.datafileexchange.pojo.request.Vehicle;

public class VehicleDto extends Vehicle {

    /**
     * 车辆型号
     */
    private String vehicleModelName;

    /**
     * 车辆名称
     */
    private String vehicleName;

    /**
     * 环保代码
     */
    private String mein;

    /**
     * 组织机构
     */
    private String orgName;

    /**
     * 能源类型
     */
    private Long energyType;

    /**
     * 排放标准
     */
    private Long emissionStandard;

    /**
     * 能源类型名称
     */
    private String energyTypeLabel;

    /**
     * 排放阶段
     */
    private String emissionTypeLabel;

    /**
     * 行号
     */
    private Integer lineNumber;

    /**
     * 异常信息
     */
    private String message;

    public String getVehicleModelName() {
        return vehicleModelName;
    }

    public void setVehicleModelName(String vehicleModelName) {
        this.vehicleModelName = vehicleModelName;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public String getMein() {
        return mein;
    }

    public void setMein(String mein) {
        this.mein = mein;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    /**
     * Numeric energy type code; its readable name lives apart in energyTypeLabel and is never
     * derived from this value in this class.
     */
    public Long getEnergyType() {
        return energyType;
    }

    public void setEnergyType(Long energyType) {
        this.energyType = energyType;
    }

    /**
     * Numeric emission standard code; its paired label is emissionTypeLabel, despite the different
     * name.
     */
    public Long getEmissionStandard() {
        return emissionStandard;
    }

    public void setEmissionStandard(Long emissionStandard) {
        this.emissionStandard = emissionStandard;
    }

    public String getEnergyTypeLabel() {
        return energyTypeLabel;
    }

    public void setEnergyTypeLabel(String energyTypeLabel) {
        this.energyTypeLabel = energyTypeLabel;
    }

    public String getEmissionTypeLabel() {
        return emissionTypeLabel;
    }

    public void setEmissionTypeLabel(String emissionTypeLabel) {
        this.emissionTypeLabel = emissionTypeLabel;
    }

    /**
     * Row number, null until set, so a message can be tied to the source line it came from.
     */
    public Integer getLineNumber() {
        return lineNumber;
    }

    public void setLineNumber(Integer lineNumber) {
        this.lineNumber = lineNumber;
    }

    /**
     * Error text for the row; null means no message was ever assigned.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
