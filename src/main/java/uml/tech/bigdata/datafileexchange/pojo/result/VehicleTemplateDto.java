/*
 * Six string fields for one vehicle row: model id and name, VIN, did, licence plate and remark.
 * InvalidVehicleDto reuses them by extension and adds a message.
 */
package uml.tech.bigdata.datafileexchange.pojo.result;

public class VehicleTemplateDto {

    /**
     * The model id is a String here, while VehicleModel.setId takes a Long, so it has to be
     * converted before being used as a model lookup key.
     */
    private String vehicleModelId;

    private String vehicleModelName;

    private String vin;

    private String did;

    private String lpn;

    private String remark;

    public String getVehicleModelId() {
        return vehicleModelId;
    }

    public void setVehicleModelId(String vehicleModelId) {
        this.vehicleModelId = vehicleModelId;
    }

    public String getVehicleModelName() {
        return vehicleModelName;
    }

    public void setVehicleModelName(String vehicleModelName) {
        this.vehicleModelName = vehicleModelName;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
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
}
