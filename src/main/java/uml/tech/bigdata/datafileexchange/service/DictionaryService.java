/*
 * Supplies two dictionary lists, energy types and emission types, each fetched with no arguments.
 */
package uml.tech.bigdata.datafileexchange.service;

import java.util.List;

import uml.tech.bigdata.datafileexchange.pojo.result.DictionaryResult;

public interface DictionaryService {
    List<DictionaryResult> listEnergyType();

    List<DictionaryResult> listEmissionType();
}
