/*
 * Request carrying only a platform user id; the field is a boxed Long, so it may be null.
 */
package uml.tech.bigdata.datafileexchange.pojo.request;

public class ExportVehicleLastLocationReq {

    /**
     * 平台用户id
     */
    private Long userId;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
