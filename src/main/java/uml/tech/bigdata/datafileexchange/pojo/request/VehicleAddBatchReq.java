/*
 * Sends a list of Vehicle rows together with a platform user id. Each Vehicle also has its own
 * userId field.
 */
package uml.tech.bigdata.datafileexchange.pojo.request;

import java.util.List;

public class VehicleAddBatchReq {

    /**
     * 平台用户id
     */
    private Long userId;

    /**
     * 批量导入的车辆
     */
    private List<Vehicle> vehicles;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public List<Vehicle> getVehicles() {
        return vehicles;
    }

    public void setVehicles(List<Vehicle> vehicles) {
        this.vehicles = vehicles;
    }
}
