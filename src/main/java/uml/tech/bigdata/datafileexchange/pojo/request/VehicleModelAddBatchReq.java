/*
 * Wraps the vehicle models for a batch insert, so they are sent under the single property
 * vehicleModelInsertParamList.
 */
package uml.tech.bigdata.datafileexchange.pojo.request;

import java.util.List;

public class VehicleModelAddBatchReq {

    /**
     * 批量导入的车型参数
     */
    private List<VehicleModel> vehicleModelInsertParamList;

    public List<VehicleModel> getVehicleModelInsertParamList() {
        return vehicleModelInsertParamList;
    }

    public void setVehicleModelInsertParamList(List<VehicleModel> vehicleModelInsertParamList) {
        this.vehicleModelInsertParamList = vehicleModelInsertParamList;
    }
}
