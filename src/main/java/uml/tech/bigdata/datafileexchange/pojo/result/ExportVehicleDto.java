/*
 * An all-String export shape for one vehicle. It holds vin, mein, the vehicle and model names,
 * did, the organization name, an emission label, the plate and a remark. Names and labels stand in
 * place of ids and codes, so the rows can be written without further lookups. To add a column, add
 * a field here and set it where rows are built.
 */
package uml.tech.bigdata.datafileexchange.pojo.result;

public class ExportVehicleDto {

    private String vin;

    private String mein;

    private String vehicleName;

    private String vehicleModelName;

    private String did;

    private String orgName;

    private String emissionTypeLabel;

    private String lpn;

    private String remark;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getMein() {
        return mein;
    }

    public void setMein(String mein) {
        this.mein = mein;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public String getVehicleModelName() {
        return vehicleModelName;
    }

    public void setVehicleModelName(String vehicleModelName) {
        this.vehicleModelName = vehicleModelName;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    /**
     * emissionTypeLabel is display text, unlike the integer emissionStandard on VehicleModel, so
     * any mapping from code to label happens before this is set.
     */
    public String getEmissionTypeLabel() {
        return emissionTypeLabel;
    }

    public void setEmissionTypeLabel(String emissionTypeLabel) {
        this.emissionTypeLabel = emissionTypeLabel;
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
