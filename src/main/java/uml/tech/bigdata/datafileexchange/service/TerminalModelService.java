/*
 * Looks up one terminal model by its model name string.
 */
package uml.tech.bigdata.datafileexchange.service;

import uml.tech.bigdata.datafileexchange.pojo.request.TerminalModel;

public interface TerminalModelService {
    TerminalModel getByModel(String model);
}
