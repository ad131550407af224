/*
 * Holds one operation-log entry as plain strings, including opTime, so the sender chooses the time
 * format. opDevice matches what RequestContext reads from the X-Op-Device header. opFunction and
 * opType line up with the annotation's functionName and type, and remark with its formatted
 * message.
 */
package uml.tech.bigdata.datafileexchange.pojo.request;

public class SysLogAddReq {

    /**
     * 操作功能
     */
    private String opFunction;

    /**
     * 操作类型
     */
    private String opType;

    /**
     * 操作时间
     */
    private String opTime;

    /**
     * 操作ip
     */
    private String opIp;

    /**
     * 操作设备
     */
    private String opDevice;

    /**
     * 操作内容
     */
    private String remark;

    public String getOpFunction() {
        return opFunction;
    }

    public void setOpFunction(String opFunction) {
        this.opFunction = opFunction;
    }

    public String getOpType() {
        return opType;
    }

    public void setOpType(String opType) {
        this.opType = opType;
    }

    public String getOpTime() {
        return opTime;
    }

    public void setOpTime(String opTime) {
        this.opTime = opTime;
    }

    public String getOpIp() {
        return opIp;
    }

    public void setOpIp(String opIp) {
        this.opIp = opIp;
    }

    public String getOpDevice() {
        return opDevice;
    }

    public void setOpDevice(String opDevice) {
        this.opDevice = opDevice;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
