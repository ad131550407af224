/*
 * Holds one rejected terminal row as text: the model name, did, simCard, imei and securityChipId.
 * The message field holds the reason for rejection. Keeping every field a String keeps the raw
 * cell content even when it would not parse. Because it stores the terminal model by name rather
 * than by id, the row can be shown or written back out exactly as it was read.
 */
package uml.tech.bigdata.datafileexchange.pojo.result;

public class InvalidTerminalDto {

    private String terminalModelName;

    private String did;

    private String simCard;

    private String imei;

    private String securityChipId;

    private String message;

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

    public String getSimCard() {
        return simCard;
    }

    public void setSimCard(String simCard) {
        this.simCard = simCard;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getSecurityChipId() {
        return securityChipId;
    }

    public void setSecurityChipId(String securityChipId) {
        this.securityChipId = securityChipId;
    }

    /**
     * message holds the rejection reason for this row and is the only field that is not copied
     * from the input.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
