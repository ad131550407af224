/*
 * A fixed table of business error codes, 1001 to 1004 in declaration order, each paired with the
 * message text returned to callers.
 */
package uml.tech.bigdata.datafileexchange.config;

public enum BizExceptionEnum {
    /**
     * 车型不存在
     */
    VEHICLE_MODEL_INVALID(1001, "车型不存在"),
    /**
     * 没有可导出的数据
     */
    EXPORT_NO_DATA(1002, "没有可导出的数据"),
    /**
     * 文件格式有误
     */
    FILE_FORMATTER_ERROR(1003, "文件格式有误"),
    /**
     * 调用平台服务失败
     */
    INVOKE_ERROR(1004, "调用平台服务失败"),
    /**
     * The lone semicolon ends the constant list so the fields and constructor can follow; add new
     * entries above it.
     */
    ;

    public final int code;

    public final String message;

    BizExceptionEnum(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
