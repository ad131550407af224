/*
 * Checks a vehicle's VIN or licence plate, each returning an Integer.
 */
package uml.tech.bigdata.datafileexchange.service;

public interface VehicleService {
    Integer checkVin(String vin);

    Integer checkLpn(String lpn);
}
