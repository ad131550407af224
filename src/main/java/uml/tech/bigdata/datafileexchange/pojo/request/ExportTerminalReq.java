/*
 * Carries an organization id and a platform user id together, while the controller receives the
 * user id separately from ExportTerminalParam.
 */
package uml.tech.bigdata.datafileexchange.pojo.request;

public class ExportTerminalReq {

    /**
     * 组织id
     */
    private Long orgId;

    /**
     * 平台用户id
     */
    private Long userId;

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
