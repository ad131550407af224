/*
 * JSON body for a terminal export; its orgId is the value the export's operation-log message
 * reads.
 */
package uml.tech.bigdata.datafileexchange.pojo.param;

public class ExportTerminalParam {

    /**
     * 组织id
     */
    private Long orgId;

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }
}
