/*
 * Reads vehicle models through the remote invoke client. It fetches a single model by id with a
 * one-field payload, and the category tree as a list with no payload.
 */
package uml.tech.bigdata.datafileexchange.service.impl;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import uml.tech.bigdata.datafileexchange.config.IInvokeClient;
import uml.tech.bigdata.datafileexchange.pojo.request.VehicleModel;
import uml.tech.bigdata.datafileexchange.pojo.result.CategoryTree;
import uml.tech.bigdata.datafileexchange.service.VehicleModelService;

@Service
public class VehicleModelServiceImpl implements VehicleModelService {

    @Value("${service.app.vehicleModel.id}")
    private String appId;

    @Value("${service.app.vehicleModel.method.getById}")
    private String getById;

    @Value("${service.app.vehicleModel.method.listCategoryTree}")
    private String listCategoryTree;

    private IInvokeClient invokeClient;

    public VehicleModelServiceImpl(IInvokeClient invokeClient) {
        this.invokeClient = invokeClient;
    }

    /**
     * 按id查询车型
     */
    @Override
    public VehicleModel getById(Long id) {
        // Payload carries just the Long id; the reply is mapped back to VehicleModel.
        VehicleModel vehicleModel = new VehicleModel();
        vehicleModel.setId(id);
        return invokeClient.syncInvoke(appId, getById, vehicleModel, VehicleModel.class);
    }

    /**
     * 品类树：大类、小类、品目、车辆名称、车型
     */
    @Override
    public List<CategoryTree> listCategoryTree() {
        // A null payload sends no filter. The anonymous TypeReference keeps List<CategoryTree> as
        // the element type for deserialisation.
        return invokeClient.syncInvokeList(appId, listCategoryTree, null, new TypeReference<List<CategoryTree>>() {
        });
    }
}
