/*
 * Database gateway for three batch inserts and three exports. Vehicle models, vehicles and
 * terminals go in; vehicles, terminals and vehicle last-location rows come out, each export driven
 * by its own request object.
 */
package uml.tech.bigdata.datafileexchange.service;

import java.util.List;

import uml.tech.bigdata.datafileexchange.pojo.request.ExportTerminalReq;
import uml.tech.bigdata.datafileexchange.pojo.request.ExportVehicleLastLocationReq;
import uml.tech.bigdata.datafileexchange.pojo.request.ExportVehicleReq;
import uml.tech.bigdata.datafileexchange.pojo.request.Vehicle;
import uml.tech.bigdata.datafileexchange.pojo.request.VehicleModel;
import uml.tech.bigdata.datafileexchange.pojo.result.TerminalDto;
import uml.tech.bigdata.datafileexchange.pojo.result.VehicleDistributionLocationDto;
import uml.tech.bigdata.datafileexchange.pojo.result.VehicleDto;

public interface IDBService {
    /**
     * Returns an int count; unlike the other two batch methods, it takes no acting user id.
     */
    int batchAddVehicleModel(List<VehicleModel> vehicleModels);

    /**
     * Takes the acting user's id alongside the vehicle list.
     */
    int batchAddVehicle(Long userId, List<Vehicle> vehicles);

    /**
     * Takes TerminalDto items rather than plain Terminal, so the extra display and error fields
     * travel with each entry.
     */
    int batchAddTerminal(Long userId, List<TerminalDto> terminals);

    List<VehicleDto> exportVehicle(ExportVehicleReq exportVehicleReq);

    List<TerminalDto> exportTerminal(ExportTerminalReq exportTerminalReq);

    List<VehicleDistributionLocationDto> exportVehicleLastLocation(ExportVehicleLastLocationReq exportVehicleLastLocationReq);
}
