/*
 * Single-field request that carries one VIN string.
 */
package uml.tech.bigdata.datafileexchange.pojo.request;

public class CheckVinReq {

    private String vin;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
