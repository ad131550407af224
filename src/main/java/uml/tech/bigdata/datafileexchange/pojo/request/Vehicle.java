/*
 * One vehicle row for a batch add. It carries the vehicle model, the VIN, the terminal by both
 * number (did) and id, the plate, a remark, and the owning organization and user.
 */
package uml.tech.bigdata.datafileexchange.pojo.request;

public class Vehicle {

    /**
     * 车型id
     */
    private String vehicleModelId;

    /**
     * 车辆VIN
     */
    private String vin;

    /**
     * 终端编号
     */
    private String did;

    /**
     * 终端id
     */
    private Long terminalId;

    /**
     * 车牌号
     */
    private String lpn;

    /**
     * 备注
     */
    private String remark;

    /**
     * 组织id
     */
    private Long orgId;

    /**
     * 平台用户id
     */
    private Long userId;

    /**
     * vehicleModelId is a String here, while VehicleModel.id and the controller's vehicleModelId
     * parameter are Long, so copying between them needs a conversion.
     */
    public String getVehicleModelId() {
        return vehicleModelId;
    }

    public void setVehicleModelId(String vehicleModelId) {
        this.vehicleModelId = vehicleModelId;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * did and terminalId both refer to the terminal, and nothing here keeps them consistent.
     */
    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public Long getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(Long terminalId) {
        this.terminalId = terminalId;
    }

    public String getLpn() {
        return lpn;
    }

    public void setLpn(String lpn) {
        this.lpn = lpn;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    /**
     * userId appears on each Vehicle as well as on VehicleAddBatchReq, so the two can differ
     * unless the code that builds them sets both.
     */
    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
