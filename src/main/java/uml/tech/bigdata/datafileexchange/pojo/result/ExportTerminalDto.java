/*
 * An all-String export shape for one terminal. It holds display names (terminal model,
 * organization, security chip model), the identifiers did, imei and simCard, and the bind state as
 * text in isBindLabel. The strings can be written as they are, with no further lookup or
 * formatting. A change to the column set means adding a field here and filling it wherever the
 * rows are built.
 */
package uml.tech.bigdata.datafileexchange.pojo.result;

public class ExportTerminalDto {

    private String terminalModelName;

    private String did;

    private String orgName;

    private String securityChipModelName;

    private String imei;

    private String simCard;

    private String isBindLabel;

    public String getTerminalModelName() {
        return terminalModelName;
    }

    public void setTerminalModelName(String terminalModelName) {
        this.terminalModelName = terminalModelName;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getSecurityChipModelName() {
        return securityChipModelName;
    }

    public void setSecurityChipModelName(String securityChipModelName) {
        this.securityChipModelName = securityChipModelName;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getSimCard() {
        return simCard;
    }

    public void setSimCard(String simCard) {
        this.simCard = simCard;
    }

    /**
     * isBindLabel holds ready-made text for the bind state rather than a boolean, so any wording
     * or translation happens before it is set.
     */
    public String getIsBindLabel() {
        return isBindLabel;
    }

    public void setIsBindLabel(String isBindLabel) {
        this.isBindLabel = isBindLabel;
    }
}
