/*
 * Pairs a vehicle VIN with its licence plate number. IDBService returns a list of these from its
 * last-location export.
 */
package uml.tech.bigdata.datafileexchange.pojo.result;

public class VehicleDistributionLocationDto {

    /**
     * 车辆VIN
     */
    private String vin;

    /**
     * 车牌号
     */
    private String lpn;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getLpn() {
        return lpn;
    }

    public void setLpn(String lpn) {
        this.lpn = lpn;
    }
}
