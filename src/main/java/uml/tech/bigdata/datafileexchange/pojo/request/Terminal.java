/*
 * Terminal data carried in requests, with Bean Validation @NotNull on the terminal number, model
 * id, SIM card and user id. @NotNull rejects only null, so empty strings for did or simCard still
 * pass, and the constraints take effect only where the object is validated. All other fields are
 * optional properties that may be null.
 */
package uml.tech.bigdata.datafileexchange.pojo.request;

import javax.validation.constraints.NotNull;

public class Terminal {

    /**
     * 终端编号
     */
    @NotNull(message = "终端编号不能为空")
    private String did;

    /**
     * 终端id
     */
    private Long terminalId;

    /**
     * 是否绑定车辆
     */
    private Boolean isBindVehicle;

    /**
     * The model id is required, while the model name below is only descriptive and carries no
     * constraint.
     */
    @NotNull(message = "终端型号不能为空")
    private Long terminalModelId;

    /**
     * 终端型号
     */
    private String terminalModelName;

    /**
     * 终端加密芯片型号（加密芯片）
     */
    private String securityChipModelName;

    /**
     * sim卡
     */
    @NotNull(message = "sim卡不能为空")
    private String simCard;

    /**
     * 绑定标识
     */
    private Integer bindFlag;

    /**
     * 终端加密芯片id
     */
    private String securityChipId;

    /**
     * 平台用户id
     */
    @NotNull(message = "userId不能为空")
    private Long userId;

    /**
     * 组织id
     */
    private Long orgId;


    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public Long getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(Long terminalId) {
        this.terminalId = terminalId;
    }

    /**
     * Accessors are named getIsBindVehicle and setIsBindVehicle, so bean tools see the property as
     * "isBindVehicle", not "bindVehicle".
     */
    public Boolean getIsBindVehicle() {
        return isBindVehicle;
    }

    public void setIsBindVehicle(Boolean bindVehicle) {
        isBindVehicle = bindVehicle;
    }

    /**
     * Required by validation, unlike orgId below.
     */
    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    /**
     * 设备imei
     */
    public String imei;

    /**
     * imei is a public field, so it can be changed directly as well as through these accessors.
     */
    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public Long getTerminalModelId() {
        return terminalModelId;
    }

    public void setTerminalModelId(Long terminalModelId) {
        this.terminalModelId = terminalModelId;
    }

    public String getSimCard() {
        return simCard;
    }

    public void setSimCard(String simCard) {
        this.simCard = simCard;
    }

    public String getSecurityChipId() {
        return securityChipId;
    }

    public void setSecurityChipId(String securityChipId) {
        this.securityChipId = securityChipId;
    }

    public String getTerminalModelName() {
        return terminalModelName;
    }

    public void setTerminalModelName(String terminalModelName) {
        this.terminalModelName = terminalModelName;
    }

    public String getSecurityChipModelName() {
        return securityChipModelName;
    }

    public void setSecurityChipModelName(String securityChipModelName) {
        this.securityChipModelName = securityChipModelName;
    }

    /**
     * bindFlag is an Integer kept separately from the Boolean isBindVehicle; nothing here keeps
     * the two in step.
     */
    public Integer getBindFlag() {
        return bindFlag;
    }

    public void setBindFlag(Integer bindFlag) {
        this.bindFlag = bindFlag;
    }
}
