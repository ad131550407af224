/*
 * Request body with a licence plate number to check and a vehicle id that defaults to an empty
 * string rather than null.
 */
package uml.tech.bigdata.datafileexchange.pojo.request;

public class CheckLpnReq {
    private String lpn;
    private String vehicleId = "";

    public String getLpn() {
        return lpn;
    }

    public void setLpn(String lpn) {
        this.lpn = lpn;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }
}
