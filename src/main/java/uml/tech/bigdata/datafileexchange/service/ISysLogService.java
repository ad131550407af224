/*
 * Records one import log entry per kind of import, vehicle models, terminals or vehicles, from a
 * confirmed import result.
 */
package uml.tech.bigdata.datafileexchange.service;

import uml.tech.bigdata.datafileexchange.pojo.result.ImportConfirmResult;

public interface ISysLogService {
    void importVehicleModelLog(ImportConfirmResult result);

    void importTerminalLog(ImportConfirmResult result);

    void importVehicleLog(ImportConfirmResult result);
}
