/*
 * Declares two reads: one vehicle model by its Long id, and the full list of category tree nodes.
 */
package uml.tech.bigdata.datafileexchange.service;

import java.util.List;

import uml.tech.bigdata.datafileexchange.pojo.request.VehicleModel;
import uml.tech.bigdata.datafileexchange.pojo.result.CategoryTree;

public interface VehicleModelService {
    VehicleModel getById(Long id);

    List<CategoryTree> listCategoryTree();
}
