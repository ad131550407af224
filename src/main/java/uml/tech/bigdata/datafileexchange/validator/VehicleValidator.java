/*
 * Checks a VehicleDto's VIN and remark and builds one combined error message from every failed
 * rule. The VIN must be present, exactly 17 characters long and drawn from a fixed character set.
 * The remark, when given, may be at most 100 characters. The text goes to setMessage, and
 * validateField returns true only when it is empty.
 */
package uml.tech.bigdata.datafileexchange.validator;

import org.springframework.util.StringUtils;

import uml.tech.bigdata.datafileexchange.pojo.result.VehicleDto;

public class VehicleValidator extends AbsValidator<VehicleDto>{
    
    /**
     * Allows upper-case letters except I, O and Q, plus digits, so lower-case letters are rejected
     * as well.
     */
    private final static String PATTERN = "ABCDEFGHJKLMNPRSTUVWXYZ0123456789";
    
    @Override
    public boolean validateField(VehicleDto vehicle) {
        var stringBuilder = new StringBuilder("");
        if (!StringUtils.hasText(vehicle.getVin())){
            appendMessage(stringBuilder,InvalidMessage.VIN_EMPTY.message);
        }
        if (StringUtils.hasText(vehicle.getVin())){
            // The length and character checks both run, so a 16-character VIN containing 'O' gets
            // two messages.
            if (vehicle.getVin().length() != 17){
                appendMessage(stringBuilder,InvalidMessage.VIN_LENGTH_INVALID.message);
            }
            for (final char c : vehicle.getVin().toCharArray()){
                if (!PATTERN.contains(String.valueOf(c))){
                    appendMessage(stringBuilder,InvalidMessage.VIN_INVALID.message);
                    // Breaks after the first bad character so it is reported only once.
                    break;
                }
            }
        }
        
        // A remark of 100 characters passes and one of 101 fails; null or blank remarks are
        // skipped.
        if (StringUtils.hasText(vehicle.getRemark()) && vehicle.getRemark().length() > 100){
            appendMessage(stringBuilder,InvalidMessage.REMARK_HAD_OVERLENGTH.message);
        }
        
        setMessage(stringBuilder.toString());
        return getMessage().equals("");
    }
    
    public enum InvalidMessage{
        /**
         * VIN不能为空
         */
        VIN_EMPTY("VIN不能为空"),
        /**
         * VIN必须是17位
         */
        VIN_LENGTH_INVALID("VIN必须是17位"),
        /**
         * VIN包含非法字符
         */
        VIN_INVALID("VIN包含非法字符"),
        /**
         * VIN在文档或系统中存在重复
         */
        VIN_EXISTS("VIN在文档或系统中存在重复"),
        /**
         * 车牌号在文档或系统中存在重复
         */
        LPN_EXISTS("车牌号在文档或系统中存在重复"),

        /**
         * 备注内容不能超过100个字符
         */
        REMARK_HAD_OVERLENGTH("备注内容不能超过100个字符"),
        
        /**
         * 终端不存在
         */
        TERMINAL_INVALID("终端不存在"),

        /**
         * 终端已经被绑定或在文档中存在重复
         */
        TERMINAL_HAN_BOUND("终端已经被绑定或在文档中存在重复"),

        /**
         * 车型不存在
         */
        VEHICLE_MODEL_NOT_EXIST("车型不存在"),
        ;
        

        public String message;

        InvalidMessage(String message) {
            this.message = message;
        }
    }
}
